/*
 * Serializable wrapper holding one list of DeviceDataInfo records, so the list can be passed as a
 * single object; the list is null until set.
 */
package com.dalritro.blap.module.login.bean;

import com.dalritro.blap.module.deviceinfor.bean.DeviceDataInfo;
import java.io.Serializable;
import java.util.List;

public class DataInfoArry implements Serializable {
    private List<DeviceDataInfo> deviceDataInfoList;

    public List<DeviceDataInfo> getDeviceDataInfoList() {
        return deviceDataInfoList;
    }

    public void setDeviceDataInfoList(List<DeviceDataInfo> deviceDataInfoList) {
        this.deviceDataInfoList = deviceDataInfoList;
    }
}
