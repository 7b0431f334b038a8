/*
 * Lists the firmware modules of one robot and drives an upgrade. onCreate builds the adapter, a
 * control target for this device and a receiver, then asks the server for the version list and the
 * robot for its state. Each answer updates fields and calls refresh, which hands the current list,
 * charging flag and progress to the adapter. A tap in the list arrives as a broadcast naming an
 * index, and startUpdate turns it into an updateFirmware command and opens the progress page.
 * Later state broadcasts update progress, reload the list when the upgrade ends, or recompute
 * charging.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.deviceinfor.adapter.UpdateVersionAdapter;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.deviceinfor.bean.VersionData;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 固件升级：服务器给出机器各模块的版本，只有充电时能升级(UpdateVersionAdapter 点升级时广播 UPDATE_VERSION_CODE type "1")。
 * 升级指令发给机器(opCmd updateFirmware)，进度由 Application 收到的推送转成 UPDATE_VERSION_CODE type "2" 广播
 */
public class UpdateVersionActivity extends BaseActivity {
    private String deviceId;
    private String robotId;
    private String robotModel;
    private String authCode;
    /**
     * Starts as the launch value and is replaced by each later robot state answer or state
     * broadcast.
     */
    private boolean isCharging;
    private boolean isNotice;
    /**
     * Replaced as a whole by getVersionList; the receiver indexes into whichever list is current.
     */
    private List<VersionData> versionList = new ArrayList<>();
    private UpdateVersionAdapter adapter;
    /**
     * Name and percent of the module being upgraded; both are empty when no upgrade is tracked.
     */
    private String modelName = "";
    private String percent = "";
    /**
     * Addresses every command from this page to the device, together with its auth code.
     */
    private ImMessage.ControlBean controlBean;
    private UpdateVersionReceiver updateVersionReceiver;

