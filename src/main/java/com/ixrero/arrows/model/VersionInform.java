package com.ixrero.arrows.model;

/**
 * 公告（服务器 JSON），type_name 为 "string" 或 "donate"
 */
public class VersionInform {

    private String message;
    private String type_name;

    public String getMessage() {
        return message;
    }

    public String getType_name() {
        return type_name;
    }
}
