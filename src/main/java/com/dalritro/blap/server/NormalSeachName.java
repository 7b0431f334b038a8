/*
 * Compares the connected SSID from EspWifiAdminSimple against the hotspot prefix when contrastName
 * is called.
 */
package com.dalritro.blap.server;

import android.content.Context;

import com.dalritro.blap.utils.EspWifiAdminSimple;

import io.reactivex.Observable;

/**
 * 机器人热点名以服务器给的 softApWiFiSSID 开头（如 CLEANBOTVAC_ 后面跟机器的编号）
 */
public class NormalSeachName implements ISeachName {
    private final EspWifiAdminSimple wifiAdmin;

    public NormalSeachName(Context context) {
        wifiAdmin = new EspWifiAdminSimple(context);
    }

    @Override
    public Observable<Boolean> contrastName(String softApSsid) {
        String ssid = wifiAdmin.getWifiConnectedSsid();
        // A null on either side gives false; the value is fixed when contrastName runs, so Wi-Fi
        // changes after that are not seen by subscribers.
        return Observable.just(ssid != null && softApSsid != null && ssid.startsWith(softApSsid));
    }
}
