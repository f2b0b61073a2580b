/*
 * Connects DownloadFg's view fields to its inflated layout. The constructor looks up each id under
 * the root view, checks the view's type and assigns it to the matching field. unbind sets every
 * field back to null and may succeed only once.
 */
package com.ixrero.arrows.ui.fg;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.ixrero.arrows.R;
import com.ixrero.arrows.ui.view.MorePreloadViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DownloadFg_ViewBinding implements Unbinder {
  private DownloadFg target;

  @UiThread
  public DownloadFg_ViewBinding(DownloadFg target, View source) {
    this.target = target;

    target.mVp = Utils.findRequiredViewAsType(source, R.id.fg_new_d_vp, "field 'mVp'", MorePreloadViewPager.class);
    target.mR1 = Utils.findRequiredViewAsType(source, R.id.fg_new_d_r1, "field 'mR1'", RadioButton.class);
    target.mR2 = Utils.findRequiredViewAsType(source, R.id.fg_new_d_r2, "field 'mR2'", RadioButton.class);
    // mMV is bound as a plain View, so only its presence is checked, not its class.
    target.mMV = Utils.findRequiredView(source, R.id.fg_new_d_m_v, "field 'mMV'");
    target.mMeunIv = Utils.findRequiredViewAsType(source, R.id.fg_new_d_m_iv, "field 'mMeunIv'", ImageView.class);
    target.mDeleteLin = Utils.findRequiredViewAsType(source, R.id.fg_Linear_btn, "field 'mDeleteLin'", LinearLayout.class);
    target.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.fg_delete_btn, "field 'mDeleteBtn'", Button.class);
    target.mSelectBtn = Utils.findRequiredViewAsType(source, R.id.fg_select_btn, "field 'mSelectBtn'", Button.class);
    target.mSearchLin = Utils.findRequiredViewAsType(source, R.id.fg_download_lin, "field 'mSearchLin'", LinearLayout.class);
    target.mListLin = Utils.findRequiredViewAsType(source, R.id.fg_new_d_list, "field 'mListLin'", LinearLayout.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator6, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mRG = Utils.findRequiredViewAsType(source, R.id.fg_new_d_rg, "field 'mRG'", RadioGroup.class);
    target.mMaskFl = Utils.findRequiredViewAsType(source, R.id.fg_new_d_mask_fl, "field 'mMaskFl'", FrameLayout.class);
    target.mMemoryTv = Utils.findRequiredViewAsType(source, R.id.ac_main_memory_tv, "field 'mMemoryTv'", TextView.class);
    target.mFbFm = Utils.findRequiredViewAsType(source, R.id.fg_fb_fm, "field 'mFbFm'", FloatingActionMenu.class);
    target.mScanFb = Utils.findRequiredViewAsType(source, R.id.fg_fb_start, "field 'mScanFb'", FloatingActionButton.class);
    target.mFileFb = Utils.findRequiredViewAsType(source, R.id.fg_fb_edit, "field 'mFileFb'", FloatingActionButton.class);
    target.mLinkFb = Utils.findRequiredViewAsType(source, R.id.fg_fb_add, "field 'mLinkFb'", FloatingActionButton.class);
    target.mAddIv = Utils.findRequiredViewAsType(source, R.id.fg_new_d_add_iv, "field 'mAddIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadFg target = this.target;
    // A second call finds target already null and throws, so unbinding cannot silently happen
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the back-reference before the fields, so this object no longer holds the fragment.
    this.target = null;

    // After this, each bound field is null, so code reaching these fields after unbind gets null,
    // not the destroyed views.
    target.mVp = null;
    target.mR1 = null;
    target.mR2 = null;
    target.mMV = null;
    target.mMeunIv = null;
    target.mDeleteLin = null;
    target.mDeleteBtn = null;
    target.mSelectBtn = null;
    target.mSearchLin = null;
    target.mListLin = null;
    target.mMagicIndicator = null;
    target.mRG = null;
    target.mMaskFl = null;
    target.mMemoryTv = null;
    target.mFbFm = null;
    target.mScanFb = null;
    target.mFileFb = null;
    target.mLinkFb = null;
    target.mAddIv = null;
  }
}
