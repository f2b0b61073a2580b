// Stand-in for kongzue dialog v2 SelectDialog: a two-button dialog on android.app.AlertDialog.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public class SelectDialog {

    /** True from showDialog() until the dialog is dismissed. */
    public boolean isDialogShown = false;

    private final Context context;
    private final String title;
    private final String message;
    private final String okButtonText;
    private final DialogInterface.OnClickListener onOkButtonClickListener;
    private final String cancelButtonText;
    private final DialogInterface.OnClickListener onCancelButtonClickListener;
    private boolean canCancel = false;
    private AlertDialog alertDialog;

    private SelectDialog(Context context, String title, String message,
                         String okButtonText, DialogInterface.OnClickListener onOkButtonClickListener,
                         String cancelButtonText, DialogInterface.OnClickListener onCancelButtonClickListener) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.okButtonText = okButtonText;
        this.onOkButtonClickListener = onOkButtonClickListener;
        this.cancelButtonText = cancelButtonText;
        this.onCancelButtonClickListener = onCancelButtonClickListener;
    }

    /** Builds the dialog without showing it; showDialog() shows it. */
    public static SelectDialog build(Context context, String title, String message,
                                     String okButtonText, DialogInterface.OnClickListener onOkButtonClickListener,
                                     String cancelButtonText, DialogInterface.OnClickListener onCancelButtonClickListener) {
        return new SelectDialog(context, title, message, okButtonText, onOkButtonClickListener,
                cancelButtonText, onCancelButtonClickListener);
    }

    /** Builds and shows the dialog at once. */
    public static SelectDialog show(Context context, String title, String message,
                                    String okButtonText, DialogInterface.OnClickListener onOkButtonClickListener,
                                    String cancelButtonText, DialogInterface.OnClickListener onCancelButtonClickListener) {
        SelectDialog selectDialog = build(context, title, message, okButtonText, onOkButtonClickListener,
                cancelButtonText, onCancelButtonClickListener);
        selectDialog.showDialog();
        return selectDialog;
    }

    /** Whether back or a touch outside closes the dialog; also applies to a dialog already shown. */
    public SelectDialog setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
        if (alertDialog != null) {
            alertDialog.setCancelable(canCancel);
            alertDialog.setCanceledOnTouchOutside(canCancel);
        }
        return this;
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message);
        // An empty button text leaves that button out.
        if (!TextUtils.isEmpty(okButtonText)) {
            builder.setPositiveButton(okButtonText, onOkButtonClickListener);
        }
        if (!TextUtils.isEmpty(cancelButtonText)) {
            builder.setNegativeButton(cancelButtonText, onCancelButtonClickListener);
        }
        alertDialog = builder.create();
        alertDialog.setCancelable(canCancel);
        alertDialog.setCanceledOnTouchOutside(canCancel);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isDialogShown = false;
            }
        });
        alertDialog.show();
        isDialogShown = true;
    }

    public void doDismiss() {
        if (alertDialog != null && alertDialog.isShowing()) {
            try {
                alertDialog.dismiss();
            } catch (RuntimeException e) {
                // The window of the activity that showed it may be gone already.
            }
        }
        isDialogShown = false;
    }
}
