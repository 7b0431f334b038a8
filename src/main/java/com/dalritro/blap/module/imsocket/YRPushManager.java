/*
 * Tracks the device ids that IMSocket reports connection state for. Ids come from saved robot data
 * through refreshRobotMsg and from each command's control.targetId through addDeviceId. IMSocket
 * copies the set whenever it posts a state, sending one message per id.
 */
package com.dalritro.blap.module.imsocket;

import android.content.Context;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfoData;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.server.bean.RobotMsg;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 推送管理：记下用户的机器，IM 连接状态按机器通知（cmd "-2"，control.targetId 为机器 deviceId）
 */
public class YRPushManager {
    private static YRPushManager instance;
    /**
     * A concurrent set, so duplicates collapse and the IM thread can copy it while the main thread
     * refreshes it.
     */
    private final Set<String> deviceIds = new CopyOnWriteArraySet<>();

    public static synchronized YRPushManager getInstance() {
        if (instance == null) {
            instance = new YRPushManager();
        }
        return instance;
    }

    /**
     * 保存的机器变了：重新读入机器
     */
    public void refreshRobotMsg() {
        Context context = DalriTroApplication.getInstance();
        // Without an application instance the current ids stay as they are, because the clear
        // below is skipped.
        if (context == null) {
            return;
        }
        deviceIds.clear();
        RobotMsg robotMsg = YouRenPreferences.getRobotMsg(context);
        if (robotMsg != null) {
            addDeviceId(robotMsg.getDeviceId());
        }
        RobotInfo robotInfo = YouRenPreferences.getRobotInfo();
        if (robotInfo != null) {
            addDeviceId(robotInfo.getDeviceId());
        }
        for (RobotInfoData data : DalriTroApplication.robotInfoList) {
            addDeviceId(data.getDeviceId());
        }
    }

    void addDeviceId(String deviceId) {
        // null and empty ids are ignored, so they never produce a state message.
        if (deviceId != null && !deviceId.equals("")) {
            deviceIds.add(deviceId);
        }
    }

    /**
     * Returns the live set, not a copy; IMSocket.postState copies it before iterating.
     */
    Set<String> getDeviceIds() {
        return deviceIds;
    }

    /**
     * IM 推送与连接状态的监听，value 为 JSON 文本
     */
    public interface NoticeListening {
        boolean onReceive(ImMessage<String> message);
    }
}
