package com.dalritro.blap.module.devicecontrol.fragment;

import android.app.Fragment;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.dalritro.blap.R;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.module.devicecontrol.activity.MyControlActivity;
import com.dalritro.blap.module.devicecontrol.bean.CameraStateBean;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.sign.DES3edeHelper;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.tool.p2pcamera.IOTCamera;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.PlatformUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.pi.pipanosdk.PiPanoSDK;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.IRegisterIOTCListener;

public class PiPanoFragment extends Fragment implements View.OnClickListener, IOnFocusListenable, PiPanoSDK.OnCheckICListener, PiPanoSDK.OnPreviewIsReadyListener, PiPanoSDK.OnSDKIsReadyListener, IRegisterIOTCListener {


    @BindView(R.id.image_cut)
    TextView imageCut;
    @BindView(R.id.image_sound)
    TextView imageSound;
    @BindView(R.id.image_map)
    TextView imageMap;
    @BindView(R.id.image_sound_size)
    TextView imageSoundSize;
    @BindView(R.id.image_control)
    TextView imageControl;
    @BindView(R.id.image_to_max)
    TextView imageToMax;
    @BindView(R.id.image_cut_max)
    ImageView imageCutMax;
    @BindView(R.id.image_sound_max)
    ImageView imageSoundMax;
    @BindView(R.id.image_sound_size_max)
    ImageView imageSoundSizeMax;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.tv_camera_max)
    TextView tvCameraMax;
    @BindView(R.id.tv_clean_set)
    TextView tvCleanSet;
    @BindView(R.id.view_top_transparent)
    ImageView viewTopTransparent;
    @BindView(R.id.view_bottom_transparent)
    ImageView viewBottomTransparent;
    @BindView(R.id.tv_charge_max)
    TextView tvChargeMax;
    private int stringDefinition;
    private int nowDefinition;
    private boolean nowIsAudioTrack;
    @BindView(R.id.view_left_transparent)
    ImageView viewLeftTransparent;
    @BindView(R.id.view_right_transparent)
    ImageView viewRightTransparent;
    @BindView(R.id.image_center)
    ImageView imageCenter;

    @BindView(R.id.view_top)
    ImageView viewTop;
    @BindView(R.id.view_bottom)
    ImageView viewBottom;
    @BindView(R.id.view_left)
    ImageView viewLeft;
    @BindView(R.id.view_right)
    ImageView viewRight;
    @BindView(R.id.image_center_transparent)
    ImageView imageCenterTransparent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_max)
    TextView tvTitleMax;
    @BindView(R.id.tv_area)
    TextView tvArea;

    @BindView(R.id.tv_time)
    TextView tvStartTime;
    @BindView(R.id.linear_recharge)
    LinearLayout llRecharge;

    @BindView(R.id.tv_clean_the_area)
    TextView tvCleanTheArea;
    @BindView(R.id.tv_clean_the_time)
    TextView tvTime;
    @BindView(R.id.text_network)
    TextView textNetwork;
    @BindView(R.id.rl_network_error)
    RelativeLayout mRlNetworkError;
    @BindView(R.id.layout_pi)
    LinearLayout videoview;

    @BindView(R.id.tv_definition_max)
    TextView tvDefinitionMax;
    public int mode_index = 0;
    private boolean isPlaySound = true;
    private PiPanoSDK mPiPanoSDK = null;
    private IOTCamera mCamera = null;
    private MyControlActivity mActivity;
    private CleanBroadCast cleanBroadCast;
    private RobotInfo robotInfo;
    private String robotModel;
    private String isShare;
    private boolean isShowBattery;
    private String waterTank;
    private String fan;
    private String battery;
    private String workState;
    private String workSign;
    private boolean isStart;
    private String deviceId;
    private String deviceIp;
    private String devicePort;
    private String authCode;
    private ImMessage.ControlBean controlBean;
    private String newCameraUid;
    private String newPassWord;
    private CameraCloseBroadCast cameraCloseBroadCast;
    private UpdateBroadCast updateBroadCast;
    private CameraStateBean getCameraStateBean;

    private boolean isWatertankSlide;
    private String slideCloseName;
    private String slideMinName;
    private String slideMaxName;
    private int waterMax;
    private int waterMin;
    private TextView tv_percent;
    private boolean isMoveProgess;
    private boolean isCurrentEnter;
    private int waterProgress;
    private String funDefine;
    private SeekBar seek_bar;
    private TextView tv_water_left;
    private TextView tv_water_right;
    Unbinder unbinder;


    /**
     * Restores saved audio and view state, then starts the live show. Does nothing when no camera
     * exists or the activity is destroyed. getCameraStateBean must already be loaded by
     * initIOTSDK.
     */
    private void cameraStartShow() {
        if (mCamera != null && !ActivityUtils.isActivityDestroy(getActivity())) {
            // Re-reads the saved state, because it may have changed since initIOTSDK read it. It
            // applies only when the saved device id matches.
            if (getCameraStateBean.getDeviceId().equals(deviceId)) {
                mode_index = getCameraStateBean.getCameraModel();
                nowIsAudioTrack = getCameraStateBean.isAudioTrack();
                nowDefinition = getCameraStateBean.getDefinition();
            }
            // A saved audio-track flag turns listening on and marks the mute button as not
            // playing. The two flags are always opposite after this block.
            if (nowIsAudioTrack) {
                isPlaySound = false;
                mCamera.startListening(0);
            } else {
                isPlaySound = true;
                mCamera.stopListening(0);
            }
            // The null check covers views released by the unbinder, because this can run after the
            // view is gone.
            if (imageSoundSizeMax != null) {
                imageSoundSizeMax.setSelected(isPlaySound);
                if (isPlaySound) {
                    imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jygb), null, null);
                } else {
                    imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jy), null, null);
                }
            }
            mCamera.startShow(0, 1, getActivity());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_control_pi, container, false);
        // Views must be bound before the init calls, since all three touch bound views.
        unbinder = ButterKnife.bind(this, rootView);
        YRLog.e("进入PI摄像头页面", "进入PI摄像头页面");
        //初始化摄像头SDK
        initIOTSDK();
        //初始化摄像机SDK
        initPiSDK();
        //初始化基本信息
        initView();
        //设置网络异常的提示
        setNetworkErrorToast();
        return rootView;
    }


    /**
     * 该方法的作用的是初始化摄像头SDK
     */
    private void initIOTSDK() {
        // The session timeout is set after IOTCamera.init() and before any IOTCamera is created or
        // connected.
        IOTCamera.init();
        IOTCAPIs.IOTC_Setup_Session_Alive_Timeout(15);
        //获取机器人界面传来的机器人数据
        mActivity = (MyControlActivity) getActivity();
        robotInfo = MyControlActivity.robotInfo;
        // These static values are copied only when non-empty. Otherwise the layout's own text
        // stays.
        if (MyControlActivity.strArea != null && !MyControlActivity.strArea.equals("")) {
            tvArea.setText(MyControlActivity.strArea);
        }
        if (MyControlActivity.strTime != null && !MyControlActivity.strTime.equals("")) {
            tvStartTime.setText(MyControlActivity.strTime);
        }
        robotModel = robotInfo.getRobot().getRobotModel();
        if (robotInfo.getIsShare() != null) {
            isShare = robotInfo.getIsShare();
        }


        if (robotInfo.getBattery() != null && !robotInfo.getBattery().equals("")) {
            battery = robotInfo.getBattery();
        }
        if (robotInfo.getWorkState() != null && !robotInfo.getWorkState().equals("")) {
            workState = robotInfo.getWorkState();
        }
        // Any exception while reading funDefine is only logged, and funDefine keeps its previous
        // value.
        try {
            if (robotInfo.getFunDefine() != null && !robotInfo.getFunDefine().equals("")) {
                funDefine = robotInfo.getFunDefine();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //根据工作状态初始化界面状态
        initWorkState(workState);
        //获取机器人的ip地址
        deviceIp = robotInfo.getDeviceIp();
        //获取机器人的端口号
        devicePort = robotInfo.getDevicePort();
        //获取机器人的通讯密钥-im
        authCode = robotInfo.getAuthCode();
        //获取机器人的设备id
        deviceId = robotInfo.getDeviceId();
        controlBean = new ImMessage.ControlBean();
        controlBean.setDeviceIp(deviceIp);
        controlBean.setDevicePort(devicePort);
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        //判断机器人-是不是在离线状态即是不是没连上网络
        if (workSign.equals("offline")) {
            //离线状态，通过IM获取机器人状态
            getIMRobotState();
        } else {
            //非离线状态，直接获取机器人状态
            getRobotState();
        }

        //设置充电座布局是否显示
        if (robotInfo.getRobot() != null && robotInfo.getRobot().getModules() != null
                && robotInfo.getRobot().getModules().getSuportRecharge() != null
                && "0".equals(robotInfo.getRobot().getModules().getSuportRecharge())) {
            //设置充电座布局是否显示，不显示
            llRecharge.setVisibility(View.GONE);
            tvChargeMax.setVisibility(View.GONE);
        } else {
            //设置充电座布局是否显示，显示
            llRecharge.setVisibility(View.VISIBLE);
            tvChargeMax.setVisibility(View.VISIBLE);
        }
        //显示电量部分
        if (robotInfo.getRobot() != null && robotInfo.getRobot().getModules() != null
                && robotInfo.getRobot().getModules().getSuportBattery() != null
                && "0".equals(robotInfo.getRobot().getModules().getSuportBattery())) {
            isShowBattery = false;
        } else {
            isShowBattery = true;
        }
        //摄像头密码-im
        if (robotInfo.getCameraPwd() != null && !robotInfo.getCameraPwd().equals("")) {
            // newPassWord stays null when the stored password is empty or decryption throws. The
            // camera below is then created and started with that value.
            try {
                String decrypt = null;
                decrypt = new DES3edeHelper(YouRenSdkUtil.SIGNKEY.getBytes()).decrypt(robotInfo.getCameraPwd());
                newPassWord = decrypt;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The camera uid is the device id. When the id is empty, newCameraUid stays null.
        if (robotInfo.getDeviceId() != null && !robotInfo.getDeviceId().equals("")) {
            //获取摄像头的uid
            newCameraUid = robotInfo.getDeviceId();
            deviceId = robotInfo.getDeviceId();
        }

        //读取水箱、风机等模块配置
        if (robotInfo.getRobot() != null && robotInfo.getRobot().getModules() != null) {
            waterTank = robotInfo.getRobot().getModules().getWaterTank();
            fan = robotInfo.getRobot().getModules().getFan();
            robotModel = robotInfo.getRobot().getRobotModel();
        }

        String deviTitle = "";
        if (robotInfo.getDeviceName() != null && !robotInfo.getDeviceName().equals("")) {
            deviTitle = robotInfo.getDeviceName();
        } else if (robotInfo.getRobot().getRobotName() != null) {
            deviTitle = robotInfo.getRobot().getRobotName();
        }
        tvTitle.setText(deviTitle);
        tvTitleMax.setText(deviTitle);
        tvTitleMax.setText(robotModel);
        tvTitle.setText(robotModel);

        //遥控摇杆控制
        teleController();


        //读取已保存的摄像头参数
        getCameraStateBean = YouRenPreferences.getCameraState(getActivity(), "CA_HI3518_P");
        // Saved camera settings apply only when they belong to this device id. Otherwise
        // mode_index and nowDefinition stay at 0 and nowIsAudioTrack stays false. getDeviceId() on
        // the stored bean must not be null here.
        if (getCameraStateBean.getDeviceId().equals(deviceId)) {
            mode_index = getCameraStateBean.getCameraModel();
            nowIsAudioTrack = getCameraStateBean.isAudioTrack();
            nowDefinition = getCameraStateBean.getDefinition();
        }

        //开始连接摄像头
        mCamera = new IOTCamera("ExampleVendor", newCameraUid, "admin", newPassWord);
        mCamera.registerIOTCListener(this);
/**
 * 这边设置默认是先看普清，当前状态是未连接 就连接
 * SMsgAVIoctrlGetSupportStreamReq.parseContent()获取IPC支持的码流格式信息的请求命令
 * SMsgAVIoctrlDeviceInfoReq.parseContent()获取IPC设备信息的命令请求
 */
        if (!mCamera.isSessionConnected()) {
            mCamera.disconnect();
            mCamera.connect(newCameraUid);
            mCamera.start(0, "admin", newPassWord);
            mCamera.sendIOCtrl(0, 808, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
            mCamera.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
            //设置当前码流格式
            if (nowDefinition == -1 || nowDefinition != 1) {
                mCamera.sendIOCtrl(0, 800, AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(0, (byte) 5));
                stringDefinition = 0;
                tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
            } else {
                mCamera.sendIOCtrl(0, 800, AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(0, (byte) 1));
                stringDefinition = 1;
                tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
            }

        }
//获取音频的格式命令请求
        mCamera.sendIOCtrl(0, 810, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());

    }

    /**
     * 该方法的作用的是初始化PI摄像机SDK
     */
    private void initPiSDK() {
        try {
            // PiPanoSDK renders into videoview, so the view must already be bound. If construction
            // throws, mPiPanoSDK stays null and no preview listener is set.
            mPiPanoSDK = new PiPanoSDK(this.getActivity(), videoview, this);
            mPiPanoSDK.setPreviewIsReadyListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 该方法的作用的是初始化数据
     */
    private void initView() {

        //摄像头
        tvCameraMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
        tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
        tvCamera.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Cylinder"));
        textNetwork.setText(LanguageParserTool.getInstance().getStringValue("COM_NetworkIsNotStable"));
        //截图
        imageCut.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_CaptureScreen"));
        //麦克风
        imageSound.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Microphone"));
        //点击静音
        imageSoundSize.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Mute"));
        //控制
        imageControl.setText(LanguageParserTool.getInstance().getStringValue("CL_Map_Control"));
        //全屏
        imageToMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_FullScreen"));
        //地图
        imageMap.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Map"));
        //清扫设置
        tvCleanSet.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_CleaningSettings"));

        // A failure in the function list only gets logged, so the rest of the view setup still
        // runs.
        try {
            getGoodFunList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Alpha 0 makes these overlay backgrounds fully transparent while the views stay in place.
        viewLeftTransparent.getBackground().setAlpha(0);
        viewRightTransparent.getBackground().setAlpha(0);
        viewTopTransparent.getBackground().setAlpha(0);
        viewBottomTransparent.getBackground().setAlpha(0);


        viewTop.getBackground().setAlpha(0);
        viewBottom.getBackground().setAlpha(0);
        viewLeft.getBackground().setAlpha(0);
        viewRight.getBackground().setAlpha(0);
        // 178 of 255 leaves the network-error banner about 70% opaque.
        mRlNetworkError.getBackground().setAlpha(178);
        imageSoundSizeMax.setSelected(isPlaySound);

        // Capture, full screen and microphone start disabled. Nothing in this method enables them.
        imageCut.setEnabled(false);
        imageCutMax.setEnabled(false);
        imageToMax.setEnabled(false);
        imageSound.setEnabled(false);
        imageSoundMax.setEnabled(false);

        //根据工作状态初始化界面状态
        initWorkState(workState);

        // Only the exact value "work" marks the robot as running. Both center buttons reflect it.
        if (workSign.equals("work")) {
            isStart = true;
        } else {
            isStart = false;
        }
        imageCenterTransparent.setSelected(isStart);
        imageCenter.setSelected(isStart);
//电量
        if (battery != null && !battery.equals("")) {
            getElectricity(battery);
        }
        if ("34".equals("19")) {
            tvCleanTheArea.setText("м2");
            tvTime.setText("мин");
        } else {
            tvCleanTheArea.setText("m²");
            tvTime.setText("min");
        }

        // "1" marks a shared device. The mute control is hidden in both the normal and full-screen
        // layouts.
        if (isShare != null && isShare.equals("1")) {
            //1是分享的设备,隐藏静音按钮
            imageSoundSize.setVisibility(View.GONE);
            imageSoundSizeMax.setVisibility(View.GONE);
        }

        /**
         * 这里进行了动态注册监听设备名称更新和摄像头关闭的广播
         */
        updateBroadCast = new UpdateBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoLoUtils.UPDATA_DEVICE_NAME);
        getActivity().registerReceiver(updateBroadCast, intentFilter);
        cameraCloseBroadCast = new CameraCloseBroadCast();
        IntentFilter cameraFilter = new IntentFilter();
        cameraFilter.addAction(BoLoUtils.CAMERA_CLOSE);
        getActivity().registerReceiver(cameraCloseBroadCast, cameraFilter);


        /**
         * 这里进行了动态注册监听控制面板清扫面积的广播
         */
        cleanBroadCast = new CleanBroadCast();
        IntentFilter cleanFilter = new IntentFilter();
        cleanFilter.addAction(BoLoUtils.UPDATE_CLEARA_REA);
        getActivity().registerReceiver(cleanBroadCast, cleanFilter);

        // Any exception in the water slider setup is only logged. The slider is configured only
        // when isWatertankSlide is set.
        try {
            if (isWatertankSlide) {
                // The bar spans waterMin - waterMax + 1 steps. For example, waterMax 1 and
                // waterMin 3 give a max of 3, so progress 0 to 3 is possible, and 0 is the extra
                // step that sends 255.
                seek_bar.setMax(waterMin - waterMax+1);
                if (!TextUtils.isEmpty(slideCloseName)) {
                    tv_water_left.setText(slideCloseName);
                } else if (!TextUtils.isEmpty(slideMinName)) {
                    tv_water_left.setText(slideMinName);
                }
                if (!TextUtils.isEmpty(slideMaxName)) {
                    tv_water_right.setText(slideMaxName);
                }
                // This runs on every layout pass, so the label is repositioned again whenever the
                // bar is laid out.
                seek_bar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
// 移动百分比显示位置
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_percent.getLayoutParams();
// seekBar宽度
                        int seekbarWidth = seek_bar.getWidth() - seek_bar.getPaddingLeft() - seek_bar.getPaddingRight();
                        // Centers the percent label over the thumb. Its left edge is progress/max
                        // of the usable track width, shifted by the right padding minus half the
                        // label width. For a 400 px track, max 3, progress 2, padding 16 and a 30
                        // px label: 266 + 16 - 15 = 267.
                        params.leftMargin = (int) (((float) waterProgress / seek_bar.getMax()) * seekbarWidth);
                        params.leftMargin += (seek_bar.getPaddingRight() - tv_percent.getWidth() / 2);
                        tv_percent.setLayoutParams(params);

                    }
                });
                seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        waterProgress = progress;
                        YRLog.e("水箱进度条有变动progress", progress + "");
                        // isMoveProgess is true only between onStartTrackingTouch and
                        // onStopTrackingTouch. Changes outside a drag are forwarded to the robot
                        // here, and changes during a drag only update the label.
                        if (!isMoveProgess)//非手动滑动进度条
                        {
                            // In the fault or offline state nothing is sent, and isCurrentEnter is
                            // cleared. Outside those states a non-drag change is sent only while
                            // isCurrentEnter is false.
                            if ("fault".equals(workState) || "offline".equals(workState)) {
                                if (isCurrentEnter) {
                                    isCurrentEnter = false;

                                }
                            } else {
                                if (!isCurrentEnter) {
                                    //水箱档位提交给机器人，进度为0时提交255
                                    int waterTankNumber = waterMin + 1 - waterProgress;
                                    if (waterProgress == 0) {
                                        waterTankNumber = 255;
                                    }
                                    YRLog.e("水箱提交给机器人的watertank=", waterTankNumber + "");
                                    PlatformUtils.setWorkMode(controlBean, "145",
                                            "", "", waterTankNumber + "");
                                }
                            }

                        } else {
                            tv_percent.setVisibility(View.VISIBLE);
                            // 设置百分比文字内容
                            if (progress == 0) {
                                tv_percent.setText("");
                            } else {
                                // The label counts upward from waterMax: progress + waterMax - 1.
                                // With waterMax 1, progress 2 shows "2". Progress 0 shows an empty
                                // label.
                                tv_percent.setText(progress + waterMax - 1 + "");
                            }
                        }

                    }

                    public void onStartTrackingTouch(SeekBar seekBar) {
                        isMoveProgess = true;
                        YRLog.e("水箱进度条有变动开始拖动", "开始拖动");

                    }

                    // Ends the drag, refreshes the label text one last time and then hides it.
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        isMoveProgess = false;
                        YRLog.e("水箱进度条有变动结束拖动", "结束拖动");
                        YRLog.e("水箱进度条有变动结束拖动waterProgress=", waterProgress + "");
                        if (waterProgress == 0) {
                            tv_percent.setText("");
                        } else {
                            tv_percent.setText(waterMax + waterProgress - 1 + "");
                        }
                        tv_percent.setVisibility(View.INVISIBLE);
                        // A drag always ends with one submission, unless the work state is fault
                        // or offline. This uses the same level mapping as the non-drag path.
                        if (!"fault".equals(workState) && !"offline".equals(workState)) {
                            //水箱档位提交给机器人，进度为0时提交255
                            int waterTankNumber = waterMin + 1 - waterProgress;
                            if (waterProgress == 0) {
                                waterTankNumber = 255;
                            }
                            YRLog.e("水箱提交给机器人的watertank=", waterTankNumber + "");
                            PlatformUtils.setWorkMode(controlBean, "145",
                                    "", "", waterTankNumber + "");
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
