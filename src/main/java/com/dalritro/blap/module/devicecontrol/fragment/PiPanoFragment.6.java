package com.dalritro.blap.module.devicecontrol.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTouch;
import com.dalritro.blap.R;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.tool.PixTool;
import com.dalritro.blap.tool.p2pcamera.IOTCamera;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;
import com.tutk.IOTC.IRegisterIOTCListener;

/**
 * Camera control fragment. It shows a display-mode dialog, a four-way direction pad, a
 * push-to-talk button and the battery level, and sends robot commands through IMSocket's send
 * queue.
 */
public class PiPanoFragment extends Fragment implements View.OnClickListener, IOnFocusListenable, PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener, IRegisterIOTCListener {

    @BindView(R.id.view_top)
    ImageView viewTop;
    @BindView(R.id.view_bottom)
    ImageView viewBottom;
    @BindView(R.id.view_left)
    ImageView viewLeft;
    @BindView(R.id.view_right)
    ImageView viewRight;
    @BindView(R.id.view_top_transparent)
    ImageView viewTopTransparent;
    @BindView(R.id.view_bottom_transparent)
    ImageView viewBottomTransparent;
    @BindView(R.id.view_left_transparent)
    ImageView viewLeftTransparent;
    @BindView(R.id.view_right_transparent)
    ImageView viewRightTransparent;
    @BindView(R.id.tv_electricity_max)
    TextView tvElectricityMax;
    @BindView(R.id.rl_record_logo)
    RelativeLayout rlRecordLogo;
    private Dialog mCenterDialog;//模式选择弹窗
    private TextView tvOriginal, tvPlane, tvImmerse, tvCylinder, tvVr;
    private ImageView imageCloseWind;
    private SelectDialog mSelectDialog;
    private boolean isdown;//按下状态
    /**
     * Index of the selected display mode, 0 to 4. It decides which option the mode dialog marks as
     * selected.
     */
    public int mode_index = 0;
    /**
     * Set while a talk press is held and cleared on release or cancel.
     */
    private boolean isAlive;//是否在重复
    private Thread thread;
    /**
     * Passed to showSoundAnimation as its registration-success flag. Together with isStartPreview
     * it gates the mode dialog, the talk button and landscape orientation.
     */
    private boolean isSuccess;
    private IOTCamera mCamera = null;

    /**
     * Starts false, so the gates that unbox it stay closed until preview starts.
     */
    private Boolean isStartPreview = false;

