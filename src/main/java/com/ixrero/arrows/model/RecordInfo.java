/*
 * A mutable record of one download-history row, with a getter and a setter for each of its five
 * fields.
 */
package com.ixrero.arrows.model;

/**
 * 下载记录（表 bt_download_record）
 */
public class RecordInfo {

    private int id;
    private String fileName;
    private String fileUrl;
    /**
     * This is a boxed Integer, so an unset type reads as null, not 0. AddTorrentViewModel stores 1
     * here for magnet links.
     */
    private Integer dataType;
    private String endTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public Integer getDataType() {
        return dataType;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
