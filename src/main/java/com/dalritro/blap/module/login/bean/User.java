/*
 * Holds one account's profile as fifteen String fields, each stored and returned as given with no
 * checks, trimming or copying. It implements Serializable and every field is a String, so an
 * instance can be written whole by Java serialization with nothing to mark transient. Values that
 * look like dates or switches, such as birthday, wifi, notificationPush and sharePush, stay raw
 * text, so callers parse or compare them themselves. Every field is null until its setter runs.
 */
package com.dalritro.blap.module.login.bean;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * MainActivity passes this value to YouRenPreferences to look up whether this account accepted
     * the agreement, so one account should keep the same id across sign-ins.
     */
    private String userId;
    private String nickName;
    private String faceImg;
    private String address;
    private String birthday;
    private String country;
    private String countryCode;
    private String email;
    private String phone;
    private String sex;
    private String version;
    private String wifi;
    /**
     * One more String beside the profile fields; nothing in this class fills it.
     */
    private String errorMsg;
    private String notificationPush;
    private String sharePush;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getWifi() {
        return wifi;
    }

    public void setWifi(String wifi) {
        this.wifi = wifi;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getNotificationPush() {
        return notificationPush;
    }

    public void setNotificationPush(String notificationPush) {
        this.notificationPush = notificationPush;
    }

    public void setSharePush(String sharePush) {
        this.sharePush = sharePush;
    }
}
