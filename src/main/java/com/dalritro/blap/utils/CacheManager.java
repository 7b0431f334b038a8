/*
 * A process-wide key-value store shared through one eagerly created instance. Entries last only
 * while the process runs, and the function list is kept under a fixed internal key.
 */
package com.dalritro.blap.utils;

import com.dalritro.blap.module.login.bean.GoodFunDate;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

/**
 * 进程内的缓存：当前机器的功能列表和配网过程中的临时数据
 */
public class CacheManager {
    private static final String GOOD_FUN_DATE_LIST = "GOOD_FUN_DATE_LIST";
    private static final CacheManager instance = new CacheManager();
    private final Map<String, Object> cache = new HashMap<>();

    public static CacheManager getInstance() {
        return instance;
    }

    public void put(String key, Object value) {
        cache.put(key, value);
    }

    public Object get(String key) {
        return cache.get(key);
    }

    public Object remove(String key) {
        return cache.remove(key);
    }

    public void clear() {
        cache.clear();
    }

    /**
     * 保存当前打开的机器支持的功能
     */
    public void saveGoodFunDateList(List<GoodFunDate> list) {
        // Keeps the list object passed in, and the getter returns that same object, so later
        // changes to it show up for every caller.
        cache.put(GOOD_FUN_DATE_LIST, list);
    }

    /**
     * 没保存过时返回空列表
     */
    @SuppressWarnings("unchecked")
    public List<GoodFunDate> getGoodFunDateList() {
        Object list = cache.get(GOOD_FUN_DATE_LIST);
        if (list == null) {
            // A new empty list is returned on each call and is not stored, so adding to it leaves
            // the cache unchanged.
            return new ArrayList<>();
        }
        return (List<GoodFunDate>) list;
    }
}
