/*
 * Butter Knife binding that finds HistoryAct's list and clear-button views by id, stores them in
 * the activity's fields, and sets those fields to null again on unbind.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrero.arrows.R;

public class HistoryAct_ViewBinding implements Unbinder {
  private HistoryAct target;

  @UiThread
  public HistoryAct_ViewBinding(HistoryAct target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryAct_ViewBinding(HistoryAct target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.ac_bookmarks_rv, "field 'mRv'", RecyclerView.class);
    target.mClearTv = Utils.findRequiredViewAsType(source, R.id.ac_main_clear_tv, "field 'mClearTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAct target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.mClearTv = null;
  }
}
