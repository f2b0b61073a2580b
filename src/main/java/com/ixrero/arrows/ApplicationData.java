/*
 * Holds process-wide state that other utilities read: globalContext and the root folder. On every
 * launch it sets up xUtils first. The statistics, download-engine and X5 setup run only after the
 * stored one_opne_app flag has been set to "1".
 */
package com.ixrero.arrows;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.baidu.mobstat.StatService;
import com.ixrero.arrows.common.utils.SPUtils;
import com.tencent.smtt.sdk.QbSdk;

import org.xutils.x;
import org.zenvivo.retorrentlib.MainApplication;

/**
 * 全局Application：保存全局Context与根目录，初始化xUtils；
 * 用户同意隐私协议后（one_opne_app 为 "1"），每次启动时完成统计、下载引擎与X5内核的初始化。
 */
public class ApplicationData extends Application {

    /**
     * Set in onCreate, so it is null until the Application is created; callers such as
     * DownloadHelper.getMB depend on that order.
     */
    public static Context globalContext;
    public static String ROOT_Folder = Environment.getExternalStorageDirectory().getPath() + "/arrows";

    @Override
    public void onCreate() {
        super.onCreate();
        globalContext = getApplicationContext();
        x.Ext.init(this);
        // A missing key reads as "0", so on a fresh install the three SDK setups below are skipped
        // until the flag has been saved.
        if (SPUtils.getData("one_opne_app", "0").equals("1")) {
            StatService.setAuthorizedState(this, true);
            new MainApplication().onCreate(this);
            QbSdk.initX5Environment(this, null);
        }
    }
}
