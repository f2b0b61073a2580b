/*
 * Shows the user page: the nickname or a login prompt, plus rows that each open another activity.
 * The head image and nickname start LoginActivity when logged out and UserInfoAct when logged in,
 * logging analytics events on the way. Result events from EventBus update the nickname on login
 * and logout, with registration in initData and removal in onDestroy. onBackPressed lets the host
 * MainAct switch to its download tab before the back press goes anywhere else.
 */
package com.ixrero.arrows.ui.fg;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.utils.StorageUtil;
import com.ixrero.arrows.enums.NewFragmentEnum;
import com.ixrero.arrows.model.Result;
import com.ixrero.arrows.ui.act.MainAct;
import com.ixrero.arrows.ui.act.pay.UserInfoAct;
import com.ixrero.arrows.ui.act.sideslip.HelpAct;
import com.ixrero.arrows.ui.act.sideslip.HelpFeedBackAct;
import com.ixrero.arrows.ui.act.sideslip.LoginActivity;
import com.ixrero.arrows.ui.act.sideslip.PriAct;
import com.ixrero.arrows.ui.act.sideslip.ReportAct;
import com.ixrero.arrows.ui.act.sideslip.ShareAct;
import com.ixrero.arrows.ui.act.sideslip.StatementAct;
import com.ixrero.arrows.ui.base.BaseFragment;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.zenvivo.retorrentlib.ui.settings.SettingsActivity;

/**
 * 我的页面
 */
public class MyFg extends BaseFragment {

    @BindView(R.id.nickname)
    TextView nickname;

    @BindView(R.id.iv_head_image)
    CircleImageView iv_head_image;

    /**
     * Go by the listeners in initListen: tv_edit opens UserInfoAct, tv_share ShareAct, tv_help
     * HelpAct, tv_setting SettingsActivity, tv_feedback HelpFeedBackAct, mReport ReportAct and
     * tv_agreement StatementAct.
     */
    @BindView(R.id.layout_my_0_lin)
    QMUIFrameLayout tv_edit;

    @BindView(R.id.tv_mine_secret)
            TextView tv_agreement;


    @BindView(R.id.tv_more_help)
    QMUIFrameLayout tv_share;

    @BindView(R.id.tv_more_share)
    QMUIFrameLayout tv_help;

    @BindView(R.id.layout_hist)
    QMUIFrameLayout tv_setting;

    @BindView(R.id.layout_my_1_lin)
    QMUIFrameLayout tv_feedback;

    @BindView(R.id.tv_more_feedback)
    QMUIFrameLayout mReport;

    @BindView(R.id.tv_mine_protocol)
    TextView mPri1;

    @Override
    protected int getContentId() {
        return R.layout.fg_new_my;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(MyFg.this))
            EventBus.getDefault().register(MyFg.this);
    }

    @Override
    public void initView() {
        // A null or empty nickname shows the login prompt. Whitespace alone is shown as it is
        // here, though event() treats it as blank.
        String username = StorageUtil.readLoginNickName(getActivity());
        if (!TextUtils.isEmpty(username)){
            nickname.setText(username);
        }else {
            nickname.setText("登录/注册");
        }
    }

    @Override
    public void initListen() {
        // The head image and nickname listeners hold the same logic and must change together. When
        // logged out, they log open_login_loc with type main and start LoginActivity with request
        // code 1; when logged in, they open UserInfoAct. This class does not override
        // onActivityResult, and event() updates the nickname instead.
        iv_head_image.setOnClickListener(v -> {
            boolean status = StorageUtil.readLoginStatus(getActivity());
            if (!status) {
                Map<String, String> map = new HashMap<>();
                map.put("type","main");
                StatService.onEvent(getActivity(), "open_login_loc", "无",1,map);
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, 1);
            } else {
                Intent intent = new Intent(getActivity(), UserInfoAct.class);
                startActivity(intent);
            }
        });
        nickname.setOnClickListener(v -> {
            boolean status = StorageUtil.readLoginStatus(getActivity());
            if (!status) {
                Map<String, String> map = new HashMap<>();
                map.put("type","main");
                StatService.onEvent(getActivity(), "open_login_loc", "无",1,map);
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, 1);
            } else {
                Intent intent = new Intent(getActivity(), UserInfoAct.class);
                startActivity(intent);
            }
        });
        tv_edit.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), UserInfoAct.class);
            startActivity(intent);
        });

        tv_agreement.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), StatementAct.class);
            startActivity(intent);
        });
        tv_share.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ShareAct.class);
            startActivity(intent);
        });


        tv_help.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), HelpAct.class);
            startActivity(intent);
        });

        tv_feedback.setOnClickListener(v -> {
            StatService.onEvent(getActivity(), "open_feedback", "无", 1);
            Intent intent = new Intent(getActivity(), HelpFeedBackAct.class);
            startActivity(intent);
        });

        mReport.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ReportAct.class);
            startActivity(intent);
        });

        tv_setting.setOnClickListener(v -> {
            StatService.onEvent(getActivity(), "open_setting_id", "无", 1);
            // SettingsActivity comes from the torrent library's settings package, not from this
            // app's activities.
            startActivity(new Intent(getContext(), SettingsActivity.class));
        });

        mPri1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PriAct.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(Result result) {
        if ("login_success".equals(result.getMessage())) {
            String data = StorageUtil.readLoginNickName(getActivity());
            if (StringUtils.isNotBlank(data)) {
                    nickname.setText(data);
            } else {
                nickname.setText("登录/注册");
            }
        }

        if ("login_out".equals(result.getMessage())){
            nickname.setText("登录/注册");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(MyFg.this);
    }

    /**
     * Returns true when it switched MainAct to the download tab, which consumes the back press. It
     * returns false when that tab is already checked or when the host is not a MainAct, since the
     * ClassCastException is caught here.
     */
    public boolean onBackPressed() {
        try {
            if (!((MainAct) getActivity()).mDownloadRb.isChecked()) {
                ((MainAct) getActivity()).showFragment(NewFragmentEnum.download);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
