/*
 * Lets the user report a shared link. A caller passes a share entry to navToAct, and initView
 * reads it back from the intent and shows its web URL in a locked field. The commit button runs
 * validateAndReport, then submitReport. A successful report shows a confirmation dialog;
 * confirming it posts an event carrying the share id on the default EventBus and closes the
 * screen. A failed report shows the server message in a dialog. shareBean links these steps and
 * must be set by initView before any submit.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.model.ShareListResult;
import com.ixrero.arrows.model.even.ShareInformEB;
import com.ixrero.arrows.ui.base.BaseActivity;

import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.ui.model.ShareReportModel;
import com.kongzue.dialog.v2.MessageDialog;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * @desc：分享链接举报
 */

public class ReportShareLinkAct extends BaseActivity {

    @BindView(R.id.link_ed)
    public TextView mLinkEd;
    @BindView(R.id.cause_ed)
    public TextView mCauseEd;
    @BindView(R.id.commit_btn)
    public Button mCommitBtn;

    /**
     * Entry being reported, read from the "dataBean" extra in initView; its id is sent with the
     * report and carried by the posted event.
     */
    public ShareListResult.DataBean shareBean;

    /**
     * Stores the entry under the key "dataBean", which initView reads back with getSerializable
     * and casts to DataBean, so both sides must keep that key and type.
     */
    public static void navToAct(Context ctx, ShareListResult.DataBean shareBean) {
        Intent intent = new Intent(ctx, ReportShareLinkAct.class);
        intent.putExtra("dataBean", shareBean);
        ctx.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_report_share_link;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        shareBean = (ShareListResult.DataBean) getIntent().getExtras().getSerializable("dataBean");

        setTitle("违规举报");

        // Disabled so the user cannot edit the link, which stays the entry's own URL.
        mLinkEd.setEnabled(false);
        mLinkEd.setText(shareBean.getWebUrl());
    }

    @Override
    public void initListen() {
        setBackListenInGeneralTitle();
        mCommitBtn.setOnClickListener(v -> validateAndReport());
    }

    @Override
    public void processLogic() {

    }

    /**
     * Checks the fields in order, link first, then cause. StringUtils.isEmpty treats both null and
     * "" as empty. The first empty field shows a toast and stops, so submitReport runs only when
     * both hold text.
     */
    public final void validateAndReport() {
        String link = mLinkEd.getText().toString();
        String cause = mCauseEd.getText().toString();

        if (StringUtils.isEmpty(link)) {
            ToastUtil.show(this, "请输入链接");
            return;
        }

        if (StringUtils.isEmpty(cause)) {
            ToastUtil.show(this, "请举报原因");
            return;
        }

        submitReport();
    }

    public final void submitReport() {
        ShareReportModel model = new ShareReportModel();
        // Sends the entry id with the current text of both fields; the callback result picks the
        // success or failure dialog.
        model.reportShare(shareBean.getId(), mLinkEd.getText().toString(), mCauseEd.getText().toString(), result -> {
            if (result.isSuccess()) {
                String tip = "举报成功，感谢您为净网行动做出的贡献！" +
                        "您举报的资源将会有人工审核，一经核实违规，将被立即封禁!" +
                        "后续想要下载的人将无法下载。如需联系客服：QQ100000001";
                MessageDialog.show(
                        ReportShareLinkAct.this,
                        "提示",
                        tip,
                        "确定",
                        (dialog, i) -> {
                            // 发送该分享已被举报的事件
                            EventBus.getDefault().post(new ShareInformEB(shareBean.getId()));
                            // Runs only after the event is posted, so the event is sent before
                            // this screen closes.
                            finish();
                        });

            } else {
                MessageDialog.show(ReportShareLinkAct.this, "失败", result.getMessage());
            }
        });
    }
}
