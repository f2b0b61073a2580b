/*
 * Shows the privacy policy page in a WebView under a title bar, with a back icon that finishes the
 * activity.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.StatusBarUtil;
import com.ixrero.arrows.ui.base.BaseActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 隐私保护界面
 */

public class PriAct extends BaseActivity {

    @BindView(R.id.ac_main_menu_iv)
    ImageView ivBack;
    @BindView(R.id.general_title_tv)
    TextView tv_title;
    @BindView(R.id.statement_wv)
    WebView mWv;

    @Override
    protected int getContentId() {
        return R.layout.activity_statement;
    }

    /**
     * Enables JavaScript and geolocation, then loads the page with the app_name string as query
     * parameter n and a constant as q.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        tv_title.setText("隐私政策");
        WebSettings webSetting = mWv.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true); // 启用地理定位
        mWv.loadUrl("http://privacy.example/pri_html/hc.html"+"?n="+getResources().getString(R.string.app_name) + "&q=" + "12345678");
    }

    @Override
    public void initView() {
        // Colours the status bar to match the page header.
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#20aae1"));
    }

    @Override
    public void initListen() {
        ivBack.setOnClickListener(v -> finish());
    }

    @Override
    public void processLogic() {

    }
}
