/*
 * Share screen that builds one message containing an app download link and sends it through
 * whichever of three channels the user taps. onCreate builds the text first via getmData, then
 * binds the icons and back button to a single local listener that maps each view id to a channel
 * code for shareTo. shareTo records a statistics event, then starts a text-sharing intent for the
 * chosen channel, showing a toast when no app can handle it.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.baidu.mobstat.StatService;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.common.utils.StatusBarUtil;
import com.ixrero.arrows.common.utils.ToastUtil;

import org.apache.commons.lang3.StringUtils;

public class ShareAct extends AppCompatActivity {


    ImageView mWechatIv;
    ImageView mQQIv;
    ImageView mMessageIv;
    ImageView mBacKIv;
    TextView mTitleTv;

    /**
     * Full share text, set once in onCreate before any click can read it.
     */
    private String mData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invite);

        StatusBarUtil.setStateTitle(this);

        // Runs before the listeners are attached, so shareTo only ever runs after the text has
        // been built.
        getmData("");

        mWechatIv = findViewById(R.id.activity_wechat_iv);
        mQQIv = findViewById(R.id.activity_qq_iv);
        mMessageIv = findViewById(R.id.activity_message_iv);
        mBacKIv = findViewById(R.id.ac_main_menu_iv);
        mTitleTv = findViewById(R.id.general_title_tv);

        mTitleTv.setText("分享");

        // One listener serves all four views by switching on the clicked id; shareTo checks only
        // for "qq" and "wx", so "ms" and any other code go to SMS.
        class ThisListen implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.activity_wechat_iv:
                        shareTo("wx");
                        break;
                    case R.id.activity_qq_iv:
                        shareTo("qq");
                        break;
                    case R.id.activity_message_iv:
                        shareTo("ms");
                        break;
                    case R.id.ac_main_menu_iv:
                        finish();
                        break;
                }

            }
        }

        ThisListen thisListen = new ThisListen();

        mWechatIv.setOnClickListener(thisListen);
        mQQIv.setOnClickListener(thisListen);
        mMessageIv.setOnClickListener(thisListen);
        mBacKIv.setOnClickListener(thisListen);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 分享到
     */
    private void shareTo(String type) {
        // The event is logged before the blank check, so it counts taps even when nothing gets
        // shared.
        StatService.onEvent(this, "share_app", "无", 1);

        if (StringUtils.isBlank(mData)) {
            ToastUtil.showToast(this, "没有获取到分享信息");
            return;
        }

        if (type.equals("qq")) {
            // Setting a package restricts the send intent to that one app, so if it is not
            // installed startActivity throws ActivityNotFoundException and the toast reports the
            // failure.
            Intent intent = new Intent("android.intent.action.SEND");

            // 指定包名
            intent.setPackage("com.tencent.mobileqq");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", mData);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showToast(this, "打开QQ分享失败");
            }
        } else if (type.equals("wx")) {
            Intent intent = new Intent("android.intent.action.SEND");

            // 指定包名
            intent.setPackage("com.tencent.mm");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", mData);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showToast(this, "打开微信分享失败");
            }
        } else {

            // An smsto: URI with no number opens a messaging app with the body filled in and the
            // recipient left for the user.
            Uri smsToUri = Uri.parse("smsto:");
            Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            mIntent.putExtra("sms_body", mData);
            try {
                startActivity(mIntent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showToast(this, "打开短信分享失败");
            }
        }

    }

    /**
     * 设置下载链接
     */
    private void getmData(String url) {

        try {
            // Any exception here leaves url as it was passed in; with the "" from onCreate it then
            // gets the built-in link below.
            url = SPUtils.getUpdateInfo().getUpdate_version_url();
        } catch (Exception e) {
        }


        // isBlank is true for null, empty or whitespace-only text, so any of these gets the
        // built-in link.
        if (StringUtils.isBlank(url)) {
            url = "https://download.example/app.apk";
        }

        mData = "分享一款很给力的App,快捷高速的下载BT磁力资源，还有边下边播功能哦！下载地址(请用浏览器打开下载):\n" + url;

    }

}
