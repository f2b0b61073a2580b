/*
 * ButterKnife-style binder for AddMagnetFg: its constructor copies each view out of the root view
 * into the fragment's fields, and unbind sets them all to null. After one unbind it keeps no
 * target, so a second call throws.
 */
package com.ixrero.arrows.ui.fg;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrero.arrows.R;

public class AddMagnetFg_ViewBinding implements Unbinder {
  private AddMagnetFg target;

  @UiThread
  public AddMagnetFg_ViewBinding(AddMagnetFg target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field name is used in that error message.
    target.mEd = Utils.findRequiredViewAsType(source, R.id.ac_add_magnet_ed, "field 'mEd'", EditText.class);
    target.mOK = Utils.findRequiredViewAsType(source, R.id.ac_add_magnet_ok, "field 'mOK'", Button.class);
    target.mClearIv = Utils.findRequiredViewAsType(source, R.id.ac_add_magnet_clear_iv, "field 'mClearIv'", ImageView.class);
    target.mType01 = Utils.findRequiredViewAsType(source, R.id.fg_add_type_01, "field 'mType01'", LinearLayout.class);
    target.mType02 = Utils.findRequiredViewAsType(source, R.id.fg_add_type_02, "field 'mType02'", LinearLayout.class);
    target.mType03 = Utils.findRequiredViewAsType(source, R.id.fg_add_type_03, "field 'mType03'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMagnetFg target = this.target;
    // A second unbind reaches this point with a null target and fails, so the fields are cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its reference to the fragment before clearing the fields.
    this.target = null;

    target.mEd = null;
    target.mOK = null;
    target.mClearIv = null;
    target.mType01 = null;
    target.mType02 = null;
    target.mType03 = null;
  }
}
