/*
 * Backs the main screen's three-tab pager. Callers register each tab's fragment, title and icon
 * resource through addFragment, which fills three index-aligned lists. setUpTabs later reads the
 * same indexes to build a custom icon-and-title view for each tab. instantiateItem swaps in
 * whichever fragment instance the pager actually attaches, so the fragment list matches the live
 * pages, and getPageTitle serves titles from the title list.
 */
package talnoro.android.tudienanhviet.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import talnoro.android.tudienanhviet.R;
import talnoro.android.tudienanhviet.fragment.FragTabDictionary;
import talnoro.android.tudienanhviet.fragment.FragTabLookUp;
import talnoro.android.tudienanhviet.fragment.FragTabSave;

import java.util.ArrayList;
import java.util.List;

public class AdapterMainPager extends FragmentPagerAdapter {
    /**
     * These are parallel lists: entry i of each belongs to tab i, so they should only grow
     * together through addFragment.
     */
    private final List<Fragment> mListFragment = new ArrayList<>();
    private final List<String> mListFragmentTitle = new ArrayList<>();
    private final List<Integer> mListDrawableId = new ArrayList<>();

    private Context mContext;
    private FragmentManager mFragmentManager;

    public AdapterMainPager(FragmentManager fm, Context context) {
        super(fm);
        this.mContext = context;
        this.mFragmentManager = fm;

    }

    @Override
    public Fragment getItem(int position) {
        return mListFragment.get(position);
    }

    @Override
    public int getCount() {
        // The count is fixed at three however many fragments were added, so addFragment must have
        // been called three times before the pager asks for position 2, or List.get throws.
        return 3;
    }

    public void addFragment(Fragment fragment, String title, int idIconResource) {
        mListFragment.add(fragment);
        mListFragmentTitle.add(title);
        mListDrawableId.add(idIconResource);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may return a fragment the FragmentManager already holds, such as one
        // recreated after a configuration change, rather than the instance passed to addFragment.
        Object fragment = super.instantiateItem(container, position);
        // Overwriting the slot makes getItem return the attached instance. Each set needs the slot
        // to exist already, and a failed cast is only logged and leaves the old entry in place.
        switch (position) {
            case 0:
                try {
                    mListFragment.set(0, (FragTabLookUp) fragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    mListFragment.set(1, (FragTabDictionary) fragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    mListFragment.set(2, (FragTabSave) fragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside the title list logs the exception and falls through to return null.
        try {
            return mListFragmentTitle.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Call this after the TabLayout has been linked to the pager, so that getTabAt(i) returns
     * tabs. The loop runs over the strip's child count, so there must be a title and an icon for
     * every tab.
     */
    public void setUpTabs(Activity activity, TabLayout mTabLayoutMain) {
        // Any exception, such as a missing tab or list entry, stops the remaining tabs and is only
        // logged.
        try {
            // The cast relies on the TabLayout's first child being the LinearLayout strip that
            // holds one view per tab.
            LinearLayout tabStrip = (LinearLayout) mTabLayoutMain.getChildAt(0);
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                // Zero padding lets the inflated custom view fill the whole tab.
                tabStrip.getChildAt(i).setPadding(0, 0, 0, 0);
                ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.item_tab_main, null);
                TextView tvTabName = viewGroup.findViewById(R.id.tv_tab_name);
                tvTabName.setText(mListFragmentTitle.get(i));
                ImageView imageView = viewGroup.findViewById(R.id.img_tab_icon);
                imageView.setImageResource(mListDrawableId.get(i));
                mTabLayoutMain.getTabAt(i).setCustomView(viewGroup);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
