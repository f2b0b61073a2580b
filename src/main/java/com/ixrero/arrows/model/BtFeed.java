/*
 * Holds the fields shared by the three feed entry kinds, read from server JSON. There are no
 * setters, so each field keeps its Java default (null or 0) unless the parser fills it.
 */
package com.ixrero.arrows.model;

/**
 * 推荐 / 冷门 / 影评 三种信息流条目的共同字段（服务器 JSON）
 */
public class BtFeed {

    private int id;
    /** 1 视频，2 图片，3 文章，4 间隔，5 文字 */
    private int type;
    private String username;
    private String headimg;
    private String introduce;
    private String content;
    /** 图片地址，以 "%%%" 分隔 */
    private String photo;
    /** 视频预览图 */
    private String remark;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the joined string as it is, so showing one entry per image means splitting it on the
     * separator.
     */
    public String getPhoto() {
        return photo;
    }

    public String getRemark() {
        return remark;
    }
}
