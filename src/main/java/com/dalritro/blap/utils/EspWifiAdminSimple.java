/*
 * Reads the phone's current Wi-Fi connection. checkWifi gates every read, so SSID, BSSID and band
 * come from WifiManager only while the active network is a connected Wi-Fi. It can also check
 * whether location services are on and open this app's system settings page.
 */
package com.dalritro.blap.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/**
 * 读取手机当前连接的 Wi-Fi：只有当前网络是已连接的 Wi-Fi 时才有名字和 BSSID，否则返回 null
 */
public class EspWifiAdminSimple {
    private final Context mContext;

    public EspWifiAdminSimple(Context context) {
        // Keeps only the application context, so this helper does not hold on to an Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * 当前连接的 Wi-Fi 名(去掉系统加的引号)；系统拿不到名字时是 "&lt;unknown ssid&gt;"
     */
    public String getWifiConnectedSsid() {
        WifiInfo info = getConnectionInfo();
        if (info == null || info.getSSID() == null) {
            return null;
        }
        String ssid = info.getSSID();
        // "\"Home\"" becomes Home. A name without surrounding quotes is returned as is.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public String getWifiConnectedBssid() {
        WifiInfo info = getConnectionInfo();
        // Returns null when not on Wi-Fi, and otherwise whatever the system reports.
        return info == null ? null : info.getBSSID();
    }

    /**
     * 是否连着 Wi-Fi
     */
    public boolean checkWifi() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm == null ? null : cm.getActiveNetworkInfo();
        // Mobile data, or a Wi-Fi that is still connecting, counts as no Wi-Fi.
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected();
    }

    /**
     * 定位服务(GPS 或网络定位)是否打开，8.0 以上没有它拿不到 Wi-Fi 名
     */
    public boolean isGpsOPen() {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        // Either provider being on is enough, so GPS off with network location on returns true.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public boolean is5GHz() {
        WifiInfo info = getConnectionInfo();
        if (info == null) {
            return false;
        }
        // Frequency is in MHz, so 5180 counts as 5 GHz and 2412 does not. When not on Wi-Fi the
        // result is false.
        int frequency = info.getFrequency();
        return frequency > 4900 && frequency < 5900;
    }

    /**
     * 1 代表 5G，0 是 2.4G
     */
    public int isInt5GHz() {
        // When not on Wi-Fi this also gives 0.
        return is5GHz() ? 1 : 0;
    }

    /**
     * 打开本应用的系统详情页，让用户去开权限
     */
    public void openAppDetailSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets this start from a non-Activity context, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private WifiInfo getConnectionInfo() {
        if (!checkWifi()) {
            return null;
        }
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }
}
