/*
 * Opens the shared appointment list for a laser robot from four plain strings. launch writes them
 * to the intent, and initRobot reads them back under the same keys and passes them to setRobot.
 */
package com.dalritro.blap.module.laser.activity;

import android.content.Context;
import android.content.Intent;

import com.dalritro.blap.module.deviceinfor.activity.NewAppoinmentListActivity;

/**
 * 激光机器的预约列表：和普通预约一样保存在机器上，启动参数是机器的 id、authCode 和地址
 */
public class JAppoinmentListActivity extends NewAppoinmentListActivity {

    public static void launch(Context context, String deviceId, String authCode, String deviceIp, String devicePort) {
        Intent intent = new Intent(context, JAppoinmentListActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("authCode", authCode);
        intent.putExtra("deviceIp", deviceIp);
        intent.putExtra("devicePort", devicePort);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initRobot() {
        // The keys must match those written in launch; a missing extra arrives here as null.
        setRobot(getIntent().getStringExtra("deviceId"), getIntent().getStringExtra("authCode"),
                getIntent().getStringExtra("deviceIp"), getIntent().getStringExtra("devicePort"));
    }
}
