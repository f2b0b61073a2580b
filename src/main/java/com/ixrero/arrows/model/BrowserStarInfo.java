/*
 * Plain bean with an int id and two strings for a site's name and URL, reached only through its
 * getters and setters.
 */
package com.ixrero.arrows.model;

/**
 * 书签 / 浏览记录（表 bt_browser_star、bt_history_tb）
 */
public class BrowserStarInfo {

    private int id;
    private String websiteName;
    private String websiteUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWebsiteName() {
        return websiteName;
    }

    public void setWebsiteName(String websiteName) {
        this.websiteName = websiteName;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }
}
