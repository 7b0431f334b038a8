package com.dalritro.blap.module.devicecontrol.fragment;

import android.app.Fragment;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.dalritro.blap.R;
import com.dalritro.blap.module.adddevice.bean.ImMapBean;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.devicecontrol.activity.MyControlActivity;
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.laser.adapter.FunDialogAdapter;
import com.dalritro.blap.module.laser.bean.WaterTankBean;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;
import io.reactivex.observers.DisposableObserver;
import java.util.List;
import java.util.concurrent.Executors;

public class TutkPiFragment extends Fragment implements View.OnClickListener, IOnFocusListenable, PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener {
    @BindView(R.id.image_bg)
    ImageView imageBg;
    @BindView(R.id.image_center_pause)
    ImageView imageCenterPause;
    @BindView(R.id.image_center)
    ImageView imageCenter;
    @BindView(R.id.image_center_transparent)
    ImageView imageCenterTransparent;
    @BindView(R.id.image_center_transparent_start)
    ImageView imageCenterTransparentStart;

    @BindView(R.id.view_bottom_transparent)
    ImageView viewBottomTransparent;
    @BindView(R.id.view_right_transparent)
    ImageView viewRightTransparent;
    @BindView(R.id.view_left_transparent)
    ImageView viewLeftTransparent;
    @BindView(R.id.view_top_transparent)
    ImageView viewTopTransparent;

    @BindView(R.id.image_sound_size)
    TextView imageSoundSize;
    @BindView(R.id.image_sound)
    TextView imageSound;
    @BindView(R.id.image_map)
    TextView imageMap;
    @BindView(R.id.image_cut)
    TextView imageCut;
    @BindView(R.id.image_to_max)
    TextView imageToMax;

    @BindView(R.id.image_sound_size_max)
    ImageView imageSoundSizeMax;
    @BindView(R.id.image_sound_max)
    ImageView imageSoundMax;
    @BindView(R.id.image_cut_max)
    ImageView imageCutMax;

    //方向按钮
    @BindView(R.id.view_top)
    ImageView viewTop;
    @BindView(R.id.view_left)
    ImageView viewLeft;
    @BindView(R.id.view_bottom)
    ImageView viewBottom;
    @BindView(R.id.view_right)
    ImageView viewRight;
    @BindView(R.id.image_control)
    TextView imageControl;

