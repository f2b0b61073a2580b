/*
 * Drives the login screen: account-and-password login, WeChat and QQ login, a link to
 * registration, and a password-recovery dialog that requests a reset email and then blocks
 * resending for 60 seconds. Each successful login path does the same four things before finishing.
 * It saves the credentials and login status through StorageUtil, returns RESULT_OK with an isLogin
 * extra and posts a Result carrying "login_success" on EventBus. The countdown has two sources:
 * TimeCount, started after each send, and a Timer task that resumes an earlier send's countdown
 * from the stored send time and feeds handler. initListen reads map and schedules task, and both
 * are created in initData, so initData must run first.
 */
package com.ixrero.arrows.ui.act.sideslip;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.ixrero.arrows.R;
import com.ixrero.arrows.common.global.APICommon;
import com.ixrero.arrows.common.utils.CommonUtils;
import com.ixrero.arrows.common.utils.MD5Utils;
import com.ixrero.arrows.common.utils.NetWorkHelper;
import com.ixrero.arrows.common.utils.PayHelper;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.common.utils.StorageUtil;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.model.Result;
import com.ixrero.arrows.model.WeChatInfo;
import com.ixrero.arrows.model.WeiXin;
import com.ixrero.arrows.model.WpUserLogin;
import com.ixrero.arrows.ui.base.BaseActivity;
import com.kongzue.dialog.v2.SelectDialog;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_user_name)
    EditText et_user_name;
    @BindView(R.id.et_psw)
    EditText et_psw;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.tv_find_psw)
    TextView tv_find_psw;
    @BindView(R.id.btn_wechat_login)
    ImageView btn_wechat_login;
    @BindView(R.id.iv_qq_login)
    ImageView iv_qq_login;
    /**
     * timer and task drive the resumed countdown, and destroyTimer cancels and nulls both. A
     * TimerTask can be scheduled only once, and a cancelled Timer accepts no new tasks, which is
     * why the schedule call in onShow catches IllegalStateException.
     */
    Timer timer;
    TimerTask task;
    /**
     * The only message code handler reacts to; onDestroy removes pending messages with this code.
     */
    private static final int WHAT = 1;//发送消息的标识
    /**
     * Positive button of the recovery dialog, fetched in onShow; TimeCount and handler both write
     * to it, so neither may run before the dialog has been shown once.
     */
    private Button btnPositive;
    /**
     * Read once in initData; the keys used are click_send_date (a Long compared against seconds
     * since the epoch), email and warn.
     */
    private Map<String, Object> map = null;//存入本地的获取验证码时间和时间段
    /**
     * Set in onShow only when an earlier send is still within its 60 seconds, and cleared right
     * after the task is scheduled.
     */
    private boolean isshow = false;//false表示倒计时添加 true则不添加
    /**
     * Remaining seconds, computed by the task on the Timer thread and read back as the message
     * payload; handler sets it to 0 when the countdown ends.
     */
    private long curTime = 0;
    private IWXAPI api;//微信三方登录
    Tencent mQQTencent;//qq登录
    BaseUiListener mBaseUiListener;
    /**
     * Holds the QQ profile request made after a successful authorization.
     */
    private UserInfo mUserInfo;
    @Override
    protected int getContentId() {
        return R.layout.activity_login;
    }

    /**
     * Registers for EventBus, balanced by the unregister in onDestroy, and registers the app with
     * the WeChat API. It then loads the stored send data and builds the countdown task, but starts
     * nothing: the task is only scheduled from the dialog's onShow.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // 通过WXAPIFactory工厂获取IWXApI的示例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
        map = StorageUtil.readDateEmail(LoginActivity.this);
        task = new TimerTask() {
            @Override
            public void run() {
                try {
                    // Example: a send stored at second 1000 with the clock at 1020 gives end = 60
                    // - 20 = 40; curTime then becomes 39 and 39 is posted.
                    @SuppressLint("SimpleDateFormat") Long stsTime = new Date().getTime() / 1000;
                    final Long agoTime = (Long) map.get("click_send_date");
                    Long end = 60 - (stsTime - agoTime);
                    curTime = end;
                        //2.校验发送时间成功与否
                        if (curTime == 0) {
                            curTime = 60;
                        } else {
                            curTime -= 1;
                            end -=1;
                        }
                    //3.开始轮询显示时间数 ，不为0继续/为0或轮询结束停止
                    Message message = new Message();
                    message.what = WHAT;
                    message.obj = curTime;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Created here but scheduled only from onShow.
        timer = new Timer();
    }

    /**
     * If creating the QQ instance throws, the failure is only logged and mQQTencent stays null.
     * The form is prefilled with the last logged-in user and that user's stored password after
     * MD5Utils.decode, and only when both are non-empty.
     */
    @Override
    public void initView() {
        try {
            mQQTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        } catch (Exception e) {
            Log.w("Lxh","QQ 登录异常error: " + e.getMessage());
        }
        mBaseUiListener = new BaseUiListener();
        String username = StorageUtil.readLoginUserName(LoginActivity.this);
        String spPsw = StorageUtil.readPsw(LoginActivity.this, username);
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(spPsw)) {
            et_user_name.setText(username);
            String pswb = MD5Utils.decode(spPsw);
            et_psw.setText(pswb);
        }
    }

    /**
     * Called from onDestroy so the Timer thread stops scheduling ticks once the activity is gone.
     */
    public void destroyTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Wires every button. The recovery dialog is built once here and reused on each tap of
     * tv_find_psw, so its onShow listener runs at every opening.
     */
    @Override
    public void initListen() {
        btn_wechat_login.setOnClickListener(view -> {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "test";
            api.sendReq(req);
        });
        // The QQ result comes back through onActivityResult, which hands it to
        // Tencent.onActivityResultData.
        iv_qq_login.setOnClickListener(view -> mQQTencent.login(LoginActivity.this,"all", mBaseUiListener));
        tv_register.setOnClickListener(view -> {
            Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
            // onActivityResult matches request code 4097 to route the registration result to
            // registerFinished.
            startActivityForResult(intent, 4097);
        });
        btn_login.setOnClickListener(view -> {
            String userName = et_user_name.getText().toString().trim();
            String psw = et_psw.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                Toast.makeText(LoginActivity.this, "请输入账号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(psw)) {
                Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the MD5Utils.encode form of the password is sent and later stored.
            String pswb = MD5Utils.encode(psw);
            RequestParams xParams = NetWorkHelper.getInstance().getXParams(APICommon.LOGIN);
            xParams.addBodyParameter("userId", SPUtils.getSingleValue());
            xParams.addBodyParameter("username", userName);
            xParams.addBodyParameter("password", pswb);
            // A VIP device must first accept a dialog explaining that VIP moves from the phone to
            // the account; only its continue button sends the login. A non-VIP device logs in
            // straight away. Both branches handle the response identically.
            PayHelper.getInstance().isVIP(result -> {
                if (result.isSuccess()) {
                    // The second button has an empty label and does nothing, and
                    // setCanCancel(false) means the dialog cannot be dismissed by cancelling.
                    SelectDialog.build(LoginActivity.this, "提示", "登录账户后VIP信息即由绑定手机变成绑定帐户，换机也不愁。换机或重装记得要登录帐户哦。", "继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            NetWorkHelper.getInstance().requestByXutilsNotCheckResult(LoginActivity.this, xParams, true, resulte -> {
                                if (resulte.isSuccess()) {
                                    //登录成功
                                    StorageUtil.saveRegisterInfo(LoginActivity.this, userName, pswb);
                                    StorageUtil.saveLoginStatus(LoginActivity.this, true, userName);
                                    Toast.makeText(LoginActivity.this, resulte.getMessage(), Toast.LENGTH_SHORT).show();
                                    Intent data = new Intent();
                                    data.putExtra("isLogin", true);
                                    setResult(RESULT_OK, data);
                                    Result results = new Result();
                                    results.setMessage("login_success");
                                    EventBus.getDefault().post(results);
                                    finish();

                                } else {
                                    Toast.makeText(LoginActivity.this, resulte.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }, "", (DialogInterface.OnClickListener) (dialog, which) -> {

                    }).setCanCancel(false).showDialog();

                }else {
                    NetWorkHelper.getInstance().requestByXutilsNotCheckResult(LoginActivity.this, xParams, true, resulte -> {
                        if (resulte.isSuccess()) {
                            //登录成功
                            StorageUtil.saveRegisterInfo(LoginActivity.this, userName, pswb);
                            StorageUtil.saveLoginStatus(LoginActivity.this, true, userName);
                            Toast.makeText(LoginActivity.this, resulte.getMessage(), Toast.LENGTH_SHORT).show();
                            Intent data = new Intent();
                            data.putExtra("isLogin", true);
                            setResult(RESULT_OK, data);
                            Result results = new Result();
                            results.setMessage("login_success");
                            EventBus.getDefault().post(results);
                            finish();

                        } else {
                            Toast.makeText(LoginActivity.this, resulte.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            });

        });
        // The positive button gets a null listener here and is given its own click listener in
        // onShow, so failed email checks leave the dialog open instead of dismissing it.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_find_pwd, null);
        AlertDialog builder = new AlertDialog.Builder(this)
                .setMessage("系统将发送一份邮件到您的注册邮箱中，请注意查收，如果您未使用邮箱注册，请联系客服QQ：12345678")
                .setView(view)
                .setPositiveButton("发送", null)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        final EditText ed_email = view.findViewById(R.id.ed_email);
        final TextView tv_error = view.findViewById(R.id.error);
        // Computed once when initListen runs, not at each opening, so end reflects setup time; a
        // send stored 15 seconds before setup gives end = 45.
        @SuppressLint("SimpleDateFormat") Long stsTime = new Date().getTime() / 1000;
        @SuppressLint("SimpleDateFormat") final Long agoTime = (Long) map.get("click_send_date");
        Long end = 60 - (stsTime - agoTime);
        builder.setOnShowListener(new DialogInterface.OnShowListener() {

            @SuppressLint({"DefaultLocale", "HandlerLeak"})
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // A send still inside its 60 seconds resumes through the Timer task and refills
                // the stored email and warning. Otherwise a fresh TimeCount of 60 seconds with
                // 1-second ticks is prepared but not started.
                if (agoTime != null && end > 0) {
                    isshow = true;
                } else {
                    time = new TimeCount(60000, 1000);
                }
                btnPositive = builder.getButton(AlertDialog.BUTTON_POSITIVE);
                if (isshow) {
                    ed_email.setText(String.valueOf(map.get("email")));
                    tv_error.setText(String.valueOf(map.get("warn")));
                    try {
                        // Ticks immediately, then once a second.
                        timer.schedule(task, 0, 1000);
                    } catch (IllegalStateException e) {
                        // 再次打开对话框时，倒计时已在进行或已结束
                    }
                    // agoTime and end do not change after setup, so later openings take this path
                    // again, and the catch absorbs the repeated schedule.
                    isshow = false;
                }
                // The email must be non-empty and pass CommonUtils.isEmail. It is then saved
                // through StorageUtil.saveDateByxml, the spam-folder warning is shown and the
                // FINDPWD request is sent.
                btnPositive.setOnClickListener(view -> {
                    tv_error.setText("");
                    String email = ed_email.getText().toString().trim();
                    if (TextUtils.isEmpty(email)) {
                        tv_error.setText("邮箱不能为空");
                        return;
                    }
                    if (!CommonUtils.isEmail(email)) {
                        tv_error.setText("邮箱格式错误");
                        return;
                    }
                    StorageUtil.saveDateByxml(LoginActivity.this, email);
                    tv_error.setText("邮件可能被屏蔽,请注意垃圾箱");
                    RequestParams xParams = NetWorkHelper.getInstance().getXParams(APICommon.FINDPWD);
                    xParams.addBodyParameter("username", email);
                    // The server message is shown on both outcomes, and the countdown below starts
                    // without waiting for the reply.
                    NetWorkHelper.getInstance().requestByXutils(LoginActivity.this, xParams, false, result -> {
                        if (result.isSuccess()) {
                            Toast.makeText(LoginActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(LoginActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                    // 恢复的倒计时结束后计时器尚未创建
                    if (time == null) {
                        time = new TimeCount(60000, 1000);
                    }
                    // start() on a running CountDownTimer restarts it from the full 60 seconds.
                    time.start();
                });
            }
        });
        // Logs a get_password event with StatService before showing the shared dialog.
        tv_find_psw.setOnClickListener(v -> {
            StatService.onEvent(this, "get_password", "无", 1);
            builder.show();
        });
    }

    @Override
    public void processLogic() {
    }

    /**
     * Handles QQ authorization. On completion it sets the openid and token on mQQTencent, fetches
     * the QQ profile and copies nickname, gender and avatar into a WeChatInfo. It then logs in
     * through Wechatlogin.
     */
    private class BaseUiListener implements IUiListener{

        @Override
        public void onComplete(Object obj) {
            Toast.makeText(LoginActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
            JSONObject object = (JSONObject) obj;
            // A missing openid, access_token or expires_in makes getString throw, which the catch
            // turns into the failure toast.
            try {
                String openID = object.getString("openid");
                String accessToken = object.getString("access_token");
                String expires = object.getString("expires_in");
                mQQTencent.setOpenId(openID);
                mQQTencent.setAccessToken(accessToken,expires);
                QQToken qqToken = mQQTencent.getQQToken();
                mUserInfo = new UserInfo(getApplicationContext(),qqToken);
                mUserInfo.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        JSONObject jsonobject = (JSONObject) o;
                        try {
                            WeChatInfo info = new WeChatInfo();
                            String name = jsonobject.getString("nickname");
                            String sex = jsonobject.getString("gender"); // 性别
                            String figureurl = jsonobject.getString("figureurl_qq_2"); // 用户头像地址
                            info.setNickname(name);
                            info.setHeadimgurl(figureurl);
                            info.setSex(sex);
                            info.setOpenid(openID);
                            // The openid fills both fields, so Wechatlogin sends it as both
                            // username and password.
                            info.setUnionid(openID);
                            Wechatlogin(info);
                        } catch (Exception e) {
                            Log.e("lxh", "授权失败");
                        }
                    }

                    @Override
                    public void onError(UiError uiError) {
                        Log.e("lxh", "用户消息获取失败");
                    }

                    @Override
                    public void onCancel() {
                        Log.e("lxh", "用户消息获取取消");
                    }
                });
            } catch (Exception e) {
                Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(LoginActivity.this, "取消授权", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Code 4097 is the registration result; any other code is passed to the QQ SDK with a fresh
     * BaseUiListener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4097) {
            registerFinished(data);
        } else {
            Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stops the Timer and removes pending handler messages so no tick reaches the dialog button
     * after destruction.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        destroyTimer();
        if (handler != null) {
            handler.removeMessages(WHAT);
            handler = null;
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEventWeChatLogin(WeiXin weiXin) {
    }

    /**
     * Logs in with third-party profile data: openid as username, unionid as password, avatar as
     * remark and nickname as remark1. On success it stores the username and password from the
     * WpUserLogin parsed from the response data, not the values it sent. A null parse result
     * leaves the screen open with no message.
     */
    private void Wechatlogin(WeChatInfo info) {
        RequestParams params = new RequestParams(APICommon.LOGIN);
        params.addBodyParameter("username", info.getOpenid());
        params.addBodyParameter("remark", info.getHeadimgurl());
        params.addBodyParameter("remark1", info.getNickname());
        params.addBodyParameter("password", info.getUnionid());
        params.addBodyParameter("userId", SPUtils.getSingleValue());
        NetWorkHelper.getInstance().requestByXutilsNotCheckResult(LoginActivity.this, params, false, result -> {
            if (result.isSuccess()) {
                Gson gson = new Gson();
                WpUserLogin sduser = gson.fromJson(result.getData(), WpUserLogin.class);
                if (sduser != null) {
                    StorageUtil.saveRegisterInfo(LoginActivity.this, sduser.getUsername(), sduser.getPassword());
                    StorageUtil.saveLoginStatus(LoginActivity.this, true, sduser.getUsername(), sduser.getRemark1());
                    if (StringUtils.isNotBlank(sduser.getRemark1())) {
                    }
                    Toast.makeText(LoginActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    Intent data = new Intent();
                    data.putExtra("isLogin", true);
                    setResult(RESULT_OK, data);
                    Result results = new Result();
                    results.setMessage("login_success");
                    EventBus.getDefault().post(results);
                    finish();
                }
            } else {
                ToastUtil.showToast(LoginActivity.this, "登录失败");
            }
        });
    }

    /**
     * 注册后处理
     */
    private void registerFinished(Intent data) {
        if (data != null) {
            String userName = data.getStringExtra("userName");
            String spPsw = StorageUtil.readPsw(LoginActivity.this, userName);
            String md5Psw = MD5Utils.decode(spPsw);
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(md5Psw)) {
                et_user_name.setText(userName);
                et_psw.setText(md5Psw);
            }
        }
    }

    /**
     * 自定义倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            btnPositive.setClickable(false);
            btnPositive.setTextColor(Color.parseColor("#999999"));
            btnPositive.setText("重新发送(" + millisUntilFinished / 1000 + "秒)");
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            btnPositive.setText("重新发送");
            btnPositive.setClickable(true);
            btnPositive.setTextColor(Color.parseColor("#397FDF"));
        }
    }

    private TimeCount time;

    /*********************************** 首次发送和轮询发送 ***********************************/
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT:
                    long sRecLen = (long) msg.obj;
                    btnPositive.setClickable(false);
                    btnPositive.setTextColor(Color.parseColor("#999999"));
                    btnPositive.setText("重新发送(" + sRecLen + "秒)");
                    if (sRecLen <= 0) {
                        // After this cancel, further schedule calls on timer throw
                        // IllegalStateException, which onShow catches.
                        timer.cancel();//倒计时结束停止倒计时
                        curTime = 0;
                        btnPositive.setText("重新发送");
                        btnPositive.setClickable(true);
                        btnPositive.setTextColor(Color.parseColor("#397FDF"));
                    }
                    break;
            }
        }
    };
}