    /**
     * 模式选择
     */
    private void showPiModelDialog(String flag) {
        // The mode dialog opens only after registration succeeded and preview started. Otherwise a
        // connection-failed notice is shown.
        if (isSuccess && isStartPreview) {
            if (mCenterDialog == null) {
                mCenterDialog = new Dialog(getActivity(), R.style.BottomDialog);
            }
            // The content view is inflated anew on every call while the Dialog itself is reused,
            // so the option fields always refer to the latest inflated views.
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_camera_model, null);
            ImageView image_down = (ImageView) contentView.findViewById(R.id.image_down);
            ImageView image_up = (ImageView) contentView.findViewById(R.id.image_up);
            Window window = mCenterDialog.getWindow();
            WindowManager.LayoutParams p = window.getAttributes();
            // Flag "1" anchors the dialog 200dp above the bottom and shows the downward arrow.
            // Flag "2" anchors it top-right with the upward arrow, 1dp from the right edge when a
            // navigation bar exists and 60dp otherwise. Any other flag keeps the window's previous
            // gravity and offsets.
            if (flag.equals("1")) {
                p.y = PixTool.dip2px(getActivity(), 200);
                window.setGravity(Gravity.BOTTOM);
                image_down.setVisibility(View.VISIBLE);
                image_up.setVisibility(View.GONE);
            } else if (flag.equals("2")) {
                if (BoLoUtils.checkDeviceHasNavigationBar(getActivity())) {
                    p.x = PixTool.dip2px(getActivity(), 1);
                } else {
                    p.x = PixTool.dip2px(getActivity(), 60);
                }
                p.y = PixTool.dip2px(getActivity(), 100);
                window.setGravity(Gravity.TOP | Gravity.RIGHT);
                image_down.setVisibility(View.GONE);
                image_up.setVisibility(View.VISIBLE);
            }

            tvOriginal = (TextView) contentView.findViewById(R.id.tv_item_original);
            tvPlane = (TextView) contentView.findViewById(R.id.tv_item_plane);
            tvImmerse = (TextView) contentView.findViewById(R.id.tv_item_Immerse);
            tvCylinder = (TextView) contentView.findViewById(R.id.tv_item_cylinder);
            tvVr = (TextView) contentView.findViewById(R.id.tv_item_vr);
            imageCloseWind = (ImageView) contentView.findViewById(R.id.image_close_wind);
            //加载语言
            tvOriginal.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
            tvPlane.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Flat"));
            tvImmerse.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Original"));
            tvCylinder.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylindrical"));
            tvVr.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_VR"));

            tvOriginal.setOnClickListener(this);
            tvPlane.setOnClickListener(this);
            tvImmerse.setOnClickListener(this);
            tvCylinder.setOnClickListener(this);
            tvVr.setOnClickListener(this);
            imageCloseWind.setOnClickListener(this);
            // mode_index maps 0 to tvOriginal, 1 to tvImmerse, 2 to tvPlane, 3 to tvCylinder and 4
            // to tvVr. Any other value leaves the freshly inflated layout's default selection.
            switch (mode_index) {
                case 0:
                    tvOriginal.setSelected(true);
                    tvPlane.setSelected(false);
                    tvImmerse.setSelected(false);
                    tvCylinder.setSelected(false);
                    tvVr.setSelected(false);
                    break;
                case 1:
                    tvOriginal.setSelected(false);
                    tvPlane.setSelected(false);
                    tvImmerse.setSelected(true);
                    tvCylinder.setSelected(false);
                    tvVr.setSelected(false);
                    break;
                case 2:
                    tvOriginal.setSelected(false);
                    tvPlane.setSelected(true);
                    tvImmerse.setSelected(false);
                    tvCylinder.setSelected(false);
                    tvVr.setSelected(false);
                    break;
                case 3:
                    tvOriginal.setSelected(false);
                    tvPlane.setSelected(false);
                    tvImmerse.setSelected(false);
                    tvCylinder.setSelected(true);
                    tvVr.setSelected(false);
                    break;
                case 4:
                    tvOriginal.setSelected(false);
                    tvPlane.setSelected(false);
                    tvImmerse.setSelected(false);
                    tvCylinder.setSelected(false);
                    tvVr.setSelected(true);
                    break;
            }
            mCenterDialog.setContentView(contentView);

            mCenterDialog.show();
            // The width is changed after show() and read back from the window, so the bottom
            // placement spans 96% of the display. For example, a 1080-pixel-wide display gives
            // 1036.8, truncated to 1036.
            if (flag.equals("1")) {
                Display d = getActivity().getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p1 = window.getAttributes();
                YRLog.e("屏幕宽度  p.width= ", p1.width + "");
                p1.width = (int) (d.getWidth() * 0.96);
                window.setAttributes(p1);
            }
        } else {
            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape is kept only after the IOTC registration succeeded and preview started.
        // Otherwise any configuration change forces portrait again.
        if (!isStartPreview || !isSuccess) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onConfigurationChanged(newConfig);
    }

    private String workSign;//工作状态
    private String d_up_orderSign;
    private String d_down_orderSign;
    private String d_left_orderSign;
    private String d_right_orderSign;
    private String d_stop_orderSign;

    /**
     * 电量
     */
    private void getElectricity(String socsign) {

        // Nothing is updated until both workSign and socsign are non-empty. socsign must be a
        // decimal integer, or parseInt throws NumberFormatException.
        if (workSign != null && !workSign.equals("") && socsign != null && !socsign.equals("")) {
            int soc = Integer.parseInt(socsign);
            Drawable drawable = null;
            // The bands are 0–20, 21–40, 41–60, 61–80 and everything else. For example, "35" shows
            // device_four and the text "35%".
            if (0 <= soc && soc <= 20) {
                drawable = getResources().getDrawable(R.drawable.device_tld);
            } else if (20 < soc && soc <= 40) {
                drawable = getResources().getDrawable(R.drawable.device_four);

            } else if (40 < soc && soc <= 60) {
                drawable = getResources().getDrawable(R.drawable.device_six);

            } else if (60 < soc && soc <= 80) {
                drawable = getResources().getDrawable(R.drawable.device_eight);

            } else {
                drawable = getResources().getDrawable(R.drawable.device_ten);
            }
            tvElectricityMax.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvElectricityMax.setText(socsign + "%");
        }
    }

