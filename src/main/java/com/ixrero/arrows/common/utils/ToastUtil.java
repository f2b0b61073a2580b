/*
 * Shows toasts from any thread. Each public method picks a duration and calls toast, which uses
 * the application context and posts to the main looper when it is called from another thread.
 */
package com.ixrero.arrows.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示，任意线程可调用
 */
public class ToastUtil {

    public static void showToast(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    public static void longToast(Context context, String message) {
        toast(context, message, Toast.LENGTH_LONG);
    }

    public static void show(Context context, String message) {
        toast(context, message, Toast.LENGTH_SHORT);
    }

    private static void toast(Context context, String message, int duration) {
        // A null context or null message is ignored.
        if (context == null || message == null) return;
        // The application context keeps the toast from holding an Activity. The passed context is
        // used only when getApplicationContext() returns null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable show = () -> Toast.makeText(app, message, duration).show();
        // On the main thread the toast shows at once. From other threads it is posted to the main
        // looper and shown later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
