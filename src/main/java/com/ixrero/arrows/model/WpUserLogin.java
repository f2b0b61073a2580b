/*
 * A read-only login response holding username, password and remark1, with fields filled by the
 * JSON parser.
 */
package com.ixrero.arrows.model;

/**
 * 登录结果（服务器 JSON），remark1 为昵称
 */
public class WpUserLogin {

    private String username;
    private String password;
    private String remark1;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getRemark1() {
        return remark1;
    }
}
