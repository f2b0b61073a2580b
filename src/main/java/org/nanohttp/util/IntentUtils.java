/*
 * Opens a file in another app by building an ACTION_VIEW intent whose MIME type comes from the
 * file extension. getFileUri supplies the URI form that the running Android version accepts.
 */
package org.nanohttp.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 用其他应用打开文件
 */
public class IntentUtils {

    /**
     * 按扩展名取 MIME 类型（未知时 "*\/*"），以 ACTION_VIEW 打开；没有能打开的应用时抛出异常
     */
    public static void openFile(Context context, File file) {
        String name = file.getName();
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity context start the viewer; the read grant gives the
        // receiving app access to a content Uri from getFileUri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(getFileUri(context, file), type == null ? "*/*" : type);
        context.startActivity(intent);
    }

    /**
     * 交给其他应用的文件 Uri：7.0 起经 FileProvider 的 content Uri，之前为 file Uri
     */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            // FileProvider only returns a Uri when this authority matches a provider declared in
            // the manifest and the file lies under one of its configured paths; otherwise it
            // throws.
            return FileProvider.getUriForFile(context, "com.zenvivo.kd.fileProvider", file);
        }
        return Uri.fromFile(file);
    }
}