    public static void launch(Context context, String deviceId, String robotId, String robotModel, String authCode, boolean isCharging, String funDefine, boolean isNotice) {
        Intent intent = new Intent(context, UpdateVersionActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("robotId", robotId);
        intent.putExtra("robotModel", robotModel);
        intent.putExtra("authCode", authCode);
        intent.putExtra("isCharging", isCharging);
        intent.putExtra("isNotice", isNotice);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_version;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceId = getIntent().getStringExtra("deviceId");
        robotId = getIntent().getStringExtra("robotId");
        robotModel = getIntent().getStringExtra("robotModel");
        authCode = getIntent().getStringExtra("authCode");
        isCharging = getIntent().getBooleanExtra("isCharging", false);
        isNotice = getIntent().getBooleanExtra("isNotice", false);
        BLToolbar tbTool = (BLToolbar) findViewById(R.id.tb_tool);
        initToolbar(tbTool);
        tbTool.setCenterTitle(getStringValue("CL_OPN_FirmwareUpdate"));
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Created before any request or receiver, so every refresh call finds the adapter.
        adapter = new UpdateVersionAdapter(this, versionList, isCharging, isNotice, false);
        rvList.setAdapter(adapter);
        controlBean = new ImMessage.ControlBean();
        controlBean.setTargetId(deviceId);
        controlBean.setAuthCode(authCode);
        updateVersionReceiver = new UpdateVersionReceiver();
        // Registered before the requests start and removed in onDestroy.
        registerReceiver(updateVersionReceiver, new IntentFilter(BoLoUtils.UPDATE_VERSION_CODE));
        getVersionList();
        getRobotState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 在升级界面时，升级成功/失败的推送由界面显示，不再弹框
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
        unregisterReceiver(updateVersionReceiver);
    }

    private void refresh() {
        // The fixed arguments stay the same on every call; only the list, the charging flag, the
        // module name and the percent change.
        adapter.updateListView(versionList, isCharging, deviceId, authCode, robotId, robotModel, "1", modelName, percent, false, "", "");
    }

    private void getVersionList() {
        DeviceInforApi.getRobotUpdateInfoList(robotId, deviceId, new YRResultCallback<List<VersionData>>() {
            @Override
            public void onSuccess(ResultCall<List<VersionData>> result) {
                // Responses that arrive after the activity is destroyed are dropped.
                if (ActivityUtils.isActivityDestroy(UpdateVersionActivity.this)) {
                    return;
                }
                // A null data field becomes an empty list, so refresh and the receiver's bounds
                // check still work.
                versionList = result.getData() != null ? result.getData() : new ArrayList<VersionData>();
                refresh();
            }

            @Override
            public void onError(YRErrorCode error) {
                // On error the previously shown list stays.
                NotificationsUtil.newShow(UpdateVersionActivity.this, error.getErrorMsg());
            }
        });
    }

    /**
     * 向机器确认是否在充电
     */
    private void getRobotState() {
        ImRequestValue value = new ImRequestValue();
        value.setTransitCmd("98");
        // The answer's workState goes through the same charging check the settings page uses; on
        // error the launch value is kept.
        IMSocket.addSendQueue(value, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> data) {
                if (!ActivityUtils.isActivityDestroy(UpdateVersionActivity.this) && data.getValue() != null) {
                    isCharging = PlatFormOptionActivity.isCharging(data.getValue().getWorkState());
                    refresh();
                }
            }

            @Override
            public void onError(YRErrorCode code) {
            }
        });
    }

    /**
     * 让机器下载并升级这个模块，开始后打开升级进度界面
     */
    private void startUpdate(final VersionData versionData) {
        ImRequestValue value = new ImRequestValue();
        value.setOpCmd("updateFirmware");
        value.setUpdateModule(versionData.getSoftName());
        value.setSoftVer(versionData.getSoftVer());
        // Only the first URL is sent; with none, the command goes without a URL.
        if (versionData.getUpdateUrls() != null && !versionData.getUpdateUrls().isEmpty()) {
            value.setUpdateUrl(versionData.getUpdateUrls().get(0));
        }
        IMSocket.addSendQueue(value, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> data) {
                if (ActivityUtils.isActivityDestroy(UpdateVersionActivity.this)) {
                    return;
                }
                // Records the module and a starting percent of "0" and passes them to the adapter
                // before opening the progress page.
                modelName = versionData.getSoftName();
                percent = "0";
                refresh();
                UpdateModelStateActivity.launch(UpdateVersionActivity.this, "1", deviceId, robotModel, modelName, percent, robotId, authCode,
                        versionData.getSoftVer(), isNotice, "", "");
            }

            @Override
            public void onError(YRErrorCode code) {
                // The adapter's click state is reset with initClick before the failure toast.
                adapter.initClick();
                NotificationsUtil.newShow(UpdateVersionActivity.this, getStringValue("COM_OperateFailed"));
            }
        });
    }

    /**
     * type "1"：列表里点了升级(index)；type "2"：机器的状态推送，30 升级中(model、percent)，31/32 升级结束
     */
    private class UpdateVersionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if ("1".equals(type)) {
                // -1 when the extra is missing; out-of-range indexes are ignored, e.g. index 3 on
                // a three-item list.
                int index = intent.getIntExtra("index", -1);
                if (index >= 0 && index < versionList.size()) {
                    startUpdate(versionList.get(index));
                }
            } else if ("2".equals(type) && deviceId.equals(intent.getStringExtra("deviceId"))) {
                String workState = intent.getStringExtra("workState");
                // e.g. "30" with percent "40" stores that percent, and the refresh below passes it
                // to the adapter.
                if ("30".equals(workState)) {
                    modelName = intent.getStringExtra("model");
                    percent = intent.getStringExtra("percent");
                } else if ("31".equals(workState) || "32".equals(workState)) {
                    modelName = "";
                    percent = "";
                    // A finished or failed upgrade clears the progress and reloads the list from
                    // the server.
                    getVersionList();
                } else {
                    // Any other state recomputes charging, so a state outside the charging kinds
                    // sets it false.
                    isCharging = PlatFormOptionActivity.isCharging(workState);
                }
                // All three branches of type "2" end here, so the adapter always gets the latest
                // values.
                refresh();
            }
        }
    }
}
