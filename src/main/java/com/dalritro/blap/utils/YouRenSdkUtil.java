/*
 * Holds shared static request parameters and resolves server settings. getServerValue first checks
 * the JVM system property with the same key, then falls back to a properties file that is loaded
 * from assets once and cached. If loading fails the cache holds whatever was read, possibly
 * nothing, and any missing key resolves to an empty string. The remaining methods are independent
 * helpers for language codes, foreground state and the store package.
 */
package com.dalritro.blap.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.module.login.bean.Language;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * SDK 公共参数与服务器地址。
 * 服务器地址来自 assets/server.properties（http.url、im.host、im.port），同名的系统属性优先。
 */
public class YouRenSdkUtil {
    public static String IMEI = null;
    public static String VERSION_CODE = "";
    public static String VERSION_NAME = "";
    public static String APPKEY = "YOUR_APP_KEY";
    public static String CHANNEL = "googlePlay";
    public static String BL_AREA = "";
    public static String JSESSIONID = "";
    // 3DES 密钥（24 字节）
    public static String SIGNKEY = "dalritro#blap#sign#key#1";
    public static String ACCOUNT = "";

    private static final String SERVER_FILE = "server.properties";
    /**
     * Loaded lazily by loadServerProperties and never reloaded once set.
     */
    private static Properties serverProperties;

    /**
     * 按系统地区给出语言包的语言标识，如 "en-US" → "en"
     */
    public static String judgeLanguageCode(String localType, String language) {
        // Only the part before the first dash is kept, so "zh-Hans-CN" gives "zh". Without a dash,
        // including when localType is null, the language argument is returned unchanged.
        if (localType != null && localType.contains("-")) {
            return localType.substring(0, localType.indexOf("-"));
        }
        return language;
    }

    /**
     * 应用是否在后台
     */
    public static boolean isRunInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // A null process list is treated as running in the background.
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts as foreground; visible or service importance
                // still reports background.
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // If no process entry matches this package, the app also counts as in the background.
        return true;
    }

    /**
     * 渠道对应的应用商店包名
     */
    public static String getChannelPackageName() {
        // Any other channel, including a null CHANNEL, maps to the default store package.
        if ("samsung".equals(CHANNEL)) {
            return "com.sec.android.app.samsungapps";
        }
        return "com.android.vending";
    }

    /**
     * 接口域名
     */
    public static String getUrl(String tag, String msg) {
        String url = getServerValue("http.url");
        // Logs the resolved URL under the caller's tag before returning it. An empty string means
        // neither source defined http.url.
        YRLog.e(tag, msg + "=" + url);
        return url;
    }

    /**
     * IM 服务器地址
     */
    public static String getIMUrl() {
        return getServerValue("im.host");
    }

    /**
     * IM 服务器端口
     */
    public static int getIMPort() {
        // A missing im.port resolves to an empty string, so parseInt throws NumberFormatException,
        // as it does for any non-numeric value.
        return Integer.parseInt(getServerValue("im.port").trim());
    }

    /**
     * 服务器下发的可选语言（逗号分隔，如 "en,fr"）转成语言列表
     */
    public static List<Language> getLanguage(Context context, String showLanguage) {
        List<Language> list = new ArrayList<>();
        // Entries are trimmed and empty ones are skipped, so " en, ,fr" yields two languages, en
        // and fr. A null showLanguage throws.
        for (String code : showLanguage.split(",")) {
            if (!code.trim().isEmpty()) {
                Language language = new Language();
                language.setLanguageCode(code.trim());
                list.add(language);
            }
        }
        return list;
    }

    private static String getServerValue(String key) {
        String value = System.getProperty(key);
        // An empty system property is treated as absent, so the file value is used instead.
        if (value != null && !value.isEmpty()) {
            return value;
        }
        return loadServerProperties().getProperty(key, "");
    }

    private static synchronized Properties loadServerProperties() {
        if (serverProperties == null) {
            Properties properties = new Properties();
            try {
                InputStream in = DalriTroApplication.getInstance().getAssets().open(SERVER_FILE);
                properties.load(in);
                in.close();
            } catch (Exception e) {
                // The exception is printed and swallowed, and the cache is still set below, so a
                // failed load is not retried.
                e.printStackTrace();
            }
            serverProperties = properties;
        }
        return serverProperties;
    }
}
