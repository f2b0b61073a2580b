/*
 * Turns an incoming content Uri into a file path by trying, in order, a file scheme, primary
 * external-storage documents, the media _data column, and finally a copy into the torrent folder.
 */
package com.ixrero.arrows.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.ixrero.arrows.common.global.FileCommon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 外部传入文件的路径
 */
public class ImportUtils {

    /**
     * Uri 对应的文件路径：file 直接取路径，外部存储文档按 id 拼路径，其余查 _data 列，
     * 都取不到时（如邮件附件）把内容复制成种子目录下的 .torrent 文件
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.externalstorage.documents".equals(uri.getAuthority())) {
            // A document id looks like "primary:Download/a.torrent", which maps to <external
            // storage>/Download/a.torrent; other volumes fall through to the query.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // Query failures are only logged, so the copy fallback still runs.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            LogcatHelper.getInstance().log(e);
        }
        // The copy is named after the current time in milliseconds, so two imports within the same
        // millisecond would use the same file.
        File file = new File(FileCommon.TORRENT_FOLDER, System.currentTimeMillis() + ".torrent");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // The loop ends when read returns 0 or -1.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (Exception e) {
            LogcatHelper.getInstance().log(e);
        }
        // Reached when both the query and the copy fail, for example when the provider returns no
        // stream.
        return uri.getPath();
    }
}
