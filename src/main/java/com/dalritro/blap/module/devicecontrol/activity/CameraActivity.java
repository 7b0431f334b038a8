/*
 * Shows a robot's live camera feed through the IOTC camera library and lets the user drive and
 * configure the robot through the IMSocket send queue. onCreate runs initView, which reads the
 * robot from the intent, builds controls from the cached function list and applies the first work
 * state, and then runs initCamera to connect channel 0. Camera callbacks are posted as Message
 * codes to iotcameraHandler on the main looper, which shows or hides the loading overlay,
 * reconnects, and finishes resolution changes. Robot pushes reach onReceive, which updates
 * workState, battery and mode fields and reruns initWorkState; button presses become
 * ImRequestValue commands routed through controlBean.
 */
package com.dalritro.blap.module.devicecontrol.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.adddevice.api.DeviceConnectApi;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.devicecontrol.bean.CameraStateBean;
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.module.deviceinfor.activity.MapGeneralActivity;
import com.dalritro.blap.module.deviceinfor.activity.MapVslamActivity;
import com.dalritro.blap.module.deviceinfor.activity.PlatFormOptionActivity;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.imsocket.bean.IMValue;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.laser.activity.MapLaserRegionActivity;
import com.dalritro.blap.module.laser.adapter.FunDialogAdapter;
import com.dalritro.blap.module.laser.bean.WaterTankBean;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.sign.DES3edeHelper;
import com.dalritro.blap.tool.LanguageParserTool;
import com.dalritro.blap.tool.PixTool;
import com.dalritro.blap.tool.p2pcamera.IOTCamera;
import com.dalritro.blap.ui.VoiceLineView;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.utils.GlideUtils;
import com.dalritro.blap.utils.LOGClientManger;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.PlatformUtils;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.utils.YouRenSdkUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.MRegisterMonitiorListener;
import com.tutk.IOTC.Monitor;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Acts as four listeners at once: View.OnClickListener for views inflated at runtime in dialogs,
 * NoticeListening for IMSocket pushes (registered in onCreate and removed in onDestroy),
 * IRegisterIOTCListener for camera session, channel and IOCtrl events, and
 * MRegisterMonitiorListener for events raised by the Monitor view.
 */
public class CameraActivity extends AppCompatActivity implements View.OnClickListener, YRPushManager.NoticeListening, IRegisterIOTCListener, MRegisterMonitiorListener {

