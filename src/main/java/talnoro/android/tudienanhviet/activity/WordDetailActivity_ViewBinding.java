/*
 * Wires the six views the detail screen fills into WordDetailActivity's fields from the root view;
 * unbind sets each back to null, so the activity keeps no views after it.
 */
package talnoro.android.tudienanhviet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import talnoro.android.tudienanhviet.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the annotated view fields of WordDetailActivity and nulls them in unbind.
 */
public class WordDetailActivity_ViewBinding<T extends WordDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public WordDetailActivity_ViewBinding(T target, View source) {
        // target is kept so unbind can reach the same fields later.
        this.target = target;

        // Every lookup throws when its id is absent or the view is not of the given class; the
        // quoted text names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.ivVolume = Utils.findRequiredViewAsType(source, R.id.iv_volume, "field 'ivVolume'", ImageView.class);
        target.tvSphonetic = Utils.findRequiredViewAsType(source, R.id.tv_sphonetic, "field 'tvSphonetic'", TextView.class);
        target.meanings = Utils.findRequiredViewAsType(source, R.id.meanings, "field 'meanings'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The null check guards against a second unbind, as target is cleared at the end of the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.tvWord = null;
        target.tvDescription = null;
        target.ivVolume = null;
        target.tvSphonetic = null;
        target.meanings = null;

        this.target = null;
    }
}
