/*
 * Looks up the seven views of ShareListFg by id when bound and assigns them to its fields, then
 * nulls the same fields in unbind.
 */
package com.ixrero.arrows.ui.fg;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrero.arrows.R;
import com.ixrero.arrows.ui.view.MorePreloadViewPager;

public class ShareListFg_ViewBinding implements Unbinder {
  public ShareListFg target;

  @UiThread
  public ShareListFg_ViewBinding(ShareListFg target, View source) {
    this.target = target;

    target.mOpenMenuIv = Utils.findRequiredViewAsType(source, R.id.mOpenMenuIv, "field 'mOpenMenuIv'", ImageView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    // mSearchLin is declared as a plain View, so it is fetched without a type check.
    target.mSearchLin = Utils.findRequiredView(source, R.id.mSearchLin, "field 'mSearchLin'");
    target.tvShareAll = Utils.findRequiredViewAsType(source, R.id.tv_share_all, "field 'tvShareAll'", TextView.class);
    target.tvShareMe = Utils.findRequiredViewAsType(source, R.id.tv_share_me, "field 'tvShareMe'", TextView.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.mVp, "field 'mVp'", MorePreloadViewPager.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareListFg target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old views once its view is gone.
    target.mOpenMenuIv = null;
    target.ivEdit = null;
    target.mSearchLin = null;
    target.tvShareAll = null;
    target.tvShareMe = null;
    target.mVp = null;
    target.flContainer = null;
  }
}
