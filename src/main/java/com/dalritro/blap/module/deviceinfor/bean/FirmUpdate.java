/*
 * Holds one ip string, stored and returned unchanged, with no format check.
 */
package com.dalritro.blap.module.deviceinfor.bean;

import java.io.Serializable;

public class FirmUpdate implements Serializable {
    private String ip;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
