/*
 * Makes a language code the app's current language. The code is always saved as the current one,
 * and for type "1" it is also stored as the user's chosen Language, with a flag marking that a
 * language was set. A Locale is then built from the code and pushed into the given context's
 * Resources configuration.
 */
package com.dalritro.blap.tool;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.login.bean.Language;

import java.util.Locale;

/**
 * 切换应用语言
 */
public class LanguageSetTool {

    /**
     * 把 languageCode(如 "en"、"fr"、"zh-CN")设为当前语言，界面文字随之取这个语言的语言包，
     * 系统资源也换成这个语言。type "1" 是用户在语言设置里选的，会记下来，下次启动照用
     */
    public static void setLanguage(Context context, String languageCode, String type) {
        YouRenPreferences.saveCurrentLanguage(languageCode);
        if ("1".equals(type)) {
            Language language = new Language();
            language.setLanguageCode(languageCode);
            YouRenPreferences.storeLanguage(context, language);
            YouRenPreferences.saveIsSetLanguage(context, true);
        }
        // "zh-CN" and "zh_CN" both become Locale("zh", "CN"), while "en" has one part and becomes
        // Locale("en"). Any parts after the second are dropped.
        String[] parts = languageCode.split("[-_]");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
