/*
 * Maps a file name's extension to a Chinese category label. getSuffix extracts the lowercase
 * extension and is checks it against comma lists, taking the first list that matches. Anything not
 * listed gets the uppercase extension plus "文件".
 */
package com.ixrero.arrows.common.utils;

import java.util.Locale;

/**
 * 按扩展名给出文件类型（中文）
 */
public class FileType {

    public static String fileType(String fileName) {
        String suffix = getSuffix(fileName);
        // 文件夹由调用方按 isDirectory 判断，这里只看文件名
        if (suffix.isEmpty()) return "未知";
        // For example "a.tar.gz" gives "gz" and lands in the archive list further down.
        if (is(suffix, "mp4,mkv,avi,rmvb,rm,flv,wmv,mov,mpg,mpeg,m4v,3gp,ts,webm,vob,asf,f4v")) return "视频";
        if (is(suffix, "mp3,wav,flac,aac,ape,ogg,wma,m4a")) return "音频";
        if (is(suffix, "jpg,jpeg,png,gif,bmp,webp")) return "图片";
        if (is(suffix, "txt,doc,docx,xls,xlsx,ppt,pptx,pdf,epub,chm,html,htm")) return "文档";
        if (is(suffix, "srt,ass,ssa,sub,idx")) return "字幕";
        if (is(suffix, "zip,rar,7z,tar,gz,bz2,xz,iso")) return "压缩包";
        if (is(suffix, "apk")) return "安装包";
        if (is(suffix, "exe,msi")) return "程序";
        if (is(suffix, "torrent")) return "种子";
        // ".bashrc" has the extension "bashrc", so the result is "BASHRC文件".
        return suffix.toUpperCase(Locale.ROOT) + "文件";
    }

    /**
     * 小写扩展名，没有时返回 ""
     */
    static String getSuffix(String fileName) {
        if (fileName == null) return "";
        int index = fileName.lastIndexOf('.');
        // Uses the last dot, and a name ending in "." counts as having no extension.
        if (index < 0 || index == fileName.length() - 1) return "";
        return fileName.substring(index + 1).toLowerCase(Locale.ROOT);
    }

    private static boolean is(String suffix, String list) {
        // Commas are added to both ends so "mp" cannot match inside "mp4".
        return ("," + list + ",").contains("," + suffix + ",");
    }
}
