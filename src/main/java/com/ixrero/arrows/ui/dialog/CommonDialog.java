/*
 * Message dialog with two buttons, configured through setters before it is first shown. onCreate
 * reads the message, alignment, button texts and left colour once, so later setter calls do not
 * reach views that already exist. Each button runs its callback and then dismisses unless bDm is
 * false.
 */
package com.ixrero.arrows.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrero.arrows.R;

import org.apache.commons.lang3.StringUtils;

public class CommonDialog extends Dialog {
    private TextView mMessageTv,mYesTv,mNoTv;
    //是否关闭
    private boolean bDm=true;
    //是否居中
    private boolean bMesCenter=false;
    /**
     * Matters only when bMesCenter is true: then it selects left instead of centre alignment.
     */
    private boolean bMesTop=false;
    //主体内容
    private String mMessage;
    private String mLeftColor;
    //左按钮回调
    private ICommonListen mICommonListen;
    //是否改变按钮文本
    private String mLeftStr,mRightStr;
    //右按钮回调
    private ICommonListen mICommonNoListen;
    public CommonDialog(@NonNull Context context) {
        super(context, R.style.loadingDialogStyle);
    }

    public void setbDm(boolean bDm) {
        this.bDm = bDm;
    }

    public void setmLeftColor(String mLeftColor) {
        this.mLeftColor = mLeftColor;
    }

    public void setbMesCenter(boolean bMesCenter) {
        this.bMesCenter = bMesCenter;
    }

    public void setbMesTop(boolean bMesTop) {
        this.bMesTop = bMesTop;
    }

    public String getmLeftStr() {
        return mLeftStr;
    }

    public void setmLeftStr(String mLeftStr) {
        this.mLeftStr = mLeftStr;
    }

    public String getmRightStr() {
        return mRightStr;
    }

    public void setmRightStr(String mRightStr) {
        this.mRightStr = mRightStr;
    }

    public void setmICommonNoListen(ICommonListen mICommonNoListen) {
        this.mICommonNoListen = mICommonNoListen;
    }

    public void setmICommonListen(ICommonListen mICommonListen) {
        this.mICommonListen = mICommonListen;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        initView();
        listen();
    }

    private void initView(){
        mMessageTv = findViewById(R.id.dialog_common_tv);
        mYesTv = findViewById(R.id.dialog_common_yes_tv);
        mNoTv = findViewById(R.id.dialog_common_no_tv);
        mMessageTv.setText(mMessage);
        // Both flags true gives left alignment, bMesCenter alone gives centre, and bMesCenter
        // false keeps the default gravity with a two full-width-space indent, whatever bMesTop
        // says.
        if (bMesCenter){
            if (bMesTop){
                mMessageTv.setGravity(Gravity.LEFT);
            }else {
                mMessageTv.setGravity(Gravity.CENTER);
            }
        }else {
            mMessageTv.setText("　　"+mMessageTv.getText());
        }
        // Blank or null texts keep the layout's own button labels.
        if (StringUtils.isNotBlank(mLeftStr)){
            mYesTv.setText(mLeftStr);
        }
        if (StringUtils.isNotBlank(mRightStr)){
            mNoTv.setText(mRightStr);
        }
        if (StringUtils.isNotBlank(mLeftColor)){
            // Color.parseColor throws IllegalArgumentException for strings it cannot read, such as
            // "red!"; "#FF0000" works.
            mYesTv.setTextColor(Color.parseColor(mLeftColor));
        }
    }
    private void listen(){
        mNoTv.setOnClickListener(view ->{
            // The right-button callback is optional.
            if (mICommonNoListen!=null){
                mICommonNoListen.onClick();
            }
            if (bDm){
                dismiss();
            }
        });

        mYesTv.setOnClickListener(view ->{
            // Unlike the right button, this callback is called without a null check, so
            // setmICommonListen must be called before the left button is clicked.
            mICommonListen.onClick();
            if (bDm){
                dismiss();
            }
        });
    }

    public interface ICommonListen{
        void onClick();
    }
}
