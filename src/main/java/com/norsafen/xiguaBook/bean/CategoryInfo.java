package com.norsafen.xiguaBook.bean;

/**
 * 书籍所属的类别 (Gson 按 categoryList 的 key 填充)
 */
public class CategoryInfo {
    //类别id
    private int categoryID;
    //类别名
    private String categoryName;

    public int getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
