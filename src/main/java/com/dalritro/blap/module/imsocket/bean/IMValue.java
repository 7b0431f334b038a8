/*
 * Plain holder of nine text fields describing a device's reported state; each getter and setter
 * reads or writes its field as-is, with no parsing, defaults or validation, so an unset field
 * reads as null.
 */
package com.dalritro.blap.module.imsocket.bean;

public class IMValue {
    private String noteCmd;
    /**
     * Battery, area and time are strings like every other field, so callers parse them before
     * doing arithmetic.
     */
    private String battery;
    private String workState;
    private String workMode;
    private String fan;
    private String waterTank;
    private String mopMode;
    private String clearArea;
    private String clearTime;

    public String getNoteCmd() {
        return noteCmd;
    }

    public void setNoteCmd(String noteCmd) {
        this.noteCmd = noteCmd;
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

    public String getWorkMode() {
        return workMode;
    }

    public void setWorkMode(String workMode) {
        this.workMode = workMode;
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

    public String getMopMode() {
        return mopMode;
    }

    public void setMopMode(String mopMode) {
        this.mopMode = mopMode;
    }

    public String getClearArea() {
        return clearArea;
    }

    public void setClearArea(String clearArea) {
        this.clearArea = clearArea;
    }

    public String getClearTime() {
        return clearTime;
    }

    /**
     * No equals or hashCode is defined, so two instances holding the same values compare unequal.
     */
    public void setClearTime(String clearTime) {
        this.clearTime = clearTime;
    }
}
