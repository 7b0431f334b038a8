/*
 * Holds a set of independent String values, each behind a public getter and setter with no checks
 * or conversion, so values read back as last set or as null if never set. Field declarations are
 * mixed in among the accessors rather than grouped at the top.
 */
package com.dalritro.blap.module.deviceinfor.bean;

/**
 * Not Serializable and without equals or hashCode, so instances compare by identity only.
 */
public class VoiceExtparm {
    private String carpetpressure;
    private String cleanModule;
    private String mapUpdateSign;

    /**
     * The lowercase p in carpetpressure carries into getCarpetpressure and setCarpetpressure, so
     * bean tools see the property as carpetpressure, not carpetPressure.
     */
    public String getCarpetpressure() {
        return carpetpressure;
    }

    public void setCarpetpressure(String carpetpressure) {
        this.carpetpressure = carpetpressure;
    }

    public String getRegionSign() {
        return regionSign;
    }

    public void setRegionSign(String regionSign) {
        this.regionSign = regionSign;
    }

    /**
     * Declared after the accessors that use it; instance field order has no effect on those
     * methods, and the spaces before the semicolon are ignored.
     */
    private String regionSign    ;

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    private String workType    ;

    public String getUseVoiceSign() {
        return useVoiceSign;
    }

    public void setUseVoiceSign(String useVoiceSign) {
        this.useVoiceSign = useVoiceSign;
    }

    private String useVoiceSign    ;

    public String getUpVoiceSign() {
        return upVoiceSign;
    }

    public void setUpVoiceSign(String upVoiceSign) {
        this.upVoiceSign = upVoiceSign;
    }

    private String upVoiceSign    ;

    public String getExistVoiceSign() {
        return existVoiceSign;
    }

    public void setExistVoiceSign(String existVoiceSign) {
        this.existVoiceSign = existVoiceSign;
    }

    private String existVoiceSign    ;

    public String getCleanModule() {
        return cleanModule;
    }

    public void setCleanModule(String cleanModule) {
        this.cleanModule = cleanModule;
    }

    /**
     * hadWork, openRegion, cleanModule and workType share names with fields of MapDetailInfo, but
     * the two classes hold separate copies and nothing in either keeps them in step.
     */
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

    private String hadWork;
    private String openRegion;

    private String wifiSSID;

    public String getWifiSSID() {
        return wifiSSID;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }

    public String getMapUpdateSign() {
        return mapUpdateSign;
    }

    /**
     * Like the other setters it accepts null, which makes getMapUpdateSign return null again.
     */
    public void setMapUpdateSign(String mapUpdateSign) {

        this.mapUpdateSign = mapUpdateSign;
    }

    private String relocationCoordinate  ;
    private String pointCoordinate  ;
    private String relocaNotice  ;
    private String clearComponent  ;

    public String getRelocationCoordinate() {
        return relocationCoordinate;
    }

    public void setRelocationCoordinate(String relocationCoordinate) {
        this.relocationCoordinate = relocationCoordinate;
    }

    public String getPointCoordinate() {
        return pointCoordinate;
    }

    public void setPointCoordinate(String pointCoordinate) {
        this.pointCoordinate = pointCoordinate;
    }

    public String getRelocaNotice() {
        return relocaNotice;
    }

    public void setRelocaNotice(String relocaNotice) {
        this.relocaNotice = relocaNotice;
    }

    public String getClearComponent() {
        return clearComponent;
    }

    public void setClearComponent(String clearComponent) {
        this.clearComponent = clearComponent;
    }
}
