/*
 * Yes/no dialog with a checkbox: the no button calls onCancel, the yes button calls onYes with the
 * checkbox state, and both then dismiss. Listeners are set in onCreate, after the layout is
 * inflated, because the views exist only from then.
 */
package com.ixrero.arrows.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.DialogUtils;

public class CheckDialog extends Dialog {
    private TextView mYesTv,mNoTv;
    private DialogUtils.ISelectCall iSelectCall;
    private CheckBox checkBox;

    /**
     * The callback is used on every click without a null check, so it must be non-null.
     */
    public CheckDialog(@NonNull Context context,DialogUtils.ISelectCall selectCall) {
        super(context);
        this.iSelectCall = selectCall;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check);
        mYesTv = findViewById(R.id.dialog_check_yes_tv);
        mNoTv = findViewById(R.id.dialog_check_no_tv);
        checkBox = findViewById(R.id.dialog_check_ck);
        listen();
    }

    private void listen(){
        mNoTv.setOnClickListener(view ->{
            iSelectCall.onCancel();
            dismiss();
        });

        mYesTv.setOnClickListener(view ->{
            // The checkbox is read at click time, so the last state the user left is reported.
            iSelectCall.onYes(checkBox.isChecked());
            dismiss();
        });
    }
}
