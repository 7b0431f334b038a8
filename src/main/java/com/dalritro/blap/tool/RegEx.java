/*
 * Checks account text against an email pattern and a mobile-number pattern. Both checks reject
 * null text.
 */
package com.dalritro.blap.tool;

import java.util.regex.Pattern;

/**
 * 账号格式校验
 */
public class RegEx {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    // 可带国际区号的 + 号，6 到 15 位数字
    private static final Pattern MOBILE = Pattern.compile("^\\+?\\d{6,15}$");

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isMobileNO(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }
}
