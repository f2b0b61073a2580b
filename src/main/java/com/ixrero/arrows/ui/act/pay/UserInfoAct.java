/*
 * Shows the user's account page: device and version text, membership state, free-use counts, and
 * entry points to the agreement, feedback, logout, account closing and membership purchase.
 * Membership state comes from PayHelper.isVIP, which is queried in initData and again in onResume.
 * Its callback switches the same views between a member layout and an offer layout. All three
 * purchase entry points send the same request to the IS_THROUGH endpoint and open VipTopupAct with
 * its data. The text of start_pay also serves as state, because the member label set by isVIP is
 * what later stops a purchase request.
 */
package com.ixrero.arrows.ui.act.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.global.APICommon;
import com.ixrero.arrows.common.utils.DialogUtils;
import com.ixrero.arrows.common.utils.NetWorkHelper;
import com.ixrero.arrows.common.utils.PayHelper;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.common.utils.StatusBarUtil;
import com.ixrero.arrows.common.utils.StorageUtil;
import com.ixrero.arrows.model.Result;
import com.ixrero.arrows.ui.act.sideslip.HelpFeedBackAct;
import com.ixrero.arrows.ui.act.sideslip.LoginActivity;
import com.ixrero.arrows.ui.act.sideslip.StatementAct;
import com.ixrero.arrows.ui.base.BaseActivity;
import com.ixrero.arrows.ui.dialog.LoadDialog;
import com.kongzue.dialog.v2.MessageDialog;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class UserInfoAct extends BaseActivity {





    @BindView(R.id.ac_vip_info_machine_tv)
    TextView mMachineTv;
    @BindView(R.id.ac_vip_info_pay_time_tv)
    TextView mPayTimeTv;
    @BindView(R.id.ac_vip_info_version_tv)
    TextView mVersionTv;
    @BindView(R.id.ac_vip_info_vip_type_tv)
    TextView mVIPTypeTv;
    @BindView(R.id.tv_software_agreement)
    TextView mAgreement;
    @BindView(R.id.Linear6)
    LinearLayout ll_exit;
    @BindView(R.id.Linear8)
    LinearLayout ll_feedback;
    @BindView(R.id.Linear_pay)
    LinearLayout Linear_pay;
    @BindView(R.id.Linear7)
    LinearLayout Linear7;
    @BindView(R.id.ac_vip_info_free)
    TextView ac_vip_free;
    @BindView(R.id.view7)
    View view7;

    @BindView(R.id.ac_user_info_close_tv)
    TextView mCloseAcountTv;

    @BindView(R.id.start_pay)
    Button start_pay;

    /**
     * Filled only in onResume, with the membership type followed by its start time.
     */
    @BindView(R.id.pay_dateils)
    TextView mVIPInfoTv;

    @Override
    protected int getContentId() {
        return R.layout.ac_vip_info_act;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarDarkTheme(this,true);
        // Shows SPUtils.getSingleValue as it is. The version line puts the version name and the
        // channel on separate lines.
        mMachineTv.setText(SPUtils.getSingleValue());
        mVersionTv.setText("Version "+SPUtils.getAppVersionName() +"\n"+ SPUtils.getChannel());

        // The callback dismisses the loading dialog first, whatever the result, so the dialog does
        // not outlast the isVIP answer.
        final LoadDialog loadDialog = DialogUtils.getLoadDialog(UserInfoAct.this, "");
        loadDialog.show();
        PayHelper.getInstance().isVIP((result)->{
            loadDialog.dismiss();
            if (result.isSuccess()) {
                // Success data holds the membership type and its time separated by '///'. For
                // 'A///B', the type view shows A and the time view shows B. Because index 1 is
                // read, the data must contain the separator.
                String[] split = result.getData().split( "///" );
                mVIPTypeTv.setText(split[0]);
                // For a member, the type view stops being clickable and the free-count row and its
                // divider are hidden. The new label on start_pay makes both purchase handlers
                // return early.
                mVIPTypeTv.setClickable(false);
                mPayTimeTv.setText(split[1]);
                ac_vip_free.setVisibility(View.GONE);
                view7.setVisibility(View.GONE);
                Linear7.setVisibility(View.GONE);
                start_pay.setText("已开通");
            } else {
                // A non-member gets the offer label on a clickable type view, a placeholder time,
                // and the free-count text shown again.
                mVIPTypeTv.setText("开通");
                mVIPTypeTv.setClickable(true);
                mPayTimeTv.setText("暂无");
                ac_vip_free.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void initView() {
        setTitle("我的信息");
        // The logout row is shown only while a login is stored.
        if (StorageUtil.readLoginStatus(this)){
            ll_exit.setVisibility(View.VISIBLE);
        }else {
            ll_exit.setVisibility(View.GONE);
        }

        RequestParams xParams = NetWorkHelper.getInstance( ).getXParams(APICommon.GET_FREE_COUNT);
        // On success, the count text is the data, a slash, then the message; for example, data
        // '3次' and message '5次' give '3次/5次'. Any failure shows a fixed zero-count text.
        NetWorkHelper.getInstance( ).requestByXutilsNotCheckResult( this, xParams, true, (result)->{

            if (result.isSuccess( )) {
                String freedow = result.getData( );
                String freepaly = result.getMessage( );
                ac_vip_free.setText(freedow+"/"+freepaly);
            }else  {
                ac_vip_free.setText("0次/0次");
            }

        } );
    }






    @Override
    protected void onResume() {
        super.onResume();
        // Skips the refresh when the views are not bound, since the callback writes into them.
        if (mMachineTv==null)
            return;

        // Uses the same branching as initData, adds the summary view mVIPInfoTv, and shows no
        // loading dialog.
        PayHelper.getInstance().isVIP((result)->{
            if (result.isSuccess()) {
                String[] split = result.getData().split( "///" );
                mVIPInfoTv.setText(split[0]+"开通时间："+split[1]);
                mVIPTypeTv.setText(split[0]);
                mVIPTypeTv.setClickable(false);
                mPayTimeTv.setText(split[1]);
                ac_vip_free.setVisibility(View.GONE);
                view7.setVisibility(View.GONE);
                Linear7.setVisibility(View.GONE);
                start_pay.setText("已开通");
            } else {
                mVIPTypeTv.setText("开通");
                mVIPTypeTv.setClickable(true);
                mPayTimeTv.setText("暂无");
                ac_vip_free.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void initListen() {
        setBackListenInGeneralTitle();
        mAgreement.setOnClickListener(v -> {
            Intent intent = new Intent(this, StatementAct.class);
            startActivity(intent);
        });

        ll_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records a feedback-opening event with the statistics service before opening the
                // feedback screen.
                StatService.onEvent(UserInfoAct.this,"open_feedback","无",1);
                Intent intent = new Intent(UserInfoAct.this, HelpFeedBackAct.class);
                startActivity(intent);
            }
        });
        ll_exit.setOnClickListener(v -> {


            // Only the dialog's confirm action logs out. It clears the stored login, posts a
            // Result whose message is 'login_out' on the default EventBus so subscribers can
            // react, and closes this screen.
            DialogUtils.getCommonDialog(this, true, false, "是否退出登录？", "确定", "取消", () -> {
                StorageUtil.exitLoginStatus(this, false, null, "");
                Result results = new Result( );
                results.setMessage( "login_out" );
                EventBus.getDefault( ).post( results );
                finish();
            });
        });

        Linear_pay.setOnClickListener(v -> {
            // A logged-out user is sent to the login screen instead of the purchase request.
            boolean loginStatus = StorageUtil.readLoginStatus( this );
            if (!loginStatus) {
                Intent intent = new Intent( this, LoginActivity.class );
                startActivity( intent );
                return;
            }
            // The button label set by the member branch of isVIP is the only membership check
            // here.
            if (start_pay.getText().toString().equals("已开通"))
                return;
            RequestParams x_params_vippay = NetWorkHelper.getInstance( ).getXParams( APICommon.IS_THROUGH );
            String username = StorageUtil.readLoginUserName( this );
            x_params_vippay.addBodyParameter( "req_source", "2" );
            x_params_vippay.addBodyParameter( "username", username );

            // On success, opens VipTopupAct with the response data as the 'vip_card_data' extra. A
            // failure whose message is '400' offers to log in again, and the cancel action does
            // nothing. Any other failure shows nothing.
            NetWorkHelper.getInstance( ).requestByXutilsNotCheckResult( this, x_params_vippay, true, (result) -> {

                if (result.isSuccess( )) {
                    Intent intent = new Intent( this, VipTopupAct.class );
                    intent.putExtra( "vip_card_data", result.getData( ) );
                    startActivity( intent );
                } else if ("400".equals( result.getMessage( ) )) {
                    DialogUtils.getCommonDialog( this, true, false, "您的账号已在其他手机登录,请重新登录？", "确定", "取消", () -> {
                        Intent intent3 = new Intent( this, LoginActivity.class );
                        startActivity( intent3 );
                    }, () -> {
                    } ).show( );
                }

            } );
        });

        // Follows the same flow as the Linear_pay row: the login check, the member label check,
        // then the IS_THROUGH request and its branching.
        start_pay.setOnClickListener(v -> {
            boolean loginStatus = StorageUtil.readLoginStatus( this );
            if (!loginStatus) {
                Intent intent = new Intent( this, LoginActivity.class );
                startActivity( intent );
                return;
            }
            if (start_pay.getText().toString().equals("已开通"))
                return;

            RequestParams x_params_vippay = NetWorkHelper.getInstance( ).getXParams( APICommon.IS_THROUGH );
            String username = StorageUtil.readLoginUserName( this );
            x_params_vippay.addBodyParameter( "req_source", "2" );
            x_params_vippay.addBodyParameter( "username", username );
            NetWorkHelper.getInstance( ).requestByXutilsNotCheckResult( this, x_params_vippay, true, (result) -> {

                if (result.isSuccess( )) {
                    Intent intent = new Intent( this, VipTopupAct.class );
                    intent.putExtra( "vip_card_data", result.getData( ) );

                    startActivity( intent );
                } else if ("400".equals( result.getMessage( ) )) {
                    DialogUtils.getCommonDialog( this, true, false, "您的账号已在其他手机登录,请重新登录？", "确定", "取消", () -> {
                        Intent intent3 = new Intent( this, LoginActivity.class );
                        startActivity( intent3 );
                    }, () -> {
                    } ).show( );
                }

            } );
        } );
        // Unlike the two purchase entries, this handler checks neither the login state nor the
        // member label before sending the request.
        mVIPTypeTv.setOnClickListener(v -> {
            RequestParams x_params_vip = NetWorkHelper.getInstance().getXParams(APICommon.IS_THROUGH);
            final String username = StorageUtil.readLoginUserName( this );
            x_params_vip.addBodyParameter("req_source", "2");
            x_params_vip.addBodyParameter("username", username);
            NetWorkHelper.getInstance( ).requestByXutilsNotCheckResult( this, x_params_vip, true, (result) -> {
                if (result.isSuccess()) {
                    Intent intent = new Intent( this, VipTopupAct.class );
                    intent.putExtra( "vip_card_data", result.getData() );
                    startActivity( intent );
                } else if ("400".equals( result.getMessage() )) {
                    DialogUtils.getCommonDialog( this, true, false, "您的账号已在其他手机登录,请重新登录？", "确定", "取消", () -> {
                        Intent intent2 = new Intent( this, LoginActivity.class );
                        startActivity( intent2 );
                    }, () -> {
                    } ).show();
                }

            } );
        }
    );
        // Account closing only shows an information message; no request is sent from here.
        mCloseAcountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageDialog.show(UserInfoAct.this, "提示", "为保证您的账号注销后VIP,数据等服务不受影响，请您联系人工客服QQ:123456789 协助您进行VIP退款和账号数据保存及注销");
            }
        });
    }

    @Override
    public void processLogic() {

    }
}
