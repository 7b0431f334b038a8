/*
 * Value part of an IM command. IMSocket.send hands it to a Gson built without serializeNulls,
 * which writes each non-null field under its own name into the line's value member and leaves null
 * fields out. Setting only the fields a command needs therefore keeps the rest out of the JSON.
 */
package com.dalritro.blap.module.imsocket.bean;

import com.dalritro.blap.module.deviceinfor.bean.AppointmentTime;
import com.dalritro.blap.module.deviceinfor.bean.EditMapNameBean;
import java.util.List;

public class ImRequestValue {
    /**
     * Example: with only transitCmd and start set, value serializes as an object holding just
     * those two keys. Nothing here checks transitCmd or opCmd against the other fields.
     */
    private String transitCmd;
    private String opCmd;
    private String start;
    private String pause;
    private String stop;
    private String isStop;
    private String charge;
    private String direction;
    private String tag;
    private String mode;
    private String fan;
    private String waterTank;
    private String mopMode;
    /**
     * Numeric-looking fields such as total, clearArea and clearTime are strings too, so they
     * appear quoted in the JSON.
     */
    private String total;
    private String mapSign;
    private String emptyMap;
    private String delRegionMap;
    private String newRegionMap;
    private String saveRegionMap;
    private String createNew;
    private String changeRegionMap;
    /**
     * renameRegionMap and appointList are the only list fields; Gson writes them as JSON arrays,
     * an empty list as [] while null leaves the key out.
     */
    private List<EditMapNameBean> renameRegionMap;
    private String clearArea;
    private String clearTime;
    private String chargerPos;
    private String map;
    private String track;
    /**
     * time, updateModule, updateUrl, softVer and appointList have setters only; Gson reads fields
     * directly, so they are still sent once set.
     */
    private String time;
    private String updateModule;
    private String updateUrl;
    private String softVer;
    private List<AppointmentTime.Appoint> appointList;
    /**
     * disturbStart and disturbEnd are passed through as given, with no format check.
     */
    private String disturbStart;
    private String disturbEnd;

    public String getTransitCmd() {
        return transitCmd;
    }

    public void setTransitCmd(String transitCmd) {
        this.transitCmd = transitCmd;
    }

    public String getOpCmd() {
        return opCmd;
    }

    public void setOpCmd(String opCmd) {
        this.opCmd = opCmd;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getPause() {
        return pause;
    }

    public void setPause(String pause) {
        this.pause = pause;
    }

    public String getStop() {
        return stop;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    public String getIsStop() {
        return isStop;
    }

    public void setIsStop(String isStop) {
        this.isStop = isStop;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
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

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getMapSign() {
        return mapSign;
    }

    public void setMapSign(String mapSign) {
        this.mapSign = mapSign;
    }

    public String getEmptyMap() {
        return emptyMap;
    }

    public void setEmptyMap(String emptyMap) {
        this.emptyMap = emptyMap;
    }

    public String getDelRegionMap() {
        return delRegionMap;
    }

    public void setDelRegionMap(String delRegionMap) {
        this.delRegionMap = delRegionMap;
    }

    public String getNewRegionMap() {
        return newRegionMap;
    }

    public void setNewRegionMap(String newRegionMap) {
        this.newRegionMap = newRegionMap;
    }

    public String getSaveRegionMap() {
        return saveRegionMap;
    }

    public void setSaveRegionMap(String saveRegionMap) {
        this.saveRegionMap = saveRegionMap;
    }

    public String getCreateNew() {
        return createNew;
    }

    public void setCreateNew(String createNew) {
        this.createNew = createNew;
    }

    public String getChangeRegionMap() {
        return changeRegionMap;
    }

    public void setChangeRegionMap(String changeRegionMap) {
        this.changeRegionMap = changeRegionMap;
    }

    public List<EditMapNameBean> getRenameRegionMap() {
        return renameRegionMap;
    }

    /**
     * Stores the list reference as given; null removes the key from the serialized value.
     */
    public void setRenameRegionMap(List<EditMapNameBean> renameRegionMap) {
        this.renameRegionMap = renameRegionMap;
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

    public void setClearTime(String clearTime) {
        this.clearTime = clearTime;
    }

    public String getChargerPos() {
        return chargerPos;
    }

    public void setChargerPos(String chargerPos) {
        this.chargerPos = chargerPos;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    /**
     * Setter-only, so the value can be sent but not read back from this object.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public void setUpdateModule(String updateModule) {
        this.updateModule = updateModule;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public void setSoftVer(String softVer) {
        this.softVer = softVer;
    }

    /**
     * Keeps the caller's list itself; IMSocket.send turns it into JSON at call time, so later
     * edits to the list do not reach the request line.
     */
    public void setAppointList(List<AppointmentTime.Appoint> appointList) {
        this.appointList = appointList;
    }

    public String getDisturbStart() {
        return disturbStart;
    }

    public void setDisturbStart(String disturbStart) {
        this.disturbStart = disturbStart;
    }

    public String getDisturbEnd() {
        return disturbEnd;
    }

    /**
     * Like the other setters, stores the value without trimming or validation.
     */
    public void setDisturbEnd(String disturbEnd) {
        this.disturbEnd = disturbEnd;
    }
}
