/*
 * Strips blanks with one regex class; form feeds and full-width spaces stay.
 */
package com.norsafen.xiguaBook.util;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 去掉空格、制表符、回车和换行，null 返回 ""
     */
    public static String replaceBlank(String str) {
        if (str == null) {
            return "";
        }
        return str.replaceAll("[ \\t\\r\\n]", "");
    }
}
