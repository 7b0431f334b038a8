/*
 * Holds one robot-sharing entry: share id, robot image, device name, robot name, account and
 * state. All are plain strings, set and read without checks.
 */
package com.dalritro.blap.module.mycenter.bean;

public class ShareRobotInfo {
    /**
     * ShareRobotActivity sends this id to LoginApi.dealShare when the user accepts or rejects the
     * entry.
     */
    private String shareId;
    private String robotImg;
    private String deviceName;
    private String robotName;
    private String account;
    private String state;

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getRobotImg() {
        return robotImg;
    }

    public void setRobotImg(String robotImg) {
        this.robotImg = robotImg;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getRobotName() {
        return robotName;
    }

    public void setRobotName(String robotName) {
        this.robotName = robotName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
