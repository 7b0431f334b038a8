/*
 * An activity styled as a one-button notice saying that firmware can only be upgraded while the
 * robot is charging; confirm just finishes it.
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
 * 机器不在充电时点了固件升级：只能在充电时升级
 */
public class UpdateFirmwareDialogActivity extends BaseActivity {

    public static void launch(Context context) {
        // No NEW_TASK flag is added here, so the context passed in has to be an activity.
        context.startActivity(new Intent(context, UpdateFirmwareDialogActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(getStringValue("COM_Notice"));
        ((TextView) findViewById(R.id.tv_content)).setText(getStringValue("CL_OPN_FUT_UpgradeAvailableOnlyInChargingStatus"));
        // Hiding the layout's cancel button leaves only the confirm button.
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
