/*
 * Reports the primary external storage's total and free bytes as readable size strings from
 * StatFs.
 */
package com.ixrero.arrows.common.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

/**
 * 手机存储空间（下载目录所在的外部存储）
 */
public class MemInfoUtils {

    /**
     * The capacity of the whole volume, formatted for the given context's locale.
     */
    public static String getSysTotalSize(Context context) {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return Formatter.formatFileSize(context, statFs.getTotalBytes());
    }

    public static String getSystemAvailableSize(Context context) {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // The bytes available to this app, which can be less than the free bytes on the volume.
        return Formatter.formatFileSize(context, statFs.getAvailableBytes());
    }
}
