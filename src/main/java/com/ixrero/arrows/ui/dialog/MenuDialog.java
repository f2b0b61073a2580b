/*
 * Wraps MenuAdapter in a dialog with a vertical list. The constructor passes a callback that
 * forwards only the download-settings result to editCall and dismisses on every result. The
 * pause-all and start-all rows therefore act through the engine and just close the menu.
 */
package com.ixrero.arrows.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.NetWorkHelper;

public class MenuDialog extends Dialog {
    private RecyclerView mRv;
    MenuAdapter iAdapter;
    private Context mContext;
    public MenuDialog(Context context, int currentShowFg, NetWorkHelper.INetCallBack editCall) {
        super(context, R.style.loadingDialogStyle);
        mContext = context;
        iAdapter = new MenuAdapter(mContext, currentShowFg, new NetWorkHelper.INetCallBack() {
            @Override
            public void onResponse(String result) throws Exception {
                // The settings check and editCall run before dismiss. If editCall throws, the
                // dialog stays open.
                if (result.equals("下载设置")){ editCall.onResponse(result); }
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_type_select);
        mRv = findViewById(R.id.dialog_type_select_rv);
        mRv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        mRv.setAdapter(iAdapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches not consumed by a row close the menu.
        dismiss();
        return super.onTouchEvent(event);
    }

}
