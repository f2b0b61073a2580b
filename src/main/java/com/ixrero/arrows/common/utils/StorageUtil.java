/*
 * Reads and writes login and registration data in the private "loginInfo" preferences file, which
 * is separate from the "initData" file SPUtils uses. Login state is a boolean plus the user name.
 * Each registered password is stored under a key equal to its user name, so readPsw and
 * isExistUserName look it up by that name. An email address with its send time and a warning text,
 * plus named integer values, share the same file, and every write uses commit so it finishes
 * before the method returns.
 */
package com.ixrero.arrows.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixrero.arrows.ApplicationData;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class StorageUtil {
    public static String readLoginUserName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        // Empty string when no user name has been saved.
        return sp.getString("login_info_name", "");
    }

    public static void saveLoginStatus(Context context, boolean status, String userName, String nickName) {
        SharedPreferences sp = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isLogin", status);
        editor.putString("login_info_name", userName);
        editor.commit();
    }

    public static void exitLoginStatus(Context context, boolean status, String userName, String nickName) {
        SharedPreferences sp = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Writes the same two keys as saveLoginStatus, so the stored state after logout depends on
        // the status the caller passes.
        editor.putBoolean("isLogin", status);
        editor.putString("login_info_name", userName);
        editor.commit();
    }

    public static String readLoginNickName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        // Returns the stored user name, or "" when it is blank; no separate nickname key is read.
        String username = readLoginUserName(context);
        if (StringUtils.isBlank(username)) {
            return "";
        }
        return username;
    }

    public static boolean readLoginStatus(Context context) {
        SharedPreferences sp = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        return sp.getBoolean("isLogin", false);
    }

    public static String readPsw(Context context, String userName) {
        SharedPreferences sp = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        return sp.getString(userName, "");//""为默认值
    }

    public static void saveLoginStatus(Context context, boolean status, String userName) {
        SharedPreferences sp = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isLogin", status);
        editor.putString("login_info_name", userName);
        editor.commit();
    }

    public static boolean isExistUserName(Context context, String userName) {
        boolean has_userName = false;
        SharedPreferences sp = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        String spPsw = sp.getString(userName, "");//传入用户名获取密码
        //判断密码是否为空
        if (!TextUtils.isEmpty(spPsw)) {
            // Any non-empty stored password counts as an existing account.
            has_userName = true;
        }
        return has_userName;
    }

    public static void saveRegisterInfo(Context context, String userName, String psw) {
        SharedPreferences sp = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        //存入用户名和密码
        editor.putString(userName, psw);//key,value
        // A later call with the same user name replaces the earlier password.
        editor.commit();
    }

    public static void saveDateByxml(Context context, String email) {

        SharedPreferences sp = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("email", email);
        // Stored in whole seconds since the epoch; integer division drops the milliseconds, so
        // 1234567 ms becomes 1234.
        editor.putLong("click_send_date", new Date().getTime() / 1000);
        editor.putString("warn", "邮件可能被屏蔽,请注意垃圾箱");
        editor.commit();
    }


    public static Map<String, Object> readDateEmail(Context context) {
        Map<String, Object> map = new HashMap<>();
        SharedPreferences sp = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        map.put("email",sp.getString("email", ""));
        // Missing values come back as "" and 0L; the time is a boxed Long in seconds, as
        // saveDateByxml writes it.
        map.put("click_send_date",sp.getLong("click_send_date", 0));
        map.put("warn",sp.getString("warn", ""));
        return map;
    }

    public static void saveRefkey(Context context, Integer key, String keyName) {
        SharedPreferences sp = context.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The Integer is unboxed here, so passing null throws a NullPointerException.
        editor.putInt(keyName, key);
        editor.commit();
    }

    public static Integer getRefkey(Context context, String keyName) {
        SharedPreferences sp = ApplicationData.globalContext.getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        // Returns 0 for a name never saved.
        return sp.getInt(keyName, 0);
    }
}
