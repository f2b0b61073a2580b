/*
 * Wires the save-path row and the hint text into a ChangeDownloadPathAct, looking them up by id
 * under the activity's decor view by default. unbind nulls both fields, and a second call throws
 * IllegalStateException.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrero.arrows.R;

public class ChangeDownloadPathAct_ViewBinding implements Unbinder {
  private ChangeDownloadPathAct target;

  @UiThread
  public ChangeDownloadPathAct_ViewBinding(ChangeDownloadPathAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeDownloadPathAct_ViewBinding(ChangeDownloadPathAct target, View source) {
    this.target = target;

    // Either lookup throws if its id is missing or the view has another class.
    target.mChangeSavePathRe = Utils.findRequiredViewAsType(source, R.id.ac_setting_change_save_path_rv, "field 'mChangeSavePathRe'", RelativeLayout.class);
    target.mChangeHintPathTv = Utils.findRequiredViewAsType(source, R.id.ac_setting_hint_tv, "field 'mChangeHintPathTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeDownloadPathAct target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mChangeSavePathRe = null;
    target.mChangeHintPathTv = null;
  }
}
