/*
 * Keeps the IM socket connection tied to a started service. re_LoginIm connects through IMSocket
 * and then starts the service. The service connects again in onStartCommand and returns
 * START_STICKY. Both stopService and onDestroy call IMSocket.disconnect.
 */
package com.dalritro.blap.module.imsocket.socketService;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.utils.YRLog;

/**
 * IM 服务：登录后保持 IM 长连接，服务停止时断开
 */
public class IMService extends Service {
    private static final String TAG = "IMService";

    /**
     * 用保存的 token 登录 IM；isReLogin 为 true 时先断开已有连接
     */
    public static void re_LoginIm(boolean isReLogin) {
        Context context = DalriTroApplication.getInstance();
        // The socket is opened before startService, so if the service cannot be started the
        // connection is still made.
        IMSocket.connect(context, isReLogin);
        try {
            context.startService(new Intent(context, IMService.class));
        } catch (Exception e) {
            // 后台时系统不允许启动服务，连接照常
            YRLog.e(TAG, "startService " + e);
        }
    }

    public static void stopService() {
        Context context = DalriTroApplication.getInstance();
        IMSocket.disconnect();
        context.stopService(new Intent(context, IMService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 系统重启服务时重新连接；已连接时不变
        IMSocket.connect(this, false);
        // START_STICKY asks the system to recreate the service after its process is killed;
        // onStartCommand then runs again and reconnects without forcing a re-login.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        IMSocket.disconnect();
        super.onDestroy();
    }
}
