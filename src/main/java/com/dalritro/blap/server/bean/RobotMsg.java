/*
 * Robot description that fastjson builds from the "robot" object in the config reply and in the
 * online message. JSON keys are matched to the setters by name, and keys missing from the message
 * leave their field null.
 */
package com.dalritro.blap.server.bean;

import java.io.Serializable;

/**
 * Every property is a String; fastjson converts a numeric JSON value for these fields to its text
 * form.
 */
public class RobotMsg implements Serializable {
    private String appKey;
    private String deviceId;
    private String deviceType;
    private String uid;
    private String wifi;
    private String desPassWord;
    private String version;
    private String udpVersion;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getWifi() {
        return wifi;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }

    public String getDesPassWord() {
        return desPassWord;
    }

    public void setDesPassWord(String desPassWord) {
        this.desPassWord = desPassWord;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUdpVersion() {
        return udpVersion;
    }

    public void setUdpVersion(String udpVersion) {
        this.udpVersion = udpVersion;
    }
}
