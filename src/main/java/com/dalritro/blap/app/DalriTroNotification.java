/*
 * Posts a pushed message to the status bar; tapping it sends a broadcast that is limited to this
 * package and carries the push fields as extras. showNotificationMsg builds that Intent and wraps
 * it in a PendingIntent keyed by a counter. On Android O and later it creates the channel first.
 * It then posts the notification under the same counter, so successive pushes appear side by side
 * rather than replacing each other.
 */
package com.dalritro.blap.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dalritro.blap.R;

/**
 * 应用在后台时把推送消息发到通知栏。点击通知发出广播 "com_amixys_ami_launch"，
 * 由 DalriTroApplication 的 onClickReceiver 按 type 打开对应界面
 */
public class DalriTroNotification {
    private static final String CHANNEL_ID = "robot_message";
    /**
     * Shared by every call and used as both the PendingIntent request code and the notification
     * id, so pushes get 1, 2, 3 and so on; it starts again from 0 when the process restarts.
     */
    private static int notifyId = 0;

    /**
     * @param type 1 故障，2 开始工作，3 清扫结束，5 分享申请，6 分享结果
     */
    public static void showNotificationMsg(String noteCmd, String pushMsg, String type, String deviceType, String deviceId,
                                           String authCode, String deviceIp, String devicePort, String errorCode,
                                           String errorId, String clearId) {
        Context context = DalriTroApplication.getInstance();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Intent intent = new Intent(DalriTroApplication.STATUS_BAR_COVER_CLICK_ACTION);
        // Limits delivery of the broadcast to receivers in this app's package.
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", type);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("authCode", authCode);
        intent.putExtra("deviceIp", deviceIp);
        intent.putExtra("devicePort", devicePort);
        intent.putExtra("errorCode", errorCode);
        // Stored under the key errorCodeId, not errorId, so the receiver has to read that key.
        intent.putExtra("errorCodeId", errorId);
        intent.putExtra("clearId", clearId);
        notifyId++;
        // FLAG_UPDATE_CURRENT overwrites the extras if a matching PendingIntent already exists;
        // FLAG_IMMUTABLE exists only from API 23, and newer Android versions require a mutability
        // flag.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifyId, intent, flags);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not reset its importance, so calling
            // this on every push is harmless.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(pushMsg)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Because each push gets a new notifyId it gets its own entry; setAutoCancel removes the
        // entry once it is tapped.
        manager.notify(notifyId, builder.build());
    }
}
