/*
 * Shows a short toast through the application context, and does nothing when the given context is
 * null.
 */
package com.dalritro.blap.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息(Toast)
 */
public class NotificationsUtil {

    public static void newShow(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
