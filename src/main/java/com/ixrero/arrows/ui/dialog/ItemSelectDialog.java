/*
 * Shows a vertical list of strings in a dialog and hands the tapped item back to the caller. The
 * constructor builds the adapter with a wrapping callback that forwards the result to editCall and
 * then dismisses, so a selection closes the dialog. onCreate only inflates the layout and attaches
 * that adapter to the list.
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
import com.ixrero.arrows.ui.adapter.ItemSelectAdapter;

import java.util.List;

public class ItemSelectDialog extends Dialog {
    private RecyclerView mRv;
    ItemSelectAdapter iAdapter;
    private Context mContext;
    public ItemSelectDialog(Context context, List<String> data, NetWorkHelper.INetCallBack editCall) {
        super(context, R.style.loadingDialogStyle);
        mContext = context;
        // The wrapper runs editCall first. If editCall throws, dismiss is skipped and the
        // exception goes back to whoever invoked onResponse.
        iAdapter = new ItemSelectAdapter(mContext, data, new NetWorkHelper.INetCallBack() {
            @Override
            public void onResponse(String result) throws Exception {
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
        mRv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        mRv.setAdapter(iAdapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the dialog itself rather than a list row closes it.
        dismiss();
        return super.onTouchEvent(event);
    }

}
