/*
 * Keeps the app's settings in the private "initData" preferences file through one shared static
 * handle, and builds helpers on it for device identity, install channel and version, login state,
 * clipboard text, saved search engines and update info. Most helpers read and write through the
 * typed putData and getData overloads at the end. Structured values are stored as Gson JSON or as
 * text joined with "%%%" or "%%%%". The sp field is created when the class first loads, so
 * ApplicationData.globalContext must already be set by then.
 */
package com.ixrero.arrows.common.utils;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ixrero.arrows.ApplicationData;
import com.ixrero.arrows.model.EngineData;
import com.ixrero.arrows.model.VersionUpdate;
import com.ixrero.arrows.model.WebSite;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class SPUtils {

    /**
     * Initialized once at class load from the global context; MODE_PRIVATE limits the file to this
     * app.
     */
    public static SharedPreferences sp = ApplicationData.globalContext.getSharedPreferences("initData", Context.MODE_PRIVATE);
    //根据唯一值取得
    @SuppressLint("CommitPrefEdits")
    public static String getSingleValue() {
        // Builds the id once as model plus ":" plus the Android id, and stores it with the
        // creation time, so later calls return the same string even when getAndroidId would give a
        // different, time-based fallback.
        String singleValue = sp.getString("singleValue", null);
        if (singleValue == null) {
            singleValue = Build.MODEL + ":" + getAndroidId();
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("singleValue", singleValue);
            edit.putString("createTime", DateUtils.getTodayTime());
            // commit writes synchronously, so the value is stored before it is returned.
            edit.commit();
            // clear only marks the editor and is never committed afterward, so the stored keys
            // stay.
            edit.clear();
        }
        return singleValue;
    }


    /**
     * Set only by the first getSingleValue call; empty until then.
     */
    public static String getCreateTime() {
        return sp.getString("createTime", "");
    }

    public static String getCreateTimeAndChannel() {
        // A missing channel appears as the text "null", because string concatenation turns null
        // into "null".
        return getCreateTime() + "%%%" + getChannel();
    }

    public static String getChannel() {
        // Reads the channel from the application's manifest meta-data. It returns null if the
        // package lookup fails or the key is absent.
        ApplicationInfo info = null;
        try {
            info = ApplicationData.globalContext.getPackageManager().
                    getApplicationInfo(ApplicationData.globalContext.getPackageName(),
                            PackageManager.GET_META_DATA);

            // A channel given as a number is read as its digits.
            Object channel = info.metaData.get("BaiduMobAd_CHANNEL");
            return channel == null ? null : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    //获取版本名称
    public static String getAppVersionName() {
        // Returns "" when the name is missing or empty, or when the lookup throws, so callers
        // comparing it never get null.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = ApplicationData.globalContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ApplicationData.globalContext.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            LogcatHelper.getInstance().log(e);
        }
        return versionName;
    }


    public static String getAndroidId() {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(ApplicationData.globalContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            LogcatHelper.getInstance().log("get android id error");
        }
        // The system id is accepted only when it is non-null, at least five characters long and
        // not the one fixed value excluded here. Otherwise the id falls back to "a" plus a
        // timestamp, which changes on every call, which is why getSingleValue stores the first
        // result.
        if (androidId != null && !androidId.equals("9774d56d682e549c") && androidId.length() >= 5) {
            return androidId;
        } else {
            return "a" + getDeviceIdByDate();
        }
    }

    public static String getDeviceIdByDate() {
        // Builds "yy/M/d-H:m:s:ms" from the current local time with no zero padding. It takes the
        // last two digits of the year and adds one to the zero-based month.
        Calendar Cld = Calendar.getInstance();
        int YY = Cld.get(Calendar.YEAR);
        int MM = Cld.get(Calendar.MONTH) + 1;
        int DD = Cld.get(Calendar.DAY_OF_MONTH);
        int HH = Cld.get(Calendar.HOUR_OF_DAY);
        int mm = Cld.get(Calendar.MINUTE);
        int SS = Cld.get(Calendar.SECOND);
        int MI = Cld.get(Calendar.MILLISECOND);

        return (YY + "").substring(2, 4) + "/" + MM + "/" + DD + "-" + HH + ":" + mm + ":" + SS + ":" + MI;
    }

    //获取本地版本名称
    public static Double getLocalVersionName(Context ctx) {
        // Parses versionName as a Double, so "3.2" gives 3.2; a package-not-found failure leaves
        // the default 0.0.
        String localVersion = "";
        Double localVersion_do = 0.0;
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;
            localVersion_do = Double.valueOf(localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            LogcatHelper.getInstance().log(e);
        }
        return localVersion_do;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static boolean isLogin() {
        // The stored value "未登录" counts as logged out, the same as no value at all.
        String login_info = getData("login_info", null);
        return login_info != null && !login_info.equals("未登录");
    }

    public static ArrayList<WebSite> getSearchList() {
        try {
            Type type = new TypeToken<ArrayList<WebSite>>() {
            }.getType();
            // Gson returns null when the key was never set, and a parse failure is caught and also
            // ends in null.
            return DataParseTools.gson.fromJson(getData("search_data_list"), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getCliData(Context context) {
        try {
            // From Android 10 the read goes through paste. Earlier versions read the first clip
            // item directly and trim it, and any failure, such as an item without text, ends in
            // "".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return paste();
            } else {
                ClipboardManager cm = (ClipboardManager) ApplicationData.globalContext.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    ClipData cd = cm.getPrimaryClip();
                    if (cd == null) return "";
                    return cd.getItemAt(0).getText().toString().trim();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //android10 认证单独处理
    private static String paste() {
        ClipboardManager manager = (ClipboardManager) ApplicationData.globalContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Checks that a clip exists and has at least one item before item 0 is read.
        if (manager != null && manager.hasPrimaryClip() && manager.getPrimaryClip().getItemCount() > 0) {
            CharSequence addedText = manager.getPrimaryClip().getItemAt(0).getText();
            String addedTextString = String.valueOf(addedText);
            if (!TextUtils.isEmpty(addedTextString)) {
                return addedTextString;
            }
        }
        return "";
    }

    public static void setCurrentSearch(String name, String url) {
        // Name and url are joined with "%%%%", which getCurrentSearch splits back apart.
        putData("current_search_", name + "%%%%" + url);
    }

    public static String[] getCurrentSearch() {
        // Nothing saved yet reads as an empty name and url.
        String current_search = getData("current_search_", "%%%%");
        // The limit -1 keeps trailing empty parts, so the default "%%%%" still yields two elements
        // and s1[1] exists.
        String[] s1 = current_search.split("%%%%", -1);
        // The url is replaced by the part matching a word between two dots, with the dots removed;
        // if the match returned is ".site.", the result is "site".
        String stringByRagular = DataParseTools.getStringByRagular("\\.\\w+\\.", s1[1]);
        String s = stringByRagular.replaceAll("\\.", "");
        s1[1] = s;
        return s1;
    }

    public static void quitLogin() {
        // Writing null under the key makes isLogin read the user as logged out.
        putData("login_info", null);
    }

    public static boolean isVideoState() {
        try {
            // The config lists comma-separated "channel%%%version" pairs, and the method is true
            // only if one pair equals this install's channel and version name. For example,
            // "a%%%1.0,b%%%2.0" matches channel b at version 2.0. The default "无" has no
            // separator, so vStr[1] throws and the catch returns false.
            String[] split1 = getData("sys_cof_data_no_video", "无").split(",");

            for (String s : split1) {
                String[] vStr = s.split("%%%");
                if (vStr[0].equals(getChannel()) && vStr[1].equals(getAppVersionName())) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isSearchState() {
        try {
            // Uses the same pair matching as isVideoState, but against its own config key.
            String[] split1 = getData("sys_cof_data_search_state", "无").split(",");

            for (String s : split1) {
                String[] vStr = s.split("%%%");
                if (vStr[0].equals(getChannel()) && vStr[1].equals(getAppVersionName())) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isVivoOneOpen() {
        // True only on the first call on a device that OSUtils.isVivo reports as matching. The "1"
        // written then makes later calls false, and other devices never write the key.
        String one_open_vivo = getData("one_open_vivo", "");
        boolean vivo = OSUtils.isVivo();
        if (vivo && StringUtils.isBlank(one_open_vivo)) {
            putData("one_open_vivo", "1");
            return true;
        }
        return false;
    }

    /**
     * 获取包名名称
     *
     * @param context
     * @return 当前应用的包名
     */
    public static String getPageName(Context context) {
        try {
            // Returns null if the package lookup throws.
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static Map<String, String> getEngineData() {
        // When nothing is stored, two default engines are seeded and saved; their URLs carry the
        // "kd123" placeholder for the search term.
        String data = getData("getEngineData", "");
        if (StringUtils.isBlank(data)) {
            Map<String, String> datas = new HashMap<>();
            datas.put("bd磁力", "https://m.baidu.com/s?wd=kd123 magnet xt urn btih&si=tieba.com");
            datas.put("微磁力", "https://m.weibo.cn/search?containerid=100103type%3D1%26q%3Dkd123%20magnet%20xt%20urn%20btih");
            putData("getEngineData", DataParseTools.gson.toJson(datas));
            return datas;
        }
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        Map<String, String> map = DataParseTools.gson.fromJson(data, type);
        // Checks the raw JSON text for the second default's name. If it is absent, both defaults
        // are put back, overwriting any stored entries under those names, and the map is saved
        // again.
        if (!data.contains("微磁力")) {
            map.put("bd磁力", "https://m.baidu.com/s?wd=kd123 magnet xt urn btih&si=tieba.com");
            map.put("微磁力", "https://m.weibo.cn/search?containerid=100103type%3D1%26q%3Dkd123%20magnet%20xt%20urn%20btih");
            putData("getEngineData", DataParseTools.gson.toJson(map));
        }
        return map;
    }

    public static void addEngineData(String name, String url) {
        // An existing name is overwritten, because Map.put replaces its value.
        Map<String, String> datas = getEngineData();
        datas.put(name, url);
        putData("getEngineData", DataParseTools.gson.toJson(datas));
    }


    public static void setSearchEngine(EngineData engine) {
        putData("SearchEngine", DataParseTools.gson.toJson(engine));
    }

    public static String getSearchEngineUrl(String searchData) {
        String searchEngine = getData("SearchEngine", "");
        if (StringUtils.isBlank(searchEngine)) {
            // With no engine chosen, the second default engine's URL is used; String.replace swaps
            // every "kd123" for the term.
            return "https://m.weibo.cn/search?containerid=100103type%3D1%26q%3Dkd123%20magnet%20xt%20urn%20btih".replace("kd123", searchData);
        }
        EngineData engineData = DataParseTools.gson.fromJson(searchEngine, EngineData.class);
        return engineData.getUrl().replace("kd123", searchData);
    }

    public static String getSearchEngineName() {
        String searchEngine = getData("SearchEngine", "");
        if (StringUtils.isBlank(searchEngine)) {
            // Matches the default that getSearchEngineUrl falls back to.
            return "微磁力";
        }
        EngineData engineData = DataParseTools.gson.fromJson(searchEngine, EngineData.class);
        return engineData.getName();
    }

    public static VersionUpdate getUpdateInfo() {
        // Reads the JSON array stored under "data" and returns its first entry, or null when the
        // value is blank or absent.
        String data = getData("data");
        if (StringUtils.isBlank(data) || data == null){
        }else{
        Type type = new TypeToken<ArrayList<VersionUpdate>>() {
        }.getType();
        List<VersionUpdate> list = DataParseTools.gson.fromJson(data, type);
        return list.get(0);
        }
        return null;
    }
    /////////////////////////以下为通用方法////////////////////////////////////

    synchronized public static void putData(String key, String value) {
        // Only this String overload is synchronized on the class; the long, int and set overloads
        // are not.
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        // commit blocks until the write finishes, unlike apply.
        edit.commit();
        edit.clear();
    }

    public static void putData(String key, long value) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(key, value);
        edit.commit();
        edit.clear();
    }

    public static void putData(String key, int value) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt(key, value);
        edit.commit();
        edit.clear();
    }

    public static void putSetData(String key, Set<String> value) {
        SharedPreferences.Editor edit = sp.edit();
        edit.putStringSet(key, value);
        edit.commit();
        edit.clear();
    }


    public static String getData(String key) {
        // Returns null for a missing key, unlike the two-argument overloads that take a default.
        return sp.getString(key, null);
    }

    public static String getData(String key, String def) {
        return sp.getString(key, def);
    }

    public static long getData(String key, long def) {
        return sp.getLong(key, def);
    }

    public static int getData(String key, int def) {
        return sp.getInt(key, def);
    }

    public static String getDataNotNull(String key) {
        // A missing key reads as the literal "not null" rather than null.
        return sp.getString(key, "not null");
    }
}
