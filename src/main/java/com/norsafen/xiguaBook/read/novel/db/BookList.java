package com.norsafen.xiguaBook.read.novel.db;

/**
 * 本地书籍记录 (书架、推荐页只把它当作字段类型，没有用到任何成员)
 */
public class BookList {
}
