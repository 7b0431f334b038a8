/*
 * Turns connectivity broadcasts into one of three status codes for a single registered listener:
 * none, WiFi or mobile.
 */
package com.dalritro.blap.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化广播：1 无网络，2 WiFi，3 移动网络
 */
public class NetworkStatusReceiver extends BroadcastReceiver {
    private static final int NETWORK_NONE = 1;
    private static final int NETWORK_WIFI = 2;
    private static final int NETWORK_MOBILE = 3;
    private onNetWorkListener onNetWorkListener;

    public void setOnNetworkListener(onNetWorkListener listener) {
        this.onNetWorkListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener set, the broadcast is ignored before any lookup.
        if (onNetWorkListener == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            onNetWorkListener.onNetwork(NETWORK_NONE);
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            onNetWorkListener.onNetwork(NETWORK_MOBILE);
        } else {
            onNetWorkListener.onNetwork(NETWORK_WIFI);
        }
    }

    public interface onNetWorkListener {
        void onNetwork(int status);
    }
}
