package com.dalritro.blap.module.devicecontrol.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.util.Log;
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
import com.dalritro.blap.R;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.tool.PixTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.AudioUtil;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Camera preview screen that listens for PiPanoSDK events and sends robot control commands through
 * IMSocket. Command methods are gated on workSign, and both picker dialogs are gated on isSuccess
 * and isStartPreview.
 */
public class TutkPiFragment extends Fragment implements View.OnClickListener,
        IOnFocusListenable, PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener {

    private Dialog mCenterDialog;


    /**
     * 0 selects SD and 1 selects HD in the definition dialog. Any other value leaves both items
     * unselected and the labels unchanged.
     */
    private int stringDefinition;

    @BindView(R.id.rl_record_logo)
    RelativeLayout rlRecordLogo;
    /**
     * When true, imageSoundSizeMax is selected and imageSoundSize shows device_jygb. When false,
     * it shows device_jy. Every branch that changes this flag refreshes both views.
     */
    private boolean isPlaySound;


    private boolean nowIsAudioTrack;

    private boolean isVisible;
    private String deviceIp;
    private String devicePort;
    private String authCode;
    private String deviceId;
    private long onTouchTime;
    private long lastClickTime;
    private boolean isAudioRecord;
    private boolean isAlive;

    /**
     * Starts as "offline", so commands sent before any status update reach deviveError(false) in
     * setWorkMode, setWaterMode and the two-argument setWorkstate.
     */
    private String workSign = "offline";

    private AudioUtil audioUtil;
    private boolean isPlayStart;
    private boolean isShowStopDirection;

    private boolean isAudioTrack;
    private ExecutorService animationThread;
    private ExecutorService videoPlayThread;
    private Runnable playRunnable;
    private Runnable animationRunnable;

    private boolean isSuccess;
    /**
     * Boxed type, so it starts as null. Both dialogs and the touch handler unbox it, which throws
     * while it is still null.
     */
    private Boolean isStartPreview;
    private ImMessage.ControlBean controlBean;

    @BindView(R.id.image_sound)
    TextView imageSound;
    @BindView(R.id.image_sound_size)
    TextView imageSoundSize;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.tv_definition_max)
    TextView tvDefinitionMax;
    @BindView(R.id.tv_electricity_max)
    TextView tvElectricityMax;
    @BindView(R.id.image_sound_max)
    ImageView imageSoundMax;
    @BindView(R.id.image_sound_size_max)
    ImageView imageSoundSizeMax;

    /**
     * 0 to 4 select tvOriginal, tvImmerse, tvPlane, tvCylinder and tvVr in that order. The order
     * differs from the order the views are declared in.
     */
    public int mode_index = 0;
    private TextView tvOriginal;
    private TextView tvPlane;
    private TextView tvImmerse;
    private TextView tvCylinder;
    private TextView tvVr;
    private TextView tvSD;
    private TextView tvHD;
    private ImageView imageCloseWind;


    //记录fragment的可见性
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding always shows the sound-off state (isPlaySound = true), but it stops receiving
        // only if isAudioTrack was set.
        if (hidden && !ActivityUtils.isActivityDestroy(getActivity())) {
            Log.i("tutk", "界面不可见");
            isVisible = false;
            isPlaySound = true;
            if (isAudioTrack && (audioUtil != null)) {
                audioUtil.stopReceive();
            }

            imageSoundSizeMax.setSelected(isPlaySound);
            if (isPlaySound) {
                Drawable drawable = getResources().getDrawable(R.drawable.device_jygb);
                imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.device_jy);
                imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }

        }
        // On becoming visible, nowIsAudioTrack decides whether receiving resumes. Any recording
        // still running is stopped first, so recording and receiving never run together.
        if (!hidden && !ActivityUtils.isActivityDestroy(getActivity())) {
            Log.i("tutk", "界面可见");
            isVisible = true;

            if (audioUtil != null) {
                if (nowIsAudioTrack) {
                    //停止录音，重新开始接收声音
                    isPlaySound = false;
                    if (isAudioRecord) {
                        rlRecordLogo.setVisibility(View.GONE);
                        isAlive = false;
                        audioUtil.stopRecord();
                        isAudioRecord = false;
                        imageSound.setEnabled(true);
                        imageSoundMax.setEnabled(true);
                    }
                    audioUtil.startReceive();
                    isAudioTrack = true;
                } else {
                    //停止接收声音
                    isPlaySound = true;
                    audioUtil.stopReceive();
                    isAudioTrack = false;
                }
            }
            imageSoundSizeMax.setSelected(isPlaySound);
            if (isPlaySound) {
                Drawable drawable = getResources().getDrawable(R.drawable.device_jygb);
                imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.device_jy);
                imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }

            // Created lazily and reused. Being single-threaded, repeated show events queue
            // playRunnable instead of running copies in parallel.
            if (videoPlayThread == null) {
                videoPlayThread = Executors.newSingleThreadExecutor();
            }
            // Reset before playRunnable is queued, so the runnable starts from a not-yet-playing
            // state each time the fragment is shown again.
            isPlayStart = false;
            videoPlayThread.execute(playRunnable);

        }
    }

    //显示调整分辨率
    private void showDefinitionDialog(String tag) {
        // Inflated even when the dialog will not be shown. Unlike showPiModelDialog, a failed
        // check here shows no message.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_camera_definition, null);

        if (isSuccess && isStartPreview) {
            mCenterDialog = new Dialog(getActivity(), R.style.BottomDialog);

            ImageView imageDown;
            ImageView imageUp;
            imageDown = (ImageView) view.findViewById(R.id.image_down);
            imageUp = (ImageView) view.findViewById(R.id.image_up);

            Window window = mCenterDialog.getWindow();
            // These params are the window's own attributes object, so the edits take effect
            // without setAttributes when the dialog is shown.
            WindowManager.LayoutParams params = window.getAttributes();
            // Tag "1" anchors the dialog 200dp above the bottom with the down arrow. Tag "2"
            // anchors it top-right, 100dp down, with the up arrow. Any other tag keeps the style's
            // default position.
            if (tag.equals("1")) {
                params.y = PixTool.dip2px(getActivity(), 200);
                window.setGravity(Gravity.BOTTOM);
                imageDown.setVisibility(View.VISIBLE);
                imageUp.setVisibility(View.GONE);
            } else if (tag.equals("2")) {
                // The right offset is 1dp when a navigation bar is present and 60dp otherwise.
                if (BoLoUtils.checkDeviceHasNavigationBar(getActivity())) {
                    params.x = PixTool.dip2px(getActivity(), 1);
                } else {
                    params.x = PixTool.dip2px(getActivity(), 60);
                }
                params.y = PixTool.dip2px(getActivity(), 100);
                window.setGravity(Gravity.RIGHT | Gravity.TOP);
                imageDown.setVisibility(View.GONE);
                imageUp.setVisibility(View.VISIBLE);
            }


            tvSD = (TextView) view.findViewById(R.id.tv_sd);
            tvHD = (TextView) view.findViewById(R.id.tv_hd);

            tvSD.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
            tvHD.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));

            imageCloseWind = (ImageView) view.findViewById(R.id.image_close_wind);
            tvSD.setOnClickListener(this);
            tvHD.setOnClickListener(this);
            imageCloseWind.setOnClickListener(this);

            // Opening the dialog also rewrites tvOperation and tvDefinitionMax to match the
            // current definition.
            switch (stringDefinition) {
                case 0: //标清
                    tvSD.setSelected(true);
                    tvHD.setSelected(false);
                    tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                    break;
                case 1: //高清
                    tvSD.setSelected(false);
                    tvHD.setSelected(true);
                    tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                    break;
            }

            mCenterDialog.setContentView(view);
            mCenterDialog.show();
        }
    }

    //显示调整画面模式
    private void showPiModelDialog(String tag) {
        if (isSuccess && isStartPreview) {
            mCenterDialog = new Dialog(getActivity(), R.style.BottomDialog);

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_camera_model, null);

            ImageView imageDown;
            ImageView imageUp;
            imageDown = (ImageView) view.findViewById(R.id.image_down);
            imageUp = (ImageView) view.findViewById(R.id.image_up);

            Window window = mCenterDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            if (tag.equals("1")) {
                params.y = PixTool.dip2px(getActivity(), 200);
                window.setGravity(Gravity.BOTTOM);
                imageDown.setVisibility(View.VISIBLE);
                imageUp.setVisibility(View.GONE);
            } else if (tag.equals("2")) {
                if (BoLoUtils.checkDeviceHasNavigationBar(getActivity())) {
                    params.x = PixTool.dip2px(getActivity(), 1);
                } else {
                    params.x = PixTool.dip2px(getActivity(), 60);
                }
                params.y = PixTool.dip2px(getActivity(), 100);
                window.setGravity(Gravity.RIGHT | Gravity.TOP);
                imageDown.setVisibility(View.GONE);
                imageUp.setVisibility(View.VISIBLE);
            }


            tvOriginal = (TextView) view.findViewById(R.id.tv_item_original);
            tvPlane = (TextView) view.findViewById(R.id.tv_item_plane);
            tvImmerse = (TextView) view.findViewById(R.id.tv_item_Immerse);
            tvCylinder = (TextView) view.findViewById(R.id.tv_item_cylinder);
            tvVr = (TextView) view.findViewById(R.id.tv_item_vr);
            imageCloseWind = (ImageView) view.findViewById(R.id.image_close_wind);

            // Labels come from the language keys as written, and they do not follow the view
            // names. For example, tvOriginal shows "CL_CMA_Cylinder" and tvImmerse shows
            // "CL_CMA_Original".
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
                case 4://VR
                    tvOriginal.setSelected(false);
                    tvPlane.setSelected(false);
                    tvImmerse.setSelected(false);
                    tvCylinder.setSelected(false);
                    tvVr.setSelected(true);
                    break;
            }
            mCenterDialog.setContentView(view);
            mCenterDialog.show();
            // The width is applied after show() and only for the bottom-anchored layout. Example:
            // on a 1080px-wide display, 1080 * 0.96 = 1036.8, which the cast truncates to 1036.
            if (tag.equals("1")) {
                Display disp = getActivity().getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = window.getAttributes();
                YRLog.e("屏幕宽度  p.width= ", p.width + "");
                p.width = (int) (disp.getWidth() * 0.96);
                window.setAttributes(p);
            }
        } else {
            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
        }

    }

    //显示电量
    private void getElectricity(String battery) {
        // Null or empty input leaves the battery view untouched. Non-numeric text makes parseInt
        // throw NumberFormatException.
        if (battery != null && !battery.equals("")) {
            int bat = Integer.parseInt(battery);
            Drawable drawable;
            // Buckets: 0–20, 21–40, 41–60, 61–80, and everything else, including values above 100
            // and negatives, gets device_ten. Example: "45" shows device_six with text "45%".
            if (bat >= 0 && bat <= 20) {
                drawable = getResources().getDrawable(R.drawable.device_tld);
            } else if (20 < bat && bat <= 40) {
                drawable = getResources().getDrawable(R.drawable.device_four);
            } else if (40 < bat && bat <= 60) {
                drawable = getResources().getDrawable(R.drawable.device_six);
            } else if (60 < bat && bat <= 80) {
                drawable = getResources().getDrawable(R.drawable.device_eight);
            } else {
                drawable = getResources().getDrawable(R.drawable.device_ten);
            }
            tvElectricityMax.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvElectricityMax.setText(battery + "%");
        }
    }

    //显示麦克风动画
    private void showSoundAnimation(MotionEvent event, boolean playSound) {
        // Does nothing when playSound is false or preview has not started. Needs audioUtil to be
        // non-null once preview has started.
        if (playSound) {
            if (isStartPreview) {
                // While receiving, any touch only stops receiving and flips the sound icon. It
                // returns before the action switch, so no recording starts on that touch.
                if (isAudioTrack) {
                    audioUtil.stopReceive();
                    isPlaySound = !isPlaySound;
                    imageSoundSizeMax.setSelected(isPlaySound);
                    if (isPlaySound) {
                        Drawable drawable = getResources().getDrawable(R.drawable.device_jygb);
                        imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.device_jy);
                        imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    }
                    isAudioTrack = false;
                    return;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isAlive = true;
                        // The animation runs only while the executor exists and is not shut down.
                        // Recording starts either way.
                        if (animationThread != null && !animationThread.isShutdown()) {
                            animationThread.execute(animationRunnable);
                        }
                        audioUtil.startRecord();
                        isAudioRecord = true;
                        rlRecordLogo.setVisibility(View.VISIBLE);
                        break;

                    case MotionEvent.ACTION_UP:
                        isAlive = false;
                        rlRecordLogo.setVisibility(View.GONE);
                        audioUtil.stopRecord();
                        isAudioRecord = false;
                        onTouchTime = System.currentTimeMillis();
                        lastClickTime = System.currentTimeMillis();
                        break;

                    // Unlike ACTION_UP, cancel does not update onTouchTime, only lastClickTime.
                    case MotionEvent.ACTION_CANCEL:
                        rlRecordLogo.setVisibility(View.GONE);
                        isAlive = false;
                        audioUtil.stopRecord();
                        isAudioRecord = false;
                        lastClickTime = System.currentTimeMillis();
                        break;
                }
            }
        }
    }

    /**
     * 设置模式和风量
     *
     * @param mode 机器人的模式，空字符串时不设置
     * @param fan  机器人的风量，空字符串时不设置
     */
    private void setWorkMode(String transitCmd, String mode, String fan) {
        // A null workSign sends nothing and gives no feedback.
        if (workSign != null) {
            if (workSign.equals("offline")) {
                // Offline status calls deviveError(false). The three upgrade states call
                // deviveError(true). Only other states send.
                deviveError(false);
            } else if (workSign.equals("upgrading")
                    || workSign.equals("updatesuccessed")
                    || workSign.equals("upgradeunsuccessful")) {
                deviveError(true);
            } else {
                ImRequestValue requestValue = new ImRequestValue();

                requestValue.setTransitCmd(transitCmd);
                // mode and fan must be non-null. An empty string omits that field from the
                // request, so one call can change only the mode or only the fan.
                if (!mode.equals("")) {
                    requestValue.setMode(mode);
                }
                if (!fan.equals("")) {
                    requestValue.setFan(fan);
                }
                // A single ControlBean is reused across sends. Its target fields are overwritten
                // on every call.
                if (controlBean == null) {
                    controlBean = new ImMessage.ControlBean();
                }

                controlBean.setDeviceIp(deviceIp);
                controlBean.setDevicePort(devicePort);
                controlBean.setAuthCode(authCode);
                controlBean.setTargetId(deviceId);

                // Both callbacks are empty, so success and failure of the queued command are not
                // reported to the user.
                IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                    @Override
                    public void onSuccess(ImMessage<ImRequestValue> data) {

                    }

                    @Override
                    public void onError(YRErrorCode errMsg) {

                    }
                });
            }

        }
    }

    /**
     * 设置水量
     *
     * @param waterTank 机器人的水量
     */
    private void setWaterMode(String transitCmd, String waterTank) {
        if (workSign != null) {
            if (workSign.equals("offline")) {
                deviveError(false);
            } else if (workSign.equals("upgrading")
                    || workSign.equals("updatesuccessed")
                    || workSign.equals("upgradeunsuccessful")) {
                deviveError(true);
            } else {
                ImRequestValue requestValue = new ImRequestValue();
                requestValue.setTransitCmd(transitCmd);
                // waterTank is set as given, with no empty-string check, unlike mode and fan in
                // setWorkMode.
                requestValue.setWaterTank(waterTank);
                if (controlBean == null) {
                    controlBean = new ImMessage.ControlBean();
                }
                controlBean.setDeviceIp(deviceIp);
                controlBean.setDevicePort(devicePort);
                controlBean.setAuthCode(authCode);
                controlBean.setTargetId(deviceId);

                IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                    @Override
                    public void onSuccess(ImMessage<ImRequestValue> data) {

                    }

                    @Override
                    public void onError(YRErrorCode errMsg) {

                    }
                });
            }
        }
    }

    /**
     * 设置工作状态
     *
     * @param transitCmd 命令  100：开始  102：暂停  104：回充  108：方向
     * @param param      对应命令的控制值
     */
    private void setWorkstate(String transitCmd, String param) {
        // Start ("100") passes this check even while charging. Every other command is refused with
        // a prompt in the three charging states. workSign must be non-null here, because equals is
        // called on it directly.
        if (transitCmd.equals("100")
                || !workSign.equals("charging") && !workSign.equals("bpcharging") && !workSign.equals("finishedcharging")) {
            if (workSign.equals("offline")) {
                deviveError(false);
            } else if (workSign.equals("upgrading")
                    || workSign.equals("updatesuccessed")
                    || workSign.equals("upgradeunsuccessful")) {
                deviveError(true);
            } else {
                ImRequestValue requestValue = new ImRequestValue();
                requestValue.setTransitCmd(transitCmd);
                // A transitCmd other than 100, 102, 104 or 108 is sent with no value field set,
                // and param is ignored.
                if (transitCmd.equals("100")) {
                    requestValue.setStart(param);
                } else if (transitCmd.equals("102")) {
                    requestValue.setPause(param);
                } else if (transitCmd.equals("104")) {
                    requestValue.setCharge(param);
                } else if (transitCmd.equals("108")) {
                    requestValue.setDirection(param);
                }
                if (controlBean == null) {
                    controlBean = new ImMessage.ControlBean();
                }
                // A null IP or port keeps whatever the reused ControlBean held from an earlier
                // send, instead of clearing it.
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
                    public void onSuccess(ImMessage<ImRequestValue> data) {

                    }

                    @Override
                    public void onError(YRErrorCode errMsg) {

                    }
                });
            }
        } else {
            NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_PleaseStartTheRobot"));
        }
    }

    /**
     * 设置移动
     *
     * @param direction 机器人移动的方向
     * @param tag       移动标记
     */
    private void setWorkstate(String transitCmd, String direction, String tag) {
        if (workSign != null) {
            // Charging states are checked first. Unlike the two-argument overload, there is no
            // offline branch, so any state outside charging and upgrading reaches the send path.
            if (workSign.equals("charging") || workSign.equals("bpcharging") || workSign.equals("finishedcharging")) {
                NotificationsUtil.newShow(getActivity(), LanguageParserTool.getInstance().getStringValue("CL_PleaseStartTheRobot"));
            } else if (workSign.equals("upgrading")
                    || workSign.equals("updatesuccessed")
                    || workSign.equals("upgradeunsuccessful")) {
                deviveError(true);
            } else {
                //tag为空字符串且isShowStopDirection为false时不发送命令
                if (tag.equals("") && !isShowStopDirection) {
                    return;
                }
                ImRequestValue requestValue = new ImRequestValue();
                requestValue.setTransitCmd(transitCmd);
                requestValue.setDirection(direction);
                requestValue.setTag(tag);
                if (controlBean == null) {
                    controlBean = new ImMessage.ControlBean();
                }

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
                    public void onSuccess(ImMessage<ImRequestValue> data) {

                    }

                    @Override
                    public void onError(YRErrorCode errMsg) {

                    }
                });
            }
        }
    }

}
