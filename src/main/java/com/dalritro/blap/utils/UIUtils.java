/*
 * Screen, color and small device helpers. The ones without a context parameter resolve resources
 * through the application instance, so they work without an activity. The others take an Activity
 * or Context explicitly.
 */
package com.dalritro.blap.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.tool.LanguageParserTool;

public class UIUtils {

    private static Context getContext() {
        return DalriTroApplication.getInstance();
    }

    public static int getColor(int resId) {
        return getContext().getResources().getColor(resId);
    }

    public static int dp2px(int dp) {
        return DensityUtil.dp2px(getContext(), dp);
    }

    /**
     * 屏幕宽度(像素)
     */
    public static int getScreenWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 应用可用的屏幕高度(不含导航栏)
     */
    public static int getScreenHeight() {
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕的真实高度(含状态栏和导航栏)
     */
    public static int getScreentHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * 设置界面背景的透明度，弹出 PopupWindow 时变暗，关闭时恢复为 1
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // alpha ranges from 0, fully transparent, to 1, opaque, and applies to the whole window.
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    public static void Vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // getSystemService can return null when there is no vibrator, and that case is ignored.
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }

    /**
     * 激光地图房间的填充色，房间 n 用第 (n - 1) % 8 个
     */
    public static int[] intColor4(Context context) {
        int[] ids = {R.color.map_room_1, R.color.map_room_2, R.color.map_room_3, R.color.map_room_4,
                R.color.map_room_5, R.color.map_room_6, R.color.map_room_7, R.color.map_room_8};
        // Colors are read in the order of ids, so index 0 holds room 1. For example, room 10 uses
        // (10 - 1) % 8 = 1, the second color.
        int[] colors = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            colors[i] = context.getResources().getColor(ids[i]);
        }
        return colors;
    }

    /**
     * 把截图保存到系统相册
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // insertImage returns the new image's URI as a string, or null on failure, and the success
        // toast is shown only when it is non-null. The title carries the current time in
        // milliseconds and the description is empty.
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "robot_" + System.currentTimeMillis(), "");
        if (url != null) {
            NotificationsUtil.newShow(context, LanguageParserTool.getInstance().getStringValue("CL_CMA_ScreenSuccessful"));
        }
    }
}
