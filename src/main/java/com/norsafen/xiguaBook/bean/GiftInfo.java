/*
 * Holds one gift a reader can give, with its id, image URL, name and price in book coins, plus a
 * check flag for selection in a list.
 */
package com.norsafen.xiguaBook.bean;

/**
 * 打赏礼物实体对象
 */
public class GiftInfo {
    //礼物id
    private int id;
    //礼物图片
    private String imageurl;
    //礼物名称
    private String name;
    //礼物价格 (书币)
    private int val;
    //是否选中
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVal() {
        return val;
    }

    public void setVal(int val) {
        this.val = val;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Setting the flag on one gift does not clear it on the others; the caller must keep a single
     * selection if one is wanted.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }
}
