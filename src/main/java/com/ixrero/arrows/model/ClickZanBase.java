/*
 * Declares the columns shared by the three like-record tables. Each subclass only adds its xUtils
 * @Table name, so every table gets the same id, Cid, clickNum and isclick columns.
 */
package com.ixrero.arrows.model;

import org.xutils.db.annotation.Column;

/**
 * 点赞记录的共同列（RecommendDB）
 */
public abstract class ClickZanBase {

    /**
     * The database generates this row key on insert. It has no getter or setter here.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;

    @Column(name = "Cid")
    private int Cid;

    @Column(name = "clickNum")
    private int clickNum;

    /** 1 已点赞 */
    @Column(name = "isclick")
    private int isclick;

    public int getCid() {
        return Cid;
    }

    public void setCid(int cid) {
        Cid = cid;
    }

    public int getClickNum() {
        return clickNum;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public int getIsclick() {
        return isclick;
    }

    public void setIsclick(int isclick) {
        this.isclick = isclick;
    }
}
