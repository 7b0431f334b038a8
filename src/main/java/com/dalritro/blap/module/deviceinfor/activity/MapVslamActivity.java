package com.dalritro.blap.module.deviceinfor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;

/**
 * vslam 机器人(funDefine 第 16 位为 1)的地图页. The robot reports the same grid map and state as the
 * other non-laser robots, so this is the MapGeneralActivity screen under its own name.
 */
public class MapVslamActivity extends MapGeneralActivity {

    public static void launch(Context context, RobotInfo robotInfo) {
        Intent intent = new Intent(context, MapVslamActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("robotInfo", robotInfo);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
