/*
 * Shows one robot's live cleaning map and lets the user start, pause, stop, recharge, drive and
 * tune it. Setup reads the RobotInfo extra, builds the command target and turns the cached
 * function list into button visibility, order signs and option lists; a single-thread scheduler
 * then requests map data every five seconds while isStartRunnable is set. getData expands each map
 * reply into obstacle, blank, edge-trim and track paths plus a heading for ESMapView. Status
 * pushes and broadcasts all end in setBattery and initWorkState, which set workStateSign and the
 * button flags the click handlers check before sending commands.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.listener.ViewOnMeasureListener;
import com.dalritro.blap.module.adddevice.api.DeviceConnectApi;
import com.dalritro.blap.module.adddevice.bean.ImMapBean;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.devicecontrol.activity.CameraActivity;
import com.dalritro.blap.module.devicecontrol.activity.MyControlActivity;
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.deviceinfor.utils.DeviceStatusNotifyReq;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.imsocket.bean.IMValue;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.laser.adapter.FunDialogAdapter;
import com.dalritro.blap.module.laser.adapter.MapSetAdapter;
import com.dalritro.blap.module.laser.bean.WaterTankBean;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.receiver.NetworkStatusReceiver;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.PlatformUtils;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.ESMapView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jokoin.client.protocol.Base64Util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as its own click and touch listener for the bound views. It is also the push-notice
 * listener, registered with IMSocket in onCreate and removed in onDestroy, and the EasyPermissions
 * callback for the camera permission request.
 */
public class MapGeneralActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, YRPushManager.NoticeListening, EasyPermissions.PermissionCallbacks {

