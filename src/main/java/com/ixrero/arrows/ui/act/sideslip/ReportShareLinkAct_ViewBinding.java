/*
 * Butter Knife binding for ReportShareLinkAct. The constructor finds the three views by id in
 * source and assigns them to the activity's fields. unbind nulls those fields and the stored
 * target.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrero.arrows.R;

public class ReportShareLinkAct_ViewBinding implements Unbinder {
  public ReportShareLinkAct target;

  @UiThread
  public ReportShareLinkAct_ViewBinding(ReportShareLinkAct target, View source) {
    this.target = target;

    target.mLinkEd = Utils.findRequiredViewAsType(source, R.id.link_ed, "field 'mLinkEd'", TextView.class);
    target.mCauseEd = Utils.findRequiredViewAsType(source, R.id.cause_ed, "field 'mCauseEd'", TextView.class);
    target.mCommitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'mCommitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportShareLinkAct target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinkEd = null;
    target.mCauseEd = null;
    target.mCommitBtn = null;
  }
}
