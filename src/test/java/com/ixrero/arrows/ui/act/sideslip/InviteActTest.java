/*
 * Reaches the invite screen the way a user does. A browser start from the help screen hits the VIP
 * gate, whose invite entry starts InviteAct, and that started intent is used to build the
 * activity. The screen loads its own code and count from invites.json. The inviter field is then
 * tried three ways: with the screen's own code, with a code the server does not know, and with a
 * known one, the last of which raises that inviter's count on the server. Finally, the share
 * dialog's WeChat button sends a text intent carrying a download link and the screen's own code.
 */
package com.ixrero.arrows.ui.act.sideslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;
import com.ixrero.arrows.ui.dialog.ShareDialog;
import com.ixrero.arrows.ui.dialog.VIPDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Invite for free VIP (from the gate's dialog): own code and count, the inviter's code, sharing the invite. */
public class InviteActTest extends AppTestCase {

    @Test
    public void showsTheOwnCodeTakesAnInviterCodeAndSharesTheInvite() throws Exception {
        serverData("invites.json", "[{\"id\":1,\"user_id\":\"someone\",\"own_invite_code\":\"Y123456\",\"inviter_code\":\"\","
                + "\"invite_count\":0,\"free_end_time\":\"\"}]");
        HelpAct host = Robolectric.buildActivity(HelpAct.class).setup().get();
        // Starting the browser from a host activity brings up the VIP gate, whose dialog holds the
        // invite entry.
        BrowserAct.startBrowser(host, "https://www.example.org/");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VIPDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_invite_lin).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(InviteAct.class.getName(), intent.getComponent().getClassName());

        InviteAct act = Robolectric.buildActivity(InviteAct.class, intent).setup().get();
        TextView own = act.findViewById(R.id.ac_own_invite_tv);
        // The own code is filled in after a server reply, so the wait ends once the leading Y
        // shows up.
        waitFor(() -> own.getText().toString().startsWith("Y"));
        assertEquals("您成功邀请：0人", ((TextView) act.findViewById(R.id.ac_invite_count_tv)).getText().toString());

        EditText inviter = act.findViewById(R.id.ac_inviter_ed);
        inviter.setText(own.getText());
        act.findViewById(R.id.ac_ok_btn).performClick();
        // The toast is checked with no wait, so refusing the screen's own code happens locally,
        // before any request.
        assertEquals("不能自己推荐自己", ShadowToast.getTextOfLatestToast());
        inviter.setText("Y000000");
        act.findViewById(R.id.ac_ok_btn).performClick();
        // Y000000 matches no record, so the request fails, a toast reports it, and the failure
        // label is made visible.
        waitFor(() -> "邀请人设置失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, act.findViewById(R.id.ac_invite_failed_tv).getVisibility());
        inviter.setText("Y123456");
        act.findViewById(R.id.ac_ok_btn).performClick();
        waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful set, the inviter field is hidden.
        assertEquals(View.GONE, inviter.getVisibility());
        // The seeded record belongs to another user, and it now counts one invite.
        assertTrue(serverData("invites.json").contains("\"invite_count\": 1"));

        // no newer version is known (no update link stored): the invite still goes out
        act.findViewById(R.id.ac_invite_share_btn).performClick();
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        share.findViewById(R.id.share_wx_ib).performClick();
        Intent sent = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        // The shared text ends with the download link on its own line, followed by the own-code
        // line.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttps://download.example/app.apk\n我的邀请码是：" + own.getText()));
    }
}
