/*
 * Wires the seven view fields of an AdapterWord.ViewHolder to their views in an inflated item row,
 * and clears them again on unbind. Each lookup goes through ButterKnife's findRequiredViewAsType,
 * which fails if the id is missing from the row or the view is not of the expected class, naming
 * the quoted field in its message.
 */
package talnoro.android.tudienanhviet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import talnoro.android.tudienanhviet.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;

public class AdapterWord$ViewHolder_ViewBinding<T extends AdapterWord.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AdapterWord$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.ivVolume = Utils.findRequiredViewAsType(source, R.id.iv_volume, "field 'ivVolume'", ImageView.class);
    target.itemRoot = Utils.findRequiredViewAsType(source, R.id.item_root, "field 'itemRoot'", CardView.class);
    target.ivTypeWord = Utils.findRequiredViewAsType(source, R.id.iv_type_word, "field 'ivTypeWord'", ImageView.class);
    target.ripple = Utils.findRequiredViewAsType(source, R.id.ripple, "field 'ripple'", MaterialRippleLayout.class);
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or any call after target was cleared, fails with this exception instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the holder's references to the row's views.
    target.tvWord = null;
    target.tvDescription = null;
    target.ivVolume = null;
    target.itemRoot = null;
    target.ivTypeWord = null;
    target.ripple = null;
    target.ivSave = null;

    // Clearing target marks this binding as spent, which the check above relies on.
    this.target = null;
  }
}
