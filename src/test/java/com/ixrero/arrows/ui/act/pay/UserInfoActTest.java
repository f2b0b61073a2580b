/*
 * Covers UserInfoAct in three cases, each starting from server JSON set with serverData and the
 * login state from StorageUtil. First, the info screen shows the device code, version and channel,
 * and a free-download count computed from freecounts.json. Second, buying VIP is gated by login
 * and by whether users.json ties the account to this device's id. Third, log out and close
 * account. Values that load from the server are awaited with waitFor; the rest are read at once
 * after setup.
 */
package com.ixrero.arrows.ui.act.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.PayHelper;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.common.utils.StorageUtil;
import com.ixrero.arrows.ui.act.sideslip.LoginActivity;
import com.ixrero.arrows.ui.dialog.CommonDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** My info, buy VIP (login needed; "400" = logged in elsewhere), log out, close account. */
public class UserInfoActTest extends AppTestCase {

    @Test
    public void showsDeviceCodeVersionNoVipAndTheFreeCountsFromTheServer() throws Exception {
        // Counts are keyed by device id. With free_download 3 and download 1, the screen shows
        // what is left over the total: 3 - 1 = 2, so "2次/3次".
        serverData("freecounts.json", "{\"" + SPUtils.getSingleValue() + "\":{\"free_download\":3,\"download\":1,\"free_play\":3}}");
        UserInfoAct act = Robolectric.buildActivity(UserInfoAct.class).setup().get();
        assertEquals(SPUtils.getSingleValue(), text(act, R.id.ac_vip_info_machine_tv));
        assertEquals("Version " + SPUtils.getAppVersionName() + "\n" + SPUtils.getChannel(), text(act, R.id.ac_vip_info_version_tv));
        waitFor(() -> "2次/3次".equals(text(act, R.id.ac_vip_info_free)));
        waitFor(() -> "暂无".equals(text(act, R.id.ac_vip_info_pay_time_tv)));
        assertEquals("开通", text(act, R.id.ac_vip_info_vip_type_tv));
        // Linear6 is the log-out row; it is GONE while not logged in and VISIBLE once
        // saveLoginStatus is true.
        assertEquals(View.GONE, act.findViewById(R.id.Linear6).getVisibility()); // no log out when not logged in
        // what a running download sends is a use too, never one given back
        PayHelper.getInstance().addFreeCount(1);
        // addFreeCount(1) raises the stored download count from 1 to 2. The regex allows
        // whitespace after the colon, and \b keeps a value like 20 from matching. A new screen
        // then shows 3 - 2 = 1 left.
        waitFor(() -> serverData("freecounts.json").matches("(?s).*\"download\":\\s*2\\b.*"));
        UserInfoAct again = Robolectric.buildActivity(UserInfoAct.class).setup().get();
        waitFor(() -> "1次/3次".equals(text(again, R.id.ac_vip_info_free)));
    }

    @Test
    public void buyingVipNeedsLoginThenOpensTheCardsOrSaysTheAccountIsOnAnotherPhone() throws Exception {
        UserInfoAct act = Robolectric.buildActivity(UserInfoAct.class).setup().get();
        // Not logged in, so tapping Linear_pay starts LoginActivity instead of the cards.
        act.findViewById(R.id.Linear_pay).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        serverData("users.json", "[{\"username\":\"tom\",\"password\":\"p\",\"userId\":\"" + SPUtils.getSingleValue() + "\"}]");
        serverData("vip.json", "{\"cards\":{\"月卡VIP\":\"25\",\"年卡VIP\":\"88\"},\"pay_key\":\"k\",\"pay_hint\":\"\","
                + "\"free_download\":3,\"free_play\":3}");
        StorageUtil.saveLoginStatus(context, true, "tom");
        // Logged in with a userId matching this device, start_pay loads vip.json and starts
        // VipTopupAct. The cards object is passed as a JSON string in vip_card_data, keeping the
        // order it was written in.
        act.findViewById(R.id.start_pay).performClick();
        waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent cards = shadowOf(act).getNextStartedActivity();
        assertEquals(VipTopupAct.class.getName(), cards.getComponent().getClassName());
        assertEquals("{\"月卡VIP\":\"25\",\"年卡VIP\":\"88\"}", cards.getStringExtra("vip_card_data"));

        // Only the userId changes, so the same logged-in account now appears bound to another
        // device. Tapping the VIP type then shows CommonDialog, and confirming it starts
        // LoginActivity.
        serverData("users.json", "[{\"username\":\"tom\",\"password\":\"p\",\"userId\":\"another phone\"}]");
        act.findViewById(R.id.ac_vip_info_vip_type_tv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的账号已在其他手机登录,请重新登录？", ((TextView) dialog.findViewById(R.id.dialog_common_tv)).getText().toString());
        dialog.findViewById(R.id.dialog_common_yes_tv).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutAfterConfirmationAndCloseAccountShowsItsMessage() throws Exception {
        StorageUtil.saveLoginStatus(context, true, "tom");
        UserInfoAct act = Robolectric.buildActivity(UserInfoAct.class).setup().get();
        act.findViewById(R.id.ac_user_info_close_tv).performClick();
        // Close account only shows an AlertDialog whose message contains this text; nothing else
        // about the account is checked.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("请您联系人工客服QQ"));

        View logout = act.findViewById(R.id.Linear6);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否退出登录？", ((TextView) dialog.findViewById(R.id.dialog_common_tv)).getText().toString());
        // Confirming log out clears the login flag, sets the stored user name to "" and finishes
        // the activity.
        dialog.findViewById(R.id.dialog_common_yes_tv).performClick();
        assertFalse(StorageUtil.readLoginStatus(context));
        assertEquals("", StorageUtil.readLoginUserName(context));
        assertTrue(act.isFinishing());
    }

    private static String text(UserInfoAct act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }
}
