/*
 * Turns each local broadcast carrying EXTRA_MESSAGE back into a call to IMSocket.dispatchNotice,
 * so push text read on the socket thread reaches listeners on the main thread.
 */
package com.dalritro.blap.module.imsocket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 本地广播 "YRBoadcast"：IMSocket 收到的推送在主线程交给 NoticeListening
 */
public class YRBroadcastReceiver extends BroadcastReceiver {
    static final String ACTION = "YRBoadcast";
    static final String EXTRA_MESSAGE = "message";

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra(EXTRA_MESSAGE);
        if (message != null) {
            IMSocket.dispatchNotice(message);
        }
    }
}
