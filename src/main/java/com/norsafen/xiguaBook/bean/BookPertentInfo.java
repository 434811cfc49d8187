/*
 * Holds one gift record for a book: the giver's nickname and avatar, the time, the gift name and
 * the count, each behind a plain getter and setter with no checks.
 */
package com.norsafen.xiguaBook.bean;

/**
 * 书籍打赏记录实体对象
 */
public class BookPertentInfo {
    //打赏人昵称
    private String username;
    //打赏人头像
    private String face;
    //打赏时间
    private String gift_time;
    //礼物数量
    private int num;
    //礼物名称
    private String gift_name;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    /**
     * The time is kept as the string it arrived in and is never parsed, so its format is whatever
     * the filling code supplies.
     */
    public String getGift_time() {
        return gift_time;
    }

    public void setGift_time(String gift_time) {
        this.gift_time = gift_time;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }
}
