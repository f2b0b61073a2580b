/*
 * Wires the VIP top-up screen's views into fields of a VipTopupAct, and later clears them. The
 * two-argument constructor looks up each view by resource id under a root view and assigns it to
 * the matching activity field. The one-argument form uses the activity window's decor view as that
 * root. Rows 0 to 3 each get a container, a name text, a new-price text and an old-price text,
 * found by ids that end in the same digit. unbind nulls those same fields and drops the target, so
 * each binding can be unbound only once.
 */
package com.ixrero.arrows.ui.act.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrero.arrows.R;

public class VipTopupAct_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the binding as cleared.
   */
  private VipTopupAct target;

  @UiThread
  public VipTopupAct_ViewBinding(VipTopupAct target) {
    // The whole window hierarchy is searched, so the activity's layout must already be set, or
    // every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipTopupAct_ViewBinding(VipTopupAct target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, with the quoted field description, when the id is
    // absent under source or the view has another type. Every id here must therefore exist in the
    // layout with a matching widget class.
    target.mVipTypeLin0 = Utils.findRequiredViewAsType(source, R.id.ac_vip_type_lin_0, "field 'mVipTypeLin0'", LinearLayout.class);
    target.mVipTypeLin1 = Utils.findRequiredViewAsType(source, R.id.ac_vip_type_lin_1, "field 'mVipTypeLin1'", LinearLayout.class);
    target.mVipTypeLin2 = Utils.findRequiredViewAsType(source, R.id.ac_vip_type_lin_2, "field 'mVipTypeLin2'", LinearLayout.class);
    target.mVipTypeLin3 = Utils.findRequiredViewAsType(source, R.id.ac_vip_type_lin_3, "field 'mVipTypeLin3'", LinearLayout.class);
    target.mVipTypeNameTv3 = Utils.findRequiredViewAsType(source, R.id.ac_vip_type_tv3, "field 'mVipTypeNameTv3'", TextView.class);
    target.mVipTypeNameTv2 = Utils.findRequiredViewAsType(source, R.id.ac_vip_type_tv2, "field 'mVipTypeNameTv2'", TextView.class);
    target.mVipTypeNameTv1 = Utils.findRequiredViewAsType(source, R.id.ac_vip_type_tv1, "field 'mVipTypeNameTv1'", TextView.class);
    target.mVipTypeNameTv0 = Utils.findRequiredViewAsType(source, R.id.ac_vip_type_tv0, "field 'mVipTypeNameTv0'", TextView.class);
    target.mVipTypeMoneyTv3 = Utils.findRequiredViewAsType(source, R.id.ac_vip_new_tv3, "field 'mVipTypeMoneyTv3'", TextView.class);
    target.mVipTypeMoneyTv2 = Utils.findRequiredViewAsType(source, R.id.ac_vip_new_tv2, "field 'mVipTypeMoneyTv2'", TextView.class);
    target.mVipTypeMoneyTv1 = Utils.findRequiredViewAsType(source, R.id.ac_vip_new_tv1, "field 'mVipTypeMoneyTv1'", TextView.class);
    target.mVipTypeMoneyTv0 = Utils.findRequiredViewAsType(source, R.id.ac_vip_new_tv0, "field 'mVipTypeMoneyTv0'", TextView.class);
    target.mVipTypeOldTv3 = Utils.findRequiredViewAsType(source, R.id.ac_vip_old_tv3, "field 'mVipTypeOldTv3'", TextView.class);
    target.mVipTypeOldTv2 = Utils.findRequiredViewAsType(source, R.id.ac_vip_old_tv2, "field 'mVipTypeOldTv2'", TextView.class);
    target.mVipTypeOldTv1 = Utils.findRequiredViewAsType(source, R.id.ac_vip_old_tv1, "field 'mVipTypeOldTv1'", TextView.class);
    target.mVipTypeOldTv0 = Utils.findRequiredViewAsType(source, R.id.ac_vip_old_tv0, "field 'mVipTypeOldTv0'", TextView.class);
    // The remaining views are the shared row container, the two payment-method icons and rows, the
    // top-up button, login views, the amount text and the hint text.
    target.mVipTypeAllLin = Utils.findRequiredViewAsType(source, R.id.ac_vip_type_all_lin, "field 'mVipTypeAllLin'", LinearLayout.class);
    target.mZfbIv = Utils.findRequiredViewAsType(source, R.id.ac_vip_zfb_iv, "field 'mZfbIv'", ImageView.class);
    target.mWxIv = Utils.findRequiredViewAsType(source, R.id.ac_vip_wx_iv, "field 'mWxIv'", ImageView.class);
    target.mWxRe = Utils.findRequiredViewAsType(source, R.id.ac_vip_wx_re, "field 'mWxRe'", RelativeLayout.class);
    target.mZfbRe = Utils.findRequiredViewAsType(source, R.id.ac_vip_zfb_re, "field 'mZfbRe'", RelativeLayout.class);
    target.mTopUpBtn = Utils.findRequiredViewAsType(source, R.id.ac_vip_topup_btn, "field 'mTopUpBtn'", Button.class);
    target.mLoginTv = Utils.findRequiredViewAsType(source, R.id.ac_vip_login_tv, "field 'mLoginTv'", TextView.class);
    target.mMoenyTv = Utils.findRequiredViewAsType(source, R.id.ac_vip_pay_money_tv, "field 'mMoenyTv'", TextView.class);
    target.mLoginLin = Utils.findRequiredViewAsType(source, R.id.ac_vip_login_lin, "field 'mLoginLin'", LinearLayout.class);
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.ac_vip_hint_vip_tv, "field 'mHintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipTopupAct target = this.target;
    // A null target means unbind already ran, so a second call fails fast instead of silently
    // doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields are cleared, so a call made after this point hits
    // the guard above.
    this.target = null;

    // From here on, activity code that reads any of these fields gets null, so it must not touch
    // the views after unbinding.
    target.mVipTypeLin0 = null;
    target.mVipTypeLin1 = null;
    target.mVipTypeLin2 = null;
    target.mVipTypeLin3 = null;
    target.mVipTypeNameTv3 = null;
    target.mVipTypeNameTv2 = null;
    target.mVipTypeNameTv1 = null;
    target.mVipTypeNameTv0 = null;
    target.mVipTypeMoneyTv3 = null;
    target.mVipTypeMoneyTv2 = null;
    target.mVipTypeMoneyTv1 = null;
    target.mVipTypeMoneyTv0 = null;
    target.mVipTypeOldTv3 = null;
    target.mVipTypeOldTv2 = null;
    target.mVipTypeOldTv1 = null;
    target.mVipTypeOldTv0 = null;
    target.mVipTypeAllLin = null;
    target.mZfbIv = null;
    target.mWxIv = null;
    target.mWxRe = null;
    target.mZfbRe = null;
    target.mTopUpBtn = null;
    target.mLoginTv = null;
    target.mMoenyTv = null;
    target.mLoginLin = null;
    target.mHintTv = null;
  }
}
