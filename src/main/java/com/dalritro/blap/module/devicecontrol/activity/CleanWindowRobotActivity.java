/*
 * Drives a window-cleaning robot page over IMSocket. onCreate copies the cached function list,
 * picks the start, pause and direction-stop order signs and the mode list out of it, and wires the
 * buttons. It then queues command 98; that reply, like later pushes with noteCmd 102 handled in
 * onReceive, goes through showState. showState sets workStateSign, which canOperate and
 * startOrPause read, while workMode drives both the mode label and nextMode. Direction pads share
 * one Timer through onTouch and stopTimer, which also runs in onDestroy next to releasing the push
 * listener and the RxBus subscription.
 */
package com.dalritro.blap.module.devicecontrol.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalritro.blap.R;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.deviceinfor.activity.PlatFormOptionActivity;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.imsocket.bean.IMValue;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.RxBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 擦窗机器人(inModel 906)：状态和电量(98、noteCmd 102 推送)，开始/暂停(100/102)，按住方向键每 2 秒发一次 108、松开发停止，
 * 清扫模式(106，点一下换下一个)，菜单进机器设置。按钮和指令取自缓存的功能列表
 */
public class CleanWindowRobotActivity extends BaseActivity implements YRPushManager.NoticeListening, View.OnTouchListener {
    private RobotInfo robotInfo;
    private ImMessage.ControlBean controlBean;
    private TextView textRobotState;
    private TextView textRobotBattery;
    private ImageView imageRobotStart;
    private TextView textStart;
    private TextView tvMode;
    /**
     * Raw state string from the robot, passed on to PlatFormOptionActivity when the menu opens.
     */
    private String workState = "";
    /**
     * funSign of the function entry whose order sign matched the last state, e.g. "work",
     * "offline" or "upgrading". It stays empty until a state matches, so canOperate lets commands
     * through before the first status arrives.
     */
    private String workStateSign = "";
    /**
     * Order sign of the current cleaning mode, set from the 98 reply and from pushes. Both the
     * mode label and nextMode look it up in modes.
     */
    private String workMode = "";
    /**
     * Order signs of the first model of the start, pause and d_stop entries. Each stays empty when
     * its entry is missing or has no models, and is then sent as an empty value.
     */
    private String funStart = "", funPause = "", directionStop = "";
    private final List<GoodFunDate> goodFunDateList = new ArrayList<>();
    /**
     * All models of the "mode" entries in list order; that order is the cycle nextMode follows.
     */
    private final List<GoodFunDate.Model> modes = new ArrayList<>();
    /**
     * Non-null only while a direction pad is held after an accepted press. onTouch relies on this
     * to decide whether a stop must be sent on release.
     */
    private Timer timer;
    private Disposable disposable;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this page.
     */
    public static void launch(Context context, RobotInfo robotInfo) {
        Intent intent = new Intent(context, CleanWindowRobotActivity.class);
        intent.putExtra("robotInfo", robotInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean_window_robot;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        robotInfo = (RobotInfo) getIntent().getSerializableExtra("robotInfo");
        // Every command on this page is sent with this ControlBean, which carries the robot's
        // device id, auth code, IP and port.
        controlBean = new ImMessage.ControlBean();
        controlBean.setTargetId(robotInfo.getDeviceId());
        controlBean.setAuthCode(robotInfo.getAuthCode());
        controlBean.setDeviceIp(robotInfo.getDeviceIp());
        controlBean.setDevicePort(robotInfo.getDevicePort());
        ((TextView) findViewById(R.id.tv_title)).setText(robotInfo.getDeviceName());
        ((TextView) findViewById(R.id.text_robot_name)).setText(robotInfo.getRobot().getRobotModel());
        textRobotState = (TextView) findViewById(R.id.text_robot_state);
        textRobotBattery = (TextView) findViewById(R.id.text_robot_battery);
        imageRobotStart = (ImageView) findViewById(R.id.image_robot_start);
        textStart = (TextView) findViewById(R.id.text_start);
        tvMode = (TextView) findViewById(R.id.tv_mode);
        // The cache may hold no list; then no signs are found, the mode button is hidden and the
        // state text is never filled from the list.
        if (CacheManager.getInstance().getGoodFunDateList() != null) {
            goodFunDateList.addAll(CacheManager.getInstance().getGoodFunDateList());
        }
        for (GoodFunDate goodFunDate : goodFunDateList) {
            // Each entry contributes the order sign of its first model, or "" when it has none.
            String sign = goodFunDate.getModel() != null && !goodFunDate.getModel().isEmpty() ? goodFunDate.getModel().get(0).getOrderSign() : "";
            if ("start".equals(goodFunDate.getFunSign())) {
                funStart = sign;
            } else if ("pause".equals(goodFunDate.getFunSign())) {
                funPause = sign;
            } else if ("d_stop".equals(goodFunDate.getFunSign())) {
                directionStop = sign;
            } else if ("mode".equals(goodFunDate.getFunSign()) && goodFunDate.getModel() != null) {
                modes.addAll(goodFunDate.getModel());
            }
        }
        // A GONE view gets no clicks, so hiding the button when there are no modes also keeps
        // nextMode from indexing an empty list.
        tvMode.setVisibility(modes.isEmpty() ? View.GONE : View.VISIBLE);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.iv_red_back:
                        finish();
                        break;
                    case R.id.iv_menu:
                        PlatFormOptionActivity.launch(CleanWindowRobotActivity.this, robotInfo, workState);
                        break;
                    case R.id.image_robot_start:
                        startOrPause();
                        break;
                    case R.id.tv_mode:
                        nextMode();
                        break;
                }
            }
        };
        for (int id : new int[]{R.id.iv_red_back, R.id.iv_menu, R.id.image_robot_start, R.id.tv_mode}) {
            findViewById(id).setOnClickListener(onClickListener);
        }
        for (int id : new int[]{R.id.view_top, R.id.view_bottom, R.id.view_left, R.id.view_right}) {
            findViewById(id).setOnTouchListener(this);
        }
        // Shows the state and battery cached in RobotInfo until the 98 reply replaces them.
        showState(robotInfo.getWorkState(), robotInfo.getBattery());
        IMSocket.addNoticeLing(this);
        // Closes this page when another part of the app posts that a robot was deleted.
        disposable = RxBus.get().toFlowable(BoLoUtils.DELETE_MY_ROBOT).subscribe(new Consumer<String>() {
            @Override
            public void accept(String value) throws Exception {
                finish();
            }
        });
        ImRequestValue value = new ImRequestValue();
        value.setTransitCmd("98");
        IMSocket.addSendQueue(value, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> data) {
                // The reply can arrive after the page is closing; the check skips updating views
                // then.
                if (data.getValue() != null && !isFinishing()) {
                    workMode = data.getValue().getWorkMode();
                    showState(data.getValue().getWorkState(), data.getValue().getBattery());
                }
            }

            // On failure the page keeps showing the cached state from RobotInfo.
            @Override
            public void onError(YRErrorCode code) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops repeated 108 sends from continuing after the page is gone.
        stopTimer();
        IMSocket.removeNoticeLing(this);
        disposable.dispose();
    }

    /**
     * 状态名取自功能列表里 orderSign 相同的状态；工作中按钮是暂停，否则是开始
     */
    private void showState(String state, String battery) {
        // A null state leaves workState, the state text and the start button alone; battery and
        // mode are still updated.
        if (state != null) {
            workState = state;
            // Every matching entry overwrites the previous one, so the last match in list order
            // wins. With no match, workStateSign and the state text keep their earlier values.
            for (GoodFunDate goodFunDate : goodFunDateList) {
                if (goodFunDate.getModel() != null && !goodFunDate.getModel().isEmpty() && state.equals(goodFunDate.getModel().get(0).getOrderSign())
                        && !"start||pause||stop||charge||mode||d_up||d_down||d_left||d_right||d_stop||".contains(goodFunDate.getFunSign() + "||")) {
                    workStateSign = goodFunDate.getFunSign();
                    textRobotState.setText(goodFunDate.getModel().get(0).getOrderName());
                }
            }
            boolean working = "work".equals(workStateSign);
            imageRobotStart.setImageResource(working ? R.drawable.device_qyxz_zt : R.drawable.device_qyxz_kc);
            textStart.setText(getStringValue(working ? "CL_OPN_Pause" : "CL_OPN_Start"));
        }
        // For example, battery "85" shows "85%"; a null or empty battery keeps the old text.
        if (battery != null && !battery.isEmpty()) {
            textRobotBattery.setText(battery + "%");
        }
        // If workMode matches no mode, the label keeps its previous text.
        for (GoodFunDate.Model model : modes) {
            if (model.getOrderSign().equals(workMode)) {
                tvMode.setText(getStringValue("CL_OPN_CleanMode") + ": " + model.getOrderName());
            }
        }
    }

    /**
     * 离线、升级中不发指令
     */
    private boolean canOperate() {
        // Shows a toast and returns false for offline or upgrading. Every command path calls this
        // first, so nothing is queued in those states.
        if ("offline".equals(workStateSign)) {
            NotificationsUtil.newShow(this, getStringValue("CL_RobotIsOffine"));
            return false;
        }
        if ("upgrading".equals(workStateSign)) {
            NotificationsUtil.newShow(this, getStringValue("CL_OPN_FUT_CanotOperateDuringTheFirmwareUpgrade"));
            return false;
        }
        return true;
    }

    private void startOrPause() {
        if (!canOperate()) {
            return;
        }
        ImRequestValue value = new ImRequestValue();
        // The button toggles on the last known state: pause (102 with funPause) while "work",
        // otherwise start (100 with funStart). The icon only changes when a new state arrives
        // through showState.
        if ("work".equals(workStateSign)) {
            value.setTransitCmd("102");
            value.setPause(funPause);
        } else {
            value.setTransitCmd("100");
            value.setStart(funStart);
        }
        send(value);
    }

    private void nextMode() {
        if (!canOperate()) {
            return;
        }
        // Starts at 0, so an unknown or empty workMode sends the first mode. For example, with
        // modes [a, b, c] and workMode "c", i = 2 gives next = 3 % 3 = 0, wrapping to a.
        int next = 0;
        for (int i = 0; i < modes.size(); i++) {
            if (modes.get(i).getOrderSign().equals(workMode)) {
                next = (i + 1) % modes.size();
            }
        }
        ImRequestValue value = new ImRequestValue();
        value.setTransitCmd("106");
        value.setMode(modes.get(next).getOrderSign());
        send(value);
    }

    private void send(ImRequestValue value) {
        // Success is ignored, because the new state comes back through a noteCmd 102 push; only a
        // failure shows a toast.
        IMSocket.addSendQueue(value, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> data) {
            }

            @Override
            public void onError(YRErrorCode code) {
                NotificationsUtil.newShow(CleanWindowRobotActivity.this, getStringValue("COM_OperateFailed"));
            }
        });
    }

    /**
     * 方向键：按下后每 2 秒发一次方向(108)，松开或取消时发停止
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The direction is worked out for every event, so the release can tag its stop command
        // with the pad that was let go.
        String direction = directionOf(view.getId());
        // When canOperate refuses a press, no timer starts. The later UP then only resets the
        // alpha and sends nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN && canOperate()) {
            view.setAlpha(0.5f);
            final ImRequestValue value = new ImRequestValue();
            value.setTransitCmd("108");
            value.setDirection(direction);
            // Cancelling any running timer first means that pressing a second pad while one is
            // held replaces the repeat, so only one direction is ever repeated.
            stopTimer();
            timer = new Timer();
            // With delay 0 and period 2000, the first 108 goes out at once and then every 2
            // seconds on the Timer's own thread until released.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    send(value);
                }
            }, 0, 2000);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            view.setAlpha(1f);
            // Only a press that started a timer gets a stop, sent as 108 with the d_stop sign.
            if (timer != null) {
                stopTimer();
                ImRequestValue value = new ImRequestValue();
                value.setTransitCmd("108");
                value.setDirection(directionStop);
                value.setTag(direction);
                send(value);
            }
        }
        // Consuming every event keeps the view receiving the rest of the gesture, including the UP
        // or CANCEL that stops the repeat.
        return true;
    }

    private String directionOf(int viewId) {
        // Any id other than top, bottom or left maps to "d_right". The first entry with that
        // funSign and at least one model supplies the sign, otherwise "" is returned.
        String funSign = viewId == R.id.view_top ? "d_up" : viewId == R.id.view_bottom ? "d_down" : viewId == R.id.view_left ? "d_left" : "d_right";
        for (GoodFunDate goodFunDate : goodFunDateList) {
            if (funSign.equals(goodFunDate.getFunSign()) && goodFunDate.getModel() != null && !goodFunDate.getModel().isEmpty()) {
                return goodFunDate.getModel().get(0).getOrderSign();
            }
        }
        return "";
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public boolean onReceive(ImMessage<String> message) {
        // Pushes with no control block, or for another device, are ignored.
        if (message.getControl() == null || !robotInfo.getDeviceId().equals(message.getControl().getTargetId())) {
            return false;
        }
        // The message value is a JSON string parsed with fastjson; only noteCmd 102 updates the
        // view.
        final IMValue imValue = JSONObject.parseObject(message.getValue(), IMValue.class);
        if (imValue != null && "102".equals(imValue.getNoteCmd())) {
            // A push without a work mode keeps the last known one.
            if (imValue.getWorkMode() != null) {
                workMode = imValue.getWorkMode();
            }
            showState(imValue.getWorkState(), imValue.getBattery());
        }
        // Returns false in every case, whether or not the push was used.
        return false;
    }
}
