/*
 * Plain data holder for one book category: name, hot flag (0 not hot, 1 hot), id, sort position,
 * picture and a list of description strings. Values pass straight through the getter and setter
 * pairs with no checks. The description list is stored and returned as the same reference, so a
 * caller that changes it changes this object's list too.
 */
package com.norsafen.xiguaBook.bean;

import java.util.List;

/**
 * 类别表
 */
public class CategoryBean {
    //类别名
    private String categoryName;
    //类别热门 (0 不热门  1热）
    private int categoryHot;
    //类别id
    private int categoryID;
    //类别排序
    private int categorySort;
    //类别图片
    private String categrotyPic;
    //类别详情
    private List<String> categrotyDesc;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getCategoryHot() {
        return categoryHot;
    }

    public void setCategoryHot(int categoryHot) {
        this.categoryHot = categoryHot;
    }

    public int getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(int categoryID) {
        this.categoryID = categoryID;
    }

    public int getCategorySort() {
        return categorySort;
    }

    public void setCategorySort(int categorySort) {
        this.categorySort = categorySort;
    }

    public String getCategrotyPic() {
        return categrotyPic;
    }

    public void setCategrotyPic(String categrotyPic) {
        this.categrotyPic = categrotyPic;
    }

    public List<String> getCategrotyDesc() {
        return categrotyDesc;
    }

    public void setCategrotyDesc(List<String> categrotyDesc) {
        this.categrotyDesc = categrotyDesc;
    }

    /**
     * Prints every field in declaration order for logging. A null name or picture shows as 'null'
     * inside the quotes.
     */
    @Override
    public String toString() {
        return "CategoryBean{" +
                "categoryName='" + categoryName + '\'' +
                ", categoryHot=" + categoryHot +
                ", categoryID=" + categoryID +
                ", categorySort=" + categorySort +
                ", categrotyPic='" + categrotyPic + '\'' +
                ", categrotyDesc=" + categrotyDesc +
                '}';
    }
}
