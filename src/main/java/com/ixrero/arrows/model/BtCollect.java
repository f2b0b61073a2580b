/*
 * Bean with an int id, a path, a remark, a time kept as a string, and a boolean select flag.
 */
package com.ixrero.arrows.model;

/**
 * 收藏的种子（表 bt_collect）
 */
public class BtCollect {

    private int id;
    private String path;
    private String remark;
    private String time;
    /**
     * Starts false on each new object and changes only through setSelect.
     */
    private boolean select;

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
