/*
 * Live map screen for a laser robot, driven by IMSocket requests and push notices. On create it
 * reads the RobotInfo and the cached function list to decide which buttons exist and which command
 * signs they send, then asks for the robot state and the map list; a runnable polls the current
 * map every 5 seconds while the robot is working. mapMode chooses how a clean starts (whole map,
 * rooms, zones, spot). editMode, when it is not EDIT_NONE, takes over for no-go zone and room
 * editing; together they drive showMapChild and decide which draggable WipeForbiddenView boxes
 * exist. Map data is kept in map pixels and turned into view pixels with coefX and coefY, which
 * exist only after the view is measured and a map has been drawn, so boxes cannot be created
 * before that. onReceive turns push notices into state, battery, cleaning setting and relocation
 * updates and can trigger a map reload.
 */
package com.dalritro.blap.module.laser.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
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
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.HttpResult;
import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.EditTextDialog;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.listener.CoordinateListener;
import com.dalritro.blap.listener.MoveChangedListener;
import com.dalritro.blap.listener.TouchEventSelectListener;
import com.dalritro.blap.listener.ViewOnMeasureListener;
import com.dalritro.blap.module.adddevice.api.DeviceConnectApi;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ImValus;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.devicecontrol.activity.CameraActivity;
import com.dalritro.blap.module.devicecontrol.activity.MyControlActivity;
import com.dalritro.blap.module.devicecontrol.bean.ClearDialogBean;
import com.dalritro.blap.module.deviceinfor.activity.EditingLaserDemoActivity;
import com.dalritro.blap.module.deviceinfor.activity.NewEditingMapLaserActivity;
import com.dalritro.blap.module.deviceinfor.bean.AreaFloat;
import com.dalritro.blap.module.deviceinfor.bean.MapArea;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.deviceinfor.bean.RegionMapBean;
import com.dalritro.blap.module.deviceinfor.bean.RegionMapDate;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.deviceinfor.bean.VoiceExtparm;
import com.dalritro.blap.module.deviceinfor.utils.DeviceStatusNotifyReq;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.imsocket.bean.ImEditMapBean;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.laser.adapter.FunDialogAdapter;
import com.dalritro.blap.module.laser.bean.LaserRequestValue;
import com.dalritro.blap.module.laser.bean.PointArea;
import com.dalritro.blap.module.laser.bean.RegionNameBean;
import com.dalritro.blap.module.laser.bean.VirtualWallBean;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.module.main.activity.MainActivity;
import com.dalritro.blap.receiver.NetworkStatusReceiver;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BlMapUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.PlatformUtils;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.LaserMapView;
import com.dalritro.blap.widget.WipeForbiddenView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 激光机器实时地图：区域地图、状态电量、清扫（全图 / 选区 / 划区 / 定点）、禁区 虚拟墙 禁拖区、
 * 区域分割合并命名、重定位提示、地图设置（地图编辑列表）
 */
public class MapLaserRegionActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, YRPushManager.NoticeListening, EasyPermissions.PermissionCallbacks {

