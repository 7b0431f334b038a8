/*
 * Holds one lazily built, process-wide list of pending request strings; getIntance creates it on
 * first call under the class lock, ignoring its context, and cleanList empties the list under the
 * instance lock.
 */
package com.dalritro.blap.module.deviceinfor.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 等待机器状态通知的请求列表，结束或暂停清扫时清空
 */
public class DeviceStatusNotifyReq {
    private static DeviceStatusNotifyReq instance;
    private final List<String> reqList = new ArrayList<>();

    private DeviceStatusNotifyReq() {
    }

    public static synchronized DeviceStatusNotifyReq getIntance(Context context) {
        if (instance == null) {
            instance = new DeviceStatusNotifyReq();
        }
        return instance;
    }

    public synchronized void cleanList() {
        reqList.clear();
    }
}
