/*
 * Shows an article in a Tencent X5 WebView whose content arrives in the launching intent's
 * "details" extra. initData colours the status bar, sets up the view's settings, then loads the
 * extra either as a web address or as inline HTML markup. initListen makes the back icon close the
 * screen. The remaining lifecycle hooks are left empty.
 */
package com.ixrero.arrows.ui.act.convertor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.CommonUtils;
import com.ixrero.arrows.common.utils.StatusBarUtil;
import com.ixrero.arrows.ui.base.BaseActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class ArticleDetailsAct extends BaseActivity {

    @BindView(R.id.wb_essay)
    WebView wb_essay;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @Override
    protected int getContentId() {
        return R.layout.activity_article_details;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initData(Bundle savedInstanceState) {
        /*文章详情*/
        //状态栏颜色
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#4AA6E7"));

        Intent intent = getIntent();
        // This one string carries either a web address or raw HTML, and the branch below chooses
        // how to load it.
        String details = intent.getStringExtra("details");

        // Both settings handles below come from the same wb_essay view, so all these options apply
        // to that single WebView.
        WebSettings settings1 = wb_essay.getSettings();
        settings1.setJavaScriptEnabled(true);
        //使用宽视口
        settings1.setUseWideViewPort(true);
        //根据文章宽度自动缩放：
        settings1.setLoadWithOverviewMode(true);
        //支持缓存加载：
        settings1.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // File access plus automatic image loading let pages and inline HTML pull in local and
        // remote images.
        settings1.setAllowFileAccess(true);
        settings1.setLoadsImagesAutomatically(true);//支持自动加载图片
        settings1.setDefaultTextEncodingName("utf-8");//设置字体编码

        WebSettings settings = wb_essay.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//自动打开

        /*加载网页*/
        if (CommonUtils.isHttpUrl(details)){
            wb_essay.loadUrl(details);
        } else{
            // Text that isHttpUrl rejects, such as "<p>Hi</p>", is rendered directly as UTF-8
            // HTML; the null base URL leaves relative links in it with no address to resolve
            // against.
            wb_essay.loadDataWithBaseURL(null, details, "text/html", "UTF-8", null);
        }

    }

    @Override
    public void initView() {
    }

    @Override
    public void initListen() {
    /*返回*/
        iv_back.setOnClickListener(v -> {
            //返回
            finish();
        });
    }

    @Override
    public void processLogic() {
    }
}
