/*
 * Lists the maps stored on one robot, downloads each map over IMSocket, and lets the user clear,
 * delete, apply, rename or add maps, with each action gated by the robot's current work state.
 * onCreate runs initView, initMapView and then getRegionMapList. getRegionMapList puts the in-use
 * map first, compares the list with the per-device cache, and fetches whole or changed maps one
 * request at a time through the two getRegionMap overloads. Positions in regionMapBeanList line up
 * with the bitmap list on screen, which is regionBitmapBeanList or, once onRefresh has run,
 * newRegionBitmapBeanList. Pushes that reach onReceive update workStateSign through
 * onWorkStateChanged.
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
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Base64;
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
import com.dalritro.blap.module.deviceinfor.bean.RegionMapBean;
import com.dalritro.blap.module.deviceinfor.bean.RegionMapDate;
import com.dalritro.blap.module.deviceinfor.bean.RobotInfo;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.YRPushManager;
import com.dalritro.blap.module.imsocket.bean.IMValue;
import com.dalritro.blap.module.imsocket.bean.ImEditMapBean;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.module.laser.bean.RegionBitmapBean;
import com.dalritro.blap.module.laser.bean.RegionNameBean;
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
 * description ： 激光机器编辑地图
 */

public class EditingLaserDemoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, YRPushManager.NoticeListening {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_newAdd)
    TextView tv_newAdd;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    /**
     * rtRefresh is the loading overlay holding the spinning ivRefresh. It is shown in initView and
     * hidden when a fetch chain ends or the server list is empty.
     */
    @BindView(R.id.rt_refresh)
    RelativeLayout rtRefresh;
    /**
     * mLtRefresh is the retry panel. It is shown when the list request fails or returns no value,
     * and clicking it calls getRegionMapList again.
     */
    @BindView(R.id.lt_refresh)
    LinearLayout mLtRefresh;
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView rv_list;
    @BindView(R.id.nothingMsgTV)
    TextView nothingMsgTV;

    /**
     * Rotation loaded from R.anim.rotate_anim with a linear interpolator, so the spin speed stays
     * even. It is stopped by clearAnimation when the maps are ready.
     */
    private Animation animation;

    /**
     * Receives whichever bitmap list is current through setData. It also holds the work-state
     * sign, the clickable flag and the empty-first-map flag that this activity pushes to it.
     */
    private NewEditingMapAdapter editingMapAdapter;
    private Dialog dialog;
    private ReductionMapDialog reductionMapDialog;
    private SelectDialog mDeleteDialog;
    private AddNewMapDialog mAddNewMapDialog;
    /**
     * Server metadata for every map. Index 0 is the map whose isUseMap is "1", and the rest follow
     * newest createTime first. Adapter callback indexes are read against this list, so removals
     * and swaps must be mirrored in the shown bitmap list to keep the two aligned.
     */
    private List<RegionMapBean> regionMapBeanList = new ArrayList<>();
    /**
     * Holds the maps that are not in use while they are sorted; its contents are then appended to
     * regionMapBeanList.
     */
    private List<RegionMapBean> noCurrentRegionMapBeanList = new ArrayList<>();
    /**
     * Refresh mode only: the maps whose editTime has not been seen before and must be downloaded.
     * Entry k was found at position newRegionIndexList.get(k) of regionMapBeanList.
     */
    private List<RegionMapBean> newRegionMapBeanList = new ArrayList<>();
    private List<Integer> newRegionIndexList = new ArrayList<>();
    /**
     * Three parallel lists for the cache path, indexed alike by getRegionMap(int). For each
     * changed map they hold its position in regionMapBeanList, its mapSign, and the stale cached
     * bean that supplies createTime and editTime.
     */
    private List<Integer> editMapIndexList = new ArrayList<>();
    private List<String> editMapSignList = new ArrayList<>();
    private List<RegionBitmapBean> editRegionBitmapBeanList = new ArrayList<>();
    private List<RegionBitmapBean> cacheRegionBitmapBeanList = new ArrayList<>();
    /**
     * The list shown in normal mode. A full chain appends one bean per reply in request order; the
     * cache path copies the cached beans and then overwrites changed positions with set.
     */
    private List<RegionBitmapBean> regionBitmapBeanList = new ArrayList<>();
    /**
     * The list shown once onRefresh has run. It is rebuilt on each refresh from reused beans plus
     * freshly downloaded ones inserted at their list positions.
     */
    private List<RegionBitmapBean> newRegionBitmapBeanList = new ArrayList<>();
    private EditTextDialog editTextDialog;
    private int[] intColor4 = new int[8];
    private Gson gson;
    private BlMapUtils nativeJNI;
    private Canvas mCanvas;
    private Gson mGson = new Gson();

    private Paint paintForbidden = null;
    private Paint paintPartition = null;
    private Paint paintViewSide = null;
    private Paint forbiddenSide = null;
    private Paint paintForbiddenBg = null;
    private Paint paintRound = null;
    private Paint paintCharge = null;
    private Paint paintCharge1 = null;
    private Paint paintText = null;
    private Paint locationPaint;
    private Paint roundPaint;
    private Paint locationRectPaint = null;//位置外接矩形画笔
    /**
     * Text size of 9 dp converted to pixels with the system display density, e.g. density 3.0
     * gives 27 px.
     */
    private float textSize = 9 * Resources.getSystem().getDisplayMetrics().density;
    /**
     * isEmtMap records whether the in-use map has no usable area. It is set by the index-0 checks
     * in getRegionMap and by clearing map 0, and it blocks saveRegionMap. isRefreshLoad is set
     * only in onRefresh and is not reset anywhere in this class.
     */
    private boolean isEmtMap, isGetList = false, isRefreshLoad = false;
    private String leftMaxPointX;
    private String rightMaxPointX;
    private String leftMaxPointY;
    private String rightMaxPointY;
    /**
     * Keyed by editTime with RegionMapBean values. It accumulates every map version seen, and in
     * refresh mode an unseen key is what marks a map for download.
     */
    private Map<Object, Object> regionMap = new HashMap<>();
    private List<GoodFunDate> goodFunDateList = new ArrayList<>();
    /**
     * Built by initWorkStateDate: each WorkState pairs a raw orderSign code with the funSign word
     * that every gate in this class compares against.
     */
    private List<WorkState> workStateList = new ArrayList<>();
    /**
     * workStateSign is the word tested before every action, and it starts as "standby" until a
     * code matches. workState is the raw code from the launch intent or from a push.
     */
    private String workStateSign = "standby";
    private String workState = "2";
    /**
     * Used both to filter incoming pushes by target id and as the key for the cached map list.
     */
    private String deviceId = "";
    /**
     * Addressing data (auth code, target id, IP, port) attached to every IMSocket request. It
     * stays null if the intent carries no RobotInfo.
     */
    private ImMessage.ControlBean controlBean;
    private RobotInfo robotInfo;
    private Matrix matrix = new Matrix();
    /**
     * Both set in onCreate to 280 dp in pixels (560 at density 2.0). setJniBitmap divides bitmap
     * sizes by them.
     */
    private int width = 0;
    private int height = 0;
    private List<RegionNameBean> regionNamesList = new ArrayList<>();
    private boolean isNeedGetMap = false;
    /**
     * Becomes the device id followed by "editor_" in initView; for example, device id "R1" gives
     * "R1editor_".
     */
    private String sign = "editor_";
    /**
     * Tag under which LOGClientManger stores and uploads the map request and response logs.
     */
    private String TAG = "激光机器编辑地图";

    /**
     * Starts this screen from any Context; FLAG_ACTIVITY_NEW_TASK is needed when the caller is not
     * an Activity. robotInfo travels as a Serializable extra, and workState must be a raw order
     * code that onWorkStateChanged can match.
     */
    public static void launch(Context context, RobotInfo robotInfo, String workState) {
        Intent intent = new Intent(context, EditingLaserDemoActivity.class);
        intent.putExtra("robotInfo", robotInfo);
        intent.putExtra("workState", workState);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_editmap_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        gson = new Gson();

        // A fixed 280 dp square for the map view, converted to pixels; e.g. density 2.0 gives 560
        // by 560.
        width = PixTool.dip2px(EditingLaserDemoActivity.this, 280);
        height = PixTool.dip2px(EditingLaserDemoActivity.this, 280);
        YRLog.e("获取地图控件的宽高", "width = " + width + ",height = " + height);
        initView();
        initMapView();
        getRegionMapList();
    }

    /**
     * Fills the localized labels, starts the loading spinner, reads the launch extras, registers
     * for pushes, creates the adapter and wires its three row callbacks.
     */
    private void initView() {
        tv_title.setText(getStringValue("CL_MAP_EditMap"));
        tv_newAdd.setText(getStringValue("CL_MAP_AddANewMap"));
        nothingMsgTV.setText(getStringValue("COM_NoRecord"));
        tvRefresh.setText(getStringValue("COM_Updating"));

        rtRefresh.setVisibility(View.VISIBLE);
        animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        LinearInterpolator lir = new LinearInterpolator();
        animation.setInterpolator(lir);
        ivRefresh.startAnimation(animation);
        // Replaces the initial 8-slot array with the colors returned by UIUtils.intColor4.
        intColor4 = UIUtils.intColor4(this);
        // Must come before onWorkStateChanged below, because that method can only match the
        // intent's code against entries that initFunction has added.
        initFunction();
        Intent intent = getIntent();
        workState = intent.getStringExtra("workState");
        if (intent.getSerializableExtra("robotInfo") != null) {
            robotInfo = (RobotInfo) intent.getSerializableExtra("robotInfo");
            controlBean = new ImMessage.ControlBean();
            if (robotInfo != null) {
                //设置设备自身的身份验证
                controlBean.setAuthCode(robotInfo.getAuthCode());
                //设置设备标示
                controlBean.setTargetId(robotInfo.getDeviceId());
                //设置设备ip
                controlBean.setDeviceIp(robotInfo.getDeviceIp());
                //设置设备端口
                controlBean.setDevicePort(robotInfo.getDevicePort());
                deviceId = robotInfo.getDeviceId();
            }
        }
        // Reads robotInfo directly, so the activity depends on being launched with a RobotInfo
        // extra.
        sign = robotInfo.getDeviceId() + sign;
        //添加监听
        IMSocket.addNoticeLing(EditingLaserDemoActivity.this);

        // The adapter shares regionBitmapBeanList at first. It must exist before
        // onWorkStateChanged, which calls setWorkSign and initCanClick on it.
        editingMapAdapter = new NewEditingMapAdapter(this, regionBitmapBeanList);
        rv_list.setAdapter(editingMapAdapter);
        onWorkStateChanged(workState);
        editingMapAdapter.setOnItemClick(new NewEditingMapAdapter.OnItemClickListener() {
            @Override
            public void deleteMap(int index) {
                if (workStateSign.equals("standby") || workStateSign.equals("charging") || workStateSign.equals("bpcharging") || workStateSign.equals("finishedcharging")) {
                    isShowDeleteDialog(regionMapBeanList.get(index).getMapSign(), index, "1");
                } else if (workStateSign.equals("work") || workStateSign.equals("finish") || workStateSign.equals("recharge") ||
                        workStateSign.equals("bprecharge") || workStateSign.equals("lowbattery") || workStateSign.equals("online")) {
                    NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_Map_PleaseLetRobotOperateUnderStandbyOrChargingStatus"));
                } else if (workStateSign.equals("fault")) {
                    NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                } else if (workStateSign.equals("offline")) {
                    NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                    NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                } else if (workStateSign.equals("dustgathering")) {
                    NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_CollectingDustPleaseTryAgainLater"));
                }
            }

            @Override
            public void usemap(int index) {
                if (index == 0) {
                    if (workStateSign.equals("standby") || workStateSign.equals("work") || workStateSign.equals("finish") || workStateSign.equals("recharge") ||
                            workStateSign.equals("bprecharge") || workStateSign.equals("lowbattery") || workStateSign.equals("online")) {
                        NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                    } else if (workStateSign.equals("charging") || workStateSign.equals("bpcharging") || workStateSign.equals("finishedcharging")) {
                        isShowReductionDialog(regionMapBeanList.get(index).getMapSign(), index, "2");
                    } else if (workStateSign.equals("fault")) {
                        NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                    } else if (workStateSign.equals("offline")) {
                        NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                    } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                        NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                    } else if (workStateSign.equals("dustgathering")) {
                        NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_CollectingDustPleaseTryAgainLater"));
                    }
                } else {
                    if (workStateSign.equals("standby") || workStateSign.equals("work") || workStateSign.equals("finish") || workStateSign.equals("recharge") ||
                            workStateSign.equals("bprecharge") || workStateSign.equals("lowbattery") || workStateSign.equals("online")) {
                        NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                    } else if (workStateSign.equals("charging") || workStateSign.equals("bpcharging") || workStateSign.equals("finishedcharging")) {
                        isShowDeleteDialog(regionMapBeanList.get(index).getMapSign(), index, "2");
                    } else if (workStateSign.equals("fault")) {
                        NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                    } else if (workStateSign.equals("offline")) {
                        NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                    } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                        NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                    } else if (workStateSign.equals("dustgathering")) {
                        NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_CollectingDustPleaseTryAgainLater"));
                    }
                }
            }

            @Override
            public void editMapName(int index) {
                if (workStateSign.equals("standby") || workStateSign.equals("charging") || workStateSign.equals("bpcharging") || workStateSign.equals("finishedcharging")) {
                    isShowEditTextDialog(regionMapBeanList.get(index).getMapSign(), index);
                } else if (workStateSign.equals("work") || workStateSign.equals("finish") || workStateSign.equals("recharge") ||
                        workStateSign.equals("bprecharge") || workStateSign.equals("lowbattery") || workStateSign.equals("online")) {
                    NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                } else if (workStateSign.equals("fault")) {
                    NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                } else if (workStateSign.equals("offline")) {
                    NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                    NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                } else if (workStateSign.equals("dustgathering")) {
                    NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_CollectingDustPleaseTryAgainLater"));
                }
            }
        });

        //Loading加载对话框
        dialog = new LoadDialog(this);
    }

    /**
     * 初始化工具类
     */
    private void initMapView() {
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
        paintPartition = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        paintPartition.setColor(getResources().getColor(R.color.map_part_fill));
        paintPartition.setAntiAlias(true);
        paintPartition.setStyle(Paint.Style.FILL_AND_STROKE);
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
        paintRound.setAntiAlias(true);
        paintRound.setStyle(Paint.Style.FILL);
        paintRound.setColor(getResources().getColor(R.color.map_forbidden_side));
        paintForbidden = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        paintForbidden.setColor(getResources().getColor(R.color.map_forbidden_fill));
        paintForbidden.setAntiAlias(true);
        paintForbidden.setStyle(Paint.Style.FILL_AND_STROKE);
        paintForbidden.setAlpha(128); //50%透明度
        paintForbiddenBg = new Paint();
        paintForbiddenBg.setAntiAlias(true);
        paintForbiddenBg.setStyle(Paint.Style.FILL_AND_STROKE);
        paintForbiddenBg.setColor(getResources().getColor(R.color.map_forbidden_bg));
        paintForbiddenBg.setAlpha(26);
        locationPaint = new Paint();
        locationPaint.setAntiAlias(true);
        locationPaint.setColor(getResources().getColor(R.color.location_rect));
        locationRectPaint = new Paint();
        locationRectPaint.setAntiAlias(true);
        locationRectPaint.setStyle(Paint.Style.STROKE);
        locationRectPaint.setStrokeWidth(3);
        locationRectPaint.setColor(getResources().getColor(R.color.location_rect));
        roundPaint = new Paint();
        roundPaint.setAntiAlias(true);
        roundPaint.setColor(getResources().getColor(R.color.white));
    }

    @OnClick({R.id.tv_newAdd, R.id.iv_back, R.id.lt_refresh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_newAdd:
                //新增地图
                if (tv_newAdd.isSelected()) {
                    // The button is selected only in charging states (editNewAddMapButton). Those
                    // states open the add dialog, and none of the branches below match them, so no
                    // toast follows.
                    if (workStateSign.equals("charging") || workStateSign.equals("bpcharging") || workStateSign.equals("finishedcharging"))
                        isShowAddDialog("", 0, "3");

                    if (workStateSign.equals("work") || workStateSign.equals("standby") || workStateSign.equals("finish") || workStateSign.equals("recharge") ||
                            workStateSign.equals("bprecharge") || workStateSign.equals("lowbattery") || workStateSign.equals("online")) {
                        NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                    } else if (workStateSign.equals("fault")) {
                        NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                    } else if (workStateSign.equals("offline")) {
                        NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                    } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                        NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                    } else if (workStateSign.equals("dustgathering")) {
                        NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_CollectingDustPleaseTryAgainLater"));
                    }
                } else {
                    // An unselected button gives the loading message whatever the reason it is
                    // unselected.
                    NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_Map_LoadingMapTryLater"));
                }

                break;
            case R.id.iv_back:
                finish();
                break;
            // Retry after a failed list request. isRefreshLoad is left as it is, so the reload
            // uses the mode that was already active.
            case R.id.lt_refresh:
                rv_list.setVisibility(View.VISIBLE);
                mLtRefresh.setVisibility(View.GONE);
                getRegionMapList();
                break;
        }
    }

    /**
     * 删除地图
     */
    private void delRegionMap(String mapSign, int index) {
        dialog.show();
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setOpCmd("delRegionMap");
        if (index == 0)
            imRequestValue.setEmptyMap("1");
        else
            imRequestValue.setEmptyMap("2");
        imRequestValue.setDelRegionMap(mapSign);


        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> result) {
                dismissDialog();

                // Shown again because the count has just dropped below the limit of 5, or the map
                // was only cleared.
                tv_newAdd.setVisibility(View.VISIBLE);

                // Clearing keeps row 0 but swaps in a 1x1 placeholder bitmap and marks it empty;
                // isEmtMap then blocks saving until a map exists again.
                if (index == 0) {
                    Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    regionMapBeanList.get(0).setBitmap(bitmap);
                    regionBitmapBeanList.get(0).setEmptyMap(true);
                    isEmtMap = true;
                    editingMapAdapter.initIsFirstEmptyMap(isEmtMap);

                    if (!isRefreshLoad) {
                        regionBitmapBeanList.get(0).setBitmap(bitmap);
                        editingMapAdapter.setData(regionBitmapBeanList);
                    } else {
                        newRegionBitmapBeanList.get(0).setBitmap(bitmap);
                        editingMapAdapter.setData(newRegionBitmapBeanList);
                    }
                } else {
                    // The same index is removed from the metadata and from the shown bitmap list
                    // so later row indexes still match in both.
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

                NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("COM_OperateSuccesful"));
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                dismissDialog();
                if (!ActivityUtils.isActivityDestroy(EditingLaserDemoActivity.this))
                    NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("COM_OperateFailed"));
            }
        });
    }


    /**
     * 获取地图列表
     */
    private void getRegionMapList() {

        final ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setOpCmd("getRegionMapList");

        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<RegionMapDate>>() {
            @Override
            public void onSuccess(ImMessage<RegionMapDate> result) {
                if (result.getValue() != null) {
                    if (result.getValue().getRegionMapList() != null) {
                        // Reported before partitioning, so it is the full server count, including
                        // the current map.
                        editingMapAdapter.setItemSum(result.getValue().getRegionMapList().size());
                    }
                    regionMapBeanList.clear();
                    noCurrentRegionMapBeanList.clear();
                    if (result.getValue().getRegionMapList() != null && result.getValue().getRegionMapList().size() > 0) {

                        if (result.getValue().getRegionMapList().size() >= 5) {
                            //最多只能添加5张地图
                            tv_newAdd.setVisibility(View.GONE);
                        } else
                            tv_newAdd.setVisibility(View.VISIBLE);

                        // isUseMap "1" marks the map in use; any other value, including an empty
                        // one, counts as not in use. A null value would throw here.
                        for (RegionMapBean regionMapBean : result.getValue().getRegionMapList()) {
                            if (regionMapBean.getIsUseMap().equals("1")) {
                                regionMapBeanList.add(regionMapBean);
                            } else
                                noCurrentRegionMapBeanList.add(regionMapBean);

                        }
                    }
                    // Newest first: a smaller createTime sorts later, e.g. times 100 and 200 give
                    // 200 then 100. createTime must parse as a long, or parseLong throws.
                    Collections.sort(noCurrentRegionMapBeanList, new Comparator<RegionMapBean>() {
                        @Override
                        public int compare(RegionMapBean s1, RegionMapBean s2) {
                            if (Long.parseLong(s1.getCreateTime()) <= Long.parseLong(s2.getCreateTime())) {
                                return 1;
                            } else {
                                return -1;
                            }
                        }
                    });
                    // The in-use map ends up at index 0, which is the row the clear, restore and
                    // save paths treat specially.
                    regionMapBeanList.addAll(noCurrentRegionMapBeanList);
                    if (regionMapBeanList.size() > 0) {

                        if (isRefreshLoad) {

                            newRegionMapBeanList.clear();
                            newRegionIndexList.clear();
                            // Copied before the loop below clears newRegionBitmapBeanList, so
                            // beans downloaded by an earlier refresh can still be reused when
                            // regionBitmapBeanList has no match.
                            List<RegionBitmapBean> oldRegionBitmapBeanList = new ArrayList<>(newRegionBitmapBeanList);

                            if (newRegionBitmapBeanList != null && newRegionBitmapBeanList.size() > 0) {
                                for (int i = 0; i < newRegionBitmapBeanList.size(); i++) {
                                    // Bitmaps from the previous refresh that are neither shared
                                    // with regionBitmapBeanList nor still listed are recycled
                                    // before the list is cleared, so their pixel memory is
                                    // released at once instead of waiting for garbage collection.
                                    if (newRegionBitmapBeanList.get(i).getBitmap() != null && !newRegionBitmapBeanList.get(i).getBitmap().isRecycled()
                                            && !regionBitmapBeanList.contains(newRegionBitmapBeanList.get(i)) && !isEditTimeListed(newRegionBitmapBeanList.get(i).getEditTime())) {
                                        newRegionBitmapBeanList.get(i).getBitmap().recycle();
                                    }
                                }
                                newRegionBitmapBeanList.clear();
                            }


                            for (int i = 0; i < regionMapBeanList.size(); i++) {
                                YRLog.e("创建时间排序CreateTime =", regionMapBeanList.get(i).getCreateTime());

                                String editTime = regionMapBeanList.get(i).getEditTime();
                                // In refresh mode, regionMap is keyed by editTime and records
                                // which versions were already downloaded. An unseen editTime is
                                // queued in newRegionMapBeanList and recorded. A known one reuses
                                // the matching RegionBitmapBean from regionBitmapBeanList, or else
                                // from the previous refresh list, without a request.
                                RegionMapBean mRegionMapBean = (RegionMapBean) regionMap.get(editTime);
                                if (mRegionMapBean == null || mRegionMapBean.getEditTime() == null) {
                                    newRegionMapBeanList.add(regionMapBeanList.get(i));
                                    newRegionIndexList.add(i);
                                    regionMap.put(regionMapBeanList.get(i).getEditTime(), regionMapBeanList.get(i));
                                } else {
                                    boolean isFound = false;
                                    for (RegionBitmapBean regionBitmapBean : regionBitmapBeanList) {
                                        if (regionBitmapBean.getEditTime().equals(editTime)){
                                            newRegionBitmapBeanList.add(regionBitmapBean);
                                            isFound = true;
                                        }

                                    }
                                    if (!isFound) {
                                        for (RegionBitmapBean regionBitmapBean : oldRegionBitmapBeanList) {
                                            if (editTime != null && editTime.equals(regionBitmapBean.getEditTime())) {
                                                newRegionBitmapBeanList.add(regionBitmapBean);
                                                break;
                                            }
                                        }
                                    }
                                }

                            }

                            // Refresh downloads start at the first new map. getRegionMap continues
                            // the chain through newRegionMapBeanList. With no new map the rebuilt
                            // list is shown at once.
                            if (newRegionMapBeanList.size() > 0)
                                getRegionMap(newRegionMapBeanList.get(0).getMapSign(), 0, true);
                            else
                                editingMapAdapter.setData(newRegionBitmapBeanList);
                        } else {
                            for (RegionMapBean regionMapBean : regionMapBeanList) {
                                YRLog.e("创建时间排序CreateTime =", regionMapBean.getCreateTime());
                                regionMap.put(regionMapBean.getEditTime(), regionMapBean);
                            }
                        }

                    }
                    // The list is marked as loaded even when it is empty; the retry panel is
                    // hidden only in this branch.
                    isGetList = true;

                    mLtRefresh.setVisibility(View.GONE);
                } else {
                    mLtRefresh.setVisibility(View.VISIBLE);
                }

                // The normal path restarts all cache-comparison state, so a retry after a failure
                // does not carry over stale indexes.
                if (!isRefreshLoad) {

                    editMapIndexList.clear();
                    editMapSignList.clear();
                    cacheRegionBitmapBeanList.clear();
                    regionBitmapBeanList.clear();
                    editRegionBitmapBeanList.clear();

                    YRLog.e("编辑地图  regionMapBeanList.size()=", regionMapBeanList.size() + "");
                    // The cached beans for this device, as last written by saveEditiMapData.
                    List<RegionBitmapBean> cacheMapData = YouRenPreferences.getEditiMapData(deviceId);
                    YRLog.e("编辑地图  cacheMapData.size()=", cacheMapData.size() + "");
                    YRLog.e("编辑地图  editRegionBitmapBeanList.size()=", editRegionBitmapBeanList.size() + "");

                    // If the cache holds fewer entries than the server list, the else branch
                    // downloads everything. Otherwise each cached entry is compared with the
                    // server entry at the same position.
                    if (cacheMapData.size() >= regionMapBeanList.size()) {

                        boolean isNeedRequset = false;
                        for (int i = 0; i < cacheMapData.size(); i++) {

                            // A matching mapSign with a different editTime queues only that
                            // position. A null entry, another sign, or a cached entry past the end
                            // of the server list forces a full reload. E.g. cache [A t1, B t2]
                            // against server [A t1, B t3] queues position 1 only.
                            if (cacheMapData.get(i) != null && cacheMapData.get(i).getMapSign() != null
                                    && regionMapBeanList.size() > i && cacheMapData.get(i).getMapSign().equals(regionMapBeanList.get(i).getMapSign())) {
                                if (!cacheMapData.get(i).getEditTime().equals(regionMapBeanList.get(i).getEditTime())) {
                                    editRegionBitmapBeanList.add(cacheMapData.get(i));
                                    editMapIndexList.add(i);
                                    editMapSignList.add(regionMapBeanList.get(i).getMapSign());
                                }
                            } else {
                                isNeedRequset = true;
                            }

                        }

                        if (isNeedRequset) {
                            // This is a full reload from index 0. getRegionMap requests the
                            // following maps one at a time. An empty server list is shown as is.
                            if (regionMapBeanList.size() > 0)
                                getRegionMap(regionMapBeanList.get(0).getMapSign(), 0, isRefreshLoad);
                            else {
                                ivRefresh.clearAnimation();
                                rtRefresh.setVisibility(View.GONE);
                                editNewAddMapButton();
                                editingMapAdapter.setData(regionBitmapBeanList);
                            }
                        } else {

                            // Stale positions are set to null so that getRegionMap(int) can fill
                            // them later with set at the same positions.
                            for (int editMapIndex : editMapIndexList) {
                                cacheMapData.set(editMapIndex, null);
                            }
                            if (editMapIndexList.size() > 0) {
                                YRLog.e("获取地图数据  editMapIndexList.size()==", editMapIndexList.size() + "");
                                // The download of changed maps is only queued here. Its replies
                                // replace the entries of regionBitmapBeanList at the positions recorded in
                                // editMapIndexList, so they rely on the addAll below having
                                // already copied the cache into that list.
                                getRegionMap(0);
                            }

                            // The unchanged cached beans are shown at once, with nulls at the
                            // changed positions until their replies arrive.
                            regionBitmapBeanList.addAll(cacheMapData);
                            ivRefresh.clearAnimation();
                            rtRefresh.setVisibility(View.GONE);
                            editNewAddMapButton();
                            tv_newAdd.setTextColor(getResources().getColor(R.color.white));
                            editingMapAdapter.setData(regionBitmapBeanList);
                        }

                    } else {
                        // Reached only when the cache is shorter than the server list, so the list
                        // has at least one entry and get(0) is valid.
                        getRegionMap(regionMapBeanList.get(0).getMapSign(), 0, isRefreshLoad);
                    }
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                rv_list.setVisibility(View.GONE);
                mLtRefresh.setVisibility(View.VISIBLE);
                NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("COM_ServerErrorPleaseTryAgainLater"));
            }

        });
    }


    /**
     * 获取地图
     */
    private void getRegionMap(String mapSign, final int index, boolean isRefresh) {
        YRLog.e("获取地图数据index=", index + "");

        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setOpCmd("getRegionMap");
        imRequestValue.setMapSign(mapSign);


        LOGClientManger logClientManger = LOGClientManger.getInstance();
        logClientManger.saveByTag(TAG, "==编辑地图列表 获取地图数据===  getRegionMap()   mapSign=" + mapSign + "    index=" + index + "    isRefresh=" + isRefresh);
        logClientManger.saveByTag(TAG, "==deviceId===" + deviceId);
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImEditMapBean>>() {
            @Override
            public void onSuccess(ImMessage<ImEditMapBean> result) {
                // A reply after destruction ends the chain here and touches no view.
                if (ActivityUtils.isActivityDestroy(EditingLaserDemoActivity.this)) {
                    return;
                }
                // The full response is logged under TAG and the stored log is uploaded.
                String json = mGson.toJson(result);
                logClientManger.saveByTag(TAG, "==编辑地图列表 地图数据===" + json);
                logClientManger.asyncUploadByTag(TAG);
                // A reply without a value adds no bean, but the chain below still moves on to the
                // next index.
                if (result != null && result.getValue() != null) {
                    YRLog.e("获取地图数据index22=", index + "");
                    if (isRefresh) {
                        // Times and name come from the metadata entry for this index, and the map
                        // body comes from the reply.
                        RegionBitmapBean regionBitmapBean = new RegionBitmapBean();
                        regionBitmapBean.setImEditMapBean(result.getValue());
                        regionBitmapBean.setCreateTime(newRegionMapBeanList.get(index).getCreateTime());
                        regionBitmapBean.setEditTime(newRegionMapBeanList.get(index).getEditTime());
                        regionBitmapBean.setMapSign(mapSign);

                        // Map names arrive Base64-encoded (decoded with NO_WRAP), and the
                        // decoded bytes are read as UTF-8. Every Java platform must support UTF-8,
                        // so the catch is not expected to run.
                        byte[] mapNameBytes = Base64.decode(newRegionMapBeanList.get(index).getMapName(), Base64.NO_WRAP);
                        try {
                            String mapName = new String(mapNameBytes, "UTF-8");
                            YRLog.e("处理地图地图下标index =", index + "地图名称mapName =" + mapName);
                            regionBitmapBean.setMapName(mapName);

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        // In refresh mode the bean is inserted at the map's position in the list
                        // instead of appended.
                        newRegionBitmapBeanList.add(Math.min(newRegionIndexList.get(index), newRegionBitmapBeanList.size()), regionBitmapBean);
                    } else {
                        // Normal mode appends in request order, so list positions follow
                        // regionMapBeanList as long as every reply carries a value.
                        RegionBitmapBean regionBitmapBean = new RegionBitmapBean();
                        regionBitmapBean.setMapSign(mapSign);
                        regionBitmapBean.setImEditMapBean(result.getValue());
                        regionBitmapBean.setCreateTime(regionMapBeanList.get(index).getCreateTime());
                        regionBitmapBean.setEditTime(regionMapBeanList.get(index).getEditTime());


                        byte[] mapNameBytes = Base64.decode(regionMapBeanList.get(index).getMapName(), Base64.NO_WRAP);
                        try {
                            String mapName = new String(mapNameBytes, "UTF-8");
                            YRLog.e("处理地图地图下标index =", index + "地图名称mapName =" + mapName);
                            regionBitmapBean.setMapName(mapName);

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }


                        regionBitmapBeanList.add(regionBitmapBean);
                        YRLog.e("处理地图地图大小=", "   regionBitmapBeanList=" + regionBitmapBeanList.size());
                    }

                    // Index 0 of the list being walked decides isEmtMap. Only mapType "-1" with a
                    // width and height both above zero counts as a real map; e.g. "-1" with width
                    // "0" is empty, and any other mapType is empty. Non-numeric sizes make
                    // parseInt throw.
                    if (index == 0) {
                        int mapType = 0;
                        if (result.getValue().getMapType() != null && result.getValue().getMapType().equals("-1"))
                            mapType = -1;
                        if (mapType == -1 && result.getValue().getMapWidth() != null && !result.getValue().getMapWidth().equals("") && result.getValue().getMapHeight() != null && !result.getValue().getMapHeight().equals("")) {
                            int mapWidth = Integer.parseInt(result.getValue().getMapWidth());
                            int mapHeight = Integer.parseInt(result.getValue().getMapHeight());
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


                // The last reply ends the chain: it shows the list, writes it to the cache for the
                // next launch, stops the spinner and refreshes the add-button state.
                if (!isRefresh) {
                    if (index + 1 < regionMapBeanList.size())
                        getRegionMap(regionMapBeanList.get(index + 1).getMapSign(), index + 1, isRefresh);
                    else {
                        editingMapAdapter.setData(regionBitmapBeanList);
                        YouRenPreferences.saveEditiMapData(regionBitmapBeanList, deviceId);
                        ivRefresh.clearAnimation();
                        rtRefresh.setVisibility(View.GONE);
                        editNewAddMapButton();
                        tv_newAdd.setTextColor(getResources().getColor(R.color.white));
                    }
                } else {
                    // The refresh chain ends the same way but shows and caches
                    // newRegionBitmapBeanList instead.
                    if (index + 1 < newRegionMapBeanList.size())
                        getRegionMap(newRegionMapBeanList.get(index + 1).getMapSign(), index + 1, isRefresh);
                    else {
                        ivRefresh.clearAnimation();
                        rtRefresh.setVisibility(View.GONE);
                        editNewAddMapButton();
                        tv_newAdd.setTextColor(getResources().getColor(R.color.white));
                        editingMapAdapter.setData(newRegionBitmapBeanList);

                        YouRenPreferences.saveEditiMapData(newRegionBitmapBeanList, deviceId);
                    }
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                // A failed fetch is retried for the same index right away, with no delay or limit,
                // as long as the activity is alive and the index is still inside the list being
                // fetched.
                List<RegionMapBean> fetchMapBeanList = isRefresh ? newRegionMapBeanList : regionMapBeanList;
                if (!ActivityUtils.isActivityDestroy(EditingLaserDemoActivity.this) && index < fetchMapBeanList.size())
                    getRegionMap(fetchMapBeanList.get(index).getMapSign(), index, isRefresh);
            }
        });
    }

    /**
     * 自动新建并保存地图
     */
    private void newRegionMap() {

        dialog.show();

        final ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setOpCmd("newRegionMap");
        imRequestValue.setNewRegionMap("1");
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> result) {
                dismissDialog();

                RxBus.get().post(BoLoUtils.MAP_EDITINGMAP_FINISH, "false");
                isNeedGetMap = true;
                NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("COM_OperateSuccesful"));
                finish();
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                dismissDialog();
                if (!ActivityUtils.isActivityDestroy(EditingLaserDemoActivity.this))
                    NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("COM_OperateFailed"));
            }
        });

    }

    /**
     * 保存地图
     */
    private void saveRegionMap() {
        dialog.show();

        final ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setOpCmd("saveRegionMap");
        // Names the in-use map at index 0; with an empty list the request goes out with no map
        // sign. createNew "1" is always sent.
        if (regionMapBeanList.size() > 0)
            imRequestValue.setSaveRegionMap(regionMapBeanList.get(0).getMapSign());
        imRequestValue.setCreateNew("1");
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> result) {
                dismissDialog();

                RxBus.get().post(BoLoUtils.MAP_EDITINGMAP_FINISH, "false");
                isNeedGetMap = true;
                NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("COM_OperateSuccesful"));
                finish();
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                dismissDialog();
                if (!ActivityUtils.isActivityDestroy(EditingLaserDemoActivity.this))
                    NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("COM_OperateFailed"));
            }
        });

    }

    /**
     * 切换地图
     *
     * @param index
     */
    private void changeRegionMap(String mapSign, final int index) {

        dialog.show();
        final ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setOpCmd("changeRegionMap");
        imRequestValue.setChangeRegionMap(mapSign);


        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> result) {
                dismissDialog();

                RxBus.get().post(BoLoUtils.MAP_EDITINGMAP_FINISH, "false");
                isNeedGetMap = true;
                NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("COM_OperateSuccesful"));
                // Both swaps must use the same pair of indexes to keep metadata and bitmaps
                // aligned for the next row callback.
                Collections.swap(regionMapBeanList, 0, index);
                if (!isRefreshLoad) {
                    Collections.swap(regionBitmapBeanList, 0, index);
                    editingMapAdapter.setData(regionBitmapBeanList);
                    YouRenPreferences.saveEditiMapData(regionBitmapBeanList, deviceId);
                } else {
                    Collections.swap(newRegionBitmapBeanList, 0, index);
                    editingMapAdapter.setData(newRegionBitmapBeanList);

                    YouRenPreferences.saveEditiMapData(newRegionBitmapBeanList, deviceId);
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                dismissDialog();
                if (!ActivityUtils.isActivityDestroy(EditingLaserDemoActivity.this))
                    NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("COM_OperateFailed"));
            }
        });
    }

    /**
     * 重命名地图名称
     */
    private void renameRegionMap(String mapSign, String mapName, int index) {

        dialog.show();
        final ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setOpCmd("renameRegionMap");
        EditMapNameBean editMapNameBean = new EditMapNameBean();

        editMapNameBean.setMapName(new BASE64Encoder().encode(mapName.getBytes()));
        editMapNameBean.setMapSign(mapSign);
        List<EditMapNameBean> editMapNameBeanList = new ArrayList<>();
        editMapNameBeanList.add(editMapNameBean);
        imRequestValue.setRenameRegionMap(editMapNameBeanList);
        // The same sign is also put into the changeRegionMap field of this request.
        imRequestValue.setChangeRegionMap(mapSign);

        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImValus>>() {
            @Override
            public void onSuccess(ImMessage<ImValus> result) {
                dismissDialog();
                NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("COM_OperateSuccesful"));
                // Only the bitmap list on screen and the adapter row are updated with the new
                // name. The cache is rewritten from that list.
                List<RegionBitmapBean> shownBitmapBeanList = isRefreshLoad ? newRegionBitmapBeanList : regionBitmapBeanList;
                shownBitmapBeanList.get(index).setMapName(mapName);
                YouRenPreferences.saveEditiMapData(shownBitmapBeanList, deviceId);
                editingMapAdapter.changMapName(mapName, index);
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                dismissDialog();
                if (!ActivityUtils.isActivityDestroy(EditingLaserDemoActivity.this))
                    NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("COM_OperateFailed"));
            }
        });

    }

    @Override
    public void onRefresh() {
        isRefreshLoad = true;
        getRegionMapList();
    }

    @Override
    protected void onDestroy() {
        BlMapUtils instance = nativeJNI;
        editingMapAdapter.cancelAnimator();

        if (regionBitmapBeanList != null && regionBitmapBeanList.size() > 0) {
            for (int i = 0; i < regionBitmapBeanList.size(); i++) {
                if (regionBitmapBeanList.get(i) != null && regionBitmapBeanList.get(i).getBitmap() != null && !regionBitmapBeanList.get(i).getBitmap().isRecycled()) {
                    regionBitmapBeanList.get(i).getBitmap().recycle();
                }
            }
            regionBitmapBeanList.clear();
        }
        if (newRegionBitmapBeanList != null && newRegionBitmapBeanList.size() > 0) {
            for (int i = 0; i < newRegionBitmapBeanList.size(); i++) {
                if (newRegionBitmapBeanList.get(i) != null && newRegionBitmapBeanList.get(i).getBitmap() != null && !newRegionBitmapBeanList.get(i).getBitmap().isRecycled()) {
                    newRegionBitmapBeanList.get(i).getBitmap().recycle();
                }
            }
            newRegionBitmapBeanList.clear();
        }
        super.onDestroy();
        // The dialog is set to null only if it was showing; dismissDialog checks for null either
        // way.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
            dialog = null;
        }
        // Unregistered last, so no push reaches onReceive after the views are gone.
        IMSocket.removeNoticeLing(EditingLaserDemoActivity.this);

    }

    /**
     * 是否显示重置弹窗
     */
    private void isShowReductionDialog(String mapSign, int index, String type) {
        if (DalriTroApplication.getLogin()) {
            // Each dialog is created once and reused. Nothing is shown unless
            // DalriTroApplication.getLogin() is true.
            if (reductionMapDialog == null) {
                reductionMapDialog = new ReductionMapDialog(this, 0.8f);
            }
            reductionMapDialog.show();
            reductionMapDialog.setOnButtonClickListener(new ReductionMapDialog.OnButtonClickListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        case 0:
                            reductionMapDialog.dismiss();
                            break;
                        case 1:
                            if (workStateSign.equals("charging") || workStateSign.equals("bpcharging") || workStateSign.equals("finishedcharging")) {
                                if (type.equals("2"))
                                    changeRegionMap(mapSign, index);
                            } else if (workStateSign.equals("work") || workStateSign.equals("standby") || workStateSign.equals("finish") || workStateSign.equals("recharge") ||
                                    workStateSign.equals("bprecharge") || workStateSign.equals("lowbattery") || workStateSign.equals("online")) {
                                NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                            } else if (workStateSign.equals("fault")) {
                                NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                            } else if (workStateSign.equals("offline")) {
                                NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                            } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                                NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                            } else if (workStateSign.equals("dustgathering")) {
                                NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_CollectingDustPleaseTryAgainLater"));
                            }
                            reductionMapDialog.dismiss();
                            break;
                        case 2:
                            reductionMapDialog.dismiss();
                            break;
                    }
                }
            });
        }
    }

    /**
     * 是否删除指定地图
     */
    private void isShowDeleteDialog(String mapSign, int index, String type) {
        if (DalriTroApplication.getLogin()) {

            if (mDeleteDialog == null) {
                mDeleteDialog = new SelectDialog(this, 0.8f);
            }

            mDeleteDialog.show();
            if (type.equals("1")) {
                //根据长按操作弹出清空地图、删除地图提示弹窗
                mDeleteDialog.setCloseVisiblty(false);
                if (index == 0) {
                    mDeleteDialog.setTitleViewText(getStringValue("CL_MAP_ClearMap"));
                    mDeleteDialog.setinistView(getStringValue("CL_MAP_TheMapAndTheMapInTheMapPageWillAllBeCleared"));
                    YRLog.e("取出的翻译内容 清空=", getStringValue("CL_MAP_TheMapAndTheMapInTheMapPageWillAllBeCleared"));
                    mDeleteDialog.setRightViewText(getStringValue("COM_Sure"));        //确定
                    mDeleteDialog.setDissViewText(getStringValue("COM_Cancel"));     //取消
                } else {
                    mDeleteDialog.setTitleViewText(getStringValue("CL_OPN_DeleteMap"));
                    mDeleteDialog.setinistView(getStringValue("CL_MAP_TheReservationListRelatedWithTheMapWillBeCleared"));
                    YRLog.e("取出的翻译内容 删除=", getStringValue("CL_MAP_TheReservationListRelatedWithTheMapWillBeCleared"));
                    mDeleteDialog.setRightViewText(getStringValue("COM_Sure"));        //确定
                    mDeleteDialog.setDissViewText(getStringValue("COM_Cancel"));     //取消
                }
            } else if (type.equals("2")) {
                //根据重置按钮弹出还原地图、应用地图弹窗
                mDeleteDialog.setCloseVisiblty(false);
                if (index == 0) {
                    mDeleteDialog.setTitleViewText(getStringValue("CL_MAP_RestoreMap"));
                    mDeleteDialog.setinistView(getStringValue("CL_MAP_ConfirmToRestoreTheMap"));

                    mDeleteDialog.setRightViewText(getStringValue("COM_Sure"));        //确定
                    mDeleteDialog.setDissViewText(getStringValue("COM_Cancel"));     //取消
                } else {
                    mDeleteDialog.setTitleViewText(getStringValue("CL_MAP_ApplyTheMap"));
                    mDeleteDialog.setinistView(getStringValue("CL_MAP_DoYouConfirmToApplyTheMap"));

                    mDeleteDialog.setRightViewText(getStringValue("COM_Sure"));        //确定
                    mDeleteDialog.setDissViewText(getStringValue("COM_Cancel"));     //取消
                }
            } else if (type.equals("3")) {
                mDeleteDialog.setCloseVisiblty(true);
                //新增地图提示
                mDeleteDialog.setTitleViewText(getStringValue("CL_MAP_AddANewMap"));
                mDeleteDialog.setinistView(getStringValue("CL_MAP_DoYouWantToSaveTheCurrentMap"));

                mDeleteDialog.setRightViewText(getStringValue("CL_MAP_SaveAndAddTheMap"));        //确定
                mDeleteDialog.setDissViewText(getStringValue("CL_MAP_DoNotSaveAndAddTheMapDirectly"));     //取消
                YRLog.e("取出的翻译内容 新增=", getStringValue("CL_MAP_DoYouWantToSaveTheCurrentMap"));
            }
            mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        // Button 0 does something only for type "3": it adds a new map without
                        // saving the current one. For types "1" and "2" it just cancels.
                        case 0:
                            if (type.equals("3")) {
                                if (workStateSign.equals("charging") || workStateSign.equals("bpcharging") || workStateSign.equals("finishedcharging")) {
                                    newRegionMap();
                                } else if (workStateSign.equals("work") || workStateSign.equals("standby") || workStateSign.equals("finish") || workStateSign.equals("recharge") ||
                                        workStateSign.equals("bprecharge") || workStateSign.equals("lowbattery") || workStateSign.equals("online")) {
                                    NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                                } else if (workStateSign.equals("fault")) {
                                    NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                                } else if (workStateSign.equals("offline")) {
                                    NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                                } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                                    NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                                } else if (workStateSign.equals("dustgathering")) {
                                    NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_CollectingDustPleaseTryAgainLater"));
                                }
                            }
                            mDeleteDialog.dismiss();
                            break;
                        case 1:
                            // This confirm gate also admits standby, so a type "2" request opened
                            // in a charging state still runs if the robot has since gone to
                            // standby.
                            if (workStateSign.equals("standby") || workStateSign.equals("charging") || workStateSign.equals("bpcharging") || workStateSign.equals("finishedcharging")) {
                                if (type.equals("1"))
                                    delRegionMap(mapSign, index);
                                else if (type.equals("2"))
                                    changeRegionMap(mapSign, index);
                                else if (type.equals("3")) {
                                    // Saving is refused while the in-use map is empty, as recorded
                                    // by isEmtMap.
                                    if (isEmtMap)
                                        NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_PleaseCompleteTaskThenSaveTheMap"));
                                    else
                                        saveRegionMap();
                                }

                            } else if (workStateSign.equals("work") || workStateSign.equals("finish") || workStateSign.equals("recharge") ||
                                    workStateSign.equals("bprecharge") || workStateSign.equals("lowbattery") || workStateSign.equals("online")) {
                                NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                            } else if (workStateSign.equals("fault")) {
                                NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                            } else if (workStateSign.equals("offline")) {
                                NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                            } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                                NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                            } else if (workStateSign.equals("dustgathering")) {
                                NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_CollectingDustPleaseTryAgainLater"));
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
     * 展示添加地图弹框
     *
     * @param mapSign
     * @param index
     * @param type    3：新增地图
     */
    private void isShowAddDialog(String mapSign, int index, String type) {
        if (DalriTroApplication.getLogin()) {

            if (mAddNewMapDialog == null) {
                mAddNewMapDialog = new AddNewMapDialog(this, 0.8f);
            }

            mAddNewMapDialog.show();
            if (type.equals("3")) {
                mAddNewMapDialog.setCloseVisiblty(true);
                //新增地图提示
                mAddNewMapDialog.setTitleViewText(getStringValue("CL_MAP_AddANewMap"));
                mAddNewMapDialog.setinistView(getStringValue("CL_MAP_DoYouWantToSaveTheCurrentMap"));

                mAddNewMapDialog.setRightViewText(getStringValue("CL_MAP_SaveAndAddTheMap"));        //确定
                mAddNewMapDialog.setDissViewText(getStringValue("CL_MAP_DoNotSaveAndAddTheMapDirectly"));     //取消
            }
            mAddNewMapDialog.setOnButtonClickListener(new AddNewMapDialog.OnButtonClickListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        case 0:
                            if (type.equals("3")) {
                                if (workStateSign.equals("charging") || workStateSign.equals("bpcharging") || workStateSign.equals("finishedcharging")) {
                                    newRegionMap();
                                } else if (workStateSign.equals("work") || workStateSign.equals("standby") || workStateSign.equals("finish") || workStateSign.equals("recharge") ||
                                        workStateSign.equals("bprecharge") || workStateSign.equals("lowbattery") || workStateSign.equals("online")) {
                                    NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                                } else if (workStateSign.equals("fault")) {
                                    NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                                } else if (workStateSign.equals("offline")) {
                                    NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                                } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                                    NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                                } else if (workStateSign.equals("dustgathering")) {
                                    NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_CollectingDustPleaseTryAgainLater"));
                                }
                            }
                            mAddNewMapDialog.dismiss();
                            break;
                        case 1:
                            // Unlike isShowDeleteDialog, standby is refused here as well.
                            if (workStateSign.equals("charging") || workStateSign.equals("bpcharging") || workStateSign.equals("finishedcharging")) {
                                if (type.equals("3")) {
                                    if (isEmtMap)
                                        NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_PleaseCompleteTaskThenSaveTheMap"));
                                    else
                                        saveRegionMap();
                                }
                            } else if (workStateSign.equals("work") || workStateSign.equals("standby") || workStateSign.equals("finish") || workStateSign.equals("recharge") ||
                                    workStateSign.equals("bprecharge") || workStateSign.equals("lowbattery") || workStateSign.equals("online")) {
                                NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                            } else if (workStateSign.equals("fault")) {
                                NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                            } else if (workStateSign.equals("offline")) {
                                NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                            } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                                NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                            } else if (workStateSign.equals("dustgathering")) {
                                NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_CollectingDustPleaseTryAgainLater"));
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
     * 是否显示编辑弹窗
     *
     * @param position
     */
    private void isShowEditTextDialog(String mapSign, int position) {
        if (DalriTroApplication.getLogin()) {
            if (editTextDialog == null) {
                editTextDialog = new EditTextDialog(this, 0.8f);
            }

            String mapName = editingMapAdapter.getMapName(position);

            editTextDialog.show();
            editTextDialog.setinistView(getStringValue("CL_MAP_ChangeMapName"));
            editTextDialog.setEditext(mapName);
            editTextDialog.setRightViewText(getStringValue("COM_Sure"));           //确定
            editTextDialog.setDissViewText(getStringValue("COM_Cancel"));     //取消
            editTextDialog.setOnButtonClickListener(new EditTextDialog.OnButtonClickListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        case 0:
                            editTextDialog.dismiss();
                            break;
                        case 1:

                            if (workStateSign.equals("standby") || workStateSign.equals("charging") || workStateSign.equals("bpcharging") || workStateSign.equals("finishedcharging")) {
                                if (editingMapAdapter.isRename(editTextDialog.getEditext()))
                                    NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_MapNameAlreadyExists"));
                                else
                                    renameRegionMap(mapSign, editTextDialog.getEditext(), position);
                            } else if (workStateSign.equals("work") || workStateSign.equals("finish") || workStateSign.equals("recharge") ||
                                    workStateSign.equals("bprecharge") || workStateSign.equals("lowbattery") || workStateSign.equals("online")) {
                                NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_PleaseLetTheRobotRechargeSuccessfullyThenOperate"));
                            } else if (workStateSign.equals("fault")) {
                                NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotHasError"));
                            } else if (workStateSign.equals("offline")) {
                                NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsOffline"));
                            } else if (workStateSign.equals("upgrading") || workStateSign.equals("updatesuccessed") || workStateSign.equals("upgradeunsuccessful")) {
                                NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_MAP_OperationFailedRobotIsUnderUpgrading"));
                            } else if (workStateSign.equals("dustgathering")) {
                                NotificationsUtil.newShow(EditingLaserDemoActivity.this, getStringValue("CL_CollectingDustPleaseTryAgainLater"));
                            }

                            editTextDialog.dismiss();
                            break;
                    }
                }
            });
        }
    }

    /**
     * 取消加载Dialog
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onReceive(ImMessage<String> message) {
        if (message != null && message.getControl() != null && message.getControl().getTargetId() != null) {
            if (message.getControl().getTargetId().equals(deviceId)) {
                // The push value is a JSON string parsed into IMValue with the shared mGson.
                IMValue value = mGson.fromJson(message.getValue(), new TypeToken<IMValue>() {
                }.getType());
                if (value.getWorkState() != null && !value.getWorkState().equals("")) {
                    workState = value.getWorkState();
                    onWorkStateChanged(workState);
                }
                if (value.getNoteCmd() != null) {
                    if (value.getNoteCmd().equals("100")) {
                        workState = "7";
                        onWorkStateChanged(workState);
                    } else if (value.getNoteCmd().equals("102")) {
                    }
                }
            }
        }
        return false;
    }

    /**
     * Keeps only the cached function entries whose funSign is one of the listed state words and
     * turns each into a WorkState. It appends to workStateList without clearing it, so it is meant
     * to run once.
     */
    public void initFunction() {
        goodFunDateList = CacheManager.getInstance().getGoodFunDateList();
        if (goodFunDateList != null) {
            for (GoodFunDate goodFunDate : goodFunDateList) {
                if (goodFunDate.getFunSign() != null) {
                    if (goodFunDate.getFunSign().equals("offline"))//离线
                        initWorkStateDate(goodFunDate);
                    else if (goodFunDate.getFunSign().equals("work"))//工作中
                        initWorkStateDate(goodFunDate);
                    else if (goodFunDate.getFunSign().equals("standby"))//待命中
                        initWorkStateDate(goodFunDate);
                    else if (goodFunDate.getFunSign().equals("finish"))//完成任务
                        initWorkStateDate(goodFunDate);
                    else if (goodFunDate.getFunSign().equals("recharge"))//回充
                        initWorkStateDate(goodFunDate);
                    else if (goodFunDate.getFunSign().equals("charging"))//充电中
                        initWorkStateDate(goodFunDate);
                    else if (goodFunDate.getFunSign().equals("finishedcharging"))//充电完成
                        initWorkStateDate(goodFunDate);
                    else if (goodFunDate.getFunSign().equals("fault"))//故障
                        initWorkStateDate(goodFunDate);
                    else if (goodFunDate.getFunSign().equals("lowbattery"))//低电量
                        initWorkStateDate(goodFunDate);
                    else if (goodFunDate.getFunSign().equals("upgrading"))//升级中
                        initWorkStateDate(goodFunDate);
                    else if (goodFunDate.getFunSign().equals("updatesuccessed"))//升级成功
                        initWorkStateDate(goodFunDate);
                    else if (goodFunDate.getFunSign().equals("upgradeunsuccessful"))//升级不成功
                        initWorkStateDate(goodFunDate);
                    else if (goodFunDate.getFunSign().equals("online"))//在线
                        initWorkStateDate(goodFunDate);
                    else if (goodFunDate.getFunSign().equals("bprecharge"))//重新回充
                        initWorkStateDate(goodFunDate);
                    else if (goodFunDate.getFunSign().equals("bpcharging"))//重新执行任务
                        initWorkStateDate(goodFunDate);
                    else if (goodFunDate.getFunSign().equals("directcharging"))//直线回充
                        initWorkStateDate(goodFunDate);

                    else if (goodFunDate.getFunSign().equals("dustgathering"))//集尘中
                        initWorkStateDate(goodFunDate);
                }
            }
        }
    }

    /**
     * Copies name and sign, then walks the models; the last non-null orderSign and orderName win,
     * e.g. models with orderSign "1" then "3" give "3".
     */
    public void initWorkStateDate(GoodFunDate goodFunDate) {
        WorkState workStateEntity = new WorkState();
        workStateEntity.setFunName(goodFunDate.getFunName());
        workStateEntity.setFunSign(goodFunDate.getFunSign());
        if (goodFunDate.getModel() != null) {
            for (GoodFunDate.Model model : goodFunDate.getModel()) {
                if (model.getOrderSign() != null) {
                    workStateEntity.setOrderSign(model.getOrderSign());
                }
                if (model.getOrderName() != null) {
                    workStateEntity.setOrderName(model.getOrderName());
                }
            }
        }
        workStateList.add(workStateEntity);
    }

    /**
     * Maps a raw code to its state word by scanning every entry; the last match wins. A code with
     * no match leaves workStateSign unchanged, so the default "standby" stays until some code
     * matches.
     */
    private void onWorkStateChanged(String workState) {
        for (WorkState state : workStateList) {
            if (state.getOrderSign() != null) {
                if (state.getOrderSign().equals(workState)) {
                    workStateSign = state.getFunSign();
                    YRLog.e("状态变化workStateSign444=", workStateSign);
                    YRLog.e("状态变化workState.getOrderName444=", state.getOrderName());
                }
            }
        }
        editingMapAdapter.setWorkSign(workStateSign);
        // directcharging disables row clicks in the adapter; every other state re-enables them.
        if (workStateSign.equals("directcharging")) {
            editingMapAdapter.initCanClick(false);
        } else {
            editingMapAdapter.initCanClick(true);
        }
        editNewAddMapButton();
    }


    /**
     * Computes the ratio of the bitmap size to the 280 dp view only for logging (e.g. 1120 px over
     * 560 px is 2.0) and resets matrix. The same bitmap object is returned, scaled or not; a null
     * or recycled bitmap is returned as passed.
     */
    public Bitmap setJniBitmap(Bitmap bitmap) {
        try {
            if (bitmap != null && !bitmap.isRecycled()) {

                float bwidth = bitmap.getWidth();
                float bheight = bitmap.getHeight();
                //控件的宽高
                float widthCoefficient = bwidth / width;
                float heightCoefficient = bheight / height;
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the screen and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 按地图有效区域放大画布
     *
     * @param leftUpX  Canvas Bitmap左上的x坐标像素值
     * @param leftUpY  Canvas Bitmap左上的Y坐标像素值
     * @param rightDownX Canvas Bitmap右下的x坐标像素值
     * @param rightDownY Canvas Bitmap右下的y坐标像素值
     * @param width    Canvas Bitmap整个图形的宽度
     * @param height   Canvas Bitmap整个图形的高度
     */
    public void setScaleToBig(Canvas canvas, String leftUpX, String leftUpY, String rightDownX,
                              String rightDownY, String width, String height) {
        int mapWidth = Integer.parseInt(width);
        int mapHeight = Integer.parseInt(height);
        int viewWidth = PixTool.dip2px(EditingLaserDemoActivity.this, 280);
        int viewHeight = PixTool.dip2px(EditingLaserDemoActivity.this, 280);
        // E.g. a 560 px view and a 400-wide map give xScale 1.4, so map x 100 becomes 140 px.
        float xScale = (float) (viewWidth) / mapWidth;
        float yScale = (float) (viewHeight) / mapHeight;

        float left = 0;
        if (leftUpX != null && !leftUpX.equals("")) {
            left = Integer.valueOf(leftUpX) * xScale;
            // A left edge at or beyond the view falls back to 0. A right edge at or below 0, or
            // past the view, falls back to the full view width; the same rules apply to top and
            // bottom.
            if (left >= viewWidth) {
                left = 0;
            }
        }

        float top = 0;
        if (leftUpY != null && !leftUpY.equals("")) {
            top = Integer.valueOf(leftUpY) * yScale;
            if (top >= viewHeight) {
                top = 0;
            }
        }

        float right = 0;
        if (rightDownX != null && !rightDownX.equals("")) {
            right = Integer.valueOf(rightDownX) * xScale;
            if (right <= 0 || right > viewWidth) {
                right = viewWidth;
            }
        }
        float bottom = 0;
        if (rightDownY != null && !rightDownY.equals("")) {
            bottom = Integer.valueOf(rightDownY) * yScale;
            if (bottom <= 0 || bottom > viewHeight) {
                bottom = viewHeight;
            }
        }

        float scale = 0;
        float areaWidth = right - left;
        float areaHeight = bottom - top;
        // The longer side sets the zoom; e.g. a 280 px wide area in a 560 px view gives 0.8 × 560
        // / 280 = 1.6, clamped to 1 to 5. If neither extent is positive, scale stays 0.
        if (areaWidth > 0 || areaHeight > 0) {
            if (areaWidth >= areaHeight) {
                scale = 0.8f * viewWidth / areaWidth;
            } else {
                scale = 0.8f * viewHeight / areaHeight;
            }
            if (scale > 5) {
                scale = 5;
            }
            if (scale < 1) {
                scale = 1;
            }

        }
        YRLog.e("设置地图画布倍数  scale=", scale + " ");
        // The save is left on the canvas stack; the matching restore belongs to the caller.
        canvas.save();
        canvas.scale(scale, scale, viewWidth / 2f, viewHeight / 2f);
    }


    /**
     * 获取地图
     */
    private void getRegionMap(final int index) {
        YRLog.e("获取地图数据index=", index + "");

        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setOpCmd("getRegionMap");
        imRequestValue.setMapSign(editMapSignList.get(index));

        LOGClientManger logClientManger = LOGClientManger.getInstance();
        logClientManger.saveByTag(TAG, "==编辑地图列表 获取地图数据===  getRegionMap()      index=" + index + "  ");
        logClientManger.saveByTag(TAG, "==deviceId===" + deviceId);
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImEditMapBean>>() {
            @Override
            public void onSuccess(ImMessage<ImEditMapBean> result) {
                if (ActivityUtils.isActivityDestroy(EditingLaserDemoActivity.this)) {
                    return;
                }
                String json = mGson.toJson(result);
                logClientManger.saveByTag(TAG, "==编辑地图列表 地图数据===" + json);
                logClientManger.asyncUploadByTag(TAG);
                if (result != null && result.getValue() != null) {
                    YRLog.e("获取地图数据index22=", index + "");
                    RegionBitmapBean regionBitmapBean = new RegionBitmapBean();
                    regionBitmapBean.setMapSign(editMapSignList.get(index));
                    regionBitmapBean.setImEditMapBean(result.getValue());
                    regionBitmapBean.setCreateTime(editRegionBitmapBeanList.get(index).getCreateTime());
                    regionBitmapBean.setEditTime(editRegionBitmapBeanList.get(index).getEditTime());


                    // Unlike the other overload, the name is decoded from the reply itself rather
                    // than from the metadata list.
                    byte[] mapNameBytes = Base64.decode(result.getValue().getMapName(), Base64.NO_WRAP);
                    try {
                        String mapName = new String(mapNameBytes, "UTF-8");
                        YRLog.e("处理地图地图下标index =", editMapSignList.get(index) + "地图名称mapName =" + mapName);
                        regionBitmapBean.setMapName(mapName);

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }


                    // Replaces the null placeholder left by the cache path, so positions in
                    // regionBitmapBeanList stay aligned with regionMapBeanList.
                    regionBitmapBeanList.set(editMapIndexList.get(index), regionBitmapBean);
                    YRLog.e("处理地图地图大小=", "   regionBitmapBeanList=" + regionBitmapBeanList.size());

                    editingMapAdapter.setData(regionBitmapBeanList);

                    // Tests the list position, not the edit index, so only a refetch of the in-use
                    // map updates isEmtMap.
                    if (editMapIndexList.get(index) == 0) {
                        int mapType = 0;
                        if (result.getValue().getMapType() != null && result.getValue().getMapType().equals("-1"))
                            mapType = -1;
                        if (mapType == -1 && result.getValue().getMapWidth() != null && !result.getValue().getMapWidth().equals("") && result.getValue().getMapHeight() != null && !result.getValue().getMapHeight().equals("")) {
                            int mapWidth = Integer.parseInt(result.getValue().getMapWidth());
                            int mapHeight = Integer.parseInt(result.getValue().getMapHeight());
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

                // After the last changed map, the full list is cached and the loading state is
                // cleared, as at the end of the other chain.
                if (index + 1 < editMapSignList.size())
                    getRegionMap(index + 1);
                else {
                    editingMapAdapter.setData(regionBitmapBeanList);
                    YouRenPreferences.saveEditiMapData(regionBitmapBeanList, deviceId);
                    ivRefresh.clearAnimation();
                    rtRefresh.setVisibility(View.GONE);
                    editNewAddMapButton();
                    tv_newAdd.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                // On failure it retries the same index at once, as long as the activity is alive
                // and the index is valid.
                if (!ActivityUtils.isActivityDestroy(EditingLaserDemoActivity.this) && index < editMapSignList.size())
                    getRegionMap(index);
            }
        });
    }


    /**
     * True if any current metadata entry has this editTime. The refresh path uses it to keep the
     * bitmap of a still-listed version from being recycled. A null editTime never matches.
     */
    private boolean isEditTimeListed(String editTime) {
        for (RegionMapBean regionMapBean : regionMapBeanList) {
            if (regionMapBean.getEditTime() != null && regionMapBean.getEditTime().equals(editTime))
                return true;
        }
        return false;
    }

    /**
     * Enables the add button only in charging states, shown by the selected state and white text;
     * other states deselect it and turn the text gray. onClick reads this selected state.
     */
    public void editNewAddMapButton() {
        if (workStateSign.equals("charging") || workStateSign.equals("bpcharging") || workStateSign.equals("finishedcharging")) {
            tv_newAdd.setSelected(true);
            tv_newAdd.setTextColor(getResources().getColor(R.color.white));
        } else {
            tv_newAdd.setSelected(false);
            tv_newAdd.setTextColor(getResources().getColor(R.color.gray_frame));
        }
    }

}
