/*
 * Pairs a Wi-Fi ScanResult with an SSID string; both are set only through setters.
 */
package com.dalritro.blap.server.bean;

import android.net.wifi.ScanResult;

public class WifiInfoMsg {
    private ScanResult scanResult;
    private String ssid;

    public void setScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
