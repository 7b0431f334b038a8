package com.dalritro.blap.module.devicecontrol.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.module.adddevice.api.DeviceConnectApi;
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.module.deviceinfor.activity.MapGeneralActivity;
import com.dalritro.blap.module.deviceinfor.activity.MapVslamActivity;
import com.dalritro.blap.module.deviceinfor.activity.PlatFormOptionActivity;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.laser.activity.MapLaserRegionActivity;
import com.dalritro.blap.module.laser.adapter.FunDialogAdapter;
import com.dalritro.blap.module.laser.bean.WaterTankBean;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;
import com.tutk.IOTC.IRegisterIOTCListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

// Handles robot info loading, dialog dismissal, timed command sending,
// and the setup of controls from the device's function list.
// Members used here and declared elsewhere in the class:
//   private void setWorkstate(String s, String s1)
//   private void setWorkstate(String s, String s1, String s2)
//   private void setWorkStateFunId(GoodFunDate date)
public class PiPanoFragment extends Fragment implements View.OnClickListener, IOnFocusListenable, PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener, IRegisterIOTCListener {

    private String deviceId;
    @BindView(R.id.image_center)
    ImageView imageCenter;
    @BindView(R.id.image_center_pause)
    ImageView imageCenterPause;
    @BindView(R.id.image_center_transparent)
    ImageView imageCenterTransparent;
    @BindView(R.id.image_center_transparent_start)
    ImageView imageCenterTransparentStart;
    @BindView(R.id.image_control)
    TextView imageControl;
    @BindView(R.id.image_cut)
    TextView imageCut;
    @BindView(R.id.image_cut_max)
    ImageView imageCutMax;
    @BindView(R.id.image_map)
    TextView imageMap;
    @BindView(R.id.image_sound)
    TextView imageSound;
    @BindView(R.id.image_sound_max)
    ImageView imageSoundMax;
    @BindView(R.id.image_sound_size)
    TextView imageSoundSize;
    @BindView(R.id.image_sound_size_max)
    ImageView imageSoundSizeMax;
    @BindView(R.id.image_to_max)
    TextView imageToMax;
    @BindView(R.id.linear_clean_set)
    LinearLayout llCleanSet;
    @BindView(R.id.linear_pause)
    LinearLayout llPause;
    @BindView(R.id.linear_recharge)
    LinearLayout llRecharge;
    @BindView(R.id.linear_start)
    LinearLayout llStart;
    @BindView(R.id.lt_progess)
    RelativeLayout lt_progess;
    @BindView(R.id.image_robot_charging)
    ImageView mImagCharge;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.tv_camera_max)
    TextView tvCameraMax;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.tv_charge_max)
    TextView tvChargeMax;
    @BindView(R.id.tv_clean_the_area)
    TextView tvCleanTheArea;
    @BindView(R.id.tv_definition_max)
    TextView tvDefinitionMax;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.tv_operation_max)
    TextView tvOperationMax;
    @BindView(R.id.tv_pause)
    TextView tvPause;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_time)
    TextView tvStartTime;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_state_max)
    TextView tvStateMax;
    @BindView(R.id.tv_clean_the_time)
    TextView tvTime;
    @BindView(R.id.view_bottom)
    ImageView viewBottom;
    @BindView(R.id.view_bottom_transparent)
    ImageView viewBottomTransparent;
    @BindView(R.id.view_left)
    ImageView viewLeft;
    @BindView(R.id.view_left_transparent)
    ImageView viewLeftTransparent;
    @BindView(R.id.view_lien)
    View viewLien;
    @BindView(R.id.view_lien1)
    View viewLien1;
    @BindView(R.id.view_lien_vr)
    View viewLienVr;
    @BindView(R.id.view_line)
    TextView viewLine;
    @BindView(R.id.view_right)
    ImageView viewRight;
    @BindView(R.id.view_right_transparent)
    ImageView viewRightTransparent;
    @BindView(R.id.view_top)
    ImageView viewTop;
    @BindView(R.id.view_top_transparent)
    ImageView viewTopTransparent;
    private String workState;
    private Handler iotcameraHandler;

    private LoadDialog loadDialog;
    private RobotInfo robotInfo;
    private List<GoodFunDate> goodFunDateLists;

    /**
     * Loads robot info behind a loading dialog. With isMap true it opens the map screen that fits
     * the robot. Otherwise it opens the platform options screen with the current work state.
     */
    private void getRobotInfo(boolean isMap) {
        // Without a reply within 10 s, onError fires with a timeout. The network call runs on the
        // io scheduler, and the callbacks run on the main thread so they can touch views.
        DeviceConnectApi.getInstans().getRobotInfo(deviceId)
                .timeout(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<RobotInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // A new dialog is made per request. onComplete nulls it so the next
                        // request does not reuse a cancelled one.
                        loadDialog = new LoadDialog(getActivity());
                        loadDialog.show();
                    }

                    @Override
                    public void onNext(HttpResult<RobotInfo> robotInfoHttpResult) {
                        if (loadDialog != null) {
                            loadDialog.dismiss();
                        }
                        // A failed result or null data only dismisses the dialog and opens
                        // nothing. The robot's modules are assumed non-null past this point.
                        if (robotInfoHttpResult.isResultOk()) {
                            if (robotInfoHttpResult.getData() != null) {
                                robotInfo = robotInfoHttpResult.getData();
                                if (isMap) {
                                    // No map module, or a value of "0", means no map screen is
                                    // opened and the camera activity is kept.
                                    if (robotInfo.getRobot().getModules().getMap() == null || robotInfo.getRobot().getModules().getMap().equals("0")) {
                                        return;
                                    }
                                    // Radar "1" takes precedence over the ceiling flag.
                                    if (robotInfo.getRobot().getModules().getRadar() != null && robotInfo.getRobot().getModules().getRadar().equals("1")) {
                                        MapLaserRegionActivity.launch(getActivity(), robotInfoHttpResult.getData());
                                    } else {
                                        boolean isCeiling = false;
                                        if (robotInfoHttpResult.getData().getFunDefine() != null && !robotInfoHttpResult.getData().getFunDefine().equals("")) {
                                            String s = robotInfoHttpResult.getData().getFunDefine();
                                            // The 16th character (index 15) of funDefine flags a
                                            // ceiling-camera model. The length check keeps
                                            // substring in range. For example, a 15-character
                                            // string is never treated as ceiling.
                                            if (s.length() >= 16 && s.substring(15, 16).equals("1")) {
                                                isCeiling = true;
                                            }
                                        }

                                        if (isCeiling) {
                                            MapVslamActivity.launch(getActivity(), robotInfoHttpResult.getData());
                                        } else {
                                            MapGeneralActivity.launch(getActivity(), robotInfoHttpResult.getData());
                                        }
                                    }
                                    // The camera activity is destroyed only after a map screen has
                                    // been launched. The early return above skips it.
                                    DalriTroApplication.getInstance().destroyCameraActivity();
                                } else {
                                    PlatFormOptionActivity.launch(getActivity(), robotInfo, workState);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadDialog != null) {
                            loadDialog.dismiss();
                        }
                        // Every error, not only a timeout, shows the network-timeout message.
                        NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("COM_NetworkTimedOut"));
                    }

                    @Override
                    public void onComplete() {
                        // dismiss and cancel are both called before the reference is dropped.
                        // onError does not null it.
                        if (loadDialog != null) {
                            loadDialog.dismiss();
                            loadDialog.cancel();
                            loadDialog = null;
                        }
                    }
                });
    }

    private Dialog mCenterDialog;
    private Dialog mBottomDialog;


    /**
     * This is a no-op when the dialog was never created or is already hidden.
     */
    private void setCenterDialogDismiss() {
        if (mCenterDialog != null && mCenterDialog.isShowing()) {
            mCenterDialog.dismiss();
        }
    }

    /**
     * This is a no-op when the dialog was never created or is already hidden.
     */
    private void setBottomDialogDismiss() {
        if (mBottomDialog != null && mBottomDialog.isShowing()) {
            mBottomDialog.dismiss();
        }
    }

    private boolean isStart;
    private Timer timer;
    private TimerTask task;

    public void startInstruction(String direction) {
        if (timer == null) {
            timer = new Timer();
        }
        // The task is built only once per timer cycle and only when a handler exists. The task
        // runs on the Timer's own thread.
        if (task == null && iotcameraHandler != null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    // Posting to the handler makes each command send happen on the handler's
                    // thread, not the Timer thread.
                    iotcameraHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setWorkstate("108", direction);
                        }
                    });
                }
            };
        }
        try {
            // Runs the task at once and then every 2000 ms, so a held direction repeats as 0 s, 2
            // s, 4 s and so on until stopTimer. A second call while the task is already scheduled
            // throws IllegalStateException, which is caught, so calls never stack tasks. The
            // direction stays that of the first call until the timer is stopped. If the handler
            // was null and no task exists, the null task makes schedule throw, which is also
            // caught, and nothing is sent.
            timer.schedule(task, 0, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A cancelled Timer cannot schedule again and a cancelled TimerTask cannot be rescheduled.
     * Both are therefore nulled, so the next startInstruction builds fresh ones.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    private boolean isLaserMap;

    private String d_up_orderSign;
    private String d_down_orderSign;
    private String d_left_orderSign;
    private String d_right_orderSign;
    private String d_stop_orderSign;

    private String chargeOrderSign;
    private String startOrderSign;
    private String pauseOrderSign;

    private WaterTankBean waterTankBean;

    private boolean isWatertankSlide;
    private String slideCloseName;
    private String slideMinName;
    private String slideMaxName;
    private int waterMax;
    private int waterMin;

    private String funDefine;
    private boolean isShowMode;
    private boolean isShowFan;
    private boolean isShowWater;
    private boolean isShowDirection;
    private boolean isShowStopDirection;
    private boolean isShowStart;
    private boolean isShowPause;
    private boolean isShowBattery;

    private boolean isShowMap;
    private boolean isShowControl;

    private List<ClearDialogBean> waterList;
    private List<ClearDialogBean> fanList;
    private List<ClearDialogBean> modeList;
    private FunDialogAdapter waterAdapter;
    private FunDialogAdapter fanAdapter;
    private FunDialogAdapter modeAdapter;

    private void getGoodFunList() {
        // On a null or empty list the loop is skipped, but the layout steps below still run with
        // the current flags.
        if (goodFunDateLists != null && goodFunDateLists.size() > 0) {
            for (GoodFunDate goodFunDate : goodFunDateLists) {
                // Every entry needs a non-null fun sign, because a switch on a null String throws
                // NullPointerException. Unknown signs fall through with no effect. Cases only ever
                // make views visible and never hide them, so views already visible stay shown.
                switch (goodFunDate.getFunSign()) {
                    case "map":
                        isShowMap = true;
                        imageMap.setVisibility(View.VISIBLE);
                        break;
                    case "radar":
                        isLaserMap = true;
                        break;
                    case "direction":
                        isShowDirection = true;
                        imageControl.setVisibility(View.VISIBLE);
                        break;
                    case "d_up":
                        viewTop.setVisibility(View.VISIBLE);
                        viewTopTransparent.setVisibility(View.VISIBLE);
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            // Only the first model entry's sign is used for each direction. With
                            // no model the view is shown but its sign stays null.
                            d_up_orderSign = goodFunDate.getModel().get(0).getOrderSign();
                        }
                        break;
                    case "d_down":
                        viewBottom.setVisibility(View.VISIBLE);
                        viewBottomTransparent.setVisibility(View.VISIBLE);
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            d_down_orderSign = goodFunDate.getModel().get(0).getOrderSign();
                        }
                        break;
                    case "d_left":
                        viewLeft.setVisibility(View.VISIBLE);
                        viewLeftTransparent.setVisibility(View.VISIBLE);
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            d_left_orderSign = goodFunDate.getModel().get(0).getOrderSign();
                        }
                        break;
                    case "d_right":
                        viewRight.setVisibility(View.VISIBLE);
                        viewRightTransparent.setVisibility(View.VISIBLE);
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            d_right_orderSign = goodFunDate.getModel().get(0).getOrderSign();
                        }
                        break;
                    case "d_stop":
                        // The stop sign is recorded, but no view is shown for it.
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            d_stop_orderSign = goodFunDate.getModel().get(0).getOrderSign();
                        }
                        isShowStopDirection = true;
                        break;
                    case "charge":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            chargeOrderSign = goodFunDate.getModel().get(0).getOrderSign();
                            if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                tvCharge.setText(goodFunDate.getModel().get(0).getOrderName());
                            }
                        }
                        // The recharge controls are shown even when no model supplies a sign or
                        // name.
                        llRecharge.setVisibility(View.VISIBLE);
                        tvChargeMax.setVisibility(View.VISIBLE);
                        break;
                    case "start":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            startOrderSign = goodFunDate.getModel().get(0).getOrderSign();
                            if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                tvStart.setText(goodFunDate.getModel().get(0).getOrderName());
                            }
                        }
                        isShowStart = true;
                        break;
                    case "pause":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            pauseOrderSign = goodFunDate.getModel().get(0).getOrderSign();
                            if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                tvPause.setText(goodFunDate.getModel().get(0).getOrderName());
                            }
                        }
                        isShowPause = true;
                        break;
                    case "watertank":
                        isShowWater = true;
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            // Every model entry becomes one choice in the dialog. waterList must
                            // already exist, and it is appended to, not cleared, so calling this
                            // method twice duplicates entries. The adapter is rebuilt over the
                            // same list either way.
                            for (int i = 0; i < goodFunDate.getModel().size(); i++) {
                                ClearDialogBean clearDialogBean = new ClearDialogBean();
                                clearDialogBean.setOrderSign(goodFunDate.getModel().get(i).getOrderSign());
                                if (goodFunDate.getModel().get(i).getOrderIcon() != null) {
                                    clearDialogBean.setOrderIcon(goodFunDate.getModel().get(i).getOrderIcon());
                                }
                                if (goodFunDate.getModel().get(i).getOrderName() != null) {
                                    clearDialogBean.setOrderName(goodFunDate.getModel().get(i).getOrderName());
                                }
                                waterList.add(clearDialogBean);
                            }
                        }
                        waterAdapter = new FunDialogAdapter(getActivity(), waterList);
                        break;
                    case "watertankslide":
                        isShowWater = true;
                        // The 15th character (index 14) of funDefine must be "1" to enable the
                        // slider. funDefine must be non-null here, or length() throws. With fewer
                        // than 15 characters the slider stays off, but isShowWater is still set.
                        if (funDefine.length() >= 15 && funDefine.substring(14, 15).equals("1")) {
                            isWatertankSlide = true;
                            lt_progess.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "slide_max":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            String slide = goodFunDate.getModel().get(0).getOrderSign();
                            if (goodFunDate.getModel().get(0).getOrderSign() != null) {
                                // waterTankBean must be non-null before any slide_* entry is
                                // handled.
                                waterTankBean.setSlideMax(goodFunDate.getModel().get(0).getOrderSign());
                                if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                    slideMaxName = goodFunDate.getModel().get(0).getOrderName();
                                }
                                // A non-numeric sign is logged and leaves waterMax at its previous
                                // value. The bean still keeps the raw string.
                                try {
                                    waterMax = Integer.parseInt(goodFunDate.getModel().get(0).getOrderSign());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case "slide_min":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            String slide = goodFunDate.getModel().get(0).getOrderSign();
                            if (goodFunDate.getModel().get(0).getOrderSign() != null) {
                                waterTankBean.setSlideMin(goodFunDate.getModel().get(0).getOrderSign());
                                if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                    slideMinName = goodFunDate.getModel().get(0).getOrderName();
                                }
                                // A non-numeric sign is logged and leaves waterMin at its previous
                                // value. The bean still keeps the raw string.
                                try {
                                    waterMin = Integer.parseInt(goodFunDate.getModel().get(0).getOrderSign());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case "slide_close":
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            String slide = goodFunDate.getModel().get(0).getOrderSign();
                            if (goodFunDate.getModel().get(0).getOrderSign() != null) {
                                // Unlike max and min, the close sign is stored only as a string
                                // and is never parsed.
                                waterTankBean.setSlideClose(goodFunDate.getModel().get(0).getOrderSign());
                                if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                    slideCloseName = goodFunDate.getModel().get(0).getOrderName();
                                }
                            }
                        }
                        break;
                    case "fan":
                        isShowFan = true;
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            // Same rules as the water tank list: fanList must exist and
                            // accumulates on repeated calls.
                            for (int i = 0; i < goodFunDate.getModel().size(); i++) {
                                ClearDialogBean clearDialogBean1 = new ClearDialogBean();
                                clearDialogBean1.setOrderSign(goodFunDate.getModel().get(i).getOrderSign());
                                if (goodFunDate.getModel().get(i).getOrderIcon() != null) {
                                    clearDialogBean1.setOrderIcon(goodFunDate.getModel().get(i).getOrderIcon());
                                }
                                if (goodFunDate.getModel().get(i).getOrderName() != null) {
                                    clearDialogBean1.setOrderName(goodFunDate.getModel().get(i).getOrderName());
                                }
                                fanList.add(clearDialogBean1);
                            }
                        }
                        fanAdapter = new FunDialogAdapter(getActivity(), fanList);
                        break;
                    case "mode":
                        isShowMode = true;
                        if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                            // Same rules as the water tank list: modeList must exist and
                            // accumulates on repeated calls.
                            for (int i = 0; i < goodFunDate.getModel().size(); i++) {
                                ClearDialogBean clearDialogBean1 = new ClearDialogBean();
                                clearDialogBean1.setOrderSign(goodFunDate.getModel().get(i).getOrderSign());
                                if (goodFunDate.getModel().get(i).getOrderIcon() != null) {
                                    clearDialogBean1.setOrderIcon(goodFunDate.getModel().get(i).getOrderIcon());
                                }
                                if (goodFunDate.getModel().get(i).getOrderName() != null) {
                                    clearDialogBean1.setOrderName(goodFunDate.getModel().get(i).getOrderName());
                                }
                                modeList.add(clearDialogBean1);
                            }
                        }
                        modeAdapter = new FunDialogAdapter(getActivity(), modeList);
                        break;
                    case "battery":
                        isShowBattery = true;
                        break;
                    case "offline":
                    case "work":
                    case "standby":
                    case "finish":
                    case "bprecharge":
                    case "bpcharging":
                    case "charging":
                    case "directcharging":
                    case "recharge":
                    case "finishedcharging":
                    case "fault":
                    case "lowbattery":
                    case "upgrading":
                    case "updatesuccessed":
                    case "upgradeunsuccessful":
                    case "online":
                        // All device status signs are handed over to map their ids. None of them
                        // changes visibility here.
                        setWorkStateFunId(goodFunDate);
                        break;
                    case "workstate_fun":
                        tvState.setVisibility(View.VISIBLE);
                        tvStateMax.setVisibility(View.VISIBLE);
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
                    case "videoresolution_fun":
                        tvDefinitionMax.setVisibility(View.VISIBLE);
                        tvOperation.setVisibility(View.VISIBLE);
                        break;
                    case "videopattern_fun":
                        tvCameraMax.setVisibility(View.VISIBLE);
                        tvCamera.setVisibility(View.VISIBLE);
                        break;
                    case "setclean_fun":
                        llCleanSet.setVisibility(View.VISIBLE);
                        tvOperationMax.setVisibility(View.VISIBLE);
                        viewLien.setVisibility(View.VISIBLE);
                        break;
                    case "screenshot":
                        // Screenshot controls are offered only on API levels below 29.
                        if (Build.VERSION.SDK_INT < 29) {
                            imageCut.setVisibility(View.VISIBLE);
                            imageCutMax.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "sendrecord_fun":
                        imageSound.setVisibility(View.VISIBLE);
                        imageSoundMax.setVisibility(View.VISIBLE);
                        break;
                    case "robotsound_fun":
                        imageSoundSize.setVisibility(View.VISIBLE);
                        imageSoundSizeMax.setVisibility(View.VISIBLE);
                        break;
                    case "fullscreen_fun":
                        imageToMax.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }


        // The vertical divider appears only when both the resolution and pattern entries are
        // shown. It must run after the loop that sets their visibility.
        if (tvOperation.getVisibility() == View.VISIBLE && tvCamera.getVisibility() == View.VISIBLE) {
            viewLienVr.setVisibility(View.VISIBLE);
        }

        // Any of mode, fan or water counts as a control, and shows the operation header and its
        // divider.
        if (isShowMode || isShowFan || isShowWater) {
            isShowControl = true;
            tvOperationMax.setVisibility(View.VISIBLE);
            viewLien.setVisibility(View.VISIBLE);
        }
        // This condition reduces to: definition header visible or operation header visible.
        // Together with a visible camera header, that shows the second divider. It reads
        // visibility set in the loop and the mode/fan/water check above, so it must stay after
        // both.
        if (tvDefinitionMax.getVisibility() == View.VISIBLE || (tvDefinitionMax.getVisibility() != View.VISIBLE && tvOperationMax.getVisibility() == View.VISIBLE)) {
            if (tvCameraMax.getVisibility() == View.VISIBLE) {
                viewLien1.setVisibility(View.VISIBLE);
            }
        }
        // Setup always starts in the not-started state: start controls visible, pause controls
        // hidden. The pause block hides rather than shows, because pause replaces start only once
        // cleaning begins.
        isStart = false;


        mImagCharge.setEnabled(true);
        tvChargeMax.setEnabled(true);
        imageControl.setSelected(false);
        if (isShowStart) {
            llStart.setVisibility(View.VISIBLE);
            imageCenter.setVisibility(View.VISIBLE);
            imageCenterTransparentStart.setVisibility(View.VISIBLE);
        }
        if (isShowPause) {
            llPause.setVisibility(View.GONE);
            imageCenterPause.setVisibility(View.GONE);
            imageCenterTransparent.setVisibility(View.GONE);
        }
    }

}
