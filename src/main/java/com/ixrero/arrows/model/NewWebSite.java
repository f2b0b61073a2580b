/*
 * A read-only site name and URL pair. Both stay null unless the parser fills them.
 */
package com.ixrero.arrows.model;

/**
 * 导航网站（服务器 JSON）
 */
public class NewWebSite {

    private String website_name;
    private String url;

    public String getWebsite_name() {
        return website_name;
    }

    public String getUrl() {
        return url;
    }
}
