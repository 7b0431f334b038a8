/*
 * Lists the installed apps that can open this app's store details page.
 */
package com.dalritro.blap.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class BaonaUtils {

    /**
     * 手机上能打开本应用商店详情页(market://)的应用商店包名
     */
    public static List<String> getPackageList(Context context) {
        List<String> packages = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : infos) {
            String packageName = info.activityInfo.packageName;
            // One store can offer several matching activities, so each package name is added only
            // once.
            if (!packages.contains(packageName)) {
                packages.add(packageName);
            }
        }
        return packages;
    }
}
