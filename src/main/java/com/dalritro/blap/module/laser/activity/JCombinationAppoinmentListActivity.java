/*
 * Opens the shared appointment list for a RobotInfo. After the base class has built the screen,
 * onCreate asks the server for the robot's function list and passes the options of the "mode"
 * entry to setModes. The request is asynchronous, so the modes arrive after the list is shown, and
 * an error leaves the list without modes.
 */
package com.dalritro.blap.module.laser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.deviceinfor.activity.NewAppoinmentListActivity;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.login.api.LoginApi;
import com.dalritro.blap.module.login.bean.GoodFunDate;

import java.util.List;

/**
 * 组合预约(FunDefine 第13位)：每条预约还带清扫模式，模式取自机型的功能列表("mode")。openRegion 不用
 */
public class JCombinationAppoinmentListActivity extends NewAppoinmentListActivity {

    public static void launch(Context context, RobotInfo robotInfo, String openRegion) {
        Intent intent = new Intent(context, JCombinationAppoinmentListActivity.class);
        intent.putExtra("robotInfo", robotInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes launch put a RobotInfo under this key and that it has a robot;
        // otherwise the call on the next line fails.
        RobotInfo robotInfo = (RobotInfo) getIntent().getSerializableExtra("robotInfo");
        LoginApi.getGoodFunList(robotInfo.getRobot().getRobotId(), new YRResultCallback<List<GoodFunDate>>() {
            @Override
            public void onSuccess(ResultCall<List<GoodFunDate>> result) {
                // The reply can come after the user has left; isFinishing stops it from updating a
                // closing screen.
                if (isFinishing() || result.getData() == null) {
                    return;
                }
                for (GoodFunDate goodFunDate : result.getData()) {
                    // If more than one "mode" entry has a model list, each one calls setModes in
                    // turn and the last one is what remains.
                    if ("mode".equals(goodFunDate.getFunSign()) && goodFunDate.getModel() != null) {
                        setModes(goodFunDate.getModel());
                    }
                }
            }

            @Override
            public void onError(YRErrorCode error) {
            }
        });
    }
}
