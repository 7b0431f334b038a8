package com.dalritro.blap.server.bean;

import android.net.wifi.ScanResult;

public class WifiInfoMsg {
    private ScanResult scanResult;
    private String ssid;

    public ScanResult getScanResult() {
        return scanResult;
    }

    public void setScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
