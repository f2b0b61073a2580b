/*
 * Adjusts the status bar through window flags and the decor view's system UI visibility bits.
 * setStateTitle combines them for title pages: the first content child fits system windows so it
 * is padded below the bar, the bar turns transparent with the layout drawn under it, and icons
 * turn dark. Each visibility setter reads the current flags and sets or clears only its own bits,
 * so one call does not undo the others.
 */
package com.ixrero.arrows.common.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏
 */
public class StatusBarUtil {

    /**
     * 通用标题页：透明状态栏，内容留出状态栏高度，深色图标
     */
    public static void setStateTitle(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            // Without fitsSystemWindows, the content would sit under the transparent bar set
            // below.
            content.getChildAt(0).setFitsSystemWindows(true);
        }
        setTranslucent(activity, true);
        setStatusBarDarkTheme(activity, true);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only when FLAG_TRANSLUCENT_STATUS is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set. Window.setStatusBarColor exists from API 21.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * dark 为 true 时状态栏文字图标为深色（6.0 起）
     */
    public static void setStatusBarDarkTheme(Activity activity, boolean dark) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so on older devices this call
        // does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarMode(Activity activity, boolean dark) {
        // Same effect as setStatusBarDarkTheme.
        setStatusBarDarkTheme(activity, dark);
    }

    /**
     * translucent 为 true 时内容延伸到透明状态栏下
     */
    public static void setTranslucent(Activity activity, boolean translucent) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (translucent) {
            setStatusBarColor(activity, Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            // Turning translucency off clears only LAYOUT_FULLSCREEN. LAYOUT_STABLE and the
            // transparent color set earlier stay.
            flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        decor.setSystemUiVisibility(flags);
    }
}
