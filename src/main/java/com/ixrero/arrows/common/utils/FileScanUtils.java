/*
 * Finds .torrent files by walking FileCommon.SCAN_PATH recursively and turns each into a
 * ScanResult with its name, parent directory and formatted last-modified time. Progress goes
 * through the caller's Handler: what 1 carries each directory name as it is entered, and what 2
 * marks the end of a scan that found files. copyFile copies bytes only when the target does not
 * exist yet.
 */
package com.ixrero.arrows.common.utils;

import android.os.Handler;
import android.os.Message;

import com.ixrero.arrows.common.global.FileCommon;
import com.ixrero.arrows.model.ScanResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FileScanUtils {


    public static List<ScanResult> getScanResult(Handler handler) {
        File file = new File(FileCommon.SCAN_PATH);

        // 遍历所有包含.torrent后缀的文件
        List<File> files = new ArrayList<>();
        List<File> btFile = getBtFile(file,files,handler);
        // A missing root, an unreadable root or no matches returns null without sending message 2,
        // so callers must treat null as an empty, finished scan.
        if(btFile == null || btFile.size() == 0){
            return null;
        }

        // 结果列表对象
        List<ScanResult> resultList = new ArrayList<>();
        for (File f: btFile) {
            ScanResult scanResult = new ScanResult();
            scanResult.setFileName(f.getName());
            scanResult.setFilePath(f.getParent());
            Calendar cal= Calendar.getInstance();
            Long crateTime =  f.lastModified();
            if(crateTime == null){
                scanResult.setCreateTime(null);
            }else{
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                cal.setTimeInMillis(crateTime);
                scanResult.setCreateTime(sdf.format(cal.getTime()));
            }
            resultList.add(scanResult);
        }

        handler.sendEmptyMessage(2);
        return resultList;
    }

    /**
     * 遍历所有包含.torrent后缀的文件
     */
    public static List<File> getBtFile(File file,List<File> files, Handler handler) {
        // Recursion shares one files list: each level adds to it and returns it, so the top call's
        // result holds every match. A null from a subdirectory that cannot be listed is ignored
        // and the walk goes on.
        if (file == null || !file.exists()) {
            return null;
        }

        // 获取子目录文件列表
        File[] listFiles = file.listFiles();
        if (listFiles == null) {
            return null;
        }

        // 遍历目录下所有文件
        for (File f : listFiles) {
            // 是文件,进行下一步判断
            if (f.isFile()) {
                String fileName = f.getName();

                if(fileName.endsWith(".torrent")){
                    files.add(f);
                }
                // 是路径,进行递归
            } else if (f.isDirectory()) {
                // The directory name is sent before descending, so the receiver sees directories
                // in walk order; the suffix match is case-sensitive, so .TORRENT files are
                // skipped.
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = f.getName();
                handler.sendMessage(message);
                getBtFile(f, files,handler);
            }
        }

        return files;
    }

    public static void copyFile(String oldPath, String newPath) throws IOException {
        File file = new File(newPath);
        // An existing target is left untouched and no error is raised; otherwise bytes are copied
        // in 1024-byte chunks until read returns -1.
        if(!file.exists()){
            // Both streams are closed also when opening the target, a read or a write fails.
            try (FileInputStream ins = new FileInputStream(oldPath);
                 FileOutputStream out = new FileOutputStream(newPath)) {
                byte[] b = new byte[1024];
                int n=0;
                while((n=ins.read(b))!=-1){
                    out.write(b, 0, n);
                }
            }
        }
    }
}
