/*
 * Switches an activity's window to playback mode: full screen, the screen kept on, and the status
 * and navigation bars hidden.
 */
package app.arrows.core.base.helper;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * 播放页窗口：全屏、隐藏导航栏、保持屏幕常亮
 */
public class WindowHelper {

    public static void apply(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // IMMERSIVE_STICKY lets a swipe show the bars for a moment without clearing these hide
        // flags, so the bars go away again by themselves.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
