/*
 * Writes Base64 text as a binary file, creating the folder if needed.
 */
package com.ixrero.arrows.common.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件写入
 */
public class FileUtils {

    /**
     * 把服务器给的种子内容（Base64 文本）写成 dirPath/fileName
     */
    public static void getFile(String content, String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!dir.exists()) dir.mkdirs();
        // The file is opened before decoding, so invalid Base64 leaves an empty file behind after
        // the error is logged.
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(Base64.decode(content, Base64.DEFAULT));
        } catch (IOException | IllegalArgumentException e) {
            LogcatHelper.getInstance().log(e);
        }
    }
}
