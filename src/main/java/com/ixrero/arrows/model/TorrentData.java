/*
 * One file row in the choose-files dialog. The constructor fixes name, size and position, and
 * bCheck is the only mutable state, starting false.
 */
package com.ixrero.arrows.model;

/**
 * 选择文件对话框中的一个文件
 */
public class TorrentData {

    private String name;
    private long size;
    private int position;
    private boolean bCheck;

    public TorrentData(String name, long size, int position) {
        this.name = name;
        this.size = size;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public int getPosition() {
        return position;
    }

    public boolean isbCheck() {
        return bCheck;
    }

    public void setbCheck(boolean bCheck) {
        this.bCheck = bCheck;
    }
}