    @OnTouch({R.id.view_top, R.id.view_top_transparent, R.id.view_bottom, R.id.view_bottom_transparent,
            R.id.view_left, R.id.view_left_transparent, R.id.view_right, R.id.view_right_transparent, R.id.image_sound, R.id.image_sound_max})
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {

            case R.id.view_top:
            case R.id.view_top_transparent:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The solid and transparent arrows light together, whichever of the two
                        // was touched. Release resets both to alpha 0.
                        viewTopTransparent.getBackground().setAlpha(255);
                        viewTop.getBackground().setAlpha(255);
                        UIUtils.Vibrate(getActivity(), 100);//震动100ms
                        startInstruction(d_up_orderSign);
                        break;
                    case MotionEvent.ACTION_UP:
                        viewTopTransparent.getBackground().setAlpha(0);
                        viewTop.getBackground().setAlpha(0);
                        // Release sends command 108 with the stop sign as the direction and the
                        // released direction's sign as the tag. The three-argument setWorkstate
                        // puts its third argument into the tag.
                        setWorkstate("108", d_stop_orderSign, d_up_orderSign);
                        stopTimer();
                        break;
                }
                break;
            case R.id.view_bottom:
            case R.id.view_bottom_transparent:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        viewBottomTransparent.getBackground().setAlpha(255);
                        viewBottom.getBackground().setAlpha(255);
                        UIUtils.Vibrate(getActivity(), 100);//震动100ms
                        startInstruction(d_down_orderSign);
                        break;
                    case MotionEvent.ACTION_UP:
                        viewBottomTransparent.getBackground().setAlpha(0);
                        viewBottom.getBackground().setAlpha(0);
                        setWorkstate("108", d_stop_orderSign, d_down_orderSign);
                        stopTimer();
                        break;
                }
                break;
            case R.id.view_left:
            case R.id.view_left_transparent:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        UIUtils.Vibrate(getActivity(), 100);//震动100ms
                        viewLeftTransparent.getBackground().setAlpha(255);
                        viewLeft.getBackground().setAlpha(255);
                        startInstruction(d_left_orderSign);
                        break;
                    case MotionEvent.ACTION_UP:
                        viewLeftTransparent.getBackground().setAlpha(0);
                        viewLeft.getBackground().setAlpha(0);
                        setWorkstate("108", d_stop_orderSign, d_left_orderSign);
                        stopTimer();
                        break;
                }
                break;
            case R.id.view_right:
            case R.id.view_right_transparent:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        viewRightTransparent.getBackground().setAlpha(255);
                        viewRight.getBackground().setAlpha(255);
                        UIUtils.Vibrate(getActivity(), 100);//震动100ms
                        startInstruction(d_right_orderSign);

                        break;
                    case MotionEvent.ACTION_UP:
                        viewRightTransparent.getBackground().setAlpha(0);
                        viewRight.getBackground().setAlpha(0);
                        setWorkstate("108", d_stop_orderSign, d_right_orderSign);
                        stopTimer();
                        break;
                }
                break;
            case R.id.image_sound:
            case R.id.image_sound_max: {

                showSoundAnimation(event, isSuccess);
                break;
            }

            default:
                break;
        }
        // Always consumes the event, so the view keeps receiving the rest of the gesture,
        // including ACTION_UP.
        return true;
    }

    private Runnable r;

    /**
     * Push-to-talk on IOTC channel 0. Nothing happens until registration succeeded and preview
     * started; speaking only starts or stops while that channel is connected.
     */
    private void showSoundAnimation(MotionEvent event, boolean isRegIOTCAsyncStartSuccess) {
        if (isRegIOTCAsyncStartSuccess && isStartPreview) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // A press is ignored while isdown is set, which keeps a new talk session from
                    // starting before the previous release's delayed stop has run.
                    if (!isdown) {
                        thread = new Thread(r);
                        thread.start();
                        isAlive = true;
                        if (mCamera != null) {
                            if (mCamera.isChannelConnected(0)) {//频道是否被连接
                                mCamera.startSpeaking(0);//开启说话
                            }
                        }
                        rlRecordLogo.setVisibility(View.VISIBLE);
                    }


                    break;
                }
                case MotionEvent.ACTION_UP: {

                    isAlive = false;
                    isdown = true;
                    rlRecordLogo.setVisibility(View.GONE);
                    // Speaking stops only after a one-second delay. isdown stays true until that
                    // delayed stop runs, so the ACTION_DOWN check ignores a new press during that
                    // second.
                    iotcameraHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!ActivityUtils.isActivityDestroy(getActivity())) {
                                if (mCamera != null) {
                                    if (mCamera.isChannelConnected(0)) {//频道是否被连接
                                        mCamera.stopSpeaking(0);//结束说话
                                        isdown = false;
                                    }
                                }
                            }
                        }
                    }, 1000);

                    break;

                } case MotionEvent.ACTION_CANCEL: {

                    // Cancel stops speaking at once and clears isdown directly, without the
                    // one-second delay used on release.
                    rlRecordLogo.setVisibility(View.GONE);
                    isAlive = false;
                    isdown = false;
                    if (mCamera != null) {
                        if (mCamera.isChannelConnected(0)) {//频道是否被连接
                            mCamera.stopSpeaking(0);//结束说话
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

    }

    /**
     * 工作模式
     */
    private void setWorkMode(String workmodestat, String mode, String fan) {
        // A null workSign sends nothing. Offline and the three firmware-upgrade states show the
        // matching dialog instead of sending.
        if (workSign != null) {
            if (workSign.equals("offline")) {
                deviveError(false);
            } else if (workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful")) {
                deviveError(true);
            } else {
                ImRequestValue requestValue = new ImRequestValue();

                requestValue.setTransitCmd(workmodestat);
                //清扫模式
                if (!mode.equals("")) {
                    requestValue.setMode(mode);
                }
                //风量
                if (!fan.equals("")) {
                    requestValue.setFan(fan);
                }
                // controlBean is created once and reused. IP and port are overwritten only when
                // non-null, so otherwise the earlier values stay in place.
                if (controlBean == null) {
                    controlBean = new ImMessage.ControlBean();
                }
                //服务器
                if (deviceIp != null) {
                    controlBean.setDeviceIp(deviceIp);
                }
                if (devicePort != null) {
                    controlBean.setDevicePort(devicePort);
                }
                controlBean.setAuthCode(authCode);
                controlBean.setTargetId(deviceId);
                // The outcome is ignored because both callbacks are empty.
                IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                    @Override
                    public void onError(YRErrorCode error) {

                    }

                    @Override
                    public void onSuccess(ImMessage<ImRequestValue> bean) {

                    }


                });
            }
        }
    }

    /**
     * Uses the same guards as setWorkMode. watertank is always set on the request, even when
     * empty.
     */
    private void setWaterMode(String waterModestat, String watertank) {
        if (workSign != null) {
            if (workSign.equals("offline")) {
                deviveError(false);
            } else if (workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful")) {
                deviveError(true);
            } else {
                ImRequestValue requestValue = new ImRequestValue();

                requestValue.setTransitCmd(waterModestat);

                requestValue.setWaterTank(watertank);
                if (controlBean == null) {
                    controlBean = new ImMessage.ControlBean();
                }
                //服务器
                if (deviceIp != null) {
                    controlBean.setDeviceIp(deviceIp);
                }
                if (devicePort != null) {
                    controlBean.setDevicePort(devicePort);
                }
                controlBean.setAuthCode(authCode);
                controlBean.setTargetId(deviceId);
                IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                    @Override
                    public void onError(YRErrorCode error) {

                    }

                    @Override
                    public void onSuccess(ImMessage<ImRequestValue> bean) {

                    }


                });
            }
        }

    }

    /**
     * 开始，暂停，充电
     */
    private void setWorkstate(String workstatu, String type) {
        // While charging, every command except 100 (start) is refused with a prompt. This overload
        // requires workSign to be non-null.
        if (!workstatu.equals("100") && (workSign.equals("bpcharging") || workSign.equals("charging") || workSign.equals("finishedcharging"))) {
            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_PleaseStartTheRobot"));
        } else {
            if (workSign.equals("offline")) {
                deviveError(false);
            } else if (workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful")) {
                deviveError(true);
            } else {


                ImRequestValue requestValue = new ImRequestValue();

                requestValue.setTransitCmd(workstatu);
                // The command code picks which field carries type: 100 start, 102 pause, 104
                // charge, 108 direction. Any other code sends only the command.
                if (workstatu.equals("100")) {
                    requestValue.setStart(type);
                } else if (workstatu.equals("102")) {
                    requestValue.setPause(type);
                } else if (workstatu.equals("104")) {
                    requestValue.setCharge(type);
                } else if (workstatu.equals("108")) {
                    requestValue.setDirection(type);
                }
                if (controlBean == null) {
                    controlBean = new ImMessage.ControlBean();
                }
                //服务器
                if (deviceIp != null) {
                    controlBean.setDeviceIp(deviceIp);
                }
                if (devicePort != null) {
                    controlBean.setDevicePort(devicePort);
                }
                controlBean.setAuthCode(authCode);
                controlBean.setTargetId(deviceId);
                IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                    @Override
                    public void onError(YRErrorCode error) {

                    }

                    @Override
                    public void onSuccess(ImMessage<ImRequestValue> bean) {

                    }


                });
            }
        }

    }

    /**
     * 上下左右遥控
     */
    private void setWorkstate(String workstatu, String type, String stop) {
        if (workSign != null) {
            // In this overload, all three charging states block every direction command and show
            // the start prompt instead.
            if (workSign.equals("bpcharging") || workSign.equals("charging") || workSign.equals("finishedcharging")) {
                NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_PleaseStartTheRobot"));
            } else {
                if (workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful")) {
                    deviveError(true);
                } else {
                    // When the tag argument is empty, nothing is sent unless isShowStopDirection
                    // is set.
                    if (stop.equals("") && !isShowStopDirection) {
                        return;
                    }
                    ImRequestValue requestValue = new ImRequestValue();
                    requestValue.setTransitCmd(workstatu);

                    requestValue.setDirection(type);
                    requestValue.setTag(stop);
                    if (controlBean == null) {
                        controlBean = new ImMessage.ControlBean();
                    }
                    //服务器
                    if (deviceIp != null) {
                        controlBean.setDeviceIp(deviceIp);
                    }
                    if (devicePort != null) {
                        controlBean.setDevicePort(devicePort);
                    }
                    controlBean.setAuthCode(authCode);
                    controlBean.setTargetId(deviceId);
                    IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                        @Override
                        public void onError(YRErrorCode error) {

                        }

                        @Override
                        public void onSuccess(ImMessage<ImRequestValue> bean) {

                        }


                    });
                }
            }
        }
    }

    private boolean isShowStopDirection;//是否发送了停止按钮
    private String deviceIp;
    private String devicePort;
    private String authCode;
    private Handler iotcameraHandler;

    /**
     * 设备离线或固件升级中提示框
     */
    private void deviveError(final boolean isUpDating) {
        // The dialog is created once and reused, and its message is set after show() on each call.
        if (mSelectDialog == null) {
            mSelectDialog = new SelectDialog(getActivity(), 0.8f);
        }
        mSelectDialog.show();
        if (isUpDating) {
            mSelectDialog.setinistView(LanguageParserTool.getInstance().getStringValue("CL_OPN_FUT_CanotOperateDuringTheFirmwareUpgrade"));
        } else {
            mSelectDialog.setinistView(LanguageParserTool.getInstance().getStringValue("CL_RobotIsOffine"));
        }
        mSelectDialog.setSinleButton(true);
        mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                // The single button reports 1, which dismisses the dialog.
                if (which == 1) {
                    mSelectDialog.dismiss();

                }

            }
        });
    }

    private String deviceId;
    private ImMessage.ControlBean controlBean;


}
