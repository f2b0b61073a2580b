/*
 * Two string fields, type and linkUrl, each with a plain getter and setter and no default value.
 */
package com.ixrero.arrows.model;

/**
 * 详情页广告（fastjson 解析，需要 setter）
 */
public class BtBigSword {

    /** "0" 打开淘宝 */
    private String type;
    private String linkUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
