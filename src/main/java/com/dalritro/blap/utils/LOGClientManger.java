/*
 * Buffers log lines per tag in memory and hands one tag's whole buffer to BoLoUtils.submitErrorMsg
 * when that tag is uploaded. While interception is on, nothing is buffered and nothing is sent.
 */
package com.dalritro.blap.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 按 tag 收集运行日志，asyncUploadByTag 时把这一组日志上传到服务器。
 * 默认拦截(不上传)，initSoft 返回 lg 为 "1" 时放开
 */
public class LOGClientManger {
    private static final LOGClientManger instance = new LOGClientManger();
    private final Map<String, StringBuilder> logs = new HashMap<>();
    private boolean intercept = true;

    public static LOGClientManger getInstance() {
        return instance;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public synchronized void saveByTag(String tag, String msg) {
        if (intercept) {
            return;
        }
        StringBuilder builder = logs.get(tag);
        if (builder == null) {
            builder = new StringBuilder();
            logs.put(tag, builder);
        }
        builder.append(msg).append('\n');
    }

    public void asyncUploadByTag(String tag) {
        StringBuilder builder;
        synchronized (this) {
            // The buffer is removed before the intercept check, so an upload always clears the tag
            // even when sending is skipped. The message is the tag and a newline, followed by each
            // saved line with its own newline.
            builder = logs.remove(tag);
        }
        if (intercept || builder == null) {
            return;
        }
        BoLoUtils.submitErrorMsg(tag + "\n" + builder);
    }
}
