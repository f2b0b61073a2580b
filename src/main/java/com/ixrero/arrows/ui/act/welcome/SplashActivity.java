/*
 * Shows a full-screen splash, starts several background requests that clear and then refill
 * shared-preference keys, and then forwards to MainAct. The requests are the search state, the new
 * search data, the inform text via WelcomeAct.initInform, and the version data. A Handler polls
 * once a second, sharing the bGetUpdate field with the version callback and reading the
 * "sys_cof_data_search_state" preference. The wait ends when that key is non-blank or the version
 * request has succeeded. Notch handling is chosen by OSUtils.isMiui(), and onDestroy removes
 * pending messages so the loop stops with the activity.
 */
package com.ixrero.arrows.ui.act.welcome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixrero.arrows.R;
import com.ixrero.arrows.common.global.APICommon;
import com.ixrero.arrows.common.utils.DataParseTools;
import com.ixrero.arrows.common.utils.LogcatHelper;
import com.ixrero.arrows.common.utils.NetWorkHelper;
import com.ixrero.arrows.common.utils.OSUtils;
import com.ixrero.arrows.common.utils.SPUtils;
import com.ixrero.arrows.common.utils.ToastUtil;
import com.ixrero.arrows.common.utils.UIUtils;
import com.ixrero.arrows.model.Result;
import com.ixrero.arrows.ui.act.MainAct;

import java.lang.reflect.Method;

import org.apache.commons.lang3.StringUtils;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SplashActivity extends Activity {

    /**
     * Set to true only in the version request's onSuccess, even when parsing fails or the result
     * is not a success. onError leaves it false.
     */
    boolean bGetUpdate = false;

    @SuppressLint("HandlerLeak")
    private Handler mhandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only one ever posted, both from onCreate and from the re-post
            // below.
            if (msg.what == 1) {
                String sys_cof_data_search_state = SPUtils.getData("sys_cof_data_search_state", "");
                // Example: the key is still "" and no version response has arrived, so it re-posts
                // after 1000 ms. Once either condition changes, it moves on.
                if (StringUtils.isBlank(sys_cof_data_search_state) && !bGetUpdate) {
                    mhandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    // Reuses the launching Intent, so its extras and flags reach MainAct; setClass
                    // only changes the target.
                    Intent intent = SplashActivity.this.getIntent();
                    intent.setClass(SplashActivity.this, MainAct.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setContentView(R.layout.activity_splash);

        // MIUI devices get the reflection-based flags; all others use the API 28 cutout mode.
        if (!OSUtils.isMiui()) {
            setGoogleNotch();
        } else {
            setMIUINotch();
        }

        UIUtils.hideBottomMenu(this);

        // getSearchState clears the key before sending, so the poll cannot pass on a value left
        // from an earlier launch.
        getSearchState();
        getNewSearch();
        WelcomeAct.initInform();

        initVersion();

        //已有任务被带到前台时直接关闭
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // The requests above have already been sent, so they still write their preferences
            // even though this screen closes without polling.
            finish();
            return;
        }
        // First check one second after creation.
        mhandler.sendEmptyMessageDelayed(1, 1000);
    }


    private void initVersion() {

        // Cleared first, so "data" stays "" unless a successful response carries non-blank data.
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

                // Reached for any HTTP success, including unparsable or unsuccessful bodies, so
                // any answer ends the wait.
                bGetUpdate = true;
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // The toast asks the user to enable the network and restart. Because bGetUpdate
                // stays false, leaving the splash then depends on the search-state key.
                ToastUtil.longToast(SplashActivity.this, "网络错误，请您开启网络后，重启app");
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

    /**
     * Static so other screens can refresh the same key; the splash handler polls the value it
     * stores.
     */
    public static void getSearchState() {
        SPUtils.putData("sys_cof_data_search_state", "");
        RequestParams xParams = NetWorkHelper.getInstance().getXParamsContainsCreateTime(APICommon.GET_SYS_DATA);
        xParams.addBodyParameter("sys_key", "search_state");
        NetWorkHelper.getInstance().requestByXutils(xParams, result ->
                SPUtils.putData("sys_cof_data_search_state", result.getData())
        );
    }

    /**
     * 启动时获取搜索页数据（网址JSON%%%热词1,热词2），存入 search_data_new_list
     */
    public static void getNewSearch() {
        // Unlike getSearchState, the key is not cleared first, so an earlier value stays readable
        // until a response overwrites it.
        RequestParams xParams = NetWorkHelper.getInstance().getXParams(APICommon.GET_NEW_SEARCH);
        NetWorkHelper.getInstance().requestByXutils(xParams, result ->
                SPUtils.putData("search_data_new_list", result.getData())
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy", "onDestroy");
        //移除所有消息，防止内存泄漏
        mhandler.removeCallbacksAndMessages(null);
    }

    // 谷歌刘海屏
    private void setGoogleNotch() {
        // layoutInDisplayCutoutMode exists from API 28; SHORT_EDGES lets the window extend into
        // the cutout along the short edges.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    // MIUI刘海屏
    private void setMIUINotch() {
        int flag = 0x00000100 | 0x00000200 | 0x00000400;
        try {
            // Looked up by reflection because addExtraFlags is not part of the public Window API.
            // If it is missing, the exception is caught and only logged.
            Method method = Window.class.getMethod("addExtraFlags", int.class);
            method.invoke(getWindow(), flag);
        } catch (Exception e) {
            Log.i("launch", "addExtraFlags not found.");
        }
    }
}
