/*
 * Lets the user send either general feedback or a refund request through one form. Choosing a
 * radio button changes the label, hint, keyboard type and the visibility of the help link and hint
 * text, and clears the problem field. Submitting requires both fields to be non-blank and posts
 * them to the feedback endpoint. A 200 result shows a dialog whose wording depends on whether the
 * refund button is checked when the response arrives.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.global.APICommon;
import com.ixrero.arrows.common.utils.NetWorkHelper;
import com.ixrero.arrows.common.utils.StatusBarUtil;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.kongzue.dialog.v2.MessageDialog;

import org.apache.commons.lang3.StringUtils;
import org.xutils.http.RequestParams;

public class HelpFeedBackAct extends AppCompatActivity {
    TextView commitTv;
    EditText problemEt;
    ImageView mBackIv;
    TextView mTitleTv;
    EditText relationEt;
    TextView mHintTv;
    TextView mHelpTv;      // 帮助链接
    RadioGroup mRg;
    TextView mChangeTv;
    /**
     * Has the same id as the refund case in the radio listener, and is read inside the network
     * callback to pick the success message.
     */
    RadioButton mTkRB;      //退款单选
    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_feedback);

        StatusBarUtil.setStateTitle(this);

        commitTv = findViewById(R.id.commit_tv);
        problemEt = findViewById(R.id.problem_et);
        mHintTv = findViewById(R.id.ac_feedback_hint_tv);
        relationEt = findViewById(R.id.relation_et);
        mBackIv = findViewById(R.id.ac_main_menu_iv);
        mTitleTv = findViewById(R.id.general_title_tv);
        mHelpTv = findViewById(R.id.ac_feedback_help_tv);
        mRg = findViewById(R.id.ac_help_rg);
        mChangeTv = findViewById(R.id.ac_help_change_tv);
        mTkRB = findViewById(R.id.ac_help_rb1);


        mTitleTv.setText("联系客服");

        mBackIv.setOnClickListener(v -> finish());

        // The listener fires only when the selection changes, so the form's look before the first
        // change comes from the layout.
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Clearing on every switch keeps an order number from being left in the free-text
                // field, and the reverse.
                problemEt.setText("");
                switch (checkedId) {
                    case R.id.ac_help_rb0: //意见反馈
                        mHelpTv.setVisibility(View.GONE);
                        mChangeTv.setText("问题描述：");
                        problemEt.setHint("请输入遇到的问题或建议");
                        problemEt.setInputType(InputType.TYPE_CLASS_TEXT);
                        mHintTv.setVisibility(View.GONE);
                        break;
                    case R.id.ac_help_rb1:  //退款单选
                        mHelpTv.setVisibility(View.VISIBLE);
                        mChangeTv.setText("支付订单号：");
                        problemEt.setHint("请输入支付宝“订单号” 或 微信“交易单号”");
                        // A numeric input type gives a digit keyboard, since this field now takes
                        // an order number. Choosing the feedback button sets plain text again.
                        problemEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                        mHintTv.setVisibility(View.VISIBLE);
                        break;
                }

            }
        });

        mHelpTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the in-app browser on the server base path plus "getdd/".
                BrowserAct.startBrowser(HelpFeedBackAct.this, APICommon.SERVER_PATH + "getdd/");
            }
        });

        commitTv.setOnClickListener(v -> {
            final String problem = problemEt.getText().toString().trim();
            final String relation = relationEt.getText().toString().trim();
            // The values are already trimmed, so whitespace-only input fails this check as well.
            if (StringUtils.isBlank(problem) || StringUtils.isBlank(relation)) {
                ToastUtil.showToast(this, "输入不能为空");
            } else {
                RequestParams xParams = NetWorkHelper.getInstance().getXParams(APICommon.FEEDBACK);
                xParams.addBodyParameter("userId", "1");
                xParams.addBodyParameter("problem", problem);
                xParams.addBodyParameter("relation", relation);
                // Only a 200 code shows a dialog here. Any other code shows nothing from this
                // handler.
                NetWorkHelper.getInstance().requestByXutils(this, xParams, result -> {
                    if (result.getCode() == 200) {
                        // The radio state is read when the response arrives, not when the form was
                        // sent. If the user switches mode while waiting, the message follows the
                        // new selection.
                        if (mTkRB.isChecked()) {
                            MessageDialog.show(this, "提示", "退款申请已经提交，我们将在24小时内退款至您的付款账号（微信、支付账号、银行卡）");
                        } else {
                            MessageDialog.show(this, "提示", "意见提交成功");
                        }

                    }
                });
            }
        });


    }


}
