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
  private MainAct target;

  @UiThread
  public MainAct_ViewBinding(MainAct target) {
    // For an activity, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainAct_ViewBinding(MainAct target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted field name
    // appears in that error.
    target.mDownloadRb = Utils.findRequiredViewAsType(source, R.id.new_main_complete_rb, "field 'mDownloadRb'", RadioButton.class);
    target.mSearchRb = Utils.findRequiredViewAsType(source, R.id.new_main_fg1_rb, "field 'mSearchRb'", RadioButton.class);
    target.mMeRb = Utils.findRequiredViewAsType(source, R.id.new_main_fg2_rb, "field 'mMeRb'", RadioButton.class);
    target.mRe = Utils.findRequiredViewAsType(source, R.id.ac_main_re, "field 'mRe'", RelativeLayout.class);
    target.mRg = Utils.findRequiredViewAsType(source, R.id.ac_main_select_rg, "field 'mRg'", RadioGroup.class);
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
    target.mDrawerSizeTv = Utils.findRequiredViewAsType(source, R.id.drawer_item_size, "field 'mDrawerSizeTv'", TextView.class);
    target.mDrawerSumTv = Utils.findRequiredViewAsType(source, R.id.drawer_item_sum, "field 'mDrawerSumTv'", TextView.class);
    target.mDrawerSpeedTv = Utils.findRequiredViewAsType(source, R.id.drawer_item_speed, "field 'mDrawerSpeedTv'", TextView.class);
    target.mDrawerTimeTv0 = Utils.findRequiredViewAsType(source, R.id.drawer_item_sort_time0, "field 'mDrawerTimeTv0'", LinearLayout.class);
    target.mDrawerTimeTv1 = Utils.findRequiredViewAsType(source, R.id.drawer_item_sort_time1, "field 'mDrawerTimeTv1'", LinearLayout.class);
    target.mDrawerSizeTv0 = Utils.findRequiredViewAsType(source, R.id.drawer_item_sort_size0, "field 'mDrawerSizeTv0'", LinearLayout.class);
    target.mDrawerSizeTv1 = Utils.findRequiredViewAsType(source, R.id.drawer_item_sort_size1, "field 'mDrawerSizeTv1'", LinearLayout.class);
    target.mDrawerPTv0 = Utils.findRequiredViewAsType(source, R.id.drawer_item_sort_p0, "field 'mDrawerPTv0'", LinearLayout.class);
    target.mDrawerPTv1 = Utils.findRequiredViewAsType(source, R.id.drawer_item_sort_p1, "field 'mDrawerPTv1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAct target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled. MainAct code touching these views after unbind gets null.
    target.mDownloadRb = null;
    target.mSearchRb = null;
    target.mMeRb = null;
    target.mRe = null;
    target.mRg = null;
    target.mDrawer = null;
    target.mDrawerSizeTv = null;
    target.mDrawerSumTv = null;
    target.mDrawerSpeedTv = null;
    target.mDrawerTimeTv0 = null;
    target.mDrawerTimeTv1 = null;
    target.mDrawerSizeTv0 = null;
    target.mDrawerSizeTv1 = null;
    target.mDrawerPTv0 = null;
    target.mDrawerPTv1 = null;
  }
}
