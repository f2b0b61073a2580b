/*
 * The common server response shape. Setters let it be built locally too. data is typed as a
 * String, so structured content arrives as text that needs a second parse into its own type.
 */
package com.ixrero.arrows.model;

/**
 * 服务器返回的统一结构 {"code":200,"success":true,"message":"...","data":"..."}，
 * 也作为 EventBus 事件（只用 message）。
 */
public class Result {

    private boolean success;
    private int code;
    private String message;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
