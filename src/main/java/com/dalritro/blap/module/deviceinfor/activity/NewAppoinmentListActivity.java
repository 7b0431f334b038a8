/*
 * Lists, adds, edits, toggles and deletes cleaning schedules stored on a robot, talking to it
 * through IMSocket. Each change copies the shown list, changes the copy and sends the whole copy
 * with setAppointment. The robot's reply, including the reply to the first getAppointment, is
 * cached per device and becomes the shown list, so appointList only changes when a reply arrives.
 * onCreate calls initRobot to fill controlBean, shows the cached list and then asks the robot for
 * its current list. Subclasses can override initRobot and call setModes to give each schedule a
 * cleaning mode.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.deviceinfor.bean.AppointmentTime;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.ui.BLToolbar;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.CommRecyclerAdapter;
import com.dalritro.blap.utils.CommRecyclerViewHolder;
import com.dalritro.blap.utils.NotificationsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约列表：预约保存在机器上(opCmd getAppointment / setAppointment，整个列表一起发)，
 * 最近一次的列表按设备存在 YouRenPreferences.setAppointmentTime，打开时先显示它。
 * 点条目修改，开关打开/关闭，删除；激光机器的 JAppoinmentListActivity、组合预约 JCombinationAppoinmentListActivity 沿用它
 */
public class NewAppoinmentListActivity extends BaseActivity {
    /**
     * Robot id, and also the key for the schedule list cached in YouRenPreferences.
     */
    protected String deviceId;
    /**
     * Address and credentials of the robot that every IMSocket request here is sent to; setRobot
     * fills it before the first send.
     */
    protected ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
    /**
     * 组合预约可选的清扫模式，普通预约为空
     */
    private List<GoodFunDate.Model> modes = new ArrayList<>();
    /**
     * List last confirmed by the robot or loaded from the cache. Edits never change it in place;
     * they work on copies and find rows by looking up the original objects in it.
     */
    private List<AppointmentTime.Appoint> appointList = new ArrayList<>();
    private CommRecyclerAdapter<AppointmentTime.Appoint> adapter;
    /**
     * Empty-state label, visible only while appointList is empty.
     */
    private TextView nothingMsgTV;

