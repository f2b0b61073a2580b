/*
 * One file of a download task, as a mutable bean. taskId and torrentPath can be written here but
 * have no getters.
 */
package com.ixrero.arrows.model;

/**
 * 任务中的一个文件（名为 "jf_ad_data" 的条目 filePath 存放广告 JSON）
 */
public class DlDetailInfo {

    private String name;
    private String size;
    /**
     * This is a boxed Long, so unlike the int addinfoId it can hold null.
     */
    private Long taskId;
    /**
     * For the ad entry this holds JSON text rather than a path, so check the name before treating
     * the value as a file.
     */
    private String filePath;
    private String torrentPath;
    private int addinfoId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setTorrentPath(String torrentPath) {
        this.torrentPath = torrentPath;
    }

    public int getAddinfoId() {
        return addinfoId;
    }

    public void setAddinfoId(int addinfoId) {
        this.addinfoId = addinfoId;
    }
}
