/*
 * Looks up the ten views of MyFg's layout by id, stores them in its fields and nulls them all in
 * unbind. findRequiredViewAsType throws when a view is missing or of another type, naming the
 * field from the description string, so a layout without any of these ids fails at bind time
 * rather than on a later click.
 */
package com.ixrero.arrows.ui.fg;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrero.arrows.R;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFg_ViewBinding implements Unbinder {
  private MyFg target;

  @UiThread
  public MyFg_ViewBinding(MyFg target, View source) {
    this.target = target;

    target.iv_head_image = Utils.findRequiredViewAsType(source, R.id.iv_head_image, "field 'iv_head_image'", CircleImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    // Several field names differ from their ids: tv_edit uses layout_my_0_lin, tv_feedback uses
    // layout_my_1_lin, mReport uses tv_more_feedback, tv_share uses tv_more_help and tv_help uses
    // tv_more_share. Change the id here when the layout changes.
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.layout_my_0_lin, "field 'tv_edit'", QMUIFrameLayout.class);
    // tv_agreement reads tv_mine_secret, and mPri1 reads tv_mine_protocol.
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_mine_secret, "field 'tv_agreement'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_more_help, "field 'tv_share'", QMUIFrameLayout.class);
    target.tv_help = Utils.findRequiredViewAsType(source, R.id.tv_more_share, "field 'tv_help'", QMUIFrameLayout.class);
    target.tv_setting = Utils.findRequiredViewAsType(source, R.id.layout_hist, "field 'tv_setting'", QMUIFrameLayout.class);
    target.tv_feedback = Utils.findRequiredViewAsType(source, R.id.layout_my_1_lin, "field 'tv_feedback'", QMUIFrameLayout.class);
    target.mReport = Utils.findRequiredViewAsType(source, R.id.tv_more_feedback, "field 'mReport'", QMUIFrameLayout.class);
    target.mPri1 = Utils.findRequiredViewAsType(source, R.id.tv_mine_protocol, "field 'mPri1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFg target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, and the two lists must stay in step when
    // a view is added or removed.
    target.iv_head_image = null;
    target.nickname = null;
    target.tv_edit = null;
    target.tv_agreement = null;
    target.tv_share = null;
    target.tv_help = null;
    target.tv_setting = null;
    target.tv_feedback = null;
    target.mReport = null;
    target.mPri1 = null;
  }
}
