/*
 * Binds PriAct's back icon, WebView and title fields by id under a source view, which defaults to
 * the window's decor view, and unbind sets those fields back to null.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrero.arrows.R;
import com.tencent.smtt.sdk.WebView;

public class PriAct_ViewBinding implements Unbinder {
  private PriAct target;

  @UiThread
  public PriAct_ViewBinding(PriAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriAct_ViewBinding(PriAct target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or has the wrong type, naming the field
    // in its message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ac_main_menu_iv, "field 'ivBack'", ImageView.class);
    target.mWv = Utils.findRequiredViewAsType(source, R.id.statement_wv, "field 'mWv'", WebView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.general_title_tv, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriAct target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mWv = null;
    target.tv_title = null;
  }
}
