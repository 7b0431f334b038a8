package com.dalritro.blap.module.devicecontrol.fragment;
import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.dalritro.blap.R;
import com.dalritro.blap.module.devicecontrol.activity.MyControlActivity;
import com.dalritro.blap.module.devicecontrol.bean.CameraStateBean;
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.laser.bean.WaterTankBean;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.sign.DES3edeHelper;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.dalritro.blap.widget.AudioUtil;
import com.dalritro.blap.widget.IOnFocusListenable;
import com.google.gson.Gson;
import com.pi.pipanosdk.PiPanoSDK;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TutkPiFragment extends Fragment implements View.OnClickListener, IOnFocusListenable,PiPanoSDK.OnCheckICListener,PiPanoSDK.OnPreviewIsReadyListener,PiPanoSDK.OnSDKIsReadyListener {

    private String newPassWord = "CAMERA_PASSWORD"; //摄像头密码
    private String newCameraUid;         // 摄像头设备ID
    private MyControlActivity mActivity;    // 接收MyControlActivity对象
    private RobotInfo robotInfo;            // 设备信息

    private boolean isAudioTrack;           // 是否开启播放声音
    private boolean nowIsAudioTrack;
    private String workSign = "offline";    // 机器人在线状态
    private String workState = "0";          // 机器人工作状态
    private String waterTank = "0";          // 水箱
    private String fan = "0";                // 风扇
    private String robotModel;               //机器类型
    private String isShare;//是否是共享的设备
    private boolean isShowBattery;          // 是否显示电池
    private String battery;                 // 电池电量

    private final int PI_SOFT_VR_ENCRYPT_RESP=24656;
    private final int PI_SOFT_VR_ENCRYPT_REQ=24649;
    private final int IOTYPE_USER_IPCAM_START=511;
    private final int IOTYPE_USER_IPCAM_SETSTREAMCTRL_REQ=800;

    Unbinder unbinder;

    @BindView(R.id.layout_pi)
    LinearLayout videoview;
    private PiPanoSDK mPiPanoSDK = null;
    @BindView(R.id.image_cut)
    TextView imageCut;      // ICON 1——1截图
    @BindView(R.id.image_cut_max)
    ImageView imageCutMax;  // ICON 2——1截图

    @BindView(R.id.image_sound)
    TextView imageSound;    //ICON 1-3声音
    @BindView(R.id.image_sound_max)
    ImageView imageSoundMax;    //ICON 2-3声音

    @BindView(R.id.image_sound_size)
    TextView imageSoundSize;    //ICON 1-4喇叭
    @BindView(R.id.image_sound_size_max)
    ImageView imageSoundSizeMax;    //ICON 2-4喇叭


    @BindView(R.id.ll_control)
    LinearLayout llControl;     //操作布局
    @BindView(R.id.ll_function_select)
    LinearLayout llFunctionSelect;  //功能选择布局
    @BindView(R.id.ll_bg)
    LinearLayout llBg;  //视频加载背景


    @BindView(R.id.image_bg)
    ImageView imageBg;  //视频加载背景——Gif图

    @BindView(R.id.rl_image_control_transparent)
    RelativeLayout rlImageControlTransparent;   //横屏全透明控制界面
    @BindView(R.id.rl_content)
    LinearLayout rlContent; //常规布局
    @BindView(R.id.rl_bar_max)
    RelativeLayout rlBarMax;    //共用布局

    @BindView(R.id.rl_content_left)
    LinearLayout rlContentLeft;  //动画label布局
    @BindView(R.id.rl_show)
    LinearLayout rlShow;    //动画图标布局
    @BindView(R.id.rl_record_logo)
    RelativeLayout rlRecordLogo;  //视频中录制布局

    private boolean isAlive;                //录制用标识
    private boolean isAudioRecord;          //录制音频标识
    private boolean isCloseGif;


    @BindView(R.id.tv_title)
    TextView tvTitle;


    @BindView(R.id.tv_charge_max)
    TextView tvChargeMax;   //回充功能label

    @BindView(R.id.tv_title_max)
    TextView tvTitleMax;    //切换为横屏状态下实时的title

    @BindView(R.id.tv_time)
    TextView tvStartTime;

    @BindView(R.id.tv_operation)
    TextView tvOperation;   //分辨率

    @BindView(R.id.tv_area)
    TextView tvArea;

    private long changeResolutionTime;

    @BindView(R.id.tv_definition_max)
    TextView tvDefinitionMax;   //横屏下分辨率label

    private TextView tvHD;
    private TextView tvSD;


    @BindView(R.id.linear_recharge)
    LinearLayout llRecharge;  //回充按钮
    private boolean isSuccess;     //是否成功建立连接标识

    private boolean isTutkSuccess;

    @BindView(R.id.image_to_max)
    TextView imageToMax;   //横屏之后的屏幕图标
    private boolean isChangeResolution; //是否改变分辨率

    private List<ClearDialogBean> beanList;
    private AudioUtil audioUtil;
    private String deviceIp;
    private String devicePort;
    private ImMessage.ControlBean controlBean;
    private String authCode;
    private String deviceId;
    private ExecutorService videoPlayThread = Executors.newSingleThreadExecutor();        // 播放视频线程池
    private ExecutorService animationThread = Executors.newSingleThreadExecutor();       // 执行控制动画的线程
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private Runnable playRunnable = null;
    private Runnable animationRunnable = null;                  // 执行控制动画的任务
    private Boolean isStartPreview = false;             // 是否开始播放
    private boolean isVisible = true;                    // 该界面是否可见
    private boolean isPlaySound=true;                   // 声音按钮状态
    private int count = 0;                               // 显示GIF的次数
    private int stringDefinition = -1;                   //分辨率
    private int iotc_session_id = -1;
    private int avChanelIndex = 0;                      // 数据通道索引
    private int controllerState = 1;                    // 远程控制指令的状态，默认状态为1
    private int nowDefinition = -1;                      // 当前分辨率状态

    private int tutkMode = -1;                           // 通信模式
    private int connMode = 2;                            // 连接模式标记
    private int free_channel = 0;                        // 空闲通道

    private List<GoodFunDate> goodFunDateLists = CacheManager.getInstance().getGoodFunDateList();          // 基础功能列表
    private List<WorkState> workList = new ArrayList<>();                       // 功能状态列表

    private String d_up_orderSign = "", d_down_orderSign = "", d_left_orderSign = "", d_right_orderSign = "", d_stop_orderSign = "";
    private String chargeOrderSign = "", startOrderSign = "", pauseOrderSign = "";

    private WaterTankBean waterTankBean = new WaterTankBean();                  // 水箱对象
    private boolean isWatertankSlide = false;
    private String slideCloseName = "";
    private String slideMinName = "";
    private String slideMaxName = "";
    private int waterMax = 20, waterMin = 80;
    private float waterScale = 0;
    private int waterPercent = 0;
    private boolean isMoveProgess = false;
    private boolean isCurrentEnter = true;
    private int waterProgress = 0;
    private String funDefine = "";          // 传递模块信息
    private List<ClearDialogBean> waterList = new ArrayList<>();    // 水量
    private List<ClearDialogBean> fanList = new ArrayList<>();      // 风量
    private List<ClearDialogBean> mopList = new ArrayList<>();      // 拖地功能里面的抹布
    private List<ClearDialogBean> modeList = new ArrayList<>();     // 清洁模式

    private Gson mGson = new Gson();

    private CameraStateBean getCameraStateBean = new CameraStateBean();

    /**
     * 处理视频连接状态：200 连接成功，404 连接失败，801 分辨率切换完成
     */
    private Handler iotcameraHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public boolean handleMessage(Message msg) {
            if (ActivityUtils.isActivityDestroy(getActivity())) {
                return false;
            }
            switch (msg.what) {
                case 200:
                    if (imageBg != null && isSuccess && isStartPreview && !isCloseGif) {
                        count = 0;
                        if (workSign != null && !workSign.equals("") && !workSign.equals("offline")) {
                            GlideUtils.loadCommonImage(R.drawable.device_hd, imageBg);
                            llBg.setVisibility(View.GONE);
                            imageCut.setEnabled(true);
                            imageCutMax.setEnabled(true);
                            imageToMax.setEnabled(true);
                            imageSound.setEnabled(true);
                            imageSoundMax.setEnabled(true);
                        }
                        if (audioUtil != null) {
                            if (nowIsAudioTrack) {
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
                                isPlaySound = true;
                                audioUtil.stopReceive();
                                isAudioTrack = false;
                            }
                            imageSoundSizeMax.setSelected(isPlaySound);
                            if (isPlaySound) {
                                imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jygb), null, null);
                            } else {
                                imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jy), null, null);
                            }
                        }
                    }
                    break;
                case 404:
                    if (imageBg != null && count == 0) {
                        llBg.setVisibility(View.VISIBLE);
                        imageCut.setEnabled(false);
                        imageCutMax.setEnabled(false);
                        imageToMax.setEnabled(false);
                        imageSound.setEnabled(false);
                        imageSoundMax.setEnabled(false);
                        GlideUtils.loadGif(getActivity(), imageBg, R.drawable.icon_camera_gif);
                        setCenterDialogDismiss();
                    }
                    Log.i("tutk", "显示gif:404 ");
                    count++;
                    isSuccess = false;
                    isTutkSuccess = false;
                    break;
                case 801:
                    isChangeResolution = false;
                    changeResolutionTime = System.currentTimeMillis();
                    if (tvHD != null && tvSD != null) {
                        tvSD.setEnabled(true);
                        tvHD.setEnabled(true);
                    }
                    switch (stringDefinition) {
                        case 0:
                            tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                            tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                            break;
                        case 1:
                            tvOperation.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                            tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                            break;
                        default:
                            break;
                    }
                    Log.i("tutk", "pisdk   801");
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * 3秒后隐藏控制布局
     */
    private Handler viewGonHanler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            viewGonHanler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ActivityUtils.isActivityDestroy(getActivity()) || !isSuccess || !isStartPreview || isCloseGif) {
                        return;
                    }
                    if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        if (llControl.getVisibility() == View.VISIBLE) {
                            llControl.setVisibility(View.GONE);
                        }
                        if (llFunctionSelect.getVisibility() == View.VISIBLE) {
                            llFunctionSelect.setVisibility(View.GONE);
                        }
                        if (rlImageControlTransparent.getVisibility() == View.VISIBLE) {
                            rlImageControlTransparent.setVisibility(View.GONE);
                        }
                        if (rlBarMax.getVisibility() == View.VISIBLE) {
                            rlBarMax.setVisibility(View.GONE);
                        }
                    } else {
                        if (rlShow.getVisibility() == View.VISIBLE) {
                            rlShow.setVisibility(View.GONE);
                        }
                        if (rlContent.getVisibility() == View.VISIBLE) {
                            rlContent.setVisibility(View.GONE);
                            rlContentLeft.setVisibility(View.GONE);
                        }
                    }
                }
            }, 3000L);
            return false;
        }
    });


    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_control_pi, container, false);
        unbinder = ButterKnife.bind(this, view);
        YRLog.e("进入TUTK摄像头页面", "进入TUTK摄像头页面");
        try {
            getGoodFunList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        initTutkSDK();
        initPiSDK();
        initView();                 // 初始化View
        setNetworkErrorToast();     // 网络问题后的Toast提示
        return view;
    }

