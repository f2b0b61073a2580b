/*
 * Binds the views of the download-detail screen's layout to the activity's fields, and clears them
 * again later. The two-argument constructor looks up each view by resource id inside a source view
 * and casts it to the field's type. The one-argument form uses the activity window's decor view as
 * that source. unbind() may run once after construction: it drops the stored target and nulls
 * every field the constructor set.
 */
package com.ixrero.arrows.ui.act.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixrero.arrows.R;

public class DlDetailAct_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind() sets it to null, and that null is how a second
   * unbind is detected.
   */
  private DlDetailAct target;

  @UiThread
  public DlDetailAct_ViewBinding(DlDetailAct target) {
    // Searching from the decor view covers the whole window, so ids in the content layout and in
    // the title bar are both reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DlDetailAct_ViewBinding(DlDetailAct target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, makes Butter Knife throw
    // an exception that names the quoted field.
    target.mStarBtn = Utils.findRequiredViewAsType(source, R.id.ac_download_detail_star_btn, "field 'mStarBtn'", FloatingActionButton.class);
    target.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.ac_download_detail_delete_btn, "field 'mDeleteBtn'", FloatingActionButton.class);
    target.mShareBtn = Utils.findRequiredViewAsType(source, R.id.ac_download_detail_share_btn, "field 'mShareBtn'", FloatingActionButton.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.ac_download_detail_name_tv, "field 'mNameTv'", TextView.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.ac_download_detail_size_tv, "field 'mSizeTv'", TextView.class);
    target.mSpeedTv = Utils.findRequiredViewAsType(source, R.id.ac_download_detail_speed_tv, "field 'mSpeedTv'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.ac_download_detail_rv, "field 'mRv'", RecyclerView.class);
    target.mReLayout = Utils.findRequiredViewAsType(source, R.id.ac_download_detail_re, "field 'mReLayout'", RelativeLayout.class);
    // These two ids do not use the ac_download_detail prefix, so the source view must also contain
    // the shared title bar that holds them.
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.ac_main_menu_iv, "field 'mBackIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.general_title_tv, "field 'mTitleTv'", TextView.class);
    target.mSavePathTv = Utils.findRequiredViewAsType(source, R.id.ac_detail_save_path, "field 'mSavePathTv'", TextView.class);
    target.mEngineTv = Utils.findRequiredViewAsType(source, R.id.ac_detail_engine_tv, "field 'mEngineTv'", TextView.class);
    target.mHelpLin = Utils.findRequiredViewAsType(source, R.id.ac_detail_help_lin, "field 'mHelpLin'", LinearLayout.class);
    target.mPbTv = Utils.findRequiredViewAsType(source, R.id.ac_detail_pb_tv, "field 'mPbTv'", TextView.class);
    target.mOpenIv = Utils.findRequiredViewAsType(source, R.id.ac_download_detail_imageView, "field 'mOpenIv'", ImageView.class);
    target.mReportTv = Utils.findRequiredViewAsType(source, R.id.ac_detail_report_tv, "field 'mReportTv'", TextView.class);
    target.mNullLin = Utils.findRequiredViewAsType(source, R.id.ac_detail_null_lin, "field 'mNullLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DlDetailAct target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity reachable for the clearing below, even though the field is
    // nulled here first.
    this.target = null;

    target.mStarBtn = null;
    target.mDeleteBtn = null;
    target.mShareBtn = null;
    target.mNameTv = null;
    target.mSizeTv = null;
    target.mSpeedTv = null;
    target.mRv = null;
    target.mReLayout = null;
    target.mBackIv = null;
    target.mTitleTv = null;
    target.mSavePathTv = null;
    target.mEngineTv = null;
    target.mHelpLin = null;
    target.mPbTv = null;
    target.mOpenIv = null;
    target.mReportTv = null;
    target.mNullLin = null;
  }
}
