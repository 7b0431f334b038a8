/*
 * Holds one soft-AP Wi-Fi SSID string. It is Serializable, so it can be placed in an Intent or
 * Bundle.
 */
package com.dalritro.blap.module.adddevice.bean;

import java.io.Serializable;

public class RobotNetwork implements Serializable {
    private String softApWiFiSSID;

    public String getSoftApWiFiSSID() {
        return softApWiFiSSID;
    }

    public void setSoftApWiFiSSID(String softApWiFiSSID) {
        this.softApWiFiSSID = softApWiFiSSID;
    }
}
