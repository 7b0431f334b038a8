/*
 * Checks whether an Activity can still be touched, and throttles rapid clicks using one timestamp
 * shared by all callers.
 */
package com.dalritro.blap.utils;

import android.app.Activity;

public class ActivityUtils {
    // 两次点击之间的最短间隔
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * 界面为空、正在关闭或已销毁时返回 true，此时不能再操作它的控件
     */
    public static boolean isActivityDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * 距离上次点击超过 1 秒返回 true(可以响应)，连续快速点击返回 false
     */
    public static boolean isNotFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        // The time is stored even when a click is rejected. For clicks at 0, 600 and 1300 ms, only
        // the first passes.
        lastClickTime = curClickTime;
        return flag;
    }
}