    private static final String TAG = "MapGeneralActivity";
    /**
     * Stays null unless the RobotInfo carries an address. It is copied into every control target
     * so that each queued command names the device's IP and port.
     */
    private String deviceIp;
    private String devicePort;
    @BindView(R.id.rv_state)
    LinearLayout ltBottomMenu;
    @BindView(R.id.rl_network_error)
    RelativeLayout rlNetworkError;
    @BindView(R.id.tv_rotation)
    TextView tv_rotation;
    @BindView(R.id.tv_control)
    TextView tv_control;
    @BindView(R.id.tv_camera)
    TextView tv_camera;
    @BindView(R.id.image_content_delete)
    ImageView imageContentDelete;
    @BindView(R.id.image_center)
    ImageView image_center;
    @BindView(R.id.image_center_pause)
    ImageView image_center_pause;
    @BindView(R.id.linear_recharge)
    LinearLayout llRecharge;
    @BindView(R.id.linear_pause)
    LinearLayout llPause;
    @BindView(R.id.linear_start)
    LinearLayout llStart;
    @BindView(R.id.tv_recharge)
    TextView tv_recharge;
    @BindView(R.id.tv_pause)
    TextView tv_pause;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.image_robot_charging)
    ImageView mImagCharge;
    @BindView(R.id.image_robot_pause)
    ImageView mImagPause;
    @BindView(R.id.image_robot_start)
    ImageView mImagStart;
    @BindView(R.id.image_clean_set)
    ImageView mImagCleanSet;
    @BindView(R.id.view_map)
    ESMapView mapView;
    //顶部信息布局
    @BindView(R.id.tv_device_sate)
    TextView tv_device_sate;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_clean_the_area)
    TextView tv_clean_the_area;
    @BindView(R.id.tv_clean_the_time)
    TextView tv_clean_the_time;
    //电量布局
    @BindView(R.id.ll_electricity)
    LinearLayout llElectricity;
    @BindView(R.id.img_electricity)
    ImageView imgElectricity;
    @BindView(R.id.tv_electricity)
    TextView tv_electricity;
    @BindView(R.id.img_electricity_src)
    ImageView imgElectricitySrc;
    @BindView(R.id.iv_red_back)
    ImageView iv_red_back;
    @BindView(R.id.linear_clean_set)
    LinearLayout llCleanSet;
    @BindView(R.id.tv_clean_set)
    TextView tvCleanSet;
    @BindView(R.id.iv_clean_record)
    ImageView iv_clean_record;
    @BindView(R.id.text_network)
    TextView textNetwork;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.image_delet)
    ImageView imageDelet;

    @BindView(R.id.rl_control_bottom)
    RelativeLayout rlControlBottom;
    @BindView(R.id.view_left)//左.
            ImageView viewLeft;
    @BindView(R.id.view_right)    //右.
            ImageView viewRight;
    @BindView(R.id.view_bottom)    //下.
            ImageView viewBottom;
    @BindView(R.id.view_top)    //上.
            ImageView viewTop;
    private Disposable mDisposable;
    private String robotModel = "";//机型ID
    /**
     * Current state sign, such as work, standby, offline or charging. It starts as standby and
     * becomes offline when the extra has no work state. Otherwise initWorkState overwrites it
     * whenever a reported state code matches a configured WorkState. Command handlers read it to
     * refuse actions while the robot is offline or upgrading.
     */
    private String workStateSign = "standby";
    /**
     * Single-thread scheduler that runs the map polling runnable; it is created in initMyView and
     * shut down in onDestroy.
     */
    private ScheduledExecutorService executorService = null;
    private Runnable runnable = null;
    /**
     * Gate for the five-second map poll. Working or returning-to-dock states, the start command
     * and the recharge command set it. Pause, stop, idle states and onDestroy clear it.
     */
    private boolean isStartRunnable;
    //加载中的对话框
    private LoadDialog loadDialog;
    private SelectDialog mSelectDialog;
    private SelectDialog mUpdateDialog;
    private NetworkStatusReceiver networkChangeReceiver;
    /**
     * Second condition checked by the polling runnable, together with isStartRunnable; it starts
     * true.
     */
    private boolean isVisible = true;


    private View cleanMopView, cleanFanView, cleanWaterView;
    /**
     * These paths are rebuilt on each map reply and passed to ESMapView. pathEmpty covers every
     * known cell, pathObstacle the four inner squares of each obstacle cell, pathDeletePoint the
     * half-cell trims at obstacle edges, and pathLine the robot track.
     */
    private Path pathEmpty = new Path();        //空白.
    private Path pathObstacle = new Path();        //障碍物.
    private Path pathObstacleLine = new Path();        //边界线.
    private Path pathDeletePoint = new Path();        //缺失点.
    private Path pathLine = new Path();            //轨迹.
    /**
     * Track points in grid units, refilled from each track payload; the last two entries give the
     * robot heading.
     */
    private List<Point> pointTrackList = new ArrayList<>();
    private RecyclerView cleanModeRecyclerView, mopModeRecyclerView, fanModeRecyclerView, waterModeRecyclerView;
    /**
     * Grid coordinates of cells decoded as blank. The edge rules in getData use it to test whether
     * a neighbour is open floor.
     */
    private List<Point> pointEmptyList = new ArrayList<>();        //空白.
    /**
     * getFloatPointList adds the same coordinates to this list and to pointObstacleScaleList, so
     * index i names the same cell in both. The scale list drives the bounds loop, and this list
     * answers the neighbour tests.
     */
    private List<Point> pointObstacleList = new ArrayList<>();    //障碍物缩放后.
    private List<Point> pointObstacleScaleList = new ArrayList<>();    //障碍物原始坐标.
    private PopupWindow mapPopupWindow;
    private PopupWindow cleanPopupWindow;
    private MapSetAdapter mapSetAdapter;
    private RecyclerView mapSetRecyclerView;
    private FunDialogAdapter modeAdapter, mopAdapter, fanAdapter, waterAdapter;
    private TextView textViewModel, textViewMop, textViewFan, textViewWater;
    /**
     * Rotation applied to the map view in degrees; each tap steps it by 90, and it wraps after
     * reaching 360.
     */
    private int roundNum = 0;        //地图旋转角度.
    private float mapHeight, mapWidth;
    /**
     * Number of grid cells along each side of the decoded map. Dividing the measured view size by
     * it gives the pixel size of one cell, so a 1000-pixel-wide view yields 10 pixels per column.
     */
    private float mapCoefficient = 100;
    /**
     * Robot icon heading passed to the map view: 0 up, 90 right, 180 down, 270 left. It is
     * computed from the last two track points.
     */
    private int mDegree = 0;
    /**
     * Transit command chosen by the last button: 100 start, 102 stop or pause, 104 recharge.
     * setState reads it to decide which order sign to attach.
     */
    private int mode = 0;
    /**
     * Sent with mode 102 as the isStop field: 0 pauses and 1 ends the task.
     */
    private int isStop = 0;//在清扫中0点击暂停   1点击结束
    /**
     * Last track point in grid units. It is kept between replies, so setPathObstacle still
     * receives a position when a reply has no track.
     */
    private int robotX = 0;
    private int robotY = 0;
    /**
     * Bounding box of the obstacle cells in grid units, recomputed from each map reply and passed
     * to the map view. When a map has no obstacle cells, all four keep their previous values.
     */
    private float view_max_x = 0;
    private float view_max_y = 0;
    private float view_min_x = 0;
    private float view_min_y = 0;
    private String deviceId = "";
    private IntentFilter intentFilter;

    private String authCode = "";
    private TimerTask task;
    private Timer timer;

    private List<GoodFunDate> goodFunDateList = new ArrayList<>();
    /**
     * Direction order signs read from the d_up, d_down, d_left, d_right and d_stop functions. A
     * held pad sends its sign repeatedly, and release sends directionStop.
     */
    private String directionLeft = "";
    private String directionRight = "";
    private String directionUp = "";
    private String directionDown = "";
    private String directionStop = "";
    /**
     * Order signs captured from the start, stop, pause and charge functions. setState attaches the
     * one matching the command; each stays empty if its function is absent.
     */
    private String funStart = "", funStop = "", funPause = "", funCharge = "";
    private LayoutAnimationController controller;
    private LayoutAnimationController controllerOut;
    /**
     * One entry per work-state function, holding the state code the robot reports (orderSign), its
     * display text and its funSign. initWorkState searches it to translate a reported state.
     */
    List<WorkState> workStateList = new ArrayList<>();
    private boolean isBattery = false;
    private boolean isShowFirst = false;
    private String robotState;
    private float waterScale = 0;
    private int waterPercent = 0;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. During a drag, progress changes
     * only update the label and are not sent.
     */
    private boolean isMoveProgess = false;
    /**
     * Starts true and is cleared only when the slider changes while the robot is at fault or
     * offline. While it is true, progress changes made outside a drag are not sent to the robot.
     */
    private boolean isCurrentEnter = true;
    /**
     * Current slider position. Position 0 is sent as 255, and any other position maps back to a
     * water level with waterMin + 1 - progress.
     */
    private int waterProgress = 0;
    private String funDefine = "";
    private UpdateBroadCastName updateBroadCastName;
    private UpdateIMStateBroadCast mIMStateBroadCast;
    /**
     * Options for each settings section, filled in initFunction in function-list order. The
     * position the adapter reports on tap is the index into the matching list.
     */
    private List<ClearDialogBean> waterList = new ArrayList<>();
    private List<ClearDialogBean> fanList = new ArrayList<>();
    private List<ClearDialogBean> mopList = new ArrayList<>();
    private List<ClearDialogBean> modeList = new ArrayList<>();
    private Gson mGson = new Gson();
    private boolean isSuportRecharge = true;//是否支持回充最低电量
    private boolean isSuportBattery;
    private boolean isSupportMopMode = false;
    private LinearLayout cleanModelLinearLayout, cleanMopLinearLayout, cleanFanLinearLayout, cleanWaterLinearLayout;
    private RobotInfo robotInfo;
    private RelativeLayout ltProgess;
    private TextView tv_percent;
    private TextView tv_water_left;
    private TextView tv_water_right;
    private SeekBar seek_bar;//水箱进度条
    /**
     * Last values reported for water tank, fan, work mode and mop mode. They are used to mark the
     * selected option in the settings popup.
     */
    private String waterModule, fanModule, cleanModule, mopModule;// 水箱机器上报的Watertank  Fan  WorkMode的状态
    private String modelTextName, mopTextName, fanTextName, waterTextName;
    private SelectDialog mPermissionsDialog;
    /**
     * Set in initFunction when the function list contains totalmap; only then does initMyView
     * fetch a map once at start-up.
     */
    private boolean isTotalMap = false;
    /**
     * Shared command target holding address, auth code and device id. initMyView builds it before
     * getRobotState sends through it, and the settings popup reuses it.
     */
    private ImMessage.ControlBean controlBean;
    private IMValue imValue;
    /**
     * Whether each button or settings section was offered by the function list. initWorkState and
     * the popup builder test these flags before showing anything.
     */
    private boolean isShowStart, isShowPause, isShowMode, isShowMop, isShowFan, isShowWater;
    private boolean isShowControl;
    /**
     * Chooses between the water slider and the water option list. The slider needs the
     * watertankslide function plus the funDefine flag.
     */
    private boolean isWatertankSlide = false;//是否是水箱滑动  true  是滑动水箱
    /**
     * Labels from the slide_close, slide_min and slide_max functions, shown at the two ends of the
     * slider.
     */
    private String slideCloseName = "", slideMinName = "", slideMaxName = "";
    private WaterTankBean waterTankBean = new WaterTankBean();
    /**
     * Parsed from the slide_max order sign, default 20. Together with waterMin it sets the slider
     * range, max = waterMin - waterMax + 1, which is 61 with the defaults. The shown value is
     * progress + waterMax - 1.
     */
    private int waterMax = 20;
    /**
     * Parsed from the slide_min order sign, default 80. A reported level N maps to progress
     * waterMin - N + 1, so with the defaults a level of 30 gives progress 51 and a shown value of
     * 70.
     */
    private int waterMin = 80;
    private Disposable mNetworkToastDisposable;
    /**
     * Set true in initMyView. When false, the track is not drawn and no heading is computed.
     */
    private boolean isShowTrack;
    /**
     * Selects which activity the camera button opens: MyControlActivity when true, CameraActivity
     * when false. getRobotInfoLantch sets it from the camera module type.
     */
    private boolean isPi;


    /**
     * Starts the screen with the robot as a serializable extra under robotInfo, which initMyView
     * reads back. FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context.
     */
    public static void launch(Context context, RobotInfo robotInfo) {
        Intent intent = new Intent(context, MapGeneralActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("robotInfo", robotInfo);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initMyView reads bound view fields straight away, so it runs after super.onCreate. The
        // IMSocket listener registered last is removed again in onDestroy.
        super.onCreate(savedInstanceState);
        initMyView();
        initNetWork();
        IMSocket.addNoticeLing(this);
    }


    public void initMyView() {
        tv_rotation.setText(getStringValue("CL_MAP_RotateMap"));
        tv_control.setText(getStringValue("CL_Map_Control"));
        tv_camera.setText(getStringValue("CL_MAP_Video"));
        isShowTrack = true;    //小车走过的轨迹  true显示

        tvCleanSet.setText(getStringValue("CL_MAP_CleaningSettings"));

        // The view reports its measured size, and each side divided by mapCoefficient gives the
        // pixel size of one grid cell, which scales every path built later. A zero size is
        // ignored, so the last good scale is kept. Both values are 0 until the first callback, and
        // paths built before then collapse to the origin.
        mapView.setViewOnMeasureListener(new ViewOnMeasureListener() {
            @Override
            public void onListener(int mapWidthPixel, int mapHeightPixel) {
                YRLog.e("地图比例宽高 measuredWidth= ", mapWidthPixel + "    measuredHeight=" + mapHeightPixel);
                if (mapWidthPixel != 0 && mapHeightPixel != 0) {
                    mapHeight = mapHeightPixel / mapCoefficient;
                    mapWidth = mapWidthPixel / mapCoefficient;
                }
            }
        });
        mapView.setMapType("1");

        //处理删除本地机器人
        mDisposable = RxBus.get().toFlowable(BoLoUtils.DELETE_MY_ROBOT)
                .subscribe(value -> {
                    // Closes this screen when another part of the app posts "true" on the
                    // delete-robot channel and a user is logged in. The subscription is disposed
                    // in onDestroy.
                    if (value != null && value.equals("true")) {
                        if (DalriTroApplication.getLogin()) {
                            finish();
                        }
                    }
                }, Throwable::printStackTrace);
        // Sets the error banner background to 70 percent opacity; 70 * 255 / 100 is 178 in integer
        // arithmetic.
        rlNetworkError.getBackground().setAlpha(70 * 255 / 100);
        //控制界面上左右下上
        viewLeft.getBackground().setAlpha(0 * 255 / 100);
        // The direction pads start fully transparent. onTouch raises a pad to 255 while it is
        // pressed and drops it back to 0 on release.
        viewRight.getBackground().setAlpha(0 * 255 / 100);
        viewTop.getBackground().setAlpha(0 * 255 / 100);
        viewBottom.getBackground().setAlpha(0 * 255 / 100);
        // The extra must be present. Device id, auth code, model, work state and function flags
        // all come from it, and the calls below dereference robotInfo.getRobot() and its modules
        // directly.
        robotInfo = (RobotInfo) getIntent().getExtras().getSerializable("robotInfo");
        deviceId = robotInfo.getDeviceId();
        authCode = robotInfo.getAuthCode();
        robotState = robotInfo.getWorkState();
        robotModel = robotInfo.getRobot().getRobotModel();
        funDefine = robotInfo.getFunDefine();
        if (robotInfo.getDeviceIp() != null) {
            deviceIp = robotInfo.getDeviceIp();
        }
        if (robotInfo.getDevicePort() != null) {
            devicePort = robotInfo.getDevicePort();
        }

        // The command target is built here, before getRobotState below sends through it.
        controlBean = new ImMessage.ControlBean();
        controlBean.setDeviceIp(deviceIp);
        controlBean.setDevicePort(devicePort);
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);

        // A null or empty function definition becomes "", so the length checks below simply fail
        // instead of throwing.
        if (TextUtils.isEmpty(funDefine)) {
            funDefine = "";
        }
        // funDefine is read as a string of flag characters, and position 17 set to "1" enables mop
        // mode; for example, an 18-character string ending in 1 passes. Position 14 is read the
        // same way for the water slider in initFunction.
        if (funDefine.length() >= 18 && funDefine.substring(17, 18).equals("1")) {
            isSupportMopMode = true;//是否支持抹布模式
        }
        // initFunction must run here. It fills funSigns, workStateList and isTotalMap, which
        // setBattery and the start-up map fetch below depend on.
        initFunction();//初始化功能列表
        // Asks the robot for its current state. The reply arrives asynchronously and passes
        // through setBattery.
        getRobotState();//获取机器人当前状态
        // An absent camera module or "CA_NULL" hides the camera button. This runs after
        // initFunction, so it overrides any visibility set there for a camera function.
        if (robotInfo.getRobot().getModules().getCamera() != null && !robotInfo.getRobot().getModules().getCamera().equals("CA_NULL")) {
            tv_camera.setVisibility(View.VISIBLE);
        } else {
            tv_camera.setVisibility(View.GONE);
        }


        // The title prefers the user-set device name, then the robot model's name, and otherwise
        // stays empty.
        String deviceName = "";
        if (robotInfo.getDeviceName() != null && !robotInfo.getDeviceName().equals("")) {
            deviceName = robotInfo.getDeviceName();
        } else if (robotInfo.getRobot().getRobotName() != null) {
            deviceName = robotInfo.getRobot().getRobotName();
        }
        tv_title.setText(deviceName);
        // A missing reported work state is treated as offline until a report arrives.
        if (robotState == null || robotState.equals("")) {
            workStateSign = "offline";
        }
        // A suportBattery value of "0" hides the battery indicator; any other value, or none,
        // shows it.
        if (robotInfo.getRobot().getModules().getSuportBattery() != null) {
            if ("0".equals(robotInfo.getRobot().getModules().getSuportBattery())) {//所有模块都走不支持
                isSuportBattery = false;
                llElectricity.setVisibility(View.GONE);
            } else {
                isSuportBattery = true;
                llElectricity.setVisibility(View.VISIBLE);
            }
        } else {
            isSuportBattery = true;
            llElectricity.setVisibility(View.VISIBLE);

        }
        // The same rule applies to the recharge button: "0" hides it and anything else shows it.
        // Because this runs after initFunction, it decides the final visibility.
        if (robotInfo.getRobot().getModules().getSuportRecharge() != null) {
            if ("0".equals(robotInfo.getRobot().getModules().getSuportRecharge())) {//所有模块都走不支持
                llRecharge.setVisibility(View.GONE);
            } else {
                llRecharge.setVisibility(View.VISIBLE);
            }
        } else {
            llRecharge.setVisibility(View.VISIBLE);
        }


        // Applies the battery and state from the extra. Through initWorkState this may replace
        // workStateSign before the pause/start choice below.
        if (robotInfo.getBattery() != null) {
            setBattery(robotInfo.getBattery(), robotState);
        }
        // Checks whether a firmware update prompt is due; initFunction may already have called it
        // once for an update function.
        updateModeldialog(robotInfo);
        // Slide-in and slide-out animations for the direction pad panel, used by the control
        // button and by the panel's close button.
        controller = new LayoutAnimationController(AnimationUtils.loadAnimation(getApplication(), R.anim.translate_dialog_in));
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        controller.setDelay(1);
        controllerOut = new LayoutAnimationController(AnimationUtils.loadAnimation(getApplication(), R.anim.translate_dialog_out));
        controllerOut.setOrder(LayoutAnimationController.ORDER_NORMAL);
        controllerOut.setDelay(1);
        if ("34".equals("19")) {
            tv_clean_the_area.setText("(м2)");
            tv_clean_the_time.setText("(мин)");
        }
        // Default banner text; onReceive and the network listeners replace it whenever they show
        // the banner.
        textNetwork.setText(getStringValue("COM_NetworkIsNotStable"));
        // Receivers registered here and in initNetWork are unregistered in onDestroy.
        // unregisterReceiver throws for a receiver that was never registered, so both places must
        // stay in step.
        updateBroadCastName = new UpdateBroadCastName();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoLoUtils.UPDATA_DEVICE_NAME);
        registerReceiver(updateBroadCastName, intentFilter);
        mIMStateBroadCast = new UpdateIMStateBroadCast();
        IntentFilter intentFilterIM = new IntentFilter();
        intentFilterIM.addAction(BoLoUtils.KEYU_CAMERA_STATE_NOTICE);
        registerReceiver(mIMStateBroadCast, intentFilterIM);
        // The start-up map fetch runs only when the function list includes totalmap. An offline
        // robot gets the stored map through the IM map request, and only if lastcleanrecord is
        // offered. An online robot gets a live map request posted to the map view's queue rather
        // than sent inline.
        if (isTotalMap) {
            if (workStateSign.equals("offline")) {
                if (funSigns.contains("lastcleanrecord||")) {
                    getIMMapDate();
                }
            } else {
                mapView.post(this::getMapDate);
            }

        }
        // Picks the pause or start button from workStateSign, which setBattery above may have
        // changed. Working or returning to the dock shows pause and enables polling; any other
        // state shows start.
        if (robotInfo.getWorkState() != null) {
            if (workStateSign.equals("work") || workStateSign.equals("recharge")) {
                llPause.setVisibility(View.VISIBLE);
                llStart.setVisibility(View.GONE);
                isStartRunnable = true;
            } else {
                isStartRunnable = false;
                llPause.setVisibility(View.GONE);
                llStart.setVisibility(View.VISIBLE);
            }

        }
        // Runs on the scheduler's thread, not the main thread, and only queues a map request;
        // nothing is requested while polling is off.
        runnable = new Runnable() {
            public void run() {
                if (isVisible && isStartRunnable) {
                    getMapDate();
                }
            }
        };
        //每隔5秒执行一次
        executorService = Executors.newScheduledThreadPool(1);
        // Starts at once and repeats every five seconds until onDestroy shuts the scheduler down.
        executorService.scheduleAtFixedRate(runnable, 0, 5, TimeUnit.SECONDS);

    }

    /**
     * Every funSign from the cached function list joined with "||", for example
     * "start||pause||charge||". Other code tests membership with contains("name||").
     */
    private String funSigns = "";

    /**
     * 初始化功能列表
     */
    public void initFunction() {
        // Walks the cached function list once. For each sign, the if-chain reads order signs and
        // state entries, and the switch below handles visibility and option lists, so signs such
        // as start or pause are handled by both.
        goodFunDateList = CacheManager.getInstance().getGoodFunDateList();
        if (goodFunDateList != null) {
            for (GoodFunDate goodFunDate : goodFunDateList) {
                if (goodFunDate.getFunSign() != null) {
                    funSigns += goodFunDate.getFunSign() + "||";
                    // For each direction, only the last model's order sign is kept and that pad is
                    // shown. The sign is later sent with transit command 108.
                    if (goodFunDate.getFunSign().equals("d_up")) {
                        for (GoodFunDate.Model modelFun : goodFunDate.getModel()) {
                            directionUp = modelFun.getOrderSign();
                        }
                        //上
                        viewTop.setVisibility(View.VISIBLE);
                    } else if (goodFunDate.getFunSign().equals("d_down")) {
                        for (GoodFunDate.Model modelFun : goodFunDate.getModel()) {
                            directionDown = modelFun.getOrderSign();
                        }
                        //下
                        viewBottom.setVisibility(View.VISIBLE);
                    } else if (goodFunDate.getFunSign().equals("d_left")) {
                        for (GoodFunDate.Model modelFun : goodFunDate.getModel()) {
                            directionLeft = modelFun.getOrderSign();
                        }
                        //左
                        viewLeft.setVisibility(View.VISIBLE);
                    } else if (goodFunDate.getFunSign().equals("d_right")) {
                        for (GoodFunDate.Model modelFun : goodFunDate.getModel()) {
                            directionRight = modelFun.getOrderSign();
                        }
                        //右
                        viewRight.setVisibility(View.VISIBLE);
                    } else if (goodFunDate.getFunSign().equals("d_stop")) {
                        for (GoodFunDate.Model modelFun : goodFunDate.getModel()) {
                            directionStop = modelFun.getOrderSign();
                        }
                    } else if (goodFunDate.getFunSign().equals("start")) {
                        // Start, pause and charge store their order sign for setState and, where a
                        // name is given, relabel their button.
                        for (GoodFunDate.Model modelFun : goodFunDate.getModel()) {
                            if (modelFun.getOrderSign() != null) {
                                funStart = modelFun.getOrderSign();
                            }
                            if (modelFun.getOrderName() != null) {
                                tv_start.setText(modelFun.getOrderName());
                            }
                        }

                    } else if (goodFunDate.getFunSign().equals("stop")) {
                        for (GoodFunDate.Model modelFun : goodFunDate.getModel()) {
                            if (modelFun.getOrderSign() != null) {
                                funStop = modelFun.getOrderSign();
                            }
                        }

                    } else if (goodFunDate.getFunSign().equals("pause")) {
                        for (GoodFunDate.Model modelFun : goodFunDate.getModel()) {
                            if (modelFun.getOrderSign() != null) {
                                funPause = modelFun.getOrderSign();
                            }
                            if (modelFun.getOrderName() != null) {
                                tv_pause.setText(modelFun.getOrderName());
                            }
                        }
                    } else if (goodFunDate.getFunSign().equals("charge")) {
                        for (GoodFunDate.Model modelFun : goodFunDate.getModel()) {
                            if (modelFun.getOrderSign() != null) {
                                funCharge = modelFun.getOrderSign();
                            }
                            if (modelFun.getOrderName() != null) {
                                tv_recharge.setText(modelFun.getOrderName());
                            }
                        }

                    } else if (goodFunDate.getFunSign().equals("showcleanarea_fun")) {

                    } else if (goodFunDate.getFunSign().equals("showcleantime_fun")) {

                    }
                    //初始化工作状态
                    else if (goodFunDate.getFunSign().equals("offline")) {
                        // Each state function becomes one WorkState entry; the signs listed here
                        // are the only ones initWorkState can later match.
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("work")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("standby")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("finish")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("recharge")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("charging")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("finishedcharging")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("fault")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("lowbattery")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("upgrading")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("updatesuccessed")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("upgradeunsuccessful")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("online")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("bprecharge")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("bpcharging")) {
                        initWorkStateDate(goodFunDate);
                    } else if (goodFunDate.getFunSign().equals("totalmap")) {
                        isTotalMap = true;
                    }

                    // Runs for every sign after the chain above, so one function can both supply
                    // an order sign and switch on a view.
                    switch (goodFunDate.getFunSign()) {
                        case "update":
                            // Relies on robotInfo being assigned before initFunction is called,
                            // which initMyView does.
                            updateModeldialog(robotInfo);//初始化完再调用检查升级
                            break;
                        case "battery":
                            // Setting isBattery makes initWorkState hide the indicator while
                            // offline and show it in every other state.
                            isBattery = true;
                            llElectricity.setVisibility(View.VISIBLE);
                            break;
                        case "workstate_fun":
                            tv_device_sate.setVisibility(View.VISIBLE);
                            break;
                        case "rotatemap_fun":
                            tv_rotation.setVisibility(View.VISIBLE);
                            break;
                        case "direction":
                            tv_control.setVisibility(View.VISIBLE);
                            break;
                        case "camera":
                            tv_camera.setVisibility(View.VISIBLE);
                            break;
                        case "start":
                            isShowStart = true;
                            llStart.setVisibility(View.VISIBLE);
                            break;
                        // Pause only records that the button is offered; the state handling
                        // decides its visibility.
                        case "pause":
                            isShowPause = true;
                            break;
                        case "charge":
                            llRecharge.setVisibility(View.VISIBLE);
                            break;

                        case "setclean_fun":
                            llCleanSet.setVisibility(View.VISIBLE);
                            break;
                        case "mode":
                            // Each option of a mode, mop or fan function becomes a ClearDialogBean
                            // carrying its order sign, icon and name. The adapter built from the
                            // list is reused by the settings popup.
                            isShowMode = true;
                            if (goodFunDate.getFunName() != null) {
                                modelTextName = goodFunDate.getFunName();
                            }
                            if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                                for (int i = 0; i < goodFunDate.getModel().size(); i++) {
                                    ClearDialogBean clearDialogBean = new ClearDialogBean();
                                    clearDialogBean.setOrderSign(goodFunDate.getModel().get(i).getOrderSign());
                                    if (goodFunDate.getModel().get(i).getOrderIcon() != null) {
                                        clearDialogBean.setOrderIcon(goodFunDate.getModel().get(i).getOrderIcon());
                                    }
                                    if (goodFunDate.getModel().get(i).getOrderName() != null) {
                                        clearDialogBean.setOrderName(goodFunDate.getModel().get(i).getOrderName());
                                    }

                                    modeList.add(clearDialogBean);
                                }
                            }
                            modeAdapter = new FunDialogAdapter(this, modeList);
                            break;
                        case "mopmode":
                            // Mop options are collected even without support, but the section
                            // shows only when funDefine position 17 allows it.
                            if (isSupportMopMode) {
                                isShowMop = true;
                            }
                            if (goodFunDate.getFunName() != null) {
                                mopTextName = goodFunDate.getFunName();
                            }

                            if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                                for (int i = 0; i < goodFunDate.getModel().size(); i++) {
                                    ClearDialogBean clearDialogBean = new ClearDialogBean();
                                    clearDialogBean.setOrderSign(goodFunDate.getModel().get(i).getOrderSign());
                                    if (goodFunDate.getModel().get(i).getOrderIcon() != null) {
                                        clearDialogBean.setOrderIcon(goodFunDate.getModel().get(i).getOrderIcon());
                                    }
                                    if (goodFunDate.getModel().get(i).getOrderName() != null) {
                                        clearDialogBean.setOrderName(goodFunDate.getModel().get(i).getOrderName());
                                    }

                                    mopList.add(clearDialogBean);
                                }
                            }
                            mopAdapter = new FunDialogAdapter(this, mopList);
                            break;
                        case "watertank":
                            // A list-style water function turns the slider off. If watertankslide
                            // comes later in the list and the funDefine flag is set, the slider is
                            // chosen again.
                            isShowWater = true;
                            isWatertankSlide = false;
                            if (goodFunDate.getFunName() != null) {
                                waterTextName = goodFunDate.getFunName();
                            }
                            if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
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

                            waterAdapter = new FunDialogAdapter(this, waterList);
                            break;

                        case "watertankslide":
                            isShowWater = true;
                            // Slider use needs both this function and funDefine position 14 set to
                            // "1".
                            if (funDefine.length() >= 15 && funDefine.substring(14, 15).equals("1")) {
                                isWatertankSlide = true;//是否支持水箱滑动设置
                            }
                            if (goodFunDate.getFunName() != null) {
                                waterTextName = goodFunDate.getFunName();
                            }
                            break;

                        // The first model of slide_max, slide_min and slide_close gives the range
                        // ends and their labels. A non-numeric order sign keeps the default bound;
                        // the catch only logs it.
                        case "slide_max":
                            if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                                if (goodFunDate.getModel().get(0).getOrderSign() != null) {
                                    waterTankBean.setSlideMax(goodFunDate.getModel().get(0).getOrderSign());
                                    if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                        slideMaxName = goodFunDate.getModel().get(0).getOrderName();
                                    }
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
                                if (goodFunDate.getModel().get(0).getOrderSign() != null) {
                                    waterTankBean.setSlideMin(goodFunDate.getModel().get(0).getOrderSign());
                                    if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                        slideMinName = goodFunDate.getModel().get(0).getOrderName();
                                    }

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
                                if (goodFunDate.getModel().get(0).getOrderSign() != null) {
                                    waterTankBean.setSlideClose(goodFunDate.getModel().get(0).getOrderSign());
                                    if (goodFunDate.getModel().get(0).getOrderName() != null) {
                                        slideCloseName = goodFunDate.getModel().get(0).getOrderName();
                                    }
                                }
                            }
                            break;


                        case "fan":
                            isShowFan = true;
                            if (goodFunDate.getFunName() != null) {
                                fanTextName = goodFunDate.getFunName();
                            }
                            if (goodFunDate.getModel() != null && goodFunDate.getModel().size() > 0) {
                                for (int i = 0; i < goodFunDate.getModel().size(); i++) {
                                    ClearDialogBean clearDialogBean = new ClearDialogBean();
                                    clearDialogBean.setOrderSign(goodFunDate.getModel().get(i).getOrderSign());
                                    if (goodFunDate.getModel().get(i).getOrderIcon() != null) {
                                        clearDialogBean.setOrderIcon(goodFunDate.getModel().get(i).getOrderIcon());
                                    }
                                    if (goodFunDate.getModel().get(i).getOrderName() != null) {
                                        clearDialogBean.setOrderName(goodFunDate.getModel().get(i).getOrderName());
                                    }

                                    fanList.add(clearDialogBean);
                                }
                            }
                            fanAdapter = new FunDialogAdapter(this, fanList);
                            break;

                    }
                }
            }
        }
    }

    /**
     * Copies the function's name and sign. When several models exist, the last non-null order sign
     * and name win.
     */
    public void initWorkStateDate(GoodFunDate goodFunDate) {
        WorkState workState = new WorkState();
        workState.setFunName(goodFunDate.getFunName());
        workState.setFunSign(goodFunDate.getFunSign());
        if (goodFunDate.getModel() != null) {

            for (GoodFunDate.Model modelFun : goodFunDate.getModel()) {

                if (modelFun.getOrderSign() != null) {
                    workState.setOrderSign(modelFun.getOrderSign());
                }
                if (modelFun.getOrderName() != null) {
                    workState.setOrderName(modelFun.getOrderName());
                }

            }

        }
        workStateList.add(workState);
    }

    /**
     * Finds the first WorkState whose order sign equals the reported state code, stores its
     * funSign in workStateSign, shows its name and then sets the buttons for that state. An
     * unmatched code leaves everything unchanged.
     */
    public void initWorkState(String state, TextView tv_device_sate) {

        YRLog.e("状态变化state333=", state);
        YRLog.e("状态变化funSigns333=", funSigns);
        for (WorkState workState : workStateList) {
            if (workState.getOrderSign() != null && workState.getOrderSign().equals(state)) {
                workStateSign = workState.getFunSign();
                tv_device_sate.setText(workState.getOrderName());
                YRLog.e("状态变化workStateSign444=", workStateSign);
                YRLog.e("状态变化workState.getOrderName444=", workState.getOrderName());

                //工作状态的逻辑的显示隐藏
                if (workState.getFunSign().equals("offline")) {
                    // Every branch follows one pattern. If neither start nor pause is offered,
                    // both bars stay hidden; otherwise the offered ones are shown or hidden for
                    // the state and initShowHide runs. Then the recharge enabled flag and the
                    // selected flags of control, camera and cleaning settings are set, and onClick
                    // reads those flags as permissions.
                    if (!isShowStart && !isShowPause) {
                        llStart.setVisibility(View.GONE);
                        llPause.setVisibility(View.GONE);
                    } else {
                        if (isShowStart) {
                            llStart.setVisibility(View.VISIBLE);
                            image_center.setVisibility(View.VISIBLE);
                            mImagStart.setSelected(true);//开始暂停 按钮选中图标
                        }
                        if (isShowPause) {
                            llPause.setVisibility(View.GONE);
                            image_center_pause.setVisibility(View.GONE);
                        }
                        initShowHide();
                    }
                    // Offline shows start but selects it, so image_robot_start ignores taps, and
                    // disables recharge. Control is selected (blocked), while camera and settings
                    // are unselected (blocked).
                    image_center.setSelected(false);//开始暂停 按钮选中图标
                    mImagCharge.setEnabled(false);
                    tv_control.setSelected(true);
                    tv_camera.setSelected(false);
                    mImagCleanSet.setSelected(false);
                } else if (workState.getFunSign().equals("work")) {
                    // Working shows pause and hides start. Control is blocked, while camera and
                    // cleaning settings stay usable.
                    if (!isShowStart && !isShowPause) {
                        llStart.setVisibility(View.GONE);
                    } else {
                        if (isShowStart) {
                            llStart.setVisibility(View.GONE);
                            image_center.setVisibility(View.GONE);
                            mImagStart.setSelected(true);
                        }
                        if (isShowPause) {
                            llPause.setVisibility(View.VISIBLE);
                            mImagPause.setSelected(false);
                            image_center_pause.setVisibility(View.VISIBLE);
                        }
                        initShowHide();
                    }
                    mImagCharge.setEnabled(true);
                    tv_control.setSelected(true);
                    tv_camera.setSelected(true);
                    mImagCleanSet.setSelected(true);
                } else if (workState.getFunSign().equals("standby")) {
                    // Standby, finish, fault, low battery and online all show start unselected, so
                    // it is tappable, and hide pause. They differ only in the recharge, camera and
                    // settings flags.
                    if (!isShowStart && !isShowPause) {
                        llStart.setVisibility(View.GONE);
                        llPause.setVisibility(View.GONE);
                    } else {
                        if (isShowStart) {
                            llStart.setVisibility(View.VISIBLE);
                            image_center.setVisibility(View.VISIBLE);
                            mImagStart.setSelected(false);
                        }
                        if (isShowPause) {
                            llPause.setVisibility(View.GONE);
                            mImagPause.setSelected(true);
                            image_center_pause.setVisibility(View.GONE);
                        }
                        initShowHide();
                    }
                    mImagCharge.setEnabled(true);
                    tv_control.setSelected(false);
                    tv_camera.setSelected(true);
                    mImagCleanSet.setSelected(true);
                } else if (workState.getFunSign().equals("finish")) {
                    if (!isShowStart && !isShowPause) {
                        llStart.setVisibility(View.GONE);
                        llPause.setVisibility(View.GONE);
                    } else {
                        if (isShowStart) {
                            llStart.setVisibility(View.VISIBLE);
                            image_center.setVisibility(View.VISIBLE);
                            mImagStart.setSelected(false);
                        }
                        if (isShowPause) {
                            llPause.setVisibility(View.GONE);
                            mImagPause.setSelected(true);
                            image_center_pause.setVisibility(View.GONE);
                        }
                        initShowHide();
                    }
                    mImagCharge.setEnabled(true);
                    tv_control.setSelected(false);
                    tv_camera.setSelected(true);
                    mImagCleanSet.setSelected(true);
                } else if (workState.getFunSign().equals("recharge") || workState.getFunSign().equals("bprecharge")) {
                    // Returning to the dock shows pause as working does, but disables recharge and
                    // blocks control and cleaning settings.
                    if (!isShowStart && !isShowPause) {
                        llStart.setVisibility(View.GONE);
                        llPause.setVisibility(View.GONE);
                    } else {
                        if (isShowStart) {
                            llStart.setVisibility(View.GONE);
                            image_center.setVisibility(View.GONE);
                            mImagStart.setSelected(false);
                        }
                        if (isShowPause) {
                            llPause.setVisibility(View.VISIBLE);
                            mImagPause.setSelected(false);
                            image_center_pause.setVisibility(View.VISIBLE);
                        }
                        initShowHide();
                    }
                    mImagCharge.setEnabled(false);
                    tv_control.setSelected(true);
                    tv_camera.setSelected(true);
                    mImagCleanSet.setSelected(false);
                } else if (workState.getFunSign().equals("charging") || workState.getFunSign().equals("bpcharging")) {
                    // Charging shows start and hides pause; recharge is disabled and control and
                    // settings are blocked.
                    if (!isShowStart && !isShowPause) {
                        llStart.setVisibility(View.GONE);
                        llPause.setVisibility(View.GONE);
                    } else {
                        if (isShowStart) {
                            llStart.setVisibility(View.VISIBLE);
                            image_center.setVisibility(View.VISIBLE);
                            mImagStart.setSelected(false);
                        }
                        if (isShowPause) {
                            llPause.setVisibility(View.GONE);
                            mImagPause.setSelected(true);
                            image_center_pause.setVisibility(View.GONE);
                        }
                        initShowHide();
                    }
                    mImagCharge.setEnabled(false);
                    tv_control.setSelected(true);
                    tv_camera.setSelected(true);
                    mImagCleanSet.setSelected(false);
                } else if (workState.getFunSign().equals("finishedcharging")) {
                    if (!isShowStart && !isShowPause) {
                        llStart.setVisibility(View.GONE);
                        llPause.setVisibility(View.GONE);
                    } else {
                        if (isShowStart) {
                            llStart.setVisibility(View.VISIBLE);
                            image_center.setVisibility(View.VISIBLE);
                            mImagStart.setSelected(false);
                        }
                        if (isShowPause) {
                            llPause.setVisibility(View.GONE);
                            mImagPause.setSelected(true);
                            image_center_pause.setVisibility(View.GONE);
                        }
                        initShowHide();
                    }
                    mImagCharge.setEnabled(false);
                    tv_control.setSelected(true);
                    tv_camera.setSelected(true);
                    mImagCleanSet.setSelected(true);
                } else if (workState.getFunSign().equals("fault")) {
                    if (!isShowStart && !isShowPause) {
                        llStart.setVisibility(View.GONE);
                        llPause.setVisibility(View.GONE);
                    } else {
                        if (isShowStart) {
                            llStart.setVisibility(View.VISIBLE);
                            image_center.setVisibility(View.VISIBLE);
                            mImagStart.setSelected(false);
                        }
                        if (isShowPause) {
                            llPause.setVisibility(View.GONE);
                            mImagPause.setSelected(true);
                            image_center_pause.setVisibility(View.GONE);
                        }
                        initShowHide();
                    }
                    mImagCharge.setEnabled(true);
                    tv_control.setSelected(false);
                    tv_camera.setSelected(true);
                    mImagCleanSet.setSelected(true);
                } else if (workState.getFunSign().equals("lowbattery")) {
                    if (!isShowStart && !isShowPause) {
                        llStart.setVisibility(View.GONE);
                        llPause.setVisibility(View.GONE);
                    } else {
                        if (isShowStart) {
                            llStart.setVisibility(View.VISIBLE);
                            image_center.setVisibility(View.VISIBLE);
                            mImagStart.setSelected(false);
                        }
                        if (isShowPause) {
                            llPause.setVisibility(View.GONE);
                            mImagPause.setSelected(true);
                            image_center_pause.setVisibility(View.GONE);
                        }
                        initShowHide();
                    }
                    mImagCharge.setEnabled(true);
                    tv_control.setSelected(false);
                    tv_camera.setSelected(true);
                    mImagCleanSet.setSelected(false);
                } else if (workState.getFunSign().equals("upgrading") || workState.getFunSign().equals("updatesuccessed") || workState.getFunSign().equals("upgradeunsuccessful")) {
                    // During and right after an upgrade, start is shown but selected, so taps on
                    // it are ignored. Recharge, control and cleaning settings are blocked.
                    if (!isShowStart && !isShowPause) {
                        llStart.setVisibility(View.GONE);
                        llPause.setVisibility(View.GONE);
                    } else {
                        if (isShowStart) {
                            llStart.setVisibility(View.VISIBLE);
                            image_center.setVisibility(View.VISIBLE);
                            mImagStart.setSelected(true);
                        }
                        if (isShowPause) {
                            llPause.setVisibility(View.GONE);
                            image_center_pause.setVisibility(View.GONE);
                        }
                        initShowHide();
                    }
                    mImagCharge.setEnabled(false);
                    tv_control.setSelected(true);
                    tv_camera.setSelected(true);
                    mImagCleanSet.setSelected(false);
                } else if (workState.getFunSign().equals("online")) {
                    if (!isShowStart && !isShowPause) {
                        llStart.setVisibility(View.GONE);
                        llPause.setVisibility(View.GONE);
                    } else {
                        if (isShowStart) {
                            llStart.setVisibility(View.VISIBLE);
                            image_center.setVisibility(View.VISIBLE);
                            mImagStart.setSelected(false);
                        }
                        if (isShowPause) {
                            llPause.setVisibility(View.GONE);
                            image_center_pause.setVisibility(View.GONE);
                        }
                        initShowHide();
                    }
                    mImagCharge.setEnabled(true);
                    tv_control.setSelected(false);
                    tv_camera.setSelected(true);
                    mImagCleanSet.setSelected(true);
                }
                //离线工作状态的隐藏
                if (workState.getFunSign().equals("offline")) {
                    // The battery indicator becomes INVISIBLE, keeping its space, while offline;
                    // this only happens when a battery function exists.
                    if (isBattery) {
                        llElectricity.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (isBattery) {
                        llElectricity.setVisibility(View.VISIBLE);
                    }
                }
                //如果是充电状态加一个闪的动画
                if (workState.getFunSign().equals("bpcharging") || workState.getFunSign().equals("charging") || workState.getFunSign().equals("directcharging")) {
                    // The charging overlay image shows only for the charging signs.
                    imgElectricitySrc.setVisibility(View.VISIBLE);
                } else {
                    imgElectricitySrc.setVisibility(View.GONE);
                }
                // Fault, low battery and the upgrade signs colour the state label red; every other
                // state uses gray.
                if (workState.getFunSign().equals("fault") || workState.getFunSign().equals("lowbattery") || workState.getFunSign().equals("upgrading")) {
                    tv_device_sate.setTextColor(getResources().getColor(R.color.tv_red));
                    Drawable hdeviceYellow = getResources().getDrawable(R.drawable.device_h);
                } else if (workState.getFunSign().equals("updatesuccessed") || workState.getFunSign().equals("upgradeunsuccessful")) {
                    tv_device_sate.setTextColor(getResources().getColor(R.color.tv_red));
                    Drawable hdeviceYellow = getResources().getDrawable(R.drawable.device_h);
                } else {
                    tv_device_sate.setTextColor(getResources().getColor(R.color.gray_word));
                    Drawable hdevice = getResources().getDrawable(R.drawable.device_hd);
                    hdevice.setBounds(0, 0, hdevice.getMinimumWidth(), hdevice.getMinimumHeight());
                }
                // Stops at the first match, so later entries with the same code are ignored.
                break;
            }
        }
    }

    @Override
    @OnClick({R.id.image_delet, R.id.image_center, R.id.image_center_pause, R.id.image_robot_pause, R.id.image_robot_charging, R.id.tv_control, R.id.image_robot_start, R.id.iv_red_back, R.id.iv_clean_record, R.id.tv_rotation, R.id.image_content_delete, R.id.tv_camera, R.id.tv_clean_end, R.id.tv_clean_pause, R.id.image_clean_set})
    public void onClick(View v) {
        // Handles every view listed in the annotation. Most command buttons first check
        // workStateSign, or the selected flags that initWorkState set.
        switch (v.getId()) {
            case R.id.tv_rotation://旋转地图
                // Steps through 90, 180, 270 and 360. The value 360 is applied, which looks the
                // same as 0, and the counter then resets so the next tap gives 90.
                roundNum += 90;
                mapView.setRotation(roundNum);
                if (roundNum >= 360) {
                    roundNum = 0;
                }
                break;
            case R.id.tv_control://控制
                // A selected control button means the current state blocks manual driving.
                // Otherwise each tap toggles the pad panel with the slide animation.
                if (!tv_control.isSelected()) {
                    isShowControl = !isShowControl;
                    if (isShowControl) {
                        rlControlBottom.setVisibility(View.VISIBLE);
                        rlControlBottom.setLayoutAnimation(controller);
                        rlControlBottom.startLayoutAnimation();
                    } else {
                        rlControlBottom.setVisibility(View.GONE);
                        rlControlBottom.setLayoutAnimation(controllerOut);
                        rlControlBottom.startLayoutAnimation();
                    }
                }
                break;
            case R.id.tv_camera://相机
                // The camera opens only when the state left the button selected; device info is
                // fetched again first.
                if (tv_camera.isSelected()) {
                    getRobotInfoLantch();
                }
                break;
            case R.id.iv_red_back://返回
                // Relaunches the main screen when the stored flag says it was destroyed, then
                // closes this one.
                if (YouRenPreferences.getIsDestroyMain(MapGeneralActivity.this)) {
                    MainActivity.launch(MapGeneralActivity.this);
                }
                finish();
                break;

            case R.id.tv_clean_end://结束清扫
                // End and pause both send transit 102 with the stop order sign; isStop 1 ends the
                // task and 0 pauses it. Polling stops at once instead of waiting for the next
                // state report.
                mode = 102;
                isStop = 1;//0 是暂停  1是结束任务
                setState();
                DeviceStatusNotifyReq.getIntance(this).cleanList();
                isStartRunnable = false;
                break;
            case R.id.tv_clean_pause://暂停清扫
                mode = 102;
                isStop = 0;//0 是暂停  1是结束任务
                setState();
                DeviceStatusNotifyReq.getIntance(this).cleanList();
                isStartRunnable = false;
                break;
            case R.id.image_content_delete://控制设备界面
                rlControlBottom.setVisibility(View.GONE);
                rlControlBottom.setLayoutAnimation(controllerOut);
                rlControlBottom.startLayoutAnimation();
                break;
            case R.id.image_delet://关闭网络错误提示
                rlNetworkError.setVisibility(View.GONE);
                break;
            case R.id.image_robot_start:
                // A selected start image means the state does not allow starting, so the tap is
                // ignored. Offline and upgrade states show the error dialog instead of sending.
                if (!mImagStart.isSelected()) {
                    if (workStateSign.equals("offline") || workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                        deviveError(workStateSign);
                    } else {
                        mode = 100;
                        setState();
                        isStartRunnable = true;
                    }
                }
                break;
            case R.id.image_center:
                // The centre button toggles: unselected sends start (100), and selected sends stop
                // (102) and halts polling. The state check comes first, so an offline robot only
                // gets the dialog.
                if (workStateSign.equals("offline") || workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                    deviveError(workStateSign);
                } else {
                    if (!image_center.isSelected()) {//未选中时开始任务，选中时停止任务
                        mode = 100;
                        setState();
                    } else {
                        mode = 102;
                        setState();
                        DeviceStatusNotifyReq.getIntance(this).cleanList();
                        isStartRunnable = false;
                        break;
                    }
                }
                break;
            case R.id.image_center_pause:
            case R.id.image_robot_pause:
                // Both pause images send transit 102 through setState and halt polling, after the
                // same offline and upgrade check as the other command buttons.
                if (!mImagPause.isSelected()) {
                    if (workStateSign.equals("offline") || workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                        deviveError(workStateSign);
                    } else {
                        mode = 102;
                        setState();
                        DeviceStatusNotifyReq.getIntance(this).cleanList();
                        isStartRunnable = false;
                        break;
                    }
                }
                break;
            case R.id.image_robot_charging:
                // Recharge sends 104 with the charge order sign and turns polling back on, so the
                // map keeps updating.
                if (workStateSign.equals("offline") || workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                    deviveError(workStateSign);
                } else {
                    mode = 104;
                    setState();
                    isStartRunnable = true;
                }
                break;

            case R.id.image_clean_set://清扫设置
                // The cleaning settings popup opens only when the state left the settings button
                // selected; the popup's handlers check the same flag before sending.
                if (mImagCleanSet.isSelected()) {
                    showCleanPopupWindow(mImagCleanSet);
                }
                break;

            case R.id.iv_clean_record://清扫记录
                // Opens the cleaning record screen with the robot and its last known state.
                if (robotInfo != null) {
                    PlatFormOptionActivity.launch(MapGeneralActivity.this, robotInfo, robotState);
                }

                break;
        }
    }

    /**
     * Sends one manual drive command. Charging and finished-charging states get a toast instead,
     * posted through the main looper so it appears on the UI thread whichever thread calls.
     */
    private void setWorkState(String transit_cmd, String direction) {
        if (workStateSign.equals("charging") || workStateSign.equals("finishedcharging")) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    NotificationsUtil.newShow(MapGeneralActivity.this, getStringValue("CL_PleaseStartTheRobot"));
                }
            });
        } else if (workStateSign.equals("offline")) {
            deviveError(robotState);
        } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
            deviveError(workStateSign);
        } else {
            // A transit command with the direction order sign is built only when the state allows
            // driving. The shared controlBean is refreshed with the current address and auth code
            // before queueing, and the reply is ignored.
            ImRequestValue imRequestValue = new ImRequestValue();
            imRequestValue.setTransitCmd(transit_cmd);
            imRequestValue.setDirection(direction);
            if (controlBean == null) {
                controlBean = new ImMessage.ControlBean();
            }
            controlBean.setDeviceIp(deviceIp);
            controlBean.setDevicePort(devicePort);
            controlBean.setAuthCode(authCode);
            controlBean.setTargetId(deviceId);
            IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {

                @Override
                public void onSuccess(ImMessage<MapDetailInfo> message) {

                }

                @Override
                public void onError(YRErrorCode errorCode) {

                }
            });
        }
    }

    /**
     * Release variant with the same state checks. The request also carries a tag, which onTouch
     * fills with the direction just released while the direction field holds the stop order sign.
     */
    private void setWorkState(String transit_cmd, String direction, String tag) {
        if (workStateSign.equals("charging") || workStateSign.equals("finishedcharging")) {
            NotificationsUtil.newShow(MapGeneralActivity.this, getResources().getString(R.string.请先启动设备));
        } else if (workStateSign.equals("offline")) {
            deviveError(robotState);
        } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
            deviveError(workStateSign);
        } else {
            ImRequestValue imRequestValue = new ImRequestValue();
            imRequestValue.setTransitCmd(transit_cmd);
            imRequestValue.setDirection(direction);
            imRequestValue.setTag(tag);
            if (controlBean == null) {
                controlBean = new ImMessage.ControlBean();
            }
            controlBean.setDeviceIp(deviceIp);
            controlBean.setDevicePort(devicePort);
            controlBean.setAuthCode(authCode);
            controlBean.setTargetId(deviceId);
            IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {

                @Override
                public void onSuccess(ImMessage<MapDetailInfo> message) {

                }

                @Override
                public void onError(YRErrorCode errorCode) {

                }
            });
        }
    }

    /**
     * Each pad starts a repeating drive command on ACTION_DOWN. On ACTION_UP or ACTION_CANCEL it
     * cancels the repeat and sends one stop command tagged with that direction. Returning true
     * claims the gesture, which Android needs in order to deliver the later UP or CANCEL event to
     * this listener.
     */
    @Override
    @OnTouch({R.id.view_left, R.id.view_right, R.id.view_bottom, R.id.view_top})
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.view_left:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Full opacity marks the pad as pressed while the finger stays down.
                        viewLeft.getBackground().setAlpha(255);
                        startInstruction(directionLeft);

                        UIUtils.Vibrate(MapGeneralActivity.this, 100);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stopTimer();
                        viewLeft.getBackground().setAlpha(0 * 255 / 100);
                        // Release sends transit 108 with the stop order sign, tagged with the left
                        // direction.
                        setWorkState("108", directionStop, directionLeft);
                        break;
                }
                break;
            case R.id.view_right:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        UIUtils.Vibrate(MapGeneralActivity.this, 100);
                        viewRight.getBackground().setAlpha(255);
                        startInstruction(directionRight);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        viewRight.getBackground().setAlpha(0 * 255 / 100);
                        setWorkState("108", directionStop, directionRight);
                        stopTimer();
                        break;
                }
                break;
            case R.id.view_bottom:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        UIUtils.Vibrate(MapGeneralActivity.this, 100);
                        viewBottom.getBackground().setAlpha(255);
                        startInstruction(directionDown);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        viewBottom.getBackground().setAlpha(0 * 255 / 100);
                        setWorkState("108", directionStop, directionDown);
                        stopTimer();
                        break;
                }
                break;
            case R.id.view_top:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        UIUtils.Vibrate(MapGeneralActivity.this, 100);
                        viewTop.getBackground().setAlpha(255);
                        startInstruction(directionUp);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        viewTop.getBackground().setAlpha(0 * 255 / 100);
                        setWorkState("108", directionStop, directionUp);
                        stopTimer();
                        break;
                }
                break;
        }
        return true;
    }

    /**
     * Builds the command for the mode chosen by the caller: 100 attaches the start sign, 102 the
     * stop sign plus isStop, 104 the charge sign. Any other mode sends only the transit number. A
     * fresh control target is built for each call, and the reply is ignored.
     */
    public void setState() {
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setTransitCmd(mode + "");
        if (mode == 100) {
            imRequestValue.setStart(funStart);
        } else if (mode == 102) {
            imRequestValue.setStop(funStop);
            imRequestValue.setIsStop(isStop + "");
        } else if (mode == 104) {
            imRequestValue.setCharge(funCharge);
        }

        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        controlBean.setDeviceIp(deviceIp);
        controlBean.setDevicePort(devicePort);
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> message) {

            }

            @Override
            public void onError(YRErrorCode errorCode) {

            }
        });
    }


    /**
     * 灵犀获取地图信息
     */
    public void getIMMapDate() {
        // Requests the stored map through the IM map channel, identified by app key, auth code,
        // device id and device type "1". A reply with a value goes through getData unless the
        // screen is already destroyed.
        ImMapBean imMapBean = new ImMapBean();
        imMapBean.setAppKey("YOUR_IM_MAP_APP_KEY");
        imMapBean.setAuthCode(authCode);
        imMapBean.setDeviceId(deviceId);
        imMapBean.setDeviceType("1");//wifi 机器人
        IMSocket.addIMSendQueue(imMapBean, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> message) {
                if (!ActivityUtils.isActivityDestroy(MapGeneralActivity.this) && message.getValue() != null) {
                    getData(message);
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {

            }
        });
    }

    /**
     * 获取地图数据
     */
    private void getMapDate() {
        // Transit command 131 with an empty total field asks the robot for the current map and
        // track. The poller and the start-up path both use it, and the callback checks that the
        // screen still exists before touching views.
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setTransitCmd("131");
        imRequestValue.setTotal("");
        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        controlBean.setDeviceIp(deviceIp);
        controlBean.setDevicePort(devicePort);
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> message) {
                if (!ActivityUtils.isActivityDestroy(MapGeneralActivity.this) && message.getValue() != null) {
                    getData(message);
                }

            }

            @Override
            public void onError(YRErrorCode errorCode) {

            }
        });
    }

    /**
     * Updates area, time, charger, grid and track from one reply, in that order. It then always
     * passes the current paths, heading and bounds to the map view, even when the reply had no map
     * or track, so the view redraws the previous data.
     */
    private void getData(ImMessage<ImRequestValue> message) {
        // The area text is shown as received; an empty value keeps the old text.
        if (message.getValue().getClearArea() != null && !message.getValue().getClearArea().equals("")) {
            String clearArea = message.getValue().getClearArea();
            tv_area.setText(clearArea);
        }
        // The clear time must parse as a long, and DateUtils.toMinute formats it. A non-numeric
        // value is logged and the old text is kept.
        if (message.getValue().getClearTime() != null && !message.getValue().getClearTime().equals("")) {
            String workTime = message.getValue().getClearTime();
            long nmin = 0;
            try {
                nmin = Long.parseLong(workTime);
                tv_start_time.setText(DateUtils.toMinute(nmin));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The charger position arrives as "x,y". Both coordinates above 0 place the dock at that
        // grid point, so "12,30" puts it at column 12, row 30. A zero or negative part, or a
        // missing comma, hides it; a parse error leaves the previous marker.
        if (message.getValue() != null && message.getValue().getChargerPos() != null && message.getValue().getChargerPos().contains(",")) {
            try {
                String[] posCharge = message.getValue().getChargerPos().split(",");
                float cahrgeX = Float.parseFloat(posCharge[0]);
                float cahrgeY = Float.parseFloat(posCharge[1]);
                if (cahrgeX > 0 && cahrgeY > 0) {
                    mapView.setCharge(true, cahrgeX, cahrgeY);
                } else {
                    mapView.setCharge(false, 0, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            mapView.setCharge(false, 0, 0);
        }

        if (message.getValue().getMap() != null && !message.getValue().getMap().equals("")) {
            //解析地图.
            byte[] mapBytes = Base64Util.decode(message.getValue().getMap());
            //地图框信息.
            byte[] byte_map_data;
            // The first byte of the decoded map is its type, and only type 0 is drawn. A payload
            // shorter than 9 bytes becomes -1 and is skipped. For type 0, the first 9 bytes are a
            // header dropped before expansion.
            int int_map_data = mapBytes.length >= 9 ? mapBytes[0] : -1;
            switch (int_map_data) {
                case 0:
                    byte_map_data = new byte[mapBytes.length - 9];
                    System.arraycopy(mapBytes, 9, byte_map_data, 0, mapBytes.length - 9);
                    // Lists and paths are cleared only for a type-0 map, so any other reply keeps
                    // the previous grid on screen.
                    byte_map_data = upcompress(byte_map_data, byte_map_data.length);
                    pointEmptyList.clear();
                    pointObstacleList.clear();
                    pointObstacleScaleList.clear();
                    pathObstacle.reset();
                    pathDeletePoint.reset();
                    pathEmpty.reset();
                    getFloatPointList(byte_map_data);
                    // Bounds start from the first obstacle cell and widen over the rest. For
                    // example, cells (3,5), (10,2) and (7,9) give x 3..10 and y 2..9.
                    if (pointObstacleScaleList.size() > 0) {
                        view_min_x = pointObstacleScaleList.get(0).x;
                        view_min_y = pointObstacleScaleList.get(0).y;
                        view_max_x = pointObstacleScaleList.get(0).x;
                        view_max_y = pointObstacleScaleList.get(0).y;
                        for (int i = 0; i < pointObstacleScaleList.size(); i++) {
                            if (pointObstacleScaleList.get(i).x > view_max_x) {
                                view_max_x = pointObstacleScaleList.get(i).x;
                            }
                            if (pointObstacleScaleList.get(i).x < view_min_x) {
                                view_min_x = pointObstacleScaleList.get(i).x;
                            }
                            if (pointObstacleScaleList.get(i).y > view_max_y) {
                                view_max_y = pointObstacleScaleList.get(i).y;
                            }
                            if (pointObstacleScaleList.get(i).y < view_min_y) {
                                view_min_y = pointObstacleScaleList.get(i).y;
                            }
                            // For each obstacle cell, the rules below test its four neighbours and
                            // diagonals against both lists and add half-cell or quarter-cell
                            // rectangles to pathDeletePoint. In this first group, when the left
                            // neighbour is unknown and the right one blank, the right half is
                            // added; the next three branches mirror that test to the left, bottom
                            // and top.
                            if (pointObstacleList.size() > i) {
                                if (!pointEmptyList.contains(pointObstacleList.get(i))) {
                                    if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) && !pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) && pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {
                                        deletePointRight(i);
                                    } else if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y)) && !pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y)) && pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y))) {
                                        deletePointLeft(i);
                                    } else if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)) && !pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)) && pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1))) {
                                        deletePointBottom(i);
                                    } else if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) && !pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) && pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1))) {
                                        deletePointTop(i);
                                    }
                                    // The second group runs independently of the first. An
                                    // obstacle cell with no obstacle in any of the four directions
                                    // gets its whole cell added.
                                    if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1))) {
                                        //四周无点直接删除
                                        deletePointAll(i);
                                    } else if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) && pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {
                                        //左右是空白
                                        if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1))) {
                                            //上面是缺失点
                                            if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) && !pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))) {
                                                // Blank on both left and right, with an obstacle
                                                // only above: the upper diagonals choose the right
                                                // or left half, and right is the fallback.
                                                deletePointRight(i);
                                            } else if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1)) && !pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                                deletePointLeft(i);
                                            } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                                deletePointRight(i);
                                            } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                                deletePointRight(i);
                                            } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))) {
                                                deletePointLeft(i);
                                            } else {
                                                deletePointRight(i);
                                            }
                                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1))) {
                                            //下面是缺失点
                                            if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1))) {
                                                // Obstacle only below: the right half is added
                                                // unless only the lower-left diagonal is an
                                                // obstacle, which gives the left half.
                                                deletePointRight(i);
                                            } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1))) {
                                                deletePointRight(i);
                                            } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                                deletePointLeft(i);
                                            } else {
                                                deletePointRight(i);
                                            }
                                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1))) {
                                            //上下是缺失点
                                            if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                                if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))) {
                                                    // Obstacles both above and below: the left half is
                                                    // added only when both right diagonals are clear and
                                                    // a left diagonal is an obstacle; otherwise the
                                                    // right half.
                                                    deletePointRight(i);
                                                } else {
                                                    deletePointLeft(i);
                                                }
                                            } else {
                                                deletePointRight(i);
                                            }
                                        } else {
                                            // No obstacle above or below: the right half.
                                            deletePointRight(i);
                                        }

                                    } else if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)) && pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1))) {
                                        //上下是空白
                                        if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {
                                            if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1))) {
                                                // Blank above and below with an obstacle only to the
                                                // left: the top half is the default. Only a
                                                // lower-left diagonal without an upper-left one
                                                // gives the bottom half.
                                                deletePointTop(i);
                                            } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))) {
                                                deletePointBottom(i);
                                            } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1))) {
                                                deletePointTop(i);
                                            } else {
                                                deletePointTop(i);
                                            }
                                        } else if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {
                                            if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                                // Obstacle only to the right: the bottom half when
                                                // the lower-right diagonal is an obstacle, the top
                                                // half otherwise.
                                                deletePointBottom(i);
                                            } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                                deletePointBottom(i);
                                            } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                                deletePointTop(i);
                                            } else {
                                                deletePointTop(i);
                                            }
                                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {
                                            if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                                if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                                    // Obstacles on both sides. With both upper diagonals
                                                    // clear, the top half is added when both lower
                                                    // diagonals are also clear, and the bottom half
                                                    // otherwise. With an upper diagonal present, the
                                                    // bottom half is added only when both lower
                                                    // diagonals are obstacles.
                                                    deletePointTop(i);
                                                } else if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                                    deletePointBottom(i);
                                                } else {
                                                    deletePointTop(i);
                                                }
                                            } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                                deletePointBottom(i);
                                            } else {
                                                deletePointTop(i);
                                            }
                                        } else {
                                            // Neither side has an obstacle: the top half.
                                            deletePointTop(i);
                                        }
                                    } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) && pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                        // Corner case: obstacles to the right and below, with a
                                        // blank diagonal between them, add the bottom-right
                                        // quarter. The next three branches do the same for the
                                        // bottom-left, top-right and top-left corners.
                                        deletePointRight2Bottom(i);
                                    } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) && pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1))) {
                                        deletePointLeft2Bottom(i);
                                    } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)) && pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                        deletePointRight2Top(i);
                                    } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)) && pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))) {
                                        deletePointLeft2Top(i);
                                    } else {
                                        // Otherwise each side that faces blank floor gets its half
                                        // added, so one cell can collect several halves.
                                        if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {
                                            deletePointRight(i);
                                        }
                                        if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y))) {
                                            deletePointLeft(i);
                                        }
                                        if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1))) {
                                            deletePointBottom(i);
                                        }
                                        if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1))) {
                                            deletePointTop(i);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        }
        //解析轨迹.
        if (message.getValue().getTrack() != null && !message.getValue().getTrack().equals("")) {
            // Track bytes after a 4-byte header are signed (x, y) pairs in grid units, so a
            // 10-byte payload yields points from offsets 4, 6 and 8. robotX and robotY end as the
            // last pair even when the track is hidden.
            byte[] trackBytes = Base64Util.decode(message.getValue().getTrack());
            pointTrackList.clear();
            pathLine.reset();
            mDegree = 0;
            Point point = new Point();
            if (trackBytes.length > 0) {
                for (int i = 4; i + 1 <= trackBytes.length - 1; i += 2) {
                    robotX = trackBytes[i];
                    robotY = trackBytes[i + 1];

                    if (isShowTrack) {//如果是显示轨迹画轨迹
                        // moveTo starts the line only while the previous point is (0,0), which
                        // holds for the first pair. Later pairs extend it with lineTo in pixel
                        // space, grid value times cell size.
                        if (point.x == 0 && point.y == 0) {
                            pathLine.moveTo(robotX * mapWidth, robotY * mapHeight);    //起点.
                        }
                        pathLine.lineTo(robotX * mapWidth, robotY * mapHeight);        //终点.
                        point.set(robotX, robotY);
                        pointTrackList.add(new Point(robotX, robotY));
                    }
                }
            }
            // The heading needs at least two points; it compares the last point with the one
            // before it.
            if (isShowTrack && pointTrackList.size() >= 2) {
                float point_a_x = pointTrackList.get(pointTrackList.size() - 2).x;
                float point_a_y = pointTrackList.get(pointTrackList.size() - 2).y;
                //计算旋转角度.
                if (robotY == point_a_y) {
                    // Same row: moving right gives 90, no movement 0 and moving left 270. Same
                    // column: a larger y gives 180, because y grows downward, and a smaller y
                    // gives 0.
                    if (robotX > point_a_x) {
                        mDegree = 90;//向右.
                    } else if (robotX == point_a_x) {
                        mDegree = 0;        //静止.
                    } else {
                        mDegree = 270;        //向左.
                    }
                } else {
                    if (robotX == point_a_x) {
                        if (robotY > point_a_y) {
                            mDegree = 180;        //向下.
                        } else {
                            mDegree = 0;        //向上.
                        }
                    } else {
                        // Diagonal moves use atan2 in screen coordinates and snap to a quarter.
                        // From (10,10) to (14,11) the angle is about 14 degrees, which gives 90.
                        // Exactly 45 also gives 90, 135 gives 180, -135 gives 270 and -45 gives 0.
                        double angle = Math.atan2((robotY - point_a_y), (robotX - point_a_x)) * 180 / Math.PI;        //180 ~ -180.
                        if ((angle <= 45 && angle > 0) || (angle < 0 && angle > -45)) {
                            mDegree = 90;
                        } else if ((angle > 45 && angle < 90) || (angle <= 135 && angle > 90)) {
                            mDegree = 180;
                        } else if ((angle > 135 && angle < 180) || (angle > -180 && angle <= -135)) {
                            mDegree = 270;
                        } else if ((angle <= -45 && angle > -90) || (angle < -90 && angle > -135)) {
                            mDegree = 0;
                        }

                    }
                }

            }
        }
        mapView.setPathObstacle(pathEmpty, pathObstacle, pathDeletePoint, pathLine, mDegree, robotX, robotY, view_max_x, view_min_x, view_max_y, view_min_y, isShowTrack, pathObstacleLine);
    }

    /**
     * Handles pushed messages only when the target id matches this robot; all others are ignored.
     * The method always returns false.
     */
    @Override
    public boolean onReceive(ImMessage<String> message) {
        if (message != null && message.getControl() != null && message.getControl().getTargetId() != null && message.getControl().getTargetId().equals(deviceId)) {
            // Command "-2" carries connection status in seq: -2, -3 and -4 show the reconnecting
            // banner, and -1 hides it. The value is still parsed afterwards.
            if (message.getCmd().equals("-2")) {
                switch (message.getSeq()) {
                    case "-2":
                    case "-3":
                    case "-4":
                        rlNetworkError.setVisibility(View.VISIBLE);
                        textNetwork.setText(getStringValue("COM_ReConnectingToServer"));
                        break;
                    case "-1":
                        rlNetworkError.setVisibility(View.GONE);
                        break;
                }
            }
            // The value is a JSON string parsed into IMValue, and its noteCmd selects the report
            // type.
            imValue = mGson.fromJson(message.getValue(), new TypeToken<IMValue>() {
            }.getType());
            YRLog.e("收到状态上报  现在的 imValue=", message.getValue());
            // For status report 102, setBattery runs first because it updates workStateSign
            // through initWorkState. The pause/start choice and the polling flag below read the
            // new sign, and buttons change only for functions present in funSigns.
            if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("102")) {
                robotState = imValue.getWorkState();
                setBattery(imValue.getBattery(), robotState);
                if (workStateSign.equals("work") || workStateSign.equals("recharge") || workStateSign.equals("bprecharge")) {
                    isStartRunnable = true;
                    if (funSigns.contains("pause||")) {
                        llPause.setVisibility(View.VISIBLE);
                    }
                    if (funSigns.contains("start||")) {
                        llStart.setVisibility(View.GONE);
                    }
                } else {
                    isStartRunnable = false;
                    if (funSigns.contains("pause||")) {
                        llPause.setVisibility(View.GONE);
                    }
                    if (funSigns.contains("start||")) {
                        llStart.setVisibility(View.VISIBLE);
                    }
                }
                // Non-empty fan, work mode, water and mop values are stored and marked in the
                // matching option adapter.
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

            } else if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("100")) {
                // Report 100 sets the fault sign directly without touching the buttons.
                workStateSign = "fault";
            } else if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("101")) {//清扫面积和时间上报
                String cleanarea = imValue.getClearArea();
                if (!cleanarea.equals("")) {
                    tv_area.setText(cleanarea);
                }
                String cleantime = imValue.getClearTime();
                if (!cleantime.equals("")) {
                    long time = 0;
                    try {
                        time = Long.parseLong(cleantime);
                        if (tv_start_time != null) {
                            tv_start_time.setText(DateUtils.toMinute(time));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("103")) {//重新登陆
                // Report 103 relaunches the main screen if it was destroyed and closes the camera
                // activity, unless this screen is already gone.
                if (!ActivityUtils.isActivityDestroy(MapGeneralActivity.this)) {
                    if (YouRenPreferences.getIsDestroyMain(MapGeneralActivity.this)) {
                        MainActivity.launch(MapGeneralActivity.this);
                    }
                    DalriTroApplication.getInstance().destroyCameraActivity();
                }

            } else if (imValue.getNoteCmd() != null && imValue.getNoteCmd().equals("109")) {//上报地图

            }

        }
        return false;
    }

    /**
     * Shows a single-button dialog for a refused command. The dialog is created once and reused,
     * its text is chosen from workStateSign (fault, offline or the upgrade signs), and button
     * position 1 closes it.
     */
    private void deviveError(String state) {
        if (mSelectDialog == null) {
            mSelectDialog = new SelectDialog(MapGeneralActivity.this, 0.8f);
        }
        mSelectDialog.show();
        if (workStateSign.equals("fault")) {
            mSelectDialog.setinistView(getStringValue("CL_RobotHasProblem"));
        } else if (workStateSign.equals("offline")) {
            mSelectDialog.setinistView(getStringValue("CL_RobotIsOffine"));
        } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
            mSelectDialog.setinistView(getStringValue("CL_OPN_FUT_CanotOperateDuringTheFirmwareUpgrade"));
        }
        mSelectDialog.setSinleButton(true);
        mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int position) {
                switch (position) {
                    case 1:
                        mSelectDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * 获取地图中的点.
     */
    private void getFloatPointList(byte[] byte_map_data) {
        // Reads the expanded grid row by row: 25 bytes per row and four cells per byte give 100
        // columns. start_x counts every cell, unknown ones included.
        int start_x = 0, start_y = 0;        //start_x:当前列,start_y:当前行.
        int bytesPerRow = 25;        //每行的字节数.
        for (int i = 0; i < byte_map_data.length; i++) {
            if (i > 0 && i % bytesPerRow == 0) {
                start_y++;
                start_x = 0;
            }
            //每个字节含4个点,每点2位.
            for (int j = 7; j > 0; j = j - 2) {
                // Shifting a signed byte keeps its sign bits, but masking with 0x1 keeps only the
                // bit wanted, so negative bytes decode correctly.
                int start_x_and = byte_map_data[i] >> j;
                int start_x_parse = start_x_and & 0x1;        //前面点.
                int end_x_and = byte_map_data[i] >> (j - 1);
                int end_x_parse = end_x_and & 0x1;    //后面点.

                if (start_x_parse > 0 || end_x_parse > 0) {
                    // Pattern 01 is an obstacle; 10 and 11 are blank cells.
                    if (start_x_parse == 0 && end_x_parse == 1) {        //实体点.
                        if ("1".equals("2")) {    //平铺.
                            pathEmpty.addRect((start_x - 0.5f) * mapWidth, (start_y - 0.5f) * mapHeight, (start_x + 0.5f) * mapWidth, (start_y + 0.5f) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((start_x - 0.5f) * mapWidth, (start_y - 0.5f) * mapHeight, start_x * mapWidth, start_y * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect(start_x * mapWidth, start_y * mapHeight, (start_x + 0.5f) * mapWidth, (start_y + 0.5f) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((start_x - 0.5f) * mapWidth, start_y * mapHeight, start_x * mapWidth, (start_y + 0.5f) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect(start_x * mapWidth, (start_y - 0.5f) * mapHeight, (start_x + 0.5f) * mapWidth, start_y * mapHeight, Path.Direction.CCW);
                        } else {            //网格.
                            // An obstacle fills its whole cell in pathEmpty and four 0.4-cell
                            // squares, with a 0.1-cell gap around the centre, in pathObstacle.
                            // With a 10-pixel cell at column 3, row 2, the blank square spans x
                            // 25..35 and y 15..25. The top-left obstacle square spans x 25.5..29.5
                            // and y 15.5..19.5.
                            pathEmpty.addRect((start_x - 0.5f) * mapWidth, (start_y - 0.5f) * mapHeight, (start_x + 0.5f) * mapWidth, (start_y + 0.5f) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((start_x - 0.45f) * mapWidth, (start_y - 0.45f) * mapHeight, (start_x - 0.05f) * mapWidth, (start_y - 0.05f) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((start_x + 0.05f) * mapWidth, (start_y + 0.05f) * mapHeight, (start_x + 0.45f) * mapWidth, (start_y + 0.45f) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((start_x - 0.45f) * mapWidth, (start_y + 0.05f) * mapHeight, (start_x - 0.05f) * mapWidth, (start_y + 0.45f) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((start_x + 0.05f) * mapWidth, (start_y - 0.45f) * mapHeight, (start_x + 0.45f) * mapWidth, (start_y - 0.05f) * mapHeight, Path.Direction.CCW);
                        }
                        pointObstacleList.add(new Point(start_x, start_y));
                        pointObstacleScaleList.add(new Point(start_x, start_y));
                    } else {
                        //空白点.
                        pathEmpty.addRect((start_x - 0.5f) * mapWidth, (start_y - 0.5f) * mapHeight, (start_x + 0.5f) * mapWidth, (start_y + 0.5f) * mapHeight, Path.Direction.CCW);
                        // Blank cells fill only pathEmpty and pointEmptyList.
                        pointEmptyList.add(new Point(start_x, start_y));
                    }
                }
                // The column advances for every 2-bit cell, unknown ones included, so positions
                // stay aligned with the grid.
                start_x++;
            }
        }
    }

    //删除点.
    private void deletePointLeft(int i) {
        // Left half of cell i, reaching 0.53 cells left of the centre, which is 0.03 cells past
        // the cell boundary.
        pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.53f) * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight, pointObstacleList.get(i).x * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
    }

    //删除点.
    private void deletePointRight(int i) {
        // Right half of cell i, from the centre to 0.53 cells right of it.
        pathDeletePoint.addRect((pointObstacleList.get(i).x) * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight, (pointObstacleList.get(i).x + 0.53f) * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
    }

    //删除点.
    private void deletePointTop(int i) {
        // Top half of cell i, from 0.53 cells above the centre down to the centre.
        pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, (pointObstacleList.get(i).y - 0.53f) * mapHeight, (pointObstacleList.get(i).x + 0.5f) * mapWidth, (pointObstacleList.get(i).y) * mapHeight, Path.Direction.CCW);
    }

    //删除点.
    private void deletePointBottom(int i) {
        // Bottom half of cell i, from the centre to 0.53 cells below it.
        pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, (pointObstacleList.get(i).y) * mapHeight, (pointObstacleList.get(i).x + 0.5f) * mapWidth, (pointObstacleList.get(i).y + 0.53f) * mapHeight, Path.Direction.CCW);
    }

    //删除点.
    private void deletePointAll(int i) {
        // Whole cell i, used for an isolated obstacle cell.
        pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight, (pointObstacleList.get(i).x + 0.5f) * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
    }

    //删除点.
    private void deletePointRight2Top(int i) {
        // Top-right quarter of cell i, centre to the right and upper edges.
        pathDeletePoint.addRect((pointObstacleList.get(i).x) * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight, (pointObstacleList.get(i).x + 0.5f) * mapWidth, (pointObstacleList.get(i).y) * mapHeight, Path.Direction.CCW);
    }

    //删除点.
    private void deletePointRight2Bottom(int i) {
        // Bottom-right quarter of cell i, centre to the right and lower edges.
        pathDeletePoint.addRect((pointObstacleList.get(i).x) * mapWidth, (pointObstacleList.get(i).y) * mapHeight, (pointObstacleList.get(i).x + 0.5f) * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
    }

    //删除点.
    private void deletePointLeft2Top(int i) {
        // Top-left quarter of cell i, centre to the left and upper edges.
        pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, (pointObstacleList.get(i).y - 0.5f) * mapHeight, (pointObstacleList.get(i).x) * mapWidth, (pointObstacleList.get(i).y) * mapHeight, Path.Direction.CCW);
    }

    //删除点.
    private void deletePointLeft2Bottom(int i) {
        // Bottom-left quarter of cell i, centre to the left and lower edges.
        pathDeletePoint.addRect((pointObstacleList.get(i).x - 0.5f) * mapWidth, (pointObstacleList.get(i).y) * mapHeight, (pointObstacleList.get(i).x) * mapWidth, (pointObstacleList.get(i).y + 0.5f) * mapHeight, Path.Direction.CCW);
    }

    //数据解析.
    private byte[] upcompress(byte[] src, int length) {

        // Run-length expansion into a fixed 2500-byte grid of 100 rows of 25 bytes. Bytes never
        // written stay 0, which getFloatPointList reads as unknown cells.
        byte[] uncbuf = new byte[2500];
        int uncbuf_index = 0, count = 0;
        for (int i = 0; i < length; i++) {
            // A byte whose top two bits are 11 is a count digit, and its low six bits are appended
            // to count in base 64, so 0xC1 then 0xC2 gives 1*64+2 = 66. The next byte of any other
            // kind is written count times and count resets; without a count it is written once.
            // For example, 0xC3 0x55 writes 0x55 three times.
            if ((src[i] & 0xC0) == 0xC0) {    //11000000 变量二进制.
                count = (count << 6) + (src[i] & 0x3F);//00111111.
            } else {
                if (count != 0) {
                    // Writes stop at 2500 bytes, and the rest of a run that would overflow is
                    // dropped.
                    for (int j = 0; j < count && uncbuf_index < uncbuf.length; j++) {
                        uncbuf[uncbuf_index++] = src[i];
                    }
                    count = 0;
                } else if (uncbuf_index < uncbuf.length) {
                    uncbuf[uncbuf_index++] = src[i];
                }
            }
        }
        return uncbuf;
    }

    /**
     * 设置电量和工作状态
     */
    public void setBattery(String battery, String workState) {
        // battery must be an integer string. Ranges 0-20, 21-40, 41-60 and 61-80 each select an
        // icon, and anything else selects device_ten. So 55 shows device_six, and a negative value
        // shows device_ten.
        if (battery != null && !battery.equals("")) {
            //电量转换.
            Drawable drawable = null;
            int batteryLevel = Integer.parseInt(battery);
            if (batteryLevel >= 0 && batteryLevel <= 20) {
                drawable = getResources().getDrawable(R.drawable.device_tld);
            } else if (20 < batteryLevel && batteryLevel <= 40) {
                drawable = getResources().getDrawable(R.drawable.device_four);
            } else if (40 < batteryLevel && batteryLevel <= 60) {
                drawable = getResources().getDrawable(R.drawable.device_six);
            } else if (60 < batteryLevel && batteryLevel <= 80) {
                drawable = getResources().getDrawable(R.drawable.device_eight);
            } else {
                drawable = getResources().getDrawable(R.drawable.device_ten);
            }
            imgElectricity.setImageDrawable(drawable);
            tv_electricity.setText(battery + "%");
        }
        // A missing state is looked up as code "0"; if no WorkState has that order sign, nothing
        // changes.
        if (workState == null || workState.equals("")) {
            workState = "0";
        }
        if (workState != null) {
            YRLog.e("状态变化state222=", workState);
            initWorkState(workState, tv_device_sate);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_general;
    }

    /**
     * 检查网络
     */
    private void initNetWork() {
        // Two sources drive the network banner. The RxBus timeout stream shows the
        // unstable-network text on true and hides it on false. The connectivity broadcast shows
        // the no-internet text for status 1 and hides it for any other status. Both are released
        // in onDestroy.
        mNetworkToastDisposable = RxBus.get().toFlowableHeadOverTime()
                .subscribe((Boolean isTimeOut) -> {
                    if (isTimeOut) {
                        rlNetworkError.setVisibility(View.VISIBLE);
                        textNetwork.setText(getStringValue("COM_NetworkIsNotStable"));
                    } else {
                        rlNetworkError.setVisibility(View.GONE);
                    }
                });
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChangeReceiver = new NetworkStatusReceiver();
        registerReceiver(networkChangeReceiver, intentFilter);
        networkChangeReceiver.setOnNetworkListener(new NetworkStatusReceiver.onNetWorkListener() {
            @Override
            public void onNetwork(int netWorkStatus) {
                if (netWorkStatus == 1) {
                    rlNetworkError.setVisibility(View.VISIBLE);
                    textNetwork.setText(getStringValue("COM_NoInternetDetected"));
                } else {
                    rlNetworkError.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取机器人信息
     * 更新控制按钮
     */
    public void getRobotInfo() {
        // Refreshes RobotInfo over HTTP and, while the screen is alive, reapplies battery and
        // state. Error code 1002, marked as expired authentication, clears the current robot,
        // finishes all non-main activities and relaunches the app from its launch intent with
        // CLEAR_TOP.
        DeviceInforApi.getRobotInfo("MapGeneralActivity", deviceId, new YRResultCallback<RobotInfo>() {
            @Override
            public void onSuccess(ResultCall<RobotInfo> resultCall) {
                if (resultCall.getData() != null && !ActivityUtils.isActivityDestroy(MapGeneralActivity.this)) {
                    RobotInfo robotInfor = resultCall.getData();
                    robotInfo = robotInfor;
                    String workState = robotInfor.getWorkState();
                    String battery = robotInfor.getBattery();
                    setBattery(battery, workState);
                }
            }

            @Override
            public void onError(YRErrorCode yrErrorCode) {
                if (yrErrorCode.getErrorCode() == 1002) {//认证失效.
                    RxBus.get().post(BoLoUtils.SET_CURRENT_ROBOT, "true");
                    //finish里面所有的
                    DalriTroApplication.getInstance().destroyNoMainActivity();
                    //重启应用
                    Intent intent = getBaseContext().getPackageManager()
                            .getLaunchIntentForPackage(getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void getRobotInfoLantch() {
        // Fetches fresh RobotInfo with a 10-second timeout, working on an IO thread and delivering
        // on the main thread. The loading dialog shows on subscribe and is closed in onError or
        // onComplete.
        Observable<HttpResult<RobotInfo>> observable = DeviceConnectApi.getInstans()
                .getRobotInfo(deviceId).timeout(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Observer<HttpResult<RobotInfo>> observer = new Observer<HttpResult<RobotInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                loadDialog = new LoadDialog(MapGeneralActivity.this);
                loadDialog.show();
            }

            @Override
            public void onNext(HttpResult<RobotInfo> httpResult) {
                    // Only a successful result with data replaces robotInfo and decides which
                    // camera screen to open.
                    if (httpResult.isResultOk() && httpResult.getData() != null) {
                        robotInfo = httpResult.getData();
                        // The camera module type picks the screen. CA_HI3518_N, or CA_HI3518_P
                        // below Android 5.0 (LOLLIPOP), uses CameraActivity. CA_R16_P below 5.0
                        // shows a notice and opens nothing. Every other camera uses
                        // MyControlActivity, and both screens are reached through
                        // requestPermission.
                        if (robotInfo.getRobot().getModules().getCamera() != null && !robotInfo.getRobot().getModules().getCamera().equals("CA_NULL")) {
                            if (robotInfo.getRobot().getModules().getCamera().equals("CA_HI3518_N") || (robotInfo.getRobot().getModules().getCamera().equals("CA_HI3518_P")&&Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP)) {//老机型使用老控制
                                isPi = false;
                                requestPermission();
                            } else if (robotInfo.getRobot().getModules().getCamera().equals("CA_R16_P")&& Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                isPi = true;
                                NotificationsUtil.newShow(MapGeneralActivity.this, getStringValue("CL_CMA_CameraSupport5"));
                            } else {
                                isPi = true;
                                requestPermission();
                            }
                        }
                    } else if (httpResult.getCode() != null && httpResult.getCode().equals("1002")) {//认证失效.
                        // Response code "1002" resets and relaunches the app the same way
                        // getRobotInfo does.
                        RxBus.get().post(BoLoUtils.SET_CURRENT_ROBOT, "true");
                        //finish里面所有的
                        DalriTroApplication.getInstance().destroyNoMainActivity();
                        //重启应用
                        Intent intent = getBaseContext().getPackageManager()
                                .getLaunchIntentForPackage(getPackageName());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
            }

            @Override
            public void onError(Throwable e) {
                // On error, the camera button is re-enabled, the loading dialog is dismissed and a
                // timeout toast is shown.
                tv_camera.setEnabled(true);
                if (loadDialog != null) {
                    loadDialog.dismiss();
                }
                NotificationsUtil.newShow(MapGeneralActivity.this, getStringValue("COM_NetworkTimedOut"));
            }

            @Override
            public void onComplete() {
                // Completion also drops the dialog reference, so the next request creates a new
                // one.
                tv_camera.setEnabled(true);
                if (loadDialog != null) {
                    if (loadDialog.isShowing()) {
                        loadDialog.dismiss();
                    }
                    loadDialog.cancel();
                    loadDialog = null;
                }
            }
        };

        observable.subscribe(observer);
    }


    private void requestPermission() {
        // From Android 6.0 (M), the four storage, audio and camera permissions are checked at run
        // time. When all are held, the chosen screen opens and this one finishes; otherwise they
        // are requested with code 1. Earlier versions grant them at install, so the screen opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPerms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.RECORD_AUDIO", "android.permission.CAMERA"};
            if (EasyPermissions.hasPermissions(DalriTroApplication.getInstance(), mPerms)) {
                if (isPi){
                    // Passes the currently shown area and time text along with the robot.
                    MyControlActivity.launch(MapGeneralActivity.this,deviceId,robotInfo,tv_area.getText(),tv_start_time.getText());
                }else{
                    CameraActivity.launch(MapGeneralActivity.this,deviceId,robotInfo,tv_area.getText(),tv_start_time.getText());
                }
                finish();
            } else {
                ActivityCompat.requestPermissions(this, mPerms, 1);
            }
        } else {
            if (isPi){
                MyControlActivity.launch(MapGeneralActivity.this,deviceId,robotInfo,tv_area.getText(),tv_start_time.getText());
            }else{
                CameraActivity.launch(MapGeneralActivity.this,deviceId,robotInfo,tv_area.getText(),tv_start_time.getText());
            }
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which reports the granted and denied subsets
        // through onPermissionsGranted and onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        String[] mPerms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO", "android.permission.CAMERA"};
        // This callback receives only the newly granted permissions, so all four are checked again
        // before opening. If some are still missing and may be asked for, the request is repeated.
        if (EasyPermissions.hasPermissions(DalriTroApplication.getInstance(), mPerms)) {
            if (isPi){
                MyControlActivity.launch(MapGeneralActivity.this,deviceId,robotInfo,tv_area.getText(),tv_start_time.getText());
            }else{
                CameraActivity.launch(MapGeneralActivity.this,deviceId,robotInfo,tv_area.getText(),tv_start_time.getText());
            }
            finish();
        } else if (EasyPermissions.somePermissionDenied(this, mPerms)) {
            // asked again only while a missing permission may still be asked for
            ActivityCompat.requestPermissions(this, mPerms, 1);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial shows the dialog that offers to open the app's system settings.
        showPermissionsDialog();
    }


    private void showPermissionsDialog() {
        // An existing dialog is dismissed and shown again. Position 0 closes it, and position 1
        // opens the application details settings page for this package.
        if (mPermissionsDialog != null) {
            if (mPermissionsDialog.isShowing()) {
                mPermissionsDialog.dismiss();
            }
        }
        if (mPermissionsDialog == null) {
            mPermissionsDialog = new SelectDialog(MapGeneralActivity.this, 0.8f);
        }
        mPermissionsDialog.show();
        mPermissionsDialog.setinistView(getStringValue("CT_PleaseSetFileStorageCameraAudioPermissions"));
        mPermissionsDialog.setRightViewText(getStringValue("CT_Setting"));
        mPermissionsDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int position) {
                switch (position) {
                    case 0:
                        mPermissionsDialog.dismiss();
                        break;
                    case 1:
                        mPermissionsDialog.dismiss();
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", DalriTroApplication.getInstance().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        break;
                }
            }
        });
    }


    /**
     * 检查升级
     */
    public void updateModeldialog(RobotInfo robotInfor) {
        // Shared robots ("1") never get the prompt. Otherwise it shows only when the server marks
        // an update as needed and the stored firmware marker is non-null and differs from the
        // robot's version. Either button stores the current version, so the prompt does not repeat
        // for that version.
        if (robotInfo.getIsShare() != null && robotInfo.getIsShare().equals("1")) {

        } else {
            String updataStatus = YouRenPreferences.getFirmwareUpdate(MapGeneralActivity.this, deviceId);
            if (robotInfor.getUpdate() != null) {
                if (robotInfor.getUpdate().getIsNeedUpdate() != null && robotInfor.getUpdate().getIsNeedUpdate().equals("1")) {
                    if (updataStatus != null && robotInfor.getFirmwareVer() != null && !updataStatus.equals(robotInfor.getFirmwareVer())) {
                        if (mUpdateDialog == null) {
                            mUpdateDialog = new SelectDialog(MapGeneralActivity.this, 0.8f);
                        }
                        mUpdateDialog.show();
                        mUpdateDialog.setinistView(getStringValue("COM_RobotNeedsToBeUpgraded"));
                        mUpdateDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(int position) {
                                switch (position) {
                                    case 0:
                                        mUpdateDialog.dismiss();
                                        YouRenPreferences.setFirmwareUpdate(MapGeneralActivity.this, deviceId, robotInfor.getFirmwareVer());
                                        break;
                                    case 1:
                                        YouRenPreferences.setFirmwareUpdate(MapGeneralActivity.this, deviceId, robotInfor.getFirmwareVer());
                                        String funDefine = "";
                                        if (robotInfor.getFunDefine() != null) {
                                            funDefine = robotInfor.getFunDefine();
                                        }
                                        boolean workStatusCharging = false;

                                        // The upgrade screen is told whether the robot is
                                        // charging, judged from the four charging signs.
                                        if (workStateSign.equals("charging") || workStateSign.equals("finishedcharging") || workStateSign.equals("bpcharging") || workStateSign.equals("directcharging")) {
                                            workStatusCharging = true;
                                        }
                                        UpdateVersionActivity.launch(MapGeneralActivity.this, deviceId, robotInfor.getRobot().getRobotId(), robotModel, authCode, workStatusCharging, funDefine, false);
                                        mUpdateDialog.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Sends the drive command now and then every 2000 ms through the main looper until stopTimer
     * runs. Timer and task are reused while non-null. Scheduling an already scheduled task throws
     * IllegalStateException, which the catch logs, so a second press before release keeps the
     * first schedule and its direction.
     */
    public void startInstruction(final String directionName) {
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                public void run() {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            setWorkState("108", directionName);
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
     * A cancelled Timer cannot be scheduled again, so both references are cleared and the next
     * press builds new ones.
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


    @Override
    protected void onDestroy() {
        // Teardown mirrors setup: the map view is released, subscriptions disposed, the poller
        // shut down and its flag cleared, and dialogs closed. Then the three receivers are
        // unregistered, the drive timer stopped and the IM listener removed.
        if (mapView != null) {
            mapView.release();
        }
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdownNow();
            executorService = null;
        }
        if (mNetworkToastDisposable != null) {
            mNetworkToastDisposable.dispose();
            mNetworkToastDisposable = null;
        }
        isStartRunnable = false;
        if (loadDialog != null) {
            if (loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
            loadDialog.cancel();
            loadDialog = null;
        }
        unregisterReceiver(mIMStateBroadCast);
        unregisterReceiver(networkChangeReceiver);
        unregisterReceiver(updateBroadCastName);
        //销毁对话框
        if (mSelectDialog != null) {
            if (mSelectDialog.isShowing()) {
                mSelectDialog.dismiss();
                mSelectDialog.cancel();
            }
        }
        if (mUpdateDialog != null) {
            if (mUpdateDialog.isShowing()) {
                mUpdateDialog.dismiss();
                mUpdateDialog.cancel();
            }
        }
        stopTimer();
        IMSocket.removeNoticeLing(this);
    }

    /**
     * When neither the start bar nor the pause text is visible, both bars are hidden.
     */
    public void initShowHide() {
        if (llStart.getVisibility() == View.VISIBLE || tv_pause.getVisibility() == View.VISIBLE) {

        } else {
            llStart.setVisibility(View.GONE);
            llPause.setVisibility(View.GONE);
        }
    }

    private void showCleanPopupWindow(View view) {
        // The popup and its contents are built only on the first open. Later opens reuse the same
        // views and adapters, whose option lists come from initFunction.
        if (cleanPopupWindow == null) {
            View cleanSetView = null;
            cleanSetView = LayoutInflater.from(this)
                    .inflate(R.layout.popup_clean_set, null);
            cleanPopupWindow = new PopupWindow(cleanSetView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            cleanPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
            cleanPopupWindow.setBackgroundDrawable(new ColorDrawable());
            UIUtils.setBackgroundAlpha(this, 0.7f);
            showCleanSetDialog(cleanSetView);
            // Dismissal restores full window brightness unless the screen is being destroyed.
            cleanPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (!ActivityUtils.isActivityDestroy(MapGeneralActivity.this)) {
                        if (cleanPopupWindow.isShowing()) {
                            cleanPopupWindow.dismiss();
                        }
                        UIUtils.setBackgroundAlpha(MapGeneralActivity.this, 1.0f);
                    }
                }
            });
        }
        //找到底部菜单在窗口中的位置
        int[] location = new int[2];
        // The popup is anchored above the bottom menu. Its offset from the screen bottom is the
        // screen height minus the menu's top in window coordinates plus 20, for example 1920 -
        // 1700 + 20 = 240 pixels. The larger of the two screen-height readings is used.
        ltBottomMenu.getLocationInWindow(location);
        int screentHeight = 0;
        if (UIUtils.getScreentHeight(MapGeneralActivity.this) > UIUtils.getScreenHeight()) {
            screentHeight = UIUtils.getScreentHeight(MapGeneralActivity.this);
        } else {
            screentHeight = UIUtils.getScreenHeight();
        }

        UIUtils.setBackgroundAlpha(this, 0.7f);
        cleanPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, screentHeight - location[1] + 20);
    }

    /**
     * 清扫模式
     *
     * @param view
     */
    private void showCleanSetDialog(View view) {
        // Each section (mode, mop, fan, water) appears only when its function was offered and its
        // option list is non-empty. Views are looked up once and cached in fields.
        if (modeList != null && modeList.size() > 0) {
            if (isShowMode) {
                if (cleanModelLinearLayout == null) {
                    cleanModelLinearLayout = view.findViewById(R.id.ll_mode);
                    cleanModelLinearLayout.setVisibility(View.VISIBLE);
                }

                if (modeAdapter == null) {
                    modeAdapter = new FunDialogAdapter(this, modeList);
                }

                if (cleanModeRecyclerView == null) {
                    cleanModeRecyclerView = view.findViewById(R.id.ry_clean_mode);
                    cleanModeRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                    cleanModeRecyclerView.setAdapter(modeAdapter);
                }
                // The section titles are set inside the mode block, so they are filled only when
                // the mode section shows; the water title is set again below.
                if (textViewModel == null && modelTextName != null) {
                    textViewModel = view.findViewById(R.id.tv_clean_model);
                    textViewModel.setText(getStringValue("CL_OPN_CleanMode"));
                }
                if (textViewMop == null && mopTextName != null) {
                    textViewMop = view.findViewById(R.id.tv_mop_model);
                    textViewMop.setText(getStringValue("CL_MAP_MopMode"));

                }
                if (textViewFan == null && fanTextName != null) {
                    textViewFan = view.findViewById(R.id.tv_clean_fan);
                    textViewFan.setText(getStringValue("CL_MAP_SuctionControl"));
                }
                if (textViewWater == null && waterTextName != null) {
                    textViewWater = view.findViewById(R.id.tv_clean_water);
                    textViewWater.setText(getStringValue("CL_OPN_MopControl"));
                }


                // Taps send nothing unless cleaning settings are allowed in the current state. A
                // mode choice sends transit 106 and is marked in the list only after the robot
                // acknowledges it.
                modeAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
                    @Override
                    public void onSaveSelectClick(int position) {
                        if (mImagCleanSet.isSelected()) {
                            final String modeSign = modeList.get(position).getOrderSign();
                            YRLog.e("机器模式  设置cleanModule= ", cleanModule);
                            ImRequestValue imRequestValue = new ImRequestValue();
                            imRequestValue.setTransitCmd("106");
                            imRequestValue.setMode(modeList.get(position).getOrderSign());
                            IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                                @Override
                                public void onSuccess(ImMessage<ImRequestValue> message) {
                                    cleanModule = modeSign;
                                    selectModelImage(cleanModule);
                                }

                                @Override
                                public void onError(YRErrorCode errorCode) {

                                }
                            });
                        }
                    }
                });
            }
        }
        if (mopList != null && mopList.size() > 0) {
            if (isShowMop) {
                if (cleanMopLinearLayout == null) {
                    cleanMopLinearLayout = view.findViewById(R.id.ll_mop);
                    cleanMopLinearLayout.setVisibility(View.VISIBLE);
                }

                if (cleanMopView == null && mopList != null && mopList.size() > 0) {
                    cleanMopView = view.findViewById(R.id.view_mop);
                    cleanMopView.setVisibility(View.VISIBLE);
                }

                if (mopAdapter == null) {
                    mopAdapter = new FunDialogAdapter(this, mopList);
                }
                if (mopModeRecyclerView == null) {
                    mopModeRecyclerView = view.findViewById(R.id.ry_mop_mode);
                    mopModeRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                    mopModeRecyclerView.setAdapter(mopAdapter);
                }

                // A mop choice is sent as opCmd mopMode. After acknowledgement it is marked, and
                // for sign "2" the user is reminded to fit the water container.
                mopAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
                    @Override
                    public void onSaveSelectClick(int position) {
                        if (mImagCleanSet.isSelected()) {
                            final String mopSign = mopList.get(position).getOrderSign();
                            YRLog.e("机器模式  设置mopModule= ", mopModule);
                            ImRequestValue imRequestValue = new ImRequestValue();
                            imRequestValue.setOpCmd("mopMode");
                            imRequestValue.setMopMode(mopList.get(position).getOrderSign());
                            IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                                @Override
                                public void onSuccess(ImMessage<ImRequestValue> message) {
                                    mopModule = mopSign;
                                    selectMopImage(mopModule);
                                    if (mopModule.equals("2")) {
                                        NotificationsUtil.newShow(MapGeneralActivity.this, getStringValue("CL_MAP_PleaseInstallWaterContainer"));
                                    }

                                }

                                @Override
                                public void onError(YRErrorCode errorCode) {

                                }
                            });
                        }
                    }
                });
            }
        }

        if (fanList.size() > 0) {
            if (isShowFan) {
                if (cleanFanLinearLayout == null) {
                    cleanFanLinearLayout = view.findViewById(R.id.ll_clean_fan);
                    cleanFanLinearLayout.setVisibility(View.VISIBLE);
                }
                if (cleanFanView == null && fanList != null && fanList.size() > 0) {
                    cleanFanView = view.findViewById(R.id.view_fan);
                    cleanFanView.setVisibility(View.VISIBLE);
                }

                if (fanAdapter == null) {
                    fanAdapter = new FunDialogAdapter(this, fanList);
                }
                if (fanModeRecyclerView == null) {
                    fanModeRecyclerView = view.findViewById(R.id.ry_clean_fan);
                    fanModeRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                    fanModeRecyclerView.setAdapter(fanAdapter);
                }

                fanAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
                    @Override
                    public void onSaveSelectClick(int position) {
                        if (mImagCleanSet.isSelected()) {
                            // A fan choice goes through PlatformUtils.setWorkMode with command 110
                            // and the option's sign. The selection is marked when a status report
                            // carries the fan value.
                            PlatformUtils.setWorkMode(controlBean, "110", "", fanList.get(position).getOrderSign(), "");
                        }
                    }
                });
            }
        }
        if (isShowWater) {
            if (textViewWater == null) {
                textViewWater = view.findViewById(R.id.tv_clean_water);
                textViewWater.setText(getStringValue("CL_OPN_MopControl"));
            }
            // In slider mode the range is 0..waterMin - waterMax + 1. Position 0 is sent as 255,
            // and any other position is turned back into a level with waterMin + 1 - progress.
            if (isWatertankSlide) {//是滑动水箱
                textViewWater.setVisibility(View.VISIBLE);
                int progessMax = waterMin;
                int progessMin = waterMax;
                if (ltProgess == null) {
                    ltProgess = view.findViewById(R.id.lt_progess);
                    ltProgess.setVisibility(View.VISIBLE);
                }
                if (tv_percent == null) {
                    tv_percent = view.findViewById(R.id.tv_percent);
                }
                if (seek_bar == null) {
                    seek_bar = view.findViewById(R.id.seek_bar);
                    seek_bar.setMax(waterMin - waterMax + 1);
                }
                YRLog.e("水箱isWatertankSlide=", isWatertankSlide + "");

                if (tv_percent != null) {
                    try {
                        // A missing level counts as 255, which empties the label and puts the
                        // slider at 0. Otherwise level N gives progress waterMin - N + 1; with the
                        // defaults, 80 gives progress 1 and label 20.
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
                            waterProgress = waterMin - waterTankNum + 1;
                            YRLog.e("水箱waterProgress=", waterProgress + "");
                            int tvPrcent = waterProgress + waterMax - 1;
                            YRLog.e("水箱tv_percent要显示的数值=", tvPrcent + "");
                            tv_percent.setText(tvPrcent + "");
                            tv_percent.setVisibility(View.INVISIBLE);
                            // A level above waterMin + 1 would give a negative progress and is not
                            // applied to the slider.
                            if (seek_bar == null || waterProgress < 0) {

                            } else {
                                seek_bar.setProgress(waterProgress);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // Keeps the label over the thumb: the left margin is progress / max of the track
                // width, plus the right padding, minus half the label width. With progress 30, max
                // 61 and a 600-pixel track, that is about 295 before the adjustments. New params
                // trigger another layout and this listener again, so they are set only when the
                // margin changed.
                seek_bar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        LinearLayout.LayoutParams params = (
                                LinearLayout.LayoutParams) tv_percent.getLayoutParams();
                        int oldLeftMargin = params.leftMargin;
                        // 获取拖动条的宽度
                        int seekBarWidth = seek_bar.getWidth()
                                - seek_bar.getPaddingLeft()
                                - seek_bar.getPaddingRight();
                        // 根据进度设置文本框的左边距
                        params.leftMargin = (int) ((float) waterProgress / seek_bar.getMax() * seekBarWidth);
                        // 针对拖动条可能存在左右边距,进行调整
                        params.leftMargin += seek_bar.getPaddingRight() - tv_percent.getWidth() / 2;
                        if (params.leftMargin != oldLeftMargin) {
                            tv_percent.setLayoutParams(params);
                        }
                    }
                });
                if (tv_water_left == null) {
                    tv_water_left = view.findViewById(R.id.tv_water_left);
                }
                // The left label prefers the closed name, then the minimum name; the right label
                // uses the maximum name.
                if (!TextUtils.isEmpty(slideCloseName)) {
                    tv_water_left.setText(slideCloseName);//关
                } else if (!TextUtils.isEmpty(slideMinName)) {
                    tv_water_left.setText(slideMinName);//小
                }
                if (tv_water_right == null) {
                    tv_water_right = view.findViewById(R.id.tv_water_right);
                }
                if (!TextUtils.isEmpty(slideMaxName)) {
                    tv_water_right.setText(slideMaxName);//大
                }
                // Slider mode hides the water option list.
                if (waterModeRecyclerView == null) {
                    waterModeRecyclerView = view.findViewById(R.id.ry_clean_water);
                    waterModeRecyclerView.setVisibility(View.GONE);
                }

                String waterTankNumOpen = waterTankBean.getSlideClose();

                seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Every change updates waterProgress; during a drag only the label
                        // changes.
                        waterProgress = progress;
                        YRLog.e("水箱进度条有变动progress", progress + "");
                        //拖动中只更新显示的数值
                        if (isMoveProgess) {
                            tv_percent.setVisibility(View.VISIBLE);
                            if (progress == 0) {
                                tv_percent.setText("");
                            } else {
                                tv_percent.setText((progress + waterMax - 1) + "");
                            }
                        } else {
                            // Outside a drag, a change is sent only when the robot is neither at
                            // fault nor offline and isCurrentEnter is false. A change in a fault
                            // or offline state clears isCurrentEnter, so later changes are sent.
                            // With the defaults, progress 51 sends 80 + 1 - 51 = 30.
                            if ("fault".equals(workStateSign) || "offline".equals(workStateSign)) {
                                if (isCurrentEnter) {
                                    isCurrentEnter = false;
                                }
                            } else {//设备正常
                                if (!isCurrentEnter) {//不是初始化进来，设置
                                    int replaceWaterNum = 0;
                                    replaceWaterNum = waterMin - waterProgress + 1;
                                    if (waterProgress == 0) {//说明是无水箱
                                        replaceWaterNum = 255;
                                    }
                                    YRLog.e("水箱提交给机器人的watertank=", replaceWaterNum + "");
                                    PlatformUtils.setWorkMode(controlBean, "145", "", "", replaceWaterNum + "");
                                }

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
                        // Releasing the thumb hides the label and sends the final level, 255 for
                        // position 0, unless the robot is at fault or offline.
                        isMoveProgess = false;
                        YRLog.e("水箱进度条有变动结束拖动", "结束拖动");
                        YRLog.e("水箱进度条有变动结束拖动waterProgress=", waterProgress + "");

                        if (waterProgress == 0) {
                            tv_percent.setText("");
                        } else {
                            tv_percent.setText((waterProgress + waterMax - 1) + "");
                        }

                        tv_percent.setVisibility(View.INVISIBLE);
                        if ("fault".equals(workStateSign) || "offline".equals(workStateSign)) {
                            //设备异常不提交
                        } else {//设备正常
                            int replaceWaterNum = 0;
                            replaceWaterNum = waterMin + 1 - waterProgress;
                            if (waterProgress == 0) {//说明是无水箱
                                replaceWaterNum = 255;
                            }
                            YRLog.e("水箱提交给机器人的watertank=", replaceWaterNum + "");

                            PlatformUtils.setWorkMode(controlBean, "145", "", "", replaceWaterNum + "");
                        }


                    }
                });


            } else {
                // In list mode the slider is hidden, and the water options appear only when the
                // list is non-empty. The divider shows only when a fan or mode section sits above
                // it.
                if (ltProgess == null) {
                    ltProgess = view.findViewById(R.id.lt_progess);
                    ltProgess.setVisibility(View.GONE);
                }
                if (waterList.size() > 0) {
                    textViewWater.setVisibility(View.VISIBLE);
                    if (cleanWaterLinearLayout == null) {
                        cleanWaterLinearLayout = view.findViewById(R.id.ll_clean_water);
                        cleanWaterLinearLayout.setVisibility(View.VISIBLE);
                    }
                    if (cleanWaterView == null && (fanList.size() > 0 && isShowFan || modeList.size() > 0 && isShowMode)) {
                        cleanWaterView = view.findViewById(R.id.view_water);
                        cleanWaterView.setVisibility(View.VISIBLE);
                    }

                    if (waterAdapter == null) {
                        waterAdapter = new FunDialogAdapter(this, waterList);
                    }

                    if (waterModeRecyclerView == null) {
                        waterModeRecyclerView = view.findViewById(R.id.ry_clean_water);
                        waterModeRecyclerView.setVisibility(View.VISIBLE);
                        waterModeRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                        waterModeRecyclerView.setAdapter(waterAdapter);
                    }


                    waterAdapter.setSaveSelectClick(new FunDialogAdapter.onSaveSelectClickListener() {
                        @Override
                        public void onSaveSelectClick(int position) {
                            if (mImagCleanSet.isSelected()) {
                                // A water option sends command 145 with its sign as the water
                                // value.
                                PlatformUtils.setWorkMode(controlBean, "145", "", "", waterList.get(position).getOrderSign());
                            }
                        }
                    });
                } else {
                    if (cleanWaterLinearLayout == null) {
                        cleanWaterLinearLayout = view.findViewById(R.id.ll_clean_water);
                        cleanWaterLinearLayout.setVisibility(View.GONE);
                    }
                }


            }
        }


    }


    /**
     * 选择对应的模式
     */
    private void selectModelImage(String cleanModule) {
        // Marks the reported mode in its adapter; nothing happens when the section is not in use.
        if (modeAdapter != null && cleanModule != null && modeList.size() > 0 && isShowMode) {
            modeAdapter.setDate(cleanModule);

        }
    }

    private void selectMopImage(String mopModule) {
        if (mopAdapter != null && mopModule != null && mopList.size() > 0 && isShowMop) {
            mopAdapter.setDate(mopModule);
        }

    }

    /**
     * Applies a reported water level to whichever control is in use. The slider branch acts only
     * after the popup has been opened once, because tv_percent is assigned there, and it uses the
     * same mapping as showCleanSetDialog.
     */
    private void selectWaterImage(String waterModule) {
        if (isShowWater) {//如果运行界面显示水箱按钮才会设置滑块和列表
            if (isWatertankSlide) {//是否是滑块设置水箱

                if (tv_percent != null) {
                    int waterTankNum = Integer.parseInt(waterModule);
                    if (waterTankNum == 255) {
                        tv_percent.setText("");
                        seek_bar.setProgress(0);
                    } else {
                        YRLog.e("水箱设置上报的水位waterTankNum=", waterTankNum + "");
                        waterProgress = waterMin - waterTankNum + 1;
                        YRLog.e("水箱waterProgress=", waterProgress + "");
                        int tvPrcent = waterProgress + waterMax - 1;
                        YRLog.e("水箱tv_percent要显示的数值=", tvPrcent + "");
                        tv_percent.setText(tvPrcent + "");
                        tv_percent.setVisibility(View.INVISIBLE);
                        if (seek_bar == null || waterProgress < 0) {

                        } else {
                            seek_bar.setProgress(waterProgress);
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

    private void selectFanImage(String fanModule) {
        if (fanAdapter != null && fanModule != null && fanList.size() > 0 && isShowFan) {
            fanAdapter.setDate(fanModule);
        }
    }


    /**
     * 获取机器人当前状态
     */
    private void getRobotState() {
        // Transit 98 asks the robot for its current state. The reply stores the mode, water and
        // fan values for the popup and, when it carries a work state, applies battery and state
        // through setBattery.
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setTransitCmd("98");
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> message) {
                if (message.getValue().getWorkMode() != null) {
                    cleanModule = message.getValue().getWorkMode();
                }
                if (message.getValue().getWaterTank() != null) {
                    waterModule = message.getValue().getWaterTank();
                }
                if (message.getValue().getFan() != null) {
                    fanModule = message.getValue().getFan();
                }
                if (message.getValue().getWorkState() != null && !message.getValue().getWorkState().equals("")) {
                    //获取电池电量
                    robotState = message.getValue().getWorkState();
                    setBattery(message.getValue().getBattery(), robotState);
                }

            }

            @Override
            public void onError(YRErrorCode errorCode) {

            }
        });
    }


    /**
     * Listens for the device-name broadcast and needs a non-null extra. An empty name falls back
     * to the robot model name.
     */
    private class UpdateBroadCastName extends BroadcastReceiver {//监听广播

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("deviceName") != null) {
                String deviceName = intent.getStringExtra("deviceName");
                if (deviceName.equals("")) {
                    if (robotInfo.getRobot().getRobotName() != null) {
                        tv_title.setText(robotInfo.getRobot().getRobotName());
                    } else {
                        tv_title.setText(deviceName);
                    }
                } else {
                    tv_title.setText(deviceName);
                }

            }

        }
    }

    /**
     * Applies a broadcast battery and state, but only for intents whose deviceId matches this
     * robot.
     */
    public class UpdateIMStateBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String deviceIdState = intent.getStringExtra("deviceId");
            String workState = intent.getStringExtra("workState");
            String battery = intent.getStringExtra("battery");
            if (deviceIdState != null && deviceIdState.equals(deviceId)) {
                setBattery(battery, workState);
            }

        }
    }


}
