/*
 * Plain data holder pairing an invited friend's user name with the time they came, both kept as
 * strings.
 */
package com.norsafen.xiguaBook.bean;

/**
 * 邀请好友实体对象
 */

public class InvitationFriendInfo {

    private String userName;
    private String comeTime;

    public String getComeTime() {
        return comeTime;
    }

    public void setComeTime(String comeTime) {
        this.comeTime = comeTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