    //左侧充电、底部开始暂停显示屏幕
    @BindView(R.id.image_robot_charging)
    ImageView mImagCharge;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.tv_charge_max)
    TextView tvChargeMax;

    @BindView(R.id.linear_start)
    LinearLayout llStart;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.linear_pause)
    LinearLayout llPause;
    @BindView(R.id.tv_pause)
    TextView tvPause;
    @BindView(R.id.linear_recharge)
    LinearLayout llRecharge;
    @BindView(R.id.linear_clean_set)
    LinearLayout llCleanSet;

    @BindView(R.id.tv_time)
    TextView tvStartTime;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.tv_camera_max)
    TextView tvCameraMax;
    @BindView(R.id.tv_clean_the_time)
    TextView tvTime;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_state_max)
    TextView tvStateMax;
    @BindView(R.id.tv_operation_max)
    TextView tvOperationMax;
    @BindView(R.id.tv_definition_max)
    TextView tvDefinitionMax;
    @BindView(R.id.tv_clean_the_area)
    TextView tvCleanTheArea;

    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.view_lien)
    View viewLien;
    @BindView(R.id.view_lien_vr)
    View viewLienVr;
    @BindView(R.id.view_lien1)
    View viewLien1;
    @BindView(R.id.lt_progess)
    RelativeLayout lt_progess;

    private boolean isStart;
    private String authCode;
    private String deviceId;
    private String cleanModule;
    private String fanModule;
    private String waterModule;
    private boolean isSuccess;
    private boolean isCloseGif;
    private boolean isPlayStart;
    private List<ClearDialogBean> waterList;
    private List<ClearDialogBean> fanList;
    private List<ClearDialogBean> modeList;
    private boolean isShowFan;
    private boolean isShowMode;
    private boolean isShowWater;
    private boolean isShowDirection;
    private boolean isShowPause;
    private boolean isShowStart;
    private List<WorkState> workList;
    private boolean isShowMap;
    private boolean isShowStopDirection;
    private boolean isShowControl;
    private boolean isLaserMap;
    private boolean isWatertankSlide;
    //电量显示标注号
    private boolean isShowBattery;
    private FunDialogAdapter fanAdapter;
    private FunDialogAdapter modeAdapter;
    private FunDialogAdapter waterAdapter;
    private WaterTankBean waterTankBean;
    private String slideCloseName;
    private String slideMinName;
    private String slideMaxName;
    private int waterMin;
    private int waterMax;
    private String funDefine;
    private List<GoodFunDate> goodFunDateLists;
    private String d_up_orderSign;
    private String d_down_orderSign;
    private String d_left_orderSign;
    private String d_right_orderSign;
    private String d_stop_orderSign;
    private String chargeOrderSign;
    private String startOrderSign;
    private String pauseOrderSign;
    private boolean isTutkSuccess;

    /**
     * Applies the device's function list to the screen. Each funSign turns on its views, sets a
     * flag, or records a command sign. Unknown signs are ignored. A null or empty list skips the
     * loop, but the divider and idle-state setup below still run. waterTankBean and the three
     * dialog lists must already exist, because they are written to without null checks.
     */
    private void getGoodFunList() {
        if (goodFunDateLists != null && goodFunDateLists.size() > 0) {
            for (int i = 0; i < goodFunDateLists.size(); i++) {
                // funSign must not be null, because a switch on a null String throws
                // NullPointerException.
                switch (goodFunDateLists.get(i).getFunSign()) {
                    // These status signs change no view. Each one is added to workList with its
                    // first model's name and sign, so a duplicate sign adds a second entry.
                    case "online":
                    case "offline":
                    case "bprecharge":
                    case "finishedcharging":
                    case "fault":
                    case "lowbattery":
                    case "upgrading":
                    case "upgradeunsuccessful":
                    case "work":
                    case "standby":
                    case "recharge":
                    case "finish":
                    case "bpcharging":
                    case "charging":
                    case "updatesuccessed":
                    case "directcharging":
                        setWorkStateFunId(goodFunDateLists.get(i));
                        break;
                    //显示参数
                    case "setclean_fun":
                        llCleanSet.setVisibility(View.VISIBLE);
                        tvOperationMax.setVisibility(View.VISIBLE);
                        viewLien.setVisibility(View.VISIBLE);
                        break;
                    case "showcleantime_fun":
                        tvStartTime.setVisibility(View.VISIBLE);
                        tvTime.setVisibility(View.VISIBLE);
                        break;
                    case "showcleanarea_fun":
                        tvArea.setVisibility(View.VISIBLE);
                        tvCleanTheArea.setVisibility(View.VISIBLE);
                        viewLine.setVisibility(View.VISIBLE);
                        break;
                    case "workstate_fun":
                        tvState.setVisibility(View.VISIBLE);
                        tvStateMax.setVisibility(View.VISIBLE);
                        break;
                    case "videoresolution_fun":
                        tvDefinitionMax.setVisibility(View.VISIBLE);
                        tvOperation.setVisibility(View.VISIBLE);
                        break;
                    case "videopattern_fun":
                        tvCameraMax.setVisibility(View.VISIBLE);
                        tvCamera.setVisibility(View.VISIBLE);
                        break;
                    case "battery":
                        isShowBattery = true;
                        break;
                    //大图的按钮
                    case "fullscreen_fun":
                        imageToMax.setVisibility(View.VISIBLE);
                        break;
                    case "watertankslide":
                        isShowWater = true;
                        // The slider flag is the 15th character of funDefine (index 14). The
                        // length check keeps substring from throwing, so a shorter funDefine
                        // leaves the slider hidden. For example, a 15-character value ending in
                        // "1" shows lt_progess.
                        if (funDefine.length()>=15) {
                            if (funDefine.substring(14, 15).equals("1")) {
                                isWatertankSlide = true;
                                lt_progess.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case "slide_max":
                        // Only the first model entry counts. Its orderSign is the slider maximum,
                        // kept as text on waterTankBean and parsed into waterMax.
                        if (goodFunDateLists.get(i).getModel() != null && goodFunDateLists.get(i).getModel().size() > 0) {
                            if (goodFunDateLists.get(i).getModel().get(0).getOrderSign() != null) {
                                waterTankBean.setSlideMax(goodFunDateLists.get(i).getModel().get(0).getOrderSign());
                                if (goodFunDateLists.get(i).getModel().get(0).getOrderName() != null) {
                                    slideMaxName = goodFunDateLists.get(i).getModel().get(0).getOrderName();
                                }
                                try {
                                    // A non-numeric orderSign is logged and waterMax keeps its
                                    // previous value (0 if never set), while the raw text is still
                                    // stored on waterTankBean.
                                    waterMax = Integer.parseInt(goodFunDateLists.get(i).getModel().get(0).getOrderSign());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case "slide_min":
                        if (goodFunDateLists.get(i).getModel() != null && goodFunDateLists.get(i).getModel().size() > 0) {
                            if (goodFunDateLists.get(i).getModel().get(0).getOrderSign() != null) {
                                waterTankBean.setSlideMin(goodFunDateLists.get(i).getModel().get(0).getOrderSign());
                                if (goodFunDateLists.get(i).getModel().get(0).getOrderName() != null) {
                                    slideMinName = goodFunDateLists.get(i).getModel().get(0).getOrderName();
                                }
                                try {
                                    // Same rule as the maximum: unparsable text leaves waterMin
                                    // unchanged but still lands in waterTankBean.
                                    waterMin = Integer.parseInt(goodFunDateLists.get(i).getModel().get(0).getOrderSign());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    // The close position is stored only as text. It has no numeric counterpart.
                    case "slide_close":
                        if (goodFunDateLists.get(i).getModel() != null && goodFunDateLists.get(i).getModel().size() > 0) {
                            if (goodFunDateLists.get(i).getModel().get(0).getOrderSign() != null) {
                                waterTankBean.setSlideClose(goodFunDateLists.get(i).getModel().get(0).getOrderSign());
                                if (goodFunDateLists.get(i).getModel().get(0).getOrderName() != null) {
                                    slideCloseName = goodFunDateLists.get(i).getModel().get(0).getOrderName();
                                }
                            }
                        }
                        break;
                    // Every model entry becomes one dialog item, and a null icon or name keeps the
                    // ClearDialogBean default. The adapter is built even when model is empty. A
                    // repeated "watertank" entry appends to the same list and rebuilds the adapter
                    // over all items.
                    case "watertank":
                        isShowWater = true;
                        if (goodFunDateLists.get(i).getModel() != null && goodFunDateLists.get(i).getModel().size() > 0) {
                            for (int j = 0; j < goodFunDateLists.get(i).getModel().size(); j++) {
                                ClearDialogBean clearDialogBean = new ClearDialogBean();
                                clearDialogBean.setOrderSign(goodFunDateLists.get(i).getModel().get(j).getOrderSign());
                                if (goodFunDateLists.get(i).getModel().get(j).getOrderIcon() != null) {
                                    clearDialogBean.setOrderIcon(goodFunDateLists.get(i).getModel().get(j).getOrderIcon());
                                }
                                if (goodFunDateLists.get(i).getModel().get(j).getOrderName() != null) {
                                    clearDialogBean.setOrderName(goodFunDateLists.get(i).getModel().get(j).getOrderName());
                                }
                                waterList.add(clearDialogBean);
                            }
                        }
                        waterAdapter = new FunDialogAdapter(getActivity(), waterList);
                        break;
                    case "fan":
                        // Same list-building rule as "watertank", for the fan dialog.
                        isShowFan = true;
                        if (goodFunDateLists.get(i).getModel() != null && goodFunDateLists.get(i).getModel().size() > 0) {
                            for (int j = 0; j < goodFunDateLists.get(i).getModel().size(); j++) {
                                ClearDialogBean clearDialogBean = new ClearDialogBean();
                                clearDialogBean.setOrderSign(goodFunDateLists.get(i).getModel().get(j).getOrderSign());
                                if (goodFunDateLists.get(i).getModel().get(j).getOrderIcon() != null) {
                                    clearDialogBean.setOrderIcon(goodFunDateLists.get(i).getModel().get(j).getOrderIcon());
                                }
                                if (goodFunDateLists.get(i).getModel().get(j).getOrderName() != null) {
                                    clearDialogBean.setOrderName(goodFunDateLists.get(i).getModel().get(j).getOrderName());
                                }
                                fanList.add(clearDialogBean);
                            }
                        }
                        fanAdapter = new FunDialogAdapter(getActivity(), fanList);
                        break;
                    case "mode":
                        // Same list-building rule as "watertank", for the mode dialog.
                        isShowMode = true;
                        if (goodFunDateLists.get(i).getModel() != null && goodFunDateLists.get(i).getModel().size() > 0) {
                            for (int j = 0; j < goodFunDateLists.get(i).getModel().size(); j++) {
                                ClearDialogBean clearDialogBean = new ClearDialogBean();
                                clearDialogBean.setOrderSign(goodFunDateLists.get(i).getModel().get(j).getOrderSign());
                                if (goodFunDateLists.get(i).getModel().get(j).getOrderIcon() != null) {
                                    clearDialogBean.setOrderIcon(goodFunDateLists.get(i).getModel().get(j).getOrderIcon());
                                }
                                if (goodFunDateLists.get(i).getModel().get(j).getOrderName() != null) {
                                    clearDialogBean.setOrderName(goodFunDateLists.get(i).getModel().get(j).getOrderName());
                                }
                                modeList.add(clearDialogBean);
                            }
                        }
                        modeAdapter = new FunDialogAdapter(getActivity(), modeList);
                        break;
                    //设备类型
                    case "map":
                        imageMap.setVisibility(View.VISIBLE);
                        isShowMap = true;
                        break;
                    case "radar":
                        isLaserMap = true;
                        break;
                    //移动方向按钮
                    case "direction":
                        isShowDirection = true;
                        imageControl.setVisibility(View.VISIBLE);
                        break;
                    // The button and its transparent overlay appear even without a model. In that
                    // case d_up_orderSign keeps its earlier value (null if never set). When a sign
                    // repeats, the last entry wins.
                    case "d_up":
                        viewTop.setVisibility(View.VISIBLE);
                        viewTopTransparent.setVisibility(View.VISIBLE);
                        if (goodFunDateLists.get(i).getModel() != null && goodFunDateLists.get(i).getModel().size() > 0) {
                            d_up_orderSign = goodFunDateLists.get(i).getModel().get(0).getOrderSign();
                        }
                        break;
                    case "d_down":
                        viewBottom.setVisibility(View.VISIBLE);
                        viewBottomTransparent.setVisibility(View.VISIBLE);
                        if (goodFunDateLists.get(i).getModel() != null && goodFunDateLists.get(i).getModel().size() > 0) {
                            d_down_orderSign = goodFunDateLists.get(i).getModel().get(0).getOrderSign();
                        }
                        break;
                    case "d_left":
                        viewLeft.setVisibility(View.VISIBLE);
                        viewLeftTransparent.setVisibility(View.VISIBLE);
                        if (goodFunDateLists.get(i).getModel() != null && goodFunDateLists.get(i).getModel().size() > 0) {
                            d_left_orderSign = goodFunDateLists.get(i).getModel().get(0).getOrderSign();
                        }
                        break;
                    case "d_right":
                        viewRight.setVisibility(View.VISIBLE);
                        viewRightTransparent.setVisibility(View.VISIBLE);
                        if (goodFunDateLists.get(i).getModel() != null && goodFunDateLists.get(i).getModel().size() > 0) {
                            d_right_orderSign = goodFunDateLists.get(i).getModel().get(0).getOrderSign();
                        }
                        break;
                    // Stop has no button of its own. It only records the sign and the flag.
                    case "d_stop":
                        if (goodFunDateLists.get(i).getModel() != null && goodFunDateLists.get(i).getModel().size() > 0) {
                            d_stop_orderSign = goodFunDateLists.get(i).getModel().get(0).getOrderSign();
                        }
                        isShowStopDirection = true;
                        break;
                    //语音显示
                    case "robotsound_fun":
                        imageSoundSize.setVisibility(View.VISIBLE);
                        imageSoundSizeMax.setVisibility(View.VISIBLE);
                        break;
                    case "sendrecord_fun":
                        imageSound.setVisibility(View.VISIBLE);
                        imageSoundMax.setVisibility(View.VISIBLE);
                        break;
                    // The first model's orderName replaces the start label when present. Otherwise
                    // the layout text stays.
                    case "start":
                        if (goodFunDateLists.get(i).getModel() != null && goodFunDateLists.get(i).getModel().size() > 0) {
                            startOrderSign = goodFunDateLists.get(i).getModel().get(0).getOrderSign();
                            if (goodFunDateLists.get(i).getModel().get(0).getOrderName() != null) {
                                tvStart.setText(goodFunDateLists.get(i).getModel().get(0).getOrderName());
                            }
                        }
                        isShowStart = true;
                        break;
                    case "pause":
                        if (goodFunDateLists.get(i).getModel() != null && goodFunDateLists.get(i).getModel().size() > 0) {
                            pauseOrderSign = goodFunDateLists.get(i).getModel().get(0).getOrderSign();
                            if (goodFunDateLists.get(i).getModel().get(0).getOrderName() != null) {
                                tvPause.setText(goodFunDateLists.get(i).getModel().get(0).getOrderName());
                            }
                        }
                        isShowPause = true;
                        break;
                    // The recharge button is shown even when no model gives it a sign or a label.
                    case "charge":
                        if (goodFunDateLists.get(i).getModel() != null && goodFunDateLists.get(i).getModel().size() > 0) {
                            chargeOrderSign = goodFunDateLists.get(i).getModel().get(0).getOrderSign();
                            if (goodFunDateLists.get(i).getModel().get(0).getOrderName() != null) {
                                tvCharge.setText(goodFunDateLists.get(i).getModel().get(0).getOrderName());
                            }
                        }
                        llRecharge.setVisibility(View.VISIBLE);
                        tvChargeMax.setVisibility(View.VISIBLE);
                        break;
                    case "screenshot":
                        // Screenshot buttons are offered only below Android 10 (API 29). On newer
                        // systems this entry has no effect.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            imageCut.setVisibility(View.VISIBLE);
                            imageCutMax.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        }
        //控制界面的线
        if (tvOperation.getVisibility() == View.VISIBLE && tvCamera.getVisibility() == View.VISIBLE) {
            viewLienVr.setVisibility(View.VISIBLE);
        }
        // Any of mode, fan or water tank makes the clean-settings control available, using the
        // same views that "setclean_fun" turns on.
        if (isShowMode || isShowFan || isShowWater) {
            isShowControl = true;
            tvOperationMax.setVisibility(View.VISIBLE);
            viewLien.setVisibility(View.VISIBLE);
        }
        //参数显示界面的线
        if (tvDefinitionMax.getVisibility() == View.VISIBLE && tvCameraMax.getVisibility() != View.VISIBLE) {
            tvOperationMax.getVisibility();
        }

        // viewLien1 sits before the camera-mode label. It is shown only when that label is visible
        // and something precedes it.
        if (((tvDefinitionMax.getVisibility() == View.VISIBLE) || (tvOperationMax.getVisibility() == View.VISIBLE)) && tvCameraMax.getVisibility() == View.VISIBLE) {
            viewLien1.setVisibility(View.VISIBLE);
        }
        // The screen starts idle: not started, charge enabled, and direction control not selected.
        isStart = false;
        mImagCharge.setEnabled(true);
        tvChargeMax.setEnabled(true);
        imageControl.setSelected(false);
        // In the idle state only start is offered, and only when the device lists "start".
        if (isShowStart) {
            llStart.setVisibility(View.VISIBLE);
            imageCenter.setVisibility(View.VISIBLE);
            imageCenterTransparentStart.setVisibility(View.VISIBLE);
        }
        //初始状态隐藏暂停按钮
        if (isShowPause) {
            // Pause views start hidden even when the device supports pause.
            llPause.setVisibility(View.GONE);
            imageCenterPause.setVisibility(View.GONE);
            imageCenterTransparent.setVisibility(View.GONE);
        }
    }

    //机器人工作状态函数
    private void setWorkStateFunId(GoodFunDate goodFunDate) {
        WorkState workState = new WorkState();
        workState.setFunSign(goodFunDate.getFunSign());
        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
            if (goodFunDate.getModel().get(0).getOrderName() != null) {
                workState.setOrderName(goodFunDate.getModel().get(0).getOrderName());
            }
            if (goodFunDate.getModel().get(0).getOrderSign() != null) {
                workState.setOrderSign(goodFunDate.getModel().get(0).getOrderSign());
            }
        }
        workList.add(workState);
    }

    //im请求机器人状态
    public void getIMRobotState() {
        ImMapBean imMapBean = new ImMapBean();
        imMapBean.setAppKey("YOUR_APP_KEY");
        imMapBean.setAuthCode(authCode);
        imMapBean.setDeviceId(deviceId);
        imMapBean.setDeviceType("1");
        IMSocket.checkRobotState(imMapBean, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> imMessage) {
                if (imMessage != null) {
                    MapDetailInfo value = imMessage.getValue();
                    if (value != null) {
                        //汇报机器人状态信息
                        if (ActivityUtils.isActivityDestroy(getActivity())) {
                            return;
                        }
                        //可变信息
                        if (value.getFan() != null && !value.getFan().equals("")) {
                            fanModule = value.getFan();
                        }
                        if (value.getWorkMode() != null && !value.getWorkMode().equals("")) {
                            cleanModule = value.getWorkMode();
                        }
                        if (value.getWaterTank() != null && !value.getWaterTank().equals("")) {
                            waterModule = value.getWaterTank();
                        }
                    }
                }
            }

            @Override
            public void onError(YRErrorCode yrErrorCode) {
            }
        });
    }

    /**
     * Each emission, while the fragment is visible and the gif is not closed, restarts video
     * playback. Only the first emission (count == 0) shows the loading gif, clears the screenshot
     * and fullscreen selection, and dismisses the center dialog. Later ones only restart.
     */
    private DisposableObserver getObserver() {
        return new DisposableObserver<Object>() {
            @Override
            public void onNext(Object value) {
                if (isVisible) {
                    if (!isCloseGif) {
                        if (ActivityUtils.isActivityDestroy(getActivity())) {
                            return;
                        }
                        if (imageBg != null) {
                            // count is checked before it is incremented, so the loading setup runs
                            // once per reset of count.
                            if (count == 0) {
                                llBg.setVisibility(View.VISIBLE);
                                imageCut.setSelected(false);
                                imageCutMax.setSelected(false);
                                imageToMax.setSelected(false);
                                GlideUtils.loadGif(getActivity(), imageBg, R.drawable.icon_camera_gif);
                                setCenterDialogDismiss();
                            }
                        }
                        count++;
                        // Clearing these flags marks the stream as not connected until playback
                        // reports success again.
                        isSuccess = false;
                        isTutkSuccess = false;
                        isPlayStart = false;

                        Log.i("tutk", "正在重连");
                        MyControlActivity.logClientManger.saveByTag(MyControlActivity.TAG, "tutk  正在重连");
                        // shutdownNow interrupts the running task but does not wait for it to
                        // finish. The old task may still be exiting when the new executor starts.
                        if (videoPlayThread != null && !videoPlayThread.isShutdown()) {
                            videoPlayThread.shutdownNow();

                            videoPlayThread = null;
                        }
                        // A fresh single-thread executor per attempt keeps this method's
                        // reconnects from queueing behind a stopped executor.
                        videoPlayThread = Executors.newSingleThreadExecutor();
                        videoPlayThread.execute(playRunnable);
                    }
                }
            }

            // After onError or onComplete no further onNext arrives, so reconnect attempts stop
            // for this observer.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };
    }

}
