/*
 * Binds MainAct's annotated view fields by finding each id in a source view, casting it to the
 * field's type, and clears them again in unbind. The one-argument constructor uses the activity
 * window's decor view as the source. unbind works once; a second call throws IllegalStateException
 * because target has already been nulled.
 */
package com.ixrero.arrows.ui.act;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrero.arrows.R;

public class MainAct_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private MainAct target;

  @UiThread
  public MainAct_ViewBinding(MainAct target) {
    // The decor view is the window's root, so it contains every view set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainAct_ViewBinding(MainAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another type; the quoted field
    // description goes into that error message.
    target.mDownloadRb = Utils.findRequiredViewAsType(source, R.id.new_main_complete_rb, "field 'mDownloadRb'", RadioButton.class);
    target.mSearchRb = Utils.findRequiredViewAsType(source, R.id.new_main_fg1_rb, "field 'mSearchRb'", RadioButton.class);
    target.mMeRb = Utils.findRequiredViewAsType(source, R.id.new_main_fg2_rb, "field 'mMeRb'", RadioButton.class);
    target.mRe = Utils.findRequiredViewAsType(source, R.id.ac_main_re, "field 'mRe'", RelativeLayout.class);
    target.mRg = Utils.findRequiredViewAsType(source, R.id.ac_main_select_rg, "field 'mRg'", RadioGroup.class);
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
    target.mDrawerSizeTv = Utils.findRequiredViewAsType(source, R.id.drawer_item_size, "field 'mDrawerSizeTv'", TextView.class);
    target.mDrawerSumTv = Utils.findRequiredViewAsType(source, R.id.drawer_item_sum, "field 'mDrawerSumTv'", TextView.class);
    target.mDrawerSpeedTv = Utils.findRequiredViewAsType(source, R.id.drawer_item_speed, "field 'mDrawerSpeedTv'", TextView.class);
    target.mDrawerTimeLin0 = Utils.findRequiredViewAsType(source, R.id.drawer_item_sort_time0, "field 'mDrawerTimeLin0'", LinearLayout.class);
    target.mDrawerTimeLin1 = Utils.findRequiredViewAsType(source, R.id.drawer_item_sort_time1, "field 'mDrawerTimeLin1'", LinearLayout.class);
    target.mDrawerSizeLin0 = Utils.findRequiredViewAsType(source, R.id.drawer_item_sort_size0, "field 'mDrawerSizeLin0'", LinearLayout.class);
    target.mDrawerSizeLin1 = Utils.findRequiredViewAsType(source, R.id.drawer_item_sort_size1, "field 'mDrawerSizeLin1'", LinearLayout.class);
    target.mDrawerPLin0 = Utils.findRequiredViewAsType(source, R.id.drawer_item_sort_p0, "field 'mDrawerPLin0'", LinearLayout.class);
    target.mDrawerPLin1 = Utils.findRequiredViewAsType(source, R.id.drawer_item_sort_p1, "field 'mDrawerPLin1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails at the check above.
    this.target = null;

    // Nulls every field bound in the constructor, dropping the activity's references to the view
    // tree.
    target.mDownloadRb = null;
    target.mSearchRb = null;
    target.mMeRb = null;
    target.mRe = null;
    target.mRg = null;
    target.mDrawer = null;
    target.mDrawerSizeTv = null;
    target.mDrawerSumTv = null;
    target.mDrawerSpeedTv = null;
    target.mDrawerTimeLin0 = null;
    target.mDrawerTimeLin1 = null;
    target.mDrawerSizeLin0 = null;
    target.mDrawerSizeLin1 = null;
    target.mDrawerPLin0 = null;
    target.mDrawerPLin1 = null;
  }
}
