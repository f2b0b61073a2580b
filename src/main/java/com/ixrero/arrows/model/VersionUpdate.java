/*
 * A read-only update notice from the server. is_update chooses between an optional and a forced
 * update, and update_version_url says where the new package is fetched from.
 */
package com.ixrero.arrows.model;

/**
 * 版本更新信息（服务器 JSON），is_update 0 可选，1 强制
 */
public class VersionUpdate {

    private int is_update;
    private String message;
    private String update_version;
    private String update_version_url;

    public int getIs_update() {
        return is_update;
    }

    public String getMessage() {
        return message;
    }

    public String getUpdate_version() {
        return update_version;
    }

    public String getUpdate_version_url() {
        return update_version_url;
    }
}
