/*
 * Static helpers that convert between dp and pixels by screen density, read the status bar height
 * by reflection, resize and reposition views inside a RelativeLayout, divide with decimal
 * rounding, compare dotted version strings in two different ways, format a ratio to two decimals
 * and shorten text to a display width. The methods share no state; VersionComparisons relies on
 * the two private padding helpers below it.
 */
package com.dalritro.blap.tool;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalritro.blap.utils.YRLog;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class PixTool {
    /**
     * dp转换为px
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue){
        // For positive values, adding 0.5f before the int cast rounds to the nearest pixel instead
        // of truncating: at density 3.0, 10.2dp gives 30.6 + 0.5 = 31.1, so 31 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    public static int Px2Dp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }


    //   获取系统状态栏高度
    public static int getStatusBarHeight(Context context) {
        Class<?> dimenClass = null;
        Object dimen = null;
        Field field = null;
        int resourceId = 0, statusBarHeight = 0;
        try {
            // R$dimen is not part of the public SDK, so it is loaded by name; its
            // status_bar_height field holds a resource id that is then resolved to pixels through
            // the app's Resources. Any failure along the way is caught and the method returns 0.
            dimenClass = Class.forName("com.android.internal.R$dimen");
            dimen = dimenClass.newInstance();
            field = dimenClass.getField("status_bar_height");
            resourceId = Integer.parseInt(field.get(dimen).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }


    /**
     * The view must already have RelativeLayout parameters or the cast throws ClassCastException.
     * Values are pixels, and handing the object back through setLayoutParams makes the view lay
     * out again; the three methods below do the same with other fields and leave the margins they
     * don't set as they were.
     */
    public static void getViewPlace(View view, int top, int width, int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                view.getLayoutParams();
        layoutParams.topMargin = top;
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    public static void getViewRightPlace(View view, int top, int right, int width, int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                view.getLayoutParams();
        layoutParams.topMargin = top;
        layoutParams.rightMargin = right;
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    public static void getViewLeftPlace(View view, int left, int width, int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                view.getLayoutParams();
        layoutParams.leftMargin = left;
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    public static void getViewHeighAndWidth(View view, int width, int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }


    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        } else {
            // Double.toString gives the shortest decimal form, so 0.1 enters as exactly 0.1 rather
            // than its binary expansion. div(2, 3, 2) yields 0.67 under HALF_UP; a zero divisor
            // makes divide throw ArithmeticException.
            BigDecimal b1 = new BigDecimal(Double.toString(v1));
            BigDecimal b2 = new BigDecimal(Double.toString(v2));
            return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
    }

    /**
     *比较版本号大小
     */
    public static int VersionComparisons(String version1, String version2) {

        // Each segment is left-padded with zeros to the widest segment of both versions, then the
        // dots are dropped and the digit strings are compared as numbers. When the lengths differ,
        // the longer string is cut to the shorter length first, so "1.2.3" against "1.3" compares
        // 12 with 13 and returns -1. Any failure, including null input, returns 1.
        try {
            // Padding keeps 10 above 9: with width 2, "1.9" becomes 0109 and "1.10" becomes 0110,
            // so 109 against 110 returns -1.
            int width = Math.max(maxSegmentLength(version1), maxSegmentLength(version2));
            String ver1 = padSegments(version1, width);
            String ver2 = padSegments(version2, width);
            if (ver1.length() == ver2.length()) {
                //直接判断数值大小是否相同
                if (ver1.equals(ver2)) {
                    return 0;
                } else {
                    YRLog.e("比较大小ver1=", ver1);
                    YRLog.e("比较大小ver2=", ver2);
                    double v1 = Double.parseDouble(ver1);
                    double v2 = Double.parseDouble(ver2);
                    YRLog.e("比较大小v1=", v1 + "");
                    YRLog.e("比较大小v2=", v2 + "");
                    if (v1 > v2) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            } else if (ver1.length() > ver2.length()) {
                ver1 = ver1.substring(0, ver2.length());
                YRLog.e("比较大小ver1=", ver1);
                YRLog.e("比较大小ver2=", ver2);

                double v1 = Double.parseDouble(ver1);
                double v2 = Double.parseDouble(ver2);
                YRLog.e("比较大小v1=", v1 + "");
                YRLog.e("比较大小v2=", v2 + "");
                if (v1 > v2) {
                    return 1;
                } else if (v1 == v2) {
                    // An equal prefix means the longer version extends the shorter one, so "1.3.1"
                    // against "1.3" cuts 131 to 13, finds 13 equal to 13 and returns 1.
                    return 1;
                } else {
                    return -1;
                }
            } else {
                String shortVer2 = ver2.substring(0, ver1.length());
                YRLog.e("比较大小ver1=", ver2);
                YRLog.e("比较大小ver2=", shortVer2);

                double v1 = Double.parseDouble(ver1);
                double v2 = Double.parseDouble(shortVer2);
                YRLog.e("比较大小v1=", v1 + "");
                YRLog.e("比较大小v2=", v2 + "");
                // Here version1 is the shorter one, so an equal prefix falls through to -1: "1.3"
                // against "1.3.1" returns -1.
                if (v1 > v2) {
                    return 1;
                } else {
                    return -1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    private static int maxSegmentLength(String version) {
        int max = 0;
        for (String part : version.split("\\.")) {
            max = Math.max(max, part.length());
        }
        return max;
    }

    private static String padSegments(String version, int width) {
        StringBuilder sb = new StringBuilder();
        for (String part : version.split("\\.")) {
            // Each segment gets leading zeros up to width and the segments are joined without
            // separators, so "2.15" with width 3 gives "002015".
            for (int i = part.length(); i < width; i++) {
                sb.append('0');
            }
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * 逐段比较版本号大小
     */
    public static int compareVersion(String version1,String version2) {
        // Identical strings return 0 before any parsing; after that every segment goes through
        // Integer.parseInt, so a non-numeric segment throws NumberFormatException to the caller.
        if(version1.equals(version2)) {
            return 0;
        }

        String[] version1Array =version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        Log.e("HomePageActivity","version1Array=="+version1Array.length);
        Log.e("HomePageActivity","version2Array=="+version2Array.length);
        int index = 0;
        // 获取最小长度值
        int minLen =Math.min(version1Array.length, version2Array.length);
        int diff=0;
        String verTag = version1Array[0];
        Log.e("HomePageActivity","verTag2=2222="+verTag);
        // 循环判断每位的大小
        while(index <minLen && (diff = Integer.parseInt(version1Array[index])-Integer.parseInt(version2Array[index]))== 0) {
            index ++;
        }
        Log.e("比较大小minLe=", minLen+"");
        int count=0;
        boolean less=false;
        boolean great=false;
        // 逐位比较，记录比较次数
        for(int i=0;i<minLen;i++){
            count++;
            if(Integer.parseInt(version1Array[i])-Integer.parseInt(version2Array[i])<0){
                less=true;
                break;
            } else if(Integer.parseInt(version1Array[i])-Integer.parseInt(version2Array[i])>0){
                great=true;
                break;
            }
        }
        Log.e("比较大小i=", count+"");
        if(less){
            return -1;
        } else if(great){
            return 1;
        } else{
            // Reached only when all shared segments match; the dot-free digit counts then decide,
            // so "1.2" against "1.2.1" (2 digits against 3) returns -1 and "1.2.0" against "1.2"
            // returns 1.
            String ver1 = version1.replace(".", "");
            String ver2 = version2.replace(".", "");
            int len1=ver1.length();
            int len2=ver2.length();
            if(len1> len2){
                return 1;
            } else if(len1== len2){
                return 1;
            } else if(len1< len2){
                return -1;
            }
        }
        return 1;
    }

    // 将Float保留两位小数
    public static float txfloat(int numerator,int denominator) {
        // Locale.US makes the decimal separator a dot, which Float.parseFloat needs; 2 and 3 give
        // 0.6666667, formatted as "0.67".
        DecimalFormat fnum = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // Casting numerator to float before dividing avoids integer division, so 1 and 3 give 0.33 rather
        // than 0.
        return Float.parseFloat(fnum.format((float)numerator/denominator));
    }


    public static String getText(String text, int sumCount) {
        // TextUtils.isEmpty also covers null, so null or empty text comes back unchanged.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        int referenceLength = 0;
        int cutIndex = 0;
        // ASCII characters (below 128) count as one unit and all others as two; cutIndex records
        // where the running width reaches sumCount, or passes it by one on a two-unit character.
        for (int i = 0; i < text.length(); i++) {
            char temp = text.charAt(i);
            if (temp < 128) {
                referenceLength++;
            } else {
                referenceLength += 2;
            }
            if (sumCount == referenceLength) {
                cutIndex = i;
            } else if (temp >= 128 && sumCount + 1 == referenceLength) {
                cutIndex = i;
            }
        }
        // Text that fits is returned whole; otherwise the character at cutIndex is dropped along
        // with the rest: "abcdef" with sumCount 4 reaches width 4 at index 3 and returns "abc...",
        // and three two-unit characters with sumCount 3 reach width 4 at index 1 and keep only the
        // first character plus "...".
        if (referenceLength <= sumCount) {
            return text;
        }
        return text.substring(0, cutIndex) + "...";
    }

}
