/*
 * Flat copy of the device and robot data in RobotInfo. It has the device id, ip, port, auth code,
 * name and type, plus the robot id, name, model and image that RobotInfo keeps in its nested
 * RobotBean. It leaves out status, firmware, share, module and update data, so it cannot stand in
 * for RobotInfo wherever those are read. All fields are strings stored as given.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import java.io.Serializable;

public class RobotInfoData implements Serializable {
    private String deviceId;
    private String deviceIp;
    private String devicePort;
    /**
     * authCode sits next to id, ip and port, so this object alone holds the four values
     * CorrectTimeUtils.setTime needs.
     */
    private String authCode;
    private String deviceName;
    private String deviceType;
    private String robotId;
    private String robotName;
    private String robotModel;
    /**
     * An image reference kept as text; nothing here loads or checks it.
     */
    private String robotImg;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public String getDevicePort() {
        return devicePort;
    }

    public void setDevicePort(String devicePort) {
        this.devicePort = devicePort;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getRobotId() {
        return robotId;
    }

    public void setRobotId(String robotId) {
        this.robotId = robotId;
    }

    public String getRobotName() {
        return robotName;
    }

    public void setRobotName(String robotName) {
        this.robotName = robotName;
    }

    public String getRobotModel() {
        return robotModel;
    }

    public void setRobotModel(String robotModel) {
        this.robotModel = robotModel;
    }

    public String getRobotImg() {
        return robotImg;
    }

    public void setRobotImg(String robotImg) {
        this.robotImg = robotImg;
    }
}
