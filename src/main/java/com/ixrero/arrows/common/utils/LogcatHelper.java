/*
 * Writes errors to logcat and appends them to a daily text file. It is a lazily created singleton,
 * and log(Throwable) becomes log(String) by turning the stack trace into text. File output starts
 * only once FileCommon.TOP_DIR is set; before that, only logcat gets the message.
 */
package com.ixrero.arrows.common.utils;

import android.util.Log;

import com.ixrero.arrows.common.global.FileCommon;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志：输出到 logcat，并追加到 FileCommon.LOG_FOLDER 下按天分的文件
 */
public class LogcatHelper {

    private static final String TAG = "arrows";
    private static LogcatHelper instance;

    public static synchronized LogcatHelper getInstance() {
        if (instance == null) {
            instance = new LogcatHelper();
        }
        return instance;
    }

    public void log(Throwable throwable) {
        log(Log.getStackTraceString(throwable));
    }

    /**
     * synchronized so that lines appended from different threads do not interleave.
     */
    public synchronized void log(String message) {
        Log.e(TAG, message);
        if (FileCommon.TOP_DIR == null) return;
        // The same timestamp is used for the file name and the line prefix, so a line written
        // around midnight goes into the file for its own date.
        Date now = new Date();
        File dir = new File(FileCommon.LOG_FOLDER);
        if (!dir.exists()) dir.mkdirs();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now);
        // The file is opened in append mode, giving one log-<yyyy-MM-dd>.txt per day.
        try (FileWriter writer = new FileWriter(new File(dir, "log-" + day + ".txt"), true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINA).format(now) + " " + message + "\n");
        } catch (IOException e) {
            // A write failure goes to logcat only, since calling log again here would recurse.
            Log.e(TAG, "write log file failed", e);
        }
    }
}
