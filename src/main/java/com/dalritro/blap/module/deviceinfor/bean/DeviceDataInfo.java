package com.dalritro.blap.module.deviceinfor.bean;

import java.io.Serializable;

/**
 * 型号列表的一项（YouRenPreferences.saveRobotList/getRobotList）
 */
public class DeviceDataInfo implements Serializable {
}
