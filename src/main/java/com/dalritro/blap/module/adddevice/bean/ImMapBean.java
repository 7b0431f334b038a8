/*
 * Carries four strings: appKey, authCode, deviceId and deviceType, with plain getters and setters.
 * Nothing is checked, so any field stays null until it is set.
 */
package com.dalritro.blap.module.adddevice.bean;

public class ImMapBean {
    private String appKey;
    private String authCode;
    private String deviceId;
    private String deviceType;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
