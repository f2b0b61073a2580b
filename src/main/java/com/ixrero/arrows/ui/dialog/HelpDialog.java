/*
 * Shows the help layout, with the loading dialog style unless another theme is passed; its single
 * button only dismisses.
 */
package com.ixrero.arrows.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrero.arrows.R;

public class HelpDialog extends Dialog {

    private TextView mButton;

    public HelpDialog(@NonNull Context context) {
        super(context, R.style.loadingDialogStyle);
    }


    public HelpDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_help);
        mButton = findViewById(R.id.dialog_help_btn);
        mButton.setOnClickListener(view -> dismiss());
    }


}
