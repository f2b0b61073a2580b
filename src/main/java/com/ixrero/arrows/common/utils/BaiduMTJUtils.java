/*
 * Reports one occurrence of a named event with a label to the statistics SDK.
 */
package com.ixrero.arrows.common.utils;

import android.content.Context;

import com.baidu.mobstat.StatService;

/**
 * 百度统计事件
 */
public class BaiduMTJUtils {

    public static void add(Context context, String eventId, String label) {
        StatService.onEvent(context, eventId, label, 1);
    }
}
