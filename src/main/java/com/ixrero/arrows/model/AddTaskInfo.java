/*
 * Holds one bt_download_info row as a Serializable bean. DlTaskHelper.query fills it column by
 * column, and DlTaskHelper's insert and update statements read it back.
 */
package com.ixrero.arrows.model;

import java.io.Serializable;

/**
 * 下载任务，对应表 bt_download_info
 */
public class AddTaskInfo implements Serializable {

    /**
     * Table row id, which stays 0 on a new object until it is read from the database.
     */
    private int id;
    /**
     * Set to 0 in the table by DlTaskHelper.updateTaskIdToZero.
     */
    private long taskId;
    private String fileSavePath;
    /**
     * DlTaskHelper.insertOrUpdate looks up an existing row by this value, and a null hash always
     * leads to an insert.
     */
    private String torrentHash;
    private String torrentPath;
    private int engineType;
    private String selectFileSize;
    /**
     * When insertOrUpdate writes the row, a value of 0 or less is replaced by the current time.
     */
    private long lastTime;
    private String deselectIndexs;
    /** 1 下载中，2 已完成 */
    private int state;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public String getTorrentHash() {
        return torrentHash;
    }

    public void setTorrentHash(String torrentHash) {
        this.torrentHash = torrentHash;
    }

    public String getTorrentPath() {
        return torrentPath;
    }

    public void setTorrentPath(String torrentPath) {
        this.torrentPath = torrentPath;
    }

    public int getEngineType() {
        return engineType;
    }

    public void setEngineType(int engineType) {
        this.engineType = engineType;
    }

    /**
     * True only for engine type 1, so any other value, including the default 0, gives false.
     */
    public boolean isEngineTypeOne() {
        return engineType == 1;
    }

    public String getSelectFileSize() {
        return selectFileSize;
    }

    public void setSelectFileSize(String selectFileSize) {
        this.selectFileSize = selectFileSize;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public String getDeselectIndexs() {
        return deselectIndexs;
    }

    public void setDeselectIndexs(String deselectIndexs) {
        this.deselectIndexs = deselectIndexs;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
