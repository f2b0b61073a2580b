/*
 * Lists entries through EngineDialogAdapter in a vertical RecyclerView. The adapter's callback
 * forwards the chosen result to the caller's editCall and then closes this dialog. The adapter is
 * built in the constructor and attached in onCreate, after the layout is inflated.
 */
package com.ixrero.arrows.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.NetWorkHelper;
import com.ixrero.arrows.ui.adapter.EngineDialogAdapter;

public class EngineSettingDialog extends Dialog {
    private RecyclerView mRv;
    private TextView mTitle,mTitleTv;
    private Context mContext;
    EngineDialogAdapter iAdapter;

    public EngineSettingDialog(Context context, NetWorkHelper.INetCallBack editCall) {
        super(context,R.style.loadingDialogStyle);
        mContext=context;

        iAdapter = new EngineDialogAdapter(mContext, new NetWorkHelper.INetCallBack() {
            @Override
            public void onResponse(String result) throws Exception {
                // If editCall throws, the exception propagates to the adapter before dismiss runs,
                // so the dialog stays open.
                editCall.onResponse(result);
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_type_select);
        mRv = findViewById(R.id.dialog_type_select_rv);
        mTitle = findViewById(R.id.dialog_type_select_title);
        mTitleTv = findViewById(R.id.dialog_type_select_title_tv);
        // Both title views are set visible here.
        mTitle.setVisibility(View.VISIBLE);
        mTitleTv.setVisibility(View.VISIBLE);
        mRv.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
        mRv.setAdapter(iAdapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that no child view consumes closes the dialog, and the event still goes to the
        // default handling.
        dismiss();
        return super.onTouchEvent(event);
    }
}