    private static final String TAG = "MapLaserRegionActivity";
    //清扫方式
    private static final int MAP_MODE_MAX = 0;//全图
    private static final int MAP_MODE_SELECT = 1;//选区
    private static final int MAP_MODE_CUSTOM = 2;//划区
    private static final int MAP_MODE_LOCATION = 3;//定点
    //地图编辑
    private static final int EDIT_NONE = 0;
    private static final int EDIT_FORBIDDEN = 1;//禁区 虚拟墙 禁拖区
    private static final int EDIT_PARTITION = 2;//区域编辑
    private static final int EDIT_SPLIT = 3;//分割
    private static final int EDIT_MERGE = 4;//合并
    //地图上可拖动的框
    private static final String BOX_FORBIDDEN = "forbidden";
    private static final String BOX_WIPE = "wipe";
    private static final String BOX_WALL = "wall";
    private static final String BOX_CLEAN = "clean";
    private static final String BOX_POINT = "point";
    private static final String BOX_SPLIT = "split";

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.tv_logo)
    TextView tvLogo;
    @BindView(R.id.image_move)
    ImageView imageMove;
    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.rl_right_menu)
    LinearLayout rlRightMenu;
    @BindView(R.id.tv_electricity)
    TextView tvElectricity;
    @BindView(R.id.tv_device_state)
    TextView tvDeviceState;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.rl_precincts)
    RelativeLayout rlPrecincts;
    @BindView(R.id.tv_precincts)
    TextView tvPrecincts;
    @BindView(R.id.linear_start)
    LinearLayout linearStart;
    @BindView(R.id.image_robot_start)
    ImageView mImagRobotStart;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.linear_pause)
    LinearLayout linearPause;
    @BindView(R.id.image_robot_pause)
    ImageView mImagRobotPause;
    @BindView(R.id.tv_pause)
    TextView tvPause;
    @BindView(R.id.linear_recharge)
    LinearLayout linearRecharge;
    @BindView(R.id.image_robot_recharge)
    ImageView mImagRobotRecharge;
    @BindView(R.id.tv_recharge)
    TextView tvCharge;
    @BindView(R.id.tv_forbidden)
    TextView tvForbidden;
    @BindView(R.id.text_network)
    TextView textNetwork;
    @BindView(R.id.image_delet)
    ImageView imageDelet;
    @BindView(R.id.rl_network_error)
    RelativeLayout rlNetworkError;
    @BindView(R.id.view_map_Laser)
    LaserMapView viewMapLaser;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_clean_the_area)
    TextView tvCleanTheArea;
    @BindView(R.id.tv_map_set)
    TextView tvMapSet;
    @BindView(R.id.linear_clean_set)
    LinearLayout linearCleanSet;
    @BindView(R.id.tv_clean_set)
    TextView tvCleanSet;
    @BindView(R.id.image_clean_set)
    ImageView mImagCleanSet;
    @BindView(R.id.ll_map_max)
    LinearLayout llMapMax;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.ll_map_control)
    LinearLayout llMapControl;
    @BindView(R.id.ll_map_set)
    LinearLayout llMapSet;
    @BindView(R.id.tv_map_location)
    TextView tvMapLocation;
    @BindView(R.id.rl_map_location)
    RelativeLayout rlMapLocation;
    @BindView(R.id.view_line_control)
    ImageView viewLineControl;
    @BindView(R.id.rl_add_region)
    RelativeLayout rlAddRegion;
    @BindView(R.id.tv_add_region)
    TextView tvAddRegion;
    @BindView(R.id.rl_clean_number)
    RelativeLayout rlCleanNumber;
    @BindView(R.id.tv_clean_number)
    TextView tvCleanNumber;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_split_line)
    TextView tvSplitLine;
    @BindView(R.id.ll_map_cut)
    LinearLayout llMapCut;
    @BindView(R.id.tv_merge)
    TextView tvMerge;
    @BindView(R.id.tv_cancel_forbidden)
    TextView tvCancelForbidden;
    @BindView(R.id.tv_forbidden_save)
    TextView tvForbiddenSave;
    @BindView(R.id.ll_map_forbidden)
    LinearLayout llMapForbidden;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_forbidden_line)
    TextView tvForbiddenLine;
    @BindView(R.id.tv_wipe_forbidden)
    TextView tvWipeForbidden;
    @BindView(R.id.tv_partition_merge)
    TextView tvPartitionMerge;
    @BindView(R.id.tv_partition_split)
    TextView tvPartitionSplit;
    @BindView(R.id.ll_map_partition)
    LinearLayout llMapPartition;
    @BindView(R.id.tv_cancel_1)
    TextView tvCancel1;
    @BindView(R.id.ll_map_merge)
    LinearLayout llMapMerge;
    @BindView(R.id.tv_map_select_tip)
    ImageView tvMapSelectTip;
    @BindView(R.id.ll_map_select)
    LinearLayout llMapSelect;
    @BindView(R.id.tv_map_max_tip)
    ImageView tvMapMaxTip;
    @BindView(R.id.tv_map_custom_tip)
    ImageView tvMapCustomTip;
    @BindView(R.id.ll_map_custom)
    LinearLayout llMapCustom;
    @BindView(R.id.tv_state_tip)
    TextView tvStateTip;
    @BindView(R.id.tv_map_select)
    TextView tvMapSelect;
    @BindView(R.id.tv_map_max)
    TextView tvMapMax;
    @BindView(R.id.tv_map_custom)
    TextView tvMapCustom;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_item_tip)
    TextView tvItemTip;
    @BindView(R.id.ll_state)
    LinearLayout llState;
    @BindView(R.id.img_electricity)
    ImageView imgElectricity;
    @BindView(R.id.ll_electricity)
    LinearLayout llElectricity;
    @BindView(R.id.img_electricity_src)
    ImageView imgElectricitySrc;
    @BindView(R.id.tv_re_split)
    TextView tvReSplit;
    @BindView(R.id.tv_partition_give_name)
    TextView tvPartitionGiveName;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.iv_progess)
    ImageView iv_progess;
    @BindView(R.id.lt_relocation_map)
    LinearLayout ltRelocationMap;
    @BindView(R.id.tv_relocation_hint)
    TextView tvRelocationHint;
    @BindView(R.id.tv_restore)
    TextView tvRestore;
    @BindView(R.id.iv_relocation_close)
    ImageView mImagRelocationClose;

    private RobotInfo robotInfo;
    private String deviceId = "";
    /**
     * Raw work state code from the robot; initWorkState looks it up against the orderSign of each
     * WorkState entry.
     */
    private String robotState;
    /**
     * Function sign of the current state, such as "work", "charging" or "offline". Button checks
     * across the class compare against these names, and no state at all counts as "offline".
     */
    private String workStateSign = "standby";
    /**
     * Addressing data for this robot, attached to every IMSocket request sent from this screen.
     */
    private ImMessage.ControlBean controlBean;
    private Gson mGson = new Gson();
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True while the robot is cleaning or returning to charge; mapRunnable only fetches the map
     * while it is set.
     */
    private boolean isStartRunnable;
    private Disposable mDisposable, mEditMapDisposable, mSelectBoxDisposable, mNetworkToastDisposable;
    private NetworkStatusReceiver networkChangeReceiver;
    private SelectDialog mSelectDialog;
    private SelectDialog mPermissionsDialog;
    private EditTextDialog editTextDialog;
    private LoadDialog loadDialog;
    private boolean isPi;

    //功能列表
    private List<GoodFunDate> goodFunDateList = new ArrayList<>();
    private List<WorkState> workStateList = new ArrayList<>();
    private String funSigns = "";
    private String funStart = "", funStop = "", funCharge = "";
    private String directionLeft = "", directionRight = "", directionUp = "", directionDown = "", directionStop = "";
    private boolean isShowStart, isShowPause, isSupportMopMode;
    /**
     * Transit command for setState: 100 sends the start sign, 102 the stop sign with isStop, and
     * 104 the charge sign.
     */
    private int mode = 0;
    private int isStop = 0;

    //地图
    private BlMapUtils nativeJNI = new BlMapUtils();
    /**
     * Palette from UIUtils.intColor4, handed to BlMapUtils on every draw.
     */
    private int[] intColor4 = new int[8];
    /**
     * Sign of the map the robot is using; it stays empty until getRegionMapList finds one.
     * Polling, editing and every map command depend on it.
     */
    private String mapSign = "";
    /**
     * Last map payload. drawMap reads it, addBox takes its center point, and setEditMode turns its
     * zones and walls into boxes.
     */
    private ImEditMapBean imEditMapBean;
    /**
     * Kept between draws and only recreated when the map size changes.
     */
    private Bitmap mapBitmap;
    /**
     * Measured size of the map view; while it is 0, drawMap only sets isNeedDraw and returns.
     */
    private int viewWidth, viewHeight;
    /**
     * For example, a 1000-pixel map in a 900-pixel view gives 0.9. Both stay 0 until the first
     * full draw, and addBox does nothing while coefX is 0.
     */
    private float coefX, coefY;//地图像素 -> 控件像素
    /**
     * Set when a map arrived before the view was measured, so the measure listener draws it.
     */
    private boolean isNeedDraw;
    /**
     * Rooms of the current map, rebuilt on each draw; every entry holds its center and bounding
     * rect in view pixels.
     */
    private List<RegionNameBean> regionNameList = new ArrayList<>();
    /**
     * Room numbers in the order they were tapped. Split and rename need exactly one, merge needs
     * two, and room cleaning sends them all.
     */
    private List<String> selectRegionNums = new ArrayList<>();//选中的区域号
    /**
     * Set by the map's move listener and read and cleared on each touch up, so onMapTap only runs
     * for a gesture during which that listener fired.
     */
    private boolean isTap;
    /**
     * One of the MAP_MODE_* values; it changes only through setMapMode, which ignores calls while
     * editing.
     */
    private int mapMode = MAP_MODE_MAX;
    /**
     * One of the EDIT_* values; anything other than EDIT_NONE hides the clean controls and blocks
     * mode changes.
     */
    private int editMode = EDIT_NONE;
    /**
     * Either 1 or 2, toggled by the count button and sent as cleanNum with room and zone cleans.
     */
    private int cleanNum = 1;

    //可拖动的框
    private List<WipeForbiddenView> boxViews = new ArrayList<>();
    /**
     * boxViews holds every draggable box laid over the map; boxKinds tags each with one of the
     * BOX_* kinds so removeBoxes and getBoxAreas can pick them out.
     */
    private Map<WipeForbiddenView, String> boxKinds = new HashMap<>();//同一毫秒建的框 tsLong 相同，按框本身记
    private Map<WipeForbiddenView, Boolean> wallFlips = new HashMap<>();//虚拟墙从左下到右上
    /**
     * Current zoom and pan of the map view from its coordinate listener; syncBox copies them onto
     * every box so the boxes follow the map.
     */
    private float mapScale = 1f, mapDx, mapDy;

    //遥控
    private PopupWindow controlPopupWindow;
    /**
     * The four arrow views of the remote-control popup; onTouch tells them apart by their ids.
     */
    private ImageView viewLeft, viewRight, viewTop, viewBottom;
    /**
     * Repeats the held direction command; only one timer exists at a time, because
     * startInstruction stops the old one first.
     */
    private Timer timer;
    private TimerTask task;

    //清扫设置
    private PopupWindow cleanPopupWindow;
    /**
     * Options for the clean settings popup, collected once from the function list in initFunction.
     */
    private List<ClearDialogBean> modeList = new ArrayList<>();
    private List<ClearDialogBean> mopList = new ArrayList<>();
    private List<ClearDialogBean> fanList = new ArrayList<>();
    private List<ClearDialogBean> waterList = new ArrayList<>();
    private FunDialogAdapter modeAdapter, mopAdapter, fanAdapter, waterAdapter;
    private boolean isShowMode, isShowMop, isShowFan, isShowWater;
    private String cleanModule, mopModule, fanModule, waterModule;

    /**
     * Re-posts itself every 5 seconds for the life of the screen, and onDestroy removes it. The
     * map is only fetched while the robot is working and a map sign exists.
     */
    private Runnable mapRunnable = new Runnable() {
        @Override
        public void run() {
            if (isStartRunnable && !TextUtils.isEmpty(mapSign)) {
                getRegionMap(false);
            }
            handler.postDelayed(this, 5000);
        }
    };

    public static void launch(Context context, RobotInfo robotInfo) {
        Intent intent = new Intent(context, MapLaserRegionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("robotInfo", robotInfo);
        intent.putExtras(bundle);
        // NEW_TASK lets callers use a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_laser_region;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initMyView sends the first IM requests; pushes are subscribed afterwards, and onDestroy
        // removes that listener.
        initMyView();
        initNetWork();
        IMSocket.addNoticeLing(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //从地图编辑回来，当前地图可能已换
        getRegionMapList();
    }

    public void initMyView() {
        // Assumes launch supplied a RobotInfo; without one this line fails.
        robotInfo = (RobotInfo) getIntent().getExtras().getSerializable("robotInfo");
        deviceId = robotInfo.getDeviceId();
        robotState = robotInfo.getWorkState();
        String funDefine = robotInfo.getFunDefine() != null ? robotInfo.getFunDefine() : "";
        // The character at index 17 of funDefine must be "1" for mop modes to be offered; a
        // shorter or missing funDefine leaves them off.
        if (funDefine.length() >= 18 && funDefine.substring(17, 18).equals("1")) {
            isSupportMopMode = true;//是否支持抹布模式
        }
        controlBean = new ImMessage.ControlBean();
        controlBean.setDeviceIp(robotInfo.getDeviceIp());
        controlBean.setDevicePort(robotInfo.getDevicePort());
        controlBean.setAuthCode(robotInfo.getAuthCode());
        controlBean.setTargetId(deviceId);

        // The name falls back from the device name to the robot name, and otherwise stays blank.
        String deviceName = "";
        if (robotInfo.getDeviceName() != null && !robotInfo.getDeviceName().equals("")) {
            deviceName = robotInfo.getDeviceName();
        } else if (robotInfo.getRobot() != null && robotInfo.getRobot().getRobotName() != null) {
            deviceName = robotInfo.getRobot().getRobotName();
        }
        tvLogo.setText(deviceName);
        tvCamera.setText(getStringValue("CL_MAP_Video"));
        tvCleanSet.setText(getStringValue("CL_MAP_CleaningSettings"));
        tvMapSet.setText(getStringValue("CL_MAP_EditMap"));
        tvForbidden.setText(getStringValue("CL_MAP_NoGoZone"));
        tvForbiddenLine.setText(getStringValue("CL_MAP_VirtualWall"));
        tvWipeForbidden.setText(getStringValue("CL_MAP_NoMopZone"));
        tvForbiddenSave.setText(getStringValue("COM_Save"));
        tvCancelForbidden.setText(getStringValue("COM_Cancel"));
        tvCancel.setText(getStringValue("COM_Cancel"));
        tvCancel1.setText(getStringValue("COM_Cancel"));
        tvPrecincts.setText(getStringValue("CL_MAP_RoomEdit"));
        tvPartitionSplit.setText(getStringValue("CL_MAP_Split"));
        tvPartitionMerge.setText(getStringValue("CL_MAP_Merge"));
        tvPartitionGiveName.setText(getStringValue("CL_MAP_Rename"));
        tvSplitLine.setText(getStringValue("CL_MAP_Split"));
        tvReSplit.setText(getStringValue("CL_MAP_Reset"));
        tvMerge.setText(getStringValue("CL_MAP_Merge"));
        tvMapMax.setText(getStringValue("CL_MAP_WholeMap"));
        tvMapSelect.setText(getStringValue("CL_MAP_RoomClean"));
        tvMapCustom.setText(getStringValue("CL_MAP_ZoneClean"));
        tvMapLocation.setText(getStringValue("CL_MAP_SpotClean"));
        tvAddRegion.setText(getStringValue("CL_MAP_AddZone"));
        tvRelocationHint.setText(getStringValue("CL_MAP_RobotRelocationFailed"));
        tvRestore.setText(getStringValue("CL_MAP_Restore"));
        textNetwork.setText(getStringValue("COM_NetworkIsNotStable"));
        tvCleanNumber.setText("×" + cleanNum);
        // 70 * 255 / 100 is 178, so the error banner background is about 70% opaque.
        rlNetworkError.getBackground().setAlpha(70 * 255 / 100);

        // Only the value "0" hides battery or recharge; any other value, including null, leaves
        // the views as laid out.
        if (robotInfo.getRobot() != null && robotInfo.getRobot().getModules() != null) {
            if ("0".equals(robotInfo.getRobot().getModules().getSuportBattery())) {
                llElectricity.setVisibility(View.GONE);
            }
            if ("0".equals(robotInfo.getRobot().getModules().getSuportRecharge())) {
                linearRecharge.setVisibility(View.GONE);
            }
            if (robotInfo.getRobot().getModules().getCamera() != null && !robotInfo.getRobot().getModules().getCamera().equals("CA_NULL")) {
                tvCamera.setVisibility(View.VISIBLE);
            } else {
                tvCamera.setVisibility(View.GONE);
            }
        }
        intColor4 = UIUtils.intColor4(this);
        initFunction();
        // A robot with no reported state shows as offline; setBattery still runs, and the empty
        // state becomes code "0" there.
        if (robotState == null || robotState.equals("")) {
            workStateSign = "offline";
        }
        setBattery(robotInfo.getBattery(), robotState);
        // Sets the initial clean mode before any map exists; the whole-map mode adds no box, so
        // addBox's size checks are not reached.
        setMapMode(MAP_MODE_MAX);

        // If a map arrived before measurement, it is drawn now and recentred.
        viewMapLaser.setViewOnMeasureListener(new ViewOnMeasureListener() {
            @Override
            public void onListener(int mapWidthPixel, int mapHeightPixel) {
                viewWidth = mapWidthPixel;
                viewHeight = mapHeightPixel;
                if (isNeedDraw && imEditMapBean != null) {
                    drawMap(true);
                }
            }
        });
        // Each box is a separate view on top of the map, so every pan or zoom must be copied to
        // all of them.
        viewMapLaser.setCoordinateListener(new CoordinateListener() {
            @Override
            public void onListener(float dx, float dy, float scale) {
                mapDx = dx;
                mapDy = dy;
                mapScale = scale;
                for (WipeForbiddenView box : boxViews) {
                    syncBox(box);
                }
            }
        });
        viewMapLaser.setMoveChangedListener(new MoveChangedListener() {
            @Override
            public void onMoveChanged() {
                isTap = true;
            }
        });
        // The flag is read and then cleared, so every gesture starts with a fresh value.
        viewMapLaser.setTouchEventSelectListener(new TouchEventSelectListener() {
            @Override
            public void onTouchActionUp(boolean isCanSelect, float x, float y) {
                boolean tap = isTap;
                isTap = false;
                if (isCanSelect && tap) {
                    onMapTap(x, y);
                }
            }
        });

        //处理删除本地机器人
        mDisposable = RxBus.get().toFlowable(BoLoUtils.DELETE_MY_ROBOT)
                .subscribe(value -> {
                    // Finishes only when the robot was deleted while logged in.
                    if (value != null && value.equals("true")) {
                        if (DalriTroApplication.getLogin()) {
                            finish();
                        }
                    }
                }, Throwable::printStackTrace);
        //地图编辑后当前地图有变
        mEditMapDisposable = RxBus.get().toFlowable(BoLoUtils.MAP_EDITINGMAP_FINISH)
                .subscribe(value -> getRegionMapList(), Throwable::printStackTrace);
        //按下某个框：只有它显示删除和缩放按钮
        mSelectBoxDisposable = RxBus.get().toFlowable(BoLoUtils.MAP_VIEW_SELECT_WIPEFORBIDDEN)
                .subscribe(value -> {
                    if ("true".equals(value)) {//删除框与选中框是同一个事件名
                        removeDeletedBoxes();
                        return;
                    }
                    for (WipeForbiddenView box : boxViews) {
                        // value is the box's timestamp. The matching box gets setForSelect(false),
                        // the state addBox gives a new box, and every other box gets true.
                        box.setForSelect(!box.getCurrentTimeMillis().equals(value));
                    }
                }, Throwable::printStackTrace);

        // The state and map list requests go out together, and their replies can come back in
        // either order.
        getRobotState();
        getRegionMapList();
        // The first poll runs 5 seconds after start.
        handler.postDelayed(mapRunnable, 5000);
    }

    /**
     * 初始化功能列表
     */
    public void initFunction() {
        // The field is replaced by the cache. With no cache it becomes null and the method returns
        // before setting any flags or hiding any buttons.
        goodFunDateList = CacheManager.getInstance().getGoodFunDateList();
        if (goodFunDateList == null) {
            return;
        }
        for (GoodFunDate goodFunDate : goodFunDateList) {
            if (goodFunDate.getFunSign() == null) {
                continue;
            }
            // funSigns becomes "a||b||..."; the delimiter in the contains checks below stops a
            // sign from matching a longer sign that starts with it.
            funSigns += goodFunDate.getFunSign() + "||";
            switch (goodFunDate.getFunSign()) {
                case "d_up":
                    // Each direction keeps the last non-null orderSign of its options, or "" when
                    // there are none.
                    directionUp = lastOrderSign(goodFunDate);
                    break;
                case "d_down":
                    directionDown = lastOrderSign(goodFunDate);
                    break;
                case "d_left":
                    directionLeft = lastOrderSign(goodFunDate);
                    break;
                case "d_right":
                    directionRight = lastOrderSign(goodFunDate);
                    break;
                case "d_stop":
                    directionStop = lastOrderSign(goodFunDate);
                    break;
                case "start":
                    isShowStart = true;
                    funStart = lastOrderSign(goodFunDate);
                    setOrderName(goodFunDate, tvStart);
                    break;
                case "stop":
                    funStop = lastOrderSign(goodFunDate);
                    break;
                case "pause":
                    isShowPause = true;
                    setOrderName(goodFunDate, tvPause);
                    break;
                case "charge":
                    funCharge = lastOrderSign(goodFunDate);
                    setOrderName(goodFunDate, tvCharge);
                    break;
                case "mode":
                    isShowMode = true;
                    addClearDialogBeans(goodFunDate, modeList);
                    break;
                case "mopmode":
                    // The options are collected even when funDefine disallows mop modes; only
                    // isShowMop decides whether they appear.
                    isShowMop = isSupportMopMode;
                    addClearDialogBeans(goodFunDate, mopList);
                    break;
                case "fan":
                    isShowFan = true;
                    addClearDialogBeans(goodFunDate, fanList);
                    break;
                case "watertank":
                    isShowWater = true;
                    addClearDialogBeans(goodFunDate, waterList);
                    break;
                // Each state sign becomes a WorkState that initWorkState later matches against the
                // robot's state code.
                case "offline":
                case "work":
                case "standby":
                case "finish":
                case "recharge":
                case "charging":
                case "finishedcharging":
                case "fault":
                case "lowbattery":
                case "upgrading":
                case "updatesuccessed":
                case "upgradeunsuccessful":
                case "online":
                case "bprecharge":
                case "bpcharging":
                case "directcharging":
                    initWorkStateDate(goodFunDate);
                    break;
            }
        }
        // The clean settings button is hidden only when there is no setclean_fun and none of the
        // four option lists is offered.
        if (!funSigns.contains("setclean_fun||") && !isShowMode && !isShowMop && !isShowFan && !isShowWater) {
            linearCleanSet.setVisibility(View.GONE);
        }
        if (!funSigns.contains("direction||")) {
            imageMove.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the last non-null orderSign among the options; no model list gives "".
     */
    private String lastOrderSign(GoodFunDate goodFunDate) {
        String sign = "";
        if (goodFunDate.getModel() != null) {
            for (GoodFunDate.Model modelFun : goodFunDate.getModel()) {
                if (modelFun.getOrderSign() != null) {
                    sign = modelFun.getOrderSign();
                }
            }
        }
        return sign;
    }

    /**
     * The last non-null name wins, so a list with several names shows only the last.
     */
    private void setOrderName(GoodFunDate goodFunDate, TextView textView) {
        if (goodFunDate.getModel() != null) {
            for (GoodFunDate.Model modelFun : goodFunDate.getModel()) {
                if (modelFun.getOrderName() != null) {
                    textView.setText(modelFun.getOrderName());
                }
            }
        }
    }

    /**
     * Every option is added, even one with a null sign; its icon and name are set only when
     * present.
     */
    private void addClearDialogBeans(GoodFunDate goodFunDate, List<ClearDialogBean> list) {
        if (goodFunDate.getModel() != null) {
            for (GoodFunDate.Model modelFun : goodFunDate.getModel()) {
                ClearDialogBean clearDialogBean = new ClearDialogBean();
                clearDialogBean.setOrderSign(modelFun.getOrderSign());
                if (modelFun.getOrderIcon() != null) {
                    clearDialogBean.setOrderIcon(modelFun.getOrderIcon());
                }
                if (modelFun.getOrderName() != null) {
                    clearDialogBean.setOrderName(modelFun.getOrderName());
                }
                list.add(clearDialogBean);
            }
        }
    }

    /**
     * The WorkState takes the function's last non-null orderSign and last non-null name, so the
     * code it matches and the label it shows come from the same list.
     */
    public void initWorkStateDate(GoodFunDate goodFunDate) {
        WorkState workState = new WorkState();
        workState.setFunName(goodFunDate.getFunName());
        workState.setFunSign(goodFunDate.getFunSign());
        workState.setOrderSign(lastOrderSign(goodFunDate));
        if (goodFunDate.getModel() != null) {
            for (GoodFunDate.Model modelFun : goodFunDate.getModel()) {
                if (modelFun.getOrderName() != null) {
                    workState.setOrderName(modelFun.getOrderName());
                }
            }
        }
        workStateList.add(workState);
    }

    /**
     * 设置电量和工作状态
     */
    public void setBattery(String battery, String workState) {
        if (battery != null && !battery.equals("")) {
            Drawable drawable;
            // A value that is not a number throws here. Examples: 20 gives device_tld, 35 gives
            // device_four, and 81 gives device_ten.
            int batteryLevel = Integer.parseInt(battery);
            if (batteryLevel <= 20) {
                drawable = getResources().getDrawable(R.drawable.device_tld);
            } else if (batteryLevel <= 40) {
                drawable = getResources().getDrawable(R.drawable.device_four);
            } else if (batteryLevel <= 60) {
                drawable = getResources().getDrawable(R.drawable.device_six);
            } else if (batteryLevel <= 80) {
                drawable = getResources().getDrawable(R.drawable.device_eight);
            } else {
                drawable = getResources().getDrawable(R.drawable.device_ten);
            }
            imgElectricity.setImageDrawable(drawable);
            tvElectricity.setText(battery + "%");
        }
        if (workState == null || workState.equals("")) {
            // An empty state is looked up as code "0", like any other code.
            workState = "0";
        }
        initWorkState(workState);
    }

    /**
     * 按工作状态显示按钮
     */
    public void initWorkState(String state) {
        // The first WorkState whose orderSign equals the code wins; an unknown code leaves
        // workStateSign and all views unchanged.
        for (WorkState workState : workStateList) {
            if (workState.getOrderSign() == null || !workState.getOrderSign().equals(state)) {
                continue;
            }
            workStateSign = workState.getFunSign();
            tvDeviceState.setText(workState.getOrderName());
            // Cleaning or returning counts as working: pause replaces start, and the 5-second map
            // poll is switched on.
            boolean isWorking = workStateSign.equals("work") || workStateSign.equals("recharge") || workStateSign.equals("bprecharge");
            boolean isCharging = workStateSign.equals("charging") || workStateSign.equals("bpcharging") || workStateSign.equals("finishedcharging") || workStateSign.equals("directcharging");
            boolean isUpgrade = workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful");
            isStartRunnable = isWorking;
            linearStart.setVisibility(isShowStart && !isWorking ? View.VISIBLE : View.GONE);
            linearPause.setVisibility(isShowPause && isWorking ? View.VISIBLE : View.GONE);
            // A selected start button means start is blocked; onClick only starts when it is not
            // selected.
            mImagRobotStart.setSelected(workStateSign.equals("offline") || isUpgrade);
            // Recharge is disabled while charging, upgrading or already returning; onClick checks
            // isEnabled.
            mImagRobotRecharge.setEnabled(!isCharging && !isUpgrade && !workStateSign.equals("recharge") && !workStateSign.equals("bprecharge"));
            //遥控：选中时不能用
            imageMove.setSelected(isWorking || isCharging || isUpgrade || workStateSign.equals("offline"));
            // Camera and clean settings use selected to mean usable, the opposite of start and
            // remote control, where selected means blocked.
            tvCamera.setSelected(!workStateSign.equals("offline"));
            mImagCleanSet.setSelected(!workStateSign.equals("offline") && !workStateSign.equals("recharge") && !workStateSign.equals("bprecharge")
                    && !workStateSign.equals("charging") && !workStateSign.equals("bpcharging") && !workStateSign.equals("lowbattery") && !isUpgrade);
            // GONE here means initMyView found no battery support, so it stays hidden whatever the
            // state.
            if (llElectricity.getVisibility() != View.GONE) {
                llElectricity.setVisibility(workStateSign.equals("offline") ? View.INVISIBLE : View.VISIBLE);
            }
            imgElectricitySrc.setVisibility(isCharging && !workStateSign.equals("finishedcharging") ? View.VISIBLE : View.GONE);
            if (workStateSign.equals("fault") || workStateSign.equals("lowbattery") || isUpgrade) {
                tvDeviceState.setTextColor(getResources().getColor(R.color.tv_red));
            } else {
                tvDeviceState.setTextColor(getResources().getColor(R.color.gray_word));
            }
            break;
        }
    }

    @Override
    @OnClick({R.id.image_back, R.id.image_move, R.id.tv_camera, R.id.rl_precincts, R.id.image_robot_start, R.id.image_robot_pause,
            R.id.image_robot_recharge, R.id.tv_forbidden, R.id.image_delet, R.id.tv_map_set, R.id.image_clean_set, R.id.ll_map_max,
            R.id.tv_map_location, R.id.rl_add_region, R.id.tv_clean_number, R.id.tv_cancel, R.id.tv_split_line, R.id.tv_merge,
            R.id.tv_cancel_forbidden, R.id.tv_forbidden_save, R.id.tv_forbidden_line, R.id.tv_wipe_forbidden, R.id.tv_partition_merge,
            R.id.tv_partition_split, R.id.tv_cancel_1, R.id.ll_map_select, R.id.ll_map_custom, R.id.tv_re_split,
            R.id.tv_partition_give_name, R.id.tv_restore, R.id.iv_relocation_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back://返回
                if (YouRenPreferences.getIsDestroyMain(MapLaserRegionActivity.this)) {
                    MainActivity.launch(MapLaserRegionActivity.this);
                }
                finish();
                break;
            case R.id.image_delet://关闭网络错误提示
                rlNetworkError.setVisibility(View.GONE);
                break;
            case R.id.image_move://遥控
                // Remote control is blocked whenever initWorkState has marked the button selected.
                if (!imageMove.isSelected()) {
                    showControlPopupWindow();
                }
                break;
            case R.id.tv_camera://相机
                if (tvCamera.isSelected()) {
                    getRobotInfoLantch();
                }
                break;
            case R.id.image_robot_start:
                if (isDeviceError()) {
                    deviveError(workStateSign);
                } else if (!mImagRobotStart.isSelected()) {
                    // This starts in the current map mode; startClean checks that rooms, zones or
                    // a spot are chosen.
                    startClean();
                }
                break;
            case R.id.image_robot_pause:
                if (isDeviceError()) {
                    deviveError(workStateSign);
                } else {
                    mode = 102;
                    isStop = 0;//0 是暂停  1是结束任务
                    setState();
                    // Clears the queued device status notices and stops the map poll at once,
                    // without waiting for a state push.
                    DeviceStatusNotifyReq.getIntance(this).cleanList();
                    isStartRunnable = false;
                }
                break;
            case R.id.image_robot_recharge:
                if (isDeviceError()) {
                    deviveError(workStateSign);
                } else if (mImagRobotRecharge.isEnabled()) {
                    // The poll is switched on so the map follows the robot on its way to the
                    // charger.
                    mode = 104;
                    setState();
                    isStartRunnable = true;
                }
                break;
            case R.id.image_clean_set://清扫设置
                if (mImagCleanSet.isSelected()) {
                    showCleanPopupWindow(mImagCleanSet);
                }
                break;
            case R.id.ll_map_max:
                setMapMode(MAP_MODE_MAX);
                break;
            case R.id.ll_map_select:
                setMapMode(MAP_MODE_SELECT);
                break;
            case R.id.ll_map_custom:
                setMapMode(MAP_MODE_CUSTOM);
                break;
            case R.id.tv_map_location:
                setMapMode(MAP_MODE_LOCATION);
                break;
            case R.id.rl_add_region://添加划区
                if (mapMode == MAP_MODE_CUSTOM) {
                    addBox(BOX_CLEAN, null);
                }
                break;
            case R.id.tv_clean_number://清扫次数
                // Toggles between 1 and 2, for example 1 becomes 2 and 2 becomes 1.
                cleanNum = cleanNum == 1 ? 2 : 1;
                tvCleanNumber.setText("×" + cleanNum);
                break;
            case R.id.tv_map_set://地图设置
                openEditMap();
                break;
            case R.id.tv_forbidden://禁区
                // The first tap enters no-go editing if canEditMap allows it; taps while already
                // editing add a new no-go box.
                if (editMode == EDIT_FORBIDDEN) {
                    addBox(BOX_FORBIDDEN, null);
                } else if (canEditMap()) {
                    setEditMode(EDIT_FORBIDDEN);
                }
                break;
            case R.id.tv_forbidden_line://虚拟墙
                // Wall and no-mop boxes are added without an editMode check; addBox only needs the
                // map measured and drawn.
                addBox(BOX_WALL, null);
                break;
            case R.id.tv_wipe_forbidden://禁拖区
                addBox(BOX_WIPE, null);
                break;
            case R.id.tv_cancel_forbidden:
                setEditMode(EDIT_NONE);
                break;
            case R.id.tv_forbidden_save:
                saveForbidden();
                break;
            case R.id.rl_precincts://区域编辑
                // Room editing needs at least one room and a state that canEditMap accepts.
                if (regionNameList.size() > 0 && canEditMap()) {
                    setEditMode(EDIT_PARTITION);
                }
                break;
            case R.id.tv_partition_split:
                if (selectRegionNums.size() == 1) {
                    setEditMode(EDIT_SPLIT);
                } else {
                    NotificationsUtil.newShow(this, getStringValue("CL_MAP_PleaseSelectARoom"));
                }
                break;
            case R.id.tv_partition_merge:
                setEditMode(EDIT_MERGE);
                break;
            case R.id.tv_partition_give_name:
                if (selectRegionNums.size() == 1) {
                    showRenameRegionDialog(selectRegionNums.get(0));
                } else {
                    NotificationsUtil.newShow(this, getStringValue("CL_MAP_PleaseSelectARoom"));
                }
                break;
            case R.id.tv_re_split://重新分割
                // Resetting puts a fresh split line back in the middle of the selected room.
                removeBoxes(BOX_SPLIT);
                addSplitBox();
                break;
            case R.id.tv_split_line://确认分割
                splitRegion();
                break;
            case R.id.tv_merge://确认合并
                mergeRegion();
                break;
            case R.id.tv_cancel:
                // Cancelling a split or merge returns to room editing, not to the clean view.
                setEditMode(EDIT_PARTITION);
                break;
            case R.id.tv_cancel_1:
                setEditMode(EDIT_NONE);
                break;
            case R.id.tv_restore://恢复地图（重新应用当前地图）
                restoreMap();
                break;
            case R.id.iv_relocation_close:
                ltRelocationMap.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Offline or any upgrade state counts as an error; deviveError picks the message from the same
     * sign.
     */
    private boolean isDeviceError() {
        return workStateSign.equals("offline") || workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful");
    }

    /**
     * 编辑地图：机器待机或充电时
     */
    private boolean canEditMap() {
        // Offline or upgrading gives a dialog and working gives a toast; with no map sign it
        // returns false without any message.
        if (isDeviceError()) {
            deviveError(workStateSign);
            return false;
        }
        if (workStateSign.equals("work") || workStateSign.equals("recharge") || workStateSign.equals("bprecharge")) {
            NotificationsUtil.newShow(this, getStringValue("CL_Map_PleaseLetRobotOperateUnderStandbyOrChargingStatus"));
            return false;
        }
        return !TextUtils.isEmpty(mapSign);
    }

    /**
     * 地图设置：打开地图编辑列表。本机已有地图列表缓存时用比较缓存的列表（只取有改动的地图）
     */
    private void openEditMap() {
        // A non-empty cached edit list for this device opens the comparing editor; otherwise the
        // plain map editor opens.
        if (YouRenPreferences.getEditiMapData(deviceId).size() > 0) {
            EditingLaserDemoActivity.launch(this, robotInfo, robotState);
        } else {
            NewEditingMapLaserActivity.launch(this, robotInfo, robotState);
        }
    }

    /**
     * 清扫方式：全图 / 选区 / 划区 / 定点
     */
    private void setMapMode(int newMode) {
        // Mode changes are ignored while editing; setEditMode(EDIT_NONE) calls this again to
        // restore the clean view.
        if (editMode != EDIT_NONE) {
            return;
        }
        mapMode = newMode;
        llMapMax.setSelected(mapMode == MAP_MODE_MAX);
        llMapSelect.setSelected(mapMode == MAP_MODE_SELECT);
        llMapCustom.setSelected(mapMode == MAP_MODE_CUSTOM);
        tvMapLocation.setSelected(mapMode == MAP_MODE_LOCATION);
        tvMapMaxTip.setVisibility(mapMode == MAP_MODE_MAX ? View.VISIBLE : View.INVISIBLE);
        tvMapSelectTip.setVisibility(mapMode == MAP_MODE_SELECT ? View.VISIBLE : View.INVISIBLE);
        tvMapCustomTip.setVisibility(mapMode == MAP_MODE_CUSTOM ? View.VISIBLE : View.INVISIBLE);
        rlAddRegion.setVisibility(mapMode == MAP_MODE_CUSTOM ? View.VISIBLE : View.GONE);
        rlCleanNumber.setVisibility(mapMode == MAP_MODE_SELECT || mapMode == MAP_MODE_CUSTOM ? View.VISIBLE : View.GONE);
        // Switching mode drops zone and spot boxes and the room selection; the new mode then adds
        // its own starting box.
        removeBoxes(BOX_CLEAN);
        removeBoxes(BOX_POINT);
        selectRegionNums.clear();
        if (mapMode == MAP_MODE_SELECT) {
            tvTip.setText(getStringValue("CL_MAP_PleaseSelectARoom"));
        } else if (mapMode == MAP_MODE_CUSTOM) {
            tvTip.setText(getStringValue("CL_MAP_DragTheZone"));
            // These starting boxes need a drawn map; before that addBox returns null and the mode
            // starts with no box.
            addBox(BOX_CLEAN, null);
        } else if (mapMode == MAP_MODE_LOCATION) {
            tvTip.setText(getStringValue("CL_MAP_DragTheZone"));
            addBox(BOX_POINT, null);
        } else {
            tvTip.setText("");
        }
        updateRegionSelect();
        showMapChild();
    }

    /**
     * 地图编辑：禁区 / 区域编辑 / 分割 / 合并
     */
    private void setEditMode(int newMode) {
        // Leaving editing, or going back to room editing, drops the split line and clears the room
        // selection.
        if (newMode == EDIT_NONE || newMode == EDIT_PARTITION) {
            removeBoxes(BOX_SPLIT);
        }
        if (newMode != EDIT_FORBIDDEN) {
            removeBoxes(BOX_FORBIDDEN);
            removeBoxes(BOX_WIPE);
            removeBoxes(BOX_WALL);
        }
        // Entering any edit mode from the clean view removes the zone and spot boxes.
        if (newMode != EDIT_NONE && editMode == EDIT_NONE) {
            removeBoxes(BOX_CLEAN);
            removeBoxes(BOX_POINT);
        }
        if (newMode == EDIT_NONE || newMode == EDIT_PARTITION) {
            selectRegionNums.clear();
        }
        // oldMode shows whether no-go editing is newly entered, so existing zones and walls become
        // boxes only once.
        int oldMode = editMode;
        editMode = newMode;
        llMapControl.setVisibility(editMode == EDIT_NONE ? View.VISIBLE : View.GONE);
        tvMapSet.setVisibility(editMode == EDIT_NONE ? View.VISIBLE : View.GONE);
        rlPrecincts.setVisibility(editMode == EDIT_NONE ? View.VISIBLE : View.GONE);
        llMapSet.setVisibility(editMode == EDIT_NONE || editMode == EDIT_FORBIDDEN ? View.VISIBLE : View.GONE);
        llMapForbidden.setVisibility(editMode == EDIT_FORBIDDEN ? View.VISIBLE : View.GONE);
        llMapPartition.setVisibility(editMode == EDIT_PARTITION ? View.VISIBLE : View.GONE);
        llMapCut.setVisibility(editMode == EDIT_SPLIT ? View.VISIBLE : View.GONE);
        llMapMerge.setVisibility(editMode == EDIT_MERGE ? View.VISIBLE : View.GONE);
        tvCancel.setVisibility(editMode == EDIT_SPLIT || editMode == EDIT_MERGE ? View.VISIBLE : View.GONE);
        // Existing no-go zones, no-mop zones and walls are turned into boxes using the current
        // coefficients, and the map stops drawing them in showMapChild.
        if (editMode == EDIT_FORBIDDEN && oldMode != EDIT_FORBIDDEN) {
            tvTip.setText(getStringValue("CL_MAP_DragTheZone"));
            //已有的禁区 禁拖区 虚拟墙都变成可拖动的框
            if (imEditMapBean != null) {
                if (imEditMapBean.getForbiddenArea() != null) {
                    for (MapArea mapArea : imEditMapBean.getForbiddenArea()) {
                        addBox(BOX_FORBIDDEN, toAreaFloat(mapArea.getArea()));
                    }
                }
                if (imEditMapBean.getMopForbiddenArea() != null) {
                    for (MapArea mapArea : imEditMapBean.getMopForbiddenArea()) {
                        addBox(BOX_WIPE, toAreaFloat(mapArea.getArea()));
                    }
                }
                if (imEditMapBean.getVirtualWall() != null) {
                    for (VirtualWallBean wall : imEditMapBean.getVirtualWall()) {
                        addWallBox(wall);
                    }
                }
            }
        } else if (editMode == EDIT_PARTITION || editMode == EDIT_SPLIT || editMode == EDIT_MERGE) {
            tvTip.setText(getStringValue("CL_MAP_PleaseSelectARoom"));
            if (editMode == EDIT_SPLIT) {
                addSplitBox();
            }
        } else if (editMode == EDIT_NONE) {
            // Leaving editing restores the clean mode, which redoes the tip, boxes, selection and
            // showMapChild, so the rest is skipped.
            setMapMode(mapMode);
            return;
        }
        updateRegionSelect();
        showMapChild();
    }

    /**
     * 地图上的显示：正在拖动编辑的那类区域不再由地图画
     */
    private void showMapChild() {
        // Zones being edited as boxes are not drawn by the map as well; partitions are hidden in
        // zone mode and the locator shows in spot mode.
        viewMapLaser.hideForbidden(editMode == EDIT_FORBIDDEN);
        viewMapLaser.hideWipeForbidden(editMode == EDIT_FORBIDDEN);
        viewMapLaser.hidePartition(mapMode == MAP_MODE_CUSTOM && editMode == EDIT_NONE);
        viewMapLaser.setCloseLocation(mapMode == MAP_MODE_LOCATION && editMode == EDIT_NONE);
        // Rooms respond to taps in room-clean mode and in the three room-editing modes; onMapTap
        // checks the same modes.
        viewMapLaser.setRoomIsCanClick((mapMode == MAP_MODE_SELECT && editMode == EDIT_NONE) || editMode == EDIT_PARTITION || editMode == EDIT_SPLIT || editMode == EDIT_MERGE);
        viewMapLaser.invalidate();
    }

    /**
     * 点击地图：选中 / 取消选中区域
     *
     * @param x 控件坐标除以缩放比例
     */
    private void onMapTap(float x, float y) {
        // Only room-clean mode allows several rooms at once; the editing modes keep one or two.
        boolean isMulti = mapMode == MAP_MODE_SELECT && editMode == EDIT_NONE;
        if (!isMulti && editMode != EDIT_PARTITION && editMode != EDIT_MERGE && editMode != EDIT_SPLIT) {
            return;
        }
        float scale = viewMapLaser.getScale();
        // Undoes the zoom around the view center and the pan. Example: viewWidth 800, scale 2, dx
        // 0, and a touch at the center gives x = 200, so px = 200 - 200 + 400 = 400, the center
        // again.
        float px = x - viewWidth / (2 * scale) + viewWidth / 2f - viewMapLaser.getDx();
        float py = y - viewHeight / (2 * scale) + viewHeight / 2f - viewMapLaser.getDy();
        RegionNameBean room = findRegion(px, py);
        if (room == null) {
            return;
        }
        String regionNum = room.getRegionNum();
        // Tapping a selected room always deselects it, in every mode.
        if (selectRegionNums.contains(regionNum)) {
            selectRegionNums.remove(regionNum);
        } else if (isMulti) {
            selectRegionNums.add(regionNum);
        } else if (editMode == EDIT_MERGE) {
            // Merge keeps the last two rooms tapped: with A and B selected, tapping C leaves B and
            // C.
            if (selectRegionNums.size() >= 2) {
                selectRegionNums.remove(0);
            }
            selectRegionNums.add(regionNum);
        } else {
            // Room editing and split keep a single room; in split mode the split line moves to the
            // newly tapped room.
            selectRegionNums.clear();
            selectRegionNums.add(regionNum);
            if (editMode == EDIT_SPLIT) {
                removeBoxes(BOX_SPLIT);
                addSplitBox();
            }
        }
        updateRegionSelect();
    }

    /**
     * 点中的区域：先看区域名标签，再看区域外接矩形（取最小的）
     */
    private RegionNameBean findRegion(float px, float py) {
        float scale = viewMapLaser.getScale();
        RegionNameBean found = null;
        float foundSize = Float.MAX_VALUE;
        for (RegionNameBean room : regionNameList) {
            // A label hit box of about 40 by 15 view pixels on each side, divided by the zoom,
            // takes priority; at scale 2 that is 20 by 7.5. The first label hit returns at once.
            if (Math.abs(px - room.getCx()) < 40 / scale && Math.abs(py - room.getCy()) < 15 / scale) {
                return room;
            }
            // Rooms whose rect has no width are skipped. The smallest rect containing the point
            // wins, so a room lying inside another room's bounding box can still be picked.
            if (room.getR() > room.getL() && px >= room.getL() && px <= room.getR() && py >= room.getT() && py <= room.getB()) {
                float size = (room.getR() - room.getL()) * (room.getB() - room.getT());
                if (size < foundSize) {
                    found = room;
                    foundSize = size;
                }
            }
        }
        return found;
    }

    private void updateRegionSelect() {
        List<String> names = new ArrayList<>();
        for (RegionNameBean room : regionNameList) {
            // Each room is marked from the number list and the selected names are listed in map
            // order, not tap order.
            room.setSelect(selectRegionNums.contains(room.getRegionNum()));
            if (room.isSelect()) {
                names.add(room.getRegionName());
            }
        }
        tvItemTip.setText(TextUtils.join(", ", names));//选中的区域
        viewMapLaser.invalidate();
    }

    /**
     * 开始清扫
     */
    private void startClean() {
        // A whole-map clean uses transit command 100; the other modes send an opCmd request
        // through IMSocket.
        if (mapMode == MAP_MODE_MAX) {
            mode = 100;
            setState();
            isStartRunnable = true;
            return;
        }
        LaserRequestValue requestValue = new LaserRequestValue();
        if (mapMode == MAP_MODE_SELECT) {
            if (selectRegionNums.size() == 0) {
                NotificationsUtil.newShow(this, getStringValue("CL_MAP_PleaseSelectARoom"));
                return;
            }
            requestValue.setOpCmd("regionClean");
            // For example, rooms "2" and "5" are sent as "2,5", in tap order.
            requestValue.setRegionClean(TextUtils.join(",", selectRegionNums));
            requestValue.setCleanNum(cleanNum + "");
        } else if (mapMode == MAP_MODE_CUSTOM) {
            List<MapArea> cleanAreas = getBoxAreas(BOX_CLEAN);
            if (cleanAreas.size() == 0) {
                NotificationsUtil.newShow(this, getStringValue("CL_MAP_PleaseAddAZone"));
                return;
            }
            requestValue.setOpCmd("zoneClean");
            requestValue.setCleanArea(cleanAreas);
            requestValue.setCleanNum(cleanNum + "");
        } else {
            List<MapArea> points = getBoxAreas(BOX_POINT);
            if (points.size() == 0) {
                NotificationsUtil.newShow(this, getStringValue("CL_MAP_PleaseAddAZone"));
                return;
            }
            PointArea pointArea = new PointArea();
            // Only the first point box is used for a spot clean.
            pointArea.setArea(points.get(0).getArea());
            requestValue.setOpCmd("spotClean");
            requestValue.setPointArea(pointArea);
        }
        requestValue.setMapSign(mapSign);
        IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> message) {
                if (ActivityUtils.isActivityDestroy(MapLaserRegionActivity.this)) {
                    return;
                }
                // On success the poll is switched on, the zone and spot boxes are removed, and the
                // map is reloaded to show the task.
                isStartRunnable = true;
                removeBoxes(BOX_CLEAN);
                removeBoxes(BOX_POINT);
                showMapChild();
                getRegionMap(false);
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                if (!ActivityUtils.isActivityDestroy(MapLaserRegionActivity.this)) {
                    NotificationsUtil.newShow(MapLaserRegionActivity.this, getStringValue("COM_OperateFailed"));
                }
            }
        });
    }

    public void setState() {
        ImRequestValue imRequestValue = new ImRequestValue();
        // The replies are ignored; the resulting state changes arrive later through push notices.
        imRequestValue.setTransitCmd(mode + "");
        if (mode == 100) {
            imRequestValue.setStart(funStart);
        } else if (mode == 102) {
            imRequestValue.setStop(funStop);
            imRequestValue.setIsStop(isStop + "");
        } else if (mode == 104) {
            imRequestValue.setCharge(funCharge);
        }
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
     * 获取机器人当前状态
     */
    private void getRobotState() {
        // Command "98" asks for the current state; the reply carries the cleaning settings, area
        // and time, track, battery and work state.
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setTransitCmd("98");
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> message) {
                if (ActivityUtils.isActivityDestroy(MapLaserRegionActivity.this) || message.getValue() == null) {
                    return;
                }
                MapDetailInfo info = message.getValue();
                cleanModule = info.getWorkMode();
                waterModule = info.getWaterTank();
                fanModule = info.getFan();
                mopModule = info.getMopMode();
                setAreaTime(info.getClearArea(), info.getClearTime());
                setTrack(info.getTrack());
                // An empty work state keeps the previous state, and the battery is then not
                // updated either.
                if (info.getWorkState() != null && !info.getWorkState().equals("")) {
                    robotState = info.getWorkState();
                    setBattery(info.getBattery(), robotState);
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {

            }
        });
    }

    private void setAreaTime(String clearArea, String clearTime) {
        if (clearArea != null && !clearArea.equals("")) {
            tvArea.setText(clearArea);
        }
        if (clearTime != null && !clearTime.equals("")) {
            // A time that is not a number is logged and leaves the field unchanged.
            try {
                tvStartTime.setText(DateUtils.toMinute(Long.parseLong(clearTime)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取地图列表，找到当前使用的地图
     */
    private void getRegionMapList() {
        ImRequestValue requestValue = new ImRequestValue();
        requestValue.setOpCmd("getRegionMapList");
        IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<RegionMapDate>>() {
            @Override
            public void onSuccess(ImMessage<RegionMapDate> response) {
                if (ActivityUtils.isActivityDestroy(MapLaserRegionActivity.this)) {
                    return;
                }
                String useSign = "";
                if (response.getValue() != null && response.getValue().getRegionMapList() != null) {
                    for (RegionMapBean bean : response.getValue().getRegionMapList()) {
                        // The last map whose isUseMap is "1" wins. If none is found, mapSign stays
                        // empty, which stops polling and map actions.
                        if ("1".equals(bean.getIsUseMap())) {
                            useSign = bean.getMapSign();
                        }
                    }
                }
                mapSign = useSign;
                if (TextUtils.isEmpty(mapSign)) {
                    progressbar.setVisibility(View.GONE);
                    tvStateTip.setText(getStringValue("COM_NoRecord"));
                } else {
                    // Recentres the map, since the map in use may have changed.
                    getRegionMap(true);
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                if (!ActivityUtils.isActivityDestroy(MapLaserRegionActivity.this)) {
                    progressbar.setVisibility(View.GONE);
                    tvStateTip.setText(getStringValue("COM_ServerErrorPleaseTryAgainLater"));
                }
            }
        });
    }

    /**
     * 获取当前地图
     *
     * @param forceReset 地图位置和缩放重新居中
     */
    private void getRegionMap(final boolean forceReset) {
        ImRequestValue requestValue = new ImRequestValue();
        requestValue.setOpCmd("getRegionMap");
        requestValue.setMapSign(mapSign);
        IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImEditMapBean>>() {
            @Override
            public void onSuccess(ImMessage<ImEditMapBean> response) {
                if (ActivityUtils.isActivityDestroy(MapLaserRegionActivity.this) || response.getValue() == null) {
                    return;
                }
                // The payload is stored before drawing so that boxes and box edits can use it
                // later.
                imEditMapBean = response.getValue();
                drawMap(forceReset);
            }

            @Override
            public void onError(YRErrorCode errorCode) {

            }
        });
    }

    /**
     * 把区域地图画到 LaserMapView：位图由 BlMapUtils 解析，区域 禁区 虚拟墙 划区 定点按地图像素乘系数
     */
    private void drawMap(boolean forceReset) {
        if (viewWidth == 0 || viewHeight == 0) {
            isNeedDraw = true;//控件还没量好尺寸
            return;
        }
        isNeedDraw = false;
        progressbar.setVisibility(View.GONE);
        ImEditMapBean bean = imEditMapBean;
        int width = 1000, height = 1000;
        // Only the "-1" map type carries its own size. parseInt turns an unreadable size into 0,
        // which the next check treats as an empty map.
        boolean isUnLimite = "-1".equals(bean.getMapType());
        if (isUnLimite) {
            width = parseInt(bean.getMapWidth());
            height = parseInt(bean.getMapHeight());
        }
        // An empty map clears the rooms and shows a hint; coefX and coefY keep their values from
        // the previous draw.
        if ("1".equals(bean.getEmptyMap()) || width <= 0 || height <= 0 || TextUtils.isEmpty(bean.getMap())) {
            regionNameList = new ArrayList<>();
            viewMapLaser.cleanMap();
            viewMapLaser.setEmptyMapCenter("1");
            tvStateTip.setText(getStringValue("CL_MAP_PleaseCompleteTaskThenSaveTheMap"));
            return;
        }
        tvStateTip.setText("");
        // The bitmap is reused while the size stays the same and replaced when it changes.
        if (mapBitmap == null || mapBitmap.getWidth() != width || mapBitmap.getHeight() != height) {
            mapBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // The device and map signs together key the BlMapUtils settings, so different maps of one
        // device each get their own.
        String sign = deviceId + bean.getMapSign();
        nativeJNI.setMapObstacleColor(sign, Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.map_laser_obstacle))));
        nativeJNI.setMapScanColor(sign, Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.map_laser_edg))));
        nativeJNI.setColor4(sign, intColor4);
        nativeJNI.setStorePath(sign, DalriTroApplication.photoPath());
        String bitMapJNI;
        if (isUnLimite) {
            String areaAdjoin = bean.getAreaAdjoin();
            if (areaAdjoin == null || areaAdjoin.trim().equals("")) {
                // "2,2" is used when the map sends no areaAdjoin value.
                areaAdjoin = "2,2";
            }
            bitMapJNI = nativeJNI.getBitMapJNIUnLimite(sign, mapBitmap, bean.getMap(), bean.getAdjoinRegion(), new int[1], true, areaAdjoin, true);
        } else {
            bitMapJNI = nativeJNI.getBitMapJNI1000(sign, mapBitmap, bean.getMap(), true);
        }
        // For example, an 800 x 800 view and a 1000 x 1000 map give 0.8 for both.
        coefX = viewWidth / (float) width;
        coefY = viewHeight / (float) height;
        viewMapLaser.setViewCoefficient(width, height);
        if (bean.getChargerPos() != null && bean.getChargerPos().contains(",")) {
            String[] pos = bean.getChargerPos().split(",");
            viewMapLaser.setCharge(true, Float.parseFloat(pos[0]), Float.parseFloat(pos[1]));
        } else {
            viewMapLaser.setCharge(false, 0, 0);
        }
        if (bitMapJNI != null) {
            // A missing or comma-less point becomes two empty strings, which are passed through as
            // they are.
            String[] left = splitPoint(bean.getLeftMaxPointTwo());
            String[] right = splitPoint(bean.getRightMaxPointTwo());
            String[] center = splitPoint(bean.getCenterPointTwo());
            viewMapLaser.setBitmapBackground(mapBitmap, left[0], left[1], right[0], right[1], center[0], center[1], forceReset);
        }

        List<MapArea> forbiddenList = toViewAreas(bean.getForbiddenArea());
        List<MapArea> mopForbiddenList = toViewAreas(bean.getMopForbiddenArea());
        List<MapArea> cleanAreaList = toViewAreas(bean.getCleanArea());
        List<VirtualWallBean> wallList = new ArrayList<>();
        if (bean.getVirtualWall() != null) {
            for (VirtualWallBean wall : bean.getVirtualWall()) {
                // Walls without both "x,y" ends are dropped; the rest get view-pixel rects with
                // the start as top-left and the end as bottom-right.
                if (wall.getPosS() != null && wall.getPosS().contains(",") && wall.getPosE() != null && wall.getPosE().contains(",")) {
                    String[] s = wall.getPosS().split(",");
                    String[] e = wall.getPosE().split(",");
                    AreaFloat areaFloat = new AreaFloat();
                    areaFloat.setLeftX(Float.parseFloat(s[0]) * coefX);
                    areaFloat.setTopY(Float.parseFloat(s[1]) * coefY);
                    areaFloat.setRightX(Float.parseFloat(e[0]) * coefX);
                    areaFloat.setBottomY(Float.parseFloat(e[1]) * coefY);
                    wall.setAreafloats(areaFloat);
                    wallList.add(wall);
                }
            }
        }
        PointArea pointArea = bean.getPointArea();
        if (pointArea != null) {
            pointArea.setAreafloats(toAreaFloat(pointArea.getArea()));
        }

        //区域：服务器的 regionNum 从 1 开始，BlMapUtils 返回的 rn 也从 1 开始
        List<RegionNameBean> centerList = new ArrayList<>();
        String centerJson = nativeJNI.getRegionAreaAndCenterPoint(sign);
        if (!TextUtils.isEmpty(centerJson)) {
            centerList = mGson.fromJson(centerJson, new TypeToken<List<RegionNameBean>>() {
            }.getType());
        }
        List<RegionNameBean> rooms = new ArrayList<>();
        if (bean.getRegionNames() != null) {
            for (RegionNameBean room : bean.getRegionNames()) {
                if (TextUtils.isEmpty(room.getRegionNum())) {
                    continue;
                }
                // The center is found by comparing regionNum with BlMapUtils' rn, while Rn is
                // regionNum minus one and is used for the default name. For example, regionNum "3"
                // takes the center with rn 3 and is named "Room 2" if it has no name.
                room.setRn(parseInt(room.getRegionNum()) - 1);
                for (RegionNameBean center : centerList) {
                    if (room.getRegionNum().equals("" + center.getRn())) {
                        room.setCx(center.getCx() * coefX);
                        room.setCy(center.getCy() * coefY);
                    }
                }
                AreaFloat rect = toAreaFloat(room.getAreaRect());
                if (rect != null) {
                    room.setL(rect.getLeftX());
                    room.setT(rect.getTopY());
                    room.setR(rect.getRightX());
                    room.setB(rect.getBottomY());
                }
                // Names arrive Base64 encoded and are decoded once per draw before being shown.
                room.setRegionName(decodeName(room.getRegionName(), room.getRn()));
                rooms.add(room);
            }
        }
        // The room list is replaced as a whole; the selected numbers stay, and updateRegionSelect
        // marks them again on the new rooms.
        regionNameList = rooms;
        updateRegionSelect();
        viewMapLaser.setChildViewData(regionNameList, forbiddenList, mopForbiddenList, cleanAreaList, wallList, pointArea, false);
        viewMapLaser.setGetMap(true);
        viewMapLaser.setEmptyMapCenter("0");
        showMapChild();
        // Asks for the state again so the robot's position and track are redrawn with the new
        // coefficients.
        getRobotState();//机器人的位置和轨迹
    }

    /**
     * 轨迹同栅格地图：4 字节点数后每点 x,y 各一字节，单位地图像素（激光地图宽过 127，按无符号读）；最后一点是机器人位置
     */
    private void setTrack(String track) {
        Path path = new Path();
        // Example: decoded bytes 0,0,0,2,10,20,200,30 skip the 4 count bytes and give the points
        // (10,20) and (200,30), with 200 read as 200 rather than -56. An empty track leaves num at
        // 0 and the robot at 0,0.
        byte[] bytes = TextUtils.isEmpty(track) ? new byte[0] : Base64.decode(track, Base64.DEFAULT);
        int num = 0, x = 0, y = 0;
        // A trailing odd byte is ignored, because each step needs both i and i + 1.
        for (int i = 4; i + 1 < bytes.length; i += 2, num++) {
            x = bytes[i] & 0xFF;
            y = bytes[i + 1] & 0xFF;
            // The first point also gets a lineTo onto itself, so a one-point track is still a
            // path.
            if (num == 0) {
                path.moveTo(x * coefX, y * coefY);
            }
            path.lineTo(x * coefX, y * coefY);
        }
        // The robot position is passed in map pixels, not scaled by the coefficients.
        viewMapLaser.setRobotPos(x, y);
        viewMapLaser.setTrackPath(path, x, y, num);
    }

    private int parseInt(String value) {
        // Any failure, including null, gives 0, which callers treat as missing.
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    private String[] splitPoint(String point) {
        // Callers can always index [0] and [1]; a value with no comma gives two empty strings.
        if (point != null && point.contains(",")) {
            return point.split(",");
        }
        return new String[]{"", ""};
    }

    /**
     * 区域名：UTF-8 的 Base64，为空时 "Room " + rn（与地图编辑列表相同）
     */
    private String decodeName(String regionName, int rn) {
        // An empty name falls back to "Room " plus Rn, which is regionNum minus one.
        if (regionName == null || regionName.equals("")) {
            return "Room " + rn;
        }
        try {
            // A name that is not valid Base64 is shown as it arrived.
            return new String(Base64.decode(regionName, Base64.NO_WRAP), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return regionName;
        }
    }

    /**
     * "l,t;r,b"（地图像素）-> 控件像素
     */
    private AreaFloat toAreaFloat(String area) {
        // Example: "100,200;300,400" with both coefficients at 0.9 gives 90, 180, 270 and 360.
        // Text that is not a number throws.
        if (area == null || !area.contains(";") || !area.contains(",")) {
            return null;
        }
        String[] areas = area.split(";");
        AreaFloat areaFloat = new AreaFloat();
        areaFloat.setLeftX(Float.parseFloat(areas[0].split(",")[0]) * coefX);
        areaFloat.setTopY(Float.parseFloat(areas[0].split(",")[1]) * coefY);
        areaFloat.setRightX(Float.parseFloat(areas[1].split(",")[0]) * coefX);
        areaFloat.setBottomY(Float.parseFloat(areas[1].split(",")[1]) * coefY);
        return areaFloat;
    }

    private List<MapArea> toViewAreas(List<MapArea> areas) {
        List<MapArea> list = new ArrayList<>();
        if (areas != null) {
            for (MapArea mapArea : areas) {
                // The given MapArea objects are changed in place and collected into a new list;
                // null gives an empty list.
                mapArea.setAreaFloats(toAreaFloat(mapArea.getArea()));
                list.add(mapArea);
            }
        }
        return list;
    }

    /**
     * 在地图上加一个可拖动的框
     *
     * @param area 控件像素，null 时在地图中间放一个新框（边长为地图短边的 1/3，已有的框依次错开，显示删除和缩放按钮）
     */
    private WipeForbiddenView addBox(String kind, AreaFloat area) {
        // A box needs a measured view and coefficients from a draw; before that, nothing is added
        // and null is returned.
        if (viewWidth == 0 || coefX == 0) {
            return null;
        }
        boolean isNew = area == null;
        if (isNew) {
            String[] center = splitPoint(imEditMapBean != null ? imEditMapBean.getCenterPointTwo() : null);
            // The center is in map pixels: the map's center point if it has one, otherwise the
            // view center converted back.
            float cx = center[0].equals("") ? viewWidth / coefX / 2 : parseInt(center[0]);
            float cy = center[1].equals("") ? viewHeight / coefY / 2 : parseInt(center[1]);
            // half is a sixth of the map's shorter side, so the box side is a third. A 1000 x 1000
            // map gives half of about 166.7.
            float half = Math.min(viewWidth / coefX, viewHeight / coefY) / 6;
            // The offset cycles through 0, half/2, half and 1.5 half as the box count goes through
            // 0 to 3, so the fifth box lands where the first did.
            float shift = boxViews.size() % 4 * half / 2;
            area = new AreaFloat();
            area.setLeftX((cx - half + shift) * coefX);
            area.setTopY((cy - half + shift) * coefY);
            area.setRightX((cx + half + shift) * coefX);
            area.setBottomY((cy + half + shift) * coefY);
            // Every other box is set to true and the new box to false, so only the new box shows
            // its delete and resize buttons.
            for (WipeForbiddenView view : boxViews) {
                view.setForSelect(true);
            }
        }
        WipeForbiddenView box = new WipeForbiddenView(this);
        // Each box covers the whole map view, so it can be dragged anywhere over the map.
        rlView.addView(box, new RelativeLayout.LayoutParams(viewWidth, viewHeight));
        box.setMapSize(0, viewWidth, viewHeight, coefX, coefY, area, null);
        if (isNew) {
            box.setForSelect(false);
        }
        boxViews.add(box);
        boxKinds.put(box, kind);
        // The current zoom and pan are applied at once, so a box added while zoomed lines up with
        // the map.
        syncBox(box);
        return box;
    }

    /**
     * 虚拟墙：框的对角线。从左下到右上的墙记下来，保存时还原方向
     */
    private void addWallBox(VirtualWallBean wall) {
        if (wall.getPosS() == null || !wall.getPosS().contains(",") || wall.getPosE() == null || !wall.getPosE().contains(",")) {
            return;
        }
        String[] s = wall.getPosS().split(",");
        String[] e = wall.getPosE().split(",");
        float sx = Float.parseFloat(s[0]), sy = Float.parseFloat(s[1]), ex = Float.parseFloat(e[0]), ey = Float.parseFloat(e[1]);
        AreaFloat areaFloat = new AreaFloat();
        areaFloat.setLeftX(Math.min(sx, ex) * coefX);
        areaFloat.setTopY(Math.min(sy, ey) * coefY);
        areaFloat.setRightX(Math.max(sx, ex) * coefX);
        areaFloat.setBottomY(Math.max(sy, ey) * coefY);
        WipeForbiddenView box = addBox(BOX_WALL, areaFloat);
        if (box != null) {
            // The flag is true when one coordinate rises while the other falls. For example, start
            // (10,50) and end (40,20) give true, a wall from bottom-left to top-right.
            wallFlips.put(box, (sx < ex) != (sy < ey));
        }
    }

    /**
     * 分割线：选中区域中间的一条竖线（细框的对角线）
     */
    private void addSplitBox() {
        if (selectRegionNums.size() != 1) {
            return;
        }
        for (RegionNameBean room : regionNameList) {
            if (room.getRegionNum().equals(selectRegionNums.get(0))) {
                AreaFloat areaFloat = new AreaFloat();
                // The split line is the diagonal of a box 2 * coefX wide around the room center,
                // spanning the room's rect, or 40 map pixels around the center when the room has
                // no rect.
                areaFloat.setLeftX(room.getCx() - coefX);
                areaFloat.setRightX(room.getCx() + coefX);
                areaFloat.setTopY(room.getB() > room.getT() ? room.getT() : room.getCy() - 20 * coefY);
                areaFloat.setBottomY(room.getB() > room.getT() ? room.getB() : room.getCy() + 20 * coefY);
                addBox(BOX_SPLIT, areaFloat);
            }
        }
    }

    /**
     * 框跟着地图平移缩放
     */
    private void syncBox(WipeForbiddenView box) {
        // The pivot is at the view center, and the pan is multiplied by the zoom, so each box
        // moves and scales the same way as the map.
        box.setPivotX(viewWidth / 2f);
        box.setPivotY(viewHeight / 2f);
        box.setScaleX(mapScale);
        box.setScaleY(mapScale);
        box.setTranslationX(mapDx * mapScale);
        box.setTranslationY(mapDy * mapScale);
        box.setScale(mapScale);
    }

    private void removeBoxes(String kind) {
        // Going backwards keeps indices valid while items are removed.
        for (int i = boxViews.size() - 1; i >= 0; i--) {
            WipeForbiddenView box = boxViews.get(i);
            if (kind.equals(boxKinds.get(box))) {
                box.release();
                rlView.removeView(box);
                boxViews.remove(i);
                boxKinds.remove(box);
                wallFlips.remove(box);
            }
        }
    }

    /**
     * 框上的删除按钮已经释放了框，这里把它从地图上拿掉
     */
    private void removeDeletedBoxes() {
        // Posted so the removal happens after the current event has finished, once the box has
        // released itself.
        rlView.post(new Runnable() {
            @Override
            public void run() {
                for (int i = boxViews.size() - 1; i >= 0; i--) {
                    WipeForbiddenView box = boxViews.get(i);
                    if (box.IsDestroy()) {
                        rlView.removeView(box);
                        boxViews.remove(i);
                        boxKinds.remove(box);
                        wallFlips.remove(box);
                    }
                }
            }
        });
    }

    /**
     * 某类框的区域 "l,t;r,b"（地图像素）
     */
    private List<MapArea> getBoxAreas(String kind) {
        List<MapArea> list = new ArrayList<>();
        for (WipeForbiddenView box : boxViews) {
            // Boxes already released but not yet removed from the list are skipped.
            if (kind.equals(boxKinds.get(box)) && !box.IsDestroy() && box.getMapcoordinate() != null) {
                MapArea mapArea = new MapArea();
                mapArea.setArea(box.getMapcoordinate());
                list.add(mapArea);
            }
        }
        return list;
    }

    /**
     * 保存禁区 禁拖区 虚拟墙
     */
    private void saveForbidden() {
        LaserRequestValue requestValue = new LaserRequestValue();
        requestValue.setOpCmd("setForbidden");
        requestValue.setMapSign(mapSign);
        // Both lists are sent even when empty, and they hold the full current set of boxes of each
        // kind.
        requestValue.setForbiddenArea(getBoxAreas(BOX_FORBIDDEN));
        requestValue.setMopForbiddenArea(getBoxAreas(BOX_WIPE));
        List<VirtualWallBean> walls = new ArrayList<>();
        for (WipeForbiddenView box : boxViews) {
            if (BOX_WALL.equals(boxKinds.get(box)) && !box.IsDestroy() && box.getMapcoordinate() != null) {
                String[] area = box.getMapcoordinate().split(";");
                String[] start = area[0].split(",");
                String[] end = area[1].split(",");
                VirtualWallBean wall = new VirtualWallBean();
                // A box's coordinates are always top-left then bottom-right, so a flipped wall
                // swaps its y values back. For example, "10,20;40,50" becomes start "10,50" and
                // end "40,20".
                if (Boolean.TRUE.equals(wallFlips.get(box))) {
                    wall.setPosS(start[0] + "," + end[1]);
                    wall.setPosE(end[0] + "," + start[1]);
                } else {
                    wall.setPosS(area[0]);
                    wall.setPosE(area[1]);
                }
                walls.add(wall);
            }
        }
        requestValue.setVirtualWall(walls);
        sendMapEdit(requestValue);
    }

    private void splitRegion() {
        List<MapArea> lines = getBoxAreas(BOX_SPLIT);
        if (selectRegionNums.size() != 1 || lines.size() == 0) {
            NotificationsUtil.newShow(this, getStringValue("CL_MAP_PleaseSelectARoom"));
            return;
        }
        LaserRequestValue requestValue = new LaserRequestValue();
        requestValue.setOpCmd("splitRegion");
        requestValue.setMapSign(mapSign);
        requestValue.setSplitRegion(selectRegionNums.get(0));
        // The split line is sent as the thin box's "l,t;r,b" text.
        requestValue.setSplitLine(lines.get(0).getArea());
        sendMapEdit(requestValue);
    }

    private void mergeRegion() {
        if (selectRegionNums.size() != 2) {
            NotificationsUtil.newShow(this, getStringValue("CL_MAP_PleaseSelectTwoRooms"));
            return;
        }
        LaserRequestValue requestValue = new LaserRequestValue();
        requestValue.setOpCmd("mergeRegion");
        requestValue.setMapSign(mapSign);
        // The two room numbers are sent in tap order, for example "3,1".
        requestValue.setMergeRegion(TextUtils.join(",", selectRegionNums));
        sendMapEdit(requestValue);
    }

    private void showRenameRegionDialog(final String regionNum) {
        if (editTextDialog == null) {
            editTextDialog = new EditTextDialog(this, 0.8f);
        }
        String name = "";
        // The dialog is filled with the room's current decoded name.
        for (RegionNameBean room : regionNameList) {
            if (room.getRegionNum().equals(regionNum)) {
                name = room.getRegionName();
            }
        }
        editTextDialog.show();
        editTextDialog.setinistView(getStringValue("CL_MAP_Rename"));
        editTextDialog.setEditext(name);
        editTextDialog.setRightViewText(getStringValue("COM_Sure"));
        editTextDialog.setDissViewText(getStringValue("COM_Cancel"));
        editTextDialog.setOnButtonClickListener(new EditTextDialog.OnButtonClickListener() {
            @Override
            public void onClick(int id) {
                // id 1 is the confirm button; empty text just closes the dialog.
                if (id == 1 && !TextUtils.isEmpty(editTextDialog.getEditext())) {
                    LaserRequestValue requestValue = new LaserRequestValue();
                    requestValue.setOpCmd("renameRegion");
                    requestValue.setMapSign(mapSign);
                    requestValue.setRenameRegion(regionNum);
                    try {
                        // Encoded the same way decodeName decodes: UTF-8 bytes in Base64 without
                        // line breaks.
                        requestValue.setRegionName(Base64.encodeToString(editTextDialog.getEditext().getBytes("UTF-8"), Base64.NO_WRAP));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    sendMapEdit(requestValue);
                }
                editTextDialog.dismiss();
            }
        });
    }

    /**
     * 地图编辑的指令：成功后回到普通界面并重新取地图
     */
    private void sendMapEdit(LaserRequestValue requestValue) {
        IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> message) {
                if (ActivityUtils.isActivityDestroy(MapLaserRegionActivity.this)) {
                    return;
                }
                NotificationsUtil.newShow(MapLaserRegionActivity.this, getStringValue("COM_OperateSuccesful"));
                // After a successful no-go save the screen returns to the clean view, and after a
                // room edit it returns to room editing; the map is then reloaded.
                setEditMode(editMode == EDIT_FORBIDDEN ? EDIT_NONE : EDIT_PARTITION);
                getRegionMap(false);
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                if (!ActivityUtils.isActivityDestroy(MapLaserRegionActivity.this)) {
                    NotificationsUtil.newShow(MapLaserRegionActivity.this, getStringValue("COM_OperateFailed"));
                }
            }
        });
    }

    /**
     * 重定位失败时恢复（重新应用）当前地图
     */
    private void restoreMap() {
        ImRequestValue requestValue = new ImRequestValue();
        requestValue.setOpCmd("changeRegionMap");
        // The request re-applies the map that is already in use.
        requestValue.setChangeRegionMap(mapSign);
        IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> response) {
                if (!ActivityUtils.isActivityDestroy(MapLaserRegionActivity.this)) {
                    ltRelocationMap.setVisibility(View.GONE);
                    getRegionMap(true);
                }
            }

            @Override
            public void onError(YRErrorCode error) {
                if (!ActivityUtils.isActivityDestroy(MapLaserRegionActivity.this)) {
                    NotificationsUtil.newShow(MapLaserRegionActivity.this, getStringValue("COM_OperateFailed"));
                }
            }
        });
    }

    @Override
    public boolean onReceive(ImMessage<String> message) {
        // Messages for other robots are ignored.
        if (message == null || message.getControl() == null || message.getControl().getTargetId() == null || !message.getControl().getTargetId().equals(deviceId)) {
            return false;
        }
        // Command "-2" carries the connection status in seq: "-2", "-3" and "-4" show the
        // reconnecting banner and "-1" hides it.
        if ("-2".equals(message.getCmd())) {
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
            return false;
        }
        // The value is MapDetailInfo JSON, and noteCmd selects how it is handled.
        MapDetailInfo info = mGson.fromJson(message.getValue(), MapDetailInfo.class);
        if (info == null || info.getNoteCmd() == null) {
            return false;
        }
        switch (info.getNoteCmd()) {
            case "102":
                if (info.getWorkState() != null && !info.getWorkState().equals("")) {
                    robotState = info.getWorkState();
                }
                setBattery(info.getBattery(), robotState);
                if (info.getFan() != null && !info.getFan().equals("")) {
                    fanModule = info.getFan();
                    // The adapters are null until the settings popup first opens; selectAdapter
                    // skips them, and the stored sign is applied when the popup is built.
                    selectAdapter(fanAdapter, fanModule);
                }
                if (info.getWorkMode() != null && !info.getWorkMode().equals("")) {
                    cleanModule = info.getWorkMode();
                    selectAdapter(modeAdapter, cleanModule);
                }
                if (info.getWaterTank() != null && !info.getWaterTank().equals("")) {
                    waterModule = info.getWaterTank();
                    selectAdapter(waterAdapter, waterModule);
                }
                if (info.getMopMode() != null && !info.getMopMode().equals("")) {
                    mopModule = info.getMopMode();
                    selectAdapter(mopAdapter, mopModule);
                }
                if (!TextUtils.isEmpty(info.getExtParam())) {
                    VoiceExtparm extparm = mGson.fromJson(info.getExtParam(), VoiceExtparm.class);
                    if (extparm.getRelocaNotice() != null) {//重定位提示
                        ltRelocationMap.setVisibility(extparm.getRelocaNotice().equals("1") ? View.VISIBLE : View.GONE);
                    }
                    // Any map update flag reloads the map, as long as a map is in use.
                    if (extparm.getMapUpdateSign() != null && !TextUtils.isEmpty(mapSign)) {
                        getRegionMap(false);
                    }
                }
                break;
            case "100":
                // Only the stored state changes here; the buttons are not updated.
                workStateSign = "fault";
                break;
            case "101"://清扫面积和时间上报
                setAreaTime(info.getClearArea(), info.getClearTime());
                break;
            case "103"://重新登陆
                if (YouRenPreferences.getIsDestroyMain(MapLaserRegionActivity.this)) {
                    MainActivity.launch(MapLaserRegionActivity.this);
                }
                DalriTroApplication.getInstance().destroyCameraActivity();
                break;
            case "109"://上报地图
                if (!TextUtils.isEmpty(mapSign)) {
                    getRegionMap(false);
                }
                break;
        }
        return false;
    }

    private void deviveError(String state) {
        if (mSelectDialog == null) {
            mSelectDialog = new SelectDialog(MapLaserRegionActivity.this, 0.8f);
        }
        mSelectDialog.show();
        // Besides offline, isDeviceError only passes upgrade states, so every other caller gets
        // the upgrade message.
        if (state.equals("offline")) {
            mSelectDialog.setinistView(getStringValue("CL_RobotIsOffine"));
        } else {
            mSelectDialog.setinistView(getStringValue("CL_OPN_FUT_CanotOperateDuringTheFirmwareUpgrade"));
        }
        mSelectDialog.setSinleButton(true);
        mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int position) {
                mSelectDialog.dismiss();
            }
        });
    }

    /**
     * 检查网络
     */
    private void initNetWork() {
        // The head-over-time stream shows the unstable-network banner on timeout and hides it
        // otherwise.
        mNetworkToastDisposable = RxBus.get().toFlowableHeadOverTime()
                .subscribe((Boolean isTimeOut) -> {
                    if (isTimeOut) {
                        rlNetworkError.setVisibility(View.VISIBLE);
                        textNetwork.setText(getStringValue("COM_NetworkIsNotStable"));
                    } else {
                        rlNetworkError.setVisibility(View.GONE);
                    }
                });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChangeReceiver = new NetworkStatusReceiver();
        // Registered here and unregistered in onDestroy.
        registerReceiver(networkChangeReceiver, intentFilter);
        networkChangeReceiver.setOnNetworkListener(new NetworkStatusReceiver.onNetWorkListener() {
            @Override
            public void onNetwork(int netWorkStatus) {
                // Status 1 shows the no-internet banner; any other status hides it.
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
     * 遥控：上下左右，按住每 2 秒发一次 108
     */
    private void showControlPopupWindow() {
        // The popup is built once and reused.
        if (controlPopupWindow == null) {
            View controlView = LayoutInflater.from(this).inflate(R.layout.popup_laser_control, null);
            controlPopupWindow = new PopupWindow(controlView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            controlPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
            controlPopupWindow.setBackgroundDrawable(new ColorDrawable());
            viewLeft = controlView.findViewById(R.id.view_left);
            viewRight = controlView.findViewById(R.id.view_right);
            viewTop = controlView.findViewById(R.id.view_top);
            viewBottom = controlView.findViewById(R.id.view_bottom);
            viewLeft.setOnTouchListener(this);
            viewRight.setOnTouchListener(this);
            viewTop.setOnTouchListener(this);
            viewBottom.setOnTouchListener(this);
            controlView.findViewById(R.id.image_content_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    controlPopupWindow.dismiss();
                }
            });
            controlPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Any dismissal stops the repeat timer, so no direction commands are left
                    // running.
                    stopTimer();
                }
            });
        }
        controlPopupWindow.showAtLocation(rlBottom, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        String direction;
        switch (v.getId()) {
            case R.id.view_left:
                direction = directionLeft;
                break;
            case R.id.view_right:
                direction = directionRight;
                break;
            case R.id.view_top:
                direction = directionUp;
                break;
            // Everything else, meaning the bottom arrow, sends the down direction.
            default:
                direction = directionDown;
                break;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                UIUtils.Vibrate(MapLaserRegionActivity.this, 100);
                v.setSelected(true);
                // Pressing starts sending the direction at once and then every 2 seconds.
                startInstruction(direction);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setSelected(false);
                stopTimer();
                // Releasing sends the stop direction, with the released direction as tag.
                setWorkState("108", directionStop, direction);
                break;
        }
        // Returning true keeps the arrow receiving the rest of the gesture, including UP and
        // CANCEL.
        return true;
    }

    private void setWorkState(String transitCmd, String direction, String tag) {
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setTransitCmd(transitCmd);
        imRequestValue.setDirection(direction);
        imRequestValue.setTag(tag);
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<MapDetailInfo>>() {
            @Override
            public void onSuccess(ImMessage<MapDetailInfo> message) {

            }

            @Override
            public void onError(YRErrorCode errorCode) {

            }
        });
    }

    public void startInstruction(final String directionName) {
        // Any earlier timer is stopped, so only one direction repeats at a time.
        stopTimer();
        timer = new Timer();
        task = new TimerTask() {
            public void run() {
                // TimerTask runs on the timer's own thread, so the send is posted to the main
                // thread.
                handler.post(new Runnable() {
                    public void run() {
                        setWorkState("108", directionName, null);
                    }
                });
            }
        };
        // The first send has no delay, and later sends follow every 2000 ms.
        timer.schedule(task, 0, 2000);
    }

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
     * 清扫设置：模式 拖地 吸力 水箱
     */
    private void showCleanPopupWindow(View view) {
        // Built on the first opening only; later openings reshow the same lists.
        if (cleanPopupWindow == null) {
            View cleanSetView = LayoutInflater.from(this).inflate(R.layout.popup_clean_set, null);
            cleanPopupWindow = new PopupWindow(cleanSetView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            cleanPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
            cleanPopupWindow.setBackgroundDrawable(new ColorDrawable());
            cleanPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (!ActivityUtils.isActivityDestroy(MapLaserRegionActivity.this)) {
                        UIUtils.setBackgroundAlpha(MapLaserRegionActivity.this, 1.0f);
                    }
                }
            });
            if (isShowMode && modeList.size() > 0) {
                modeAdapter = showCleanSetList(cleanSetView, R.id.ll_mode, R.id.tv_clean_model, "CL_OPN_CleanMode", R.id.ry_clean_mode, modeList, new FunDialogAdapter.onSaveSelectClickListener() {
                    @Override
                    public void onSaveSelectClick(int position) {
                        final String modeSign = modeList.get(position).getOrderSign();
                        ImRequestValue imRequestValue = new ImRequestValue();
                        imRequestValue.setTransitCmd("106");
                        imRequestValue.setMode(modeSign);
                        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                            @Override
                            public void onSuccess(ImMessage<ImRequestValue> message) {
                                // The mode is changed locally only after the robot accepts it.
                                cleanModule = modeSign;
                                selectAdapter(modeAdapter, cleanModule);
                            }

                            @Override
                            public void onError(YRErrorCode errorCode) {

                            }
                        });
                    }
                });
                selectAdapter(modeAdapter, cleanModule);
            }
            if (isShowMop && mopList.size() > 0) {
                mopAdapter = showCleanSetList(cleanSetView, R.id.ll_mop, R.id.tv_mop_model, "CL_MAP_MopMode", R.id.ry_mop_mode, mopList, new FunDialogAdapter.onSaveSelectClickListener() {
                    @Override
                    public void onSaveSelectClick(int position) {
                        final String mopSign = mopList.get(position).getOrderSign();
                        ImRequestValue imRequestValue = new ImRequestValue();
                        imRequestValue.setOpCmd("mopMode");
                        imRequestValue.setMopMode(mopSign);
                        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
                            @Override
                            public void onSuccess(ImMessage<ImRequestValue> message) {
                                mopModule = mopSign;
                                selectAdapter(mopAdapter, mopModule);
                                // Mop mode "2" also shows a reminder to install the water
                                // container.
                                if (mopModule.equals("2")) {
                                    NotificationsUtil.newShow(MapLaserRegionActivity.this, getStringValue("CL_MAP_PleaseInstallWaterContainer"));
                                }
                            }

                            @Override
                            public void onError(YRErrorCode errorCode) {

                            }
                        });
                    }
                });
                cleanSetView.findViewById(R.id.view_mop).setVisibility(View.VISIBLE);
                selectAdapter(mopAdapter, mopModule);
            }
            if (isShowFan && fanList.size() > 0) {
                fanAdapter = showCleanSetList(cleanSetView, R.id.ll_clean_fan, R.id.tv_clean_fan, "CL_MAP_SuctionControl", R.id.ry_clean_fan, fanList, new FunDialogAdapter.onSaveSelectClickListener() {
                    @Override
                    public void onSaveSelectClick(int position) {
                        // Suction is sent with command 110 and water with 145 through
                        // PlatformUtils; the selection changes at once, without waiting for a
                        // reply.
                        PlatformUtils.setWorkMode(controlBean, "110", "", fanList.get(position).getOrderSign(), "");
                        fanModule = fanList.get(position).getOrderSign();
                        selectAdapter(fanAdapter, fanModule);
                    }
                });
                cleanSetView.findViewById(R.id.view_fan).setVisibility(View.VISIBLE);
                selectAdapter(fanAdapter, fanModule);
            }
            if (isShowWater && waterList.size() > 0) {
                waterAdapter = showCleanSetList(cleanSetView, R.id.ll_clean_water, R.id.tv_clean_water, "CL_OPN_MopControl", R.id.ry_clean_water, waterList, new FunDialogAdapter.onSaveSelectClickListener() {
                    @Override
                    public void onSaveSelectClick(int position) {
                        PlatformUtils.setWorkMode(controlBean, "145", "", "", waterList.get(position).getOrderSign());
                        waterModule = waterList.get(position).getOrderSign();
                        selectAdapter(waterAdapter, waterModule);
                    }
                });
                cleanSetView.findViewById(R.id.view_water).setVisibility(View.VISIBLE);
                selectAdapter(waterAdapter, waterModule);
            }
        }
        // The activity is dimmed while the popup shows, and the dismiss listener restores it to
        // 1.0.
        UIUtils.setBackgroundAlpha(this, 0.7f);
        cleanPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private FunDialogAdapter showCleanSetList(View view, int layoutId, int titleId, String titleKey, int listId, List<ClearDialogBean> list, FunDialogAdapter.onSaveSelectClickListener listener) {
        view.findViewById(layoutId).setVisibility(View.VISIBLE);
        TextView title = view.findViewById(titleId);
        title.setVisibility(View.VISIBLE);
        title.setText(getStringValue(titleKey));
        FunDialogAdapter adapter = new FunDialogAdapter(this, list);
        RecyclerView recyclerView = view.findViewById(listId);
        recyclerView.setVisibility(View.VISIBLE);
        // The options are shown in a grid of 3 columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        adapter.setSaveSelectClick(listener);
        return adapter;
    }

    private void selectAdapter(FunDialogAdapter adapter, String sign) {
        // Skipped when the popup has not built this list yet or the sign is unknown.
        if (adapter != null && sign != null) {
            adapter.setDate(sign);
        }
    }

    private void getRobotInfoLantch() {
        // Fetches a fresh RobotInfo with a 10-second timeout on an io thread and handles the
        // result on the main thread.
        Observable<HttpResult<RobotInfo>> observable = DeviceConnectApi.getInstans()
                .getRobotInfo(deviceId).timeout(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new Observer<HttpResult<RobotInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The loading dialog opens on subscribe and closes on error or completion.
                loadDialog = new LoadDialog(MapLaserRegionActivity.this);
                loadDialog.show();
            }

            @Override
            public void onNext(HttpResult<RobotInfo> httpResult) {
                if (httpResult.isResultOk() && httpResult.getData() != null) {
                    robotInfo = httpResult.getData();
                    // Assumes the response includes the robot and its modules.
                    String camera = robotInfo.getRobot().getModules().getCamera();
                    if (camera != null && !camera.equals("CA_NULL")) {
                        // The camera type picks the screen: CA_HI3518_N, or CA_HI3518_P before
                        // Lollipop, uses CameraActivity; CA_R16_P before Lollipop is refused; any
                        // other type uses MyControlActivity.
                        if (camera.equals("CA_HI3518_N") || (camera.equals("CA_HI3518_P") && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)) {//老机型使用老控制
                            isPi = false;
                            requestPermission();
                        } else if (camera.equals("CA_R16_P") && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            NotificationsUtil.newShow(MapLaserRegionActivity.this, getStringValue("CL_CMA_CameraSupport5"));
                        } else {
                            isPi = true;
                            requestPermission();
                        }
                    }
                } else if ("1002".equals(httpResult.getCode())) {//认证失效.
                    // On code "1002" the app clears its non-main screens and restarts from the
                    // launcher intent.
                    RxBus.get().post(BoLoUtils.SET_CURRENT_ROBOT, "true");
                    DalriTroApplication.getInstance().destroyNoMainActivity();
                    Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadDialog();
                NotificationsUtil.newShow(MapLaserRegionActivity.this, getStringValue("COM_NetworkTimedOut"));
            }

            @Override
            public void onComplete() {
                dismissLoadDialog();
            }
        });
    }

    private void dismissLoadDialog() {
        if (loadDialog != null) {
            if (loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
            loadDialog = null;
        }
    }

    private String[] cameraPerms() {
        return new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO", "android.permission.CAMERA"};
    }

    private void requestPermission() {
        // Before Android M, permissions are granted at install, so the camera opens directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || EasyPermissions.hasPermissions(DalriTroApplication.getInstance(), cameraPerms())) {
            openCamera();
        } else {
            // The result is passed to EasyPermissions in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, cameraPerms(), 1);
        }
    }

    private void openCamera() {
        if (isPi) {
            MyControlActivity.launch(MapLaserRegionActivity.this, deviceId, robotInfo, tvArea.getText(), tvStartTime.getText());
        } else {
            CameraActivity.launch(MapLaserRegionActivity.this, deviceId, robotInfo, tvArea.getText(), tvStartTime.getText());
        }
        // This screen closes after launching the camera screen.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // All four permissions are checked again, because the callback can report only some of
        // them.
        if (EasyPermissions.hasPermissions(DalriTroApplication.getInstance(), cameraPerms())) {
            openCamera();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (mPermissionsDialog == null) {
            mPermissionsDialog = new SelectDialog(MapLaserRegionActivity.this, 0.8f);
        }
        mPermissionsDialog.show();
        mPermissionsDialog.setinistView(getStringValue("CT_PleaseSetFileStorageCameraAudioPermissions"));
        mPermissionsDialog.setRightViewText(getStringValue("CT_Setting"));
        mPermissionsDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int position) {
                mPermissionsDialog.dismiss();
                // Button 1 opens this app's details page in the system settings.
                if (position == 1) {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", DalriTroApplication.getInstance().getPackageName(), null));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removes mapRunnable and any other pending posts, so no map request is sent after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        stopTimer();
        if (viewMapLaser != null) {
            viewMapLaser.release();
        }
        super.onDestroy();
        // Each RxBus subscription is disposed, so no events reach the destroyed screen.
        Disposable[] disposables = {mDisposable, mEditMapDisposable, mSelectBoxDisposable, mNetworkToastDisposable};
        for (Disposable disposable : disposables) {
            if (disposable != null) {
                disposable.dispose();
            }
        }
        dismissLoadDialog();
        if (mSelectDialog != null && mSelectDialog.isShowing()) {
            mSelectDialog.dismiss();
        }
        if (controlPopupWindow != null && controlPopupWindow.isShowing()) {
            controlPopupWindow.dismiss();
        }
        if (cleanPopupWindow != null && cleanPopupWindow.isShowing()) {
            cleanPopupWindow.dismiss();
        }
        // Undoes the registration from initNetWork, then stops receiving pushes.
        unregisterReceiver(networkChangeReceiver);
        IMSocket.removeNoticeLing(this);
    }
}
