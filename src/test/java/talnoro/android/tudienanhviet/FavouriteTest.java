/*
 * Checks that marking 'cat' as a favourite, from a look-up row or from the detail screen, shows on
 * every tab, reaches the stored isFavorite flag, and survives a restart without adding store rows.
 */
package talnoro.android.tudienanhviet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import talnoro.android.tudienanhviet.activity.MainActivity;
import talnoro.android.tudienanhviet.activity.WordDetailActivity;
import talnoro.android.tudienanhviet.fragment.FragTabDictionary;
import talnoro.android.tudienanhviet.fragment.FragTabLookUp;
import talnoro.android.tudienanhviet.fragment.FragTabSave;
import talnoro.android.tudienanhviet.realm.model.RealmWordModel;

import java.util.Arrays;
import java.util.Collections;

public class FavouriteTest extends AppTestCase {
    /**
     * Row index of 'cat' in the look-up list, whose full order StartTest asserts.
     */
    private static final int CAT = 8;

    @Test
    public void rowStarSavesTheWordOnEveryTabAndTappingAgainUndoesIt() throws Exception {
        MainActivity activity = startApp();
        View save = view(activity, FragTabSave.class);
        assertEquals(View.VISIBLE, save.findViewById(R.id.tv_like).getVisibility());

        // The first pass saves the word and the second tap on the same star unsaves it; both
        // passes check the same places.
        for (boolean saved : new boolean[]{true, false}) {
            ImageView star = rows(view(activity, FragTabLookUp.class)).get(CAT).findViewById(R.id.iv_save);
            star.performClick();
            int savedIcon = saved ? R.drawable.ic_save_selected_item : R.drawable.ic_save_item;
            assertEquals(savedIcon, icon(star));
            // With a condition that is already true this only idles the main looper, delivering
            // the change to the other tabs.
            waitUntil(() -> true);

            assertEquals(saved ? Collections.singletonList("cat") : Collections.emptyList(), words(save));
            assertEquals(saved ? View.GONE : View.VISIBLE, save.findViewById(R.id.tv_like).getVisibility());
            View dictionaryRow = rows(view(activity, FragTabDictionary.class)).get(CAT);
            assertEquals(savedIcon, icon(dictionaryRow.findViewById(R.id.iv_save)));
            // The favourite flag is written asynchronously, so it is read only after the store is
            // idle; id 9 is the stored row for 'cat'.
            awaitStore();
            assertEquals(saved, stored(9).isFavorite);
        }
    }

    @Test
    public void detailSaveItemRemovesAWordOpenedFromTheSavedTab() throws Exception {
        MainActivity activity = startApp();
        rows(view(activity, FragTabLookUp.class)).get(CAT).findViewById(R.id.iv_save).performClick();
        waitUntil(() -> true);
        View savedRow = rows(view(activity, FragTabSave.class)).get(0);
        // Saved-tab rows hide their star, so this test removes the word through the detail screen
        // instead.
        assertEquals(View.GONE, savedRow.findViewById(R.id.iv_save).getVisibility());
        ((ViewGroup) savedRow.findViewById(R.id.ripple)).getChildAt(0).performClick();

        // The row click starts WordDetailActivity with an extra naming the tab it came from.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("FRAGMENT_SAVE", intent.getStringExtra("FRAGMENT_NAME"));
        // Robolectric does not launch the intent itself, so the detail activity is built from it
        // by hand.
        WordDetailActivity detail = Robolectric.buildActivity(WordDetailActivity.class, intent).setup().get();
        waitUntil(() -> true);
        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        // The toolbar's first menu item shows the filled save icon because the word is saved; the
        // action flips it to the empty one.
        assertEquals(R.drawable.ic_save_selected, shadowOf(toolbar.getMenu().getItem(0).getIcon()).getCreatedFromResId());
        toolbar.getMenu().performIdentifierAction(R.id.menu_save, 0);
        assertEquals(R.drawable.ic_save, shadowOf(toolbar.getMenu().getItem(0).getIcon()).getCreatedFromResId());
        waitUntil(() -> true);

        // Back on the main activity, the saved tab is empty again and the look-up star shows
        // unsaved.
        assertEquals(Collections.emptyList(), words(view(activity, FragTabSave.class)));
        assertEquals(R.drawable.ic_save_item,
                icon(rows(view(activity, FragTabLookUp.class)).get(CAT).findViewById(R.id.iv_save)));
        awaitStore();
        assertFalse(stored(9).isFavorite);
    }

    @Test
    public void savedWordsAreThereAfterARestartAndTheStoreDoesNotGrow() throws Exception {
        MainActivity activity = startApp();
        rows(view(activity, FragTabLookUp.class)).get(CAT).findViewById(R.id.iv_save).performClick();
        awaitStore();
        // One store row per shipped word; saving a favourite changes a row rather than adding one.
        assertEquals(16, Realm.getDefaultInstance().where(RealmWordModel.class).count());

        // Clearing the statics and rerunning the Application's onCreate mimics a fresh process
        // while the Realm data stays, so DataController finds stored words and fills the list from
        // the store.
        newProcess();
        RuntimeEnvironment.getApplication().onCreate();
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        View save = view(restarted, FragTabSave.class);
        // Polls until the restored favourite appears in the saved tab.
        waitUntil(() -> words(save).size() == 1);
        assertEquals(Collections.singletonList("cat"), words(save));
        // Words 4 to 6 show that the restored list keeps the shipped order.
        assertEquals(Arrays.asList("beautiful", "book", "brave"), words(view(restarted, FragTabLookUp.class)).subList(4, 7));
        assertEquals(16, words(view(restarted, FragTabDictionary.class)).size());
        awaitStore();
        // Still 16 rows: the restart reads the store without saving the words again.
        assertEquals(16, Realm.getDefaultInstance().where(RealmWordModel.class).count());
    }

    private static RealmWordModel stored(int id) {
        return Realm.getDefaultInstance().where(RealmWordModel.class).equalTo("id", id).findFirst();
    }
}
