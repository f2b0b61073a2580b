/*
 * Presents an agreement dialog with a checkbox, links to the service statement and privacy
 * screens, an accept button and a close button. Accepting requires the box to be ticked and then
 * hands control to IPriDialogCallBack. Closing ends the hosting activity and the whole process.
 * mContext starts the linked screens and, on close, is cast to Activity, so the close button needs
 * an Activity context.
 */
package com.ixrero.arrows.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.ui.act.sideslip.PriAct;
import com.ixrero.arrows.ui.act.sideslip.StatementAct;

public class PriDialog extends Dialog {
    /**
     * This dialog's own views, bound in onCreate.
     */
    private CheckBox cb;
    private TextView btn;
    private TextView closeBtn;
    private TextView serviceTextView;
    private TextView priTextView;
    private LinearLayout lin;
    private IPriDialogCallBack iPriDialogCallBack;
    private Context mContext;
    public PriDialog(Context context,IPriDialogCallBack iPriDialogCallBack) {
        super(context, R.style.loadingDialogStyle2);
        this.iPriDialogCallBack = iPriDialogCallBack;
        mContext = context;
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_pri);
        cb = findViewById(R.id.dialog_pri_ck);
        btn = findViewById(R.id.dialog_pri_btn);
        closeBtn = findViewById(R.id.dialog_pri_close_btn);
        serviceTextView  = findViewById(R.id.dialog_pri_service_text);
        priTextView = findViewById(R.id.dialog_pri_pri_text);
        lin = findViewById(R.id.dialog_pri_lin);
        // The whole row toggles the checkbox, so a tap on its text counts the same as a tap on the
        // box.
        lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb.setChecked(!cb.isChecked());
            }
        });
        serviceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The linked screen opens over this dialog, which is still showing when the user
                // comes back, so the choice stays pending.
                Intent intent = new Intent(getContext(), StatementAct.class);
                mContext.startActivity(intent);
            }
        });

        priTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PriAct.class);
                mContext.startActivity(intent);
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accept calls back only once the agreement is ticked, and does not dismiss; the
                // caller decides that.
                if (!cb.isChecked()) {
                    ToastUtil.showToast(mContext, "请先勾选同意服务协议和隐私政策");
                    return;
                }
                iPriDialogCallBack.callBack();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish, killProcess and exit run in that order. If the cast throws, the catch
                // skips the rest and the app stays open.
                try {
                    ((Activity)mContext).finish();//保证退出完全
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Implemented by the caller to continue after acceptance. It is invoked from the accept
     * button's click listener.
     */
    public interface IPriDialogCallBack{
        void callBack();
    }
}
