/*
 * Shows the map of one cleaning record: the record id and display options come from the launching
 * intent, the record is fetched once the map view has had a chance to lay out, and the response is
 * turned into Android Path objects for ESMapView. The base64 map is stripped of a 9-byte header
 * and run-length expanded into 2500 bytes, read as 100 rows of 25 bytes with four 2-bit cells per
 * byte, so the grid is 100 by 100 cells. Each cell becomes an empty or obstacle rectangle, scaled
 * by the per-cell pixel size that the measure listener derives. A neighbour scan over the obstacle
 * cells then adds half- and quarter-cell rectangles to pathDeletePoint, and the track bytes become
 * a polyline plus a heading for the robot icon. The map and track stages reset the fields they
 * refill, and one setPathObstacle call then hands everything to the view.
 */
package com.dalritro.blap.module.deviceinfor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.listener.ViewOnMeasureListener;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.module.deviceinfor.bean.AreaFloat;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.laser.bean.PointArea;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.utils.YRLog;
import com.dalritro.blap.widget.ESMapView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jokoin.client.protocol.Base64Util;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Back and rotate clicks arrive through onClick; the rest of the page is driven by the one fetch
 * posted in onCreate and its success callback.
 */
public class MapDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MapDetailActivity";

    @BindView(R.id.rl_view)
    RelativeLayout rl_view;
    @BindView(R.id.iv_red_back)
    ImageView iv_red_back;
    /**
     * Receives every path, bound, heading and forbidden area built here; its measure callback also
     * supplies the view size that sets the per-cell scale.
     */
    @BindView(R.id.view_map)
    ESMapView mapView;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_clean_the_area)
    TextView tv_clean_the_area;
    @BindView(R.id.tv_clean_the_time)
    TextView tv_clean_the_time;
    @BindView(R.id.tv_clean_model)
    TextView tv_clean_model;
    @BindView(R.id.iv_clean_model)
    ImageView iv_clean_model;
    @BindView(R.id.tv_rotation)
    TextView tv_rotation;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_hour)
    TextView tv_hour;
    /**
     * Made visible only when the cached function list holds the "mode" sign.
     */
    @BindView(R.id.lt_no_model)
    RelativeLayout lt_no_model;
    /**
     * Made visible only when the cached function list holds the "cleanrecord" sign.
     */
    @BindView(R.id.lt_clean)
    LinearLayout lt_clean;

    private String robotModel = "";//机器人型号
    private String clearId = "";//id
    /**
     * Compared against each cached model's orderSign in setCleanModel; a non-empty value from the
     * response replaces the one from the intent.
     */
    private String clearModule = "";//清扫模式
    /**
     * Display mode from the intent: "1" and "2" show the area and time extras, and "2" also takes
     * the cleaning mode extra. The first launch overload always sends "2".
     */
    private String type = "1";

    /**
     * One full-cell square for every non-zero cell, obstacle cells included, in view pixels.
     */
    private Path pathEmpty = new Path();//空白区域
    /**
     * For deviceType "2" a full cell built from four quarter squares; otherwise four 0.4-cell
     * squares separated by small gaps.
     */
    private Path pathObstacle = new Path();//障碍区域
    /**
     * Only reset in this class and passed to the view as the last argument of setPathObstacle.
     */
    private Path pathObstacleLine = new Path();

    /**
     * Collects the half-cell, quarter-cell and whole-cell rectangles chosen by the neighbour scan
     * over obstacle cells.
     */
    private Path pathDeletePoint = new Path();//删除区域
    /**
     * Track polyline in view pixels, built only when isShowTrack is set.
     */
    private Path pathLine = new Path();

    /**
     * Track points in cell units, filled only when isShowTrack is set; its last two entries decide
     * the heading.
     */
    private List<Point> pointTrackList = new ArrayList<>();//轨迹
    /**
     * Cell coordinates of every non-zero, non-obstacle cell, used for neighbour tests and to widen
     * the bounds.
     */
    private List<Point> pointEmptyList = new ArrayList<>();//空白区域的集合

    /**
     * Cell coordinates of obstacle cells in grid order; the deletePoint methods take an index into
     * this list, not a coordinate.
     */
    private List<Point> pointObstacleList = new ArrayList<>();//障碍
    //障碍的非实际像素点的集合
    private List<PointF> pointObstacleNoChipList = new ArrayList<>();
    /**
     * Accumulated rotation in degrees, stepped by 90 on each rotate click and set back to 0 after
     * reaching 360.
     */
    private int roundNum = 0;
    /**
     * Last decoded track pair in cell units; these keep their previous values when the track is
     * missing or shorter than six bytes.
     */
    private int robotX = 0;//robotX
    private int robotY = 0;//robotY
    /**
     * Bounding box of the drawn cells in cell units, seeded from the first obstacle cell and
     * widened by all obstacle and empty cells.
     */
    private float view_max_x = 0;
    private float view_max_y = 0;
    private float view_min_x = 0;
    private float view_min_y = 0;
    /**
     * Heading of the robot icon in degrees, one of 0, 90, 180 or 270, derived from the last two
     * track points.
     */
    private int mDegree = 0;
    //地图数据横向纵向几个点组成
    private float mapCoefficient = 100.0f;

    //所有方格的高,宽
    private float mapWidth;
    /**
     * Pixels per cell: measured size divided by mapCoefficient, so a 1080 px wide view gives 10.8.
     * Every path coordinate is multiplied by these when it is built, so they must be set before
     * the response is parsed; while they are 0 every rectangle collapses to a point.
     */
    private float mapHeight;
    //是否显示轨迹
    private boolean isShowTrack;

    //图标功能字段
    private String funSigns = "";


    /**
     * Copy of the cached function list; it drives view visibility in initFunction and the mode
     * icon and name in setCleanModel.
     */
    private List<GoodFunDate> goodFunDateList = new ArrayList<>();

    private List<GoodFunDate.Model> cleanModelList = new ArrayList<>();
    /**
     * Taken when a response arrives and used only to log parse time and total time.
     */
    private long maptime;
    /**
     * Replaced with an empty PointArea for every response and then with the parsed forbidden area
     * when one is present.
     */
    private PointArea mPointArea;
    private Gson mGson = new Gson();
    /**
     * "1" turns the track on, and "2" switches obstacle cells to solid squares. It is read from
     * the intent and dereferenced straight away, so the extra must be present.
     */
    private String deviceType = "1";

    @Override
    protected int getLayoutId() {
        // Layout that holds every view bound by the annotated fields.
        return R.layout.activity_map_detail;
    }

    /**
     * Launches with type "2" and with area, time and mode already known, so the page can show them
     * before the fetch returns. cleanTime, when present, must parse as a decimal long.
     */
    public static void launch(Context context, String clearId, String clearModule, String cleanArea, String cleanTime, String robotModel, String funSigns, String deviceType) {
        Intent intent = new Intent(context, MapDetailActivity.class);
        intent.putExtra("clearId", clearId);
        intent.putExtra("clearModule", clearModule);
        intent.putExtra("cleanArea", cleanArea);
        intent.putExtra("cleanTime", cleanTime);
        intent.putExtra("type", "2");
        intent.putExtra("robotModel", robotModel);
        intent.putExtra("funSigns", funSigns);
        intent.putExtra("deviceType", deviceType);
        // NEW_TASK allows this to be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * @param context    上下文对象
     * @param clearId    查看地图的 id
     * @param type
     * @param robotModel 机器人型号
     */
    public static void launch(Context context, String clearId, String type, String robotModel, String deviceType) {
        // Sends only the id, the caller's type, the model and the device type. type and deviceType
        // must be non-null because initMyView calls equals on both.
        Intent intent = new Intent(context, MapDetailActivity.class);
        intent.putExtra("clearId", clearId);
        intent.putExtra("type", type);
        intent.putExtra("robotModel", robotModel);
        intent.putExtra("deviceType", deviceType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initMyView must run before the fetch so that clearId, deviceType, isShowTrack and the
        // measure listener are in place.
        super.onCreate(savedInstanceState);
        initMyView();
        // Posting to the map view defers the request to a later UI-thread message, giving the view
        // a chance to be measured before mapWidth and mapHeight are used.
        mapView.post(() -> getMapDate(clearId));
    }

    public void initMyView() {
        // Sets fixed texts, visibility from the cached functions and the measure listener, then
        // copies the intent extras into fields.
        tv_rotation.setText(getStringValue("CL_MAP_RotateMap"));

        if ("34".equals("11")) {
            rl_view.setBackgroundColor(getResources().getColor(R.color.map_laser_bj));
            lt_clean.setBackgroundColor(getResources().getColor(R.color.map_laser_bj));
        }
        // Uses only the cached function list, so it does not depend on any intent extra.
        initFunction();
        mapView.setViewOnMeasureListener(new ViewOnMeasureListener() {
            @Override
            public void onListener(int measuredWidth, int measuredHeight) {
                // Zero sizes are ignored so that a pass before layout cannot wipe out an already
                // computed scale.
                if (measuredWidth != 0 && measuredHeight != 0) {
                    mapHeight = measuredHeight / mapCoefficient;
                    mapWidth = measuredWidth / mapCoefficient;
                }
            }
        });
        mapView.setViewOnMeasureListener(new ViewOnMeasureListener() {
            @Override
            public void onListener(int measuredWidth, int measuredHeight) {
                // This registration also squares the view once, in addition to setting the
                // per-cell size.
                YRLog.e("地图比例宽高 measuredWidth= ", measuredWidth + "    measuredHeight=" + measuredHeight);
                if (measuredWidth != 0 && measuredHeight != 0) {
                    mapHeight = measuredHeight / mapCoefficient;
                    mapWidth = measuredWidth / mapCoefficient;
                    // Only on the first non-zero measure, the height is set to the measured width
                    // so the 100-by-100 grid gets square cells. For example 1080x1500 becomes
                    // 1080x1080, and a later measure at that size gives equal width and height per
                    // cell.
                    if (isFirstChange) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mapView.getLayoutParams();
                        layoutParams.width = measuredWidth;
                        layoutParams.height = measuredWidth;
                        mapView.setLayoutParams(layoutParams);
                        isFirstChange = false;
                    }
                }
            }
        });
        //当 RU
        if ("34".equals("19")) {
            tv_clean_the_area.setText(" м2");
            tv_clean_the_time.setText("мин");
        } else {
            // Units shown after the area and time values.
            tv_clean_the_area.setText("m²");
            tv_clean_the_time.setText("min");
        }
        Intent intent = getIntent();
        // Fields read here overwrite the empty defaults; type and deviceType must be present or
        // the equals calls below throw.
        clearId = intent.getStringExtra("clearId");
        type = intent.getStringExtra("type");
        robotModel = intent.getStringExtra("robotModel");
        deviceType = intent.getStringExtra("deviceType");
        // Only "1" shows the track; any other value still decodes track bytes for robotX and
        // robotY but builds no path and no heading.
        if (deviceType.equals("1")) {
            isShowTrack = true;
        } else {
            isShowTrack = false;
        }
        // The view receives the same device type that later selects how obstacle cells are drawn.
        mapView.setMapType(deviceType);
        // Intent values are shown right away and may later be replaced by the response.
        if (type.equals("1") || type.equals("2")) {
            tv_area.setText(intent.getStringExtra("cleanArea"));
            if (intent.getStringExtra("cleanTime") != null) {
                String time  = intent.getStringExtra("cleanTime");
                // The cleanTime extra must be a decimal long; a non-numeric value throws here,
                // while the response path catches the same error.
                tv_start_time.setText(DateUtils.toMinute(Long.parseLong(time)));
            }
        }
        if (type.equals("2")) {
            // Only type "2" carries a mode extra; the response can still override it.
            clearModule = intent.getStringExtra("clearModule");
        }
    }

    /**
     * 获取除了清扫模式图标以外的其他页面图标 以及控制图标是否显示
     */
    public void initFunction() {
        // addAll needs a non-null cached list.
        List<GoodFunDate> goodFunDateList = CacheManager.getInstance().getGoodFunDateList();
        this.goodFunDateList.addAll(goodFunDateList);
        if (this.goodFunDateList != null) {
            for (GoodFunDate fun : this.goodFunDateList) {
                // getFunSign must be non-null for the switch. Each recognised sign only makes one
                // view visible, so these views keep their layout state unless the matching sign is
                // cached; the two "show" signs are accepted but change nothing.
                switch (fun.getFunSign()) {
                    //清扫模式
                    case "mode":
                        lt_no_model.setVisibility(View.VISIBLE);
                        break;
                    case "rotatemap_fun":
                        tv_rotation.setVisibility(View.VISIBLE);
                        break;
                    case "cleanrecord":
                        lt_clean.setVisibility(View.VISIBLE);
                        break;
                    case "showcleanarea_fun":
                        break;
                    case "showcleantime_fun":
                        break;

                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The map view is released before the base class tears the activity down.
        if (mapView != null) {
            mapView.release();
        }
        super.onDestroy();
    }

    @OnClick({R.id.iv_red_back, R.id.tv_rotation})
    @Override
    public void onClick(View v) {
        // Bound through ButterKnife's OnClick as well as the interface method, so both ids are
        // routed here.
        switch (v.getId()) {
            case R.id.iv_red_back:
                finish();
                break;
            case R.id.tv_rotation:
                // The rotation applied runs 90, 180, 270, 360 and then, after the reset to 0, 90
                // again; 360 looks the same as 0.
                roundNum += 90;
                mapView.setRotation(roundNum);
                if (roundNum >= 360)
                    roundNum = 0;
                break;
        }
    }

    /**
     * Set to false after the first non-zero measure, so the square resize happens at most once.
     */
    private boolean isFirstChange = true;

    /**
     * Nothing is requested for a null id. The success handler works in this order: text fields,
     * cleaning mode, date, charger, forbidden area, map grid and track, followed by one hand-off
     * to the view. onError does nothing.
     */
    public void getMapDate(String clearId) {

        if (clearId != null) {
            DeviceInforApi.getRobotClearRecordInfo(clearId, new YRResultCallback<MapDetailInfo>() {
                @Override
                public void onSuccess(ResultCall<MapDetailInfo> value) {
                    // The result is dropped when the activity was closed while the request was in
                    // flight.
                    if (MapDetailActivity.this.isDestroyed()) {
                        return;
                    }
                    if (value != null && value.getData() != null) {
                        {
                            // Start mark for the two timing logs below.
                            maptime = System.currentTimeMillis();
                            Log.e(TAG, "开始时间: " + maptime);
                            //清扫模式
                            if (value.getData().getClearModuleName() != null) {
                                tv_clean_model.setText(value.getData().getClearModuleName());
                            } else {
                                // A null mode name hides the label for the rest of the page's
                                // life; a later setText in setCleanModel does not make it visible
                                // again.
                                tv_clean_model.setVisibility(View.GONE);
                            }
                            // This must happen before setCleanModel so that the icon lookup uses
                            // the server's mode.
                            if (value.getData().getClearModule() != null && !value.getData().getClearModule().equals("")) {
                                clearModule = value.getData().getClearModule();
                            }
                            if (value.getData().getClearArea() != null) {//清扫面积
                                // The server area replaces the intent value whenever it is
                                // non-null.
                                tv_area.setText(value.getData().getClearArea());
                            }
                            if (value.getData().getClearTime() != null && !value.getData().getClearTime().equals("")) {//清扫时间
                                try {
                                    // The clear time must be a decimal long; a bad value is only
                                    // logged, and the field keeps the value taken from the intent.
                                    tv_start_time.setText(DateUtils.toMinute(Long.parseLong(value.getData().getClearTime())));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            // Runs after clearModule is updated and after the server mode name is
                            // set, so a matching cached model name overrides the server name.
                            setCleanModel();
                            //日期
                            if (value.getData().getClearSTime() != null && !value.getData().getClearSTime().equals("")) {
                                try {
                                    // Hour and day come from the same start-time string; if either
                                    // parse throws, the other field may or may not already be set.
                                    tv_hour.setText(DateUtils.getHourMinute(value.getData().getClearSTime()));
                                    tv_day.setText(DateUtils.getDate(value.getData().getClearSTime()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                            //充电桩位置
                            if (value.getData().getChargerPos() != null && value.getData().getChargerPos().contains(",")) {
                                // Charger position "x,y" in cell units, for example "40.5,52"
                                // gives 40.5 and 52. Both must be above zero, so a charger on
                                // column or row 0 is not placed. A non-numeric part throws, and
                                // only the first two parts are read.
                                String[] chargePile = value.getData().getChargerPos().split(",");
                                float charge_powerX = Float.parseFloat(chargePile[0]);
                                float charge_powerY = Float.parseFloat(chargePile[1]);
                                if (charge_powerX > 0 && charge_powerY > 0) {
                                    mapView.setCharge(true, charge_powerX, charge_powerY);
                                }
                            }
                            // A fresh object for every response, so a record without a forbidden
                            // area passes an empty one to the view.
                            mPointArea = new PointArea();
                            //禁区
                            if (value.getData().getPointArea() != null) {
                                // The raw area object is turned back into JSON text through
                                // toString and then parsed by Gson.
                                mPointArea = mGson.fromJson(value.getData().getPointArea().toString(), new TypeToken<PointArea>() {
                                }.getType());
                                // The area string must contain both ';' and ','; only the first
                                // two "x,y" pairs are read, as top-left and bottom-right corners.
                                if (mPointArea != null && mPointArea.getArea() != null && mPointArea.getArea().contains(";") && mPointArea.getArea().contains(",")) {
                                    AreaFloat areaFloat = new AreaFloat();
                                    //初始化
                                    String[] tempPoints = mPointArea.getArea().split(";");
                                    // Cell units are scaled to pixels like the grid. Example:
                                    // "10,20;30,40" at 10.8 px per cell gives left 108, top 216,
                                    // right 324, bottom 432.
                                    float startX = Float.parseFloat(tempPoints[0].split(",")[0]) * mapWidth;
                                    float startY = Float.parseFloat(tempPoints[0].split(",")[1]) * mapHeight;
                                    float endX = Float.parseFloat(tempPoints[1].split(",")[0]) * mapWidth;
                                    float endY = Float.parseFloat(tempPoints[1].split(",")[1]) * mapHeight;
                                    areaFloat.setLeftX(startX);
                                    areaFloat.setTopY(startY);
                                    areaFloat.setRightX(endX);
                                    areaFloat.setBottomY(endY);
                                    mPointArea.setAreafloats(areaFloat);
                                }
                            }
                            if (value.getData().getMap() != null && !value.getData().getMap().equals("")) {//地图点的坐标
                                // An empty map string skips this whole block, leaving the grid
                                // paths and bounds from any earlier response.
                                byte[] mapb = Base64Util.decode(value.getData().getMap());
                                // Only a buffer of at least 9 bytes whose first byte is 0 is
                                // parsed; its 9 leading bytes are skipped and the rest is expanded
                                // into the fixed 2500-byte grid.
                                if (mapb.length >= 9 && mapb[0] == 0) {
                                    byte[] map = new byte[mapb.length - 9];
                                    System.arraycopy(mapb, 9, map, 0, mapb.length - 9);
                                    // The expanded grid is always 2500 bytes; the unused tail
                                    // stays zero and zero cells draw nothing.
                                    map = upcompress(map, map.length);
                                    //清空一下
                                    pointEmptyList.clear();
                                    // Lists and paths are emptied before refilling so that one
                                    // response does not stack on top of another.
                                    pointObstacleList.clear();
                                    pathObstacle.reset();
                                    pathObstacleLine.reset();
                                    pathDeletePoint.reset();
                                    pathEmpty.reset();
                                    // Fills pointEmptyList, pointObstacleList, pathEmpty and
                                    // pathObstacle; the neighbour scan below depends on both lists
                                    // being complete.
                                    getFloatPointList(map);
                                    // Elapsed milliseconds since the response arrived, covering
                                    // expansion and cell decoding.
                                    Log.e(TAG, "解析时间: " + (System.currentTimeMillis() - maptime));
                                    if (pointObstacleList.size() > 0) {
                                        // Bounds start from the first obstacle cell. With no
                                        // obstacle cells they keep their earlier values, 0 on the
                                        // first response, so the minimum can never rise above 0.
                                        view_min_x = pointObstacleList.get(0).x;
                                        view_min_y = pointObstacleList.get(0).y;
                                        view_max_x = pointObstacleList.get(0).x;
                                        view_max_y = pointObstacleList.get(0).y;
                                        // Neighbours are tested by building Point(x±1, y±1) and
                                        // calling contains, which relies on Point.equals and scans
                                        // the whole list each time, so this loop's cost grows with
                                        // the square of the cell count.
                                        for (int i = 0; i < pointObstacleList.size(); i++) {
                                            if (pointObstacleList.get(i).x > view_max_x)
                                                view_max_x = pointObstacleList.get(i).x;
                                            if (pointObstacleList.get(i).x < view_min_x)
                                                view_min_x = pointObstacleList.get(i).x;
                                            if (pointObstacleList.get(i).y > view_max_y)
                                                view_max_y = pointObstacleList.get(i).y;
                                            if (pointObstacleList.get(i).y < view_min_y)
                                                view_min_y = pointObstacleList.get(i).y;
                                            if (!pointEmptyList.contains(pointObstacleList.get(i))) {

                                                // First test: an obstacle cell with nothing on one
                                                // side and an empty cell on the opposite side gets
                                                // the half that faces the empty cell. Example: cell
                                                // (10,20) with no cell at (9,20) and an empty cell
                                                // at (11,20) gets its right half via
                                                // deletePointRight.
                                                if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) &&
                                                        !pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) &&
                                                        pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {
                                                    deletePointRight(i);
                                                } else if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y)) &&
                                                        !pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y)) &&
                                                        pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y))) {
                                                    deletePointLeft(i);
                                                } else if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)) &&
                                                        !pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)) &&
                                                        pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1))) {
                                                    deletePointBottom(i);
                                                } else if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) &&
                                                        !pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) &&
                                                        pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1))) {
                                                    deletePointTop(i);
                                                }
                                                //障碍物
                                                if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) &&
                                                        !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y)) &&
                                                        !pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) &&
                                                        !pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1))) {
                                                    // This second chain runs regardless of the first, so
                                                    // one cell can receive two rectangles. A cell with
                                                    // no obstacle among its four direct neighbours gets
                                                    // its whole square, slightly oversized, through
                                                    // deletePointAll.
                                                    deletePointAll(i);
                                                } else if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) &&
                                                        pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {
                                                    //左右是空白
                                                    //看下上
                                                    if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)) &&
                                                            !pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1))) {
                                                        // Left and right are empty and only the upper
                                                        // neighbour is an obstacle. The right half is chosen
                                                        // unless only the upper-left diagonal holds a cell:
                                                        // an empty upper-left with a free upper-right, or an
                                                        // obstacle at upper-left alone, gives the left half.
                                                        if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1)) &&
                                                                !pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) &&
                                                                !pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))) {
                                                            deletePointRight(i);
                                                        } else if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) &&
                                                                !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1)) &&
                                                                !pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                                            deletePointLeft(i);
                                                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) &&
                                                                pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                                            deletePointRight(i);
                                                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                                            deletePointRight(i);
                                                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))) {
                                                            deletePointLeft(i);
                                                        } else {
                                                            deletePointRight(i);
                                                        }
                                                    } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) &&
                                                            !pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1))) {
                                                        //下
                                                        if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1)) &&
                                                                pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1))) {
                                                            // Left and right are empty and only the lower
                                                            // neighbour is an obstacle: the left half is chosen
                                                            // only when the lower-left diagonal is an obstacle
                                                            // and the lower-right is not; otherwise the right
                                                            // half.
                                                            deletePointRight(i);
                                                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1)) &&
                                                                !pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1))) {
                                                            deletePointRight(i);
                                                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1)) &&
                                                                !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                                            deletePointLeft(i);
                                                        } else {
                                                            deletePointRight(i);
                                                        }
                                                    } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) && pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1))) {
                                                        //上下都有
                                                        //右上
                                                        if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                                            //左上
                                                            if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1)) && !pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))) {
                                                                // Both vertical neighbours are obstacles and both
                                                                // right diagonals are free. The right half is chosen
                                                                // when the left diagonals are free too, and the left
                                                                // half when either left diagonal is an obstacle.
                                                                deletePointRight(i);
                                                            } else {
                                                                deletePointLeft(i);
                                                            }
                                                        } else {
                                                            // Either right diagonal is an obstacle, so the right
                                                            // half is chosen.
                                                            deletePointRight(i);
                                                        }
                                                    } else {
                                                        // Neither vertical neighbour alone decides the case,
                                                        // so the right half is the default.
                                                        deletePointRight(i);
                                                    }
                                                } else if (pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)) &&
                                                        pointEmptyList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1))) {
                                                    //上下方是空白
                                                    //右
                                                    if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) &&
                                                            !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {
                                                        // Top and bottom are empty and only the left
                                                        // neighbour is an obstacle: the bottom half is
                                                        // chosen only when the lower-left diagonal is an
                                                        // obstacle and the upper-left is not; every other
                                                        // combination gives the top half.
                                                        if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) &&
                                                                pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1))) {
                                                            deletePointTop(i);
                                                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1)) &&
                                                                !pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))) {
                                                            deletePointBottom(i);
                                                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) &&
                                                                !pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1))) {
                                                            deletePointTop(i);
                                                        } else {
                                                            deletePointTop(i);
                                                        }
                                                    }//左
                                                    else if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) &&
                                                            pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {
                                                        // Top and bottom are empty and only the right
                                                        // neighbour is an obstacle: the bottom half is
                                                        // chosen when the lower-right diagonal is an
                                                        // obstacle, and the top half otherwise.
                                                        if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1)) &&
                                                                pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                                            deletePointBottom(i);
                                                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1)) &&
                                                                !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                                            deletePointBottom(i);
                                                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1)) &&
                                                                !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                                            deletePointTop(i);
                                                        } else {
                                                            deletePointTop(i);
                                                        }
                                                    } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) &&
                                                            pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y))) {
                                                        //左右都是障碍物
                                                        //看左上
                                                        if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) &&
                                                                !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {

                                                            //左上去点
                                                            if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1)) &&
                                                                    !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                                                // Both horizontal neighbours are obstacles and both
                                                                // upper diagonals are free. The top half is added
                                                                // when both lower diagonals are free too, and the
                                                                // bottom half when either lower diagonal is an
                                                                // obstacle.
                                                                deletePointTop(i);
                                                            } else if (!pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1)) &&
                                                                    !pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                                                deletePointBottom(i);
                                                            } else {
                                                                deletePointTop(i);
                                                            }
                                                        } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1)) &&
                                                                pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                                            //下
                                                            deletePointBottom(i);
                                                        } else {
                                                            // Some upper diagonal is an obstacle, and not both
                                                            // lower diagonals are, so the top half is added;
                                                            // when both lower diagonals are obstacles the bottom
                                                            // half is used instead.
                                                            deletePointTop(i);
                                                        }

                                                    } else {
                                                        //都只有上
                                                        deletePointTop(i);
                                                    }
                                                } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y)) &&
                                                        pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) &&
                                                        pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y + 1))) {
                                                    //点的右方下方是障碍物,右下方是空白
                                                    deletePointRight2Bottom(i);
                                                } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) &&
                                                        pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y + 1)) &&
                                                        pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y + 1))) {
                                                    //点的左方下方是障碍物,左下方是空白
                                                    deletePointLeft2Bottom(i);
                                                } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y)) &&
                                                        pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)) &&
                                                        pointEmptyList.contains(new Point(pointObstacleList.get(i).x + 1, pointObstacleList.get(i).y - 1))) {
                                                    //点的右方上方是障碍物,右上方是空白

                                                    deletePointRight2Top(i);
                                                } else if (pointObstacleList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y)) &&
                                                        pointObstacleList.contains(new Point(pointObstacleList.get(i).x, pointObstacleList.get(i).y - 1)) &&
                                                        pointEmptyList.contains(new Point(pointObstacleList.get(i).x - 1, pointObstacleList.get(i).y - 1))) {
                                                    //点的左方上方是障碍物,左上方是空白
                                                    deletePointLeft2Top(i);
                                                } else {
                                                    // Reached when none of the patterns above match,
                                                    // including the four inner-corner tests where two
                                                    // obstacle neighbours enclose an empty diagonal and
                                                    // only that quarter is added. Each side facing an
                                                    // empty cell then gets its own half, so one cell can
                                                    // collect up to four halves.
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
                                    // Empty cells widen the same bounds, so the box covers all
                                    // non-zero cells and not just the obstacles.
                                    if (pointEmptyList.size() > 0) {
                                        for (int i = 0; i < pointEmptyList.size(); i++) {
                                            if (pointEmptyList.get(i).x > view_max_x)
                                                view_max_x = pointEmptyList.get(i).x;
                                            if (pointEmptyList.get(i).x < view_min_x)
                                                view_min_x = pointEmptyList.get(i).x;
                                            if (pointEmptyList.get(i).y > view_max_y)
                                                view_max_y = pointEmptyList.get(i).y;
                                            if (pointEmptyList.get(i).y < view_min_y)
                                                view_min_y = pointEmptyList.get(i).y;
                                        }
                                    }

                                }
                            }
                            // An empty track string skips this block and keeps robotX, robotY,
                            // pathLine and the heading from before.
                            if (value.getData().getTrack() != null && !value.getData().getTrack().equals("")) {//轨迹的点
                                // The decoded bytes hold a 4-byte header followed by one byte of x
                                // and one byte of y per point.
                                byte[] trackb = Base64Util.decode(value.getData().getTrack());
                                pointTrackList.clear();
                                pathLine.reset();

                                // The heading starts at 0 and keeps that value unless the last two
                                // track points choose another.
                                mDegree = 0;
                                // Holds the previous pair; while it is (0,0) the next pair starts
                                // a new subpath.
                                Point point = new Point();
                                if (trackb.length > 0) {
                                    // The body's i++ together with the loop's i++ advances two
                                    // bytes per pair, and the bound drops an unpaired last byte.
                                    // Example: 10 bytes give pairs at 4-5, 6-7 and 8-9, which is
                                    // three points.
                                    for (int i = 4; i + 1 <= trackb.length - 1; i++) {//从4开始  两个字节为一对坐标 所以每次走两步
                                        // Java bytes are signed, so coordinates range from -128 to
                                        // 127. These two fields are updated even when the track is
                                        // hidden.
                                        robotX = (trackb[i]);//偶数点为 robotX坐标值
                                        robotY = (trackb[i + 1]);//奇数点为 robotY坐标值
                                        if (isShowTrack) {
                                            // True for the first pair and again after any (0,0)
                                            // pair, where a moveTo begins a new subpath; the
                                            // lineTo that follows it adds a zero-length segment.
                                            if (point.x == 0 && point.y == 0) {
                                                pathLine.moveTo(robotX * mapWidth, robotY * mapHeight);
                                            }
                                            pathLine.lineTo(robotX * mapWidth, robotY * mapHeight);
                                            point.set(robotX, robotY);
                                            pointTrackList.add(new Point(robotX, robotY));
                                        }
                                        i++;
                                    }
                                }
                                // The heading is only computed when the track is shown and holds
                                // at least two points; it uses the last pair against the one
                                // before it.
                                if (isShowTrack) {
                                    if (pointTrackList.size() >= 2) {
                                        float prevX = pointTrackList.get(pointTrackList.size() - 2).x;
                                        float prevY = pointTrackList.get(pointTrackList.size() - 2).y;
                                        // Screen y grows downward. Example: previous (10,10) and
                                        // last (12,10) is horizontal to the right, giving 90; last
                                        // (10,10) again gives 0.
                                        if (robotY == prevY) {//说明走的是水平方向
                                            if (robotX > prevX) { //如果此点的robotX坐标大于上的  说明向右移动的 小车图标向右
                                                mDegree = 90;
                                            } else if (robotX == prevX) {
                                                mDegree = 0;
                                            } else {
                                                mDegree = 270;
                                            }


                                        } else {//说明走的是垂直方向
                                            // Example: previous (5,8) and last (5,6) means y
                                            // decreased, so moving up gives 0; last (5,9) would
                                            // give 180.
                                            if (robotX == prevX) {

                                                if (robotY > prevY) { //如果此点robotY坐标大于上一个点 说明是向下移动的 小车向下
                                                    mDegree = 180;
                                                } else {
                                                    mDegree = 0;
                                                }
                                            } else {//比较复杂的移动方向
                                                // Angle in degrees from -180 to 180, with positive
                                                // values pointing down the screen. Example: previous
                                                // (10,10) and last (12,11) gives atan2(1,2), about
                                                // 26.6, so the heading is 90.
                                                double angle = Math.atan2(robotY - prevY, robotX - prevX) * 180 / Math.PI;
                                                if ((angle > 0 && angle <= 45) || (angle < 0 && angle > -45)) {//最基础的向右移动
                                                    mDegree = 90;

                                                } else if ((angle > 45 && angle < 90) || (angle < 135 && angle > 90)) {//向下移动
                                                    mDegree = 180;

                                                } else if ((angle > 135 && angle < 180) || (angle > -180 && angle < -135)) {//向左移动
                                                    mDegree = 270;

                                                } else if ((angle < -45 && angle > -90) || (angle < -90 && angle > -135)) {//向上移动
                                                    // Angles of exactly -45, 135 and -135 match no
                                                    // range, so those moves keep the heading at its
                                                    // reset value of 0.
                                                    mDegree = 0;

                                                }

                                            }


                                        }
                                    }
                                }
                            }
                            //送去绘制
                            mapView.setPathObstacle(pathEmpty, pathObstacle, pathDeletePoint, pathLine, mDegree, robotX, robotY, view_max_x, view_min_x, view_max_y, view_min_y, isShowTrack, pathObstacleLine);
                            //传到地图上
                            mapView.setPointArea(mPointArea);
                            // Logs the total time since the response arrived, plus the final robot
                            // position in cell units.
                            Log.e(TAG, "结束时间: " + (System.currentTimeMillis() - maptime)+"   x: "+robotX +"   "+robotY);

                        }
                    }
                }

                // A failed request leaves the intent values and the empty map view in place.
                @Override
                public void onError(YRErrorCode errorCode) {

                }
            });
        }
    }

    /**
     * Decodes the expanded grid: each byte holds four 2-bit cells, most significant pair first. A
     * code of 01 is an obstacle, 10 or 11 is an empty cell, and 00 is skipped. Each non-zero cell
     * adds rectangles centred on (x, y) in cell units times the pixel scale.
     */
    private void getFloatPointList(byte[] map) {
        // Row and column in cells; 25 bytes times 4 cells gives 100 columns per row, matching
        // mapCoefficient.
        int y = 0;
        int x = 0;

        for (int i = 0; i < map.length; i++) {
            // Every 25th byte starts a new row, so byte 25 begins row 1 at column 0.
            if (i > 0 && (i % 25 == 0)) {
                //每25个字节为一行 换行 y加一
                y++;
                x = 0;
            }
            // k walks 7, 5, 3, 1, the position of the high bit of each pair.
            for (int k = 7; k > 0; k -= 2) {
                // A negative byte is sign-extended to int, but bits 0 to 7 are kept, so masking
                // with 1 still reads the stored bit. Example: byte 0x46 reads as 01, 00, 01, 10,
                // which gives an obstacle, nothing, an obstacle and an empty cell.
                int highBit = (map[i] >> k) & 1;//每两位表示一个点 01是障碍点  其余非零是空白
                int lowBit = (map[i] >> (k - 1)) & 1;
                // A 00 cell adds nothing to any list or path, but still advances x.
                if (lowBit > 0 || highBit > 0) {
                    if ((highBit == 0 && lowBit == 1)) {
                        // Device type "2" fills the whole obstacle cell using four quarter squares
                        // that meet at the centre, and records no quarter centres.
                        if (deviceType.equals("2")) {
                            pathEmpty.addRect((x - 0.5f) * mapWidth, (y - 0.5f) * mapHeight, (x + 0.5f) * mapWidth, (y + 0.5f) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((x - 0.5f) * mapWidth, (y - 0.5f) * mapHeight, x * mapWidth, y * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect(x * mapWidth, y * mapHeight, (x + 0.5f) * mapWidth, (y + 0.5f) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((x - 0.5f) * mapWidth, y * mapHeight, x * mapWidth, (y + 0.5f) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect(x * mapWidth, (y - 0.5f) * mapHeight, (x + 0.5f) * mapWidth, y * mapHeight, Path.Direction.CCW);
                        } else {
                            // Obstacle cells also get a full background square in pathEmpty.
                            // Example: cell (3,2) at 10 px per cell gives a first obstacle square
                            // from (25.5,15.5) to (29.5,19.5), which is 4 px wide with 0.5 px
                            // margins.
                            pathEmpty.addRect((x - 0.5f) * mapWidth, (y - 0.5f) * mapHeight, (x + 0.5f) * mapWidth, (y + 0.5f) * mapHeight, Path.Direction.CCW);
                            pathObstacle.addRect((x - 0.45f) * mapWidth, (y - 0.45f) * mapHeight, (x - 0.05f) * mapWidth, (y - 0.05f) * mapHeight, Path.Direction.CCW);
                            // Each quarter centre is stored with the same float expression the
                            // deletePoint methods rebuild, so remove can find it through PointF
                            // equality.
                            pointObstacleNoChipList.add(new PointF(x - 0.25f, y - 0.25f));
                            pathObstacle.addRect((x + 0.05f) * mapWidth, (y + 0.05f) * mapHeight, (x + 0.45f) * mapWidth, (y + 0.45f) * mapHeight, Path.Direction.CCW);
                            pointObstacleNoChipList.add(new PointF(x + 0.25f, y + 0.25f));
                            pathObstacle.addRect((x - 0.45f) * mapWidth, (y + 0.05f) * mapHeight, (x - 0.05f) * mapWidth, (y + 0.45f) * mapHeight, Path.Direction.CCW);
                            pointObstacleNoChipList.add(new PointF(x - 0.25f, y + 0.25f));
                            pathObstacle.addRect((x + 0.05f) * mapWidth, (y - 0.45f) * mapHeight, (x + 0.45f) * mapWidth, (y - 0.05f) * mapHeight, Path.Direction.CCW);
                            pointObstacleNoChipList.add(new PointF(x + 0.25f, y - 0.25f));
                        }
                        //保存实际点位位置的
                        pointObstacleList.add(new Point(x, y));

                    } else {
                        // Codes 10 and 11 are handled the same way: one full square and one entry
                        // in pointEmptyList.
                        pathEmpty.addRect((x - 0.5f) * mapWidth, (y - 0.5f) * mapHeight, (x + 0.5f) * mapWidth, (y + 0.5f) * mapHeight, Path.Direction.CCW);
                        pointEmptyList.add(new Point(x, y));
                    }
                }

                // x advances for every cell, including 00 cells, so columns stay aligned across
                // the row.
                x += 1;
            }

        }
    }

    /**
     * 左
     */
    private void deletePointLeft(int index) {
        // Covers the left half of the obstacle cell at index, from 0.53 cells left of centre to the centre
        // line. It also removes the two left quarter centres from pointObstacleNoChipList. The
        // argument is an index into pointObstacleList, not a coordinate.
        pathDeletePoint.addRect((pointObstacleList.get(index).x - 0.53f) * mapWidth, (pointObstacleList.get(index).y - 0.5f) * mapHeight, (pointObstacleList.get(index).x) * mapWidth, (pointObstacleList.get(index).y + 0.5f) * mapHeight, Path.Direction.CCW);
        //两个点
        pointObstacleNoChipList.remove(new PointF(pointObstacleList.get(index).x - 0.25f, pointObstacleList.get(index).y - 0.25f));
        pointObstacleNoChipList.remove(new PointF(pointObstacleList.get(index).x - 0.25f, pointObstacleList.get(index).y + 0.25f));
    }

    /**
     * 右
     */
    private void deletePointRight(int index) {
        // Covers the right half of the obstacle cell at index. The top reaches 0.51 cells up and the right
        // edge 0.53 cells out, past the cell edge. It removes the two right quarter centres.
        pathDeletePoint.addRect(pointObstacleList.get(index).x * mapWidth, (pointObstacleList.get(index).y - 0.51f) * mapHeight, (pointObstacleList.get(index).x + 0.53f) * mapWidth, (pointObstacleList.get(index).y + 0.5f) * mapHeight, Path.Direction.CCW);
        //两个点
        pointObstacleNoChipList.remove(new PointF(pointObstacleList.get(index).x + 0.25f, pointObstacleList.get(index).y - 0.25f));
        pointObstacleNoChipList.remove(new PointF(pointObstacleList.get(index).x + 0.25f, pointObstacleList.get(index).y + 0.25f));
    }

    /**
     * Covers the top half of the obstacle cell at index and removes its two upper quarter centres.
     */
    private void deletePointTop(int index) {
        // Example: cell (10,20) at 10.8 px per cell gives x from 102.6 to 113.4 and y from about
        // 210.3 to 216; the top extends 0.03 cells past the cell edge.
        pathDeletePoint.addRect((pointObstacleList.get(index).x - 0.5f) * mapWidth, (pointObstacleList.get(index).y - 0.53f) * mapHeight, (pointObstacleList.get(index).x + 0.5f) * mapWidth, pointObstacleList.get(index).y * mapHeight, Path.Direction.CCW);
        //两个点
        pointObstacleNoChipList.remove(new PointF(pointObstacleList.get(index).x - 0.25f, pointObstacleList.get(index).y - 0.25f));
        pointObstacleNoChipList.remove(new PointF(pointObstacleList.get(index).x + 0.25f, pointObstacleList.get(index).y - 0.25f));
    }

    /**
     * Covers the bottom half of the obstacle cell at index and removes its two lower quarter centres.
     */
    private void deletePointBottom(int index) {
        // The bottom edge reaches 0.53 cells below the centre, past the cell edge, while the top
        // edge sits on the centre line.
        pathDeletePoint.addRect((pointObstacleList.get(index).x - 0.5f) * mapWidth, pointObstacleList.get(index).y * mapHeight, (pointObstacleList.get(index).x + 0.5f) * mapWidth, (pointObstacleList.get(index).y + 0.53f) * mapHeight, Path.Direction.CCW);
        //两个点
        pointObstacleNoChipList.remove(new PointF(pointObstacleList.get(index).x - 0.25f, pointObstacleList.get(index).y + 0.25f));
        pointObstacleNoChipList.remove(new PointF(pointObstacleList.get(index).x + 0.25f, pointObstacleList.get(index).y + 0.25f));
    }

    /**
     * Used for obstacle cells with no obstacle among their four neighbours. It covers the whole
     * cell plus 0.01 cells on each side and removes all four quarter centres, which changes
     * nothing for deviceType "2" because none were added.
     */
    private void deletePointAll(int index) {
        pathDeletePoint.addRect((pointObstacleList.get(index).x - 0.51f) * mapWidth, (pointObstacleList.get(index).y - 0.51f) * mapHeight, (pointObstacleList.get(index).x + 0.51f) * mapWidth, (pointObstacleList.get(index).y + 0.51f) * mapHeight, Path.Direction.CCW);
        //四个点
        pointObstacleNoChipList.remove(new PointF(pointObstacleList.get(index).x - 0.25f, pointObstacleList.get(index).y - 0.25f));
        pointObstacleNoChipList.remove(new PointF(pointObstacleList.get(index).x - 0.25f, pointObstacleList.get(index).y + 0.25f));
        pointObstacleNoChipList.remove(new PointF(pointObstacleList.get(index).x + 0.25f, pointObstacleList.get(index).y - 0.25f));
        pointObstacleNoChipList.remove(new PointF(pointObstacleList.get(index).x + 0.25f, pointObstacleList.get(index).y + 0.25f));
    }


    /**
     * 右上
     *
     * @param index
     */
    private void deletePointRight2Top(int index) {
        // Exactly the upper-right quarter, from the centre to the right and top edges, with no
        // overhang. Example: cell (10,20) at 10 px per cell gives a square from (100,195) to
        // (105,200).
        pathDeletePoint.addRect((pointObstacleList.get(index).x) * mapWidth, (pointObstacleList.get(index).y - 0.5f) * mapHeight, (pointObstacleList.get(index).x + 0.5f) * mapWidth, (pointObstacleList.get(index).y) * mapHeight, Path.Direction.CCW);
        //一个点
        pointObstacleNoChipList.remove(new PointF(pointObstacleList.get(index).x + 0.25f, pointObstacleList.get(index).y - 0.25f));
    }

    /**
     * 右下
     *
     * @param index
     */
    private void deletePointRight2Bottom(int index) {
        // Exactly the lower-right quarter, used when the right and lower neighbours are obstacles
        // and the lower-right diagonal is empty.
        pathDeletePoint.addRect((pointObstacleList.get(index).x) * mapWidth, (pointObstacleList.get(index).y) * mapHeight, (pointObstacleList.get(index).x + 0.5f) * mapWidth, (pointObstacleList.get(index).y + 0.5f) * mapHeight, Path.Direction.CCW);
        //一个点
        pointObstacleNoChipList.remove(new PointF(pointObstacleList.get(index).x + 0.25f, pointObstacleList.get(index).y + 0.25f));
    }

    /**
     * 左上
     *
     * @param index
     */
    private void deletePointLeft2Top(int index) {
        // Exactly the upper-left quarter, used when the left and upper neighbours are obstacles
        // and the upper-left diagonal is empty.
        pathDeletePoint.addRect((pointObstacleList.get(index).x - 0.5f) * mapWidth, (pointObstacleList.get(index).y - 0.5f) * mapHeight, (pointObstacleList.get(index).x) * mapWidth, (pointObstacleList.get(index).y) * mapHeight, Path.Direction.CCW);
        //一个点
        pointObstacleNoChipList.remove(new PointF(pointObstacleList.get(index).x - 0.25f, pointObstacleList.get(index).y - 0.25f));
    }

    /**
     * 左下
     *
     * @param index
     */
    private void deletePointLeft2Bottom(int index) {
        // Exactly the lower-left quarter, used when the left and lower neighbours are obstacles
        // and the lower-left diagonal is empty.
        pathDeletePoint.addRect((pointObstacleList.get(index).x - 0.5f) * mapWidth, (pointObstacleList.get(index).y) * mapHeight, (pointObstacleList.get(index).x) * mapWidth, (pointObstacleList.get(index).y + 0.5f) * mapHeight, Path.Direction.CCW);
        //一个点
        pointObstacleNoChipList.remove(new PointF(pointObstacleList.get(index).x - 0.25f, pointObstacleList.get(index).y + 0.25f));
    }


    /**
     * Run-length expansion over the first map_size bytes into a fixed 2500-byte buffer. Bytes
     * whose top two bits are 11 are count digits; the next byte without those bits is written that
     * many times, and any other byte is written once. Output past 2500 bytes is dropped, and a
     * shorter output leaves zero bytes at the end.
     */
    private byte[] upcompress(byte[] ibuf, int map_size) {
        // Size of the 100-by-100 grid at four cells per byte.
        byte[] uncbuf = new byte[2500];
        int repeat_len = 0;
        int uncbuf_index = 0;

        for (int offset = 0; offset < map_size; offset++) {
            //高两位为11时低六位累计为重复次数
            if ((ibuf[offset] & 0xc0) == 0xc0) {
                // Consecutive count bytes form base-64 digits, most significant first. Example:
                // 0xC1, 0xC4, 0x55 gives 1, then 1*64+4 = 68, so 0x55 is written 68 times.
                repeat_len = (repeat_len << 6) + (ibuf[offset] & 0x3f);
            } else if (repeat_len != 0) {
                // The repeated byte is written until the count is used up or the buffer is full,
                // and the count is then cleared for the next run.
                for (int j = 0; j < repeat_len && uncbuf_index < uncbuf.length; j++) {
                    uncbuf[uncbuf_index++] = ibuf[offset];
                }
                repeat_len = 0;
            } else if (uncbuf_index < uncbuf.length) {
                // A lone 0xC0 leaves the count at 0, so the following byte is written once through
                // this branch.
                uncbuf[uncbuf_index++] = ibuf[offset];
            }
        }

        // A trailing count with no data byte after it writes nothing.
        return uncbuf;
    }

    public void setCleanModel() {
        // Adjusts clearModule before the lookup below uses it.
        if ("34".equals("11") && robotModel != null && robotModel.equals("DUORO XCT") && clearModule.equals("3")) {
            clearModule = "1";
        }

        // Walks the cached functions to find the "mode" entry and its model whose orderSign equals
        // clearModule.
        if (goodFunDateList != null) {
            for (GoodFunDate good : goodFunDateList) {
                if (good.getFunSign() != null) {
                    // Appends every sign followed by "||" on each call, so repeated calls keep
                    // growing the string.
                    funSigns = funSigns + good.getFunSign() + "||";
                    if (good.getFunSign().equals("mode") && good.getModel() != null && good.getModel().size() > 0) {
                        for (int i = 0; i < good.getModel().size(); i++) {
                            // getOrderSign must be non-null; every matching model applies its icon
                            // and name, so the last match wins.
                            if (good.getModel().get(i).getOrderSign().equals(clearModule)) {
                                if (good.getModel().get(i).getOrderIcon() != null && !good.getModel().get(i).getOrderIcon().equals("")) {
                                    // The icon URL is loaded into the mode image only when it is
                                    // non-empty; otherwise the image keeps its layout source.
                                    Glide.with(this).load(good.getModel().get(i).getOrderIcon()).into(iv_clean_model);
                                }
                                if (good.getModel().get(i).getOrderName() != null) {
                                    // Replaces the mode name set from the response, but does not
                                    // make the label visible again if the response hid it.
                                    tv_clean_model.setText(good.getModel().get(i).getOrderName());
                                }

                            }
                        }
                    }
                }
            }
        }
    }

}
