/*
 * Final screen of adding a device. It shows the device id taken from the launch intent; the
 * confirm button and the back key both call destroyNoMainActivity on the application.
 */
package com.dalritro.blap.module.adddevice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.ui.BLToolbar;

/**
 * 添加机器人的最后一页：机器人已绑定到账号，确定（或返回）后关掉配网的页面回到主页，主页刷新出新机器人
 */
public class AddSceneActivity extends BaseActivity {

    public static void start(Context context, String deviceId, String deviceType) {
        Intent intent = new Intent(context, AddSceneActivity.class);
        intent.putExtra("deviceId", deviceId);
        // deviceId is the only extra that onCreate reads back.
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_scene;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BLToolbar tbTool = findViewById(R.id.tb_tool);
        tbTool.setTitle(getStringValue("CWF_BindSuccessful"));
        TextView tvDeviceId = findViewById(R.id.tv_device_id);
        tvDeviceId.setText(getIntent().getStringExtra("deviceId"));
        TextView tvDone = findViewById(R.id.tv_done);
        tvDone.setText(getStringValue("COM_Sure"));
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });
    }

    @Override
    public void onBackPressed() {
        goHome();
    }

    private void goHome() {
        DalriTroApplication.getInstance().destroyNoMainActivity();
    }
}
