/*
 * Carries update details: whether an update is needed, the new version, a title and body text,
 * whether it is forced, and a download link. isNeedUpdate and isForce are Strings, not booleans,
 * so callers compare their text. Unlike Session and User this class is not Serializable.
 */
package com.dalritro.blap.module.login.bean;

public class Version {
    private String isNeedUpdate;
    private String systemVersion;
    private String title;
    private String content;
    private String isForce;
    private String androidUrl;

    public String getIsNeedUpdate() {
        return isNeedUpdate;
    }

    public void setIsNeedUpdate(String isNeedUpdate) {
        this.isNeedUpdate = isNeedUpdate;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIsForce() {
        return isForce;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }
}
