/*
 * Binds DownloadingFg's four views by id into its fields when it is constructed with the fragment
 * and its root view, and clears them in unbind. The fragment reads a null mHintLin as the sign
 * that its view is gone.
 */
package com.ixrero.arrows.ui.fg;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrero.arrows.R;

public class DownloadingFg_ViewBinding implements Unbinder {
  private DownloadingFg target;

  @UiThread
  public DownloadingFg_ViewBinding(DownloadingFg target, View source) {
    this.target = target;

    target.mHintLin = Utils.findRequiredViewAsType(source, R.id.fg_download_hint_lin, "field 'mHintLin'", LinearLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.fg_download_rv, "field 'mRv'", RecyclerView.class);
    target.mHintTv0 = Utils.findRequiredViewAsType(source, R.id.fg_download_add_tv0, "field 'mHintTv0'", TextView.class);
    target.mHintTv1 = Utils.findRequiredViewAsType(source, R.id.fg_download_add_tv1, "field 'mHintTv1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingFg target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHintLin = null;
    target.mRv = null;
    target.mHintTv0 = null;
    target.mHintTv1 = null;
  }
}