    public static void launch(Context context, RobotInfo robotInfo) {
        Intent intent = new Intent(context, NewAppoinmentListActivity.class);
        // RobotInfo travels as a Serializable extra; if it is missing, initRobot fails with a
        // NullPointerException on getDeviceId.
        intent.putExtra("robotInfo", robotInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_appoinment_list;
    }

    /**
     * 要预约的机器，从启动参数读出
     */
    protected void initRobot() {
        RobotInfo robotInfo = (RobotInfo) getIntent().getSerializableExtra("robotInfo");
        setRobot(robotInfo.getDeviceId(), robotInfo.getAuthCode(), robotInfo.getDeviceIp(), robotInfo.getDevicePort());
    }

    protected void setRobot(String deviceId, String authCode, String deviceIp, String devicePort) {
        this.deviceId = deviceId;
        controlBean.setTargetId(deviceId);
        controlBean.setAuthCode(authCode);
        controlBean.setDeviceIp(deviceIp);
        controlBean.setDevicePort(devicePort);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the cache read and the first send below, because both use deviceId and
        // controlBean.
        initRobot();
        BLToolbar tbTool = (BLToolbar) findViewById(R.id.tb_tool);
        initToolbar(tbTool);
        tbTool.setCenterTitle(getStringValue("CL_OPN_Schedule"));
        nothingMsgTV = (TextView) findViewById(R.id.nothingMsgTV);
        nothingMsgTV.setText(getStringValue("COM_NoRecords"));
        TextView tvAdd = (TextView) findViewById(R.id.tv_add);
        tvAdd.setText(getStringValue("CL_OPN_AddSchedule"));
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null appointment tells edit to create a new entry with default values.
                edit(null);
            }
        });
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommRecyclerAdapter<AppointmentTime.Appoint>(this) {
            @Override
            public void convert(CommRecyclerViewHolder holder, final AppointmentTime.Appoint data) {
                holder.setText(R.id.tv_time, data.getTime());
                holder.setText(R.id.tv_week, weekText(data.getWeek()) + modeText(data.getMode()));
                holder.getView(R.id.iv_switch).setSelected("1".equals(data.getIsOpen()));
                holder.getView(R.id.iv_switch).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a copy is flipped and sent, so the switch changes only when the
                        // robot's reply rebuilds the list. Example: isOpen "1" becomes "0" in the
                        // copy, and the old row stays on screen until the reply arrives.
                        List<AppointmentTime.Appoint> list = new ArrayList<>(appointList);
                        AppointmentTime.Appoint appoint = copy(data);
                        appoint.setIsOpen("1".equals(data.getIsOpen()) ? "0" : "1");
                        // indexOf has to find data in appointList; if it returns -1, list.set
                        // throws.
                        list.set(appointList.indexOf(data), appoint);
                        sendAppointment(list);
                    }
                });
                holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete(data);
                    }
                });
            }

            @Override
            public int getItemViewType(int position) {
                return R.layout.item_appointment;
            }
        };
        adapter.setOnItemClick(new CommRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                edit(adapter.getData(position));
            }
        });
        rvList.setAdapter(adapter);
        // Shows the cached list at once, when there is one for this device, before the robot
        // answers.
        AppointmentTime appointmentTime = YouRenPreferences.getAppointmentTime(this, deviceId);
        if (appointmentTime != null) {
            showList(appointmentTime.getAppointList());
        }
        // A null list makes sendAppointment send a read (getAppointment) instead of a write.
        sendAppointment(null);
    }

    /**
     * 组合预约：可选的清扫模式
     */
    protected void setModes(List<GoodFunDate.Model> modes) {
        // Re-renders the current list so the rows pick up the mode names.
        this.modes = modes;
        showList(appointList);
    }

    private void showList(List<AppointmentTime.Appoint> list) {
        // A null list from the cache or the robot becomes an empty list, which shows the
        // no-records label.
        appointList = list != null ? list : new ArrayList<AppointmentTime.Appoint>();
        adapter.setData(appointList);
        nothingMsgTV.setVisibility(appointList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 周一在前的 7 位，全为 1 时"每天"
     */
    private String weekText(String week) {
        // The week string has seven flags starting with Monday; all seven set gives the single
        // "every day" text.
        if ("1111111".equals(week)) {
            return getStringValue("CL_OPN_EveryDay");
        }
        String[] days = getStringValue("CL_OPN_WeekDays").split(" ");
        StringBuilder text = new StringBuilder();
        // With day names "Mon Tue Wed Thu Fri Sat Sun", the week "1010000" gives "Mon Wed". The
        // loop stops at the shorter of the two lengths, and a null week gives "".
        for (int i = 0; week != null && i < week.length() && i < days.length; i++) {
            if (week.charAt(i) == '1') {
                text.append(days[i]).append(" ");
            }
        }
        return text.toString().trim();
    }

    private String modeText(String mode) {
        for (GoodFunDate.Model model : modes) {
            // Returns the matching mode name with three leading spaces to separate it from the
            // week text. With no modes, or no match, it returns "" and the row shows only the
            // days.
            if (model.getOrderSign().equals(mode)) {
                return "   " + model.getOrderName();
            }
        }
        return "";
    }

    /**
     * Copies all four fields so edits never touch the objects held in appointList, whose identity
     * the lookups rely on.
     */
    private static AppointmentTime.Appoint copy(AppointmentTime.Appoint data) {
        AppointmentTime.Appoint appoint = new AppointmentTime.Appoint();
        appoint.setTime(data.getTime());
        appoint.setWeek(data.getWeek());
        appoint.setIsOpen(data.getIsOpen());
        appoint.setMode(data.getMode());
        return appoint;
    }

    /**
     * 新增(data 为 null)或修改一条预约：时、分滚轮，周一到周日，组合预约还有清扫模式(点一下换下一个)
     */
    private void edit(final AppointmentTime.Appoint data) {
        final AppointmentTime.Appoint appoint = data != null ? copy(data) : new AppointmentTime.Appoint();
        // A new schedule starts at 09:00, every day, switched on, with the first mode when modes
        // exist.
        if (data == null) {
            appoint.setTime("09:00");
            appoint.setWeek("1111111");
            appoint.setIsOpen("1");
            appoint.setMode(modes.isEmpty() ? "" : modes.get(0).getOrderSign());
        }
        final SelectDialog dialog = new SelectDialog(this, 0.9f, R.layout.dialog_appointment) {
        };
        dialog.show();
        dialog.setTitleViewText(getStringValue(data == null ? "CL_OPN_AddSchedule" : "CL_OPN_EditSchedule"));
        final WheelPicker wheelHour = dialog.findViewById(R.id.wheel_hour);
        final WheelPicker wheelMinute = dialog.findViewById(R.id.wheel_minute);
        wheelHour.setData(twoDigits(24));
        wheelMinute.setData(twoDigits(60));
        // The time must be "HH:mm". Because the wheel items are "00" to count - 1, a value maps
        // straight to its position: "07:30" selects hour 7 and minute 30.
        wheelHour.setSelectedItemPosition(Integer.parseInt(appoint.getTime().substring(0, 2)));
        wheelMinute.setSelectedItemPosition(Integer.parseInt(appoint.getTime().substring(3, 5)));
        String[] days = getStringValue("CL_OPN_WeekDays").split(" ");
        // There are exactly seven day views, so the week string needs at least seven characters or
        // charAt throws.
        int[] weekIds = {R.id.week_0, R.id.week_1, R.id.week_2, R.id.week_3, R.id.week_4, R.id.week_5, R.id.week_6};
        final TextView[] weekViews = new TextView[7];
        for (int i = 0; i < 7; i++) {
            weekViews[i] = dialog.findViewById(weekIds[i]);
            weekViews[i].setText(i < days.length ? days[i] : "");
            weekViews[i].setSelected(appoint.getWeek().charAt(i) == '1');
            weekViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps only toggle the view's selected state; the week string is rebuilt from
                    // these states on confirm.
                    v.setSelected(!v.isSelected());
                }
            });
        }
        final TextView tvMode = dialog.findViewById(R.id.tv_mode);
        if (!modes.isEmpty()) {
            tvMode.setVisibility(View.VISIBLE);
            tvMode.setText(getStringValue("CL_OPN_CleanMode") + ": " + modeText(appoint.getMode()).trim());
            tvMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves to the mode after the current one and wraps around. With modes A, B,
                    // C, current B becomes C and C becomes A; an unknown mode leaves next at 0, so
                    // the first mode is chosen.
                    int next = 0;
                    for (int i = 0; i < modes.size(); i++) {
                        if (modes.get(i).getOrderSign().equals(appoint.getMode())) {
                            next = (i + 1) % modes.size();
                        }
                    }
                    appoint.setMode(modes.get(next).getOrderSign());
                    tvMode.setText(getStringValue("CL_OPN_CleanMode") + ": " + modes.get(next).getOrderName());
                }
            });
        }
        dialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                // Any button other than 1 closes the dialog without changes.
                if (which != 1) {
                    dialog.dismiss();
                    return;
                }
                StringBuilder week = new StringBuilder();
                for (TextView weekView : weekViews) {
                    week.append(weekView.isSelected() ? "1" : "0");
                }
                // With no day selected, the dialog stays open and nothing is sent.
                if (!week.toString().contains("1")) {
                    NotificationsUtil.newShow(NewAppoinmentListActivity.this, getStringValue("COM_PleaseSelect"));
                    return;
                }
                dialog.dismiss();
                // Rebuilds "HH:mm" from the wheel items, for example "09" and "05" give "09:05".
                appoint.setTime(wheelHour.getData().get(wheelHour.getCurrentItemPosition()) + ":" + wheelMinute.getData().get(wheelMinute.getCurrentItemPosition()));
                appoint.setWeek(week.toString());
                List<AppointmentTime.Appoint> list = new ArrayList<>(appointList);
                if (data == null) {
                    list.add(appoint);
                } else {
                    // If data is no longer found in appointList, for example because a robot reply
                    // replaced the list while the dialog was open, the row is matched by time,
                    // week and mode instead.
                    int index = appointList.indexOf(data);
                    for (int i = 0; index < 0 && i < appointList.size(); i++) {
                        if (TextUtils.equals(appointList.get(i).getTime(), data.getTime()) && TextUtils.equals(appointList.get(i).getWeek(), data.getWeek())
                                && TextUtils.equals(appointList.get(i).getMode(), data.getMode())) {
                            index = i;
                        }
                    }
                    // With no matching row, a failure message is shown and nothing is sent; the
                    // dialog has already closed.
                    if (index < 0) {
                        NotificationsUtil.newShow(NewAppoinmentListActivity.this, getStringValue("COM_OperateFailed"));
                        return;
                    }
                    list.set(index, appoint);
                }
                sendAppointment(list);
            }
        });
    }

    /**
     * 时、分滚轮的 "00" 到 count - 1
     */
    static List<String> twoDigits(int count) {
        // twoDigits(24) gives "00" to "23" and twoDigits(60) gives "00" to "59".
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(String.format("%02d", i));
        }
        return list;
    }

    private void delete(final AppointmentTime.Appoint data) {
        final SelectDialog dialog = new SelectDialog(this, 0.8f);
        dialog.show();
        dialog.setinistView(getStringValue("COM_ConfirmToDelete"));
        dialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                dialog.dismiss();
                if (which == 1) {
                    List<AppointmentTime.Appoint> list = new ArrayList<>(appointList);
                    // remove(Object) drops the first element equal to data from the copy; the
                    // shown list changes only after the robot replies.
                    list.remove(data);
                    sendAppointment(list);
                }
            }
        });
    }

    /**
     * list 为 null 时读出机器上的预约，否则把整个列表存到机器上；机器回复它现在的列表
     */
    private void sendAppointment(List<AppointmentTime.Appoint> list) {
        ImRequestValue value = new ImRequestValue();
        // The same request type serves both directions, and the opCmd decides whether the robot
        // reads or replaces its list.
        value.setOpCmd(list == null ? "getAppointment" : "setAppointment");
        value.setAppointList(list);
        IMSocket.addSendQueue(value, controlBean, new ImCallback<ImMessage<AppointmentTime>>() {
            @Override
            public void onSuccess(ImMessage<AppointmentTime> data) {
                // Replies that arrive after the screen has closed, or that carry no value, are
                // ignored. Otherwise the reply is cached before it is shown, so the next launch
                // starts from it.
                if (ActivityUtils.isActivityDestroy(NewAppoinmentListActivity.this) || data.getValue() == null) {
                    return;
                }
                YouRenPreferences.setAppointmentTime(NewAppoinmentListActivity.this, data.getValue(), deviceId);
                showList(data.getValue().getAppointList());
            }

            @Override
            public void onError(YRErrorCode code) {
                if (!ActivityUtils.isActivityDestroy(NewAppoinmentListActivity.this)) {
                    // On failure the shown list is left unchanged, so it still reflects the
                    // robot's last known list.
                    NotificationsUtil.newShow(NewAppoinmentListActivity.this, getStringValue("COM_OperateFailed"));
                }
            }
        });
    }
}
