/*
 * One entry of the list getRobotUpdateInfoList returns: a module name, two version texts, a
 * description, download URLs and a hide flag. The version strings are not compared or parsed here.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import java.io.Serializable;
import java.util.List;

public class VersionData implements Serializable {
    /**
     * Null until set. It may hold several URLs, and nothing here picks one.
     */
    private List<String> updateUrls;
    private String softName;
    private String softVer;
    private String deviceVer;
    private String updateDesc;
    /**
     * A primitive, so it reads false when never set.
     */
    private boolean hideUpdate;

    public List<String> getUpdateUrls() {
        return updateUrls;
    }

    public void setUpdateUrls(List<String> updateUrls) {
        this.updateUrls = updateUrls;
    }

    public String getSoftName() {
        return softName;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public String getSoftVer() {
        return softVer;
    }

    public void setSoftVer(String softVer) {
        this.softVer = softVer;
    }

    public String getDeviceVer() {
        return deviceVer;
    }

    public void setDeviceVer(String deviceVer) {
        this.deviceVer = deviceVer;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public boolean isHideUpdate() {
        return hideUpdate;
    }

    public void setHideUpdate(boolean hideUpdate) {
        this.hideUpdate = hideUpdate;
    }
}
