/*
 * Serves UI strings from per-language key-to-text packs. The first use of a language loads its
 * pack from YouRenPreferences into memory, and it stays cached after that. Saving writes to
 * storage first and then replaces the cached copy. Each access first checks that the cache still
 * belongs to the current Application instance.
 */
package com.dalritro.blap.tool;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 界面文字：取服务器下发的当前语言的语言包(key → 文字)。语言包按语言保存在 YouRenPreferences 里，
 * 用到时读进内存。没有这个 key 时返回 null
 */
public class LanguageParserTool {
    private static final String LANGUAGE_VER = "languageVer";
    private static LanguageParserTool instance;
    // 已读进内存的语言包，按语言标识
    private final Map<String, Map<String, String>> languageMap = new HashMap<>();
    // 缓存属于哪个 Application；换了(同一进程里重新创建应用，如测试)就重新从存储读
    private Object owner;

    public static synchronized LanguageParserTool getInstance() {
        if (instance == null) {
            instance = new LanguageParserTool();
        }
        return instance;
    }

    public String getStringValue(String key) {
        // The current language is looked up on every call, so switching languages needs no cache
        // reset.
        return getLanguageData(YouRenPreferences.getCurrentLanguage()).get(key);
    }

    /**
     * 本地这个语言的语言包版本，没有语言包时为 ""
     */
    public String getLanguageVer(String languageCode) {
        String ver = getLanguageData(languageCode).get(LANGUAGE_VER);
        // The version is stored inside the pack itself, under the "languageVer" key.
        return ver == null ? "" : ver;
    }

    /**
     * 保存服务器下发的语言包，替换这个语言原来的语言包
     */
    public synchronized void setLanguageDate(String languageCode, Map<String, String> data) {
        YouRenPreferences.putLanguageData(languageCode, data);
        checkOwner();
        // Copied, so later changes to the caller's map don't reach the cache.
        languageMap.put(languageCode, new HashMap<>(data));
    }

    private synchronized Map<String, String> getLanguageData(String languageCode) {
        checkOwner();
        Map<String, String> data = languageMap.get(languageCode);
        if (data == null) {
            data = YouRenPreferences.getLanguageData(languageCode);
            // The map from storage is cached as returned, without a copy.
            languageMap.put(languageCode, data);
        }
        return data;
    }

    private void checkOwner() {
        // Identity comparison with the current Application; a different instance clears every
        // cached pack.
        if (owner != DalriTroApplication.getInstance()) {
            owner = DalriTroApplication.getInstance();
            languageMap.clear();
        }
    }
}
