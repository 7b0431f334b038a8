/*
 * Stores a device IP and port as strings. It has only setters, so this class offers no way to read
 * the values back.
 */
package com.dalritro.blap.module.common.bean;

import java.io.Serializable;

public class DeviceInfo implements Serializable {
    private String deviceIp;
    private String devicePort;

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public void setDevicePort(String devicePort) {
        this.devicePort = devicePort;
    }
}
