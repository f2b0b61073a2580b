/*
 * Binder for CompleteFg that assigns the hint panel, the list and both hint texts from the root
 * view, and sets them to null on unbind. CompleteFg checks mRv for null, so after unbind it skips
 * reloading.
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

public class CompleteFg_ViewBinding implements Unbinder {
  private CompleteFg target;

  @UiThread
  public CompleteFg_ViewBinding(CompleteFg target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type.
    target.mHintLin = Utils.findRequiredViewAsType(source, R.id.fg_complete_hint_lin, "field 'mHintLin'", LinearLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.fg_complete_data_rv, "field 'mRv'", RecyclerView.class);
    target.mHintTv0 = Utils.findRequiredViewAsType(source, R.id.fg_download_add_tv0, "field 'mHintTv0'", TextView.class);
    target.mHintTv1 = Utils.findRequiredViewAsType(source, R.id.fg_download_add_tv11, "field 'mHintTv1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteFg target = this.target;
    // Allows unbind only once; after that the target is gone and a further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHintLin = null;
    target.mRv = null;
    target.mHintTv0 = null;
    target.mHintTv1 = null;
  }
}
