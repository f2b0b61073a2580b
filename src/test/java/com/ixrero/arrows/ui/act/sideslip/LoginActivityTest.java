/*
 * Exercises the login screen and the screens it starts. One test registers through
 * RegisterActivity and feeds its result back to the login screen. It then fails once with a wrong
 * password before logging in, checking the stored status, the posted Result event, and that a new
 * login screen comes up prefilled. The other tests check three things: QQ and WeChat login leave
 * the user logged out when no app answers; the find-password dialog validates the address, sends
 * the request and locks its button for sixty seconds; and that lock carries over to a later login
 * screen.
 */
package com.ixrero.arrows.ui.act.sideslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.MD5Utils;
import com.ixrero.arrows.common.utils.StorageUtil;
import com.ixrero.arrows.model.Result;
import com.ixrero.arrows.model.WeiXin;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, login (refused password, saved account), QQ and WeChat, find password. */
public class LoginActivityTest extends AppTestCase {

    /**
     * Message of the last Result event received while this test object is registered on the
     * default EventBus; it stays null otherwise.
     */
    private String posted;

    /**
     * With no thread mode given, EventBus calls this on the posting thread, so posted is set
     * before the post returns.
     */
    @Subscribe
    public void onResult(Result result) {
        posted = result.getMessage();
    }

    @Test
    public void registerThenLoginWithTheAccountWhichIsFilledInNextTime() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        type(register, R.id.et_user_name, "tom");
        type(register, R.id.et_psw, "secret");
        // The confirmation differs by one character, so the mismatch toast appears before any
        // request.
        type(register, R.id.et_psw_again, "secre");
        register.findViewById(R.id.btn_register).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_psw_again, "secret");
        register.findViewById(R.id.btn_register).performClick();
        // The register screen finishes itself after the server answers, so the wait ends once
        // isFinishing turns true.
        waitFor(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // users.json holds the MD5 of the password, and the second check proves the plain text is
        // stored nowhere in the file.
        assertTrue(serverData("users.json").contains("\"password\": \"" + MD5Utils.encode("secret") + "\""));
        assertFalse(serverData("users.json").contains("\"secret\""));

        // The register screen's result is handed over by hand to the login screen's result
        // handling; it carries the name and password that fill both fields.
        shadowOf(login).receiveResult(toRegister, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals("tom", text(login, R.id.et_user_name));
        assertEquals("secret", text(login, R.id.et_psw));

        type(login, R.id.et_psw, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login keeps the screen open and stores no login status.
        assertFalse(login.isFinishing());
        assertFalse(StorageUtil.readLoginStatus(context));

        // The test subscribes only around the successful login, and the finally block unregisters
        // it so a failed wait does not leave it on the shared bus.
        EventBus.getDefault().register(this);
        try {
            type(login, R.id.et_psw, "secret");
            login.findViewById(R.id.btn_login).performClick();
            waitFor(login::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Shows the login screen posted a Result with this message on the default bus.
        assertEquals("login_success", posted);
        assertTrue(StorageUtil.readLoginStatus(context));
        assertEquals("tom", StorageUtil.readLoginUserName(context));

        // A fresh login screen fills both name and password from the saved account.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("tom", text(again, R.id.et_user_name));
        assertEquals("secret", text(again, R.id.et_psw));
    }

    @Test
    public void qqAndWeChatLoginAreAnsweredWithoutAnAppToHandThemTo() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_qq_login).performClick();
        // QQ authorization fails at once, with a toast and no wait.
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.btn_wechat_login).performClick();
        // A WeiXin event with no fields set is posted as the reply; the screen stays open and no
        // login is stored.
        EventBus.getDefault().post(new WeiXin());
        assertFalse(login.isFinishing());
        assertFalse(StorageUtil.readLoginStatus(context));
    }

    @Test
    public void findPasswordChecksTheMailSendsItAndWaitsSixtySecondsToResend() throws Exception {
        // Seeds a user whose name is the mail address, so the later request finds an account.
        serverData("users.json", "[{\"username\":\"tom@example.com\",\"password\":\"x\"}]");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_find_psw).performClick();
        // Idling lets the find-password dialog show before it is fetched as the latest alert.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText mail = dialog.findViewById(R.id.ed_email);
        TextView error = dialog.findViewById(R.id.error);
        Button send = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // An address with no top-level domain fails the format check, which reports in the
        // dialog's error line rather than in a toast.
        mail.setText("tom@example");
        send.performClick();
        assertEquals("邮箱格式错误", error.getText().toString());

        mail.setText("tom@example.com");
        send.performClick();
        waitFor(() -> "找回密码的请求已受理，请留意邮箱".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("邮件可能被屏蔽,请注意垃圾箱", error.getText().toString());
        // While locked, the button label shows a countdown in brackets, and the button is not
        // clickable.
        assertTrue(send.getText().toString().startsWith("重新发送("));
        assertFalse(send.isClickable());
        // Advancing 61 seconds of looper time lets the sixty-second countdown finish, which
        // restores the plain label and clickability.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isClickable());
    }

    @Test
    public void theResendWaitCarriesOverToTheNextLoginScreenAndItsDialogOpensTwice() throws Exception {
        // The saved address is shown prefilled, and the dialog starts locked, so the lock is read
        // back from storage rather than kept in the screen.
        StorageUtil.saveDateByxml(context, "tom@example.com"); // sent just now
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_find_psw).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Button send = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("tom@example.com", ((EditText) dialog.findViewById(R.id.ed_email)).getText().toString());
        waitFor(() -> send.getText().toString().startsWith("重新发送("));
        assertFalse(send.isClickable());
        // Dismissing and reopening checks that the same dialog object is shown again and that it
        // is still counting down.
        dialog.dismiss();
        login.findViewById(R.id.tv_find_psw).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        waitFor(() -> !send.isClickable() && send.getText().toString().startsWith("重新发送("));
    }

    /**
     * Replaces the text of the EditText with the given id on the given activity.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
