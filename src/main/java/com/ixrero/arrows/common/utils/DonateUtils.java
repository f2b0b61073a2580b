/*
 * Opens the payment app's scan-to-pay page for a payment code. It first checks that the app is
 * installed and shows a toast otherwise.
 */
package com.ixrero.arrows.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 捐赠
 */
public class DonateUtils {

    /**
     * The package name checked with CommonUtils.isPkgInstalled before launching.
     */
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /**
     * 用支付宝扫码付款页打开收款码 payCode
     */
    public static void donateAlipay(Activity activity, String payCode) throws UnsupportedEncodingException {
        if (!CommonUtils.isPkgInstalled(activity, ALIPAY_PACKAGE)) {
            ToastUtil.showToast(activity, "未安装支付宝");
            return;
        }
        // The full payment-code URL is percent-encoded so it survives being passed as one query
        // parameter of the deep link.
        String qrcode = URLEncoder.encode("https://qr.alipay.com/" + payCode, "UTF-8");
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("alipayqr://platformapi/startapp?saId=10000007&qrcode=" + qrcode));
        activity.startActivity(intent);
    }
}
