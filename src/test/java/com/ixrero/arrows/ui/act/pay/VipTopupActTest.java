/*
 * VipTopupAct takes card names and prices as a JSON string in vip_card_data. The test checks which
 * card fills which slot, price formatting, switching cards, that both pay methods end in the
 * "下单失败" toast, and that back asks before leaving. Not being logged in shows ac_vip_login_lin.
 */
package com.ixrero.arrows.ui.act.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;
import com.ixrero.arrows.ui.dialog.CommonDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Choose a VIP card and a pay method: the order reaches the pay stand-in, which never takes payment. */
public class VipTopupActTest extends AppTestCase {

    @Test
    public void cardsFromTheServerArePickedAndEitherPayMethodIsRefused() throws Exception {
        Intent intent = new Intent(context, VipTopupAct.class)
                .putExtra("vip_card_data", "{\"月卡VIP\":\"25\",\"年卡VIP\":\"88\",\"周卡VIP\":\"10.5\"}");
        VipTopupAct act = Robolectric.buildActivity(VipTopupAct.class, intent).setup().get();
        assertEquals("周卡VIP", text(act, R.id.ac_vip_type_tv3)); // sorted by name, first one chosen
        assertEquals("10.50", text(act, R.id.ac_vip_new_tv3));
        assertEquals("￥10.50", text(act, R.id.ac_vip_pay_money_tv));
        assertEquals(View.VISIBLE, act.findViewById(R.id.ac_vip_login_lin).getVisibility()); // not logged in
        // With three cards the fourth slot, ac_vip_type_lin_0, stays GONE.
        assertEquals(View.GONE, act.findViewById(R.id.ac_vip_type_lin_0).getVisibility());

        // Choosing the second slot updates the price line, the hint text and getSelectVipType
        // together.
        act.findViewById(R.id.ac_vip_type_lin_1).performClick();
        assertEquals("月卡VIP", text(act, R.id.ac_vip_type_tv1));
        assertEquals("￥25.00", text(act, R.id.ac_vip_pay_money_tv));
        assertEquals("原价12元，现在购买立享优惠", text(act, R.id.ac_vip_hint_vip_tv));
        assertEquals("月卡VIP", act.getSelectVipType());

        act.findViewById(R.id.ac_vip_topup_btn).performClick(); // Alipay
        waitFor(() -> "下单失败".equals(ShadowToast.getTextOfLatestToast()));
        // Resetting the toasts makes the second wait depend on a new toast, not the one left from
        // the first attempt.
        ShadowToast.reset();
        // ac_vip_wx_re switches the pay method before the same top-up button is pressed again.
        // Both attempts fail, and no AlertDialog is left showing.
        act.findViewById(R.id.ac_vip_wx_re).performClick();
        act.findViewById(R.id.ac_vip_topup_btn).performClick(); // WeChat
        waitFor(() -> "下单失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Back does not finish directly: it shows CommonDialog, and only its "放弃" button finishes
        // the activity.
        act.onBackPressed();
        CommonDialog leave = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("放弃", ((TextView) leave.findViewById(R.id.dialog_common_yes_tv)).getText().toString());
        leave.findViewById(R.id.dialog_common_yes_tv).performClick();
        assertTrue(act.isFinishing());
    }

    private static String text(VipTopupAct act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }
}
