/*
 * Carries a flat set of device and map values, every one held as a String with a public getter and
 * setter and no logic between them. Nothing is parsed, checked or derived: each setter stores its
 * argument as given and each getter returns it unchanged, so a value reads back exactly as last
 * written, or null if never set. Fields are independent, with no shared state or required call
 * order, and setting one never changes another. Any conversion to numbers or flags is left to
 * callers.
 */
package com.dalritro.blap.module.deviceinfor.bean;

/**
 * The class does not implement Serializable, so Java serialization of this object, or of a
 * serializable object that holds a non-null instance in a non-transient field, throws
 * NotSerializableException.
 */
public class MapDetailInfo {
    /**
     * None of the fields has an initializer, so on a new instance every getter returns null until
     * its setter runs; callers must check for null before using a value.
     */
    private String hadWork;
    /**
     * Several names differ by only a letter or a word, such as clearModule, cleanModule and
     * clearModuleName, or clearArea and cleanArea; each is its own field with its own accessor
     * pair, and nothing here copies one into another.
     */
    private String clearModuleName;
    private String pointArea;
    private String openRegion;
    private String clearModule;
    private String regionNames;
    private String cleanModule;
    private String userId;
    private String cleanArea;
    private String error;
    private String zoneCount;
    private String errorDesc;
    private String map;
    private String forbiddenArea;
    private String workType;
    private String workState;
    private String errorCode;
    private String direction;
    private String fan;
    private String mapType;
    private String chargerPos;
    private String deviceIp;
    /**
     * clearTime and clearSTime are separate fields; the capital S in clearSTime carries into
     * getClearSTime and setClearSTime, and java.beans introspection still names the property
     * clearSTime because only the first character is lowered when the second character is not a
     * capital.
     */
    private String clearTime;
    private String battery;
    private String clearId;
    private String clearSign;
    private String clearSTime;
    private String track;
    private String voice;
    private String errRecordId;
    private String blockSize;
    private String waterTank;
    private String ossFileID;
    private String version;
    private String clearArea;
    private String pushMsg;
    private String updateModule;
    private String carpetColor;
    private String mapHeight;
    private String updateMode;
    private String extParam;
    private String noteCmd;
    private String mapWidth;
    private String devicePort;
    private String brush;
    private String noticeInApp;
    private String result;
    private String reqId;
    private String ossUrl;
    private String firmwareVer;
    private String mopMode;
    private String pushType;
    private String updatePro;
    private String workMode;

    public String getMopMode() {
        return mopMode;
    }

    /**
     * Like every setter in this class, it accepts null or any text without checking, so passing
     * null clears the stored value.
     */
    public void setMopMode(String mopMode) {
        this.mopMode = mopMode;
    }

    /**
     * Strings are immutable, so handing back the stored reference lets no caller change this
     * object's state through the returned value.
     */
    public String getPointArea() {
        return pointArea;
    }

