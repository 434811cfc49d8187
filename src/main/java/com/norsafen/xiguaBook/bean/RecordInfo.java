/*
 * One row of a user history list, where type picks the kind: 0 recharge, 1 reading, 2 spending. A
 * single class carries the fields for all three kinds. Nothing ties a field to a type, so fields
 * that were never set keep their defaults of 0 or null. Callers should check type before reading
 * kind-specific fields. Recharge money is counted in fen, unlike the whole-yuan amounts in
 * RechargeMoneyInfo.
 */
package com.norsafen.xiguaBook.bean;

public class RecordInfo {

    //0充值记录，1阅读记录, 2消费金额
    private int type;
    //充值金额  分
    private int rechargeMoney;
    //能获得的书币
    private int bookCoin;
    //充值时间
    private String rechargeTime;

    //阅读记录
    private String cover;
    //阅读时间
    private String readTime;
    //标题名称
    private String bookName;

    /**
     * bookID and buyLastTime are plain values with no comment of their own, and no code links them
     * to any particular type.
     */
    private int bookID;
    private String buyLastTime;
    //消费时间
    private String createTime;
    //消费详情
    private int costBKmoney;
    //消费的 章节order
    private int sectionOrder;
    //消费的章节名称
    private String sectionName;
    //消费的章节数量
    private int buyScetionNum;

    public int getBuyScetionNum() {
        return buyScetionNum;
    }

    public void setBuyScetionNum(int buyScetionNum) {
        this.buyScetionNum = buyScetionNum;
    }

    public int getBookID() {
        return bookID;
    }

    public void setBookID(int bookID) {
        this.bookID = bookID;
    }

    public String getBuyLastTime() {
        return buyLastTime;
    }

    public void setBuyLastTime(String buyLastTime) {
        this.buyLastTime = buyLastTime;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getSectionOrder() {
        return sectionOrder;
    }

    public void setSectionOrder(int sectionOrder) {
        this.sectionOrder = sectionOrder;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    /**
     * Stored apart from buyScetionNum. Neither count is derived from the other, so each must be
     * set on its own.
     */
    public int getSectionSpendNum() {
        return sectionSpendNum;
    }

    public void setSectionSpendNum(int sectionSpendNum) {
        this.sectionSpendNum = sectionSpendNum;
    }


    /**
     * Declared after its accessors. Like every int here, it reads as 0 until set.
     */
    private int sectionSpendNum;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Value in fen, so 600 stands for 6 yuan.
     */
    public int getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(int rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public int getBookCoin() {
        return bookCoin;
    }

    public void setBookCoin(int bookCoin) {
        this.bookCoin = bookCoin;
    }

    public String getRechargeTime() {
        return rechargeTime;
    }

    public void setRechargeTime(String rechargeTime) {
        this.rechargeTime = rechargeTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Spending amount for type 2 records. The setter stores it as given, with no sign or range
     * check.
     */
    public int getCostBKmoney() {
        return costBKmoney;
    }

    public void setCostBKmoney(int costBKmoney) {
        this.costBKmoney = costBKmoney;
    }
}
