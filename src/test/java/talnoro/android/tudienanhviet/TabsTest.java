/*
 * Drives the look-up and dictionary tabs as a user would: typing in the search box, using the
 * clear icon, picking letter and dictionary filters from dialogs, and reading each row's
 * part-of-speech badge. Two tests hold Realm's background thread so the loading indicators can be
 * seen before the words arrive.
 */
package talnoro.android.tudienanhviet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import talnoro.android.tudienanhviet.activity.MainActivity;
import talnoro.android.tudienanhviet.common.DataController;
import talnoro.android.tudienanhviet.fragment.FragTabDictionary;
import talnoro.android.tudienanhviet.fragment.FragTabLookUp;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class TabsTest extends AppTestCase {

    @Test
    public void searchListsWordsByPrefixShowsNoResultAndClears() throws Exception {
        // With the store's thread blocked the words cannot load, so the progress dialog shown at
        // start is still up.
        CountDownLatch store = holdStore();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Releasing the latch lets the load finish, which must close the dialog.
        store.countDown();
        waitUntil(DataController::isDataInited);
        assertFalse(progress.isShowing());

        View lookUp = view(activity, FragTabLookUp.class);
        EditText search = lookUp.findViewById(R.id.edt_search);
        View delete = lookUp.findViewById(R.id.iv_delete_search);
        // The clear icon stays hidden while the box is empty.
        assertEquals(View.GONE, delete.getVisibility());
        // Upper-case 'AP' still matches 'apple', 'apply' and 'application', so the prefix match
        // ignores case.
        search.setText("AP");
        assertEquals(Arrays.asList("apple", "apply", "application"), words(lookUp));
        assertEquals(View.VISIBLE, delete.getVisibility());

        // A prefix that matches no word swaps the list for the no-result text.
        search.setText("apx");
        assertEquals(View.VISIBLE, lookUp.findViewById(R.id.tv_not_result).getVisibility());
        assertEquals(View.GONE, lookUp.findViewById(R.id.rv_word).getVisibility());

        // Clearing empties the box, hides the icon and the text again, and brings back all 16
        // words.
        delete.performClick();
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, delete.getVisibility());
        assertEquals(View.GONE, lookUp.findViewById(R.id.tv_not_result).getVisibility());
        assertEquals(16, words(lookUp).size());
    }

    @Test
    public void dictionaryDialogsFilterByLetterThenOxfordThenBackToAll() throws Exception {
        CountDownLatch store = holdStore();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View dictionary = view(activity, FragTabDictionary.class);
        // The dictionary tab shows its own progress bar until the held load completes.
        assertEquals(View.VISIBLE, dictionary.findViewById(R.id.pb_load_data).getVisibility());
        store.countDown();
        waitUntil(DataController::isDataInited);
        assertEquals(View.GONE, dictionary.findViewById(R.id.pb_load_data).getVisibility());

        // Letter dialog index 2 picks 'B', leaving the three B words.
        choose(open(dictionary, R.id.option_word), 2);
        assertEquals("B", text(dictionary, R.id.tv_name_collection_word));
        assertEquals(Arrays.asList("beautiful", "book", "brave"), words(dictionary));

        // Dictionary index 1 is 'Oxford'; it combines with the letter filter, cutting the B words
        // to two.
        choose(open(dictionary, R.id.option_dictionary), 1);
        assertEquals("Oxford", text(dictionary, R.id.tv_name_collection_dic));
        assertEquals(Arrays.asList("beautiful", "book"), words(dictionary));

        // A reopened dialog preselects the current choice.
        MaterialDialog words = open(dictionary, R.id.option_word);
        assertEquals(2, words.getSelectedIndex());
        // Index 0 clears the letter filter, but Oxford stays on, so 11 of the 16 words remain.
        choose(words, 0);
        assertEquals("Tất cả", text(dictionary, R.id.tv_name_collection_word));
        assertEquals(11, words(dictionary).size());

        MaterialDialog dictionaries = open(dictionary, R.id.option_dictionary);
        assertEquals(1, dictionaries.getSelectedIndex());
        // Clearing the dictionary filter as well brings back all 16.
        choose(dictionaries, 0);
        assertEquals("Tất cả từ", text(dictionary, R.id.tv_name_collection_dic));
        assertEquals(16, words(dictionary).size());
    }

    @Test
    public void rowBadgeShowsThePartOfSpeechAndHidesWithoutOne() throws Exception {
        // Expected badge per word; 0 marks words that must show no visible badge.
        Map<String, Integer> badges = new HashMap<>();
        badges.put("apple", R.drawable.letter_n);
        badges.put("apply", R.drawable.letter_v);
        badges.put("and", R.drawable.letter_conj);
        badges.put("beautiful", R.drawable.letter_adj);
        badges.put("carefully", R.drawable.letter_adv);
        badges.put("he", R.drawable.letter_pron);
        badges.put("in", R.drawable.letter_prep);
        badges.put("hello", 0);
        badges.put("okay", 0);
        for (View row : rows(view(startApp(), FragTabLookUp.class))) {
            // Removing each word as it is found lets the final check prove that every listed word
            // appeared in the list.
            Integer badge = badges.remove(text(row, R.id.tv_word));
            ImageView type = row.findViewById(R.id.iv_type_word);
            if (badge != null && badge == 0) {
                assertNotEquals(View.VISIBLE, type.getVisibility());
            } else if (badge != null) {
                assertEquals(View.VISIBLE, type.getVisibility());
                assertEquals((int) badge, icon(type));
            }
            // Every row, badged or not, has a non-empty description.
            assertFalse(text(row, R.id.tv_description).isEmpty());
        }
        assertTrue(badges.isEmpty());
    }

    /** Keeps the store's background thread busy, so the words load only once the latch is down. */
    private static CountDownLatch holdStore() {
        CountDownLatch latch = new CountDownLatch(1);
        // The transaction waits on the latch on Realm's background thread; an interrupt is
        // rethrown unchecked because the lambda cannot throw checked exceptions.
        Realm.getDefaultInstance().executeTransactionAsync(realm -> {
            try {
                latch.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        return latch;
    }

    private static MaterialDialog open(View tab, int option) {
        tab.findViewById(option).performClick();
        // The option's click shows a MaterialDialog, which is then the latest dialog Robolectric
        // recorded.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void choose(MaterialDialog dialog, int index) {
        // Selecting the index and pressing the positive button applies the choice as a user's tap
        // would.
        dialog.setSelectedIndex(index);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }
}
