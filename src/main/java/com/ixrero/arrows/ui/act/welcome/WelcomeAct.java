/*
 * Alternative welcome screen built on BaseActivity's hooks. initData sets fullscreen, initView
 * starts a one-second Handler poll, and processLogic fires the version and inform requests. The
 * poll waits for bGetUpdate, which only the version request's onSuccess sets, and then opens
 * MainAct. It forwards the launch Intent only when its "intent_type" extra is "add". initInform is
 * static and is also called from SplashActivity.
 */
package com.ixrero.arrows.ui.act.welcome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.global.APICommon;
import com.ixrero.arrows.common.utils.DataParseTools;
import com.ixrero.arrows.common.utils.LogcatHelper;
import com.ixrero.arrows.common.utils.NetWorkHelper;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.model.Result;
import com.ixrero.arrows.ui.act.MainAct;
import com.ixrero.arrows.ui.base.BaseActivity;

import org.apache.commons.lang3.StringUtils;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class WelcomeAct extends BaseActivity {

    /**
     * Written by the version callback and read by the handler; it is the only condition that ends
     * the wait.
     */
    private boolean bGetUpdate = false;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Only a successful update response ends the wait; after onError this keeps
                // re-posting until the activity is destroyed.
                if(bGetUpdate){
                    String intent_type = getIntent().getStringExtra("intent_type");
                    // isNotBlank rejects null before equals is called, so a missing extra takes
                    // the else branch.
                    if (StringUtils.isNotBlank(intent_type) && intent_type.equals("add")) {
                        Intent intent = WelcomeAct.this.getIntent();
                        intent.setClass(WelcomeAct.this, MainAct.class);
                        startActivity(intent);
                    } else {
                        // Uses BaseActivity's Class overload rather than the launch Intent, so the
                        // incoming extras are not forwarded here.
                        startActivity(MainAct.class);
                    }
                    finish();
                }else{
                    handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
                }
            }
        }
    };

    @Override
    protected int getContentId() {
        return R.layout.ac_welcome;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //已有任务被带到前台时直接关闭
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // No early return; the poll posted in initView is dropped by onDestroy's
            // removeCallbacksAndMessages once the finish completes.
            finish();
        }
    }

    @Override
    public void initView() {
        handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
    }

    @Override
    public void initListen() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the re-posting loop and keeps queued messages from touching a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void processLogic() {
        // Only catches exceptions thrown while building or sending the requests; the callbacks run
        // later, outside this try.
        try{
            initVersion();
            initInform();
        }catch (Exception e1){
            e1.printStackTrace();
        }
    }

    /**
     * Clears "inform" first, so readers see "" until a response arrives.
     */
    public static void initInform() {
        SPUtils.putData("inform", "");

        String versionCode = SPUtils.getAppVersionName();

        RequestParams xParams = NetWorkHelper.getInstance().getXParams(APICommon.VERSION_INFORM);
        xParams.addBodyParameter("versionCode", versionCode);

        NetWorkHelper.getInstance().requestByXutils(xParams, result -> {
            String data = result.getData();
            // The condition is true only for null, since null is also blank. Example: null stores
            // "", while "  " is stored as is.
            if (data == null && StringUtils.isBlank(data)) {
                SPUtils.putData("inform", "");
            } else {
                SPUtils.putData("inform", data);
            }
        });

    }

    private void initVersion() {

        // Same flow as SplashActivity.initVersion: "data" is reset and filled only by a successful
        // response with non-blank data.
        SPUtils.putData("data", "");
        String versionCode = SPUtils.getAppVersionName();

        RequestParams xParams = NetWorkHelper.getInstance().getXParams(APICommon.UPDATE_VERSION);
        xParams.addBodyParameter("versionCode", versionCode);

        x.http().post(xParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String o) {
                try {
                    Result result = DataParseTools.gson.fromJson(o, Result.class);
                    if (result.isSuccess()) {
                        if (StringUtils.isNotBlank(result.getData())) {
                            SPUtils.putData("data", result.getData());
                        }
                    }
                } catch (Exception e) {
                    LogcatHelper.getInstance().log(e);
                }

                // Set whatever the parse outcome, so any HTTP success lets the handler proceed.
                bGetUpdate = true;
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.longToast(WelcomeAct.this, "网络错误，请您开启网络后，重启app");
                LogcatHelper.getInstance().log((Exception) throwable);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
