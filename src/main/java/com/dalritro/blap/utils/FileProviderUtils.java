/*
 * Sets an Intent's data and MIME type. On Android 7.0 and above it also adds grant flags so the
 * receiving app can read, and optionally write, the uri.
 */
package com.dalritro.blap.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public class FileProviderUtils {

    /**
     * 设置 Intent 的数据和类型，7.0 以上同时授予对方读(和写)这个 uri 的权限
     */
    public static void setIntentDataAndType(Context context, Intent intent, String type, Uri uri, boolean writeAble) {
        intent.setDataAndType(uri, type);
        // Below 7.0 no flags are added and the uri is passed as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
    }
}
