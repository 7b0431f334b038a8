/*
 * Shows the settings page for one robot, passed in as a RobotInfo together with its current work
 * state. onCreate joins the cached function signs into one string and uses it to show or hide the
 * firmware-update and cleaning-record rows. onClick then routes row taps to the rename, schedule,
 * do-not-disturb, consumables, update, records or delete flows. Server calls go through
 * DeviceInforApi and report errors as toasts; rename notifies other screens by broadcast and
 * delete by RxBus. The static isCharging is also used by UpdateVersionActivity.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.dialog.EditTextDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.laser.activity.JAppoinmentListActivity;
import com.dalritro.blap.module.laser.activity.JCombinationAppoinmentListActivity;
import com.dalritro.blap.module.laser.activity.JMapDetailActivity;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.RxBus;

import java.util.List;

/**
 * 机器设置：改名、预约、勿扰时间、耗材、固件升级、清扫记录、删除机器。
 * 打开它的界面(地图、无地图、摄像头)先缓存了这台机器的功能列表，固件升级和清扫记录按功能列表显示
 */
public class PlatFormOptionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the intent in onCreate; rename updates its device name in place, so later actions
     * see the new name.
     */
    private RobotInfo robotInfo;
    /**
     * The work state from the opening screen; used only to tell the update screen whether the
     * robot is charging.
     */
    private String workState;
    private TextView tvName;
    /**
     * Every cached function sign followed by "||", e.g. the signs update and cleanrecord give
     * "update||cleanrecord||"; it stays empty when nothing is cached, which hides both optional
     * rows.
     */
    private String funSigns = "";

    public static void launch(Context context, RobotInfo robotInfo, String workState) {
        Intent intent = new Intent(context, PlatFormOptionActivity.class);
        intent.putExtra("robotInfo", robotInfo);
        intent.putExtra("workState", workState);
        // NEW_TASK lets launch be called with a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_platform_option;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // robotInfo must be present, since the lines below dereference it without a null check.
        robotInfo = (RobotInfo) getIntent().getSerializableExtra("robotInfo");
        workState = getIntent().getStringExtra("workState");
        BLToolbar tbTool = (BLToolbar) findViewById(R.id.tb_tool);
        initToolbar(tbTool);
        tbTool.setCenterTitle(getStringValue("CT_Setting"));
        List<GoodFunDate> goodFunDateList = CacheManager.getInstance().getGoodFunDateList();
        if (goodFunDateList != null) {
            for (GoodFunDate goodFunDate : goodFunDateList) {
                // The "||" after each sign means a later contains("update||") needs the sign to
                // end there, e.g. "updatefw" becomes "updatefw||" and does not match.
                funSigns = funSigns + goodFunDate.getFunSign() + "||";
            }
        }
        tvName = (TextView) findViewById(R.id.tv_name);
        tvName.setText(robotInfo.getDeviceName());
        ((TextView) findViewById(R.id.tv_name_title)).setText(getStringValue("CL_OPN_RobotName"));
        ((TextView) findViewById(R.id.tv_appointment)).setText(getStringValue("CL_OPN_Schedule"));
        ((TextView) findViewById(R.id.tv_disturb)).setText(getStringValue("CL_OPN_DoNotDisturb"));
        ((TextView) findViewById(R.id.tv_materia)).setText(getStringValue("CL_OPN_Consumables"));
        ((TextView) findViewById(R.id.tv_update)).setText(getStringValue("CL_OPN_FirmwareUpdate"));
        ((TextView) findViewById(R.id.tv_version)).setText(robotInfo.getFirmwareVer());
        ((TextView) findViewById(R.id.tv_record)).setText(getStringValue("CL_OPN_CleaningRecords"));
        ((TextView) findViewById(R.id.tv_delete)).setText(getStringValue("CL_OPN_DeleteRobot"));
        // Rows hidden here still get a click listener below but cannot be tapped while GONE.
        findViewById(R.id.rl_update).setVisibility(funSigns.contains("update||") ? View.VISIBLE : View.GONE);
        findViewById(R.id.rl_record).setVisibility(funSigns.contains("cleanrecord||") ? View.VISIBLE : View.GONE);
        // tv_delete is the single label in this array registered directly instead of a row.
        for (int id : new int[]{R.id.rl_name, R.id.rl_appointment, R.id.rl_disturb, R.id.rl_materia, R.id.rl_update, R.id.rl_record, R.id.tv_delete}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Ids not registered above fall through with no action.
        switch (view.getId()) {
            case R.id.rl_name:
                rename();
                break;
            case R.id.rl_appointment:
                appointment();
                break;
            case R.id.rl_disturb:
                DisturbTimeActivity.launch(this, robotInfo);
                break;
            case R.id.rl_materia:
                MateriaActivity.launch(this, robotInfo.getDeviceId());
                break;
            // Charging is judged now from the work state passed at launch, and a missing FunDefine
            // is sent as an empty string.
            case R.id.rl_update:
                // 充电中才能升级，升级界面会再向机器确认
                UpdateVersionActivity.launch(this, robotInfo.getDeviceId(), robotInfo.getRobot().getRobotId(), robotInfo.getRobot().getRobotModel(),
                        robotInfo.getAuthCode(), isCharging(workState), robotInfo.getFunDefine() == null ? "" : robotInfo.getFunDefine(), false);
                break;
            case R.id.rl_record:
                cleanRecords();
                break;
            case R.id.tv_delete:
                deleteRobot();
                break;
        }
    }

    /**
     * 工作状态(orderSign)是否属于充电、充满、断点充电或直充
     */
    static boolean isCharging(String orderSign) {
        // Reads the cache on every call, so the result follows whatever function list was last
        // cached.
        List<GoodFunDate> goodFunDateList = CacheManager.getInstance().getGoodFunDateList();
        // With no state or no cached list, the robot counts as not charging.
        if (orderSign == null || goodFunDateList == null) {
            return false;
        }
        for (GoodFunDate goodFunDate : goodFunDateList) {
            // A sign is a charging kind when sign+"||" occurs in the fixed string, e.g.
            // "bpcharging||"; the state then means charging if any of that sign's models has an
            // equal order sign, and null model lists are skipped.
            if ("charging||finishedcharging||bpcharging||directcharging||".contains(goodFunDate.getFunSign() + "||") && goodFunDate.getModel() != null) {
                for (GoodFunDate.Model model : goodFunDate.getModel()) {
                    if (orderSign.equals(model.getOrderSign())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 改名：成功后广播 UPDATA_DEVICE_NAME，地图和无地图界面随之改标题
     */
    private void rename() {
        final EditTextDialog dialog = new EditTextDialog(this, 0.8f);
        dialog.show();
        dialog.setTitleViewText(getStringValue("CL_OPN_RobotName"));
        dialog.setEditext(tvName.getText().toString());
        dialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                // Button index 1 is confirm; any other index just closes the dialog.
                if (which != 1) {
                    dialog.dismiss();
                    return;
                }
                final String name = dialog.getEditext().trim();
                // A name that is blank after trimming leaves the dialog open with a prompt, and
                // nothing is sent.
                if (name.isEmpty()) {
                    NotificationsUtil.newShow(PlatFormOptionActivity.this, getStringValue("COM_PleaseInput"));
                    return;
                }
                dialog.dismiss();
                // The dialog closes before the request, so on error the old name stays on screen
                // and only a toast appears.
                DeviceInforApi.setDeviceName(robotInfo.getDeviceId(), name, new YRResultCallback<Object>() {
                    @Override
                    public void onSuccess(ResultCall<Object> result) {
                        // The local model and label change only after the server accepts the name.
                        robotInfo.setDeviceName(name);
                        tvName.setText(name);
                        // The device id travels with the new name so receivers can pick the
                        // matching robot.
                        Intent intent = new Intent(BoLoUtils.UPDATA_DEVICE_NAME);
                        intent.putExtra("deviceName", name);
                        intent.putExtra("deviceId", robotInfo.getDeviceId());
                        sendBroadcast(intent);
                        NotificationsUtil.newShow(PlatFormOptionActivity.this, getStringValue("COM_OperateSuccesful"));
                    }

                    @Override
                    public void onError(YRErrorCode error) {
                        NotificationsUtil.newShow(PlatFormOptionActivity.this, error.getErrorMsg());
                    }
                });
            }
        });
    }

    /**
     * 预约列表，选法同消息列表(MessageListActivity)：FunDefine 第13位为1时组合预约，激光机器为激光预约，其它为普通预约
     */
    private void appointment() {
        // A null FunDefine is treated as empty, so the flag check below fails and the radar check
        // decides.
        String funDefine = robotInfo.getFunDefine() == null ? "" : robotInfo.getFunDefine();
        // getRobot() and getModules() are dereferenced without checks; radar "1" marks a laser
        // robot.
        boolean isRadar = "1".equals(robotInfo.getRobot().getModules().getRadar());
        // substring(12, 13) is the 13th flag, and the length check avoids an index exception on
        // short strings, e.g. "0000000000001" has length 13 and a '1' there, so the combined
        // schedule list opens.
        if (funDefine.length() >= 13 && funDefine.substring(12, 13).equals("1")) {
            // 组合预约界面不看 openRegion
            JCombinationAppoinmentListActivity.launch(this, robotInfo, "0");
        } else if (isRadar) {
            JAppoinmentListActivity.launch(this, robotInfo.getDeviceId(), robotInfo.getAuthCode(), robotInfo.getDeviceIp(), robotInfo.getDevicePort());
        } else {
            NewAppoinmentListActivity.launch(this, robotInfo);
        }
    }

    /**
     * 清扫记录：选一条打开它的地图(激光机器 JMapDetailActivity，其它 MapDetailActivity)
     */
    private void cleanRecords() {
        // Asks for page "1" with page size "30"; only that one page is offered in the dialog.
        DeviceInforApi.getRobotClearRecordList(robotInfo.getDeviceId(), "1", "30", new YRResultCallback<List<MapDetailInfo>>() {
            @Override
            public void onSuccess(ResultCall<List<MapDetailInfo>> result) {
                // The response may arrive after the activity is destroyed, so UI work is skipped
                // then.
                if (ActivityUtils.isActivityDestroy(PlatFormOptionActivity.this)) {
                    return;
                }
                final List<MapDetailInfo> records = result.getData();
                if (records == null || records.isEmpty()) {
                    NotificationsUtil.newShow(PlatFormOptionActivity.this, getStringValue("COM_NoRecords"));
                    return;
                }
                // Each item shows start time, area in m² and duration in minutes; clearTime must
                // be a decimal number string, or Long.parseLong throws.
                String[] items = new String[records.size()];
                for (int i = 0; i < items.length; i++) {
                    MapDetailInfo record = records.get(i);
                    items[i] = DateUtils.getTime(record.getClearSTime()) + "   " + record.getClearArea() + " m²   "
                            + DateUtils.toMinute(Long.parseLong(record.getClearTime())) + " min";
                }
                new AlertDialog.Builder(PlatFormOptionActivity.this)
                        .setTitle(getStringValue("CL_OPN_CleaningRecords"))
                        .setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the tapped row index and matches records, because items
                                // was built in the same order.
                                MapDetailInfo record = records.get(which);
                                if ("1".equals(robotInfo.getRobot().getModules().getRadar())) {
                                    // Laser robots open the record by its clear id and the device
                                    // id.
                                    JMapDetailActivity.launch(PlatFormOptionActivity.this, record.getClearId(), "2", robotInfo.getDeviceId());
                                } else {
                                    String funDefine = robotInfo.getFunDefine() == null ? "" : robotInfo.getFunDefine();
                                    // Flag 16 (index 15) set to '1' gives deviceType "2",
                                    // otherwise "1", e.g. a 15-character FunDefine always gives
                                    // "1".
                                    String deviceType = funDefine.length() >= 16 && funDefine.substring(15, 16).equals("1") ? "2" : "1";
                                    // The sign string built in onCreate is passed on, so the map
                                    // screen sees the same cached signs.
                                    MapDetailActivity.launch(PlatFormOptionActivity.this, record.getClearId(), record.getClearModule(), record.getClearArea(),
                                            record.getClearTime(), robotInfo.getRobot().getRobotModel(), funSigns, deviceType);
                                }
                            }
                        }).show();
            }

            @Override
            public void onError(YRErrorCode error) {
                NotificationsUtil.newShow(PlatFormOptionActivity.this, error.getErrorMsg());
            }
        });
    }

    /**
     * 删除机器：成功后 RxBus DELETE_MY_ROBOT "true"（地图、摄像头界面只认 "true"），打开着的控制界面随之关闭
     */
    private void deleteRobot() {
        final SelectDialog dialog = new SelectDialog(this, 0.8f);
        dialog.show();
        dialog.setinistView(getStringValue("CL_OPN_DoYouWantToDeleteTheRobot"));
        dialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                // The dialog closes for every button; only index 1 goes on to delete.
                dialog.dismiss();
                if (which != 1) {
                    return;
                }
                DeviceInforApi.delMyRobot(robotInfo.getDeviceId(), new YRResultCallback<Object>() {
                    @Override
                    public void onSuccess(ResultCall<Object> result) {
                        RxBus.get().post(BoLoUtils.DELETE_MY_ROBOT, "true");
                        // The page closes only on success; on error it stays open with a toast.
                        finish();
                    }

                    @Override
                    public void onError(YRErrorCode error) {
                        NotificationsUtil.newShow(PlatFormOptionActivity.this, error.getErrorMsg());
                    }
                });
            }
        });
    }
}
