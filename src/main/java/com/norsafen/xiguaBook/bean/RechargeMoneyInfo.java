/*
 * Describes one recharge option. It holds an id, the amount paid and the bonus amount in whole
 * yuan, and the book coins and bonus coins it grants, both kept as strings. Setters store values
 * as given, with no checks.
 */
package com.norsafen.xiguaBook.bean;

/**
 * 充值金额实体对象
 */

public class RechargeMoneyInfo {

    private String id;
    //充值金额  元
    private int moneyNum;
    //赠送金额  元
    private int awardMoney;
    //能获得的书币
    private String bookCoin;
    private String awardBookCoin;
    /**
     * Plain flag that stays false until setCheck changes it. Its accessors follow the JavaBean
     * boolean naming isCheck and setCheck.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }


    public int getAwardMoney() {
        return awardMoney;
    }

    public void setAwardMoney(int awardMoney) {
        this.awardMoney = awardMoney;
    }

    public String getBookCoin() {
        return bookCoin;
    }

    public void setBookCoin(String bookCoin) {
        this.bookCoin = bookCoin;
    }

    public String getAwardBookCoin() {
        return awardBookCoin;
    }

    public void setAwardBookCoin(String awardBookCoin) {
        this.awardBookCoin = awardBookCoin;
    }
}
