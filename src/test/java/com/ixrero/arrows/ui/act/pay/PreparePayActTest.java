/*
 * Runs the VIP purchase path against server JSON set with serverData. A logged-in user opening
 * BrowserAct from HelpAct gets VIPDialog, priced from vip.json. Choosing the year card starts
 * PreparePayAct, which writes an order to orders.json, shows goods, price, hint and a QR bitmap,
 * and passes price, type and pay_key on to ToPayAct. Resuming afterwards must not report success,
 * because the order was never paid. The controller is destroyed last to stop the activity's
 * background polling.
 */
package com.ixrero.arrows.ui.act.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.common.utils.StorageUtil;
import com.ixrero.arrows.ui.act.sideslip.BrowserAct;
import com.ixrero.arrows.ui.act.sideslip.HelpAct;
import com.ixrero.arrows.ui.dialog.VIPDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The gate's VIPDialog → PreparePayAct (order key, price, QR code, still unpaid) → ToPayAct. */
public class PreparePayActTest extends AppTestCase {

    @Test
    public void theGateOffersTheCardsAndTheQrOrderStaysUnpaid() throws Exception {
        // The userId equals this device's SPUtils.getSingleValue(), so the account counts as
        // logged in here; UserInfoActTest uses a different id to trigger the other-phone message.
        serverData("users.json", "[{\"username\":\"tom\",\"password\":\"p\",\"userId\":\"" + SPUtils.getSingleValue() + "\"}]");
        // Only three cards are listed, so the dl_tu_add_tv0 row stays hidden. The year card's "88"
        // is shown as "￥88".
        serverData("vip.json", "{\"cards\":{\"周卡VIP\":\"10\",\"月卡VIP\":\"25\",\"年卡VIP\":\"88\"},\"pay_key\":\"k1\","
                + "\"pay_hint\":\"付款后请返回asdf以服务器为准\",\"free_download\":3,\"free_play\":3}");
        StorageUtil.saveLoginStatus(context, true, "tom");
        HelpAct host = Robolectric.buildActivity(HelpAct.class).setup().get();
        // Opening the browser while not VIP shows VIPDialog instead of starting an activity, which
        // the null check confirms.
        BrowserAct.startBrowser(host, "https://www.example.org/");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VIPDialog);
        VIPDialog vip = (VIPDialog) ShadowDialog.getLatestDialog();
        assertEquals("￥88", ((TextView) vip.findViewById(R.id.dl_tu_new_tv3)).getText().toString());
        assertEquals(View.GONE, vip.findViewById(R.id.dl_tu_add_tv0).getVisibility()); // no 天卡VIP on sale
        assertNull(shadowOf(host).getNextStartedActivity());
        vip.findViewById(R.id.dl_tu_add_tv3).performClick();
        assertFalse(vip.isShowing());
        assertEquals("4", SPUtils.getData("start_reqSource"));
        // The dialog closes and records "4" in start_reqSource before this start; the goods name
        // carries the chosen card.
        Intent pay = shadowOf(host).getNextStartedActivity();
        assertEquals("年卡VIP", pay.getStringExtra("goods_name"));

        ActivityController<PreparePayAct> controller = Robolectric.buildActivity(PreparePayAct.class, pay).setup();
        PreparePayAct act = controller.get();
        // The pay panel only becomes visible after the order is created, so the checks below wait
        // for it.
        waitFor(() -> act.findViewById(R.id.ac_pay_lin).getVisibility() == View.VISIBLE);
        assertEquals("年卡VIP充值-88", text(act, R.id.ac_pay_goods_tv));
        assertEquals("88", text(act, R.id.ac_pay_money_tv));
        // The hint's "asdf" marker is replaced by a newline: "付款后请返回asdf以服务器为准" becomes
        // "付款后请返回\n以服务器为准".
        assertEquals("付款后请返回\n以服务器为准", text(act, R.id.ac_pay_hint_tv));
        String code = text(act, R.id.ac_pay_code_tv);
        // The code reads device id, '-', order id. Splitting at the last '-' still works if the
        // device id itself contains dashes.
        String orderId = code.substring(code.lastIndexOf('-') + 1); // device id - order id
        assertTrue(serverData("orders.json").contains("\"order_id\": \"" + orderId + "\""));
        assertNotNull(((BitmapDrawable) ((ImageView) act.findViewById(R.id.ac_pay_qr_iv)).getDrawable()).getBitmap());

        act.findViewById(R.id.ac_pay_wx_iv).performClick();
        waitFor(() -> act.findViewById(R.id.ac_pay_wx_hint_tv).getVisibility() == View.VISIBLE);

        act.findViewById(R.id.ac_pay_top_up_btn).performClick();
        Intent toPay = shadowOf(act).getNextStartedActivity();
        assertEquals(ToPayAct.class.getName(), toPay.getComponent().getClassName());
        assertEquals("88", toPay.getStringExtra("price"));
        // isType is "2" for this path, and key is the pay_key "k1" from vip.json.
        assertEquals("2", toPay.getStringExtra("isType"));
        assertEquals("k1", toPay.getStringExtra("key"));
        ToPayAct page = Robolectric.buildActivity(ToPayAct.class, toPay).setup().get();
        assertFalse(page.isFinishing());

        // back from the pay page: asked again, still not VIP
        controller.pause().resume();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(act.isFinishing());
        assertFalse("充值成功，快来畅享海量资源吧！".equals(ShadowToast.getTextOfLatestToast()));
        controller.pause().stop().destroy(); // ends the background polling
    }

    private static String text(PreparePayAct act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }
}
