/*
 * Holds the data that RxLoginApi.login emits wrapped in HttpResult. Each private field has exactly
 * one getter and one setter. Flags and counts such as isOpenPush, isHad and shareNum are kept as
 * strings, so callers compare or parse the text themselves; only agreement is a nested object.
 * Because the class implements Serializable, Java serialization can write instances, but only if
 * Agreement is also serializable whenever agreement is non-null.
 */
package com.dalritro.blap.module.login.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's shape. Adding,
 * removing or retyping a field changes that value, and instances serialized before the change then
 * fail to deserialize.
 */
public class AllData implements Serializable {
    private String userId;
    private String face;
    private String nickName;
    private String shareNum;
    private String url;
    private String fileId;
    private String isOpenPush;
    private String publishTime;
    private String agContent;
    private String agTitle;
    private String isHad;
    private String token;
    private String h5Token;
    private String userMenuTypes;
    /**
     * Agreement is used without an import, so it is a type in this same package.
     */
    private Agreement agreement;

    private String osEndPoint;
    private String osBucket;
    private String sharePushMsg;

    /**
     * These accessors sit above the ossKey and ossSe fields they use. Java allows this because
     * where a field is declared in a class does not affect methods that use it.
     */
    public String getOssKey() {
        return ossKey;
    }

    public void setOssKey(String ossKey) {
        this.ossKey = ossKey;
    }

    public String getOssSe() {
        return ossSe;
    }

    public void setOssSe(String ossSe) {
        this.ossSe = ossSe;
    }

    private String ossKey;
    private String ossSe;
    private String isHadNewMsg; // 是否有新消息
    private String devicePushMsg;

    public String getDevicePushMsg() {
        return devicePushMsg;
    }

    public void setDevicePushMsg(String devicePushMsg) {
        this.devicePushMsg = devicePushMsg;
    }

    public String getSharePushMsg() {
        return sharePushMsg;
    }

    public void setSharePushMsg(String sharePushMsg) {
        this.sharePushMsg = sharePushMsg;
    }

    public String getIsHadNewMsg() {
        return isHadNewMsg;
    }

    public void setIsHadNewMsg(String isHadNewMsg) {
        this.isHadNewMsg = isHadNewMsg;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getUserMenuTypes() {
        return userMenuTypes;
    }

    public void setUserMenuTypes(String userMenuTypes) {
        this.userMenuTypes = userMenuTypes;
    }

    public String getH5Token() {
        return h5Token;
    }

    public void setH5Token(String h5Token) {
        this.h5Token = h5Token;
    }

    public String getIsHad() {
        return isHad;
    }

    public void setIsHad(String isHad) {
        this.isHad = isHad;
    }

    public Agreement getAgreement() {
        return agreement;
    }

    public void setAgreement(Agreement agreement) {
        this.agreement = agreement;
    }

    public String getAgTitle() {
        return agTitle;
    }

    public void setAgTitle(String agTitle) {
        this.agTitle = agTitle;
    }

    public String getAgContent() {
        return agContent;
    }

    public void setAgContent(String agContent) {
        this.agContent = agContent;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getIsOpenPush() {
        return isOpenPush;
    }

    public void setIsOpenPush(String isOpenPush) {
        this.isOpenPush = isOpenPush;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The value is returned as stored, with no copy or check. Like every getter here, it returns
     * null when the field was never set.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOsEndPoint() {
        return osEndPoint;
    }

    public void setOsEndPoint(String osEndPoint) {
        this.osEndPoint = osEndPoint;
    }

    public String getOsBucket() {
        return osBucket;
    }

    public void setOsBucket(String osBucket) {
        this.osBucket = osBucket;
    }
}
