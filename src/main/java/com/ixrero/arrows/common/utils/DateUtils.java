package com.ixrero.arrows.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the current time as yyyy-MM-dd HH:mm:ss, using a new formatter on each call.
 */
public class DateUtils {

    public static String getTodayTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
