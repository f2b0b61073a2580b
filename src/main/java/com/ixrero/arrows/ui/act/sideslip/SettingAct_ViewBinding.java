/*
 * Butter Knife binding for SettingAct: the constructor looks up the seven annotated views by id
 * under a root view and assigns them straight into the activity's fields, and unbind clears those
 * fields again. The fields must therefore stay non-private, and unbind may run only once per
 * binding.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrero.arrows.R;

public class SettingAct_ViewBinding implements Unbinder {
  private SettingAct target;

  @UiThread
  public SettingAct_ViewBinding(SettingAct target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingAct_ViewBinding(SettingAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or has a different view
    // type, naming the field in the message.
    target.mNotificationLin = Utils.findRequiredViewAsType(source, R.id.ac_setting_notification_lin, "field 'mNotificationLin'", LinearLayout.class);
    target.mChangePathLin = Utils.findRequiredViewAsType(source, R.id.ac_setting_change_path_lin, "field 'mChangePathLin'", LinearLayout.class);
    target.mNotificationTv = Utils.findRequiredViewAsType(source, R.id.ac_setting_notification_tv, "field 'mNotificationTv'", TextView.class);
    target.mMemoryLin = Utils.findRequiredViewAsType(source, R.id.ac_setting_memory_lin, "field 'mMemoryLin'", LinearLayout.class);
    target.mMemoryTv = Utils.findRequiredViewAsType(source, R.id.ac_setting_memory_tv, "field 'mMemoryTv'", TextView.class);
    target.mEngineLin = Utils.findRequiredViewAsType(source, R.id.ac_setting_engine_lin, "field 'mEngineLin'", LinearLayout.class);
    target.mEngineTv1 = Utils.findRequiredViewAsType(source, R.id.ac_setting_engine_tv1, "field 'mEngineTv1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAct target = this.target;
    // A second unbind fails at once instead of passing silently; target is cleared before the
    // fields so this check catches any repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotificationLin = null;
    target.mChangePathLin = null;
    target.mNotificationTv = null;
    target.mMemoryLin = null;
    target.mMemoryTv = null;
    target.mEngineLin = null;
    target.mEngineTv1 = null;
  }
}
