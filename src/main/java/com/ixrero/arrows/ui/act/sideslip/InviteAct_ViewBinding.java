/*
 * Butter Knife binding that finds InviteAct's six views by id and stores them in the activity's
 * fields: the invite count, end time, own code, inviter input, confirm button and share button.
 * unbind sets those same fields to null and can run only once.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrero.arrows.R;

public class InviteAct_ViewBinding implements Unbinder {
  private InviteAct target;

  @UiThread
  public InviteAct_ViewBinding(InviteAct target) {
    // Searches from the window's decor view, so setContentView must have been called first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteAct_ViewBinding(InviteAct target, View source) {
    this.target = target;

    // Fails if the id is missing or the view is not the expected type. The string names the field
    // in that error.
    target.mCountTv = Utils.findRequiredViewAsType(source, R.id.ac_invite_count_tv, "field 'mCountTv'", TextView.class);
    target.mOwnCodeTv = Utils.findRequiredViewAsType(source, R.id.ac_own_invite_tv, "field 'mOwnCodeTv'", TextView.class);
    target.mInviterEd = Utils.findRequiredViewAsType(source, R.id.ac_inviter_ed, "field 'mInviterEd'", EditText.class);
    target.mOkBtn = Utils.findRequiredViewAsType(source, R.id.ac_ok_btn, "field 'mOkBtn'", Button.class);
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.ac_end_time_tv, "field 'mEndTimeTv'", TextView.class);
    target.mShareBtn = Utils.findRequiredViewAsType(source, R.id.ac_invite_share_btn, "field 'mShareBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteAct target = this.target;
    // A second unbind throws, since target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field that the constructor set, so the activity no longer holds these views.
    target.mCountTv = null;
    target.mOwnCodeTv = null;
    target.mInviterEd = null;
    target.mOkBtn = null;
    target.mEndTimeTv = null;
    target.mShareBtn = null;
  }
}
