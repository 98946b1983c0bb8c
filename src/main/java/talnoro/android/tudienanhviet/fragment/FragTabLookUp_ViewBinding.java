/*
 * Fills the four view fields FragTabLookUp uses for searching from its root view, and clears them
 * in unbind so the fragment keeps no views after it.
 */
package talnoro.android.tudienanhviet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import talnoro.android.tudienanhviet.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the annotated view fields of FragTabLookUp and nulls them in unbind.
 */
public class FragTabLookUp_ViewBinding<T extends FragTabLookUp> implements Unbinder {
    protected T target;

    @UiThread
    public FragTabLookUp_ViewBinding(T target, View source) {
        // Kept so unbind can clear the same fragment's fields.
        this.target = target;

        // Each lookup throws if the id is missing or the view has another class; the quoted text
        // names the field in that error.
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
        target.rvWord = Utils.findRequiredViewAsType(source, R.id.rv_word, "field 'rvWord'", RecyclerView.class);
        target.ivDeleteSearch = Utils.findRequiredViewAsType(source, R.id.iv_delete_search, "field 'ivDeleteSearch'", ImageView.class);
        target.tvNotResult = Utils.findRequiredViewAsType(source, R.id.tv_not_result, "field 'tvNotResult'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Since target is nulled at the end, a second unbind fails here rather than clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.edtSearch = null;
        target.rvWord = null;
        target.ivDeleteSearch = null;
        target.tvNotResult = null;

        this.target = null;
    }
}
