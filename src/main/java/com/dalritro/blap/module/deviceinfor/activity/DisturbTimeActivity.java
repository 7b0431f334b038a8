/*
 * Reads and saves the robot's do-not-disturb window through IMSocket. onCreate fills the four
 * wheels with two-digit lists, builds the ControlBean from RobotInfo and calls sendDisturb(null,
 * null); the reply is pushed into the wheels by setWheel. Save joins the selected hour and minute
 * texts as "HH:mm" and calls sendDisturb again, which shows a toast and closes the page on
 * success.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dalritro.blap.R;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.NotificationsUtil;

import java.util.List;

/**
 * 勿扰时间：开始、结束的时和分各一个滚轮，保存在机器上(opCmd getNoDisturb / setNoDisturb，时间 "HH:mm")
 */
public class DisturbTimeActivity extends BaseActivity {
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.starding)
    TextView starding;
    @BindView(R.id.wheel_end_hour)
    WheelPicker wheel_end_hour;
    @BindView(R.id.start_text)
    TextView start_text;
    @BindView(R.id.end_text)
    TextView end_text;
    @BindView(R.id.wheel_end_minute)
    WheelPicker wheel_end_minute;
    @BindView(R.id.wheel_start_hour)
    WheelPicker wheel_start_hour;
    @BindView(R.id.wheel_start_minute)
    WheelPicker wheel_start_minute;

    private ImMessage.ControlBean controlBean;

    public static void launch(Context context, RobotInfo robotInfo) {
        Intent intent = new Intent(context, DisturbTimeActivity.class);
        intent.putExtra("robotInfo", robotInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_disturb_time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RobotInfo robotInfo = (RobotInfo) getIntent().getSerializableExtra("robotInfo");
        initToolbar(tbTool);
        tbTool.setCenterTitle(getStringValue("CL_OPN_DoNotDisturb"));
        start_text.setText(getStringValue("CL_OPN_StartTime"));
        end_text.setText(getStringValue("CL_OPN_EndTime"));
        starding.setText(getStringValue("COM_Save"));
        // The start and end wheels share one hour list and one minute list.
        List<String> hours = NewAppoinmentListActivity.twoDigits(24);
        List<String> minutes = NewAppoinmentListActivity.twoDigits(60);
        wheel_start_hour.setData(hours);
        wheel_end_hour.setData(hours);
        wheel_start_minute.setData(minutes);
        wheel_end_minute.setData(minutes);
        controlBean = new ImMessage.ControlBean();
        controlBean.setTargetId(robotInfo.getDeviceId());
        controlBean.setAuthCode(robotInfo.getAuthCode());
        controlBean.setDeviceIp(robotInfo.getDeviceIp());
        controlBean.setDevicePort(robotInfo.getDevicePort());
        // Fetches the current window so the wheels open on the robot's saved times.
        sendDisturb(null, null);
    }

    @OnClick(R.id.starding)
    public void onClick(View view) {
        // For example, start wheels on "22" and "30" and end wheels on "07" and "00" send "22:30"
        // and "07:00".
        sendDisturb(wheel_start_hour.getData().get(wheel_start_hour.getCurrentItemPosition()) + ":" + wheel_start_minute.getData().get(wheel_start_minute.getCurrentItemPosition()),
                wheel_end_hour.getData().get(wheel_end_hour.getCurrentItemPosition()) + ":" + wheel_end_minute.getData().get(wheel_end_minute.getCurrentItemPosition()));
    }

    /**
     * start 为 null 时读出机器上的勿扰时间放到滚轮上，否则保存
     */
    private void sendDisturb(final String start, String end) {
        ImRequestValue value = new ImRequestValue();
        // A null start selects the read command; in that case start and end are both sent as null.
        value.setOpCmd(start == null ? "getNoDisturb" : "setNoDisturb");
        value.setDisturbStart(start);
        value.setDisturbEnd(end);
        IMSocket.addSendQueue(value, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> data) {
                // The reply can come after the page is destroyed; nothing is touched then.
                if (ActivityUtils.isActivityDestroy(DisturbTimeActivity.this)) {
                    return;
                }
                // A non-null start means this was a save, so the reply is not read back into the
                // wheels.
                if (start != null) {
                    NotificationsUtil.newShow(DisturbTimeActivity.this, getStringValue("COM_OperateSuccesful"));
                    finish();
                    return;
                }
                // Needs a non-null value in the reply.
                setWheel(data.getValue().getDisturbStart(), wheel_start_hour, wheel_start_minute);
                setWheel(data.getValue().getDisturbEnd(), wheel_end_hour, wheel_end_minute);
            }

            @Override
            public void onError(YRErrorCode code) {
                if (!ActivityUtils.isActivityDestroy(DisturbTimeActivity.this)) {
                    NotificationsUtil.newShow(DisturbTimeActivity.this, getStringValue("COM_OperateFailed"));
                }
            }
        });
    }

    private void setWheel(String time, WheelPicker hour, WheelPicker minute) {
        if (!TextUtils.isEmpty(time) && time.contains(":")) {
            // "22:30" selects hour position 22 and minute position 30, so each list must hold its
            // numbers in order from 00. An empty time or one without ':' leaves the wheels
            // unchanged, and a non-numeric part throws NumberFormatException.
            hour.setSelectedItemPosition(Integer.parseInt(time.substring(0, time.indexOf(":"))));
            minute.setSelectedItemPosition(Integer.parseInt(time.substring(time.indexOf(":") + 1)));
        }
    }
}
