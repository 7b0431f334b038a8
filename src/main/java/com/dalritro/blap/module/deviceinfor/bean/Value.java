/*
 * Holds four strings from a push: its type, a clear id, an error record id and an error code.
 * clearId is the kind of id getRobotClearRecordInfo in DeviceInforApi takes. Each field stays null
 * when absent.
 */
package com.dalritro.blap.module.deviceinfor.bean;

public class Value {
    private String pushType;
    private String clearId;
    private String errRecordId;
    private String errorCode;

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getClearId() {
        return clearId;
    }

    public void setClearId(String clearId) {
        this.clearId = clearId;
    }

    public String getErrRecordId() {
        return errRecordId;
    }

    public void setErrRecordId(String errRecordId) {
        this.errRecordId = errRecordId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