    public void setPointArea(String pointArea) {
        this.pointArea = pointArea;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getClearSign() {
        return clearSign;
    }

    public void setClearSign(String clearSign) {
        this.clearSign = clearSign;
    }

    public String getOssFileID() {
        return ossFileID;
    }

    public void setOssFileID(String ossFileID) {
        this.ossFileID = ossFileID;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }

    /**
     * regionMapNum, mapSign and regionNum have package access rather than private, so code in this
     * package can read or assign them directly, and the setters are not the only way these fields
     * get written.
     */
    String regionMapNum;

    public String getRegionMapNum() {
        return regionMapNum;
    }

    public void setRegionMapNum(String regionMapNum) {
        this.regionMapNum = regionMapNum;
    }

    String mapSign;

    public String getMapSign() {
        return mapSign;
    }

    public void setMapSign(String mapSign) {
        this.mapSign = mapSign;
    }

    String regionNum;

    public String getRegionNum() {
        return regionNum;
    }

    public void setRegionNum(String regionNum) {
        this.regionNum = regionNum;
    }

    public String getRegionNames() {
        return regionNames;
    }

    public void setRegionNames(String regionNames) {
        this.regionNames = regionNames;
    }

    public String getHadWork() {
        return hadWork;
    }

    public void setHadWork(String hadWork) {
        this.hadWork = hadWork;
    }

    public String getOpenRegion() {
        return openRegion;
    }

    public void setOpenRegion(String openRegion) {
        this.openRegion = openRegion;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCleanModule() {
        return cleanModule;
    }

    public void setCleanModule(String cleanModule) {
        this.cleanModule = cleanModule;
    }

    public String getMapType() {
        return mapType;
    }

    public void setMapType(String mapType) {
        this.mapType = mapType;
    }

    /**
     * Width and height come back as text, not numbers; turning them into ints is the caller's job,
     * for instance Integer.parseInt on "640" gives 640, but it throws NumberFormatException on
     * null or on text such as "64.0".
     */
    public String getMapWidth() {
        return mapWidth;
    }

    public void setMapWidth(String mapWidth) {
        this.mapWidth = mapWidth;
    }

    public String getMapHeight() {
        return mapHeight;
    }

    public void setMapHeight(String mapHeight) {
        this.mapHeight = mapHeight;
    }

    /**
     * zoneCount and blockSize are also held as text, so comparing them as numbers needs parsing
     * first; compared as strings, "10" sorts before "9".
     */
    public String getZoneCount() {
        return zoneCount;
    }

    public void setZoneCount(String zoneCount) {
        this.zoneCount = zoneCount;
    }

    public String getBlockSize() {
        return blockSize;
    }

    public void setBlockSize(String blockSize) {
        this.blockSize = blockSize;
    }

    public String getExtParam() {
        return extParam;
    }

    public void setExtParam(String extParam) {
        this.extParam = extParam;
    }

    public String getClearArea() {
        return clearArea;
    }

    public void setClearArea(String clearArea) {
        this.clearArea = clearArea;
    }

    public String getClearModule() {
        return clearModule;
    }

    public void setClearModule(String clearModule) {
        this.clearModule = clearModule;
    }

    public String getClearModuleName() {
        return clearModuleName;
    }

    public void setClearModuleName(String clearModuleName) {
        this.clearModuleName = clearModuleName;
    }

    public String getClearTime() {
        return clearTime;
    }

    public void setClearTime(String clearTime) {
        this.clearTime = clearTime;
    }

    public String getClearSTime() {
        return clearSTime;
    }

    public void setClearSTime(String clearSTime) {
        this.clearSTime = clearSTime;
    }

    /**
     * Returns the map value as one String exactly as stored; nothing here decodes or splits it.
     */
    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public String getClearId() {
        return clearId;
    }

    public void setClearId(String clearId) {
        this.clearId = clearId;
    }

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public String getChargerPos() {
        return chargerPos;
    }

    public void setChargerPos(String chargerPos) {
        this.chargerPos = chargerPos;
    }

    public String getCleanArea() {
        return cleanArea;
    }

    public void setCleanArea(String cleanArea) {
        this.cleanArea = cleanArea;
    }

    public String getForbiddenArea() {
        return forbiddenArea;
    }

    public void setForbiddenArea(String forbiddenArea) {
        this.forbiddenArea = forbiddenArea;
    }

    public String getNoteCmd() {
        return noteCmd;
    }

    public void setNoteCmd(String noteCmd) {
        this.noteCmd = noteCmd;
    }


    public String getFan() {
        return fan;
    }

    public void setFan(String fan) {
        this.fan = fan;
    }


    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    /**
     * workState, workMode and workType are three separate fields with no link or check between
     * them, so a caller reading one learns nothing about the others.
     */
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


    public String getWaterTank() {
        return waterTank;
    }

    public void setWaterTank(String waterTank) {
        this.waterTank = waterTank;
    }


    /**
     * updateMode and updateModule differ by two letters but are distinct fields; a call to the
     * wrong accessor compiles and silently reads the other value.
     */
    public String getUpdateMode() {
        return updateMode;
    }

    public void setUpdateMode(String updateMode) {
        this.updateMode = updateMode;
    }

    public String getUpdateModule() {
        return updateModule;
    }

    public void setUpdateModule(String updateModule) {
        this.updateModule = updateModule;
    }

    public String getUpdatePro() {
        return updatePro;
    }

    public void setUpdatePro(String updatePro) {
        this.updatePro = updatePro;
    }


    public String getFirmwareVer() {
        return firmwareVer;
    }

    public void setFirmwareVer(String firmwareVer) {
        this.firmwareVer = firmwareVer;
    }


    public String getBrush() {
        return brush;
    }

    public void setBrush(String brush) {
        this.brush = brush;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }


    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }


    /**
     * error, errorCode, errorDesc and errRecordId are stored apart; setting errorCode leaves
     * errorDesc as it was, so text from an earlier set on the same instance can remain.
     */
    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }


    public String getErrRecordId() {
        return errRecordId;
    }

    public void setErrRecordId(String errRecordId) {
        this.errRecordId = errRecordId;
    }


    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }


    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }


    public String getPushMsg() {
        return pushMsg;
    }

    public void setPushMsg(String pushMsg) {
        this.pushMsg = pushMsg;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public String getCarpetColor() {
        return carpetColor;
    }

    public void setCarpetColor(String carpetColor) {
        this.carpetColor = carpetColor;
    }

    public String getDevicePort() {
        return devicePort;
    }

    public void setDevicePort(String devicePort) {
        this.devicePort = devicePort;
    }


    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }


    public String getNoticeInApp() {
        return noticeInApp;
    }

    public void setNoticeInApp(String noticeInApp) {
        this.noticeInApp = noticeInApp;
    }


    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }


    /**
     * The class defines no equals, hashCode or toString, so two instances with identical field
     * values are not equal under equals, sets and map keys treat them as different objects, and
     * printing one shows only its class name and identity hash.
     */
    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }


}
