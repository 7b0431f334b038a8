/*
 * A serializable data holder describing one robot and its device: identifiers, type, model and
 * display names, binding and sharing details, an auth code, an image, and a nested MessageBean.
 */
package com.dalritro.blap.module.mycenter.bean;

import java.io.Serializable;

/**
 * Because the class implements Serializable without declaring a serialVersionUID, the JVM derives
 * one from the class shape, so adding, removing or retyping a field changes it and makes
 * previously serialized instances unreadable. Serializing an instance whose message is non-null
 * also requires MessageBean to be serializable.
 */
public class RobotMessageBean implements Serializable {
    private String robotId;
    private String deviceId;
    private String deviceType;
    private String deviceName;
    private String robotModel;
    private String robotName;
    /**
     * The binding and sharing flags are held as plain strings with no parsing or validation here,
     * so callers compare the text themselves and null is stored as given.
     */
    private String isBind;
    private String isShare;
    private String shareId;
    private String inModel;
    private String authCode;
    /**
     * A nested object that is serialized along with this bean.
     */
    private MessageBean message;

    /**
     * 机器人头像
     */
    private String robotImg;



    public String getRobotImg() {
        return robotImg;
    }

    public void setRobotImg(String robotImg) {
        this.robotImg = robotImg;
    }

    public String getRobotId() {
        return robotId;
    }

    public void setRobotId(String robotId) {
        this.robotId = robotId;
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

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getRobotModel() {
        return robotModel;
    }

    public void setRobotModel(String robotModel) {
        this.robotModel = robotModel;
    }

    public String getRobotName() {
        return robotName;
    }

    public void setRobotName(String robotName) {
        this.robotName = robotName;
    }

    public String getIsBind() {
        return isBind;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    public String getIsShare() {
        return isShare;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getInModel() {
        return inModel;
    }

    public void setInModel(String inModel) {
        this.inModel = inModel;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }
}
