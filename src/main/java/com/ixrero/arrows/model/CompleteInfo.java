/*
 * A plain mutable record of one finished download, with a getter and a setter for each field.
 */
package com.ixrero.arrows.model;

/**
 * 已完成的下载（表 bt_download_complete）
 */
public class CompleteInfo {

    private int id;
    private String fileName;
    /**
     * fileSize and endTime are kept as text, so no size arithmetic or date parsing happens here.
     */
    private String fileSize;
    private String endTime;
    private int addTaskId;
    /**
     * Starts false. It lives on the record itself, so a list that reuses these objects keeps each
     * row's tick with its data.
     */
    private boolean select;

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

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getAddTaskId() {
        return addTaskId;
    }

    public void setAddTaskId(int addTaskId) {
        this.addTaskId = addTaskId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
