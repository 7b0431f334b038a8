/*
 * Holds an int code and a message fixed at construction. There are no setters, so an instance
 * stays the same after it is handed to a callback.
 */
package com.dalritro.blap.module.common.bean;

/**
 * 请求失败时交给回调的错误码和错误信息
 */
public class YRErrorCode {
    private int errorCode;
    private String errorMsg;

    public YRErrorCode(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
