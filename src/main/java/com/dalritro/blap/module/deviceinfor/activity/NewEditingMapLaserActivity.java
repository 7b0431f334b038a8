/*
 * Shows the robot's saved maps as a list and lets the user clear, delete, apply, restore, rename
 * or add a map, sending each action to the device through IMSocket. onCreate starts loading with
 * getRegionMapList, which orders the maps and then fetches each map's details one at a time
 * through the getRegionMap callback chain. The results fill regionBitmapBeanList, or
 * newRegionBitmapBeanList after a refresh; these back the adapter and are cached per device in
 * YouRenPreferences. Every action depends on workStateSign, which onReceive keeps current through
 * onWorkStateChanged and the table that initFunction builds. drawItemViewBitmap and setScaleToBig
 * render a map's overlays onto a bitmap.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import Decoder.BASE64Encoder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.app.YouRenPreferences;
import com.dalritro.blap.dialog.AddNewMapDialog;
import com.dalritro.blap.dialog.EditTextDialog;
import com.dalritro.blap.dialog.LoadDialog;
import com.dalritro.blap.dialog.ReductionMapDialog;
import com.dalritro.blap.dialog.SelectDialog;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ImValus;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.deviceinfor.adapter.NewEditingMapAdapter;
import com.dalritro.blap.module.deviceinfor.bean.EditMapNameBean;
import com.dalritro.blap.module.deviceinfor.bean.MapArea;
import com.dalritro.blap.module.deviceinfor.bean.RegionMapBean;
import com.dalritro.blap.module.deviceinfor.bean.RegionMapDate;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.imsocket.bean.IMValue;
import com.dalritro.blap.module.imsocket.bean.ImEditMapBean;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.laser.bean.PointArea;
import com.dalritro.blap.module.laser.bean.RegionBitmapBean;
import com.dalritro.blap.module.laser.bean.RegionNameBean;
import com.dalritro.blap.module.laser.bean.VirtualWallBean;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.module.login.bean.WorkState;
import com.dalritro.blap.tool.PixTool;
import com.dalritro.blap.utils.ActivityUtils;
import com.dalritro.blap.utils.BlMapUtils;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.LOGClientManger;
import com.dalritro.blap.utils.NotificationsUtil;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.LoadMoreRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 激光机器编辑地图
 */
