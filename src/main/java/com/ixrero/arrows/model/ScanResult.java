/*
 * A mutable description of one torrent file found on local storage.
 */
package com.ixrero.arrows.model;

/**
 * 扫描到的本地种子文件
 */
public class ScanResult {

    private String fileName;
    /** 所在目录 */
    private String filePath;
    /**
     * The creation time is stored as text rather than as a date or number type.
     */
    private String createTime;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
