/*
 * Looks up the payment screen's text, image, button and layout views in a root view and stores
 * them in PreparePayAct's fields, then clears them again on unbind. The one-argument constructor
 * passes the window's decor view as the root to the two-argument one, which does every lookup.
 * Unbind is meant to run once per binding, after which the activity no longer refers to any of
 * these views.
 */
package com.ixrero.arrows.ui.act.pay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrero.arrows.R;

public class PreparePayAct_ViewBinding implements Unbinder {
  private PreparePayAct target;

  @UiThread
  public PreparePayAct_ViewBinding(PreparePayAct target) {
    // Rooting the search at the decor view means the lookups cover the whole window content, so
    // the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreparePayAct_ViewBinding(PreparePayAct target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from the root or the view is not of the given
    // class, and the quoted field name is used in that error message.
    target.mGoosNameTv = Utils.findRequiredViewAsType(source, R.id.ac_pay_goods_tv, "field 'mGoosNameTv'", TextView.class);
    target.mMoneyTv = Utils.findRequiredViewAsType(source, R.id.ac_pay_money_tv, "field 'mMoneyTv'", TextView.class);
    target.mQRCodeIv = Utils.findRequiredViewAsType(source, R.id.ac_pay_qr_iv, "field 'mQRCodeIv'", ImageView.class);
    target.mZFBIv = Utils.findRequiredViewAsType(source, R.id.ac_pay_zfb_iv, "field 'mZFBIv'", ImageView.class);
    target.mWXIv = Utils.findRequiredViewAsType(source, R.id.ac_pay_wx_iv, "field 'mWXIv'", ImageView.class);
    target.mTopUpBtn = Utils.findRequiredViewAsType(source, R.id.ac_pay_top_up_btn, "field 'mTopUpBtn'", Button.class);
    target.mWXHintTv = Utils.findRequiredViewAsType(source, R.id.ac_pay_wx_hint_tv, "field 'mWXHintTv'", TextView.class);
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.ac_pay_hint_tv, "field 'mHintTv'", TextView.class);
    target.mLin=Utils.findRequiredViewAsType(source, R.id.ac_pay_lin, "field 'mLin'", LinearLayout.class);
    target.mPhoneCodeTv=Utils.findRequiredViewAsType(source, R.id.ac_pay_code_tv, "field 'mPhoneCodeTv'", TextView.class);
  }

  /**
   * Marked so that an overriding subclass must call this for the fields to be cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    PreparePayAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoosNameTv = null;
    target.mMoneyTv = null;
    target.mQRCodeIv = null;
    target.mZFBIv = null;
    target.mWXIv = null;
    target.mTopUpBtn = null;
    target.mWXHintTv = null;
    target.mHintTv = null;
    target.mLin=null;
    target.mPhoneCodeTv=null;
  }
}
