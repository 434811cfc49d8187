/*
 * Plain data holder with the same four chapter fields as BookChapterInfo: order number, name,
 * upload time and free flag (0 free, 1 paid). The two are separate types, so one cannot stand in
 * for the other without copying the fields across.
 */
package com.norsafen.xiguaBook.bean;

public class SectionOrder {
    //章节id
    private int sectionOrder;
    //章节名称
    private String sectionName;
    //上传时间
    private String sectionUpTime;
    //0免费 1收费
    private int sectionIsFree;

    public int getSectionOrder() {
        return sectionOrder;
    }

    public void setSectionOrder(int sectionOrder) {
        this.sectionOrder = sectionOrder;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getSectionUpTime() {
        return sectionUpTime;
    }

    public void setSectionUpTime(String sectionUpTime) {
        this.sectionUpTime = sectionUpTime;
    }

    public int getSectionIsFree() {
        return sectionIsFree;
    }

    public void setSectionIsFree(int sectionIsFree) {
        this.sectionIsFree = sectionIsFree;
    }
}
