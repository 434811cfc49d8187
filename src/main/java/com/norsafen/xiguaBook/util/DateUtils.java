/*
 * Compares two date-time strings by parsing both with the pattern yyyy-MM-dd HH:mm and comparing
 * their millisecond values. If either string fails to parse, the error is logged and 0 is
 * returned, the same result as equal times.
 */
package com.norsafen.xiguaBook.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 比较两个 "yyyy-MM-dd HH:mm" 格式的时间
     *
     * @return 1：date1 晚于 date2，-1：date1 早于 date2，0：相同或无法解析
     */
    public static int compareDate(String date1, String date2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        try {
            Date d1 = format.parse(date1);
            Date d2 = format.parse(date2);
            if (d1.getTime() > d2.getTime()) {
                return 1;
            } else if (d1.getTime() < d2.getTime()) {
                return -1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
