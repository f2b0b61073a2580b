/*
 * Looks up ConvertorAct's four view fields by id in a source view and assigns them, then sets them
 * all back to null on unbind.
 */
package com.ixrero.arrows.ui.act.convertor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrero.arrows.R;

public class ConvertorAct_ViewBinding implements Unbinder {
  public ConvertorAct bindingTarget;

  @UiThread
  public ConvertorAct_ViewBinding(ConvertorAct target, View source) {
    bindingTarget = target;
    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.mMagnetEd = Utils.findRequiredViewAsType(source, R.id.magnet_ed, "field 'mMagnetEd'", EditText.class);
    target.mMagnetBtn = Utils.findRequiredViewAsType(source, R.id.magnet_btn, "field 'mMagnetBtn'", Button.class);
    target.mTorrentIv = Utils.findRequiredViewAsType(source, R.id.torrent_iv, "field 'mTorrentIv'", ImageView.class);
    target.mPathHintTv = Utils.findRequiredViewAsType(source, R.id.path_hint_tv, "field 'mPathHintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConvertorAct target = bindingTarget;
    // bindingTarget doubles as the bound flag, so a second unbind fails instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call sees the binding as already released.
    bindingTarget = null;
    target.mMagnetEd = null;
    target.mMagnetBtn = null;
    target.mTorrentIv = null;
    target.mPathHintTv = null;
  }
}
