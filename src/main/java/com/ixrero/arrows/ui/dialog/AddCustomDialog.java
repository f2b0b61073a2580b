/*
 * Collects a name and a link, checks them in order, stores the pair with SPUtils.addEngineData,
 * then passes the name to the caller's callback and closes. The second constructor's link
 * pre-fills the link field once onCreate has inflated the layout.
 */
package com.ixrero.arrows.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.NetWorkHelper;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.kongzue.dialog.v2.MessageDialog;

import org.apache.commons.lang3.StringUtils;

public class AddCustomDialog extends Dialog {
    private EditText mNameEd,mUrlEd;
    private Button mAddBtn;
    private Context mContext;
    private NetWorkHelper.INetCallBack editCall;
    private String  mUrl;


    public AddCustomDialog(Context context, NetWorkHelper.INetCallBack editCall) {
        super(context, R.style.loadingDialogStyle2);
        mContext=context;
        this.editCall = editCall;
    }

    /**
     * A blank or null url leaves the link field empty, exactly as with the first constructor.
     */
    public AddCustomDialog(Context context,String  url,NetWorkHelper.INetCallBack editCall) {
        super(context, R.style.loadingDialogStyle2);
        mContext=context;
        this.mUrl = url;
        this.editCall = editCall;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_engine);
        mNameEd = findViewById(R.id.dialog_add_engine_name_ed);
        mUrlEd = findViewById(R.id.dialog_add_engine_url_ed);
        mAddBtn = findViewById(R.id.dialog_add_engine_add_btn);

        if (StringUtils.isNotBlank(mUrl)){
            mUrlEd.setText(mUrl);
        }
        mAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String nameStr = mNameEd.getText().toString();
                String urlStr = mUrlEd.getText().toString();
                // Checks run in order: a blank name, then a blank link, each only toast and keep
                // the dialog open.
                if (StringUtils.isBlank(nameStr)){
                    ToastUtil.showToast(mContext,"请输入名称");
                } else if (StringUtils.isBlank(urlStr)) {
                    ToastUtil.showToast(mContext,"请输入链接");
                } else if (!urlStr.contains("kd123")) {
                    MessageDialog.show(mContext, "提示", "未检测到链接中包含kd123，请确认您的链接是否正确。（部分加密网页可能无法添加为搜索引擎）");
                } else {
                    SPUtils.addEngineData(nameStr,urlStr);
                    ToastUtil.showToast(mContext,"添加成功");

                    // Any exception from the callback is printed, not thrown, so the dialog still
                    // dismisses after the data was saved.
                    try {
                        editCall.onResponse(nameStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dismiss();
                }
            }
        });

    }

    /**
     * Any touch that no child view consumes closes the dialog, and the event still goes to the
     * default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dismiss();
        return super.onTouchEvent(event);
    }
}