    /**
     * ButterKnife.bind in onCreate fills these view fields. Several views whose names end in Max
     * are shown by setMax and hidden by setCameraMini, while their portrait counterparts are
     * handled the other way round.
     */
    @BindView(R.id.tv_title_max)
    TextView tvTitleMax;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_state_max)
    TextView tvStateMax;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_operation_max)
    TextView tvOperationMax;
    @BindView(R.id.tv_definition_max)
    TextView tvDefinitionMax;
    @BindView(R.id.tv_electricity_max)
    TextView tvElectricityMax;
    @BindView(R.id.tv_charge_max)
    TextView tvChargeMax;
    @BindView(R.id.tv_definition)
    TextView tvDefinition;
    @BindView(R.id.image_sound)
    TextView imageSound;
    @BindView(R.id.image_cut)
    TextView imageCut;
    @BindView(R.id.voicLine)
    VoiceLineView voiceLineView;
    @BindView(R.id.image_more)
    ImageView imageMore;
    @BindView(R.id.image_sound_max)
    ImageView imageSoundMax;
    @BindView(R.id.image_cut_max)
    ImageView imageCutMax;
    @BindView(R.id.image_to_max)
    TextView imageToMax;
    @BindView(R.id.image_sound_size)
    TextView imageSoundSize;
    @BindView(R.id.image_sound_size_max)
    ImageView imageSoundSizeMax;
    @BindView(R.id.image_to_min)
    ImageView imageToMin;
    @BindView(R.id.image_map)
    TextView imageMap;
    @BindView(R.id.image_control)
    TextView imageControl;
    @BindView(R.id.iv_red_back)
    ImageView ivRedBack;
    @BindView(R.id.iv_red_back_max)
    ImageView ivRedBackMax;
    @BindView(R.id.view_top_transparent)
    ImageView viewTopTransparent;
    @BindView(R.id.view_bottom_transparent)
    ImageView viewBottomTransparent;
    @BindView(R.id.view_left_transparent)
    ImageView viewLeftTransparent;
    @BindView(R.id.view_right_transparent)
    ImageView viewRightTransparent;
    @BindView(R.id.view_top)
    ImageView viewTop;
    @BindView(R.id.view_bottom)
    ImageView viewBottom;
    @BindView(R.id.view_left)
    ImageView viewLeft;
    @BindView(R.id.view_right)
    ImageView viewRight;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.view_lien)
    View viewLien;
    @BindView(R.id.rl_record_logo)
    RelativeLayout rlRecordLogo;
    @BindView(R.id.ll_bg)
    LinearLayout llBg;
    @BindView(R.id.image_bg)
    ImageView imageBg;
    @BindView(R.id.image_robot_charging)
    ImageView mImagCharge;
    @BindView(R.id.image_clean_set)
    ImageView mImagCleanSet;
    @BindView(R.id.image_robot_start)
    ImageView mImagStart;
    @BindView(R.id.image_robot_pause)
    ImageView mImagPause;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_pause)
    TextView tvPause;
    @BindView(R.id.tv_clean_set)
    TextView tvCleanSet;
    @BindView(R.id.tv_clean_the_area)
    TextView tvCleanTheArea;
    @BindView(R.id.tv_time)
    TextView tvStartTime;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.linear_clean_set)
    LinearLayout llCleanSet;
    @BindView(R.id.image_content_delete)
    ImageView imageContentDelete;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_clean_the_time)
    TextView tvTime;
    @BindView(R.id.rl_image_control)
    RelativeLayout rlImageControl;
    @BindView(R.id.image_center)
    ImageView imageCenter;
    @BindView(R.id.image_center_pause)
    ImageView imageCenterPause;
    @BindView(R.id.image_center_transparent)
    ImageView imageCenterTransparent;
    @BindView(R.id.image_center_transparent_start)
    ImageView imageCenterTransparentStart;
    @BindView(R.id.rl_image_control_transparent)
    RelativeLayout rlImageControlTransparent;
    @BindView(R.id.linear_start)
    LinearLayout llStart;
    @BindView(R.id.linear_recharge)
    LinearLayout llRecharge;
    @BindView(R.id.linear_pause)
    LinearLayout llPause;
    @BindView(R.id.rl_control)
    RelativeLayout rlControl;
    @BindView(R.id.rl_content)
    LinearLayout rlContent;
    @BindView(R.id.rl_content_left)
    LinearLayout rlContentLeft;
    @BindView(R.id.rl_control_bottom)
    RelativeLayout rlControlBottom;
    @BindView(R.id.rl_camera)
    RelativeLayout rlCamera;
    /**
     * Draws channel 0 of mCamera. initCamera attaches it and sizes it to screen width by 250dp,
     * setMax stretches it, and onDestroy detaches it and sets the field to null; the handler
     * checks for null before it reattaches.
     */
    @BindView(R.id.monitor)
    Monitor monitor;
    @BindView(R.id.rl_show)
    LinearLayout rlShow;
    @BindView(R.id.rl_bar)
    RelativeLayout rlBar;
    @BindView(R.id.rl_bar_max)
    RelativeLayout rlBarMax;
    @BindView(R.id.ll_control)
    LinearLayout llControl;
    @BindView(R.id.ll_function_select)
    LinearLayout llFunctionSelect;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rl_image_control_transparent_in)
    RelativeLayout rlImageControlTransparentIn;
    /**
     * One banner shared by onReceive's reconnect states and by setNetworkErrorToast's instability
     * events. Whichever event arrives last decides its text and whether it shows; initView gives
     * its background an alpha of 0xB2.
     */
    @BindView(R.id.rl_network_error)
    RelativeLayout mRlNetworkError;
    @BindView(R.id.image_delet)
    ImageView mImageDelet;
    @BindView(R.id.text_network)
    TextView textNetwork;
    /**
     * Public flag that setMax sets and setCameraMini clears, so it is true exactly while the
     * landscape fullscreen layout is in use.
     */
    public boolean isMax = false;
    public boolean isFirstGet = true;
    //true 表示声音开，false 表示声音关
    private boolean nowIsAudioTrack;
    //存储最后一次清晰度
    private int nowDefinition = -1;
    //当前显示的清晰度，0 标清，1 高清
    private int stringDefinition = -1;
    private String modelTextName;
    private String waterTextName;
    private String fanTextName;
    private String mopTextName;
    /**
     * Current order signs for cleaning mode, suction, water level and mop mode. getRobotState's
     * reply and noteCmd 102 pushes set them, and the select*Image methods and the popup adapters
     * highlight the grid entry whose order sign matches.
     */
    private String cleanModule;
    private String fanModule;
    private String waterModule;
    private String mopModule;
    /**
     * Copied into controlBean in initView and again before each send, so every IMSocket command
     * carries it.
     */
    private String authCode;
    /**
     * Counts failure messages since the last successful show. The loading GIF and the disabling of
     * media buttons run only while it is 0, so a burst of failures loads the GIF once; the success
     * paths in the handler reset it to 0. Example: codes 1, 3 and 6 in a row load the GIF once and
     * leave it at 3.
     */
    private int count = 0;
    /**
     * initView replaces this empty object with the state stored under the key CA_HI3518_N. That
     * read takes only the key, not a device, so initCamera applies the record only when its device
     * id equals deviceId.
     */
    private CameraStateBean savedCameraState = new CameraStateBean();
    /**
     * Tag under which LOGClientManger collects the session and channel log lines; onDestroy
     * uploads everything saved under it.
     */
    private String TAG = "专业测试摄像头视频问题";
    //控制指令
    private String d_up_orderSign = "";
    /**
     * Direction, charge, start and pause order signs come from the first model entry of the
     * matching function in getGoodFunList. They stay empty when the robot has no such function,
     * and an empty value is then sent as it is by setWorkstate.
     */
    private String d_down_orderSign = "";
    private String d_left_orderSign = "";
    private String d_right_orderSign = "";
    private String d_stop_orderSign = "";
    private String chargeOrderSign = "";
    private String startOrderSign = "";
    private String pauseOrderSign = "";
    /**
     * Flag string from robotInfo, read by character position. getGoodFunList tests its 15th
     * character for the sliding water tank, so initView must set it before calling getGoodFunList.
     */
    private String funDefine = "";
    /**
     * Option lists for the popup grids. getGoodFunList appends one ClearDialogBean per model entry
     * of each matching function, and nothing in this class clears them, so a function listed twice
     * would show its options twice.
     */
    private List<ClearDialogBean> waterList = new ArrayList<>();
    private List<ClearDialogBean> fanList = new ArrayList<>();
    private List<ClearDialogBean> mopList = new ArrayList<>();
    private List<ClearDialogBean> modeList = new ArrayList<>();
    //多功能布局控制参数
    private boolean isShowMode;
    /**
     * Feature flags that getGoodFunList sets true when the cached function list contains the
     * matching funSign; they stay false otherwise. They gate the popup sections, start and pause
     * visibility, the battery label and whether a direction release may be sent without a tag.
     */
    private boolean isShowFan;
    private boolean isShowWater;
    private boolean isShowBattery;
    private boolean isShowMop;
    private boolean isShowDirection;
    private boolean isShowStopDirection;
    private boolean isShowSolution;
    private boolean isShowPause;
    private boolean isShowStart;
    /**
     * True only when the robot's radar module is the string 1; initView sets it.
     */
    private boolean isLaser;
    /**
     * Set when a 4135 command closes the camera. Once true it blocks entering fullscreen and stops
     * 401 and 402 from changing the overlay, and it lets case 2 or 801 hide the overlay even while
     * the robot is offline.
     */
    private boolean isCloseGif;
    private boolean isLaserMap;
    private boolean isShowMap;
    //电量百分比
    private String battery;
    /**
     * Raw state order sign reported by the robot. initWorkState translates it into workSign by
     * searching workList for an entry with the same order sign.
     */
    private String workState = "0";
    /**
     * The function sign that every command gate tests, such as offline, work or charging. It
     * starts as offline, so commands open the offline dialog until a known state arrives, and
     * every assignment in this class uses a non-null value, which the string switch in
     * initWorkState relies on.
     */
    private String workSign = "offline";
    private boolean isSuportBattery;
    private IMValue imValue;
    private String workStateName = "离线";
    private String fan = "0";
    private String waterTank = "0";
    private boolean isSupportMopMode;
    //水箱是否为滑动模式
    private boolean isWatertankSlide = false;
    /**
     * Holds the slide_max, slide_min and slide_close order signs as strings, exactly as they
     * appear in the function list.
     */
    private WaterTankBean waterTankBean = new WaterTankBean();
    private String slideCloseName = "";
    private String slideMinName = "";
    private String slideMaxName = "";
    /**
     * Defaults, replaced by the slide_max and slide_min order signs when those parse as integers.
     * The bar has waterMin - waterMax + 1 steps: with 20 and 80 that is 61. Progress p sends
     * waterMin - p + 1 (p 1 sends 80, p 61 sends 20) and labels p + waterMax - 1 (20 to 80), while
     * progress 0 sends 255.
     */
    private int waterMax = 20;
    private int waterMin = 80;
    private float waterScale = 0.0F;
    private int waterPercent = 0;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. While it is set, progress changes
     * only update the floating label, and the level is sent once when the drag ends.
     */
    private boolean isMoveProgess = false;
    /**
     * Starts true, which keeps progress changes that are not drags from being sent. It is cleared
     * only when such a change arrives while the robot is fault or offline; after that, changes of
     * that kind in other states are sent as well.
     */
    private boolean isCurrentEnter = true;
    /**
     * Last seek bar progress. It can be negative when a reported level is above waterMin + 1: a
     * report of 90 with waterMin 80 gives -9, and the bar is then left where it was.
     */
    private int waterProgress = 0;
    //当前控制
    private boolean isStart;
    /**
     * Created once by deviveError and reused for both its offline and upgrade texts; onDestroy
     * dismisses and cancels it.
     */
    private SelectDialog mSelectDialog;
    /**
     * True once the video is ready (case 2, 801 or the 20-second fallback) and false after any
     * failure code or a 4135 close. It gates snapshots, sound, fullscreen, the definition dialog
     * and the monitor tap toggles.
     */
    private boolean isSuccess;
    private String selectItem;
    //录音
    private boolean isAlive;
    /**
     * Set on talk-button release and cleared one second later, when speaking stops; while it is
     * set, a new press is ignored, so the delayed stop cannot cut off a new talk.
     */
    private boolean isdown;
    private LOGClientManger logClientManger;
    /**
     * Null before initCamera, after a 4135 close and after the onDestroy teardown thread runs.
     */
    private IOTCamera mCamera = null;
    /**
     * Kept as the inverse of nowIsAudioTrack: true means listening on channel 0 is stopped and the
     * device_jygb icon shows. It starts true, so audio is off until a saved state for this device
     * says otherwise.
     */
    private boolean isPlaySound = true;
    /**
     * Set when an SD or HD switch is sent and cleared by the 801 reply or by the 20-second
     * fallback. Further SD and HD taps are ignored while it is set, and whichever of the two runs
     * first does the restore, because the other then finds the flag cleared.
     */
    private boolean isChangeResolution;
    /**
     * Lets case 5 retry with the initial password only once for the life of the activity; later
     * wrong-password codes only keep the loading overlay.
     */
    private boolean isPwdReconnect;
    /**
     * Camera password for the admin account. initView replaces this initial value with the
     * decrypted cameraPwd when one is present and decryption succeeds, and case 5 in
     * iotcameraHandler resets it to the initial value.
     */
    private String newPassWord = "123456";
    private String robotModel = "";
    private String isShera;
    private Gson mGson;
    private LinearLayoutManager mLayoutManager;
    int mMonitorHeight;
    int mMonitorWidth;
    //拖地模式布局
    private LinearLayout cleanMopLinearLayout;
    private View cleanMopView;
    //清洁模式
    private LinearLayout cleanModelLinearLayout;
    private TextView textViewModel;
    //吸力/风力
    private LinearLayout cleanFanLinearLayout;
    private TextView textViewFan;
    //水量
    private LinearLayout cleanWaterLinearLayout;
    private View cleanWaterView;
    private View cleanFanView;
    private TextView textViewMop;
    private TextView textViewWater;
    private RecyclerView cleanModeRecyclerView;
    private RecyclerView fanModeRecyclerView;
    private RecyclerView waterModeRecyclerView;
    private RecyclerView mopModeRecyclerView;
    private FunDialogAdapter modeAdapter;
    private FunDialogAdapter fanAdapter;
    private FunDialogAdapter waterAdapter;
    private FunDialogAdapter mopAdapter;
    private PopupWindow cleanPopupWindow;
    private TextView tvWaterHigh;
    private TextView tvWaterNormal;
    private TextView tvWaterLow;
    private TextView tvNormal;
    private TextView tvStrong;
    private TextView tv_percent;
    private RelativeLayout ltProgess;
    private Dialog mBottomDialog;
    private Dialog mCenterDialog;
    private TextView tvWater;
    private TextView tvFan;
    private TextView tvModel;
    private TextView tvCancel;
    private View mViewWater;
    private TextView tvSD;
    private TextView tvHD;
    private ImageView imageCloseWind;
    private TextView tvCloseWind;
    private View mViewfan;
    private TextView tv_water_left;
    private TextView tv_water_right;
    private SeekBar seek_bar;
    /**
     * Step counter for the pan sequence in receiveMonitorInfo. It starts at 1 and is incremented
     * before it is tested, so the first monitor event is step 2.
     */
    private int monitorStep = 1;
    private List<ClearDialogBean> beanList = new ArrayList<>();
    private LoadDialog loadDialog;
    /**
     * Taken from the intent in initView, which dereferences it and its robot and modules without
     * checks.
     */
    private RobotInfo robotInfo;
    /**
     * Routing data (device ip and port, auth code, target id) passed with every IMSocket send from
     * this screen.
     */
    private ImMessage.ControlBean controlBean;
    private String deviceId;
    private String deviceIp;
    private String devicePort;
    /**
     * Timer and task that repeat a held direction. Both are null while no direction is held, and
     * stopTimer restores that state on release.
     */
    private Timer timer;
    private TimerTask task;
    /**
     * WorkState entries built by setWorkStateFunId from the function list; initWorkState searches
     * them by order sign.
     */
    private List<WorkState> workList = new ArrayList<>();
    /**
     * Read from the CacheManager singleton when the activity object is constructed, so it reflects
     * the cache at that moment.
     */
    private List<GoodFunDate> goodFunDateLists = CacheManager.getInstance().getGoodFunDateList();
    /**
     * Subscriptions for network-instability events and for the robot-deleted event; onDestroy
     * disposes both.
     */
    private Disposable mNetworkToastDisposable;
    private Disposable mDisposable;

    /**
     * Starts this screen for one robot. robotInfo travels as a Serializable in a Bundle and must
     * not be null, because initView reads it directly; clearArea and clearTime are shown only when
     * they come back non-empty.
     */
    public static void launch(Context context, String deviceId, RobotInfo robotInfo, CharSequence clearArea, CharSequence clearTime) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("clearArea", clearArea);
        intent.putExtra("clearTime", clearTime);
        Bundle bundle = new Bundle();
        bundle.putSerializable("robotInfo", robotInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Restarts video and reapplies the saved audio choice. onResume calls it, and so do case 2,
     * 801 and the 20-second fallback. The show itself starts on a background thread in
     * StartCameraShow, while the listening calls run here on the calling thread. The share check
     * below runs even when mCamera is null.
     */
    private void cameraStartShow() {
        if (!ActivityUtils.isActivityDestroy(CameraActivity.this) && mCamera != null) {
            StartCameraShow();

            //按保存的声音状态开关监听
            if (nowIsAudioTrack == true) {
                isPlaySound = false;
                mCamera.startListening(0);
            } else {
                isPlaySound = true;
                mCamera.stopListening(0);
            }
            if (imageSoundSizeMax != null) {
                imageSoundSizeMax.setSelected(isPlaySound);
                if (isPlaySound == true) {
                    imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jygb), null, null);
                } else {
                    imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jy), null, null);
                }
            }
        }

        //分享的设备不显示声音按钮
        if (isShera != null) {
            if (isShera.equals("1")) {
                imageSoundSize.setVisibility(View.GONE);
                imageSoundSizeMax.setVisibility(View.GONE);
            }
        }
    }


    /**
     * This connects the camera on channel 0 and applies the last saved sound and quality settings.
     * It needs deviceId, newPassWord and savedCameraState, which initView sets; onCreate runs
     * initView first.
     */
    private void initCamera() {
        // Initialises the library and sets the session keep-alive timeout to 15 before the camera
        // object exists; uninit in onDestroy and in the 4135 handler undoes this.
        IOTCamera.init();
        IOTCAPIs.IOTC_Setup_Session_Alive_Timeout(15);
        // Connects with the admin account and newPassWord, so initView must already have decrypted
        // the password; registering the listener routes session, channel and IOCtrl events to the
        // receive* methods.
        mCamera = new IOTCamera("DemoCam", deviceId, "admin", newPassWord);
        mCamera.registerIOTCListener(CameraActivity.this);
        // Only a camera without a session is connected and started on channel 0, and only then are
        // the stream-support and device-info requests sent; the audio-out-format request is sent
        // either way.
        if (!mCamera.isSessionConnected()) {
            mCamera.disconnect();
            mCamera.connect(deviceId);
            mCamera.start(0, "admin", newPassWord);
            mCamera.sendIOCtrl(0, 808, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
            mCamera.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
        }
        mCamera.sendIOCtrl(0, 810, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
        // The saved state applies only when it was written for this deviceId. Otherwise
        // nowIsAudioTrack stays false and nowDefinition stays -1, which gives SD and no audio.
        if (savedCameraState.getDeviceId().equals(deviceId)) {
            //获取当前摄像头的状态参数字段
            nowIsAudioTrack = savedCameraState.isAudioTrack();
            nowDefinition = savedCameraState.getDefinition();
        }
        // HD is chosen only when the saved definition is 1, and its stream request carries byte 1;
        // any other value, including -1, selects SD with byte 5. stringDefinition records the
        // choice for the dialog and for saving.
        if (nowDefinition != -1 && nowDefinition == 1) {
            tvDefinition.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
            tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
            stringDefinition = 1;
            mCamera.sendIOCtrl(0, 800, AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(0, (byte) 1));
        } else {
            tvDefinition.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
            tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
            stringDefinition = 0;
            mCamera.sendIOCtrl(0, 800, AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(0, (byte) 5));
        }
        // Attaching the camera on channel 0 lets the Monitor draw its frames, and registerMonitor
        // routes the Monitor's events to receiveMonitorInfo. Zoom is capped at 3.
        if (monitor != null && mCamera != null) {
            monitor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                }
            });
            monitor.setScreenSize(UIUtils.getScreenWidth(), UIUtils.dp2px(250));
            monitor.setMaxZoom(3.0f);
            monitor.attachCamera(mCamera, 0);
            monitor.registerMonitor(this);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen starts in portrait; setMax switches to landscape when asked and setCameraMini
        // switches back.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.fragment_control);
        ButterKnife.bind(this);

        DalriTroApplication.getInstance().addEnterActivity(CameraActivity.this);
        logClientManger = LOGClientManger.getInstance();

        // initView must also come before getRobotState, which sends through the controlBean that
        // initView fills.
        initView();
        initCamera();

        // Asks the robot for its current modes; the reply only stores them in the module fields,
        // and they are applied when the popup opens or initWorkState runs again.
        getRobotState();
        setNetworkErrorToast();
        // From here on, IMSocket pushes reach onReceive until onDestroy removes this listener.
        IMSocket.addNoticeLing(CameraActivity.this);

        YRLog.e("进入普通摄像头页面", "进入普通摄像头页面");
    }

    /**
     * Reads the robot from the intent, sets labels and capability flags, decrypts the camera
     * password, builds controlBean, applies the cached function list and the first work state, and
     * subscribes to the robot-deleted event. Order matters: funDefine is set before getGoodFunList
     * reads it, and getGoodFunList fills workList and the isShow flags before initWorkState uses
     * them.
     */
    private void initView() {

        tvOperationMax.setText(LanguageParserTool.getInstance().getStringValue("COM_Operation"));
        tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
        textNetwork.setText(LanguageParserTool.getInstance().getStringValue("COM_NetworkIsNotStable"));
        imageCut.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_CaptureScreen"));
        imageSound.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_Microphone"));
        tvCleanSet.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_CleaningSettings"));

        Intent intent = getIntent();
        deviceId = intent.getStringExtra("deviceId");
        robotInfo = (RobotInfo) intent.getSerializableExtra("robotInfo");
        this.logClientManger = LOGClientManger.getInstance();

        if (intent.getStringExtra("clearArea") != null && !intent.getStringExtra("clearArea").equals("")) {
            tvArea.setText(intent.getStringExtra("clearArea"));

        }
        if (intent.getStringExtra("clearTime") != null && !intent.getStringExtra("clearTime").equals("")) {
            tvStartTime.setText(intent.getStringExtra("clearTime"));
        }
        // Radar support is the string 1 in the modules; any other value, including null, counts as
        // no radar.
        if (robotInfo.getRobot().getModules().getRadar() != null && robotInfo.getRobot().getModules().getRadar().equals("1")) {
            isLaser = true;
        } else {
            isLaser = false;
        }


        authCode = robotInfo.getAuthCode();
        if (robotInfo.getRobot() != null) {
            robotModel = robotInfo.getRobot().getRobotModel();
            // Prefers the user's device name and falls back to the model's robot name; when both
            // are missing the title is empty.
            String robotName = "";
            if (robotInfo.getDeviceName() != null && !robotInfo.getDeviceName().equals("")) {
                robotName = robotInfo.getDeviceName();
            } else if (robotInfo.getRobot().getRobotName() != null) {
                robotName = robotInfo.getRobot().getRobotName();
            }
            tvTitle.setText(robotName);
            tvTitleMax.setText(robotName);
            if (robotInfo.getRobot().getModules() != null) {
                waterTank = robotInfo.getRobot().getModules().getWaterTank();
                fan = robotInfo.getRobot().getModules().getFan();
            }

        }
        // Battery support requires the robot, its modules and a suportBattery value of exactly 1;
        // anything else leaves it false.
        if (robotInfo.getRobot() != null && robotInfo.getRobot().getModules() != null && robotInfo.getRobot().getModules().getSuportBattery() != null && "1".equals(robotInfo.getRobot().getModules().getSuportBattery())) {
            isSuportBattery = true;
        } else {
            isSuportBattery = false;
        }
        //是否支持充电
        if (robotInfo.getRobot() != null && robotInfo.getRobot().getModules() != null && robotInfo.getRobot().getModules().getSuportRecharge() != null && "1".equals(robotInfo.getRobot().getModules().getSuportRecharge())) {
            llRecharge.setVisibility(View.VISIBLE);
            tvCharge.setVisibility(View.VISIBLE);
            tvChargeMax.setVisibility(View.VISIBLE);
        } else {
            tvCharge.setVisibility(View.INVISIBLE);
            tvChargeMax.setVisibility(View.INVISIBLE);
        }
        if (robotInfo.getIsShare() != null) {
            isShera = robotInfo.getIsShare();
        }
        // An empty battery string is ignored, so battery stays null and no battery icon is drawn
        // until a push brings a value.
        if (robotInfo.getBattery() != null && !robotInfo.getBattery().equals("")) {
            battery = robotInfo.getBattery();
        }
        // Raw state sign, translated later by initWorkState; device ip and port are copied only
        // when present.
        workState = robotInfo.getWorkState();
        if (robotInfo.getDeviceIp() != null) {
            deviceIp = robotInfo.getDeviceIp();
        }
        if (robotInfo.getDevicePort() != null) {
            devicePort = robotInfo.getDevicePort();
        }

        // Decrypts the stored camera password with 3DES under the SDK signing key. If decryption
        // throws, the stack trace is printed and newPassWord keeps its initial value.
        if (robotInfo.getCameraPwd() != null && !robotInfo.getCameraPwd().equals("")) {
            try {
                DES3edeHelper des3edeHelper = new DES3edeHelper(YouRenSdkUtil.SIGNKEY.getBytes());
                newPassWord = des3edeHelper.decrypt(robotInfo.getCameraPwd());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (robotInfo.getRobot() != null && robotInfo.getRobot().getModules() != null) {
            fan = robotInfo.getRobot().getModules().getFan();
        }
        waterTank = robotInfo.getRobot().getModules().getWaterTank();
        authCode = robotInfo.getAuthCode();
        try {
            if (robotInfo.getFunDefine() != null && !robotInfo.getFunDefine().equals("")) {
                funDefine = robotInfo.getFunDefine();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // controlBean carries the routing fields that every IMSocket send needs. Filling it here
        // lets getRobotState, the popup adapters and the seek bar send without rebuilding it.
        if (controlBean == null) {
            controlBean = new ImMessage.ControlBean();
        }
        controlBean.setDeviceIp(deviceIp);
        controlBean.setDevicePort(devicePort);
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        // Any exception from the function list or the slider setup is caught and printed, and
        // initView then goes on with the rest of the screen.
        try {
            getGoodFunList();
            if (isWatertankSlide) {
                seek_bar.setMax(waterMin - waterMax + 1);
                if (!TextUtils.isEmpty(slideCloseName)) {
                    tv_water_left.setText(slideCloseName);
                } else {
                    if (!TextUtils.isEmpty(slideMinName)) {
                        tv_water_left.setText(slideMinName);
                    }
                }
                if (!TextUtils.isEmpty(slideMaxName)) {
                    tv_water_right.setText(slideMaxName);
                }
                //百分比文字跟随 seek_bar 位置
                seek_bar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Places the label over the thumb: progress divided by max, times the
                        // track width, plus the right padding, minus half the label width.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_percent.getLayoutParams();
                        int seekbarWidth = seek_bar.getWidth() - seek_bar.getPaddingLeft() - seek_bar.getPaddingRight();
                        params.leftMargin = (int) (((float) waterProgress / seek_bar.getMax() * (float) seekbarWidth));
                        params.leftMargin = params.leftMargin + seek_bar.getPaddingRight() - tv_percent.getWidth() / 2;
                        tv_percent.setLayoutParams(params);
                    }
                });
                seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        waterProgress = progress;
                        YRLog.e("水箱进度条有变动progress", "" + progress);
                        // Progress changes that are not drags send the level unless the state is
                        // fault or offline or isCurrentEnter still holds; during a drag only the
                        // label changes. With the defaults, progress 31 sends 80 - 31 + 1 = 50.
                        if (!isMoveProgess) {
                            if ("fault".equals(workState) || "offline".equals(workState)) {
                                if (isCurrentEnter) {
                                    isCurrentEnter = false;
                                }

                            } else {
                                if (!isCurrentEnter) {
                                    //进度 0 表示关闭水箱，提交 255
                                    int waterTankNum = waterMin - waterProgress + 1;
                                    if (waterProgress == 0) {
                                        waterTankNum = 255;
                                    }
                                    YRLog.e("水箱提交给机器人的watertank=", "" + waterTankNum);
                                    PlatformUtils.setWorkMode(controlBean, "145", "", "", waterTankNum + "");
                                }

                            }
                        } else {
                            tv_percent.setVisibility(View.VISIBLE);
                            if (progress == 0) {
                                tv_percent.setText("");
                            } else {
                                tv_percent.setText((progress + waterMax - 1) + "");
                            }

                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        isMoveProgess = true;
                        YRLog.e("水箱进度条有变动开始拖动", "开始拖动");
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        isMoveProgess = false;
                        YRLog.e("水箱进度条有变动结束拖动", "结束拖动");
                        YRLog.e("水箱进度条有变动结束拖动waterProgress=", waterProgress + "");
                        if (waterProgress == 0) {
                            tv_percent.setText("");
                        } else {
                            tv_percent.setText((waterProgress + waterMax - 1) + "");
                        }

                        tv_percent.setVisibility(View.INVISIBLE);
                        if (!"fault".equals(workState) && !"offline".equals(workState)) {
                            int waterTankNum = waterMin + 1 - waterProgress;
                            if (waterProgress == 0) {
                                waterTankNum = 255;
                            }
                            YRLog.e("水箱提交给机器人的watertank=", "" + waterTankNum);
                            PlatformUtils.setWorkMode(controlBean, "145", "", "", waterTankNum + "");
                        }
                    }
                });


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mGson = new Gson();
        //初始化透明度
        viewLeftTransparent.getBackground().setAlpha(0x00);
        viewRightTransparent.getBackground().setAlpha(0x00);
        viewTopTransparent.getBackground().setAlpha(0x00);
        viewBottomTransparent.getBackground().setAlpha(0x00);
        viewTop.getBackground().setAlpha(0x00);
        viewBottom.getBackground().setAlpha(0x00);
        viewLeft.getBackground().setAlpha(0x00);
        viewRight.getBackground().setAlpha(0x00);
        mRlNetworkError.getBackground().setAlpha(0xB2);
        imageSoundSizeMax.setSelected(isPlaySound);
        if (isPlaySound == true) {
            imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jygb), null, null);

        } else {
            imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jy), null, null);
        }
        // Media buttons stay disabled until the handler reports the video ready in case 2.
        imageCut.setEnabled(false);
        imageCutMax.setEnabled(false);
        imageToMax.setEnabled(false);
        imageSound.setEnabled(false);
        imageSoundMax.setEnabled(false);
        // Must be loaded before onCreate calls initCamera, which compares its device id with
        // deviceId.
        savedCameraState = YouRenPreferences.getCameraState(CameraActivity.this, "CA_HI3518_N");
        // Taps on the video do nothing until the video is ready. In landscape each of the four
        // overlay groups toggles on its own current visibility; in portrait the definition bar and
        // both content panels toggle.
        monitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ActivityUtils.isActivityDestroy(CameraActivity.this)) {
                    if (isSuccess) {
                        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            if (llControl.getVisibility() == View.VISIBLE) {
                                llControl.setVisibility(View.GONE);
                            } else {
                                llControl.setVisibility(View.VISIBLE);
                            }

                            if (llFunctionSelect.getVisibility() == View.VISIBLE) {
                                llFunctionSelect.setVisibility(View.GONE);
                            } else {
                                llFunctionSelect.setVisibility(View.VISIBLE);
                            }

                            if (rlBarMax.getVisibility() == View.VISIBLE) {
                                rlBarMax.setVisibility(View.GONE);
                            } else {
                                rlBarMax.setVisibility(View.VISIBLE);
                            }
                            if (rlImageControlTransparent.getVisibility() == View.VISIBLE) {
                                rlImageControlTransparent.setVisibility(View.GONE);
                            } else {
                                rlImageControlTransparent.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (rlShow.getVisibility() == View.VISIBLE) {
                                rlShow.setVisibility(View.GONE);
                            } else {
                                rlShow.setVisibility(View.VISIBLE);
                            }
                            if (rlContent.getVisibility() == View.VISIBLE) {
                                rlContent.setVisibility(View.GONE);
                                rlContentLeft.setVisibility(View.GONE);
                            } else {
                                rlContent.setVisibility(View.VISIBLE);
                                rlContentLeft.setVisibility(View.VISIBLE);

                            }
                        }
                    }

                }
            }
        });

        // Runs after getGoodFunList so that workList and the start and pause flags exist; it sets
        // workSign, the button states and posts 401 or 402.
        initWorkState(workState);
        // Recomputes isStart from workSign alone: only work gives true here, whatever
        // initWorkState set for the other states.
        if (workSign.equals("work")) {
            isStart = true;
        } else {
            isStart = false;
        }
        imageCenterTransparent.setSelected(isStart);
        imageCenter.setSelected(isStart);
        // The battery icon is drawn only when robotInfo carried a battery value.
        if (battery != null && !battery.equals("")) {
            getElectricity(battery);
        }
        if ("34".equals("19")) {
            tvCleanTheArea.setText("\u043c2");
            tvTime.setText("\u043c\u0438\u043d");
        } else {
            tvCleanTheArea.setText("m\u00b2");
            tvTime.setText("min");
        }

        // Closes this screen when another part of the app posts true on the DELETE_MY_ROBOT
        // channel; errors are printed, and onDestroy disposes the subscription.
        mDisposable = RxBus.get().toFlowable(BoLoUtils.DELETE_MY_ROBOT).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                if (s != null && s.equals("true")) {
                    CameraActivity.this.finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });

    }

    /**
     * ButterKnife click handler for the bound buttons. Robot commands go through setWorkstate,
     * which applies the charging, offline and upgrade gates before sending.
     */
    @OnClick({R.id.image_cut, R.id.image_cut_max, R.id.image_sound_size, R.id.image_sound_size_max,
            R.id.iv_red_back_max, R.id.ll_bg, R.id.image_map, R.id.image_content_delete, R.id.tv_operation_max,
            R.id.tv_definition, R.id.tv_charge_max, R.id.image_robot_charging, R.id.image_clean_set,
            R.id.image_robot_start, R.id.image_robot_pause, R.id.image_center_transparent, R.id.image_control,
            R.id.rl_control_bottom, R.id.image_delet, R.id.rl_network_error, R.id.image_to_min, R.id.image_to_max,
            R.id.tv_definition_max, R.id.image_center, R.id.image_center_pause, R.id.iv_red_back, R.id.image_more,
            R.id.image_center_transparent_start})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_red_back:
                // Relaunches MainActivity only when the preference says it was destroyed, then
                // asks the application to close this activity.
                if (YouRenPreferences.getIsDestroyMain(CameraActivity.this)) {
                    MainActivity.launch(CameraActivity.this);
                }
                DalriTroApplication.getInstance().destroyCameraActivity();
                break;
            case R.id.image_delet:
                mRlNetworkError.setVisibility(View.GONE);
                break;
            case R.id.image_map:
                // Fetches fresh robot info first, because the choice of map screen depends on the
                // server's map, radar and funDefine values.
                getRobotInfo();
                break;
            case R.id.iv_red_back_max:
                setCameraMini();
                break;
            case R.id.image_to_max:
                // Fullscreen needs the video up, the camera not closed by 4135 and the robot
                // online; otherwise a hint shows. While the bottom direction panel is visible, the
                // tap does nothing.
                if (isSuccess && isCloseGif == false && !workSign.equals("offline")) {
                    if (rlControlBottom.getVisibility() == View.GONE) {
                        setMax();
                    }
                } else {
                    NotificationsUtil.newShow(CameraActivity.this, LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
                }
                break;
            case R.id.image_to_min:
                setCameraMini();
                break;
            case R.id.image_robot_charging:
            // Both the portrait charge icon and the landscape charge text send 104 with
            // chargeOrderSign; while the robot is charging, setWorkstate shows the start-the-robot
            // hint instead.
            case R.id.tv_charge_max:
                setWorkstate("104", chargeOrderSign);
                break;
            case R.id.image_robot_pause:
                setWorkstate("102", pauseOrderSign);
                break;
            case R.id.image_robot_start:
                // The same button starts or pauses according to isStart, which initWorkState keeps
                // in step with the robot's state.
                if (!isStart) {
                    setWorkstate("100", startOrderSign);
                } else {
                    setWorkstate("102", pauseOrderSign);
                }
                break;
            case R.id.image_center_pause:
                setWorkstate("102", pauseOrderSign);
                break;
            case R.id.image_center:
                if (!isStart) {
                    setWorkstate("100", startOrderSign);
                } else {
                    setWorkstate("102", pauseOrderSign);
                }
                break;
            case R.id.image_center_transparent:
                setWorkstate("102", pauseOrderSign);
                break;
            case R.id.image_center_transparent_start:
                setWorkstate("100", startOrderSign);
                break;
            case R.id.image_more:
                PlatFormOptionActivity.launch(CameraActivity.this, robotInfo, workState);
                break;
            case R.id.tv_definition:
                // 1 anchors the dialog for the portrait layout and 2 for the landscape bar.
                showDefinitionDialog("1");
                break;
            case R.id.tv_definition_max:
                showDefinitionDialog("2");
                break;
            case R.id.image_cut:
            case R.id.image_cut_max:
                if (mCamera != null) {
                    // Saves a frame only when channel 0 is connected and a snapshot is available;
                    // with the video not ready or the robot offline, a hint shows instead.
                    // Snapshot is called once to test and again to save.
                    if (mCamera.isChannelConnected(0) && mCamera.Snapshot(0) != null) {
                        if (isSuccess && !workSign.equals("offline")) {
                            UIUtils.saveImageToGallery(CameraActivity.this, mCamera.Snapshot(0));
                        } else {
                            NotificationsUtil.newShow(CameraActivity.this, LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
                        }
                    }
                }
                break;
            case R.id.image_sound_size:
            case R.id.image_sound_size_max:
                setSound();
                break;
            case R.id.tv_operation_max:
                // The landscape popup (type 2) opens without a state check; the portrait one opens
                // only while the clean-set icon is selected, which initWorkState does in the work,
                // standby, finish, finishedcharging, fault and online states.
                showCleanPopupWindow(tvOperationMax, "2");
                break;
            case R.id.image_clean_set:
                if (mImagCleanSet.isSelected()) {
                    showCleanPopupWindow(tvCleanSet, "1");
                }
                break;

            case R.id.image_content_delete:
                rlControlBottom.setVisibility(View.GONE);
                break;
            case R.id.image_control:
                // initWorkState selects this button in the offline, work, recharge, charging and
                // upgrade states, and a tap then does nothing; otherwise it shows or hides the
                // bottom direction panel.
                if (!imageControl.isSelected()) {
                    if (rlControlBottom.getVisibility() == View.VISIBLE) {
                        rlControlBottom.setVisibility(View.GONE);
                    } else {
                        rlControlBottom.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Toggles robot audio on channel 0 and saves the choice together with the current definition
     * under CA_HI3518_N. Offline does nothing and a video that is not ready shows a hint. If
     * channel 0 is not connected, isPlaySound and the icon still flip, but nowIsAudioTrack, the
     * value that is saved, keeps its old value.
     */
    private void setSound() {
        if (workSign != null && !workSign.equals("offline")) {
            if (isSuccess) {
                isPlaySound = !isPlaySound;
                if (mCamera != null && mCamera.isChannelConnected(0) && isPlaySound) {
                    mCamera.stopListening(0);
                    nowIsAudioTrack = false;

                } else if (mCamera != null && mCamera.isChannelConnected(0) && !isPlaySound) {
                    mCamera.startListening(0);
                    nowIsAudioTrack = true;

                }
                imageSoundSizeMax.setSelected(isPlaySound);
                if (isPlaySound == true) {
                    imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jygb), null, null);

                } else {
                    imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jy), null, null);
                }
                //声音开关状态存储进SP
                YouRenPreferences.saveCameraState(CameraActivity.this, deviceId, "CA_HI3518_N", 0, nowIsAudioTrack, stringDefinition);
            } else {
                NotificationsUtil.newShow(CameraActivity.this, LanguageParserTool.getInstance().getStringValue("CL_RobotConnectedFailed"));
            }

        }
    }

    /**
     * Handles clicks on views built at runtime: the definition dialog's SD, HD and close buttons,
     * and the ids that showDialog registers. A resolution switch disables both buttons, sends the
     * stream request, saves the choice and posts message 10, which hides the video until 801 or
     * the 20-second fallback restores it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_definition:
                showDefinitionDialog("1");
                break;
            case R.id.tv_sd:
                // Repeated taps are ignored while a switch is pending, so only one stream request
                // is in flight at a time.
                if (!isChangeResolution) {
                    tvSD.setEnabled(false);
                    tvHD.setEnabled(false);
                    stringDefinition = 0;
                    tvDefinition.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                    mCamera.sendIOCtrl(0, 800, AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(0, (byte) 5));
                    //分辨率存储进SP
                    YouRenPreferences.saveCameraState(CameraActivity.this, deviceId, "CA_HI3518_N", 0, nowIsAudioTrack, stringDefinition);
                    Log.i("PISDK", "IOT   标清  800");
                    isChangeResolution = true;
                    Message message = new Message();
                    message.what = 10;
                    iotcameraHandler.sendMessage(message);
                }
                // The dialog closes whether or not the tap was accepted.
                setCenterDialogDismiss();
                break;
            case R.id.tv_hd:
                if (!isChangeResolution) {
                    tvSD.setEnabled(false);
                    tvHD.setEnabled(false);
                    stringDefinition = 1;
                    tvDefinition.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                    mCamera.sendIOCtrl(0, 800, AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq.parseContent(0, (byte) 1));
                    //分辨率存储进SP
                    YouRenPreferences.saveCameraState(CameraActivity.this, deviceId, "CA_HI3518_N", 0, nowIsAudioTrack, stringDefinition);
                    Log.i("PISDK", "IOT   高清  800");
                    isChangeResolution = true;
                    Message message = new Message();
                    message.what = 10;
                    iotcameraHandler.sendMessage(message);

                }
                setCenterDialogDismiss();
                break;
            case R.id.image_close_wind:
            case R.id.image_close:
                setCenterDialogDismiss();
                break;
        }
    }

    /**
     * Returns to portrait: the camera container wraps its content, the monitor becomes full width
     * by 250dp, the landscape overlays hide and the portrait bars show. The landscape back key,
     * the 103 push and both small-screen buttons call it.
     */
    public void setCameraMini() {
        isMax = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlCamera.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rlCamera.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams monitorParams = (RelativeLayout.LayoutParams) monitor.getLayoutParams();
        monitorParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        monitorParams.height = UIUtils.dp2px(250);
        monitor.setLayoutParams(monitorParams);
        monitor.setScreenSize(UIUtils.getScreenWidth(), UIUtils.dp2px(250));
        rlControl.setVisibility(View.VISIBLE);
        rlRecordLogo.setVisibility(View.GONE);
        rlShow.setVisibility(View.VISIBLE);
        llFunctionSelect.setVisibility(View.GONE);
        rlContent.setVisibility(View.VISIBLE);
        rlContentLeft.setVisibility(View.VISIBLE);
        rlBar.setVisibility(View.VISIBLE);
        rlBarMax.setVisibility(View.GONE);
        llControl.setVisibility(View.GONE);
        imageSoundMax.setVisibility(View.GONE);
        tvChargeMax.setVisibility(View.GONE);
        imageCutMax.setVisibility(View.GONE);
        imageToMin.setVisibility(View.GONE);
        imageSoundSizeMax.setVisibility(View.GONE);
        rlImageControlTransparent.setVisibility(View.GONE);
        // Redraws the battery label after the layout switch, when a battery value is known.
        if (battery != null && !battery.equals("")) {
            getElectricity(battery);
        }
    }


    /**
     * Switches to landscape fullscreen: the camera container and monitor fill the screen, the
     * monitor's render width is the screen width plus 70dp, the portrait bars hide and the
     * landscape overlays show.
     */
    private void setMax() {
        isMax = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlCamera.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        rlCamera.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams monitorParams = (RelativeLayout.LayoutParams) monitor.getLayoutParams();
        monitorParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        monitorParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        monitor.setLayoutParams(monitorParams);
        //横屏时画面宽度加 70dp
        int extraWidthPx = PixTool.dip2px(this, 70);
        monitor.setScreenSize(UIUtils.getScreenWidth() + extraWidthPx, UIUtils.getScreenHeight());
        rlControl.setVisibility(View.GONE);
        rlShow.setVisibility(View.GONE);
        rlContent.setVisibility(View.GONE);
        rlContentLeft.setVisibility(View.GONE);
        rlBar.setVisibility(View.GONE);
        rlBarMax.setVisibility(View.VISIBLE);
        rlImageControlTransparent.setVisibility(View.VISIBLE);
        llFunctionSelect.setVisibility(View.VISIBLE);
        llControl.setVisibility(View.VISIBLE);
        imageSoundMax.setVisibility(View.VISIBLE);
        tvChargeMax.setVisibility(View.VISIBLE);
        // The landscape screenshot button appears only below SDK 29, the same test getGoodFunList
        // applies to the screenshot feature.
        if (Build.VERSION.SDK_INT < 29) {
            imageCutMax.setVisibility(View.VISIBLE);
        }
        imageToMin.setVisibility(View.VISIBLE);
        // Shared devices never show the landscape sound button, matching the check in
        // cameraStartShow.
        if (isShera != null && isShera.equals("1")) {
            imageSoundSizeMax.setVisibility(View.GONE);
        } else {
            imageSoundSizeMax.setVisibility(View.VISIBLE);
        }
        if (battery != null && !battery.equals("")) {
            getElectricity(battery);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("PISDK", "IOT onResume");
        // Restarts the stream that onStop stopped and reapplies the saved audio choice.
        cameraStartShow();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mCamera != null) {
            // Only the video show stops here; the session stays open so onResume can restart it.
            mCamera.stopShow(0);
        }
    }

    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {
        if (resultCode != 2) {
            Message message = new Message();
            message.what = resultCode;
            iotcameraHandler.sendMessage(message);
        }
        Log.i("PISDK", "IOT  receiveSessionInfo: " + resultCode);
        logClientManger.saveByTag(TAG, "==PISDK===IOT  receiveSessionInfo: " + resultCode);
    }

    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {
        // The channel status goes to the handler as what; the channel index avChannel is not used.
        Message message = new Message();
        message.what = resultCode;
        iotcameraHandler.sendMessage(message);
        Log.i("PISDK", "IOT  receiveChannelInfo: " + resultCode);
        logClientManger.saveByTag(TAG, "==PISDK===IOT  receiveChannelInfo: " + resultCode);
    }

    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, final int avIOCtrlMsgType, byte[] bytes) {
        Message message = new Message();
        message.what = avIOCtrlMsgType;
        Bundle bundle = new Bundle();
        bundle.putByteArray("data", bytes);
        message.setData(bundle);
        iotcameraHandler.sendMessage(message);
    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {

    }

    @Override
    public void receiveFrameData(Camera camera, int avChannel, Bitmap bitmap) {

    }

    @Override
    public void receiveExtraInfo(Camera camera, int avChannel, int eventType, int recvFrame, int dispFrame) {

    }

    @Override
    public void receiveFrameRealData(Camera camera, int avChannel, byte[] bytes, int length, int frameNo, int frameType) {

    }

    @Override
    public void receiveMonitorInfo(int event_type, int arg1, int arg2) {
        Log.i("IOT", "get from monior event_type[" + event_type + "] arg1[" + arg1 + "] arg2[" + arg2 + "]");
        monitorStep++;
        if (monitorStep == 2) {
            monitor.TurnToLeftOn();
        } else if (monitorStep == 3) {
            monitor.PtzStop();
        } else if (monitorStep == 4) {
            monitor.TurnToRightOn();
        } else if (monitorStep == 5) {
            monitor.PtzStop();
        } else if (monitorStep == 6) {
            monitor.TurnToDownOn();
        } else if (monitorStep == 7) {
            monitor.PtzStop();
        } else if (monitorStep == 8) {
            monitor.TurnToUpOn();
        } else if (monitorStep == 9) {
            monitor.PtzStop();
        }
    }

    @Override
    public void onDestroy() {
        // Cleared first so that a resolution fallback which still fires finds nothing to restore.
        isChangeResolution = false;
        if (mCamera != null) {
            // The camera shuts down on a worker thread in this order: listener removed, then talk,
            // listening, show, session and library, and mCamera set to null. StartCameraShow
            // copies the field once before use for this reason.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mCamera.unregisterIOTCListener(CameraActivity.this);
                    mCamera.stopSpeaking(0);
                    mCamera.stopListening(0);
                    mCamera.stopShow(0);
                    mCamera.disconnect();
                    IOTCamera.uninit();
                    mCamera = null;
                }
            }).start();
        }

        // The monitor is detached on the main thread and nulled; the handler checks monitor for
        // null before reattaching.
        if (monitor != null) {
            monitor.deattachCamera();
            monitor.unregisterMonitor(this);
            monitor = null;
        }
        super.onDestroy();
        // Uploads the log lines collected under TAG during this session.
        logClientManger.asyncUploadByTag(TAG);
        if (mNetworkToastDisposable != null) {
            mNetworkToastDisposable.dispose();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mCenterDialog != null) {
            if (mCenterDialog.isShowing()) {
                mCenterDialog.dismiss();
            }
            mCenterDialog.cancel();
            mCenterDialog = null;
        }

        if (mBottomDialog != null) {
            if (mBottomDialog.isShowing()) {
                mBottomDialog.dismiss();
            }
            mBottomDialog.cancel();
            mBottomDialog = null;
        }

        if (mSelectDialog != null) {
            if (mSelectDialog.isShowing()) {
                mSelectDialog.dismiss();
            }
            mSelectDialog.cancel();
            mSelectDialog = null;
        }

        if (loadDialog != null) {
            if (loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
            loadDialog.cancel();
            loadDialog = null;
        }

        // Stops pushes, drops pending handler messages, including a pending 20-second resolution
        // fallback, and cancels any held-direction timer.
        IMSocket.removeNoticeLing(CameraActivity.this);
        handler.removeCallbacksAndMessages(null);
        iotcameraHandler.removeCallbacksAndMessages(null);
        stopTimer();
    }

    /**
     * Builds a new definition dialog on each call, only while the video is up and the robot
     * online. UpOrMax 1 anchors it at the bottom 260dp up with the lower centre arrow, and 2 at
     * top right 110dp down with the upper centre arrow. The current stringDefinition shows as
     * selected and the labels are refreshed; SD, HD and close clicks go to onClick.
     */
    private void showDefinitionDialog(String UpOrMax) {
        if (isSuccess && !workSign.equals("offline")) {
            mCenterDialog = new Dialog(CameraActivity.this, R.style.BottomDialog);
            View contentView = LayoutInflater.from(CameraActivity.this).inflate(R.layout.dialog_camera_definition, null);

            ImageView imageCloseCenter = contentView.findViewById(R.id.image_down_center);
            ImageView imageClose = contentView.findViewById(R.id.image_down);
            ImageView imageOpen = contentView.findViewById(R.id.image_up);
            ImageView imageOpenCenter = contentView.findViewById(R.id.image_up_center);

            Window dialogWindow = mCenterDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (UpOrMax.equals("1")) {
                lp.y = PixTool.dip2px(this, 260);
                dialogWindow.setGravity(Gravity.BOTTOM);
                imageCloseCenter.setVisibility(View.VISIBLE);
                imageClose.setVisibility(View.GONE);
                imageOpen.setVisibility(View.GONE);
                imageOpenCenter.setVisibility(View.GONE);
            } else if (UpOrMax.equals("2")) {
                lp.x = PixTool.dip2px(this, 1);
                lp.y = PixTool.dip2px(this, 110);
                dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
                imageCloseCenter.setVisibility(View.GONE);
                imageClose.setVisibility(View.GONE);
                imageOpen.setVisibility(View.GONE);
                imageOpenCenter.setVisibility(View.VISIBLE);
            }
            tvSD = contentView.findViewById(R.id.tv_sd);
            tvHD = contentView.findViewById(R.id.tv_hd);
            tvSD.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
            tvHD.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
            imageCloseWind = contentView.findViewById(R.id.image_close_wind);
            tvSD.setOnClickListener(this);
            tvHD.setOnClickListener(this);
            imageCloseWind.setOnClickListener(this);
            switch (stringDefinition) {
                case 0:
                    tvSD.setSelected(true);
                    tvHD.setSelected(false);
                    tvDefinition.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                    break;
                case 1:
                    tvSD.setSelected(false);
                    tvHD.setSelected(true);
                    tvDefinition.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                    tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                    break;
            }
            mCenterDialog.setContentView(contentView);
            mCenterDialog.show();
        }
    }

    /**
     * Dismisses the definition dialog if it is showing and keeps the object; onDestroy does the
     * final cancel.
     */
    private void setCenterDialogDismiss() {
        if (mCenterDialog != null) {
            if (mCenterDialog.isShowing()) {
                mCenterDialog.dismiss();
            }
        }

    }

    /**
     * Same for the operation dialog; case 8 in the handler calls both so that no dialog stays open
     * over a lost connection.
     */
    private void setBottomDialogDismiss() {
        if (mBottomDialog != null) {
            if (mBottomDialog.isShowing()) {
                mBottomDialog.dismiss();
            }
        }
    }

    @OnTouch({R.id.view_left_transparent, R.id.view_top_transparent, R.id.view_right_transparent, R.id.view_left, R.id.view_top, R.id.view_right, R.id.view_bottom_transparent, R.id.view_bottom, R.id.image_sound, R.id.image_sound_max})
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.image_sound:
            case R.id.image_sound_max:
                showSoundAnimation(event, isSuccess);
                break;
            case R.id.view_left:
            case R.id.view_left_transparent:
                switch (event.getAction()) {
                    //左
                    case MotionEvent.ACTION_DOWN:
                        UIUtils.Vibrate(CameraActivity.this, 100);
                        viewLeftTransparent.getBackground().setAlpha(0xFF);
                        viewLeft.getBackground().setAlpha(0xFF);
                        startInstruction(d_left_orderSign);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        viewLeftTransparent.getBackground().setAlpha(0x00);
                        viewLeft.getBackground().setAlpha(0x00);
                        setWorkstate("108", d_stop_orderSign, d_left_orderSign);
                        stopTimer();
                        break;
                }
                break;
            case R.id.view_right:
            case R.id.view_right_transparent:
                switch (event.getAction()) {
                    //右
                    case MotionEvent.ACTION_DOWN:
                        viewRightTransparent.getBackground().setAlpha((0xFF));
                        viewRight.getBackground().setAlpha(0xFF);
                        UIUtils.Vibrate(CameraActivity.this, 100);
                        startInstruction(d_right_orderSign);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        viewRightTransparent.getBackground().setAlpha(0x00);
                        viewRight.getBackground().setAlpha(0x00);
                        setWorkstate("108", d_stop_orderSign, d_right_orderSign);
                        stopTimer();
                        break;
                }
                break;
            case R.id.view_top:
            case R.id.view_top_transparent:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        viewTopTransparent.getBackground().setAlpha((0xFF));
                        viewTop.getBackground().setAlpha(0xFF);
                        UIUtils.Vibrate(CameraActivity.this, 100);
                        startInstruction(d_up_orderSign);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        viewTopTransparent.getBackground().setAlpha(0x00);
                        viewTop.getBackground().setAlpha(0x00);
                        setWorkstate("108", d_stop_orderSign, d_up_orderSign);
                        stopTimer();
                        break;
                }
                break;
            case R.id.view_bottom_transparent:
            case R.id.view_bottom:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        viewBottomTransparent.getBackground().setAlpha((0xFF));
                        viewBottom.getBackground().setAlpha(0xFF);
                        UIUtils.Vibrate(CameraActivity.this, 100);
                        startInstruction(d_down_orderSign);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        viewBottomTransparent.getBackground().setAlpha(0x00);
                        viewBottom.getBackground().setAlpha(0x00);
                        setWorkstate("108", d_stop_orderSign, d_down_orderSign);
                        stopTimer();
                        break;
                }

                break;

            default:
                break;
        }
        return true;
    }

    //录音按钮按下开始对讲，松开停止
    private void showSoundAnimation(MotionEvent event, boolean isSuccess) {
        // Push-to-talk. Events are handled while online with the video up, or while a talk is
        // running (isAlive), so the release still lands if the connection dropped mid-press. A
        // press starts the volume animation thread and speaking; release hides the logo and stops
        // speaking one second later, blocking a new press until then; cancel stops at once.
        if ((isSuccess && !workSign.equals("offline")) || isAlive) {
            switch (event.getAction()) {
                //按下
                case MotionEvent.ACTION_DOWN:
                    Log.i("IOT", "ACTION_DOWN");
                    if (!isdown) {
                        isAlive = true;
                        thread = new Thread(soundRunnable);
                        thread.start();
                        if (mCamera != null && mCamera.isChannelConnected(0)) {
                            mCamera.startSpeaking(0);
                        }
                        rlRecordLogo.setVisibility(View.VISIBLE);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.i("IOT", "ACTION_UP");
                    isAlive = false;
                    isdown = true;
                    rlRecordLogo.setVisibility(View.GONE);
                    // The delayed stop runs on the main thread; it checks mCamera and the channel
                    // again because either may have changed during the second.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (mCamera != null && mCamera.isChannelConnected(0)) {
                                mCamera.stopSpeaking(0);
                            }
                            isdown = false;
                        }
                    }, 1000);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    Log.i("IOT", "ACTION_CANCEL");
                    rlRecordLogo.setVisibility(View.GONE);
                    isAlive = false;
                    isdown = false;
                    if (mCamera != null && mCamera.isChannelConnected(0)) {
                        mCamera.stopSpeaking(0);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //语音线程
    private Thread thread;

    /**
     * Sends message 0 to handler every 100 ms for as long as isAlive holds; release or cancel
     * clears the flag, and the loop ends after its current sleep.
     */
    private Runnable soundRunnable = new Runnable() {
        @Override
        public void run() {
            while (isAlive == true) {
                handler.sendEmptyMessage(0);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Animates the voice line with a random level rather than the real microphone. A random 0 to
     * 99 is raised to at least 1, so the level is log10 of it times 15: 0 for 0 or 1, 25 for 50
     * (1.699 x 15 = 25.5), and 29 for 99.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            double ratio = (Math.log10(Math.max(1, new Random().nextInt(100)))) * 15d;
            voiceLineView.setVolume((int) (ratio));
            return false;
        }
    });


    /**
     * Sends a work mode and suction request under the given transit command, leaving out the mode
     * or fan when the string is empty. Offline and upgrade states open the error dialog instead,
     * and replies are ignored.
     */
    private void setWorkMode(String workOrderSign, String mode, String fan) {
        if (workSign.equals("offline")) {
            deviveError(false);
        } else if (workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful")) {
            deviveError(true);
        } else {
            ImRequestValue imRequestValue = new ImRequestValue();
            imRequestValue.setTransitCmd(workOrderSign);
            if (!mode.equals("")) {
                imRequestValue.setMode(mode);
            }
            if (!fan.equals("")) {
                imRequestValue.setFan(fan);
            }
            if (controlBean == null) {
                controlBean = new ImMessage.ControlBean();
            }
            controlBean.setDeviceIp(deviceIp);
            controlBean.setDevicePort(devicePort);
            controlBean.setAuthCode(authCode);
            controlBean.setTargetId(deviceId);
            IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                @Override
                public void onSuccess(ImMessage<ImRequestValue> response) {
                }

                @Override
                public void onError(YRErrorCode error) {
                }
            });

        }
    }

    /**
     * Sends a water tank level under the given transit command, with the same offline and upgrade
     * gates as setWorkMode; replies are ignored.
     */
    private void setWaterMode(String workOrderSign, String waterTank) {
        if (workSign.equals("offline")) {
            deviveError(false);
        } else if (workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful")) {
            deviveError(true);
        } else {
            ImRequestValue imRequestValue = new ImRequestValue();
            imRequestValue.setTransitCmd(workOrderSign);
            imRequestValue.setWaterTank(waterTank);
            if (controlBean == null) {
                controlBean = new ImMessage.ControlBean();
            }
            controlBean.setDeviceIp(deviceIp);
            controlBean.setDevicePort(devicePort);
            controlBean.setAuthCode(authCode);
            controlBean.setTargetId(deviceId);
            IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                @Override
                public void onSuccess(ImMessage<ImRequestValue> response) {

                }

                @Override
                public void onError(YRErrorCode error) {
                }
            });

        }
    }


    /**
     * Sends start (100), pause (102), charge (104) or direction (108), placing orderSign in the
     * field that matches the code. Any code other than 100 is refused with a hint while charging,
     * bpcharging or finishedcharging, so start is the one command allowed from the dock; offline
     * and upgrade states then open deviveError. Example: pause while working sends 102 with pause
     * set to pauseOrderSign.
     */
    private void setWorkstate(String workOrderSign, String orderSign) {
        if (!workOrderSign.equals("100") && (workSign.equals("bpcharging") || workSign.equals("charging") || workSign.equals("finishedcharging"))) {
            NotificationsUtil.newShow(CameraActivity.this, LanguageParserTool.getInstance().getStringValue("CL_PleaseStartTheRobot"));

        } else {
            if (workSign.equals("offline")) {
                deviveError(false);
            } else if (workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful")) {
                deviveError(true);
            } else {
                ImRequestValue imRequestValue = new ImRequestValue();
                imRequestValue.setTransitCmd(workOrderSign);
                if (workOrderSign.equals("100")) {
                    imRequestValue.setStart(orderSign);
                } else if (workOrderSign.equals("102")) {
                    imRequestValue.setPause(orderSign);
                } else if (workOrderSign.equals("104")) {
                    imRequestValue.setCharge(orderSign);
                } else if (workOrderSign.equals("108")) {
                    imRequestValue.setDirection(orderSign);
                }

                if (controlBean == null) {
                    controlBean = new ImMessage.ControlBean();
                }
                // Ip and port are copied only when known, so values set earlier are not
                // overwritten with null.
                if (deviceIp != null) {
                    controlBean.setDeviceIp(deviceIp);
                }
                if (devicePort != null) {
                    controlBean.setDevicePort(devicePort);
                }
                controlBean.setAuthCode(authCode);
                controlBean.setTargetId(deviceId);
                IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                    @Override
                    public void onSuccess(ImMessage<ImRequestValue> response) {

                    }

                    @Override
                    public void onError(YRErrorCode error) {
                    }
                });
            }
        }
    }

    /**
     * Sends the 108 stop when a pad is released: direction carries the stop order sign and tag the
     * released direction. Charging states show a hint and upgrade states the error dialog. When
     * the released direction is empty and the robot has no d_stop function, nothing is sent; a
     * null workSign also sends nothing.
     */
    private void setWorkstate(String workOrderSign, String stopOrderSign, String releasedDirection) {
        if (workSign != null) {
            if (workSign.equals("bpcharging") || workSign.equals("charging") || workSign.equals("finishedcharging")) {
                NotificationsUtil.newShow(CameraActivity.this, LanguageParserTool.getInstance().getStringValue("CL_PleaseStartTheRobot"));
            } else if (workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful")) {
                deviveError(true);
            } else {
                //方向指令为空且不支持停止指令时不发送
                if (releasedDirection.equals("") && !isShowStopDirection) {
                    return;
                }
                ImRequestValue imRequestValue = new ImRequestValue();
                imRequestValue.setTransitCmd(workOrderSign);
                imRequestValue.setDirection(stopOrderSign);
                imRequestValue.setTag(releasedDirection);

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

                IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                    @Override
                    public void onSuccess(ImMessage<ImRequestValue> response) {

                    }

                    @Override
                    public void onError(YRErrorCode error) {
                    }
                });
            }
        }
    }

    /**
     * Shows the shared single-button dialog, with the upgrade text when isError is true and the
     * offline text otherwise; button 1 closes it. The click listener is replaced on each call.
     */
    private void deviveError(boolean isError) {
        if (mSelectDialog == null) {
            mSelectDialog = new SelectDialog(this, 0.8f);
        }
        mSelectDialog.show();
        if (isError) {
            mSelectDialog.setinistView(LanguageParserTool.getInstance().getStringValue("CL_OPN_FUT_CanotOperateDuringTheFirmwareUpgrade"));
        } else {
            mSelectDialog.setinistView(LanguageParserTool.getInstance().getStringValue("CL_RobotIsOffine"));
        }
        mSelectDialog.setSinleButton(true);
        mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                if (which == 1) {
                    mSelectDialog.dismiss();
                }
            }
        });
    }

    /**
     * Chooses the battery icon in 20-point bands and shows battery followed by %: 0-20, 21-40,
     * 41-60 and 61-80 have their own icons, and anything else, whether above 80 or negative, gets
     * device_ten. Example: 55 gives device_six and 55%. Nothing is drawn while workSign is empty,
     * and battery must be a decimal integer string.
     */
    private void getElectricity(String battery) {
        if (workSign != null && !workSign.equals("") && battery != null && !battery.equals("")) {

            int batteryNum = Integer.parseInt(battery);
            Drawable batteryIcon = null;
            if (0 <= batteryNum && batteryNum <= 20) {
                batteryIcon = getResources().getDrawable(R.drawable.device_tld);
            } else if (20 < batteryNum && batteryNum <= 40) {
                batteryIcon = getResources().getDrawable(R.drawable.device_four);
            } else if (40 < batteryNum && batteryNum <= 60) {
                batteryIcon = getResources().getDrawable(R.drawable.device_six);
            } else if (60 < batteryNum && batteryNum <= 80) {
                batteryIcon = getResources().getDrawable(R.drawable.device_eight);
            } else {
                batteryIcon = getResources().getDrawable(R.drawable.device_ten);
            }
            tvElectricityMax.setCompoundDrawablesWithIntrinsicBounds(batteryIcon, null, null, null);
            tvElectricityMax.setText(battery + "%");

        }

    }

    /**
     * Applies a state order sign to the whole screen. It translates the sign to workSign through
     * workList, sets the command buttons for that sign, posts 401 or 402 to show or hide the video
     * overlay, enables media buttons when online with video up, reapplies the mode selections, and
     * colours the state text red for fault, low battery and upgrade states. An empty or null sign
     * changes nothing.
     */
    private void initWorkState(String workState) {
        if (workState != null && !workState.equals("")) {
            if (workList != null && workList.size() > 0) {
                // The loop does not stop at the first match, so the last matching entry decides;
                // with no match, workSign keeps its previous value.
                for (int i = 0; i < workList.size(); i++) {
                    if (workState.equals(workList.get(i).getOrderSign())) {
                        if (workList.get(i).getOrderName() != null) {
                            tvState.setText(workList.get(i).getOrderName());
                            tvStateMax.setText(workList.get(i).getOrderName());
                        }
                        if (workList.get(i).getFunSign() != null) {
                            workSign = workList.get(i).getFunSign();
                        }
                    }
                }
            }
            // Each case sets isStart, charge and clean-set enabling, whether imageControl is
            // selected (which blocks the direction panel) and whether start or pause shows. Start
            // and pause are only touched when those functions exist. lowbattery leaves start and
            // pause as they were, online leaves isStart alone, and any other sign changes nothing
            // here.
            switch (workSign) {
                case "offline":
                    isStart = false;
                    mImagCleanSet.setSelected(false);
                    mImagCharge.setEnabled(false);
                    tvChargeMax.setEnabled(false);
                    imageControl.setSelected(true);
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
                    break;
                case "work":
                    isStart = true;
                    tvPause.setEnabled(true);
                    mImagCharge.setEnabled(true);
                    tvChargeMax.setEnabled(false);
                    imageControl.setSelected(true);
                    mImagCleanSet.setSelected(true);
                    if (isShowStart) {
                        llStart.setVisibility(View.GONE);
                        imageCenter.setVisibility(View.GONE);
                        imageCenterTransparentStart.setVisibility(View.GONE);
                    }
                    if (isShowPause) {
                        llPause.setVisibility(View.VISIBLE);
                        imageCenterPause.setVisibility(View.VISIBLE);
                        imageCenterTransparent.setVisibility(View.VISIBLE);
                    }
                    break;
                case "standby":
                    isStart = false;
                    mImagCharge.setEnabled(true);
                    tvChargeMax.setEnabled(true);
                    imageToMax.setEnabled(true);
                    imageControl.setSelected(false);
                    mImagCleanSet.setSelected(true);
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
                    break;
                case "finish":
                    isStart = false;
                    mImagCharge.setEnabled(true);
                    tvChargeMax.setEnabled(true);
                    imageControl.setSelected(false);
                    mImagCleanSet.setSelected(true);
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
                    break;
                case "bprecharge":
                case "recharge":
                    isStart = true;
                    mImagCharge.setEnabled(false);
                    tvChargeMax.setEnabled(false);
                    imageControl.setSelected(true);
                    mImagCleanSet.setSelected(false);
                    if (isShowStart) {
                        llStart.setVisibility(View.GONE);
                        imageCenter.setVisibility(View.GONE);
                        imageCenterTransparentStart.setVisibility(View.GONE);
                    }
                    if (isShowPause) {
                        llPause.setVisibility(View.VISIBLE);
                        imageCenterPause.setVisibility(View.VISIBLE);
                        imageCenterTransparent.setVisibility(View.VISIBLE);
                    }
                    break;
                case "bpcharging":
                case "charging":
                    isStart = false;
                    mImagCharge.setEnabled(false);
                    tvChargeMax.setEnabled(false);
                    imageControl.setSelected(true);
                    mImagCleanSet.setSelected(false);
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
                    break;
                case "finishedcharging":
                    isStart = false;
                    mImagCharge.setEnabled(true);
                    tvChargeMax.setEnabled(true);
                    imageControl.setSelected(false);
                    mImagCleanSet.setSelected(true);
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
                    break;
                case "fault":
                    isStart = false;
                    mImagCharge.setEnabled(true);
                    tvChargeMax.setEnabled(true);
                    imageControl.setSelected(false);
                    mImagCleanSet.setSelected(true);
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
                    break;
                case "lowbattery":
                    isStart = false;
                    mImagCharge.setEnabled(true);
                    tvChargeMax.setEnabled(true);
                    imageControl.setSelected(false);
                    mImagCleanSet.setSelected(false);
                    break;
                case "upgrading":
                case "updatesuccessed":
                case "upgradeunsuccessful":
                    isStart = false;
                    mImagCharge.setEnabled(false);
                    tvChargeMax.setEnabled(false);
                    imageControl.setSelected(true);
                    mImagCleanSet.setSelected(false);
                    if (isShowStart) {
                        tvStart.setVisibility(View.VISIBLE);
                        imageCenter.setVisibility(View.VISIBLE);
                        imageCenterTransparentStart.setVisibility(View.VISIBLE);
                    }
                    if (isShowPause) {
                        llPause.setVisibility(View.GONE);
                        imageCenterPause.setVisibility(View.GONE);
                        imageCenterTransparent.setVisibility(View.GONE);
                    }
                    break;
                case "online":
                    mImagCharge.setEnabled(true);
                    tvChargeMax.setEnabled(true);
                    imageControl.setSelected(false);
                    mImagCleanSet.setSelected(true);
                    if (isShowStart) {
                        tvStart.setVisibility(View.VISIBLE);
                        imageCenter.setVisibility(View.VISIBLE);
                        imageCenterTransparentStart.setVisibility(View.VISIBLE);
                    }
                    if (isShowPause) {
                        llPause.setVisibility(View.GONE);
                        imageCenterPause.setVisibility(View.GONE);
                        imageCenterTransparent.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
            // Posts 402 for any known state other than offline and 401 otherwise; the handler acts
            // on these only after the video was ready and while the camera is not closed.
            if (!ActivityUtils.isActivityDestroy(CameraActivity.this)) {
                //401 机器人离线，402 机器人在线
                Message message = new Message();
                if (workSign != null && !workSign.equals("") && !workSign.equals("offline")) {
                    message.what = 402;
                } else {
                    message.what = 401;
                }
                iotcameraHandler.sendMessage(message);
            }
            // Media buttons are enabled only when the video is already up; otherwise case 2
            // enables them later.
            if (!workSign.equals("offline")) {
                if (isShowBattery) {
                    tvElectricityMax.setVisibility(View.VISIBLE);
                }
                tvStart.setEnabled(true);
                if (isSuccess) {
                    imageCut.setEnabled(true);
                    imageCutMax.setEnabled(true);
                    imageToMax.setEnabled(true);
                }
                if (isPlaySound) {
                    imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jygb_bkdj), null, null);
                } else {
                    imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jy_bkdj), null, null);
                }
                tvState.setSelected(false);
            } else {
                tvStart.setEnabled(false);
                tvElectricityMax.setVisibility(View.GONE);
                if (isPlaySound) {
                    imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jygb), null, null);
                } else {
                    imageSoundSize.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.device_jy), null, null);
                }
                imageCut.setEnabled(false);
                imageCutMax.setEnabled(false);
                imageToMax.setEnabled(false);
                tvState.setSelected(true);
            }
            tvStart.setSelected(isStart);
            // Reapplies the stored mode signs, because the adapters may have been rebuilt since
            // the last report.
            selectFanImage(fanModule);
            selectWaterImage(waterModule);
            selectModelImage(cleanModule);
            if (!workSign.equals("fault") && !workSign.equals("lowbattery") && !workSign.equals("upgrading")
                    && !workSign.equals("updatesuccessed") && !workSign.equals("upgradeunsuccessful")) {
                tvState.setTextColor(getResources().getColor(R.color.gray_word));
            } else {
                tvState.setTextColor(getResources().getColor(R.color.tv_red));
            }
        }
    }

    /**
     * Runs on the main looper and turns camera and robot codes into UI state; nothing happens once
     * the activity is destroyed. Failure codes show the loading GIF, disable media buttons and
     * clear isSuccess, with the GIF applied only for the first failure since the last success
     * (count 0). Example: codes 1 and then 3 load the GIF once and leave count at 2.
     */
    private Handler iotcameraHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            if (!ActivityUtils.isActivityDestroy(CameraActivity.this)) {
                switch (message.what) {
                    // These codes only show the overlay and mark the video as not ready; no
                    // reconnect is started for them.
                    case 1:
                    case 3:
                    case 4:
                        if (imageBg != null && count == 0) {
                            llBg.setVisibility(View.VISIBLE);
                            imageCut.setEnabled(false);
                            imageCutMax.setEnabled(false);
                            imageToMax.setEnabled(false);
                            imageSound.setEnabled(false);
                            imageSoundMax.setEnabled(false);
                            GlideUtils.loadGif(CameraActivity.this, imageBg, R.drawable.icon_camera_gif);
                        }
                        ++count;
                        isSuccess = false;
                        break;
                    //画面就绪且连接成功
                    case 2:
                        // Starts the show and marks success. The overlay hides and the buttons are
                        // enabled only when the robot is online, the camera was closed by 4135, or
                        // imageBg is missing; with an offline robot the video is connected but the
                        // overlay stays until a 402 arrives.
                        cameraStartShow();
                        isSuccess = true;
                        if (imageBg == null || isCloseGif || (workSign != null && !workSign.equals("") && !workSign.equals("offline"))) {
                            count = 0;
                            GlideUtils.loadCommonImage(R.drawable.device_hd, imageBg);
                            llBg.setVisibility(View.GONE);
                            imageCut.setEnabled(true);
                            imageCutMax.setEnabled(true);
                            imageToMax.setEnabled(true);
                            imageSound.setEnabled(true);
                            imageSoundMax.setEnabled(true);
                        }
                        break;
                    //密码错误
                    case 5:
                        if (!isPwdReconnect) {
                            //用默认密码重连一次
                            isPwdReconnect = true;
                            newPassWord = "123456";
                            if (imageBg != null && count == 0) {
                                llBg.setVisibility(View.VISIBLE);
                                imageCut.setEnabled(false);
                                imageCutMax.setEnabled(false);
                                imageToMax.setEnabled(false);
                                imageSound.setEnabled(false);
                                imageSoundMax.setEnabled(false);
                                GlideUtils.loadGif(CameraActivity.this, imageBg, R.drawable.icon_camera_gif);
                            }
                            ++count;
                            isSuccess = false;

                            // Full reconnect: talk, listening, show and channel stop, the session
                            // is dropped and reopened, channel 0 restarts with the initial
                            // password, and the three capability requests are sent again.
                            if (deviceId != null && mCamera != null) {
                                try {
                                    mCamera.stopSpeaking(0);
                                    mCamera.stopListening(0);
                                    mCamera.stopShow(0);
                                    mCamera.stop(0);
                                    mCamera.disconnect();
                                    mCamera.connect(deviceId);
                                    mCamera.start(0, "admin", "123456");
                                    StartCameraShow();
                                    mCamera.sendIOCtrl(0, 808, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
                                    mCamera.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
                                    mCamera.sendIOCtrl(0, 810, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // After the one retry, further wrong-password codes only keep the
                            // overlay and count the failure.
                            if (imageBg != null && count == 0) {
                                llBg.setVisibility(View.VISIBLE);
                                imageCut.setEnabled(false);
                                imageCutMax.setEnabled(false);
                                imageToMax.setEnabled(false);
                                imageSound.setEnabled(false);
                                imageSoundMax.setEnabled(false);
                                GlideUtils.loadGif(CameraActivity.this, imageBg, R.drawable.icon_camera_gif);
                            }
                            ++count;
                            isSuccess = false;
                        }

                        break;
                    //超时，重新连接
                    case 6:
                        // Each timeout performs a full reconnect with the current newPassWord, and
                        // nothing here limits how many times that happens.
                        if (imageBg != null && count == 0) {
                            llBg.setVisibility(View.VISIBLE);
                            imageCut.setEnabled(false);
                            imageCutMax.setEnabled(false);
                            imageToMax.setEnabled(false);
                            imageSound.setEnabled(false);
                            imageSoundMax.setEnabled(false);
                            GlideUtils.loadGif(CameraActivity.this, imageBg, R.drawable.icon_camera_gif);
                        }
                        ++count;
                        isSuccess = false;
                        if (deviceId != null && mCamera != null) {
                            try {
                                mCamera.stopSpeaking(0);
                                mCamera.stopListening(0);
                                mCamera.stopShow(0);
                                mCamera.stop(0);
                                mCamera.disconnect();
                                mCamera.connect(deviceId);
                                mCamera.start(0, "admin", newPassWord);
                                StartCameraShow();
                                mCamera.sendIOCtrl(0, 808, AVIOCTRLDEFs.SMsgAVIoctrlGetSupportStreamReq.parseContent());
                                mCamera.sendIOCtrl(0, 816, AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent());
                                mCamera.sendIOCtrl(0, 810, AVIOCTRLDEFs.SMsgAVIoctrlGetAudioOutFormatReq.parseContent());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        Log.i("IOT", "超时 再次连接");
                        break;
                    case 8:
                        // Only the session is reconnected here; the channel is not restarted, and
                        // the two dialogs are closed only on the first failure.
                        if (imageBg != null && count == 0) {
                            llBg.setVisibility(View.VISIBLE);
                            imageCut.setEnabled(false);
                            imageCutMax.setEnabled(false);
                            imageToMax.setEnabled(false);
                            imageSound.setEnabled(false);
                            imageSoundMax.setEnabled(false);
                            GlideUtils.loadGif(CameraActivity.this, imageBg, R.drawable.icon_camera_gif);
                            setBottomDialogDismiss();
                            setCenterDialogDismiss();
                        }
                        ++count;
                        isSuccess = false;
                        if (deviceId != null) {
                            mCamera.connect(deviceId);
                        }
                        Log.i("pisdk", "超时 再次连接 8");
                        break;
                    //切换分辨率后，20 秒内没有收到 801 则重新显示画面
                    case 10:
                        // Hides the video while the stream changes: talk, listening and show stop
                        // and the monitor is detached until a restore reattaches it.
                        if (imageBg != null && count == 0) {
                            llBg.setVisibility(View.VISIBLE);
                            imageCut.setEnabled(false);
                            imageCutMax.setEnabled(false);
                            imageToMax.setEnabled(false);
                            imageSound.setEnabled(false);
                            imageSoundMax.setEnabled(false);
                            GlideUtils.loadGif(CameraActivity.this, imageBg, R.drawable.icon_camera_gif);
                        }
                        ++count;
                        isSuccess = false;
                        if (deviceId != null && mCamera != null && newPassWord != null && monitor != null) {
                            try {
                                mCamera.stopSpeaking(0);
                                mCamera.stopListening(0);
                                mCamera.stopShow(0);
                                monitor.deattachCamera();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Fallback 20 seconds later. It restores only if isChangeResolution is
                        // still set, that is, no 801 came; 801 clears the flag first, which turns
                        // this runnable into a no-op. onDestroy removes it if it is still pending.
                        iotcameraHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isChangeResolution && !ActivityUtils.isActivityDestroy(CameraActivity.this)
                                        && mCamera != null && monitor != null) {
                                    cameraStartShow();
                                    isSuccess = true;
                                    if (imageBg == null || isCloseGif || (workSign != null && !workSign.equals("") && !workSign.equals("offline"))) {
                                        count = 0;
                                        GlideUtils.loadCommonImage(R.drawable.device_hd, imageBg);
                                        llBg.setVisibility(View.GONE);
                                        imageCut.setEnabled(true);
                                        imageCutMax.setEnabled(true);
                                        imageToMax.setEnabled(true);
                                        imageSound.setEnabled(true);
                                        imageSoundMax.setEnabled(true);
                                    }
                                    monitor.attachCamera(mCamera, 0);
                                    isChangeResolution = false;
                                    Log.i("PISDK", "IOT   ---  801 ---");
                                    if (tvHD != null && tvSD != null) {
                                        tvSD.setEnabled(true);
                                        tvHD.setEnabled(true);
                                    }
                                    Log.i("IOT", "超时20秒,分辨率没返回,重连camera");
                                }
                            }
                        }, 20000);
                        break;
                    //分辨率切换完成
                    case 801:
                        // Restores the video only when a switch is pending and both the camera and
                        // the monitor still exist.
                        if (mCamera != null && monitor != null && isChangeResolution == true) {
                            cameraStartShow();
                            isSuccess = true;
                            if (imageBg == null || isCloseGif || (workSign != null && !workSign.equals("") && !workSign.equals("offline"))) {
                                count = 0;
                                GlideUtils.loadCommonImage(R.drawable.device_hd, imageBg);
                                llBg.setVisibility(View.GONE);
                                imageCut.setEnabled(true);
                                imageCutMax.setEnabled(true);
                                imageToMax.setEnabled(true);
                                imageSound.setEnabled(true);
                                imageSoundMax.setEnabled(true);
                            }
                            monitor.attachCamera(mCamera, 0);
                        }
                        // Cleared even when the restore above was skipped, so an 801 that arrives
                        // outside a switch still re-enables the SD and HD buttons.
                        isChangeResolution = false;
                        if (tvHD != null && tvSD != null) {
                            tvSD.setEnabled(true);
                            tvHD.setEnabled(true);
                        }
                        // Relabels from stringDefinition, which was set when the switch was sent.
                        switch (stringDefinition) {
                            case 0:
                                tvDefinition.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                                tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_SD"));
                                break;
                            case 1:
                                tvDefinition.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                                tvDefinitionMax.setText(LanguageParserTool.getInstance().getStringValue("CL_CMA_HD"));
                                break;
                        }
                        Log.i("PISDK", "IOT   801");
                        break;
                    case 811:
                        // Restarts the video show when an IOCtrl reply of this type arrives; its
                        // payload is not read.
                        StartCameraShow();
                        break;
                    //机器人离线
                    case 401:
                        // Acts only after the video was ready and while the camera is not closed
                        // by 4135, so it cannot override the first connection overlay.
                        if (imageBg != null && isSuccess && isCloseGif == false) {
                            llBg.setVisibility(View.VISIBLE);
                            imageCut.setEnabled(false);
                            imageCutMax.setEnabled(false);
                            imageToMax.setEnabled(false);
                            imageSound.setEnabled(false);
                            imageSoundMax.setEnabled(false);
                            GlideUtils.loadGif(CameraActivity.this, imageBg, R.drawable.icon_camera_gif);
                        }
                        break;
                    //机器人在线
                    case 402:
                        // Same guard as 401; restores the still image and enables media buttons
                        // when the robot comes back online.
                        if (imageBg != null && isSuccess && isCloseGif == false) {
                            GlideUtils.loadCommonImage(R.drawable.device_hd, imageBg);
                            llBg.setVisibility(View.GONE);
                            imageCut.setEnabled(true);
                            imageCutMax.setEnabled(true);
                            imageToMax.setEnabled(true);
                            imageSound.setEnabled(true);
                            imageSoundMax.setEnabled(true);
                        }

                        break;
                    default:
                        break;
                }
            }


            return false;
        }

    });

    @Override
    public boolean onReceive(ImMessage<String> imMessage) {

        // For cmd -2, sequences -3, -4 and -2 show the reconnecting banner when the login
        // preference holds, and -1 hides it whatever that preference says.
        if (imMessage != null && "-2".equals(imMessage.getCmd())) {
            if (imMessage.getSeq().equals("-3")) {
                if (YouRenPreferences.getIsLoginJava(CameraActivity.this)) {
                    mRlNetworkError.setVisibility(View.VISIBLE);
                    textNetwork.setText(LanguageParserTool.getInstance().getStringValue("COM_ReConnectingToServer"));
                }
            } else if (imMessage.getSeq().equals("-4")) {
                if (YouRenPreferences.getIsLoginJava(CameraActivity.this)) {
                    mRlNetworkError.setVisibility(View.VISIBLE);
                    textNetwork.setText(LanguageParserTool.getInstance().getStringValue("COM_ReConnectingToServer"));
                }
            } else if (imMessage.getSeq().equals("-2")) {
                if (YouRenPreferences.getIsLoginJava(CameraActivity.this)) {
                    mRlNetworkError.setVisibility(View.VISIBLE);
                    textNetwork.setText(LanguageParserTool.getInstance().getStringValue("COM_ReConnectingToServer"));
                }
            } else if (imMessage.getSeq().equals("-1")) {
                mRlNetworkError.setVisibility(View.GONE);
            }
        }
        // Closes the camera for good on this screen: the overlay stays up, isCloseGif blocks
        // fullscreen and the 401 and 402 changes, and the camera is torn down on the main thread
        // and set to null.
        if (imMessage != null && imMessage.getCmd().equals("4135")) {
            //关闭摄像头画面并断开连接
            isCloseGif = true;
            llBg.setVisibility(View.VISIBLE);
            GlideUtils.loadGif(CameraActivity.this, imageBg, R.drawable.icon_camera_gif);
            isSuccess = false;
            if (mCamera != null && !ActivityUtils.isActivityDestroy(CameraActivity.this)) {
                mCamera.stopListening(0);
                mCamera.stopSpeaking(0);
                mCamera.stopShow(0);
                mCamera.disconnect();
                mCamera.unregisterIOTCListener(CameraActivity.this);
                IOTCamera.uninit();
                mCamera = null;
            }

        }

        // The value is JSON; Gson parses it into IMValue only for messages whose target is this
        // device.
        if (imMessage != null && imMessage.getControl() != null && imMessage.getControl().getTargetId() != null) {
            if (imMessage.getControl().getTargetId().equals(deviceId)) {
                IMValue imValue = mGson.fromJson(imMessage.getValue(), new TypeToken<IMValue>() {
                }.getType());
                if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("102")) {
                    //机器人上报电量、风力、水位、清洁模式、拖地模式、工作状态
                    if (imValue.getBattery() != null && !imValue.getBattery().equals("")) {
                        // Each field is applied only when present and non-empty, so a partial
                        // report leaves the other values as they were.
                        battery = imValue.getBattery();
                        getElectricity(battery);
                    }
                    if (imValue.getFan() != null && !imValue.getFan().equals("")) {
                        fanModule = imValue.getFan();
                        selectFanImage(fanModule);

                    }

                    if (imValue.getWorkMode() != null && !imValue.getWorkMode().equals("")) {
                        cleanModule = imValue.getWorkMode();
                        YRLog.e("机器模式  状态上报cleanModule= ", cleanModule);
                        selectModelImage(cleanModule);

                    }

                    if (imValue.getWaterTank() != null && !imValue.getWaterTank().equals("")) {
                        waterModule = imValue.getWaterTank();
                        YRLog.e("水箱机器上报的水位WaterTank=", waterModule);
                        selectWaterImage(waterModule);
                    }
                    if (imValue.getMopMode() != null && !imValue.getMopMode().equals("")) {
                        mopModule = imValue.getMopMode();
                        selectMopImage(mopModule);
                        YRLog.e("拖地模式  状态上报mopModule= ", mopModule);
                    }
                    if (imValue.getWorkState() != null && !imValue.getWorkState().equals("")) {
                        workState = imValue.getWorkState();
                        initWorkState(workState);
                    }
                } else if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("100")) {
                    //机器人上报故障
                    workState = "7";
                    // workSign is set directly too, because initWorkState keeps the previous
                    // workSign when no workList entry has the order sign 7; this way the fault
                    // state applies in either case.
                    workSign = "fault";
                    initWorkState(workState);
                } else if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("101")) {
                    // The area text is shown as sent; the time must be a decimal long, which
                    // DateUtils.toMinute formats for display.
                    if (imValue.getClearArea() != null && !imValue.getClearArea().equals("")) {
                        tvArea.setText(imValue.getClearArea());
                    }
                    if (imValue.getClearTime() != null && !imValue.getClearTime().equals("")) {
                        long clearTime = Long.parseLong(imValue.getClearTime());
                        if (tvStartTime != null) {
                            tvStartTime.setText(DateUtils.toMinute(clearTime));
                        }
                    }
                } else if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("103")) {
                    //关闭摄像头页面
                    if (!ActivityUtils.isActivityDestroy(CameraActivity.this)) {
                        // In landscape the screen first returns to portrait, then both branches
                        // relaunch MainActivity when needed and close this activity, as the back
                        // button does.
                        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            setCameraMini();
                            if (YouRenPreferences.getIsDestroyMain(CameraActivity.this)) {
                                MainActivity.launch(CameraActivity.this);
                            }
                            DalriTroApplication.getInstance().destroyCameraActivity();
                        } else {
                            if (YouRenPreferences.getIsDestroyMain(CameraActivity.this)) {
                                MainActivity.launch(CameraActivity.this);
                            }
                            DalriTroApplication.getInstance().destroyCameraActivity();
                        }

                    }
                }
            }
        }


        return false;
    }


    /**
     * Shows the instability banner when RxBus reports true and hides it when it reports false;
     * onDestroy disposes the subscription.
     */
    private void setNetworkErrorToast() {
        mNetworkToastDisposable = RxBus.get().toFlowableHeadOverTime().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@NonNull Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    mRlNetworkError.setVisibility(View.VISIBLE);
                    textNetwork.setText(LanguageParserTool.getInstance().getStringValue("COM_NetworkIsNotStable"));
                } else {
                    mRlNetworkError.setVisibility(View.GONE);
                }
            }
        });
    }


    /***
     * 显示普通对话框
     */
    private void showDialog() {
        // Builds the bottom operation dialog with water, suction and mode entries shown only for
        // the functions the robot has. The same gates as setWorkstate apply first: offline or
        // upgrading opens deviveError and the charging states show a hint.
        if (workSign.equals("offline")) {
            deviveError(false);
        } else if (workSign.equals("upgrading") || workSign.equals("updatesuccessed") || workSign.equals("upgradeunsuccessful")) {
            deviveError(true);
        } else {
            if (workSign.equals("charging") || workSign.equals("finishedcharging") || workSign.equals("bpcharging")) {
                NotificationsUtil.newShow(CameraActivity.this, LanguageParserTool.getInstance().getStringValue("CL_PleaseStartTheRobot"));
            } else {
                // The dialog object is reused but gets a new content view on each call, so the tv
                // fields always point at the latest inflation.
                if (mBottomDialog == null) {
                    mBottomDialog = new Dialog(this, R.style.BottomDialog);
                }

                View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_operation, null);
                tvWater = contentView.findViewById(R.id.tv_water);
                tvFan = contentView.findViewById(R.id.tv_fan);
                tvModel = contentView.findViewById(R.id.tv_model);
                tvCancel = contentView.findViewById(R.id.tv_cancel);
                mViewWater = contentView.findViewById(R.id.view_water);
                mViewfan = contentView.findViewById(R.id.view_fan);

                tvWater.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_MopControl"));
                tvFan.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_SuctionControl"));
                tvModel.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_CleanMode"));
                tvCancel.setText(LanguageParserTool.getInstance().getStringValue("COM_Cancel"));
                tvWater.setOnClickListener(this);
                tvFan.setOnClickListener(this);
                tvModel.setOnClickListener(this);
                tvCancel.setOnClickListener(this);


                if (isShowFan) {
                    mViewfan.setVisibility(View.VISIBLE);
                    tvFan.setVisibility(View.VISIBLE);
                } else {
                    mViewfan.setVisibility(View.GONE);
                    tvFan.setVisibility(View.GONE);
                }

                if (isShowWater) {
                    mViewWater.setVisibility(View.VISIBLE);
                    tvWater.setVisibility(View.VISIBLE);
                } else {
                    mViewWater.setVisibility(View.GONE);
                    tvWater.setVisibility(View.GONE);
                }

                if (isShowMode) {
                    tvModel.setVisibility(View.VISIBLE);
                } else {
                    tvModel.setVisibility(View.GONE);
                }

                mBottomDialog.setContentView(contentView);
                // The window attributes are changed to full width and wrapped height, then set
                // back with a cast to WindowManager.LayoutParams.
                ViewGroup.LayoutParams layoutParams = mBottomDialog.getWindow().getAttributes();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mBottomDialog.getWindow().setAttributes((WindowManager.LayoutParams) layoutParams);
                mBottomDialog.setCanceledOnTouchOutside(true);
                mBottomDialog.getWindow().setGravity(Gravity.BOTTOM);
                mBottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
                mBottomDialog.show();
            }
        }
    }


    private void getRobotInfo() {
        // Fetches robot info with a 10-second timeout on the io scheduler and handles it on the
        // main thread behind a loading dialog. A robot with a map module not equal to 0 opens the
        // laser, vslam or general map screen and this activity finishes; a timeout or error shows
        // a hint.
        DeviceConnectApi.getInstans().getRobotInfo(deviceId).timeout(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<RobotInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        loadDialog = new LoadDialog(CameraActivity.this);
                        loadDialog.show();
                    }

                    @Override
                    public void onNext(HttpResult<RobotInfo> robotInfoResult) {
                        if (loadDialog != null) {
                            loadDialog.dismiss();
                        }
                        // The radar module decides first; only robots without radar go on to the
                        // funDefine check.
                        if (robotInfoResult.isResultOk() && robotInfoResult.getData() != null && robotInfoResult.getData().getRobot().getModules().getMap() != null && !robotInfoResult.getData().getRobot().getModules().getMap().equals("0")) {
                            if (robotInfoResult.getData().getRobot().getModules().getRadar() != null && robotInfoResult.getData().getRobot().getModules().getRadar().equals("1")) {
                                MapLaserRegionActivity.launch(CameraActivity.this, robotInfoResult.getData());
                            } else {
                                boolean isSuportVslam = false;
                                if (robotInfoResult.getData().getFunDefine() != null && !robotInfoResult.getData().getFunDefine().equals("")) {
                                    String robotFunDefine = robotInfoResult.getData().getFunDefine();
                                    //funDefine 第 16 位为 1 表示 vslam
                                    if (robotFunDefine.length() >= 16) {
                                        // Example: a funDefine of sixteen characters whose last
                                        // one is 1 opens the vslam map, while a shorter string
                                        // always opens the general map.
                                        if (robotFunDefine.substring(15, 16).equals("1")) {
                                            isSuportVslam = true;
                                        } else {
                                            isSuportVslam = false;
                                        }
                                    }
                                }
                                if (isSuportVslam) {
                                    MapVslamActivity.launch(CameraActivity.this, robotInfoResult.getData());
                                } else {
                                    MapGeneralActivity.launch(CameraActivity.this, robotInfoResult.getData());
                                }
                            }
                            finish();
                        } else {
                            // For code 1002 the app posts SET_CURRENT_ROBOT, closes its other
                            // screens and relaunches from the launcher intent with CLEAR_TOP. Any
                            // other failure code only closes the loading dialog.
                            if (robotInfoResult.getCode().equals("1002")) {
                                RxBus.get().post(BoLoUtils.SET_CURRENT_ROBOT, "true");
                                DalriTroApplication.getInstance().destroyNoMainActivity();
                                Intent launchIntent = CameraActivity.this.getBaseContext().getPackageManager().getLaunchIntentForPackage(CameraActivity.this.getPackageName());
                                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(launchIntent);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadDialog != null) {
                            loadDialog.dismiss();
                        }
                        NotificationsUtil.newShow(CameraActivity.this, LanguageParserTool.getInstance().getStringValue("COM_NetworkTimedOut"));
                    }

                    @Override
                    public void onComplete() {
                        // Releases the loading dialog once the single response has been handled.
                        if (loadDialog != null) {
                            loadDialog.dismiss();
                            loadDialog.cancel();
                            loadDialog = null;
                        }
                    }
                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setCameraMini();
                return false;
            }
            if (YouRenPreferences.getIsDestroyMain(CameraActivity.this)) {
                MainActivity.launch(CameraActivity.this);
            }
            DalriTroApplication.getInstance().destroyCameraActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //按住方向键时每 2 秒发送一次方向指令
    public void startInstruction(final String direction) {
        // The first send is immediate (delay 0). timer and task are built only when null; if a
        // second press arrived before stopTimer, scheduling the already scheduled task makes Timer
        // throw, the exception is printed, and the first direction keeps repeating.
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the Timer's own thread, so the send is posted to the
                    // main looper before setWorkstate runs.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            setWorkstate("108", direction);
                        }
                    });
                }
            };
        }

        try {
            timer.schedule(task, 0, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A cancelled Timer cannot schedule again, so both fields are set to null and the next press
     * builds a new pair.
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

    /**
     * Starts the show on channel 0 on a new thread. mCamera is read once into a local variable
     * because the onDestroy thread and the 4135 handler set the field to null.
     */
    private void StartCameraShow() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!ActivityUtils.isActivityDestroy(CameraActivity.this)) {
                    IOTCamera camera = mCamera;
                    if (camera != null) {
                        camera.startShow(0, 0, CameraActivity.this);
                    }
                }
            }
        }).start();

    }

    /**
     * Turns the cached function list into controls. Each funSign sets a flag, an order sign, a
     * visibility or a popup list, and state signs become workList entries. Finally the screen is
     * set to a standby-like state that initWorkState then replaces. An empty or null list adds
     * nothing and only that final state applies.
     */
    private void getGoodFunList() {
        if (goodFunDateLists != null && goodFunDateLists.size() > 0) {
            for (GoodFunDate date : goodFunDateLists) {
                switch (date.getFunSign()) {
                    //电池电量
                    case "battery":
                        isShowBattery = true;
                        break;
                    case "pause":
                        // Only the first model entry supplies the order sign and label; any others
                        // are ignored.
                        if (date.getModel() != null && date.getModel().size() > 0) {
                            pauseOrderSign = date.getModel().get(0).getOrderSign();
                            if (date.getModel().get(0).getOrderName() != null) {
                                tvPause.setText(date.getModel().get(0).getOrderName());
                            }
                        }
                        isShowPause = true;

                        break;
                    case "direction":
                        // Shows the direction-panel button; the pads themselves appear through the
                        // d_up, d_down, d_left and d_right entries.
                        isShowDirection = true;
                        imageControl.setVisibility(View.VISIBLE);
                        break;
                    case "start":
                        if (date.getModel() != null && date.getModel().size() > 0) {
                            startOrderSign = date.getModel().get(0).getOrderSign();
                            if (date.getModel().get(0).getOrderName() != null) {
                                tvStart.setText(date.getModel().get(0).getOrderName());
                            }
                        }
                        isShowStart = true;

                        break;
                    case "charge":
                        if (date.getModel() != null && date.getModel().size() > 0) {
                            chargeOrderSign = date.getModel().get(0).getOrderSign();
                            if (date.getModel().get(0).getOrderName() != null) {
                                tvCharge.setText(date.getModel().get(0).getOrderName());
                            }
                        }
                        llRecharge.setVisibility(View.VISIBLE);
                        tvCharge.setVisibility(View.VISIBLE);
                        tvChargeMax.setVisibility(View.VISIBLE);
                        break;
                    case "map":
                        isShowMap = true;
                        imageMap.setVisibility(View.VISIBLE);
                        break;
                    case "radar":
                        isLaserMap = true;
                        break;
                    case "d_up":
                        viewTop.setVisibility(View.VISIBLE);
                        viewTopTransparent.setVisibility(View.VISIBLE);
                        if (date.getModel() != null && date.getModel().size() > 0) {
                            d_up_orderSign = date.getModel().get(0).getOrderSign();
                        }
                        break;
                    case "d_down":
                        viewBottom.setVisibility(View.VISIBLE);
                        viewBottomTransparent.setVisibility(View.VISIBLE);
                        if (date.getModel() != null && date.getModel().size() > 0) {
                            d_down_orderSign = date.getModel().get(0).getOrderSign();
                        }
                        break;
                    case "d_left":
                        viewLeft.setVisibility(View.VISIBLE);
                        viewLeftTransparent.setVisibility(View.VISIBLE);
                        if (date.getModel() != null && date.getModel().size() > 0) {
                            d_left_orderSign = date.getModel().get(0).getOrderSign();
                        }
                        break;
                    case "d_right":
                        viewRight.setVisibility(View.VISIBLE);
                        viewRightTransparent.setVisibility(View.VISIBLE);
                        if (date.getModel() != null && date.getModel().size() > 0) {
                            d_right_orderSign = date.getModel().get(0).getOrderSign();
                        }
                        break;
                    case "d_stop":
                        if (date.getModel() != null && date.getModel().size() > 0) {
                            d_stop_orderSign = date.getModel().get(0).getOrderSign();
                        }
                        isShowStopDirection = true;
                        break;
                    // Builds the grid options for water levels and switches the popup to grid
                    // mode, even if an earlier watertankslide entry chose the slider.
                    case "watertank":
                        isShowWater = true;
                        isWatertankSlide = false;
                        if (date.getModel() != null && date.getModel().size() > 0) {
                            for (int i = 0; i < date.getModel().size(); i++) {
                                ClearDialogBean bean = new ClearDialogBean();
                                bean.setOrderSign(date.getModel().get(i).getOrderSign());
                                if (date.getModel().get(i).getOrderIcon() != null) {
                                    bean.setOrderIcon(date.getModel().get(i).getOrderIcon());
                                }
                                if (date.getModel().get(i).getOrderName() != null) {
                                    bean.setOrderName(date.getModel().get(i).getOrderName());
                                }
                                waterList.add(bean);
                            }
                        }
                        waterAdapter = new FunDialogAdapter(CameraActivity.this, waterList);
                        break;
                    case "watertankslide":
                        isShowWater = true;
                        //funDefine 第 15 位为 1 表示滑动水箱
                        if (funDefine.length() >= 15) {
                            // Example: a funDefine whose 15th character is 1 enables the slider; a
                            // string shorter than 15 characters leaves the grid or nothing.
                            if (funDefine.substring(14, 15).equals("1")) {
                                isWatertankSlide = true;
                            }
                        }
                        break;
                    case "setclean_fun":
                        llCleanSet.setVisibility(View.VISIBLE);
                        tvOperationMax.setVisibility(View.VISIBLE);
                        viewLien.setVisibility(View.VISIBLE);
                        break;
                    //滑动水箱最大值
                    case "slide_max":
                        // waterMax takes the order sign only when it parses as an integer;
                        // otherwise the stack trace is printed and the previous value, 20 by
                        // default, stays.
                        if (date.getModel() != null && date.getModel().size() > 0) {
                            if (date.getModel().get(0).getOrderSign() != null) {
                                waterTankBean.setSlideMax(date.getModel().get(0).getOrderSign());
                                if (date.getModel().get(0).getOrderName() != null) {
                                    slideMaxName = date.getModel().get(0).getOrderName();
                                }
                                try {
                                    waterMax = Integer.parseInt(date.getModel().get(0).getOrderSign());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    //滑动水箱最小值
                    case "slide_min":
                        // Same rule for waterMin, whose default is 80; the pair sets the slider
                        // length and the level mapping in showCleanSetDialog.
                        if (date.getModel() != null && date.getModel().size() > 0) {
                            if (date.getModel().get(0).getOrderSign() != null) {
                                waterTankBean.setSlideMin(date.getModel().get(0).getOrderSign());
                                if (date.getModel().get(0).getOrderName() != null) {
                                    slideMinName = date.getModel().get(0).getOrderName();
                                }
                                try {
                                    waterMin = Integer.parseInt(date.getModel().get(0).getOrderSign());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case "slide_close":
                        if (date.getModel() != null && date.getModel().size() > 0) {
                            if (date.getModel().get(0).getOrderSign() != null) {
                                waterTankBean.setSlideClose(date.getModel().get(0).getOrderSign());
                                if (date.getModel().get(0).getOrderName() != null) {
                                    slideCloseName = date.getModel().get(0).getOrderName();
                                }
                            }
                        }
                        break;
                    // Each model entry becomes one suction option; the adapter made here is
                    // replaced by a new one each time the popup opens.
                    case "fan":
                        isShowFan = true;
                        if (date.getModel() != null && date.getModel().size() > 0) {
                            for (int i = 0; i < date.getModel().size(); i++) {
                                ClearDialogBean bean = new ClearDialogBean();
                                bean.setOrderSign(date.getModel().get(i).getOrderSign());
                                if (date.getModel().get(i).getOrderIcon() != null) {
                                    bean.setOrderIcon(date.getModel().get(i).getOrderIcon());
                                }
                                if (date.getModel().get(i).getOrderName() != null) {
                                    bean.setOrderName(date.getModel().get(i).getOrderName());
                                }
                                fanList.add(bean);
                            }
                        }
                        fanAdapter = new FunDialogAdapter(CameraActivity.this, fanList);
                        break;
                    //清洁模式
                    case "mode":
                        // Same pattern as fan, building the cleaning-mode grid options.
                        isShowMode = true;
                        if (date.getModel() != null && date.getModel().size() > 0) {
                            for (int i = 0; i < date.getModel().size(); i++) {
                                ClearDialogBean bean = new ClearDialogBean();
                                bean.setOrderSign(date.getModel().get(i).getOrderSign());
                                if (date.getModel().get(i).getOrderIcon() != null) {
                                    bean.setOrderIcon(date.getModel().get(i).getOrderIcon());
                                }
                                if (date.getModel().get(i).getOrderName() != null) {
                                    bean.setOrderName(date.getModel().get(i).getOrderName());
                                }
                                modeList.add(bean);
                            }
                        }
                        modeAdapter = new FunDialogAdapter(CameraActivity.this, modeList);
                        break;
                    case "robotsound_fun":
                        imageSoundSize.setVisibility(View.VISIBLE);
                        imageSoundSizeMax.setVisibility(View.VISIBLE);
                        break;
                    case "sendrecord_fun":
                        imageSound.setVisibility(View.VISIBLE);
                        imageSoundMax.setVisibility(View.VISIBLE);
                        break;
                    case "fullscreen_fun":
                        imageToMax.setVisibility(View.VISIBLE);
                        break;
                    case "screenshot":
                        // Screenshot buttons appear only below SDK 29.
                        if (android.os.Build.VERSION.SDK_INT < 29) {
                            imageCut.setVisibility(View.VISIBLE);
                            imageCutMax.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "showcleanarea_fun":
                        tvArea.setVisibility(View.VISIBLE);
                        tvCleanTheArea.setVisibility(View.VISIBLE);
                        viewLine.setVisibility(View.VISIBLE);
                        break;

                    case "showcleantime_fun":
                        tvStartTime.setVisibility(View.VISIBLE);
                        tvTime.setVisibility(View.VISIBLE);
                        break;

                    case "videoresolution_fun":
                        isShowSolution = true;
                        tvDefinitionMax.setVisibility(View.VISIBLE);
                        rlShow.setVisibility(View.VISIBLE);
                        break;
                    case "workstate_fun":
                        tvState.setVisibility(View.VISIBLE);
                        break;

                    //工作状态
                    case "bprecharge":
                    case "recharge":
                    case "offline":
                    case "work":
                    case "standby":
                    case "finish":
                    case "bpcharging":
                    case "charging":
                    case "finishedcharging":
                    case "fault":
                    case "lowbattery":
                    case "upgrading":
                    case "updatesuccessed":
                    case "upgradeunsuccessful":
                    case "online":
                    case "directcharging":
                        // Every state entry becomes a WorkState that initWorkState searches by
                        // order sign.
                        setWorkStateFunId(date);
                        break;
                }
            }
        }
        // The landscape operation button appears whenever the popup will have at least one
        // section.
        if (isShowMode || isShowFan || isShowWater) {
            tvOperationMax.setVisibility(View.VISIBLE);
            viewLien.setVisibility(View.VISIBLE);
        }
        // Starts the screen as if in standby: start shown, pause hidden, charge and fullscreen
        // enabled and the direction panel unlocked. initView then calls initWorkState, which
        // applies the real state.
        isStart = false;
        tvCharge.setEnabled(true);
        tvChargeMax.setEnabled(true);
        imageToMax.setEnabled(true);
        imageControl.setSelected(false);
        if (isShowStart) {
            tvStart.setVisibility(View.VISIBLE);
            imageCenter.setVisibility(View.VISIBLE);
            imageCenterTransparentStart.setVisibility(View.VISIBLE);
        }
        if (isShowPause) {
            llPause.setVisibility(View.GONE);
            imageCenterPause.setVisibility(View.GONE);
            imageCenterTransparent.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the funSign with the first model entry's name and order sign; entries without a model
     * keep only the funSign and so can never match a state sign.
     */
    private void setWorkStateFunId(GoodFunDate date) {
        WorkState workState = new WorkState();
        workState.setFunSign(date.getFunSign());
        if (date.getModel() != null && date.getModel().size() > 0) {
            if (date.getModel().get(0).getOrderName() != null) {
                workState.setOrderName(date.getModel().get(0).getOrderName());
            }
            if (date.getModel().get(0).getOrderSign() != null) {
                workState.setOrderSign(date.getModel().get(0).getOrderSign());
            }
        }
        workList.add(workState);
    }

    /**
     * Opens the cleaning settings popup: type 1 is full width and sits 270dp above the bottom,
     * type 2 is 500dp wide at top right 140dp down with its arrow swapped. The window is dimmed to
     * 0.7 while it shows and set back to 1.0 on dismiss.
     */
    private void showCleanPopupWindow(View view, String clearType) {
        View contentView;
        if (clearType.equals("1")) {

            contentView = LayoutInflater.from(this).inflate(R.layout.popup_clean_set, null);
            cleanPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        } else {
            YRLog.e("屏幕高度 UIUtils.getScreenWidth()=", UIUtils.getScreenWidth() + "");
            YRLog.e("屏幕高度 UIUtils.getScreenHeight()=", UIUtils.getScreenHeight() + "");
            YRLog.e("屏幕高度 计算弹框高度=", "" + (UIUtils.getScreenHeight() - PixTool.dip2px(this, 130)));
            contentView = LayoutInflater.from(this).inflate(R.layout.popup_clean_set_camera_max, null);
            cleanPopupWindow = new PopupWindow(contentView, PixTool.dip2px(this, 500), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        }
        cleanPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        cleanPopupWindow.setBackgroundDrawable(new ColorDrawable());
        UIUtils.setBackgroundAlpha(CameraActivity.this, 0.7f);
        // The sections are filled before showAtLocation, so the popup opens with the current
        // selections already highlighted.
        showCleanSetDialog(contentView);
        cleanPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!ActivityUtils.isActivityDestroy(CameraActivity.this)) {
                    if (cleanPopupWindow.isShowing()) {
                        cleanPopupWindow.dismiss();
                    }
                    UIUtils.setBackgroundAlpha(CameraActivity.this, 1.0f);
                }
            }
        });
        UIUtils.setBackgroundAlpha(CameraActivity.this, 0.7f);

        if (clearType.equals("1")) {
            cleanPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, PixTool.dip2px(this, 270));
        } else if (clearType.equals("2")) {
            cleanPopupWindow.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, 0, PixTool.dip2px(this, 140));
            ImageView imageUp = contentView.findViewById(R.id.image_up);
            ImageView imageUpCamera = contentView.findViewById(R.id.image_up_camera);
            imageUp.setVisibility(View.GONE);
            imageUpCamera.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills each popup section whose function exists: cleaning mode, mop mode, suction and water,
     * with water shown either as a slider or as a grid. New adapters are made on every open and
     * highlight the stored order sign; selections are sent through IMSocket or PlatformUtils with
     * controlBean.
     */
    private void showCleanSetDialog(View view) {
        if (modeList != null && modeList.size() > 0 && isShowMode) {

            cleanModelLinearLayout = (LinearLayout) view.findViewById(R.id.ll_mode);
            cleanModelLinearLayout.setVisibility(View.VISIBLE);
            modeAdapter = new FunDialogAdapter(CameraActivity.this, modeList);
            cleanModeRecyclerView = (RecyclerView) view.findViewById(R.id.ry_clean_mode);
            cleanModeRecyclerView.setLayoutManager(new GridLayoutManager(CameraActivity.this, 3));
            cleanModeRecyclerView.setAdapter(modeAdapter);
            textViewModel = (TextView) view.findViewById(R.id.tv_clean_model);
            textViewModel.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_CleanMode"));
            textViewMop = (TextView) view.findViewById(R.id.tv_mop_model);
            textViewMop.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_MopMode"));
            textViewFan = (TextView) view.findViewById(R.id.tv_clean_fan);
            textViewFan.setText(LanguageParserTool.getInstance().getStringValue("CL_MAP_SuctionControl"));
            textViewWater = (TextView) view.findViewById(R.id.tv_clean_water);
            textViewWater.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_MopControl"));
            //清洁模式
            modeAdapter.setDate(cleanModule);
            // Sends 106 with the chosen mode; cleanModule and the highlight change only after the
            // send succeeds.
            modeAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
                @Override
                public void onSaveSelectClick(int position) {
                    final String cleanModelOrderSign = modeList.get(position).getOrderSign();
                    YRLog.e("机器模式  设置cleanModule= ", cleanModule);
                    ImRequestValue imRequestValue = new ImRequestValue();
                    imRequestValue.setTransitCmd("106");
                    imRequestValue.setMode(modeList.get(position).getOrderSign());
                    IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                        @Override
                        public void onSuccess(ImMessage<ImRequestValue> response) {
                            cleanModule = cleanModelOrderSign;
                            selectModelImage(cleanModule);
                        }

                        @Override
                        public void onError(YRErrorCode error) {
                        }
                    });
                }
            });

        }

        if (mopList != null && mopList.size() > 0 && isShowMop) {
            cleanMopLinearLayout = (LinearLayout) view.findViewById(R.id.ll_mop);
            cleanMopLinearLayout.setVisibility(View.VISIBLE);
            if (mopList != null && mopList.size() > 0) {
                cleanMopView = view.findViewById(R.id.view_mop);
                cleanMopView.setVisibility(View.VISIBLE);
            }
            //拖地模式
            mopAdapter = new FunDialogAdapter(CameraActivity.this, mopList);
            mopModeRecyclerView = (RecyclerView) view.findViewById(R.id.ry_mop_mode);
            mopModeRecyclerView.setLayoutManager(new GridLayoutManager(CameraActivity.this, 3));
            mopModeRecyclerView.setAdapter(mopAdapter);
            mopAdapter.setDate(mopModule);
            // Sends the mopMode opCmd; on success it updates the highlight and, for mop mode 2,
            // shows the install-water-container hint.
            mopAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
                @Override
                public void onSaveSelectClick(int position) {
                    final String mopDeSign = mopList.get(position).getOrderSign();
                    YRLog.e("机器模式  设置mopModule= ", mopModule);
                    ImRequestValue imRequestValue = new ImRequestValue();
                    imRequestValue.setOpCmd("mopMode");
                    imRequestValue.setMopMode(mopList.get(position).getOrderSign());
                    IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                        @Override
                        public void onSuccess(ImMessage<ImRequestValue> response) {
                            mopModule = mopDeSign;
                            selectMopImage(mopModule);
                            if (mopModule.equals("2")) {
                                NotificationsUtil.newShow(CameraActivity.this, LanguageParserTool.getInstance().getStringValue("CL_MAP_PleaseInstallWaterContainer"));
                            }
                        }

                        @Override
                        public void onError(YRErrorCode error) {
                        }
                    });
                }
            });
        }
        if (fanList.size() > 0 && isShowFan) {

            cleanFanLinearLayout = (LinearLayout) view.findViewById(R.id.ll_clean_fan);
            cleanFanLinearLayout.setVisibility(View.VISIBLE);

            if (fanList != null && fanList.size() > 0) {
                cleanFanView = view.findViewById(R.id.view_fan);
                cleanFanView.setVisibility(View.VISIBLE);
            }
            //吸力
            fanAdapter = new FunDialogAdapter(CameraActivity.this, fanList);
            fanModeRecyclerView = (RecyclerView) view.findViewById(R.id.ry_clean_fan);
            fanModeRecyclerView.setLayoutManager(new GridLayoutManager(CameraActivity.this, 3));
            fanModeRecyclerView.setAdapter(fanAdapter);
            fanAdapter.setDate(fanModule);
            // Sends 110 with the chosen suction sign; fanModule is not updated here, so the
            // highlight follows the robot's next report.
            fanAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
                @Override
                public void onSaveSelectClick(int position) {
                    PlatformUtils.setWorkMode(controlBean, "110", "", fanList.get(position).getOrderSign(), "");
                }
            });

        }
        //水位
        if (isShowWater) {
            textViewWater = (TextView) view.findViewById(R.id.tv_clean_water);
            textViewWater.setText(LanguageParserTool.getInstance().getStringValue("CL_OPN_MopControl"));
            if (isWatertankSlide) {

                textViewWater.setVisibility(View.VISIBLE);
                ltProgess = (RelativeLayout) view.findViewById(R.id.lt_progess);
                ltProgess.setVisibility(View.VISIBLE);
                tv_percent = (TextView) view.findViewById(R.id.tv_percent);
                seek_bar = (SeekBar) view.findViewById(R.id.seek_bar);
                seek_bar.setMax(waterMin - waterMax + 1);
                YRLog.e("水箱isWatertankSlide=", isWatertankSlide + "");
                if (tv_percent != null) {
                    try {
                        // With no known level, 255 is assumed, which puts the bar at 0 with an
                        // empty label.
                        if (waterModule == null) {
                            waterModule = "255";
                        }
                        YRLog.e("水箱waterModule=", waterModule + "");
                        int waterTankNum = Integer.parseInt(waterModule);
                        if (waterTankNum == 255) {
                            tv_percent.setText("");
                            waterProgress = 0;
                            seek_bar.setProgress(waterProgress);
                        } else {
                            YRLog.e("水箱waterTankNum=", waterTankNum + "");
                            // Example with defaults: a reported level of 30 gives progress 80 - 30
                            // + 1 = 51 and a label of 51 + 19 = 70.
                            waterProgress = waterMin - waterTankNum + 1;
                            YRLog.e("水箱waterProgress=", waterProgress + "");
                            int progress = waterProgress + waterMax - 1;
                            YRLog.e("水箱tv_percent要显示的数值=", progress + "");
                            tv_percent.setText(progress + "");
                            tv_percent.setVisibility(View.INVISIBLE);
                            if (seek_bar != null) {
                                if (waterProgress >= 0) {
                                    seek_bar.setProgress(waterProgress);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // This keeps tv_percent centred over the thumb after every layout pass. Example: a
                // width of 600 with 20 px padding on each side leaves a 560 px track. Progress 30
                // of 61 gives a left margin of about 275 px, plus the 20 px right padding, minus
                // half the label width. The params are set only when the margin changes.
                seek_bar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_percent.getLayoutParams();
                        int oldLeftMargin = params.leftMargin;
                        int seekbarWidth = seek_bar.getWidth() - seek_bar.getPaddingLeft() - seek_bar.getPaddingRight();
                        params.leftMargin = (int) (((float) waterProgress / seek_bar.getMax() * (float) seekbarWidth));
                        params.leftMargin = params.leftMargin + seek_bar.getPaddingRight() - tv_percent.getWidth() / 2;
                        if (params.leftMargin != oldLeftMargin) {
                            tv_percent.setLayoutParams(params);
                        }
                    }
                });
                tv_water_left = (TextView) view.findViewById(R.id.tv_water_left);
                if (!TextUtils.isEmpty(slideCloseName)) {
                    tv_water_left.setText(slideCloseName);
                } else {
                    if (!TextUtils.isEmpty(slideMinName)) {
                        tv_water_left.setText(slideMinName);
                    }
                }
                tv_water_right = (TextView) view.findViewById(R.id.tv_water_right);
                if (!TextUtils.isEmpty(slideMaxName)) {
                    tv_water_right.setText(slideMaxName);
                }
                waterModeRecyclerView = (RecyclerView) view.findViewById(R.id.ry_clean_water);
                waterModeRecyclerView.setVisibility(View.GONE);
                waterTankBean.getSlideClose();
                // The listener is attached after the initial setProgress calls, so showing the
                // current level does not send it back to the robot.
                seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        waterProgress = progress;
                        YRLog.e("水箱进度条有变动progress", "" + progress);
                        if (!isMoveProgess) {
                            // This listener tests workSign; fault and offline block every send.
                            if ("fault".equals(workSign) || "offline".equals(workSign)) {
                                if (isCurrentEnter) {
                                    isCurrentEnter = false;
                                }

                            } else {
                                if (!isCurrentEnter) {
                                    //进度 0 表示关闭水箱，提交 255
                                    int waterTankNum = waterMin - waterProgress + 1;
                                    if (waterProgress == 0) {
                                        waterTankNum = 255;
                                    }
                                    YRLog.e("水箱提交给机器人的watertank=", waterTankNum + "");
                                    PlatformUtils.setWorkMode(controlBean, "145", "", "", waterTankNum + "");
                                }

                            }
                        } else {
                            tv_percent.setVisibility(View.VISIBLE);
                            if (progress == 0) {
                                tv_percent.setText("");
                            } else {
                                tv_percent.setText((progress + waterMax - 1) + "");
                            }

                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        isMoveProgess = true;
                        YRLog.e("水箱进度条有变动开始拖动", "开始拖动");
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        isMoveProgess = false;
                        YRLog.e("水箱进度条有变动结束拖动", "结束拖动");
                        YRLog.e("水箱进度条有变动结束拖动waterProgress=", waterProgress + "");
                        if (waterProgress == 0) {
                            tv_percent.setText("");
                        } else {
                            tv_percent.setText((waterProgress + waterMax - 1) + "");
                        }

                        tv_percent.setVisibility(View.INVISIBLE);
                        if (!"fault".equals(workSign) && !"offline".equals(workSign)) {
                            int waterTankNum = waterMin + 1 - waterProgress;
                            if (waterProgress == 0) {
                                waterTankNum = 255;
                            }
                            YRLog.e("水箱提交给机器人的watertank=", waterTankNum + "");
                            PlatformUtils.setWorkMode(controlBean, "145", "", "", waterTankNum + "");
                        }
                    }
                });


            } else {
                // Grid mode appears only when the function list supplied water options; the
                // divider above it shows only when a suction or mode section precedes it.
                if (waterList.size() > 0) {
                    textViewWater.setVisibility(View.VISIBLE);
                    ltProgess = (RelativeLayout) view.findViewById(R.id.lt_progess);
                    ltProgess.setVisibility(View.GONE);
                    cleanWaterLinearLayout = (LinearLayout) view.findViewById(R.id.ll_clean_water);
                    cleanWaterLinearLayout.setVisibility(View.VISIBLE);
                    if ((fanList.size() > 0 && isShowFan) || (modeList.size() > 0 && isShowMode)) {
                        cleanWaterView = view.findViewById(R.id.view_water);
                        cleanWaterView.setVisibility(View.VISIBLE);
                    }
                    //水量
                    waterAdapter = new FunDialogAdapter(CameraActivity.this, waterList);
                    waterModeRecyclerView = (RecyclerView) view.findViewById(R.id.ry_clean_water);
                    waterModeRecyclerView.setVisibility(View.VISIBLE);
                    waterModeRecyclerView.setLayoutManager(new GridLayoutManager(CameraActivity.this, 3));
                    waterModeRecyclerView.setAdapter(waterAdapter);
                    waterAdapter.setDate(waterModule);
                    waterAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
                        @Override
                        public void onSaveSelectClick(int position) {
                            // Sends 145 with the chosen level's order sign; waterModule follows
                            // the robot's next report.
                            PlatformUtils.setWorkMode(controlBean, "145", "", "", waterList.get(position).getOrderSign());
                        }
                    });
                }

            }

        }
    }


    /**
     * Highlights the reported cleaning mode; nothing happens until the popup has built an adapter
     * and the robot has mode options.
     */
    private void selectModelImage(String cleanModule) {
        if (modeAdapter != null && cleanModule != null && modeList.size() > 0 && isShowMode) {
            modeAdapter.setDate(cleanModule);
        }
    }

    /**
     * Highlights the reported mop mode under the same rules; isShowMop must be true as well.
     */
    private void selectMopImage(String mopModule) {
        if (mopAdapter != null && mopModule != null && mopList.size() > 0 && isShowMop) {
            mopAdapter.setDate(mopModule);
        }

    }

    /**
     * Moves the slider or highlights the grid for a reported level. The slider path runs only
     * after the popup has opened once (tv_percent exists), and waterModule must then be a decimal
     * integer string.
     */
    private void selectWaterImage(String waterModule) {
        if (isShowWater) {
            if (isWatertankSlide) {
                if (tv_percent != null) {
                    int waterTankNum = Integer.parseInt(waterModule);
                    if (waterTankNum == 255) {
                        tv_percent.setText("");
                        // setProgress(0) goes through the popup listener, which stores 0 in
                        // waterProgress and, once isCurrentEnter has been cleared, sends 255 back.
                        seek_bar.setProgress(0);
                    } else {
                        YRLog.e("水箱设置上报的水位waterTankNum=", waterTankNum + "");
                        waterProgress = waterMin - waterTankNum + 1;
                        YRLog.e("水箱waterProgress=", waterProgress + "");
                        int progress = waterProgress + waterMax - 1;
                        YRLog.e("水箱tv_percent要显示的数值=", progress + "");
                        tv_percent.setText(progress + "");
                        tv_percent.setVisibility(View.INVISIBLE);
                        if (seek_bar != null) {
                            if (waterProgress >= 0) {
                                // A negative progress is skipped, leaving the bar where it was;
                                // otherwise the listener sees this change like any change that is
                                // not a drag.
                                seek_bar.setProgress(waterProgress);
                            }
                        }
                    }
                }
            } else {
                if (waterAdapter != null && waterModule != null && waterList.size() > 0) {
                    waterAdapter.setDate(waterModule);
                }
            }
        }

    }

    /**
     * Highlights the reported suction once a suction adapter exists and the robot has suction
     * options.
     */
    private void selectFanImage(String fanModule) {
        if (fanAdapter != null && fanModule != null && fanList.size() > 0 && isShowFan) {
            fanAdapter.setDate(fanModule);
        }

    }


    /**
     * Sends 98 to ask the robot for its current modes and stores any mode, water, suction and mop
     * values present in the reply; errors are ignored and the fields keep their previous values.
     */
    private void getRobotState() {
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setTransitCmd("98");
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> response) {
                if (response.getValue().getWorkMode() != null) {
                    cleanModule = response.getValue().getWorkMode();
                }
                if (response.getValue().getWaterTank() != null) {
                    waterModule = response.getValue().getWaterTank();
                }
                if (response.getValue().getFan() != null) {
                    fanModule = response.getValue().getFan();
                }
                if (response.getValue().getMopMode() != null) {
                    mopModule = response.getValue().getMopMode();
                }

            }

            @Override
            public void onError(YRErrorCode error) {
            }
        });
    }

}
