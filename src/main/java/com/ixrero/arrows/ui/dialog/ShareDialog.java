/*
 * Shares a text message to QQ or WeChat through an ACTION_SEND intent aimed at each app's package.
 * The caller sets the message and type before show. If no message is set, onCreate falls back to a
 * default invitation carrying the update download URL and sets type to SHARE_MZ. Each button
 * records a StatService event and a local log entry, launches the share, and dismisses the dialog
 * whether or not the launch worked.
 */
package com.ixrero.arrows.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.baidu.mobstat.StatService;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.LogcatHelper;
import com.ixrero.arrows.common.utils.SPUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 分享框
 */
public class ShareDialog extends Dialog {

    private ImageView mQQView;
    private ImageView mWXView;
    private Context mContext;
    private String mMessage;
    private String type = "";
    public static final String SHARE_MZ = "share wz";
    public static final String SHARE_DATA = "share data";
    public static final String SELECT_PAY = "select pay";

    public void setType(String type) {
        this.type = type;
    }

    /**
     * getMes checks this once in onCreate, but the listeners read mMessage at tap time, so a later
     * call still changes what is sent and skips the default.
     */
    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public ShareDialog(@NonNull Context context) {
        super(context, R.style.loadingDialogStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        mQQView = findViewById(R.id.share_qq_ib);
        mWXView = findViewById(R.id.share_wx_ib);
        getMes();
        listen();
    }

    private void getMes() {
        // isBlank treats null, empty and whitespace-only as missing, so a dialog shown without
        // setmMessage gets the default text.
        if (StringUtils.isBlank(mMessage)) {
            mMessage = "发现一个非常好用的种子资源搜索器！点击链接就能下载啦:\n"
                    + SPUtils.getUpdateInfo().getUpdate_version_url();
            type = SHARE_MZ;
        }
    }

    public void listen() {
        mQQView.setOnClickListener(v->{
            Intent qqIntent = new Intent(Intent.ACTION_SEND);
            // setPackage limits the intent to that app. If it is not installed, startActivity
            // throws and the catch shows a toast instead.
            qqIntent.setPackage("com.tencent.mobileqq");
            qqIntent.setType("text/plain");
            qqIntent.putExtra(Intent.EXTRA_TEXT, mMessage);
            try {
                // The event is recorded before the launch, so it counts attempts even when the
                // launch fails.
                StatService.onEvent(mContext, "invite_get_vip", "无", 1);
                mContext.startActivity(qqIntent);
            } catch (Exception e) {
                Toast.makeText(mContext, "打开QQ分享失败", Toast.LENGTH_SHORT).show();
            }
            LogcatHelper.getInstance().log("share_qq");
            // Dismiss runs after the try and catch, so the dialog closes on success and on
            // failure.
            dismiss();
        });

        // Same flow as QQ, aimed at WeChat's package with its own failure toast and log tag.
        mWXView.setOnClickListener(v -> {
            Intent wechatIntent = new Intent(Intent.ACTION_SEND);
            wechatIntent.setPackage("com.tencent.mm");
            wechatIntent.setType("text/plain");
            wechatIntent.putExtra(Intent.EXTRA_TEXT, mMessage);
            try {
                StatService.onEvent(mContext, "invite_get_vip", "无", 1);
                mContext.startActivity(wechatIntent);
            } catch (Exception e) {
                Toast.makeText(mContext, "打开微信分享失败", Toast.LENGTH_SHORT).show();
            }
            LogcatHelper.getInstance().log("share_wechat");
            dismiss();
        });
    }

}
