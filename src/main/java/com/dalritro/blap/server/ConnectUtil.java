/*
 * Network helpers for provisioning: releasing the process's network binding, checking the location
 * prerequisites for Wi-Fi scans, and turning the DHCP gateway into the robot's address.
 */
package com.dalritro.blap.server;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.dalritro.blap.utils.EspWifiAdminSimple;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 配网用到的网络工具
 */
public class ConnectUtil {

    /**
     * 配网时进程绑在机器人的热点上（WIFIloginActivity.bindToNetworkAPI10），这里交还给系统默认网络
     */
    public static void bindToDefaultNetwork(Context context) {
        // bindProcessToNetwork exists only from API 23, so older versions skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                // Null clears the binding, so sockets created afterwards use the system default
                // network.
                cm.bindProcessToNetwork(null);
            }
        }
    }

    /**
     * 定位服务打开且 app 有定位权限（没有它们扫不到热点、拿不到 Wi-Fi 名）
     */
    public static boolean isOPen(Context context) {
        return new EspWifiAdminSimple(context).isGpsOPen()
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 机器人的地址：手机连着机器人热点时，就是热点分配地址(DHCP)的网关；拿不到时为 null
     */
    static InetAddress robotAddress(Context context) throws UnknownHostException {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifiManager == null ? null : wifiManager.getDhcpInfo();
        // A gateway of 0 is treated as no address.
        if (dhcp == null || dhcp.gateway == 0) {
            return null;
        }
        int g = dhcp.gateway;   // 低字节在前
        return InetAddress.getByAddress(new byte[]{(byte) g, (byte) (g >> 8), (byte) (g >> 16), (byte) (g >> 24)});
    }
}
