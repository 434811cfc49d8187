/*
 * Data holder for one book as shown in lists and on the bookshelf: identity, text fields, counts,
 * purchase options, bookmark and categories. Each value is read and written through plain
 * accessors with no validation. The exception is the setCategoryList overload taking a JSONArray,
 * which converts the array into CategoryInfo objects with Gson. The edit and check flags hold
 * bookshelf editing state rather than book data.
 */
package com.norsafen.xiguaBook.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;

/**
 * 书籍实体对象
 */
public class BookInfo {

    //书籍id
    private int bookID;
    //书名
    private String bookName;
    //作者
    private String author;
    //封面图片地址
    private String cover;
    //简介
    private String intro;
    //推荐语
    private String describe;
    //板块
    private int block;
    //原名
    private String originName;
    //连载状态 (1 完结)
    private int serial;
    //来源
    private String source;
    //创建时间
    private String createTime;
    //总字数
    private int wordTotalNum;
    //总字数
    private int word_total_num;
    //是否免费
    private int isFree;
    //章节花费
    private int sectionSpendnum;
    //阅读人数
    private int readNum;
    //男生阅读人数
    private int mReadNum;
    //女生阅读人数
    private int wReadNum;
    //收藏人数
    private int followNum;
    //男生收藏人数
    private int mFollowNum;
    //女生收藏人数
    private int wFollowNum;
    //是否展示
    private int isDisplay;
    //章节序号
    private int secorders;
    //发送序号
    private int send_orders;
    //是否整本购买 (1 整本)
    private int is_single_pay;
    //整本价格
    private int single_money;
    //书签所在章节名称
    private String sectionName;
    //书签 (上次阅读的章节)
    private int bookMark;
    //类别
    private List<CategoryInfo> categoryList;
    //书架是否处于编辑状态
    private boolean edit;
    //书架编辑时是否选中
    private boolean check;

    /**
     * The id is an int; no value is reserved for an unset book, so an instance not yet filled
     * returns 0.
     */
    public int getBookID() {
        return bookID;
    }

    public void setBookID(int bookID) {
        this.bookID = bookID;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * From here through setSingle_money, the fields have setters only; this class exposes no
     * getters for them.
     */
    public void setBlock(int block) {
        this.block = block;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Two fields hold the total word count, one per spelling; each setter writes only its own
     * field, so setting one leaves the other unchanged.
     */
    public void setWordTotalNum(int wordTotalNum) {
        this.wordTotalNum = wordTotalNum;
    }

    public void setWord_total_num(int word_total_num) {
        this.word_total_num = word_total_num;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public void setSectionSpendnum(int sectionSpendnum) {
        this.sectionSpendnum = sectionSpendnum;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setMReadNum(int mReadNum) {
        this.mReadNum = mReadNum;
    }

    public void setWReadNum(int wReadNum) {
        this.wReadNum = wReadNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public void setMFollowNum(int mFollowNum) {
        this.mFollowNum = mFollowNum;
    }

    public void setWFollowNum(int wFollowNum) {
        this.wFollowNum = wFollowNum;
    }

    public void setIsDisplay(int isDisplay) {
        this.isDisplay = isDisplay;
    }

    public void setSecorders(int secorders) {
        this.secorders = secorders;
    }

    public void setSend_orders(int send_orders) {
        this.send_orders = send_orders;
    }

    public void setIs_single_pay(int is_single_pay) {
        this.is_single_pay = is_single_pay;
    }

    public void setSingle_money(int single_money) {
        this.single_money = single_money;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    /**
     * The bookmark is a chapter number, and it is paired with sectionName for the same chapter.
     */
    public int getBookMark() {
        return bookMark;
    }

    public void setBookMark(int bookMark) {
        this.bookMark = bookMark;
    }

    public List<CategoryInfo> getCategoryList() {
        return categoryList;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to that list show up here.
     */
    public void setCategoryList(List<CategoryInfo> categoryList) {
        this.categoryList = categoryList;
    }

    //由 JSON 数组填充类别；没有 categoryList 时保持原样
    public void setCategoryList(JSONArray categoryList) {
        // A null array keeps the existing list, while an empty array "[]" replaces it with an
        // empty list. Calling setCategoryList with a bare null literal does not compile, because
        // it matches both overloads; a cast is needed.
        if (categoryList != null) {
            // The anonymous TypeToken subclass keeps the generic type List<CategoryInfo> at
            // runtime, which erasure would otherwise lose, so Gson builds CategoryInfo objects
            // instead of maps.
            Type listType = new TypeToken<List<CategoryInfo>>() {
            }.getType();
            // Gson matches each element's keys to CategoryInfo field names and ignores the rest;
            // for example, [{"categoryName":"A","x":1}] yields one CategoryInfo whose name is "A".
            this.categoryList = new Gson().fromJson(categoryList.toString(), listType);
        }
    }

    /**
     * Both flags default to false and are never set from server data in this class; callers toggle
     * them while the bookshelf is being edited.
     */
    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