public class NewEditingMapLaserActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, YRPushManager.NoticeListening {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;//标题
    @BindView(R.id.tv_newAdd)
    TextView tv_newAdd;//添加按钮
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView rv_list;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.rt_refresh)
    RelativeLayout rtRefresh;//刷新布局
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.lt_refresh)
    LinearLayout mLtRefresh;
    @BindView(R.id.nothingMsgTV)
    TextView nothingMsgTV;
    /**
     * Created lazily on the first restore tap and then reused; its button listener is replaced on
     * every show, so the callback always sees the map sign and index of the latest tap rather than
     * those of the first one.
     */
    private ReductionMapDialog reductionMapDialog;
    /**
     * One SelectDialog serves three flows, chosen by the type string passed to isShowDeleteDialog:
     * "1" for delete or clear, "2" for apply or restore, and "3" for adding a map with a save or
     * don't-save choice.
     */
    private SelectDialog mDeleteDialog;//删除
    private AddNewMapDialog mAddNewMapDialog;//新增
    private EditTextDialog editTextDialog;//编辑
    private NewEditingMapAdapter editingMapAdapter;
    /**
     * Maps from the last list response, in display order: entries whose isUseMap is "1" come
     * first, then the rest, newest first. Index 0 is therefore treated as the map in use
     * everywhere. Positions here must line up with the displayed bitmap list, so delete and swap
     * change both lists together.
     */
    private List<RegionMapBean> regionMapBeanList = new ArrayList<>();//地图缓存
    /**
     * Scratch list for the maps that are not in use. It is cleared and refilled on every list
     * response and sorted before it is appended to regionMapBeanList.
     */
    private List<RegionMapBean> noCurrentRegionMapBeanList = new ArrayList<>();//非当前地图list
    /**
     * During a refresh, holds only the maps whose editTime has not been seen before; these are the
     * only ones requested again with getRegionMap(..., true).
     */
    private List<RegionMapBean> newRegionMapBeanList = new ArrayList<>();//刷新后的地图缓存
    /**
     * Parallel to newRegionMapBeanList: element k is the position in regionMapBeanList of the k-th
     * map to fetch. getRegionMap uses it to insert the fetched entry at the right place in the
     * displayed list.
     */
    private List<Integer> newRegionIndexList = new ArrayList<>();//刷新后的地图缓存index
    /**
     * Adapter data for the first load. Entries are appended in fetch order, so element i describes
     * regionMapBeanList element i.
     */
    private List<RegionBitmapBean> regionBitmapBeanList = new ArrayList<>();//地图位图缓存
    /**
     * Adapter data once a refresh has run. It is rebuilt from entries reused by editTime plus
     * those fetched again, and it is what delete, swap and drawing write to while isRefreshLoad is
     * true.
     */
    private List<RegionBitmapBean> newRegionBitmapBeanList = new ArrayList<>();//刷新后的地图位图缓存
    /**
     * Replaced in initView by UIUtils.intColor4 and handed to the map library as the four-color
     * palette for each map key.
     */
    private int intColor4[] = new int[8];
    private Gson gson;
    private Gson mGson = new Gson();
    private Paint paintForbidden = null;//禁区
    private Paint paintPartition = null;//分区
    private Paint paintViewSide = null;//分区边框
    private Paint forbiddenSide = null;//禁区边框
    private Paint paintForbiddenBg = null;//禁区背景
    private Paint paintRound = null;//虚拟墙
    private Paint paintCharge = null;//底座
    private Paint paintCharge1 = null;//底座闪电形状
    private Paint paintText = null;//地图文本
    private Paint locationPaint;//定位
    private Paint locationRectPaint = null;//定位区域边框
    private Paint roundPaint;//定位细节
    /**
     * Room labels are 9dp, converted to pixels with the system display density, e.g. 27 px at
     * density 3.
     */
    private float textSize = 9 * Resources.getSystem().getDisplayMetrics().density;
    /**
     * A single canvas reused for every map; drawItemViewBitmap binds it to each new bitmap before
     * drawing onto it.
     */
    private Canvas mCanvas;
    private boolean isGetList = false;
    /**
     * False during the first load. onRefresh sets it to true and nothing shown resets it, so from
     * then on every update goes to the newRegion* lists instead of regionBitmapBeanList.
     */
    private boolean isRefreshLoad = false;
    /**
     * Keyed by editTime. It remembers every map already fetched, so a refresh requests only maps
     * whose editTime is new, for example a map edited on the device since the last load.
     */
    private Map<Object, Object> regionMap = new HashMap<>();//map去重
    private List<GoodFunDate> goodFunDateList = new ArrayList<>();
    /**
     * Lookup table from the device's state code (orderSign) to a function sign (funSign), built
     * once by initFunction and read by onWorkStateChanged.
     */
    private List<WorkState> workStateList = new ArrayList<>();
    /**
     * Function sign of the robot's current state, which every action handler branches on. It
     * starts as "standby" and keeps its last value when a state code finds no row in
     * workStateList.
     */
    private String workStateSign = "standby";//机器工作状态
    /**
     * Raw state code from the launching screen or from device pushes; onWorkStateChanged converts
     * it to workStateSign.
     */
    private String workState = "2";//机器工作状态
    private String deviceId = ""; //设备id
    private Matrix matrix = new Matrix();
    /**
     * Thumbnail size in pixels, 280dp on each side, set in onCreate and read by setJniBitmap.
     */
    private int width = 0;
    private int height = 0;
    private BlMapUtils nativeJNI;

    /**
     * Map extents kept as the "x,y" parts last parsed in drawItemViewBitmap. They live in fields,
     * so a map that sends no extents reuses the values of the map drawn before it.
     */
    private String leftMaxPointX, leftMaxPointY,  //左上角坐标
            rightMaxPointX, rightMaxPointY;//右下角坐标
    /**
     * Room centres returned by the map library as JSON; drawItemViewBitmap matches them to the
     * server's room names by room number.
     */
    private List<RegionNameBean> regionNamesList = new ArrayList<>();//区块信息
    /**
     * True when the in-use map (index 0) has no usable content. It is decided when index 0 is
     * fetched or cleared, and while it is true the add flow refuses to save the current map.
     */
    private boolean isEmtMap;//是否空地图
    /**
     * LoadDialog shown while a delete, new, save, change or rename request waits for the device;
     * onDestroy sets it to null.
     */
    private Dialog dialog;
    private RobotInfo robotInfo;
    /**
     * Addressing data (auth code, target id, IP, port) copied from robotInfo and sent with every
     * IMSocket request from this screen.
     */
    private ImMessage.ControlBean controlBean;
    /**
     * Set to true after a new, save or change request succeeds.
     */
    private boolean isNeedGetMap = false;
    private Animation animation;
    /**
     * initView prefixes this with the device id, and drawItemViewBitmap appends a map sign, so
     * each map gets its own key in the map library, e.g. deviceId + "editor_" + mapSign.
     */
    private String sign = "editor_"; // 原生地图库使用的签名前缀
    private String TAG = "激光机器编辑地图";

    /**
     * Passes the robot and its raw state code as extras. FLAG_ACTIVITY_NEW_TASK allows callers
     * that are not activities, such as a service or the application context, to start this screen.
     */
    public static void launch(Context context, RobotInfo robotInfo, String workingstate) {
        Intent intent = new Intent(context, NewEditingMapLaserActivity.class);
        intent.putExtra("robotInfo", robotInfo);
        intent.putExtra("workState", workingstate);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The display size is read into a Point that is then discarded; the thumbnail size below
        // comes from a fixed 280dp instead.
        getWindowManager().getDefaultDisplay().getSize(new Point());
        gson = new Gson();
        width = PixTool.dip2px(this, 280);
        height = PixTool.dip2px(this, 280);
        YRLog.e("获取地图控件的宽高", "width = " + width + ",height = " + height);
        // initView must run before getRegionMapList, because the list callbacks rely on
        // controlBean, the adapter and workStateSign, which initView sets up. initMapView must run
        // before any drawing, since it creates the paints, the canvas and the library object.
        initView();
        initMapView();

        getRegionMapList();

    }


    /**
     * 初始化控件
     */
    private void initView() {
        tv_title.setText(getStringValue("CL_MAP_EditMap"));
        tv_newAdd.setText(getStringValue("CL_MAP_AddANewMap"));
        nothingMsgTV.setText(getStringValue("COM_NoRecord"));
        tvRefresh.setText(getStringValue("COM_Updating"));
        // The spinning refresh overlay stays up until loading completes. It is cleared either in
        // getRegionMapList, when the cached list is already complete, or after the last
        // getRegionMap callback.
        rtRefresh.setVisibility(View.VISIBLE);
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        ivRefresh.startAnimation(animation);
        intColor4 = UIUtils.intColor4(this);
        // initFunction has to run before onWorkStateChanged below, which looks the state code up
        // in the table that initFunction builds.
        initFunction();

        Intent intent = getIntent();
        workState = intent.getStringExtra("workState");

        // Without a robotInfo extra, controlBean and deviceId keep their defaults.
        if (intent.getSerializableExtra("robotInfo") != null) {
            robotInfo = (RobotInfo) intent.getSerializableExtra("robotInfo");
            controlBean = new ImMessage.ControlBean();
            if (robotInfo != null) {
                controlBean.setAuthCode(robotInfo.getAuthCode());
                controlBean.setTargetId(robotInfo.getDeviceId());
                controlBean.setDeviceIp(robotInfo.getDeviceIp());
                controlBean.setDevicePort(robotInfo.getDevicePort());
                deviceId = robotInfo.getDeviceId();
            }
        }
        // The library key prefix becomes the device id followed by "editor_", so maps of different
        // robots do not share keys.
        sign = robotInfo.getDeviceId() + sign;
        // Registers for device pushes so onReceive can track the robot's state; onDestroy removes
        // the registration again.
        IMSocket.addNoticeLing(NewEditingMapLaserActivity.this);

        // The adapter starts on regionBitmapBeanList. Later setData calls switch it between that
        // list, the refresh list and the list cached in preferences.
        editingMapAdapter = new NewEditingMapAdapter(this, regionBitmapBeanList);
        rv_list.setAdapter(editingMapAdapter);
        // Placed after the adapter is created, because onWorkStateChanged calls setWorkSign and
        // initCanClick on it.
        onWorkStateChanged(workState);
        editingMapAdapter.setOnItemClick(new NewEditingMapAdapter.OnItemClickListener() {
            @Override
            public void deleteMap(int index) {
                // Deleting or clearing needs the robot idle: standby or one of the three charging
                // states. Each other known state shows its own message, and a sign not listed
                // here, such as "directcharging", does nothing at all.
                if (workStateSign.equals("standby") ||
                        workStateSign.equals("charging") ||
                        workStateSign.equals("bpcharging") ||
                        workStateSign.equals("finishedcharging")) {
                    // Type "1" opens the delete dialog. For index 0 the dialog shows the clear-map
                    // texts instead, and delRegionMap then clears that map rather than removing
                    // it.
                    isShowDeleteDialog(regionMapBeanList.get(index).getMapSign(), index, "1");

                } else if (workStateSign.equals("work") ||
                        workStateSign.equals("finish") ||
                        workStateSign.equals("recharge") ||
                        workStateSign.equals("bprecharge") ||
                        workStateSign.equals("lowbattery") ||
                        workStateSign.equals("online")) {
                    NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_Map_PleaseLetRobotOperateUnderStandbyOrChargingStatus"));
                } else if (workStateSign.equals("fault")) {
                    NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                } else if (workStateSign.equals("offline")) {
                    NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                    NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                } else if (workStateSign.equals("dustgathering")) {
                    NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_CollectingDustPleaseTryAgainLater"));
                }
            }

            @Override
            public void usemap(int index) {
                // Index 0 is the map in use, so tapping it offers a restore through
                // ReductionMapDialog; any other index offers to apply that map.
                if (index == 0) {
                    // Unlike delete and rename, restore and apply require one of the charging
                    // states; standby falls into the branch that asks the user to let the robot
                    // recharge first.
                    if (workStateSign.equals("charging") ||
                            workStateSign.equals("bpcharging") ||
                            workStateSign.equals("finishedcharging")) {
                        // Type "2" makes the dialog's confirm button call changeRegionMap for this
                        // index.
                        isShowReductionDialog(regionMapBeanList.get(index).getMapSign(), index, "2");

                    } else if (workStateSign.equals("work") ||
                            workStateSign.equals("standby") ||
                            workStateSign.equals("finish") ||
                            workStateSign.equals("recharge") ||
                            workStateSign.equals("bprecharge") ||
                            workStateSign.equals("lowbattery") ||
                            workStateSign.equals("online")) {
                        NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                    } else if (workStateSign.equals("fault")) {
                        NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                    } else if (workStateSign.equals("offline")) {
                        NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                    } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                        NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                    } else if (workStateSign.equals("dustgathering")) {
                        NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_CollectingDustPleaseTryAgainLater"));
                    }

                } else {
                    if (workStateSign.equals("charging") ||
                            workStateSign.equals("bpcharging") ||
                            workStateSign.equals("finishedcharging")) {
                        // With type "2" the delete dialog shows the apply-map texts, and its
                        // confirm button calls changeRegionMap, which moves this map to index 0.
                        isShowDeleteDialog(regionMapBeanList.get(index).getMapSign(), index, "2");

                    } else if (workStateSign.equals("work") ||
                            workStateSign.equals("standby") ||
                            workStateSign.equals("finish") ||
                            workStateSign.equals("recharge") ||
                            workStateSign.equals("bprecharge") ||
                            workStateSign.equals("lowbattery") ||
                            workStateSign.equals("online")) {
                        NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                    } else if (workStateSign.equals("fault")) {
                        NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                    } else if (workStateSign.equals("offline")) {
                        NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                    } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                        NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                    } else if (workStateSign.equals("dustgathering")) {
                        NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_CollectingDustPleaseTryAgainLater"));
                    }
                }

            }

            @Override
            public void editMapName(int index) {
                // Renaming is allowed in the same states as deleting: standby or a charging state.
                if (workStateSign.equals("standby") ||
                        workStateSign.equals("charging") ||
                        workStateSign.equals("bpcharging") ||
                        workStateSign.equals("finishedcharging")) {
                    isShowEditTextDialog(regionMapBeanList.get(index).getMapSign(), index);

                } else if (workStateSign.equals("work") ||
                        workStateSign.equals("finish") ||
                        workStateSign.equals("recharge") ||
                        workStateSign.equals("bprecharge") ||
                        workStateSign.equals("lowbattery") ||
                        workStateSign.equals("online")) {
                    NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_Map_PleaseLetRobotOperateUnderStandbyOrChargingStatus"));
                } else if (workStateSign.equals("fault")) {
                    NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                } else if (workStateSign.equals("offline")) {
                    NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                    NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                } else if (workStateSign.equals("dustgathering")) {
                    NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_CollectingDustPleaseTryAgainLater"));
                }
            }
        });


        // Shared progress dialog for the write requests; each request's callbacks dismiss it
        // through dismissDialog.
        dialog = new LoadDialog(this);
    }

    /**
     * 初始化地图控件
     */
    private void initMapView() {
        // Every paint is created once here and reused for each map that drawItemViewBitmap
        // renders.
        nativeJNI = new BlMapUtils();
        mCanvas = new Canvas();
        paintText = new Paint();
        paintText.setAntiAlias(true);
        paintText.setTextSize(textSize);
        paintText.setColor(getResources().getColor(R.color.commonly_black));

        paintCharge = new Paint();
        paintCharge.setAntiAlias(true);
        paintCharge.setColor(getResources().getColor(R.color.map_charge));
        paintCharge1 = new Paint();
        paintCharge1.setAntiAlias(true);
        paintCharge1.setColor(Color.WHITE);

        paintPartition = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);     // 初始化画笔
        paintPartition.setColor(getResources().getColor(R.color.map_part_fill));//分区填充颜色
        // 抗锯齿效果
        paintPartition.setAntiAlias(true);
        // 绘制模式，FILL : 仅填充图形（忽略描边） STROKE : 仅仅描边 FILL_AND_STROKE : 既填充又描边
        paintPartition.setStyle(Paint.Style.FILL_AND_STROKE);
        // Alpha 102 of 255 is 40% opacity, so the map shows through cleaned areas. setAlpha must
        // follow setColor, because setColor also sets the alpha channel and would overwrite it.
        paintPartition.setAlpha(102);

        paintViewSide = new Paint();
        paintViewSide.setStrokeWidth(1);
        paintViewSide.setAntiAlias(true);
        paintViewSide.setStyle(Paint.Style.STROKE);
        paintViewSide.setColor(getResources().getColor(R.color.map_forbidden_border));

        forbiddenSide = new Paint();
        forbiddenSide.setStrokeWidth(1);
        forbiddenSide.setAntiAlias(true);
        forbiddenSide.setStyle(Paint.Style.STROKE);
        forbiddenSide.setColor(getResources().getColor(R.color.map_forbidden_side));

        paintRound = new Paint();
        paintRound.setAntiAlias(true);         // 抗锯齿效果
        paintRound.setStyle(Paint.Style.FILL);
        paintRound.setColor(getResources().getColor(R.color.map_forbidden_side));

        paintForbidden = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);     // 初始化画笔
        paintForbidden.setColor(getResources().getColor(R.color.map_forbidden_fill));//禁区填充颜色
        // 抗锯齿效果
        paintForbidden.setAntiAlias(true);
        // 绘制模式，FILL : 仅填充图形（忽略描边） STROKE : 仅仅描边 FILL_AND_STROKE : 既填充又描边
        paintForbidden.setStyle(Paint.Style.FILL_AND_STROKE);
        // Alpha 128 of 255 is about half opacity for the hatch lines drawn over forbidden areas;
        // it follows setColor for the same reason.
        paintForbidden.setAlpha(128);

        paintForbiddenBg = new Paint();     // 初始化画笔
        // 抗锯齿效果
        paintForbiddenBg.setAntiAlias(true);
        // 绘制模式，FILL : 仅填充图形（忽略描边） STROKE : 仅仅描边 FILL_AND_STROKE : 既填充又描边
        paintForbiddenBg.setStyle(Paint.Style.FILL_AND_STROKE);
        paintForbiddenBg.setColor(getResources().getColor(R.color.map_forbidden_bg));
        // Alpha 26 of 255 is about 10%, giving forbidden areas a faint tint under their hatching.
        paintForbiddenBg.setAlpha(26);

        locationPaint = new Paint();
        locationPaint.setAntiAlias(true);
        locationPaint.setColor(getResources().getColor(R.color.location_rect));

        locationRectPaint = new Paint();
        locationRectPaint.setAntiAlias(true);
        locationRectPaint.setStyle(Paint.Style.STROKE);
        // The location box is outlined 3 px wide, thicker than the 1 px borders of forbidden and
        // cleaned areas.
        locationRectPaint.setStrokeWidth(3);
        locationRectPaint.setColor(getResources().getColor(R.color.location_rect));

        roundPaint = new Paint();
        roundPaint.setAntiAlias(true);
        roundPaint.setColor(getResources().getColor(R.color.white));
    }

    @OnClick({R.id.iv_back, R.id.tv_newAdd, R.id.lt_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lt_refresh:
                // Retries loading the list. The retry layout becomes visible only when the list
                // request fails or returns no value.
                getRegionMapList();
                break;
            case R.id.tv_newAdd:
                // tv_newAdd is selected only once thumbnails are on screen, either from a complete
                // cache or after the last fetch. Until then adding is refused with a loading
                // message.
                if (tv_newAdd.isSelected()) {
                    // Adding is offered only in a charging state. The following check is a
                    // separate if, but none of its states overlap these three, so at most one
                    // branch acts on any tap.
                    if (workStateSign.equals("charging") ||
                            workStateSign.equals("bpcharging") ||
                            workStateSign.equals("finishedcharging")) {
                        // Type "3" with an empty sign and index 0 fills the add dialog's save and
                        // don't-save texts; the sign and index are not used in that flow.
                        isShowAddDialog("", 0, "3");

                    }
                    if (workStateSign.equals("work") ||
                            workStateSign.equals("standby") ||
                            workStateSign.equals("finish") ||
                            workStateSign.equals("recharge") ||
                            workStateSign.equals("bprecharge") ||
                            workStateSign.equals("lowbattery") ||
                            workStateSign.equals("online")) {
                        NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                    } else if (workStateSign.equals("fault")) {
                        NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                    } else if (workStateSign.equals("offline")) {
                        NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                    } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                        NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                    } else if (workStateSign.equals("dustgathering")) {
                        NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_CollectingDustPleaseTryAgainLater"));
                    }

                } else {
                    NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_Map_LoadingMapTryLater"));
                }

                break;
        }
    }

    /**
     * 删除地图信息
     */
    private void delRegionMap(final String mapSign, final int index) {
        // The progress dialog covers the screen until the device replies; both callbacks dismiss
        // it.
        dialog.show();
        ImRequestValue requestValue = new ImRequestValue();
        requestValue.setOpCmd("delRegionMap");
        // Index 0 is the map in use: emptyMap "1" asks the device to clear it but keep its slot,
        // while "2" removes another map entirely.
        if (index == 0) {
            requestValue.setEmptyMap("1");
        } else {
            requestValue.setEmptyMap("2");
        }

        requestValue.setDelRegionMap(mapSign);

        IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> response) {
                dismissDialog();
                // The add button is shown again after any successful delete or clear.
                tv_newAdd.setVisibility(View.VISIBLE);
                if (index == 0) {
                    // The cleared map keeps its slot. A 1x1 blank bitmap replaces its thumbnail
                    // and the entry is flagged empty, so isEmtMap becomes true and saving the
                    // current map before adding is refused until it is filled again.
                    Bitmap emptyBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    regionMapBeanList.get(0).setBitmap(emptyBitmap);
                    regionBitmapBeanList.get(0).setEmptyMap(true);
                    isEmtMap = true;
                    editingMapAdapter.initIsFirstEmptyMap(isEmtMap);
                    // Writes into whichever list the adapter currently shows, since isRefreshLoad
                    // decides which of the two lists that is.
                    if (!isRefreshLoad) {
                        regionBitmapBeanList.get(0).setBitmap(emptyBitmap);
                        editingMapAdapter.setData(regionBitmapBeanList);
                    } else {
                        newRegionBitmapBeanList.get(0).setBitmap(emptyBitmap);
                        editingMapAdapter.setData(newRegionBitmapBeanList);
                    }


                } else {
                    // For any other index the slot leaves both the map list and the displayed
                    // list, so their positions stay aligned; changeItemSum adjusts the adapter's
                    // item count.
                    editingMapAdapter.changeItemSum();
                    regionMapBeanList.remove(index);
                    if (!isRefreshLoad) {
                        regionBitmapBeanList.remove(index);
                        editingMapAdapter.setData(regionBitmapBeanList);
                    } else {
                        newRegionBitmapBeanList.remove(index);
                        editingMapAdapter.setData(newRegionBitmapBeanList);
                    }

                }

                NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("COM_OperateSuccesful"));


            }

            @Override
            public void onError(YRErrorCode error) {
                dismissDialog();
                // The failure message is skipped when the activity has already been destroyed.
                if (!ActivityUtils.isActivityDestroy(NewEditingMapLaserActivity.this)) {
                    NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("COM_OperateFailed"));

                }

            }
        });


    }

    /**
     * 获取地图列表
     */
    private void getRegionMapList() {
        ImRequestValue requestValue = new ImRequestValue();
        requestValue.setOpCmd("getRegionMapList");
        IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<RegionMapDate>>() {
            @Override
            public void onSuccess(ImMessage<RegionMapDate> response) {


                // A reply without a value leaves the old lists untouched and shows the retry
                // layout instead.
                if (response.getValue() != null) {
                    if (response.getValue().getRegionMapList() != null) {
                        // The adapter is given the server's count, including the in-use map.
                        editingMapAdapter.setItemSum(response.getValue().getRegionMapList().size());
                    }
                    regionMapBeanList.clear();
                    noCurrentRegionMapBeanList.clear();

                    if (response.getValue().getRegionMapList() != null && response.getValue().getRegionMapList().size() > 0) {

                        // With five or more maps the add button is hidden; with fewer it is shown.
                        if (response.getValue().getRegionMapList().size() >= 5) {
                            tv_newAdd.setVisibility(View.GONE);
                        } else {
                            tv_newAdd.setVisibility(View.VISIBLE);
                        }
                        for (RegionMapBean p :
                                response.getValue().getRegionMapList()) {
                            // Entries flagged isUseMap "1" go first. getIsUseMap is called on
                            // every entry, so each entry must carry the flag.
                            if (p.getIsUseMap().equals("1")) {
                                regionMapBeanList.add(p);
                            } else {
                                noCurrentRegionMapBeanList.add(p);
                            }
                        }


                    }
                    // Sorts newest first: the comparator returns -1 when o1 was created later, so
                    // createTime 300 ends up before 200. Both createTime values must parse as
                    // long, or the callback throws.
                    Collections.sort(noCurrentRegionMapBeanList, new Comparator<RegionMapBean>() {
                        public int compare(RegionMapBean o1, RegionMapBean o2) {
                            //按照创建时间倒序排序
                            Long a = Long.parseLong(o1.getCreateTime());
                            Long b = Long.parseLong(o2.getCreateTime());
                            if (a <= b) {
                                return 1;
                            } else {
                                return -1;
                            }
                        }
                    });
                    // The final order is the in-use map(s) followed by the others, newest first,
                    // e.g. [current, created 300, created 200].
                    regionMapBeanList.addAll(noCurrentRegionMapBeanList);
                    if (regionMapBeanList.size() > 0) {
                        if (isRefreshLoad) {
                            newRegionMapBeanList.clear();
                            newRegionIndexList.clear();
                            // A copy is taken before the refresh list is cleared, so entries from
                            // the previous refresh can still be reused in the loop below.
                            List<RegionBitmapBean> oldRegionBitmapBeanList = new ArrayList<>(newRegionBitmapBeanList);
                            if (newRegionBitmapBeanList != null && newRegionBitmapBeanList.size() > 0) {
                                for (int i = 0; i < newRegionBitmapBeanList.size(); i++) {
                                    // Bitmaps in the previous refresh list are recycled before
                                    // that list is rebuilt.
                                    if (newRegionBitmapBeanList.get(i).getBitmap() != null && !newRegionBitmapBeanList.get(i).getBitmap().isRecycled()) {
                                        newRegionBitmapBeanList.get(i).getBitmap().recycle();
                                    }
                                }
                                newRegionBitmapBeanList.clear();
                            }
                            for (int i = 0; i < regionMapBeanList.size(); i++) {
                                YRLog.e("创建时间排序CreateTime =", regionMapBeanList.get(i).getCreateTime());

                                // Entries are matched by editTime, and a map whose editTime is
                                // already known reuses its entry instead of being fetched again.
                                // For example, with [A, B, C] where only B is new, the loop leaves
                                // [A, C] in the displayed list and queues B with position 1.
                                String editTime = regionMapBeanList.get(i).getEditTime();
                                RegionMapBean m = (RegionMapBean) regionMap.get(editTime);
                                if (m != null && m.getEditTime() != null) {
                                    boolean isFound = false;
                                    // Looks first in the first-load list and appends every entry
                                    // there that has this editTime.
                                    for (RegionBitmapBean p : regionBitmapBeanList) {
                                        if (p.getEditTime().equals(editTime)) {
                                            newRegionBitmapBeanList.add(p);
                                            isFound = true;
                                        }
                                    }
                                    // Only when the first-load list has no match does it fall back
                                    // to the previous refresh list, taking just the first match.
                                    if (!isFound) {
                                        for (RegionBitmapBean p : oldRegionBitmapBeanList) {
                                            if (editTime != null && editTime.equals(p.getEditTime())) {
                                                newRegionBitmapBeanList.add(p);
                                                break;
                                            }
                                        }
                                    }

                                } else {
                                    // A map whose editTime is new is queued together with its
                                    // position in the full list, and it is recorded in regionMap
                                    // so the next refresh reuses it.
                                    newRegionMapBeanList.add(regionMapBeanList.get(i));
                                    newRegionIndexList.add(i);
                                    regionMap.put(regionMapBeanList.get(i).getEditTime(), regionMapBeanList.get(i));
                                }
                            }
                            // Starts the sequential fetch chain at 0. When every map was reused,
                            // nothing is requested and the list is not shown again here.
                            if (newRegionMapBeanList.size() > 0) {
                                getRegionMap(newRegionMapBeanList.get(0).getMapSign(), 0, true);
                            }


                        } else {
                            // The first load records every map in regionMap and fetches all of
                            // them, starting with the in-use map at index 0.
                            for (RegionMapBean p : regionMapBeanList) {
                                YRLog.e("创建时间排序CreateTime =", p.getCreateTime());
                                regionMap.put(p.getEditTime(), p);
                            }
                            getRegionMap(regionMapBeanList.get(0).getMapSign(), 0, false);
                        }

                    }
                    // isGetList is set and the retry layout is hidden even when the list came back
                    // empty.
                    isGetList = true;
                    mLtRefresh.setVisibility(View.GONE);
                } else {
                    mLtRefresh.setVisibility(View.VISIBLE);
                }

                // The list cached for this device by the last complete load is shown at once, so
                // thumbnails appear before the new fetch chain finishes.
                List<RegionBitmapBean> list = YouRenPreferences.getEditiMapData(deviceId);
                editingMapAdapter.setData(list);
                // If the cache already holds at least as many entries as there are maps, the
                // spinner stops and adding is enabled now, e.g. 3 cached entries for 3 maps.
                // Otherwise that happens after the last getRegionMap callback.
                if (list.size() >= regionMapBeanList.size()) {
                    ivRefresh.clearAnimation();
                    rtRefresh.setVisibility(View.GONE);
                    tv_newAdd.setSelected(true);
                    tv_newAdd.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onError(YRErrorCode error) {
                // On failure the retry layout and a server error message are shown; the spinner
                // keeps running.
                mLtRefresh.setVisibility(View.VISIBLE);
                NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("COM_ServerErrorPleaseTryAgainLater"));

            }
        });

    }

    /**
     * 获取地图详情
     *
     * @param mapSign
     */
    private void getRegionMap(final String mapSign, final int index, boolean isRefresh) {
        // Fetches one map's details and stores an entry for it. Its own success callback then
        // requests the next index, so maps are fetched strictly one after another in list order.
        // isRefresh selects newRegionMapBeanList and its position table instead of
        // regionMapBeanList.
        YRLog.e("获取地图数据index=", index + "");
        ImRequestValue requestValue = new ImRequestValue();
        requestValue.setOpCmd("getRegionMap");
        requestValue.setMapSign(mapSign);
        // Each request, and later the raw reply as JSON, is written to the log client under TAG,
        // and the reply log is uploaded asynchronously.
        final LOGClientManger logClientManger = LOGClientManger.getInstance();
        logClientManger.saveByTag(TAG, "==编辑地图列表 获取地图数据===  getRegionMap()   mapSign=" + mapSign + "    index=" + index + "    isRefresh=" + isRefresh);
        logClientManger.saveByTag(TAG, "==deviceId===" + deviceId);

        IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImEditMapBean>>() {
            @Override
            public void onSuccess(ImMessage<ImEditMapBean> response) {
                // A reply that arrives after the activity is gone is dropped, and with it the rest
                // of the chain.
                if (ActivityUtils.isActivityDestroy(NewEditingMapLaserActivity.this)) {
                    return;
                }
                final String msg = mGson.toJson(response);
                logClientManger.saveByTag(TAG, "==编辑地图列表 地图数据===" + msg);
                logClientManger.asyncUploadByTag(TAG);
                if (response != null && response.getValue() != null) {
                    YRLog.e("获取地图数据index22=", index + "");

                    if (isRefresh) {
                        // Maps the k-th fetched map back to its slot in the full list. Inserting
                        // at min(position, size) restores list order: with [A, C] already present
                        // and B at position 1, the result is [A, B, C].
                        int position = newRegionIndexList.get(index);
                        RegionBitmapBean entity = new RegionBitmapBean();
                        entity.setImEditMapBean(response.getValue());
                        entity.setCreateTime(regionMapBeanList.get(position).getCreateTime());
                        entity.setEditTime(regionMapBeanList.get(position).getEditTime());
                        // Map names travel Base64-encoded; they are decoded without line wrapping
                        // and read as UTF-8. The catch covers only the charset lookup, and if it
                        // fires the entry is kept without a name.
                        byte[] mapNameb = Base64.decode(regionMapBeanList.get(position).getMapName(), Base64.NO_WRAP);
                        try {
                            String mapName = new String(mapNameb, "UTF-8");
                            YRLog.e("处理地图地图下标index =", index + "地图名称mapName =" + mapName);

                            entity.setMapName(mapName);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        newRegionBitmapBeanList.add(Math.min(position, newRegionBitmapBeanList.size()), entity);
                    } else {
                        // First-load entries are appended, which keeps them aligned with
                        // regionMapBeanList because the chain handles indices in order.
                        RegionBitmapBean entity = new RegionBitmapBean();
                        entity.setImEditMapBean(response.getValue());
                        entity.setCreateTime(regionMapBeanList.get(index).getCreateTime());
                        entity.setEditTime(regionMapBeanList.get(index).getEditTime());
                        byte[] mapNameb = Base64.decode(regionMapBeanList.get(index).getMapName(), Base64.NO_WRAP);
                        try {
                            String mapName = new String(mapNameb, "UTF-8");
                            YRLog.e("处理地图地图下标index =", index + "地图名称mapName =" + mapName);

                            entity.setMapName(mapName);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        regionBitmapBeanList.add(entity);

                        YRLog.e("处理地图地图大小=", "   regionBitmapBeanList=" + regionBitmapBeanList.size());
                    }
                    // Index 0 decides isEmtMap. The map counts as non-empty only when mapType is
                    // "-1" and both mapWidth and mapHeight parse to positive numbers: "-1" with
                    // "800" and "600" gives false, and any other mapType gives true.
                    if (index == 0) {
                        boolean isUnLimite = response.getValue().getMapType() != null && response.getValue().getMapType().equals("-1");
                        if (isUnLimite && response.getValue().getMapWidth() != null && !response.getValue().getMapWidth().equals("")
                                && response.getValue().getMapHeight() != null && !response.getValue().getMapHeight().equals("")) {
                            int mapWidth = Integer.parseInt(response.getValue().getMapWidth());
                            int mapHeight = Integer.parseInt(response.getValue().getMapHeight());
                            if (mapWidth > 0 && mapHeight > 0) {
                                isEmtMap = false;
                                editingMapAdapter.initIsFirstEmptyMap(isEmtMap);

                            } else {
                                isEmtMap = true;
                                editingMapAdapter.initIsFirstEmptyMap(isEmtMap);
                            }
                        } else {
                            isEmtMap = true;
                            editingMapAdapter.initIsFirstEmptyMap(isEmtMap);

                        }
                    }


                }
                // The chain continues even when a reply had no value, so such a map is skipped
                // rather than stopping the load.
                if (!isRefresh) {
                    if (index + 1 < regionMapBeanList.size()) {
                        getRegionMap(regionMapBeanList.get(index + 1).getMapSign(), index + 1, isRefresh);
                    } else {
                        // After the last map, the full list is shown and cached for this device,
                        // the spinner stops and the add button becomes usable.
                        editingMapAdapter.setData(regionBitmapBeanList);
                        YouRenPreferences.saveEditiMapData(regionBitmapBeanList, deviceId);
                        ivRefresh.clearAnimation();
                        rtRefresh.setVisibility(View.GONE);
                        tv_newAdd.setSelected(true);
                        tv_newAdd.setTextColor(getResources().getColor(R.color.white));


                    }
                } else {
                    // The refresh chain ends when its own queue is exhausted, then shows and
                    // caches the merged list.
                    if (index + 1 < newRegionMapBeanList.size()) {
                        getRegionMap(newRegionMapBeanList.get(index + 1).getMapSign(), index + 1, isRefresh);
                    } else {
                        ivRefresh.clearAnimation();
                        rtRefresh.setVisibility(View.GONE);
                        tv_newAdd.setSelected(true);
                        tv_newAdd.setTextColor(getResources().getColor(R.color.white));
                        editingMapAdapter.setData(newRegionBitmapBeanList);
                        YouRenPreferences.saveEditiMapData(newRegionBitmapBeanList, deviceId);
                    }
                }

            }

            @Override
            public void onError(YRErrorCode error) {
                if (!ActivityUtils.isActivityDestroy(NewEditingMapLaserActivity.this)) {
                    //失败后重新获取当前下标的地图
                    List<RegionMapBean> fetchMapBeanList = isRefresh ? newRegionMapBeanList : regionMapBeanList;
                    if (index < fetchMapBeanList.size()) {
                        getRegionMap(fetchMapBeanList.get(index).getMapSign(), index, isRefresh);
                    }
                }

            }
        });


    }

    /**
     * 添加/新建地图信息
     */
    private void newRegionMap() {
        // Reached when the user chooses not to save the current map before adding one.
        dialog.show();
        ImRequestValue requestValue = new ImRequestValue();
        requestValue.setOpCmd("newRegionMap");
        requestValue.setNewRegionMap("1");

        IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> response) {
                dismissDialog();
                // On success, listeners on MAP_EDITINGMAP_FINISH receive "false" and the screen
                // closes.
                RxBus.get().post(BoLoUtils.MAP_EDITINGMAP_FINISH, "false");
                isNeedGetMap = true;
                NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("COM_OperateSuccesful"));
                finish();


            }

            @Override
            public void onError(YRErrorCode error) {
                dismissDialog();
                if (!ActivityUtils.isActivityDestroy(NewEditingMapLaserActivity.this)) {
                    NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("COM_OperateFailed"));
                }

            }
        });


    }

    /**
     * 保存地图信息
     */
    private void saveRegionMap() {
        // Saves the in-use map at index 0 and sets createNew "1" in the same request. With an
        // empty list no map sign is set at all.
        dialog.show();
        ImRequestValue requestValue = new ImRequestValue();
        requestValue.setOpCmd("saveRegionMap");
        if (regionMapBeanList.size() > 0) {
            requestValue.setSaveRegionMap(regionMapBeanList.get(0).getMapSign());
        }
        requestValue.setCreateNew("1");

        IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> response) {
                dismissDialog();
                // Same ending as newRegionMap: the MAP_EDITINGMAP_FINISH event is posted and the
                // screen closes.
                RxBus.get().post(BoLoUtils.MAP_EDITINGMAP_FINISH, "false");
                isNeedGetMap = true;
                NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("COM_OperateSuccesful"));
                finish();


            }

            @Override
            public void onError(YRErrorCode error) {
                dismissDialog();
                if (!ActivityUtils.isActivityDestroy(NewEditingMapLaserActivity.this)) {
                    NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("COM_OperateFailed"));
                }

            }
        });


    }

    /**
     * 转换地图信息
     */
    private void changeRegionMap(final String mapSign, final int index) {
        // Requested from the restore and apply dialogs with the chosen map's sign and its list
        // index.
        dialog.show();
        ImRequestValue requestValue = new ImRequestValue();
        requestValue.setOpCmd("changeRegionMap");
        requestValue.setChangeRegionMap(mapSign);


        IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> response) {
                dismissDialog();
                RxBus.get().post(BoLoUtils.MAP_EDITINGMAP_FINISH, "false");
                isNeedGetMap = true;
                NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("COM_OperateSuccesful"));

                // The applied map moves to index 0 in both the map list and the displayed list, so
                // index 0 keeps meaning the map in use; the new order is then cached. Unlike new
                // and save, the screen stays open.
                Collections.swap(regionMapBeanList, 0, index);//当前地图与所选地图位置对调
                if (!isRefreshLoad) {
                    Collections.swap(regionBitmapBeanList, 0, index);//当前地图与所选地图位置对调
                    editingMapAdapter.setData(regionBitmapBeanList);
                    YouRenPreferences.saveEditiMapData(regionBitmapBeanList, deviceId);
                } else {
                    Collections.swap(newRegionBitmapBeanList, 0, index);//当前地图与所选地图位置对调
                    editingMapAdapter.setData(newRegionBitmapBeanList);
                    YouRenPreferences.saveEditiMapData(newRegionBitmapBeanList, deviceId);

                }

            }

            @Override
            public void onError(YRErrorCode error) {
                dismissDialog();
                if (!ActivityUtils.isActivityDestroy(NewEditingMapLaserActivity.this)) {
                    NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("COM_OperateFailed"));

                }

            }
        });


    }

    /**
     * 地图更换命名
     */
    private void renameRegionMap(final String mapSign, final String mapName, final int index) {
        // The adapter's duplicate check in isShowEditTextDialog has already passed when this runs.
        dialog.show();
        ImRequestValue requestValue = new ImRequestValue();
        requestValue.setOpCmd("renameRegionMap");


        EditMapNameBean bean = new EditMapNameBean();
        // The new name is Base64-encoded from its bytes in the platform default charset and sent
        // as a one-element rename list. The map sign is also set as changeRegionMap in the same
        // request.
        BASE64Encoder encoder = new BASE64Encoder();
        bean.setMapName(encoder.encode(mapName.getBytes()));
        bean.setMapSign(mapSign);
        List<EditMapNameBean> list = new ArrayList<>();
        list.add(bean);


        requestValue.setRenameRegionMap(list);
        requestValue.setChangeRegionMap(mapSign);


        IMSocket.addSendQueue(requestValue, controlBean, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> response) {
                dismissDialog();
                NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("COM_OperateSuccesful"));
                // Only the adapter's copy of the name changes; regionMapBeanList keeps the encoded
                // name from the last list load.
                editingMapAdapter.changMapName(mapName, index);


            }

            @Override
            public void onError(YRErrorCode error) {
                dismissDialog();
                if (!ActivityUtils.isActivityDestroy(NewEditingMapLaserActivity.this)) {
                    NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("COM_OperateFailed"));
                }

            }
        });
    }

    @Override
    public void onRefresh() {
        // Switches all later updates to the refresh lists and reloads the list, so only maps with
        // a new editTime are fetched again.
        isRefreshLoad = true;
        getRegionMapList();

    }

    /**
     * 绘制地图列表项位图
     *
     * @param response
     */
    private void drawItemViewBitmap(ImEditMapBean response, int index, boolean isRefresh) {

        // Obstacle, scan-edge and unknown colors and the four-color palette are set under this
        // map's own key. Each color goes through toHexString and parseColor to form a "#AARRGGBB"
        // string.
        nativeJNI.setMapObstacleColor(sign + response.getMapSign(), Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.map_laser_obstacle))));
        nativeJNI.setMapScanColor(sign + response.getMapSign(), Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.map_laser_edg))));
        nativeJNI.setMapUnknownColor(sign + response.getMapSign(), Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.white))));
        nativeJNI.setColor4(sign + response.getMapSign(), intColor4);
        // A map with emptyMap "1" gets a 2x2 blank bitmap and an entry flagged empty, then the
        // method returns without drawing anything.
        if (response.getEmptyMap() != null && response.getEmptyMap().equals("1")) {
            Bitmap map = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
            if (isRefresh) {
                RegionBitmapBean entity = new RegionBitmapBean();
                entity.setBitmap(setJniBitmap(map));
                entity.setCreateTime(regionMapBeanList.get(index).getCreateTime());
                entity.setEditTime(regionMapBeanList.get(index).getEditTime());
                entity.setEmptyMap(true);
                byte[] mapNameb = Base64.decode(regionMapBeanList.get(index).getMapName(), Base64.NO_WRAP);
                try {
                    String mapName = new String(mapNameb, "UTF-8");
                    YRLog.e("处理地图地图下标index =", index + "地图名称mapName =" + mapName);

                    entity.setMapName(mapName);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // With isRefresh the entry is inserted at index, otherwise it is appended. In both
                // cases the index also reads the name and times from regionMapBeanList.
                newRegionBitmapBeanList.add(index, entity);
                editingMapAdapter.setData(newRegionBitmapBeanList);
            } else {
                RegionBitmapBean entity = new RegionBitmapBean();
                entity.setBitmap(setJniBitmap(map));
                entity.setCreateTime(regionMapBeanList.get(index).getCreateTime());
                entity.setEditTime(regionMapBeanList.get(index).getEditTime());
                entity.setEmptyMap(true);
                byte[] mapNameb = Base64.decode(regionMapBeanList.get(index).getMapName(), Base64.NO_WRAP);
                try {
                    String mapName = new String(mapNameb, "UTF-8");
                    YRLog.e("处理地图地图下标index =", index + "地图名称mapName =" + mapName);

                    entity.setMapName(mapName);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                regionBitmapBeanList.add(entity);

                YRLog.e("处理地图地图大小=", "   regionBitmapBeanList=" + regionBitmapBeanList.size());
                editingMapAdapter.setData(regionBitmapBeanList);
            }
            return;
        }
        Bitmap bitmap = null;
        Path path = new Path();
        try {

            // The bitmap is mapWidth x mapHeight only when mapType is "-1" and both sizes are
            // positive; otherwise it is 1000 x 1000. For example, "-1" with a width of 0 still
            // gives 1000 x 1000.
            boolean isUnLimite = response.getMapType() != null && response.getMapType().equals("-1");
            if (isUnLimite && response.getMapWidth() != null && !response.getMapWidth().equals("")
                    && response.getMapHeight() != null && !response.getMapHeight().equals("")) {
                int mapWidth = Integer.parseInt(response.getMapWidth());
                int mapHeight = Integer.parseInt(response.getMapHeight());
                if (mapWidth > 0 && mapHeight > 0) {
                    bitmap = Bitmap.createBitmap(mapWidth, mapHeight, Bitmap.Config.ARGB_8888);
                } else {
                    bitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
                }
            } else {

                bitmap = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
            }


            // Binds the shared canvas to this map's bitmap, so all drawing below lands on it.
            if (bitmap != null && !bitmap.isRecycled()) {
                mCanvas.setBitmap(bitmap);
            }


            int regionNum = 0;
            String adjoinRegion = "";
            String areaAdjoin = "";

            // regionNum defaults to 0, and adjoinRegion is passed on only when regionNum is
            // positive.
            if (response.getRegionNum() != null && !response.getRegionNum().equals("")) {
                regionNum = Integer.parseInt(response.getRegionNum());
            }
            if (response.getAdjoinRegion() != null && regionNum > 0) {
                adjoinRegion = response.getAdjoinRegion();

            }

            // areaAdjoin is used only for "-1" maps that have regions, and a blank value becomes
            // "2,2".
            if (response.getAreaAdjoin() != null && isUnLimite && regionNum > 0) {
                areaAdjoin = response.getAreaAdjoin();
                if (areaAdjoin.trim().equals("")) {
                    areaAdjoin = "2,2";
                }
            }


            // The library renders the map string into the bitmap, with a separate call for "-1"
            // maps. When the map string is missing, the bitmap stays blank under the overlays
            // drawn below.
            if (response.getMap() != null && !response.getMap().equals("")) {

                if (isUnLimite) {
                    nativeJNI.getBitMapJNIUnLimite(sign + response.getMapSign(), bitmap, response.getMap(), adjoinRegion, new int[1], true, areaAdjoin, true);
                    //处理地图
                } else {
                    nativeJNI.getBitMapJNI1000(sign + response.getMapSign(), bitmap, response.getMap(), true);
                }
            }

            if (response.getForbiddenArea() != null) {
                List<MapArea> forbiddenAreas = response.getForbiddenArea();
                if (forbiddenAreas != null && forbiddenAreas.size() > 0) {
                    for (int i = 0; i < forbiddenAreas.size(); i++) {
                        // Each area has the form "l,t;r,b", and entries lacking either separator
                        // are skipped. A value that has both separators but too few parts or
                        // non-numbers throws, and the catch at the end then abandons the whole
                        // map.
                        if (forbiddenAreas.get(i).getArea() != null && forbiddenAreas.get(i).getArea().contains(";") && forbiddenAreas.get(i).getArea().contains(",")) {
                            String[] sp0 = forbiddenAreas.get(i).getArea().split(";");
                            String leftTop = sp0[0];
                            String bottomRight = sp0[1];
                            String[] leftTopXY = leftTop.split(",");
                            String[] bottomRightXY = bottomRight.split(",");
                            float l = Float.parseFloat(leftTopXY[0]);
                            float t = Float.parseFloat(leftTopXY[1]);
                            float r = Float.parseFloat(bottomRightXY[0]);
                            float b = Float.parseFloat(bottomRightXY[1]);


                            // h_l and h_t are one tenth of the width and height. The first nine
                            // lines cut across the top-left corner at each tenth, and the next ten
                            // run from the bottom edge to the right edge starting with the full
                            // diagonal, giving 19 parallel hatch lines. For l=0, t=0, r=100, b=50:
                            // h_l=10, h_t=5, and the first line goes from (0,5) to (10,0).
                            float h_l = (r - l) / 10;
                            float h_t = (b - t) / 10;
                            // The faint fill is drawn first so that the hatching and border sit on
                            // top of it.
                            mCanvas.drawRect(l, t, r, b, paintForbiddenBg);
                            mCanvas.drawLine(l, t + h_t, l + h_l, t, paintForbidden);
                            mCanvas.drawLine(l, t + h_t * 2, l + h_l * 2, t, paintForbidden);
                            mCanvas.drawLine(l, t + h_t * 3, l + h_l * 3, t, paintForbidden);
                            mCanvas.drawLine(l, t + h_t * 4, l + h_l * 4, t, paintForbidden);
                            mCanvas.drawLine(l, t + h_t * 5, l + h_l * 5, t, paintForbidden);
                            mCanvas.drawLine(l, t + h_t * 6, l + h_l * 6, t, paintForbidden);
                            mCanvas.drawLine(l, t + h_t * 7, l + h_l * 7, t, paintForbidden);
                            mCanvas.drawLine(l, t + h_t * 8, l + h_l * 8, t, paintForbidden);
                            mCanvas.drawLine(l, t + h_t * 9, l + h_l * 9, t, paintForbidden);

                            mCanvas.drawLine(l, b, r, t, paintForbidden);
                            mCanvas.drawLine(l + h_l, b, r, t + h_t, paintForbidden);
                            mCanvas.drawLine(l + h_l * 2, b, r, t + h_t * 2, paintForbidden);
                            mCanvas.drawLine(l + h_l * 3, b, r, t + h_t * 3, paintForbidden);
                            mCanvas.drawLine(l + h_l * 4, b, r, t + h_t * 4, paintForbidden);
                            mCanvas.drawLine(l + h_l * 5, b, r, t + h_t * 5, paintForbidden);
                            mCanvas.drawLine(l + h_l * 6, b, r, t + h_t * 6, paintForbidden);
                            mCanvas.drawLine(l + h_l * 7, b, r, t + h_t * 7, paintForbidden);
                            mCanvas.drawLine(l + h_l * 8, b, r, t + h_t * 8, paintForbidden);
                            mCanvas.drawLine(l + h_l * 9, b, r, t + h_t * 9, paintForbidden);
                            // The border is drawn last so the hatch ends do not cover it.
                            mCanvas.drawRect(l, t, r, b, forbiddenSide);
                        }
                    }
                }
            }

            if (response.getCleanArea() != null) {
                List<MapArea> cleanAreas = response.getCleanArea();
                if (cleanAreas != null && cleanAreas.size() > 0) {
                    for (int i = 0; i < cleanAreas.size(); i++) {
                        if (cleanAreas.get(i).getArea() != null && cleanAreas.get(i).getArea().contains(";") && cleanAreas.get(i).getArea().contains(",")) {
                            String[] sp0 = cleanAreas.get(i).getArea().split(";");
                            String leftTop = sp0[0];
                            String bottomRight = sp0[1];
                            String[] leftTopXY = leftTop.split(",");
                            String[] bottomRightXY = bottomRight.split(",");
                            float l = Float.parseFloat(leftTopXY[0]);
                            float t = Float.parseFloat(leftTopXY[1]);
                            float r = Float.parseFloat(bottomRightXY[0]);
                            float b = Float.parseFloat(bottomRightXY[1]);
                            // Cleaned areas use the same "l,t;r,b" form and are filled at 40%
                            // opacity, then outlined.
                            mCanvas.drawRect(l, t, r, b, paintPartition);
                            mCanvas.drawRect(l, t, r, b, paintViewSide);

                        }
                    }
                }
            }

            if (response.getVirtualWall() != null) {
                List<VirtualWallBean> virtualWallBeans = response.getVirtualWall();
                if (virtualWallBeans != null && virtualWallBeans.size() > 0) {
                    for (int i = 0; i < virtualWallBeans.size(); i++) {
                        // A wall needs "x,y" strings for both ends. It is drawn as a 12x12 square
                        // centred on each end, joined by a line.
                        if (virtualWallBeans.get(i).getPosS() != null && virtualWallBeans.get(i).getPosS().contains(",") &&
                                virtualWallBeans.get(i).getPosE() != null && virtualWallBeans.get(i).getPosE().contains(",")) {


                            String startPont = virtualWallBeans.get(i).getPosS();
                            String endPont = virtualWallBeans.get(i).getPosE();

                            String[] sp0 = startPont.split(",");
                            String[] sp1 = endPont.split(",");
                            float l = Float.parseFloat(sp0[0]);
                            float t = Float.parseFloat(sp0[1]);
                            float r = Float.parseFloat(sp1[0]);
                            float b = Float.parseFloat(sp1[1]);
                            mCanvas.drawRect(l - 6, t - 6, l + 6, t + 6, paintRound);
                            mCanvas.drawRect(r - 6, b - 6, r + 6, b + 6, paintRound);
                            mCanvas.drawLine(l, t, r, b, forbiddenSide);

                        }
                    }
                }
            }
            // The library returns room centres for this map's key as JSON. An empty result leaves
            // regionNamesList empty, and then no room names are drawn.
            String regionAreaAndCenterPoint = nativeJNI.getRegionAreaAndCenterPoint(sign + response.getMapSign());
            Log.e("区块名称", "getRegionAreaAndCenterPoint: " + regionAreaAndCenterPoint);
            regionNamesList.clear();
            if (!TextUtils.isEmpty(regionAreaAndCenterPoint)) {
                regionNamesList = mGson.fromJson(regionAreaAndCenterPoint, new TypeToken<List<RegionNameBean>>() {
                }.getType());
            }
            if (response.getRegionNames() != null) {
                List<RegionNameBean> regionNames = response.getRegionNames();
                if (regionNames != null && regionNames.size() > 0) {
                    for (int i = 0; i < regionNames.size(); i++) {
                        if (regionNames.get(i).getRegionNum() != null && !regionNames.get(i).getRegionNum().equals("")) {

                            // rn is the server's regionNum minus one, e.g. "3" gives 2; rn is used
                            // for the fallback label.
                            int rn = Integer.parseInt(regionNames.get(i).getRegionNum());
                            rn = rn - 1;
                            regionNames.get(i).setRn(rn);

                        }
                        // Room names arrive Base64-encoded. An empty name becomes "Room " plus rn,
                        // e.g. "Room 2" for regionNum "3".
                        if (regionNames.get(i).getRegionName() != null && !regionNames.get(i).getRegionName().equals("")) {
                            byte[] bytes = Base64.decode(regionNames.get(i).getRegionName(), Base64.NO_WRAP);
                            String regionName = new String(bytes, "UTF-8");
                            regionNames.get(i).setRegionName(regionName);
                        } else {
                            regionNames.get(i).setRegionName("Room " + regionNames.get(i).getRn());
                        }
                        if (regionNames.get(i).getAreaRect() != null && regionNames.get(i).getRegionName() != null) {
                            // areaRect bounds are stored only when they form a proper box, with l
                            // <= r and t <= b.
                            if (regionNames.get(i).getAreaRect().contains(";")) {
                                String[] str = regionNames.get(i).getAreaRect().split(";");
                                int l = Integer.parseInt(str[0].split(",")[0]);
                                int t = Integer.parseInt(str[0].split(",")[1]);
                                int r = Integer.parseInt(str[1].split(",")[0]);
                                int b = Integer.parseInt(str[1].split(",")[1]);
                                if (l <= r && t <= b) {
                                    regionNames.get(i).setL(l);
                                    regionNames.get(i).setT(t);
                                    regionNames.get(i).setR(r);
                                    regionNames.get(i).setB(b);
                                }
                                for (int j = 0; j < regionNamesList.size(); j++) {
                                    // Matches by comparing the server's regionNum text with the
                                    // library entry's rn, so regionNum "3" pairs with library rn
                                    // 3, not with the adjusted rn of 2.
                                    if (regionNames.get(i).getRegionNum().equals(regionNamesList.get(j).getRn() + "")) {
                                        regionNames.get(i).setCx(regionNamesList.get(j).getCx());
                                        regionNames.get(i).setCy(regionNamesList.get(j).getCy());
                                        regionNames.get(i).setCx(regionNamesList.get(j).getCx());
                                        regionNames.get(i).setCy(regionNamesList.get(j).getCy());
                                        String regionName = regionNames.get(i).getRegionName();
                                        // Labels longer than 8 characters are cut to 8 and
                                        // followed by "...".
                                        if (regionName.length() > 8) {
                                            regionName = regionName.substring(0, 8) + "...";
                                        }
                                        YRLog.e("区块名称坐标 编辑地图   regionNames.get(i).getRegionName()", regionNames.get(i).getRegionName()+"   cx="+regionNamesList.get(j).getCx()+"   cy="+regionNamesList.get(j).getCy());

                                        paintText.measureText(regionName);
                                        Rect rect = new Rect();
                                        paintText.getTextBounds(regionName, 0, regionName.length(), rect);

                                        // The label is centred horizontally on (cx, cy) by moving
                                        // it left by half its measured width; cy is used as the
                                        // text baseline.
                                        int w = rect.width();
                                        mCanvas.drawText(regionName, regionNamesList.get(j).getCx() - (w / 2), regionNamesList.get(j).getCy(), paintText);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (response.getPointArea() != null) {
                PointArea pointArea = response.getPointArea();
                // The point area uses the same "l,t;r,b" box as forbidden and cleaned areas.
                if (pointArea != null && pointArea.getArea() != null && pointArea.getArea().contains(";") && pointArea.getArea().contains(",")) {
                    String[] sp0 = pointArea.getArea().split(";");
                    String leftTop = sp0[0];
                    String bottomRight = sp0[1];
                    String[] leftTopXY = leftTop.split(",");
                    String[] bottomRightXY = bottomRight.split(",");
                    float l = Float.parseFloat(leftTopXY[0]);
                    float t = Float.parseFloat(leftTopXY[1]);
                    float r = Float.parseFloat(bottomRightXY[0]);
                    float b = Float.parseFloat(bottomRightXY[1]);
                    // cx and cy are the box centre: "10,20;50,60" gives 30 and 40.
                    float cx = (r - l) / 2.0f + l;
                    float cy = (b - t) / 2.0f + t;
                    Path pinPath = new Path();
                    Path dotPath = new Path();
                    // The box is filled first; the pin and dot go on top, and the 3 px outline is
                    // drawn last.
                    mCanvas.drawRect(l, t, r, b, paintPartition);
                    //设置三角形的三个点（三角形绘制路径）
                    pinPath.moveTo(cx - 19.1f, cy + 16.2f);
                    pinPath.lineTo(cx, cy + 33.3f);
                    pinPath.lineTo(cx + 19.1f, cy + 16.2f);
                    pinPath.addCircle(cx, cy, 25, Path.Direction.CCW);
                    dotPath.addCircle(cx, cy, 12.5f, Path.Direction.CCW);
                    mCanvas.drawPath(pinPath, locationPaint);
                    mCanvas.drawPath(dotPath, roundPaint);
                    mCanvas.drawRect(l, t, r, b, locationRectPaint);


                }
            }

            // The charger is drawn at "x,y" as a 15 px circle in the charger color, with a white
            // six-point lightning polygon centred on it.
            if (response.getChargerPos() != null && response.getChargerPos().contains(",") && response.getChargerPos().length() > 1) {
                float chargerX = 0;
                float chargerY = 0;
                String[] charg = response.getChargerPos().split(",");
                chargerX = Float.parseFloat(charg[0]);
                chargerY = Float.parseFloat(charg[1]);
                mCanvas.drawCircle(chargerX, chargerY, 15, paintCharge);
                //第一步，清除path中的路径，可以防止第二个多边形与第一个多边形之间有相连的地方
                path.reset();
                //第二步，设置begin点
                path.moveTo(chargerX, chargerY - 9);
                path.lineTo(chargerX + 2, chargerY - 2);
                path.lineTo(chargerX + 7, chargerY - 2);
                path.lineTo(chargerX, chargerY + 9);
                path.lineTo(chargerX - 2, chargerY + 2);
                path.lineTo(chargerX - 7, chargerY + 2);
                path.close();
                mCanvas.drawPath(path, paintCharge1);
            }
            // The extremes are stored in fields, so a map without them keeps the previous map's
            // values for the scaling below.
            if (response.getLeftMaxPoint() != null && !response.getLeftMaxPoint().equals("")) {
                String[] sp = response.getLeftMaxPoint().split(",");
                leftMaxPointX = sp[0];
                leftMaxPointY = sp[1];
            }
            if (response.getRightMaxPoint() != null && !response.getRightMaxPoint().equals("")) {
                String[] sp = response.getRightMaxPoint().split(",");
                rightMaxPointX = sp[0];
                rightMaxPointY = sp[1];
            }

            // The scale is applied after every shape has been drawn, so it affects only what is
            // drawn on mCanvas afterwards.
            if (!TextUtils.isEmpty(response.getMapWidth()) && !TextUtils.isEmpty(response.getMapHeight())) {
                setScaleToBig(mCanvas, leftMaxPointX, leftMaxPointY, rightMaxPointX, rightMaxPointY, response.getMapWidth(), response.getMapHeight());
            }
            YRLog.e("处理地图index=", index + "   isRefresh=" + isRefresh);
            if (isRefresh) {
                RegionBitmapBean entity = new RegionBitmapBean();
                // setJniBitmap returns the same bitmap object, so the entry holds the bitmap that
                // was just drawn.
                entity.setBitmap(setJniBitmap(bitmap));
                entity.setCreateTime(regionMapBeanList.get(index).getCreateTime());
                entity.setEditTime(regionMapBeanList.get(index).getEditTime());
                byte[] mapNameb = Base64.decode(regionMapBeanList.get(index).getMapName(), Base64.NO_WRAP);
                try {
                    String mapName = new String(mapNameb, "UTF-8");
                    YRLog.e("处理地图地图下标index =", index + "地图名称mapName =" + mapName);

                    entity.setMapName(mapName);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Inserted at index so the refresh list stays in display order; the first-load
                // branch below appends instead.
                newRegionBitmapBeanList.add(index, entity);
                editingMapAdapter.setData(newRegionBitmapBeanList);
            } else {
                RegionBitmapBean entity = new RegionBitmapBean();
                entity.setBitmap(setJniBitmap(bitmap));
                entity.setCreateTime(regionMapBeanList.get(index).getCreateTime());
                entity.setEditTime(regionMapBeanList.get(index).getEditTime());
                byte[] mapNameb = Base64.decode(regionMapBeanList.get(index).getMapName(), Base64.NO_WRAP);
                try {
                    String mapName = new String(mapNameb, "UTF-8");
                    YRLog.e("处理地图地图下标index =", index + "地图名称mapName =" + mapName);

                    entity.setMapName(mapName);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                regionBitmapBeanList.add(entity);

                YRLog.e("处理地图地图大小=", "   regionBitmapBeanList=" + regionBitmapBeanList.size());
                editingMapAdapter.setData(regionBitmapBeanList);
            }


        } catch (Exception e) {
            // Any parse, split or index error ends up here, and in that case no entry is added for
            // the map.
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        BlMapUtils sdkJni = nativeJNI;

        // Adapter animations are cancelled first; then the bitmaps of both displayed lists are
        // recycled and the lists are cleared.
        editingMapAdapter.cancelAnimator();
        if (regionBitmapBeanList != null && regionBitmapBeanList.size() > 0) {
            for (int i = 0; i < regionBitmapBeanList.size(); i++) {
                if (regionBitmapBeanList.get(i).getBitmap() != null && !regionBitmapBeanList.get(i).getBitmap().isRecycled()) {
                    regionBitmapBeanList.get(i).getBitmap().recycle();
                }
            }
            regionBitmapBeanList.clear();
        }

        if (newRegionBitmapBeanList != null && newRegionBitmapBeanList.size() > 0) {
            for (int i = 0; i < newRegionBitmapBeanList.size(); i++) {
                if (newRegionBitmapBeanList.get(i).getBitmap() != null && !newRegionBitmapBeanList.get(i).getBitmap().isRecycled()) {
                    newRegionBitmapBeanList.get(i).getBitmap().recycle();
                }
            }
            newRegionBitmapBeanList.clear();
        }


        super.onDestroy();
        // The progress dialog is dismissed only if it is showing, and in that case it is also set
        // to null.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        // Stops push delivery to this screen, matching the registration made in initView.
        IMSocket.removeNoticeLing(NewEditingMapLaserActivity.this);

    }

    /**
     * 弹框  恢复
     */
    private void isShowReductionDialog(final String mapSign, final int index, final String type) {
        // Dialogs open only while the user is logged in; otherwise the tap does nothing.
        if (DalriTroApplication.getLogin()) {
            if (reductionMapDialog == null) {
                reductionMapDialog = new ReductionMapDialog(this, 0.8f);
            }
            reductionMapDialog.show();
            // A new listener is set on every show, so its captured mapSign, index and type belong
            // to the current tap.
            reductionMapDialog.setOnButtonClickListener(new ReductionMapDialog.OnButtonClickListener() {
                @Override
                public void onClick(int id) {
                    switch (id) {
                        case 0://取消
                            reductionMapDialog.dismiss();
                            break;
                        case 1://确认
                            // The state is checked again on confirm, because onReceive can change
                            // workStateSign while the dialog is open. Only type "2" leads to
                            // changeRegionMap.
                            if (workStateSign.equals("charging") ||
                                    workStateSign.equals("bpcharging") ||
                                    workStateSign.equals("finishedcharging")) {
                                if (type.equals("2")) {
                                    changeRegionMap(mapSign, index);
                                }


                            } else if (workStateSign.equals("work") ||
                                    workStateSign.equals("standby") ||
                                    workStateSign.equals("finish") ||
                                    workStateSign.equals("recharge") ||
                                    workStateSign.equals("bprecharge") ||
                                    workStateSign.equals("lowbattery") ||
                                    workStateSign.equals("online")) {
                                NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                            } else if (workStateSign.equals("fault")) {
                                NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                            } else if (workStateSign.equals("offline")) {
                                NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                            } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                                NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                            } else if (workStateSign.equals("dustgathering")) {
                                NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_CollectingDustPleaseTryAgainLater"));
                            }
                            reductionMapDialog.dismiss();

                            break;
                        case 2:
                            // Button 2 only closes the dialog.
                            reductionMapDialog.dismiss();

                            break;
                    }
                }
            });
        }
    }

    /**
     * 弹框  删除
     */
    private void isShowDeleteDialog(final String mapSign, final int index, final String type) {
        if (DalriTroApplication.getLogin()) {
            if (mDeleteDialog == null) {
                mDeleteDialog = new SelectDialog(this, 0.8f);
            }
            mDeleteDialog.show();
            // The type picks the texts: "1" is delete (clear for index 0), "2" is apply (restore
            // for index 0), and "3" is add with save and don't-save choices. The close control is
            // visible only for type 3.
            if (type.equals("1")) {
                mDeleteDialog.setCloseVisiblty(false);
                if (index == 0) {
                    mDeleteDialog.setTitleViewText(getStringValue("CL_MAP_ClearMap"));
                    mDeleteDialog.setinistView(getStringValue("CL_MAP_TheMapAndTheMapInTheMapPageWillAllBeCleared"));
                    YRLog.e("取出的翻译内容 清空=", getStringValue("CL_MAP_TheMapAndTheMapInTheMapPageWillAllBeCleared"));
                    mDeleteDialog.setRightViewText(getStringValue("COM_Sure"));
                    mDeleteDialog.setDissViewText(getStringValue("COM_Cancel"));

                } else {
                    mDeleteDialog.setTitleViewText(getStringValue("CL_OPN_DeleteMap"));
                    mDeleteDialog.setinistView(getStringValue("CL_MAP_TheReservationListRelatedWithTheMapWillBeCleared"));
                    YRLog.e("取出的翻译内容 删除=", getStringValue("CL_MAP_TheReservationListRelatedWithTheMapWillBeCleared"));
                    mDeleteDialog.setRightViewText(getStringValue("COM_Sure"));
                    mDeleteDialog.setDissViewText(getStringValue("COM_Cancel"));
                }


            } else if (type.equals("2")) {
                mDeleteDialog.setCloseVisiblty(false);
                if (index == 0) {
                    mDeleteDialog.setTitleViewText(getStringValue("CL_MAP_RestoreMap"));
                    mDeleteDialog.setinistView(getStringValue("CL_MAP_ConfirmToRestoreTheMap"));
                    mDeleteDialog.setRightViewText(getStringValue("COM_Sure"));
                    mDeleteDialog.setDissViewText(getStringValue("COM_Cancel"));
                } else {
                    mDeleteDialog.setTitleViewText(getStringValue("CL_MAP_ApplyTheMap"));
                    mDeleteDialog.setinistView(getStringValue("CL_MAP_DoYouConfirmToApplyTheMap"));
                    mDeleteDialog.setRightViewText(getStringValue("COM_Sure"));
                    mDeleteDialog.setDissViewText(getStringValue("COM_Cancel"));
                }

            } else if (type.equals("3")) {
                mDeleteDialog.setCloseVisiblty(true);
                mDeleteDialog.setTitleViewText(getStringValue("CL_MAP_AddANewMap"));
                mDeleteDialog.setinistView(getStringValue("CL_MAP_DoYouWantToSaveTheCurrentMap"));
                mDeleteDialog.setRightViewText(getStringValue("CL_MAP_SaveAndAddTheMap"));
                mDeleteDialog.setDissViewText(getStringValue("CL_MAP_DoNotSaveAndAddTheMapDirectly"));
                YRLog.e("取出的翻译内容 新增=", getStringValue("CL_MAP_DoYouWantToSaveTheCurrentMap"));

            }

            mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                @Override
                public void onClick(int id) {
                    switch (id) {
                        case 0://取消
                            // For type 3, button 0 is the don't-save choice: in a charging state
                            // it creates a new map without saving the current one.
                            if (type.equals("3")) {
                                if (workStateSign.equals("charging") ||
                                        workStateSign.equals("bpcharging") ||
                                        workStateSign.equals("finishedcharging")) {
                                    newRegionMap();
                                }
                                if (workStateSign.equals("work") ||
                                        workStateSign.equals("standby") ||
                                        workStateSign.equals("finish") ||
                                        workStateSign.equals("recharge") ||
                                        workStateSign.equals("bprecharge") ||
                                        workStateSign.equals("lowbattery") ||
                                        workStateSign.equals("online")) {
                                    NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                                } else if (workStateSign.equals("fault")) {
                                    NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                                } else if (workStateSign.equals("offline")) {
                                    NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                                } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                                    NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                                } else if (workStateSign.equals("dustgathering")) {
                                    NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_CollectingDustPleaseTryAgainLater"));
                                }
                            }

                            mDeleteDialog.dismiss();

                            break;
                        case 1://确认
                            // Confirm accepts standby as well as the charging states for all three
                            // types. For type 3 it refuses to save while the current map is empty.
                            if (workStateSign.equals("standby") ||
                                    workStateSign.equals("charging") ||
                                    workStateSign.equals("bpcharging") ||
                                    workStateSign.equals("finishedcharging")) {
                                if (type.equals("1")) {
                                    delRegionMap(mapSign, index);

                                } else if (type.equals("2")) {
                                    changeRegionMap(mapSign, index);

                                } else if (type.equals("3")) {
                                    if (isEmtMap) {
                                        NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_PleaseCompleteTaskThenSaveTheMap"));
                                    }else{
                                        saveRegionMap();
                                    }


                                }


                            } else if (workStateSign.equals("work") ||
                                    workStateSign.equals("finish") ||
                                    workStateSign.equals("recharge") ||
                                    workStateSign.equals("bprecharge") ||
                                    workStateSign.equals("lowbattery") ||
                                    workStateSign.equals("online")) {
                                NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                            } else if (workStateSign.equals("fault")) {
                                NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                            } else if (workStateSign.equals("offline")) {
                                NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                            } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                                NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                            } else if (workStateSign.equals("dustgathering")) {
                                NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_CollectingDustPleaseTryAgainLater"));
                            }
                            mDeleteDialog.dismiss();

                            break;
                        case 2:

                            mDeleteDialog.dismiss();

                            break;
                    }
                }
            });
        }
    }

    /**
     * 弹框  新增
     */
    private void isShowAddDialog(final String mapSign, final int index, final String type) {
        // The same type-3 add flow as in isShowDeleteDialog, but on AddNewMapDialog; the add
        // button in onClick uses this one.
        if (DalriTroApplication.getLogin()) {
            if (mAddNewMapDialog == null) {
                mAddNewMapDialog = new AddNewMapDialog(this, 0.8f);
            }
            mAddNewMapDialog.show();
            if (type.equals("3")) {
                mAddNewMapDialog.setCloseVisiblty(true);
                mAddNewMapDialog.setTitleViewText(getStringValue("CL_MAP_AddANewMap"));
                mAddNewMapDialog.setinistView(getStringValue("CL_MAP_DoYouWantToSaveTheCurrentMap"));
                mAddNewMapDialog.setRightViewText(getStringValue("CL_MAP_SaveAndAddTheMap"));
                mAddNewMapDialog.setDissViewText(getStringValue("CL_MAP_DoNotSaveAndAddTheMapDirectly"));

            }

            mAddNewMapDialog.setOnButtonClickListener(new AddNewMapDialog.OnButtonClickListener() {
                @Override
                public void onClick(int id) {
                    switch (id) {
                        case 0://取消
                            // Button 0 again means adding without saving, which calls newRegionMap
                            // in a charging state.
                            if (type.equals("3")) {

                                if (workStateSign.equals("charging") ||
                                        workStateSign.equals("bpcharging") ||
                                        workStateSign.equals("finishedcharging")) {
                                    newRegionMap();

                                }
                                if (workStateSign.equals("work") ||
                                        workStateSign.equals("standby") ||
                                        workStateSign.equals("finish") ||
                                        workStateSign.equals("recharge") ||
                                        workStateSign.equals("bprecharge") ||
                                        workStateSign.equals("lowbattery") ||
                                        workStateSign.equals("online")) {
                                    NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                                } else if (workStateSign.equals("fault")) {
                                    NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                                } else if (workStateSign.equals("offline")) {
                                    NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                                } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                                    NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                                } else if (workStateSign.equals("dustgathering")) {
                                    NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_CollectingDustPleaseTryAgainLater"));
                                }

                            }
                            mAddNewMapDialog.dismiss();

                            break;
                        case 1://确认
                            // Here saving requires a charging state; standby gets the recharge
                            // prompt.
                            if (workStateSign.equals("charging") ||
                                    workStateSign.equals("bpcharging") ||
                                    workStateSign.equals("finishedcharging")) {
                                if (type.equals("3")) {
                                    if (isEmtMap) {
                                        NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_PleaseCompleteTaskThenSaveTheMap"));
                                    }else{
                                        saveRegionMap();
                                    }

                                }


                            } else if (workStateSign.equals("work") ||
                                    workStateSign.equals("standby") ||
                                    workStateSign.equals("finish") ||
                                    workStateSign.equals("recharge") ||
                                    workStateSign.equals("bprecharge") ||
                                    workStateSign.equals("lowbattery") ||
                                    workStateSign.equals("online")) {
                                NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                            } else if (workStateSign.equals("fault")) {
                                NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                            } else if (workStateSign.equals("offline")) {
                                NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                            } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                                NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                            } else if (workStateSign.equals("dustgathering")) {
                                NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_CollectingDustPleaseTryAgainLater"));
                            }

                            mAddNewMapDialog.dismiss();

                            break;
                        case 2:
                            mAddNewMapDialog.dismiss();

                            break;
                    }
                }
            });
        }
    }

    /**
     * 弹框  修改地图名称
     */
    private void isShowEditTextDialog(final String mapSign, final int index) {
        if (DalriTroApplication.getLogin()) {
            if (editTextDialog == null) {
                editTextDialog = new EditTextDialog(this, 0.8f);
            }
            // The dialog is prefilled with the name the adapter currently shows for this index.
            final String mapName = editingMapAdapter.getMapName(index);
            editTextDialog.show();
            editTextDialog.setinistView(getStringValue("CL_MAP_ChangeMapName"));
            editTextDialog.setEditext(mapName);
            editTextDialog.setRightViewText(getStringValue("COM_Sure"));
            editTextDialog.setDissViewText(getStringValue("COM_Cancel"));


            editTextDialog.setOnButtonClickListener(new EditTextDialog.OnButtonClickListener() {
                @Override
                public void onClick(int id) {
                    switch (id) {
                        case 0://取消
                            editTextDialog.dismiss();
                            break;
                        case 1://确认
                            if (workStateSign.equals("standby") ||
                                    workStateSign.equals("charging") ||
                                    workStateSign.equals("bpcharging") ||
                                    workStateSign.equals("finishedcharging")) {
                                // isRename checks the typed name against the adapter's existing
                                // names, and only a name not already in use is sent.
                                if (editingMapAdapter.isRename(editTextDialog.getEditext())) {
                                    NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_MapNameAlreadyExists"));
                                } else {
                                    renameRegionMap(mapSign, editTextDialog.getEditext(), index);
                                }


                            } else if (workStateSign.equals("work") ||
                                    workStateSign.equals("finish") ||
                                    workStateSign.equals("recharge") ||
                                    workStateSign.equals("bprecharge") ||
                                    workStateSign.equals("lowbattery") ||
                                    workStateSign.equals("online")) {
                                NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                            } else if (workStateSign.equals("fault")) {
                                NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                            } else if (workStateSign.equals("offline")) {
                                NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                            } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                                NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                            } else if (workStateSign.equals("dustgathering")) {
                                NotificationsUtil.newShow(NewEditingMapLaserActivity.this, getStringValue("CL_CollectingDustPleaseTryAgainLater"));
                            }


                            editTextDialog.dismiss();
                            break;
                    }
                }
            });
        }
    }

    /**
     * 隐藏dialog
     */
    public void dismissDialog() {

        // onDestroy sets dialog to null, so this check covers request callbacks that arrive after
        // the screen is gone.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 接收设备推送消息，更新工作状态
     *
     * @param message
     * @return
     */
    @Override
    public boolean onReceive(ImMessage<String> message) {
        // Pushes without a control target are ignored. The rest are handled only when the target
        // equals this device's id.
        if (message == null || message.getControl() == null || message.getControl().getTargetId() == null) {
            return false;
        }
        String targetId = message.getControl().getTargetId();
        if (targetId.equals(deviceId)) {
            // The push value JSON is parsed into IMValue. A non-empty workState replaces the
            // stored code and derives workStateSign again.
            IMValue value = mGson.fromJson(message.getValue(), new TypeToken<IMValue>() {
            }.getType());
            if (value.getWorkState() != null && !value.getWorkState().equals("")) {
                workState = value.getWorkState();
                onWorkStateChanged(workState);
            }
            if (value.getNoteCmd() != null) {
                // noteCmd "100" sets the code to "7", which goes through the same lookup in
                // onWorkStateChanged.
                if (value.getNoteCmd().equals("100")) {
                    workState = "7";
                    onWorkStateChanged(workState);

                }
                if (value.getNoteCmd().equals("102")) {

                }
            }


        }
        // Returns false in every case, whether or not the push was handled.
        return false;
    }

    /**
     * 设置工作状态
     */
    public void initFunction() {
        // Reads the cached function list. Only entries with one of the 16 listed sign values
        // become WorkState rows. A null list leaves the table empty, and workStateSign then stays
        // at its starting value.
        goodFunDateList = CacheManager.getInstance().getGoodFunDateList();
        if (goodFunDateList != null) {
            for (GoodFunDate bean : goodFunDateList) {
                if (bean.getFunSign() != null) {
                    if (bean.getFunSign().equals("offline")) {
                        initWorkStateDate(bean);
                    } else if (bean.getFunSign().equals("work")) {
                        initWorkStateDate(bean);
                    } else if (bean.getFunSign().equals("standby")) {
                        initWorkStateDate(bean);
                    } else if (bean.getFunSign().equals("finish")) {
                        initWorkStateDate(bean);
                    } else if (bean.getFunSign().equals("recharge")) {
                        initWorkStateDate(bean);
                    } else if (bean.getFunSign().equals("charging")) {
                        initWorkStateDate(bean);
                    } else if (bean.getFunSign().equals("finishedcharging")) {
                        initWorkStateDate(bean);
                    } else if (bean.getFunSign().equals("fault")) {
                        initWorkStateDate(bean);
                    } else if (bean.getFunSign().equals("lowbattery")) {
                        initWorkStateDate(bean);
                    } else if (bean.getFunSign().equals("upgrading")) {
                        initWorkStateDate(bean);
                    } else if (bean.getFunSign().equals("updatesuccessed")) {
                        initWorkStateDate(bean);
                    } else if (bean.getFunSign().equals("upgradeunsuccessful")) {
                        initWorkStateDate(bean);
                    } else if (bean.getFunSign().equals("online")) {
                        initWorkStateDate(bean);
                    } else if (bean.getFunSign().equals("bprecharge")) {
                        initWorkStateDate(bean);
                    } else if (bean.getFunSign().equals("bpcharging")) {
                        initWorkStateDate(bean);
                    } else if (bean.getFunSign().equals("directcharging")) {
                        initWorkStateDate(bean);
                    }
                }
            }

        }

    }

    /**
     * 设置工作状态
     *
     * @param bean
     */
    public void initWorkStateDate(GoodFunDate bean) {
        // Copies the function's name and sign. When it has several models, the last non-null
        // orderSign and orderName win: a first model with sign a and a second with sign b leave b.
        WorkState workState = new WorkState();
        workState.setFunName(bean.getFunName());
        workState.setFunSign(bean.getFunSign());
        if (bean.getModel() != null) {
            for (GoodFunDate.Model model : bean.getModel()) {
                if (model.getOrderSign() != null) {
                    workState.setOrderSign(model.getOrderSign());
                }
                if (model.getOrderName() != null) {
                    workState.setOrderName(model.getOrderName());
                }
            }
        }
        workStateList.add(workState);
    }

    /**
     * 当前机器状态
     *
     * @param workState
     */
    private void onWorkStateChanged(String workState) {
        // The whole table is scanned, and the last row whose orderSign equals the code wins. No
        // match keeps the previous workStateSign.
        for (WorkState state : workStateList) {
            if (state.getOrderSign() != null && state.getOrderSign().equals(workState)) {
                workStateSign = state.getFunSign();
                YRLog.e("状态变化workStateSign444=", workStateSign);
                YRLog.e("状态变化workState.getOrderName444=", state.getOrderName());


            }
        }
        // The adapter receives the sign, and in "directcharging" its items are set not clickable.
        editingMapAdapter.setWorkSign(workStateSign);
        if (workStateSign.equals("directcharging")) {
            editingMapAdapter.initCanClick(false);
        } else {
            editingMapAdapter.initCanClick(true);
        }

    }


    /**
     * 按控件尺寸计算地图倍数，位图原样返回
     *
     * @param bitmap
     * @return
     */
    public Bitmap setJniBitmap(Bitmap bitmap) {
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                // The ratio of bitmap size to thumbnail size is only logged: a 1000 px bitmap and
                // an 840 px thumbnail give about 1.19. The matrix is reset and the same bitmap is
                // returned, and a null or recycled bitmap is returned as it came.
                float widthCoefficient = bitmap.getWidth() / ((float) width);
                float heightCoefficient = bitmap.getHeight() / ((float) height);
                YRLog.e("地图倍数 widthCoefficient=", widthCoefficient + "  width=" + width);
                YRLog.e("地图倍数 heightCoefficient=", heightCoefficient + "   height=" + height);
                matrix.reset();
                return bitmap;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setScaleToBig(Canvas canvas, String leftMaxPointX, String leftMaxPointY, String rightMaxPointX, String rightMaxPointY, String mapWidth, String mapHeight) {
        // Converts the map's extents from map units to thumbnail pixels and zooms the canvas about
        // its centre, so that the extents fill 80% along their longer side, with the zoom kept
        // between 1 and 5. mapWidth and mapHeight must parse as integers.
        int mapWidth_f = Integer.parseInt(mapWidth);
        int mapHeight_f = Integer.parseInt(mapHeight);
        int width = PixTool.dip2px(this, 280);
        int height = PixTool.dip2px(this, 280);

        // For example, if 280dp is 840 px and the map is 1000 x 1000, both factors are 0.84.
        float scaleX = width / ((float) mapWidth_f);
        float scaleY = height / ((float) mapHeight_f);
        float leftPx = 0.f;
        float leftPy = 0.f;
        float rightPx = 0.f;
        float rightPy = 0.f;

        float scaleToBig = 0.f;

        // Values that fall outside the thumbnail go to its edges: a left value at or beyond the
        // size becomes 0, and a right value at or below 0, or beyond the size, becomes the size.
        if (leftMaxPointX != null && !leftMaxPointX.equals("")) {
            leftPx = Integer.valueOf(leftMaxPointX) * scaleX;
            if (leftPx >= width) {
                leftPx = 0;
            }
        }
        if (leftMaxPointY != null && !leftMaxPointY.equals("")) {
            leftPy = Integer.valueOf(leftMaxPointY) * scaleY;
            if (leftPy >= height) {
                leftPy = 0;
            }
        }
        if (rightMaxPointX != null && !rightMaxPointX.equals("")) {
            rightPx = Integer.valueOf(rightMaxPointX) * scaleX;
            if (rightPx <= 0 || rightPx > width) {
                rightPx = width;
            }
        }
        if (rightMaxPointY != null && !rightMaxPointY.equals("")) {
            rightPy = Integer.valueOf(rightMaxPointY) * scaleY;
            if (rightPy <= 0 || rightPy > height) {
                rightPy = height;
            }
        }

        // For extents (200,300) and (700,600) at 0.84 the pixel box runs from (168,252) to
        // (588,504). diffX is 420 and diffY is 252, so width wins and the scale is 672 / 420 =
        // 1.6. If neither diff is positive, scaleToBig stays 0.
        float diffX = rightPx - leftPx;
        float diffY = rightPy - leftPy;
        if (diffX > 0 || diffY > 0) {
            if (diffX >= diffY) {
                //长度充满mapview的容器比例80%
                scaleToBig = (width * 0.8f) / diffX;
            } else {
                //长度充满mapview的容器比例80%
                scaleToBig = (height * 0.8f) / diffY;
            }
            // Clamped, so a tiny extent is zoomed at most 5x and a large one is never shrunk.
            if (scaleToBig > 5.f) {
                scaleToBig = 5.f;
            }
            if (scaleToBig < 1.f) {
                scaleToBig = 1.f;
            }
        }
        YRLog.e("设置地图画布倍数  scale=", scaleToBig + " ");

        // The canvas state is saved, then scaled by scaleToBig about the thumbnail centre.
        canvas.save();
        canvas.scale(scaleToBig, scaleToBig, width / 2f, height / 2f);
    }

    @Override
    protected int getLayoutId() {
        // Layout used by BaseActivity to build this screen's views.
        return R.layout.activity_editmap_list;
    }
}
