/*
 * ButterKnife binding for AddMagnetAct. The constructor looks up the input field, confirm button
 * and clear icon by id under a root view and stores them in the activity's fields. unbind clears
 * those fields and the target reference.
 */
package com.ixrero.arrows.ui.act.download;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrero.arrows.R;

public class AddMagnetAct_ViewBinding implements Unbinder {
  private AddMagnetAct target;

  @UiThread
  public AddMagnetAct_ViewBinding(AddMagnetAct target) {
    // With no root given, lookups search the whole window starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMagnetAct_ViewBinding(AddMagnetAct target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has the wrong type, using
    // the quoted field name in its error message.
    target.mEd = Utils.findRequiredViewAsType(source, R.id.ac_add_magnet_ed, "field 'mEd'", EditText.class);
    target.mOK = Utils.findRequiredViewAsType(source, R.id.ac_add_magnet_ok, "field 'mOK'", Button.class);
    target.mClearIv = Utils.findRequiredViewAsType(source, R.id.ac_add_magnet_clear_iv, "field 'mClearIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMagnetAct target = this.target;
    // Because target is nulled on the first call, a second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEd = null;
    target.mOK = null;
    target.mClearIv = null;
  }
}
