/*
 * Finds the account page's views in a root view and assigns them to UserInfoAct's fields. On
 * unbind it clears every one of those fields and its own target reference. The one-argument
 * constructor roots the search at the window's decor view. Unbind is meant to run once, after
 * which the activity holds no references to these views.
 */
package com.ixrero.arrows.ui.act.pay;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrero.arrows.R;

public class UserInfoAct_ViewBinding implements Unbinder {
  private UserInfoAct target;

  @UiThread
  public UserInfoAct_ViewBinding(UserInfoAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoAct_ViewBinding(UserInfoAct target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is not in the root or the found view does not match the
    // class, and the quoted field name goes into that error.
    target.mMachineTv = Utils.findRequiredViewAsType(source, R.id.ac_vip_info_machine_tv, "field 'mMachineTv'", TextView.class);
    target.mPayTimeTv = Utils.findRequiredViewAsType(source, R.id.ac_vip_info_pay_time_tv, "field 'mPayTimeTv'", TextView.class);
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.ac_vip_info_version_tv, "field 'mVersionTv'", TextView.class);
    target.mVIPTypeTv = Utils.findRequiredViewAsType(source, R.id.ac_vip_info_vip_type_tv, "field 'mVIPTypeTv'", TextView.class);
    target.mAgreement = Utils.findRequiredViewAsType(source, R.id.tv_software_agreement, "field 'mAgreement'", TextView.class);
    target.ll_exit=Utils.findRequiredViewAsType(source, R.id.Linear6, "field 'll_exit'", LinearLayout.class);
    target.ll_feedback=Utils.findRequiredViewAsType(source, R.id.Linear8, "field 'll_feedback'", LinearLayout.class);
    target.Linear_pay=Utils.findRequiredViewAsType(source, R.id.Linear_pay, "field 'Linear_pay'", LinearLayout.class);
    target.Linear7 = Utils.findRequiredViewAsType(source, R.id.Linear7, "field 'Linear7'", LinearLayout.class);
    target.ac_vip_free = Utils.findRequiredViewAsType(source, R.id.ac_vip_info_free, "field 'ac_vip_free'", TextView.class);
    // view7 is declared as a plain View, so it needs only the untyped lookup, with no class check.
    target.view7 = Utils.findRequiredView(source, R.id.view7, "field 'view7'");
    target.mCloseAcountTv=Utils.findRequiredViewAsType(source, R.id.ac_user_info_close_tv, "field 'mCloseAcountTv'", TextView.class);
    target.start_pay=Utils.findRequiredViewAsType(source, R.id.start_pay, "field 'start_pay'", Button.class);
    target.mVIPInfoTv=Utils.findRequiredViewAsType(source, R.id.pay_dateils, "field 'mVIPInfoTv'", TextView.class);
  }

  /**
   * Marked so that an overriding subclass must call this for the fields to be cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserInfoAct target = this.target;
    // A repeated unbind sees the cleared target and throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMachineTv = null;
    target.mPayTimeTv = null;
    target.mVersionTv = null;
    target.mVIPTypeTv = null;
    target.mAgreement = null;
    target.ll_exit=null;
    target.ll_feedback=null;
    target.Linear_pay=null;
    target.Linear7 = null;
    target.ac_vip_free = null;
    target.view7 = null;
    target.mCloseAcountTv=null;
    target.start_pay=null;
    target.mVIPInfoTv=null;
  }
}
