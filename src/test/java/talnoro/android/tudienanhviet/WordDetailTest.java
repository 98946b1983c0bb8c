/*
 * Robolectric tests of the word detail screen. openBook clicks the row at index BOOK in the
 * look-up tab, checks the position and fragment-name extras on the intent that click starts, and
 * builds WordDetailActivity from that intent. The first test checks what the screen shows: title,
 * word, summary, phonetic font, one view per meaning line with indents, the save icon and the Up
 * button. The second builds the activity straight from a WordModel extra. The third shows that one
 * speech engine instance serves both the list row and the detail screen.
 */
package talnoro.android.tudienanhviet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTextToSpeech;

import talnoro.android.tudienanhviet.activity.MainActivity;
import talnoro.android.tudienanhviet.activity.WordDetailActivity;
import talnoro.android.tudienanhviet.fragment.FragTabLookUp;
import talnoro.android.tudienanhviet.model.WordModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WordDetailTest extends AppTestCase {
    /**
     * Zero-based index of the row the tests expect to hold "book", the sixth row of the look-up
     * list.
     */
    private static final int BOOK = 5;

    @Test
    public void rowTapOpensTheWordWithItsMeaningsLaidOut() throws Exception {
        WordDetailActivity detail = openBook(startApp());
        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        assertEquals("book", toolbar.getTitle().toString());
        assertEquals("book", text(detail.findViewById(R.id.tv_word)));
        assertEquals("n. quyển sách; v. đặt trước", text(detail.findViewById(R.id.tv_description)));
        TextView phonetic = detail.findViewById(R.id.tv_sphonetic);
        assertEquals("/bʊk/", text(phonetic));
        assertEquals("fonts/arial.ttf", shadowOf(phonetic.getTypeface()).getFontDescription().getFamilyName());

        LinearLayout meanings = detail.findViewById(R.id.meanings);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < meanings.getChildCount(); i++) {
            lines.add(text(meanings.getChildAt(i)));
        }
        assertEquals(Arrays.asList("danh từ", "quyển sách", "IDIOM", "\"by the book\"", "đúng theo quy tắc",
                "\"bring to book\"", "bắt phải giải thích", "ngoại động từ", "đặt chỗ trước", "\"book a table\"",
                "đặt bàn"), lines);
        // Child 4 is "đúng theo quy tắc" under the idiom, child 8 is "đặt chỗ trước" under a part
        // of speech, so lines under an idiom are indented twice as far.
        assertEquals(20, meanings.getChildAt(4).getPaddingLeft());
        assertEquals(10, meanings.getChildAt(8).getPaddingLeft());

        assertEquals(R.drawable.ic_save, shadowOf(toolbar.getMenu().getItem(0).getIcon()).getCreatedFromResId());
        // Clicking the home item, the toolbar's Up arrow, is expected to finish the activity.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aHeaderLineOfOnlyTheMarkerOpensAsAnEmptyHeader() {
        // The meanings text is "*" then "thì, là"; a line holding only the marker must become an
        // empty first view, not be dropped.
        Intent intent = new Intent().putExtra("WORD_MODEL", new WordModel(1, "be", "v. thì", false, "biː", "*\nthì, là"));
        LinearLayout meanings = Robolectric.buildActivity(WordDetailActivity.class, intent).setup().get()
                .findViewById(R.id.meanings);
        assertEquals("", text(meanings.getChildAt(0)));
        assertEquals("thì, là", text(meanings.getChildAt(1)));
    }

    @Test
    public void speakersOnARowAndOnTheDetailScreenSpeakTheWord() throws Exception {
        MainActivity activity = startApp();
        rows(activity.findViewById(R.id.view_pager_main)).get(0).findViewById(R.id.iv_volume).performClick();
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The test fires the init callback with SUCCESS itself before it checks what was spoken.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("apple", engine.getLastSpokenText());

        // The assertion reads the shadow captured after the row click, so it passes only if the
        // detail screen speaks through that same engine instance.
        openBook(activity).findViewById(R.id.iv_volume).performClick();
        assertEquals("book", engine.getLastSpokenText());
    }

    private static WordDetailActivity openBook(MainActivity activity) throws InterruptedException {
        View row = rows(view(activity, FragTabLookUp.class)).get(BOOK);
        ((ViewGroup) row.findViewById(R.id.ripple)).getChildAt(0).performClick();
        // The shadow only records the started intent and does not launch anything, so the detail
        // activity is built from it below.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The default of -1 makes a missing extra fail the check instead of matching by chance.
        assertEquals(BOOK, intent.getIntExtra("WORD_POSITION", -1));
        assertEquals("FRAGMENT_LOOK_UP", intent.getStringExtra("FRAGMENT_NAME"));
        WordDetailActivity detail = Robolectric.buildActivity(WordDetailActivity.class, intent).setup().get();
        waitUntil(() -> true);
        return detail;
    }

    private static String text(View view) {
        // Every view passed in must be a TextView, or the cast throws ClassCastException.
        return ((TextView) view).getText().toString();
    }
}
