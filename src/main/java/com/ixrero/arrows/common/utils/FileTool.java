/*
 * Treats a file as media when FileType classes its extension as video or audio.
 */
package com.ixrero.arrows.common.utils;

/**
 * 文件判断
 */
public class FileTool {

    /**
     * 音视频文件（可以边下边播）
     */
    public static boolean isMediaFile(String fileName) {
        String type = FileType.fileType(fileName);
        return "视频".equals(type) || "音频".equals(type);
    }
}
