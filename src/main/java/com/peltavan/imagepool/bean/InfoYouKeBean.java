/*
 * Visitor profile with avatar, nickname, username and mobile strings; only nickname and mobile
 * have setters, so avatar and username can only be read through this class.
 */
package com.peltavan.imagepool.bean;

/**
 * 游客信息（H5 回传）
 */
public class InfoYouKeBean {
    private String avatar;
    private String nickname;
    private String username;
    private String mobile;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
