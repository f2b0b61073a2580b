/*
 * Binds ToPayAct's payment web view from a root view and releases it on unbind. The one-argument
 * constructor uses the window's decor view as that root.
 */
package com.ixrero.arrows.ui.act.pay;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrero.arrows.R;
import com.tencent.smtt.sdk.WebView;

public class ToPayAct_ViewBinding implements Unbinder {
    private ToPayAct target;

    @UiThread
    public ToPayAct_ViewBinding(ToPayAct target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ToPayAct_ViewBinding(ToPayAct target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.ac_to_pay_wv, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ToPayAct target = this.target;
        // A second unbind finds the target already null and throws, so each binding is released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
