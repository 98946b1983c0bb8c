/*
 * Fills the saved tab's list, empty-list text and progress bar into FragTabSave's fields from its
 * root view; unbind clears them again.
 */
package talnoro.android.tudienanhviet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import talnoro.android.tudienanhviet.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the annotated view fields of FragTabSave and nulls them in unbind.
 */
public class FragTabSave_ViewBinding<T extends FragTabSave> implements Unbinder {
    protected T target;

    @UiThread
    public FragTabSave_ViewBinding(T target, View source) {
        // Kept so unbind clears the same fragment's fields.
        this.target = target;

        // A missing id or wrong view class makes this throw, naming the quoted field.
        target.rvWord = Utils.findRequiredViewAsType(source, R.id.rv_word, "field 'rvWord'", RecyclerView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so calling it twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvWord = null;
        target.tvLike = null;
        target.progressBar = null;

        this.target = null;
    }
}
