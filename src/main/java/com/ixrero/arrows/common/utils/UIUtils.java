/*
 * Hides the navigation bar in sticky immersive mode by adding two flags to the decor view's system
 * UI visibility, keeping flags already set.
 */
package com.ixrero.arrows.common.utils;

import android.app.Activity;
import android.view.View;

public class UIUtils {

    /**
     * 隐藏底部导航栏，上滑时临时出现
     */
    public static void hideBottomMenu(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // With IMMERSIVE_STICKY, a swipe shows the bar only for a while, and HIDE_NAVIGATION stays
        // set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
