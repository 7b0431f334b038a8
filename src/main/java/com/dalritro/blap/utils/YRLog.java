/*
 * Thin wrappers over android.util.Log that substitute a default tag and the text "null" for null
 * arguments.
 */
package com.dalritro.blap.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class YRLog {
    private static final String TAG = "YRLog";

    public static void e(String tag, String msg) {
        // Log 不接受 null 的内容
        Log.e(tag == null ? TAG : tag, msg == null ? "null" : msg);
    }

    public static void iOpen(String msg) {
        Log.i(TAG, msg == null ? "null" : msg);
    }
}
