/*
 * A mutable profile of a user who logged in through a third party. sex has a setter but no getter,
 * so it is stored but never read back through this class.
 */
package com.ixrero.arrows.model;

/**
 * 第三方登录的用户资料
 */
public class WeChatInfo {

    private String nickname;
    private String headimgurl;
    private String sex;
    /**
     * openid and unionid are separate identifiers. Both are kept as strings and set independently.
     */
    private String openid;
    private String unionid;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
