/*
 * Binds the six view fields of FragTabDictionary to views found by id in the inflated layout, and
 * clears them again on unbind. The constructor looks each id up through ButterKnife's
 * Utils.findRequiredViewAsType, which throws with the field name in the message when a view is
 * missing or has another type. unbind nulls every field and then drops the target, so a second
 * call throws IllegalStateException.
 */
package talnoro.android.tudienanhviet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import talnoro.android.tudienanhviet.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FragTabDictionary_ViewBinding<T extends FragTabDictionary> implements Unbinder {
    protected T target;

    @UiThread
    public FragTabDictionary_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup searches the source view passed to ButterKnife.bind, so every id must exist
        // in frag_tab_dictionary.
        target.rvWord = Utils.findRequiredViewAsType(source, R.id.rv_word, "field 'rvWord'", RecyclerView.class);
        target.pbLoadData = Utils.findRequiredViewAsType(source, R.id.pb_load_data, "field 'pbLoadData'", ProgressBar.class);
        target.optionDictionary = Utils.findRequiredViewAsType(source, R.id.option_dictionary, "field 'optionDictionary'", LinearLayout.class);
        target.optionWord = Utils.findRequiredViewAsType(source, R.id.option_word, "field 'optionWord'", LinearLayout.class);
        target.tvNameCollectionWord = Utils.findRequiredViewAsType(source, R.id.tv_name_collection_word, "field 'tvNameCollectionWord'", TextView.class);
        target.tvNameCollectionDic = Utils.findRequiredViewAsType(source, R.id.tv_name_collection_dic, "field 'tvNameCollectionDic'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvWord = null;
        target.pbLoadData = null;
        target.optionDictionary = null;
        target.optionWord = null;
        target.tvNameCollectionWord = null;
        target.tvNameCollectionDic = null;

        // Clearing target last marks the binding as used up for the check at the top of unbind.
        this.target = null;
    }
}
