/*
 * Binds StarFg's collection list and its three hint views from a given root view, and unbind nulls
 * them again so the fragment stops holding those views.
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

public class StarFg_ViewBinding implements Unbinder {
  private StarFg target;

  /**
   * Only a root-view constructor exists here, so the caller must pass the fragment's inflated
   * view.
   */
  @UiThread
  public StarFg_ViewBinding(StarFg target, View source) {
    this.target = target;

    // Any missing id or mismatched view type throws, naming the quoted field.
    target.mCollectRv = Utils.findRequiredViewAsType(source, R.id.collect_rv, "field 'mCollectRv'", RecyclerView.class);
    target.mHintLin = Utils.findRequiredViewAsType(source, R.id.fg_complete_hint_lin, "field 'mHintLin'", LinearLayout.class);
    target.mHintTv0 = Utils.findRequiredViewAsType(source, R.id.fg_download_add_tv0, "field 'mHintTv0'", TextView.class);
    target.mHintTv1 = Utils.findRequiredViewAsType(source, R.id.fg_download_add_tv1, "field 'mHintTv1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarFg target = this.target;
    // Unbinding twice throws, so callers must unbind exactly once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCollectRv = null;
    target.mHintLin = null;
    target.mHintTv0 = null;
    target.mHintTv1 = null;
  }
}
