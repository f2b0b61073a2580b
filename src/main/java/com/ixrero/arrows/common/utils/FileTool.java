package com.ixrero.arrows.common.utils;

/**
 * 文件判断
 */
public class FileTool {

    private static final String MEDIA_SUFFIX = ",mp4,mkv,avi,rmvb,rm,flv,wmv,mov,mpg,mpeg,m4v,3gp,ts,webm,vob,asf,f4v,"
            + "mp3,wav,flac,aac,ape,ogg,wma,m4a,";

    /**
     * 音视频文件（可以边下边播）
     */
    public static boolean isMediaFile(String fileName) {
        String suffix = FileType.getSuffix(fileName);
        return !suffix.isEmpty() && MEDIA_SUFFIX.contains("," + suffix + ",");
    }
}
