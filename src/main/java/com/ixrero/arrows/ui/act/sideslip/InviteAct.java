/*
 * Shows the user's invite status and lets them enter who invited them or share their own code.
 * initData requests the invite info and fills the views in the callback. It also attaches the
 * click listeners straight away through setListen, not initListen. The inviter input and confirm
 * button are hidden once the user has invited anyone or already has an inviter, and again after an
 * inviter is set. Sharing combines the stored update URL, or a fixed download address, with the
 * own code shown on screen.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.global.APICommon;
import com.ixrero.arrows.common.global.InviteInfo;
import com.ixrero.arrows.common.utils.DataParseTools;
import com.ixrero.arrows.common.utils.NetWorkHelper;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.model.Result;
import com.ixrero.arrows.ui.base.BaseActivity;
import com.ixrero.arrows.ui.dialog.ShareDialog;

import org.apache.commons.lang3.StringUtils;
import org.xutils.http.RequestParams;

public class InviteAct extends BaseActivity {
    @BindView(R.id.ac_invite_count_tv)
    TextView mCountTv;
    @BindView(R.id.ac_end_time_tv)
    TextView mEndTimeTv;
    @BindView(R.id.ac_own_invite_tv)
    TextView mOwnCodeTv;
    @BindView(R.id.ac_inviter_ed)
    EditText mInviterEd;
    @BindView(R.id.ac_ok_btn)
    Button mOkBtn;
    @BindView(R.id.ac_invite_share_btn)
    Button mShareBtn;

    @Override
    protected int getContentId() {
        return R.layout.ac_invite;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        RequestParams xutilsParams = NetWorkHelper.getInstance().getXParams(APICommon.GET_INVITER);
        NetWorkHelper.getInstance().requestByXutils(xutilsParams, result -> {
            // The reply's data is parsed straight into InviteInfo, and initViewData reads it
            // without a null check.
            InviteInfo inviteInfo = DataParseTools.gson.fromJson(result.getData(), InviteInfo.class);
            initViewData(inviteInfo);
        });

        // Listeners are live before the reply arrives, so until then the self-invite check and the
        // share text use whatever the own-code view holds from the layout.
        setListen();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListen() {

    }

    @Override
    public void processLogic() {

    }

    private void initViewData(InviteInfo inviteInfo) {
        mCountTv.setText("您成功邀请：" + inviteInfo.getInviteCount() + "人");
        if (inviteInfo.getInviteCount() > 0) {
            // With zero invites, the end-time view keeps its layout text.
            mEndTimeTv.setText("会员到期时间：" + inviteInfo.getFreeEndTime());
        }
        mOwnCodeTv.setText(inviteInfo.getOwnInviteCode());
        // isNotBlank is false for null, so a missing inviter code counts as not set.
        if (inviteInfo.getInviteCount() > 0 || StringUtils.isNotBlank(inviteInfo.getInviterCode())) {
            mInviterEd.setVisibility(View.GONE);
            mOkBtn.setVisibility(View.GONE);
        }
    }

    private void setListen() {
        mOkBtn.setOnClickListener(v -> {
            String sInviter = mInviterEd.getText().toString().trim();
            if (StringUtils.isBlank(sInviter)) {
                ToastUtil.showToast(this, "请输入内容");
                return;
            }
            // An exact, case-sensitive comparison with the code currently displayed.
            if (sInviter.equals(mOwnCodeTv.getText().toString())) {
                ToastUtil.showToast(this, "不能自己推荐自己");
                return;
            }
            RequestParams xParams = NetWorkHelper.getInstance().getXParams(APICommon.SET_INVITER);
            // The inviter code is sent under the key "get_type".
            xParams.addBodyParameter("get_type", sInviter);
            NetWorkHelper.getInstance().requestByXutilsNotCheckResult(xParams, new NetWorkHelper.ICallBack() {
                @Override
                public void onCallBack(Result result) throws Exception {
                    // This handler branches on the code itself: 200 hides the input, and any other
                    // code shows the failure text view, which is looked up here because it is not
                    // a bound field.
                    if (result.getCode() == 200) {
                        ToastUtil.showToast(InviteAct.this, "成功");
                        mInviterEd.setVisibility(View.GONE);
                        mOkBtn.setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.ac_invite_failed_tv).setVisibility(View.VISIBLE);
                        ToastUtil.showToast(InviteAct.this, "邀请人设置失败");
                    }
                }
            });

        });


        mShareBtn.setOnClickListener(v -> {
            // 没有新版本信息时用默认下载地址（同 ShareAct）
            String url = SPUtils.getUpdateInfo() == null ? "https://download.example/app.apk" : SPUtils.getUpdateInfo().getUpdate_version_url();
            ShareDialog shareDialog = new ShareDialog(this);
            shareDialog.setmMessage("发现一个非常好用的种子资源搜索器！点击链接就能下载啦:\n" + url + "\n我的邀请码是：" + mOwnCodeTv.getText().toString());
            shareDialog.show();
        });

    }
}
