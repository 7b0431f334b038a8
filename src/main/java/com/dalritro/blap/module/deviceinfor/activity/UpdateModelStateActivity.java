/*
 * Shows upgrade progress for one module of one robot. onCreate fills a title line from the launch
 * extras, shows the starting percent and registers a receiver for UPDATE_VERSION_PERCENT
 * broadcasts. The receiver ignores other devices and moves the bar on progress. On success or
 * failure it changes the state text and reveals the confirm button, which closes the page. The
 * receiver lives from onCreate to onDestroy, and the saved in-update flag is true only while the
 * page is in the foreground.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.BoLoUtils;

/**
 * 一个模块的升级进度：Application 把机器的升级推送(workState 30/31/32)转成 UPDATE_VERSION_PERCENT 广播，
 * type "1" 进度(percent)，"3" 成功，"4" 失败
 */
public class UpdateModelStateActivity extends BaseActivity {
    /**
     * Used to filter incoming broadcasts; it must be non-null, since the receiver calls equals on
     * it.
     */
    private String deviceId;
    private ProgressBar pbUpdate;
    private TextView tvPercent;
    private TextView tvState;
    private TextView tvSure;
    private UpdatePercentReceiver updatePercentReceiver;

    public static void launch(Context context, String type, String deviceId, String deviceName, String modelName, String percent, String robotId, String authCode, String softVer, boolean isNotice, String deviceIp, String deviceType) {
        Intent intent = new Intent(context, UpdateModelStateActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("modelName", modelName);
        intent.putExtra("percent", percent);
        intent.putExtra("softVer", softVer);
        // NEW_TASK lets callers start this page from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_model_state;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceId = getIntent().getStringExtra("deviceId");
        BLToolbar tbTool = (BLToolbar) findViewById(R.id.tb_tool);
        initToolbar(tbTool);
        tbTool.setCenterTitle(getStringValue("CWF_UpgradeFirmware"));
        ((TextView) findViewById(R.id.tv_model)).setText(getIntent().getStringExtra("deviceName") + "  "
                + getIntent().getStringExtra("modelName") + "  " + getIntent().getStringExtra("softVer"));
        // A missing extra in the title line above is concatenated as the text "null".
        pbUpdate = (ProgressBar) findViewById(R.id.pb_update);
        tvPercent = (TextView) findViewById(R.id.tv_percent);
        tvState = (TextView) findViewById(R.id.tv_state);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        tvSure.setText(getStringValue("COM_Sure"));
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvState.setText(getStringValue("COM_Updating"));
        // An empty or missing percent leaves the bar at its layout default.
        setPercent(getIntent().getStringExtra("percent"));
        updatePercentReceiver = new UpdatePercentReceiver();
        // Registered after the views exist, since the receiver writes to them.
        registerReceiver(updatePercentReceiver, new IntentFilter(BoLoUtils.UPDATE_VERSION_PERCENT));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // UpdateVersionActivity keeps the same flag, so the in-update state holds while either
        // page is in front.
        YouRenPreferences.saveIsInUpdate(this, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouRenPreferences.saveIsInUpdate(this, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it, Android reports a leaked receiver
        // when the activity is destroyed.
        unregisterReceiver(updatePercentReceiver);
    }

    private void setPercent(String percent) {
        if (!TextUtils.isEmpty(percent)) {
            // percent must be an integer string, e.g. "45" sets the bar to 45 and shows "45%";
            // other text makes Integer.parseInt throw.
            pbUpdate.setProgress(Integer.parseInt(percent));
            tvPercent.setText(percent + "%");
        }
    }

    private class UpdatePercentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other robots are dropped.
            if (!deviceId.equals(intent.getStringExtra("deviceId"))) {
                return;
            }
            String type = intent.getStringExtra("type");
            if ("1".equals(type)) {
                setPercent(intent.getStringExtra("percent"));
            } else if ("3".equals(type)) {
                // Success forces the bar to 100 even if the last reported progress was lower.
                setPercent("100");
                tvState.setText(getStringValue("CL_OPN_FUT_UpgradeSuccessful"));
                tvSure.setVisibility(View.VISIBLE);
            } else if ("4".equals(type)) {
                // Failure keeps the last percent and turns the state text red; types other than
                // "1", "3" and "4" change nothing.
                tvState.setText(getStringValue("CL_OPN_FUT_UpgradeFailed"));
                tvState.setTextColor(getResources().getColor(R.color.tv_red));
                tvSure.setVisibility(View.VISIBLE);
            }
        }
    }
}
