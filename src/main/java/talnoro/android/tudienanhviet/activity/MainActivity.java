/*
 * Hosts three fragment pages in a ViewPager linked to a TabLayout, each page added with a title
 * string and an icon. onCreate inflates the layout, binds the views, builds the pager adapter, and
 * only then wires the tabs, because setupWithViewPager reads the pages from the adapter already
 * set on the pager. The adapter supplies custom tab views, and a page-change listener recolours
 * their icon and label so the selected tab is white and the others grey. Every touch also hides
 * the soft keyboard before the event is dispatched.
 */
package talnoro.android.tudienanhviet.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import talnoro.android.tudienanhviet.R;
import talnoro.android.tudienanhviet.adapter.AdapterMainPager;
import talnoro.android.tudienanhviet.fragment.FragTabDictionary;
import talnoro.android.tudienanhviet.fragment.FragTabLookUp;
import talnoro.android.tudienanhviet.fragment.FragTabSave;

import butterknife.BindView;
import butterknife.ButterKnife;

public class MainActivity extends BaseActivity {
    /**
     * Index of the page shown first and coloured as selected; it counts the fragments in the order
     * they are added in initViewPager, so 0 is the first one.
     */
    private int mInitTabIndex = 0;

    private AdapterMainPager mAdapterMainPager;
    private FragTabLookUp mFragTabLookUp;
    private FragTabDictionary mFragTabDictionary;
    private FragTabSave mFragTabSave;

    @BindView(R.id.tabs_main)
    TabLayout mTabLayoutMain;

    @BindView(R.id.view_pager_main)
    ViewPager mViewPagerMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView so the annotated fields find their views; both init
        // methods below depend on them.
        ButterKnife.bind(this);

        // The pager goes first: initTabsLayout links the tabs to the pager's adapter, so the
        // adapter must already be set.
        initViewPager();
        initTabsLayout();
    }

    private void initViewPager() {
        mAdapterMainPager = new AdapterMainPager(getFragmentManager(), this);

        mFragTabLookUp = FragTabLookUp.newInstance();
        // The order of the addFragment calls fixes the page and tab order that mInitTabIndex and
        // the positions in updateTabColor refer to.
        mAdapterMainPager.addFragment(mFragTabLookUp, getString(R.string.tab_look_up), R.drawable.ic_search_black);

        mFragTabDictionary = FragTabDictionary.newInstance();
        mAdapterMainPager.addFragment(mFragTabDictionary, getString(R.string.tab_dictionary), R.drawable.ic_dictionary_2);

        mFragTabSave = FragTabSave.newInstance();
        mAdapterMainPager.addFragment(mFragTabSave, getString(R.string.tab_save), R.drawable.ic_star);

        mViewPagerMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recolours all tabs each time a new page becomes selected, whether by swiping or
                // by tapping a tab.
                updateTabColor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With three pages, a limit of 3 keeps every fragment alive instead of destroying the
        // off-screen ones.
        mViewPagerMain.setOffscreenPageLimit(3);
        mViewPagerMain.setAdapter(mAdapterMainPager);
        mViewPagerMain.setCurrentItem(mInitTabIndex);
    }

    /**
     * Paints each tab's custom icon and label white when its index equals position and grey
     * otherwise. A tab without a custom view, or without a label view, throws; the catch only
     * prints the trace, so the tabs after the failing one keep their old colours.
     */
    private void updateTabColor(int position) {
        try {
            int size = mTabLayoutMain.getTabCount();
            for (int i = 0; i < size; i++) {
                boolean isSelected = false;
                if (i == position) {
                    isSelected = true;
                }
                View viewGroup = mTabLayoutMain.getTabAt(i).getCustomView();
                ImageView imageView = viewGroup.findViewById(R.id.img_tab_icon);
                TextView tvTabName = viewGroup.findViewById(R.id.tv_tab_name);
                // Only the icon is checked for null; the label is given the same colour as the
                // icon.
                if (imageView != null) {
                    int tabIconColor = isSelected ? ContextCompat.getColor(this, R.color.white)
                            : ContextCompat.getColor(this, R.color.grey_500);
                    imageView.setColorFilter(tabIconColor, PorterDuff.Mode.SRC_IN);
                    tvTabName.setTextColor(tabIconColor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTabsLayout() {
        mTabLayoutMain.setupWithViewPager(mViewPagerMain);
        setupTabIcons();
        // The first colouring is applied here instead of being left to the page listener, and it
        // needs the custom views that setupTabIcons has just created.
        updateTabColor(mInitTabIndex);
        mTabLayoutMain.getTabAt(mInitTabIndex).getCustomView().setSelected(true);
    }

    private void setupTabIcons() {
        try {
            // The adapter creates the custom tab views that updateTabColor later searches; a
            // failure here is only logged.
            mAdapterMainPager.setUpTabs(this, mTabLayoutMain);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs for every touch in the window: if any view has focus, the soft keyboard is hidden.
        // The touch is then dispatched normally, so it is never consumed here.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }
}
