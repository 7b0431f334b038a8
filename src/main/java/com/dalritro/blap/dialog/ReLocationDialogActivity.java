/*
 * An activity styled as a one-button notice telling the user that the robot failed to navigate its
 * map. launch starts it from any context, and the confirm button just finishes it.
 */
package com.dalritro.blap.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.common.activity.BaseActivity;

/**
 * 机器导航地图失败（102 推送 result 1005）时，支持重定位的机器在前台弹出的提示
 */
public class ReLocationDialogActivity extends BaseActivity {

    public static void launch(Context context) {
        // 从 Application 打开
        Intent intent = new Intent(context, ReLocationDialogActivity.class);
        // Without NEW_TASK, starting an activity from a context that is not an activity, such as
        // the Application, throws on most Android versions.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(getStringValue("COM_Notice"));
        ((TextView) findViewById(R.id.tv_content)).setText(getStringValue("CL_MAP_RobotNavigateMapFailed"));
        // The shared activity_dialog layout has a cancel button; hiding it leaves confirm as the
        // only way to close.
        findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        TextView tvSure = findViewById(R.id.tv_sure);
        tvSure.setText(getStringValue("COM_Sure"));
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
