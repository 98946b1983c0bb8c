/*
 * Finds MainActivity's tab strip and pager in the root view and stores them in its fields; unbind
 * undoes this.
 */
package talnoro.android.tudienanhviet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import talnoro.android.tudienanhviet.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the annotated view fields of MainActivity and nulls them in unbind.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MainActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of another type makes the lookup throw, and the quoted text names
        // the field in that error.
        target.mTabLayoutMain = Utils.findRequiredViewAsType(source, R.id.tabs_main, "field 'mTabLayoutMain'", TabLayout.class);
        target.mViewPagerMain = Utils.findRequiredViewAsType(source, R.id.view_pager_main, "field 'mViewPagerMain'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Nulling target at the end makes any second unbind throw here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTabLayoutMain = null;
        target.mViewPagerMain = null;

        this.target = null;
    }
}
