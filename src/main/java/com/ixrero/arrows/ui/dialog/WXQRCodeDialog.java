/*
 * Shows a dialog with the QR image loaded from a raw resource; touching outside closes it.
 */
package com.ixrero.arrows.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ixrero.arrows.R;

/**
 * 捐赠收款二维码，供用户截图后在微信“扫一扫”中从相册选取（type "wx"）
 */
public class WXQRCodeDialog extends Dialog {

    public WXQRCodeDialog(@NonNull Context context, String type) {
        // The type argument is accepted but not read; only the style is applied.
        super(context, R.style.loadingDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wx_qrcode);
        setCanceledOnTouchOutside(true);
        ((ImageView) findViewById(R.id.dialog_wx_qr_iv)).setImageResource(R.raw.my_wx_qr);
    }
}
