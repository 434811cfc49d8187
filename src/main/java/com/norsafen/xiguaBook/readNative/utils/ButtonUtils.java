/*
 * Rate-limits clicks through one static timestamp shared by all callers, so a press on any button
 * within 500 ms of the last accepted click anywhere is rejected; a rejected click does not move
 * the timestamp.
 */
package com.norsafen.xiguaBook.readNative.utils;

import android.os.SystemClock;

/**
 * 防止按钮连续点击
 */
public class ButtonUtils {

    //两次点击的最短间隔 (毫秒)
    private static final long DIFF = 500;
    //上一次被放行的点击时间
    private static long lastClickTime = 0;

    /**
     * 距上一次被放行的点击不足 500 毫秒时返回 true (这次点击应被忽略)，否则记下本次时间并返回 false
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < DIFF) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
