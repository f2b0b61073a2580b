/*
 * Carries the content of one error report as six strings. Only getters exist, so each field stays
 * null unless something writes it directly, as a JSON mapper does.
 */
package com.ixrero.arrows.model;

/**
 * 错误上报内容
 */
public class ErrorMessage {

    private String error_detail;
    private String error_model;
    private String error_system;
    private String channel_version;
    private String app_version;
    private String error_remark;

    public String getError_detail() {
        return error_detail;
    }

    public String getError_model() {
        return error_model;
    }

    public String getError_system() {
        return error_system;
    }

    public String getChannel_version() {
        return channel_version;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getError_remark() {
        return error_remark;
    }
}
