/*
 * Opens a web view that carries out a payment. The order values arrive as string intent extras and
 * are handed, together with the web view, to PayHelper, which drives what the page loads. A
 * loading dialog covers the screen from the start until the page reports full progress.
 */
package com.ixrero.arrows.ui.act.pay;

import android.os.Bundle;

import butterknife.BindView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.DialogUtils;
import com.ixrero.arrows.common.utils.PayHelper;
import com.ixrero.arrows.ui.base.BaseActivity;
import com.ixrero.arrows.ui.dialog.LoadDialog;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class ToPayAct extends BaseActivity {
    @BindView(R.id.ac_to_pay_wv)
    WebView mWebView;

    @Override
    public void initData(Bundle savedInstanceState) {
        // All five extras are read as strings and passed on without checks, so a missing extra
        // arrives as null.
        final String price = getIntent().getStringExtra("price");
        String isType = getIntent().getStringExtra("isType");
        String orderId = getIntent().getStringExtra("orderId");
        String mGoodsName = getIntent().getStringExtra("mGoodsName");
        String key = getIntent().getStringExtra("key");
        final LoadDialog loadDialog = DialogUtils.getLoadDialog(this, "");
        loadDialog.show();
        WebSettings webSettings = mWebView.getSettings();
        //设置能够解析Javascript
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);

        // The dialog is dismissed only when progress reaches 100, so a page that never finishes
        // loading leaves it showing.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    loadDialog.dismiss();
                }
            }
        });
        PayHelper.getInstance().reqPay( mWebView,price, isType, orderId, mGoodsName,  key );
    }

    @Override
    protected int getContentId() {
        return R.layout.ac_to_pay;
    }
    @Override
    public void initView() {

    }

    @Override
    public void initListen() {

    }

    @Override
    public void processLogic() {

    }
}
