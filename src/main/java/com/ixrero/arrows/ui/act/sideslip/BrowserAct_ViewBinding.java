/*
 * Wires the browser screen's views (search box, hint and "everyone" lists, navigation icons,
 * progress bar, engine picker) into fields of a BrowserAct, and later clears them. The constructor
 * looks up each view by id under a root view, by default the activity window's decor view. unbind
 * nulls the same fields and may run only once.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrero.arrows.R;

public class BrowserAct_ViewBinding implements Unbinder {
  private BrowserAct target;

  @UiThread
  public BrowserAct_ViewBinding(BrowserAct target) {
    // The decor view covers the whole window, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowserAct_ViewBinding(BrowserAct target, View source) {
    this.target = target;

    // A missing id, or a view whose class differs from the requested one, makes the lookup throw
    // IllegalStateException naming the quoted field.
    target.mSearchHintRv = Utils.findRequiredViewAsType(source, R.id.ac_brow_hint_rv, "field 'mSearchHintRv'", RecyclerView.class);
    target.mEd = Utils.findRequiredViewAsType(source, R.id.general_title_ed, "field 'mEd'", EditText.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'mProgressBar'", ProgressBar.class);
    target.mLeftIv = Utils.findRequiredViewAsType(source, R.id.ac_browser_left_iv, "field 'mLeftIv'", ImageView.class);
    target.mRightIv = Utils.findRequiredViewAsType(source, R.id.ac_browser_right_iv, "field 'mRightIv'", ImageView.class);
    target.mStarIv = Utils.findRequiredViewAsType(source, R.id.ac_browser_star_iv, "field 'mStarIv'", ImageView.class);
    target.mRefIv = Utils.findRequiredViewAsType(source, R.id.ac_browser_ref_iv, "field 'mRefIv'", ImageView.class);
    target.mDownloadBtn = Utils.findRequiredViewAsType(source, R.id.ac_browser_download_iv, "field 'mDownloadBtn'", ImageView.class);
    target.mAddBtn = Utils.findRequiredViewAsType(source, R.id.ac_brow_add_btn, "field 'mAddBtn'", ImageView.class);
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.ac_brow_cancel_tv, "field 'mCancelBtn'", TextView.class);
    target.mBLin = Utils.findRequiredViewAsType(source, R.id.ac_search_b_lin, "field 'mBLin'", LinearLayout.class);
    // This lookup uses no type, so mBV receives a plain View and any widget class is accepted for
    // this id.
    target.mBV = Utils.findRequiredView(source, R.id.ac_search_b_v, "field 'mBV'");
    target.mEngineLin = Utils.findRequiredViewAsType(source, R.id.ac_brow_engine_lin, "field 'mEngineLin'", LinearLayout.class);
    target.mSearchEngineTv = Utils.findRequiredViewAsType(source, R.id.ac_brow_engine_tv, "field 'mSearchEngineTv'", TextView.class);
    // mCloseTv is requested as a TextView, so the view with this id in this layout must be a
    // TextView or binding throws.
    target.mCloseTv = Utils.findRequiredViewAsType(source, R.id.ac_main_menu_iv, "field 'mCloseTv'", TextView.class);
    target.mEdRe = Utils.findRequiredViewAsType(source, R.id.ac_brow_ed_re, "field 'mEdRe'", RelativeLayout.class);
    target.mEveryoneRv = Utils.findRequiredViewAsType(source, R.id.ac_new_search_everyone_rv, "field 'mEveryoneRv'", RecyclerView.class);
    target.mEveryoneLin = Utils.findRequiredViewAsType(source, R.id.ac_brow_eyone_lin, "field 'mEveryoneLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserAct target = this.target;
    // A cleared target means unbind was already called; throwing stops a double unbind.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Activity code must not use these fields after this point, since each becomes null.
    target.mSearchHintRv = null;
    target.mEd = null;
    target.mProgressBar = null;
    target.mLeftIv = null;
    target.mRightIv = null;
    target.mStarIv = null;
    target.mRefIv = null;
    target.mDownloadBtn = null;
    target.mAddBtn = null;
    target.mCancelBtn = null;
    target.mBLin = null;
    target.mBV = null;
    target.mEngineLin = null;
    target.mSearchEngineTv = null;
    target.mCloseTv = null;
    target.mEdRe = null;
    target.mEveryoneRv = null;
    target.mEveryoneLin = null;
  }
}
