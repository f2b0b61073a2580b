// Stand-in for kongzue dialog v2 MessageDialog: a one-button message dialog on android.app.AlertDialog.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MessageDialog {

    private AlertDialog alertDialog;

    private MessageDialog() {
    }

    public static MessageDialog show(Context context, String title, String message) {
        return show(context, title, message, "确定", null);
    }

    public static MessageDialog show(Context context, String title, String message, String buttonText,
                                     DialogInterface.OnClickListener onOkClickListener) {
        MessageDialog messageDialog = new MessageDialog();
        messageDialog.alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, onOkClickListener)
                .setCancelable(true)
                .create();
        messageDialog.alertDialog.show();
        return messageDialog;
    }
}
