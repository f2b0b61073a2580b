package com.ixrero.arrows.ui.act.convertor;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrero.arrows.R;
import com.tencent.smtt.sdk.WebView;

/**
 * Butter Knife binding for ArticleDetailsAct. It fills the web view and the back icon from the
 * inflated layout and clears them on unbind.
 */
public class ArticleDetailsAct_ViewBinding implements Unbinder {
  public ArticleDetailsAct target;

  @UiThread
  public ArticleDetailsAct_ViewBinding(ArticleDetailsAct target, View source) {
    this.target = target;

    target.wb_essay = Utils.findRequiredViewAsType(source, R.id.wb_essay, "field 'wb_essay'", WebView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleDetailsAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wb_essay = null;
    target.iv_back = null;
  }
}
