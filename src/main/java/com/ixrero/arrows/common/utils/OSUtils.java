/*
 * Detects the phone maker and checks or opens this app's notification settings.
 */
package com.ixrero.arrows.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * 机型与系统设置
 */
public class OSUtils {

    public static boolean isMiui() {
        // Compares Build.MANUFACTURER ignoring case.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isNotificationEnabled(Context context) {
        // Reflects whether the user has blocked all notifications for this app.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置（8.0 以下打开应用详情）
     */
    public static void openPermissionSetting(Context context) {
        Intent intent;
        // From API 26 on, the notification settings page can be opened directly; older versions
        // open the app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        // Needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Some systems have no screen for this intent, so the user is asked to go to settings
            // by hand.
            ToastUtil.showToast(context, "无法打开设置，请到系统设置中开启通知");
        }
    }
}
