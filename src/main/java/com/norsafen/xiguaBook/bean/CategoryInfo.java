package com.norsafen.xiguaBook.bean;

/**
 * 书籍所属的类别 (Gson 按 categoryList 的 key 填充)
 */
public class CategoryInfo {
    //类别名
    private String categoryName;

    /**
     * There is no setter; the field stays null unless Gson fills it.
     */
    public String getCategoryName() {
        return categoryName;
    }
}
