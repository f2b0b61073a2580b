/*
 * Hides chosen page elements in an X5 WebView by running a script in the current page.
 */
package com.ixrero.arrows.common.utils;

import com.tencent.smtt.sdk.WebView;

/**
 * 浏览器辅助
 */
public class BrowUtils {

    // 需要屏蔽的页面元素（顶部导航条、广告块）
    private static final String SHIELD_SELECTORS = ".ntop-nav,.ad,.ads,.advert,.adsbygoogle";

    /**
     * 屏蔽页面元素
     */
    public static void shieldEle(WebView view) {
        if (view == null) return;
        // The script hides only the elements that exist when it runs, so content added to the page
        // later stays visible unless this is called again.
        view.loadUrl("javascript:(function(){var l=document.querySelectorAll('" + SHIELD_SELECTORS + "');"
                + "for(var i=0;i<l.length;i++){l[i].style.display='none';}})();");
    }
}
