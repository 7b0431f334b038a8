/*
 * Provisioning parameters that ConnectClient places under "info" in the config datagram. fastjson
 * serializes the object through its getters, so each property name becomes a JSON key; isBin
 * yields "bin".
 */
package com.dalritro.blap.server.bean;

import java.io.Serializable;

public class ConnectInfo implements Serializable {
    private String apSsid;
    private String apBssid;
    private String apPassword;
    private String robotModel;
    private String robotId;
    private String camera;
    private String inModel;
    private String robotImg;
    private String wifiFrequency;
    /**
     * A primitive, so it defaults to false and is always written to the JSON, unlike the String
     * fields.
     */
    private boolean bin;

    /**
     * Sets only the four Wi-Fi and model fields; the rest stay null until their setters run, and
     * fastjson leaves null properties out by default, so the robot receives only what has been
     * set.
     */
    public ConnectInfo(String apSsid, String apBssid, String apPassword, String robotModel) {
        this.apSsid = apSsid;
        this.apBssid = apBssid;
        this.apPassword = apPassword;
        this.robotModel = robotModel;
    }

    public String getApSsid() {
        return apSsid;
    }

    public void setApSsid(String apSsid) {
        this.apSsid = apSsid;
    }

    public String getApBssid() {
        return apBssid;
    }

    public void setApBssid(String apBssid) {
        this.apBssid = apBssid;
    }

    public String getApPassword() {
        return apPassword;
    }

    public void setApPassword(String apPassword) {
        this.apPassword = apPassword;
    }

    public String getRobotModel() {
        return robotModel;
    }

    public void setRobotModel(String robotModel) {
        this.robotModel = robotModel;
    }

    public String getRobotId() {
        return robotId;
    }

    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }

    public String getCamera() {
        return camera;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public String getInModel() {
        return inModel;
    }

    public void setInModel(String inModel) {
        this.inModel = inModel;
    }

    public String getRobotImg() {
        return robotImg;
    }

    public void setRobotImg(String robotImg) {
        this.robotImg = robotImg;
    }

    public String getWifiFrequency() {
        return wifiFrequency;
    }

    public void setWifiFrequency(String wifiFrequency) {
        this.wifiFrequency = wifiFrequency;
    }

    public boolean isBin() {
        return bin;
    }

    public void setBin(boolean bin) {
        this.bin = bin;
    }
}
