/*
 * Drives the donate screen: the pay button, with no payment app present, ends in a toast, and the
 * WeChat button ends with the QR code dialog on screen once its confirmation dialog is accepted.
 */
package com.ixrero.arrows.ui.act.sideslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import com.ixrero.arrows.AppTestCase;
import com.ixrero.arrows.R;
import com.ixrero.arrows.ui.dialog.WXQRCodeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 捐赠: Alipay is not there (the payment stand-ins pay nothing); the WeChat choice shows the QR code dialog. */
public class DonateActTest extends AppTestCase {

    @Test
    public void alipayAbsentAndQrDialog() throws Exception {
        DonateAct act = Robolectric.buildActivity(DonateAct.class).setup().get();
        act.findViewById(R.id.donate_pay_btn).performClick();
        assertEquals("未安装支付宝", ShadowToast.getTextOfLatestToast());

        act.findViewById(R.id.donate_wx_btn).performClick();
        // The WeChat button first opens an alert dialog, and only its positive button leads on to
        // the QR code dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the posted work, so the QR dialog is already shown when the
        // asserts run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WXQRCodeDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
