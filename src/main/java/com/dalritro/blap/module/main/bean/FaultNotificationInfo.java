package com.dalritro.blap.module.main.bean;

import java.io.Serializable;

/**
 * 机器故障信息，按设备保存（YouRenPreferences.get/setRobotFaultNotification）
 */
public class FaultNotificationInfo implements Serializable {
}