//————————TUTK需要调用的方法

    /**
     * 初始化TUTK引擎
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void initTutkSDK() {

        llBg.setVisibility(View.VISIBLE);
        GlideUtils.loadGif(getActivity(), imageBg, R.drawable.icon_camera_gif);
        // 从MyControlActivity获取设备信息
        mActivity = (MyControlActivity) getActivity();
        robotInfo = mActivity.robotInfo;
        beanList = mActivity.beanList;
        if (mActivity.strArea != null && !mActivity.strArea.equals("")){
            tvArea.setText(mActivity.strArea);
        }
        if (mActivity.strTime != null && !mActivity.strTime.equals("")){
            tvStartTime.setText(mActivity.strTime);
        }
        robotModel = robotInfo.getRobot().getRobotModel();
        if (robotInfo.getIsShare() != null) {
            isShare = robotInfo.getIsShare();
        }
        if (robotInfo.getBattery() != null && !robotInfo.getBattery().equals(""))
            battery = robotInfo.getBattery();
        if (robotInfo.getWorkState() != null && !robotInfo.getWorkState().equals("")) {
            workState = robotInfo.getWorkState();
            initWorkState(workState);
        }
        try {
            if (robotInfo.getFunDefine() != null && !robotInfo.getFunDefine().equals(""))
                funDefine = robotInfo.getFunDefine();
        } catch (Exception e) {
            e.printStackTrace();
        }
        deviceIp = robotInfo.getDeviceIp();
        devicePort = robotInfo.getDevicePort();
        authCode = robotInfo.getAuthCode();
        deviceId = robotInfo.getDeviceId();

        controlBean = new ImMessage.ControlBean();
        controlBean.setDeviceIp(deviceIp);
        controlBean.setDevicePort(devicePort);
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        if (workSign.equals("offline")) {
            getIMRobotState();
        } else {
            getRobotState();
        }
        if (robotInfo.getRobot().getModules().getSuportRecharge() != null && "0".equals(robotInfo.getRobot().getModules().getSuportRecharge())) {
            llRecharge.setVisibility(View.GONE);
            tvChargeMax.setVisibility(View.GONE);
        } else {
            llRecharge.setVisibility(View.VISIBLE);
            tvChargeMax.setVisibility(View.VISIBLE);
        }
        if (robotInfo.getRobot().getModules().getSuportBattery() != null && "0".equals(robotInfo.getRobot().getModules().getSuportBattery())) {
            isShowBattery = false;
        } else {
            isShowBattery = true;
        }
        if (robotInfo.getCameraPwd() != null && !robotInfo.getCameraPwd().equals("")) {
            try {
                DES3edeHelper des3edeHelper = null;
                des3edeHelper = new DES3edeHelper(YouRenSdkUtil.SIGNKEY.getBytes());
                newPassWord = des3edeHelper.decrypt(robotInfo.getCameraPwd());
                YRLog.e("摄像头密码  newPassWord=", "***");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


            if (robotInfo.getDeviceId() != null && !robotInfo.getDeviceId().equals("")) {
                newCameraUid = robotInfo.getDeviceId();
                deviceId = robotInfo.getDeviceId();
            }
            if (robotInfo.getRobot()!= null && robotInfo.getRobot().getModules()!=null){
                waterTank = robotInfo.getRobot().getModules().getWaterTank();
                fan = robotInfo.getRobot().getModules().getFan();
                robotModel = robotInfo.getRobot().getRobotModel();
                String deviceName = "";
                if(robotInfo.getDeviceName()!= null && ! robotInfo.getDeviceName().equals("")){

                    deviceName =  robotInfo.getDeviceName();
                }else if(robotInfo.getRobot().getRobotName() != null ){

                    deviceName =  robotInfo.getRobot().getRobotName();
                }
                tvTitle.setText(deviceName);
                tvTitleMax.setText(deviceName);
            }

        teleController();                           // 初始化远程控制
        startNewThread();                           // 启动新的线程
        onPiDecryptThread();
        videoPlayThread.execute(playRunnable);

    }

    /*
     * init pisdk
     * */
    private void initPiSDK() {
        try {
            //初始化PIPANOSDK
            mPiPanoSDK = new PiPanoSDK(getActivity(), videoview, this);
            mPiPanoSDK.setPreviewIsReadyListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
