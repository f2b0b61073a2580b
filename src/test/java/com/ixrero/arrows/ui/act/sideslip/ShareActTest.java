/*
 * Stores update data whose first entry carries a download URL, then opens ShareAct and checks the
 * intents from its three share buttons. WeChat and QQ get ACTION_SEND aimed at their packages, and
 * SMS gets ACTION_SENDTO to smsto:. All three carry the same text, which ends with a newline and
 * that URL. The second test makes unresolved intents fail, and checks that the SMS and QQ buttons
 * then show a failure toast.
 */
package com.ixrero.arrows.ui.act.sideslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Share the app to WeChat, QQ or SMS with the text and the update link. */
public class ShareActTest extends AppTestCase {

    @Test
    public void sharesTheTextWithTheUpdateLinkToWeChatQqAndSms() throws Exception {
        // This update_version_url is what the shared text must end with.
        SPUtils.putData("data", "[{\"update_version\":\"31.0\",\"update_version_url\":\"http://127.0.0.1/files/app.apk\","
                + "\"message\":\"新版本\",\"is_update\":0}]");
        ShareAct act = Robolectric.buildActivity(ShareAct.class).setup().get();
        act.findViewById(R.id.activity_wechat_iv).performClick();
        Intent wx = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, wx.getAction());
        assertEquals("com.tencent.mm", wx.getPackage());
        assertTrue(wx.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttp://127.0.0.1/files/app.apk"));

        act.findViewById(R.id.activity_qq_iv).performClick();
        Intent qq = shadowOf(act).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        // QQ receives exactly the text that was sent to WeChat.
        assertEquals(wx.getStringExtra(Intent.EXTRA_TEXT), qq.getStringExtra(Intent.EXTRA_TEXT));

        act.findViewById(R.id.activity_message_iv).performClick();
        Intent sms = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        // SMS carries that same text in sms_body instead of EXTRA_TEXT.
        assertEquals(wx.getStringExtra(Intent.EXTRA_TEXT), sms.getStringExtra("sms_body"));
    }

    @Test
    public void eachShareSaysSoWhenNoAppTakesIt() throws Exception {
        ShareAct act = Robolectric.buildActivity(ShareAct.class).setup().get();
        // checkActivities(true) makes startActivity throw when nothing resolves the intent, and no
        // sharing activity is registered here.
        shadowOf(act.getApplication()).checkActivities(true); // a tablet: no SMS, QQ or WeChat
        act.findViewById(R.id.activity_message_iv).performClick();
        assertEquals("打开短信分享失败", ShadowToast.getTextOfLatestToast());
        act.findViewById(R.id.activity_qq_iv).performClick();
        assertEquals("打开QQ分享失败", ShadowToast.getTextOfLatestToast());
    }
}
