/*
 * Report form: takes a resource link and a reason, and normalizes the link. It posts the link as
 * hash_data and the reason as edittext to APICommon.REPORT, then shows a thank-you dialog when the
 * request callback runs. Normalization runs in a fixed order. Thunder links are decoded first,
 * then a "wind?:" prefix is rewritten as a magnet prefix, and last any magnet link is cut down to
 * its 40-digit hex hash.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.global.APICommon;
import com.ixrero.arrows.common.utils.DataParseTools;
import com.ixrero.arrows.common.utils.DownloadHelper;
import com.ixrero.arrows.common.utils.NetWorkHelper;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.ui.base.BaseActivity;
import com.kongzue.dialog.v2.MessageDialog;

import org.apache.commons.lang3.StringUtils;
import org.xutils.http.RequestParams;

/**
 * 举报页面
 */
public class ReportAct extends BaseActivity {

    @Override
    protected int getContentId() {
        return R.layout.ac_report;
    }

    @BindView(R.id.problem_et)
    TextView mLinkEd;
    @BindView(R.id.relation_et)
    TextView mCauseEd;
    @BindView(R.id.commit_tv)
    Button mCommitBtn;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        setTitle("违规举报");
    }

    @Override
    public void initListen() {

        setBackListenInGeneralTitle();

        mCommitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String link = mLinkEd.getText().toString();
                String cause = mCauseEd.getText().toString();

                // isBlank treats whitespace-only input as missing. The link is checked before the
                // reason, so only one toast appears.
                if (StringUtils.isBlank(link)) {
                    ToastUtil.showToast(ReportAct.this, "请输入链接");
                    return;
                }
                if (StringUtils.isBlank(cause)) {
                    ToastUtil.showToast(ReportAct.this, "请举报原因");
                    return;
                }

                // contains matches "thunder" anywhere in the text, not only as a scheme. The
                // decoded link still goes through the later steps.
                if (link.contains("thunder")) {
                    link = DownloadHelper.getInstance().parserThunderUrl(link);
                }

                // Example: "wind?:ABCDEF" becomes "magnet:?xt=urn:btih:ABCDE", with its last
                // character removed. The next step then reduces that magnet link further.
                if (link.startsWith("wind?:")) {
                    link = link.replace("wind?:", "magnet:?xt=urn:btih:");
                    link = link.substring(0, link.length() - 1);
                }

                // 磁力链接只提交40位的info hash
                if (link.startsWith("magnet")) {
                    // Links that do not start with "magnet", such as plain http addresses, are
                    // sent unchanged.
                    link = DataParseTools.getStringByRagular("[0-9a-fA-F]{40}", link);
                }

                RequestParams params = NetWorkHelper.getInstance().getXParams(APICommon.REPORT);
                params.addBodyParameter("hash_data", link);
                params.addBodyParameter("edittext", cause);
                // The success dialog is shown whenever this callback runs. The callback does not
                // inspect result.
                NetWorkHelper.getInstance().requestByXutils(ReportAct.this, params, true, result -> {
                    MessageDialog.show(ReportAct.this, "提示", "举报成功，感谢您为净网行动做出的贡献！您举报的资源将会有人工审核，一经核实违规，将被立即封禁!后续想要下载的人将无法下载。如需联系客服：QQ12345678");
                });
            }
        });
    }

    @Override
    public void processLogic() {

    }
}
