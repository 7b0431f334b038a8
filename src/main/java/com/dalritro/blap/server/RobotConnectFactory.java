package com.dalritro.blap.server;

import android.content.Context;
import android.text.TextUtils;

import com.dalritro.blap.module.adddevice.bean.RobotNetwork;

/**
 * 按机型的网络配置选配网方式。现在只有热点配网
 */
public class RobotConnectFactory {

    /**
     * @param context 配网页（实现 ConnectScanInterface，10 以下自动配网时用它等扫描结果）
     * @param types   "0" 自动（10 以下由 client 自己连机器人热点）"1" 手动（用户已经连上机器人热点）
     * @return 机型没有机器人热点名时为 null
     */
    public static ConnectClient buildConnectClient(Context context, RobotNetwork network, String types) {
        if (network == null || TextUtils.isEmpty(network.getSoftApWiFiSSID())) {
            return null;
        }
        return new ConnectClient(context, network, types);
    }

    /**
     * 上报配网结果用的配网编码：这次配网用的机器人热点名（前缀）
     */
    public static String buildConnetCode(RobotNetwork network) {
        return network == null ? "" : network.getSoftApWiFiSSID();
    }
}
