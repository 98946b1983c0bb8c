/*
 * Starts MainActivity and checks the three tabs, their Vietnamese names, the white and grey
 * colouring that follows the selected tab, and the full word list once loading ends.
 */
package talnoro.android.tudienanhviet;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import talnoro.android.tudienanhviet.activity.MainActivity;
import talnoro.android.tudienanhviet.common.DataController;
import talnoro.android.tudienanhviet.fragment.FragTabLookUp;

import java.util.Arrays;

public class StartTest extends AppTestCase {

    @Test
    public void opensThreeTabsPaintedBySelectionAndListsTheWords() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs_main);
        assertEquals(3, tabs.getTabCount());
        assertTabs(tabs, 0);
        // Selecting the last tab must repaint all three names: only it turns white.
        tabs.getTabAt(2).select();
        assertTabs(tabs, 2);

        // Tab labels exist before the words load; the list is read only after isDataInited.
        waitUntil(DataController::isDataInited);
        // The sixteen shipped words, in the order the look-up list shows them.
        assertEquals(Arrays.asList("apple", "apply", "application", "and", "beautiful", "book", "brave",
                "carefully", "cat", "he", "hello", "in", "okay", "rapidly", "run", "zebra"),
                words(fragment(activity, FragTabLookUp.class).getView()));
    }

    private static void assertTabs(TabLayout tabs, int selected) {
        String[] names = {"Tra từ", "Từ điển", "Đã lưu"};
        for (int i = 0; i < 3; i++) {
            TextView name = tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_name);
            assertEquals(names[i], name.getText().toString());
            // The selected tab's name is white and every other one grey_500.
            int color = ContextCompat.getColor(tabs.getContext(), i == selected ? R.color.white : R.color.grey_500);
            assertEquals(color, name.getCurrentTextColor());
        }
    }
}
