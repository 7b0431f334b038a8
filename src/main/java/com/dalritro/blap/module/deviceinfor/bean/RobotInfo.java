/*
 * Holds what getRobotInfo in DeviceInforApi returns for one device. That covers connection data
 * (id, ip, port, auth code), name and type, status texts such as battery and work state, the
 * firmware version and a share flag. It also holds a nested robot model description and an update
 * hint. Every value is a String or a nested bean kept exactly as received; nothing is parsed or
 * validated, and nested beans are null when absent. All classes here are Serializable, so the
 * whole tree can be passed or stored as one object as long as every nested type stays
 * Serializable.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import java.io.Serializable;

public class RobotInfo implements Serializable {
    /**
     * deviceId, deviceIp, devicePort and authCode are the same four values
     * CorrectTimeUtils.setTime takes to address a machine.
     */
    private String deviceId;
    private String deviceIp;
    /**
     * The port is text, not a number, so callers that need an int must parse it and handle bad
     * input.
     */
    private String devicePort;
    private String deviceName;
    private String deviceType;
    private String authCode;
    private String cameraPwd;
    private String funDefine;
    private String extParam;
    /**
     * battery and workState are strings, and no range or set of allowed values is enforced here.
     */
    private String battery;
    private String workState;
    private String firmwareVer;
    /**
     * The share flag is held as text, so compare it as a string.
     */
    private String isShare;
    /**
     * Null when the reply has no robot part, so check getRobot() for null before calling
     * getModules().
     */
    private RobotBean robot;
    /**
     * Null when the reply has no update part.
     */
    private UpdateBean update;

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

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getCameraPwd() {
        return cameraPwd;
    }

    public void setCameraPwd(String cameraPwd) {
        this.cameraPwd = cameraPwd;
    }

    public String getFunDefine() {
        return funDefine;
    }

    public void setFunDefine(String funDefine) {
        this.funDefine = funDefine;
    }

    public String getExtParam() {
        return extParam;
    }

    public void setExtParam(String extParam) {
        this.extParam = extParam;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getWorkState() {
        return workState;
    }

    public void setWorkState(String workState) {
        this.workState = workState;
    }

    public String getFirmwareVer() {
        return firmwareVer;
    }

    public void setFirmwareVer(String firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    public String getIsShare() {
        return isShare;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public RobotBean getRobot() {
        return robot;
    }

    public void setRobot(RobotBean robot) {
        this.robot = robot;
    }

    public UpdateBean getUpdate() {
        return update;
    }

    public void setUpdate(UpdateBean update) {
        this.update = update;
    }

    /**
     * Describes the robot model. Its robotId, together with the outer deviceId, gives the two
     * values getRobotUpdateInfoList asks for.
     */
    public static class RobotBean implements Serializable {
        private String robotId;
        private String robotName;
        private String robotModel;
        private String robotImg;
        private ModulesBean modules;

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

        public ModulesBean getModules() {
            return modules;
        }

        public void setModules(ModulesBean modules) {
            this.modules = modules;
        }
    }

    /**
     * Lists the model's hardware features as strings, such as map, radar, camera, fan and water
     * tank. The values that mean yes or no are not fixed here, so compare them exactly as the
     * server sends them.
     */
    public static class ModulesBean implements Serializable {
        private String inModel;
        private String map;
        private String radar;
        private String camera;
        private String fan;
        private String waterTank;
        private String suportBattery;
        private String suportRecharge;

        public String getInModel() {
            return inModel;
        }

        public void setInModel(String inModel) {
            this.inModel = inModel;
        }

        public String getMap() {
            return map;
        }

        public void setMap(String map) {
            this.map = map;
        }

        public String getRadar() {
            return radar;
        }

        public void setRadar(String radar) {
            this.radar = radar;
        }

        public String getCamera() {
            return camera;
        }

        public void setCamera(String camera) {
            this.camera = camera;
        }

        public String getFan() {
            return fan;
        }

        public void setFan(String fan) {
            this.fan = fan;
        }

        public String getWaterTank() {
            return waterTank;
        }

        public void setWaterTank(String waterTank) {
            this.waterTank = waterTank;
        }

        public String getSuportBattery() {
            return suportBattery;
        }

        public void setSuportBattery(String suportBattery) {
            this.suportBattery = suportBattery;
        }

        public String getSuportRecharge() {
            return suportRecharge;
        }

        public void setSuportRecharge(String suportRecharge) {
            this.suportRecharge = suportRecharge;
        }
    }

    /**
     * Holds only a need-update hint, as a string.
     */
    public static class UpdateBean implements Serializable {
        private String isNeedUpdate;

        public String getIsNeedUpdate() {
            return isNeedUpdate;
        }

        public void setIsNeedUpdate(String isNeedUpdate) {
            this.isNeedUpdate = isNeedUpdate;
        }
    }
}
