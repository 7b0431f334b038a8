/*
 * Shows one finished cleaning record for a laser robot. onCreate reads the intent and the cached
 * function list to choose the visible panels, then fetches the record by clearId. The text fields
 * are filled as soon as the record arrives, but the map can only be drawn once the map view has
 * reported its measured size. These two events can come in either order, so each stores its half
 * (mapDetailInfo or isMeasured) and whichever comes second calls drawMap. drawMap renders the
 * encoded map through BlMapUtils into a bitmap sized by the map type and gives it, with the
 * charger position, to LaserMapView.
 */
package com.dalritro.blap.module.laser.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritro.blap.R;
import com.dalritro.blap.app.DalriTroApplication;
import com.dalritro.blap.listener.ViewOnMeasureListener;
import com.dalritro.blap.module.common.activity.BaseActivity;
import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.YRResultCallback;
import com.dalritro.blap.module.deviceinfor.api.DeviceInforApi;
import com.dalritro.blap.module.deviceinfor.bean.MapDetailInfo;
import com.dalritro.blap.module.login.bean.GoodFunDate;
import com.dalritro.blap.utils.BlMapUtils;
import com.dalritro.blap.utils.CacheManager;
import com.dalritro.blap.utils.DateUtils;
import com.dalritro.blap.utils.UIUtils;
import com.dalritro.blap.widget.LaserMapView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 激光机器人的清扫记录地图: the record's laser map is drawn by BlMapUtils into a bitmap and shown
 * by LaserMapView, with the charger, area, time, start time and mode.
 */
public class JMapDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_red_back)
    ImageView iv_red_back;
    @BindView(R.id.tv_hour)
    TextView tv_hour;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.tv_clean_model)
    TextView tvCleanModel;
    @BindView(R.id.view_map)
    LaserMapView viewMap;
    @BindView(R.id.tv_rotation)
    TextView tvRotation;
    @BindView(R.id.tv_clean_the_area)
    TextView tvCleanTheArea;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_clean_the_time)
    TextView tvCleanTheTime;
    @BindView(R.id.tv_line)
    TextView tv_line;
    @BindView(R.id.lt_clean)
    LinearLayout ltClean;
    @BindView(R.id.iv_clean_model)
    ImageView ivCleanModel;
    @BindView(R.id.lt_no_model)
    RelativeLayout ltNoModel;
    @BindView(R.id.rl_view)
    RelativeLayout rlView;
    @BindView(R.id.rl_view_parent)
    RelativeLayout rlViewParent;

    /**
     * Empty-string defaults let later equals calls run without null checks; clearId still becomes
     * null when the intent has no such extra, and getMapDate then does nothing.
     */
    private String clearId = "";
    private String deviceId = "";
    /**
     * Filled from the record and compared in setCleanModel with the orderSign of each "mode"
     * option; it stays "" when the record gives no mode.
     */
    private String clearModule = "";//清扫模式
    /**
     * Total rotation in degrees applied to the map view, moved in 90 degree steps by the rotate
     * button.
     */
    private int roundNum = 0;
    /**
     * A separate list, so a missing cache leaves it empty rather than null and the loops below
     * need no check.
     */
    private List<GoodFunDate> goodFunDateList = new ArrayList<>();
    //地图控件量好之前到的记录, 量好后再画
    private MapDetailInfo mapDetailInfo;
    /**
     * Set by the measure listener; getMapDate draws at once only when this is already true.
     */
    private boolean isMeasured;

    /**
     * @param clearId  清扫记录 id
     * @param type     "3" 从通知打开（界面不看它）
     * @param deviceId 设备 id
     */
    public static void launch(Context context, String clearId, String type, String deviceId) {
        Intent intent = new Intent(context, JMapDetailActivity.class);
        intent.putExtra("clearId", clearId);
        intent.putExtra("deviceId", deviceId);
        // NEW_TASK lets launch be called from a notification or the application context, which
        // have no activity task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jmap_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMyView();
        getMapDate();
    }

    public void initMyView() {
        tvRotation.setText(getStringValue("CL_MAP_RotateMap"));
        tvCleanTheArea.setText("m²");
        tvCleanTheTime.setText("min");
        clearId = getIntent().getStringExtra("clearId");
        // When no device id is passed, deviceId stays "" and drawMap uses clearId as the
        // BlMapUtils key instead.
        if (getIntent().getStringExtra("deviceId") != null) {
            deviceId = getIntent().getStringExtra("deviceId");
        }
        // The function list cached for the current robot model; it decides which panels appear and
        // supplies the mode names and icons.
        List<GoodFunDate> funList = CacheManager.getInstance().getGoodFunDateList();
        if (funList != null) {
            goodFunDateList.addAll(funList);
        }
        // Each known function sign switches on one panel. A sign that is not listed here leaves
        // its panel as the layout defines it.
        for (GoodFunDate fun : goodFunDateList) {
            if ("mode".equals(fun.getFunSign())) {
                ltNoModel.setVisibility(View.VISIBLE);
            } else if ("rotatemap_fun".equals(fun.getFunSign())) {
                tvRotation.setVisibility(View.VISIBLE);
            } else if ("cleanrecord".equals(fun.getFunSign())) {
                ltClean.setVisibility(View.VISIBLE);
            }
        }
        //地图控件做成正方形
        viewMap.setViewOnMeasureListener(new ViewOnMeasureListener() {
            @Override
            public void onListener(int width, int height) {
                // The listener reports the size the view wants; writing it into the layout params
                // fixes the view at that size.
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewMap.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                // 布局过程中请求的重新布局会丢掉, 放到下一帧
                viewMap.post(new Runnable() {
                    @Override
                    public void run() {
                        viewMap.setLayoutParams(layoutParams);
                    }
                });
                // The flag is set at once, even though the new layout params only apply on the
                // next frame.
                isMeasured = true;
                // The record arrived before the view was measured, so it is drawn now.
                if (mapDetailInfo != null) {
                    drawMap(mapDetailInfo);
                }
            }
        });
    }

    @OnClick({R.id.iv_red_back, R.id.tv_rotation})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_red_back:
                finish();
                break;
            case R.id.tv_rotation:
                // Taps give 90, 180, 270 and then 360; 360 looks the same as 0, and the counter
                // resets after it is applied, so the next tap starts again at 90.
                roundNum += 90;
                viewMap.setRotation(roundNum);
                if (roundNum >= 360) {
                    roundNum = 0;
                }
                break;
        }
    }

    private void getMapDate() {
        // Without a record id there is nothing to fetch; the screen keeps its empty fields.
        if (clearId == null) {
            return;
        }
        DeviceInforApi.getRobotClearRecordInfo(clearId, new YRResultCallback<MapDetailInfo>() {
            @Override
            public void onSuccess(ResultCall<MapDetailInfo> value) {
                // The reply is asynchronous; isDestroyed keeps it from touching the views of a
                // screen that is already gone.
                if (value == null || value.getData() == null || JMapDetailActivity.this.isDestroyed()) {
                    return;
                }
                MapDetailInfo data = value.getData();
                // The record's own mode name is shown first; setCleanModel may then replace it
                // with the name and icon from the function list.
                if (data.getClearModuleName() != null) {
                    tvCleanModel.setText(data.getClearModuleName());
                }
                // An empty mode sign leaves clearModule at "", so setCleanModel finds no match
                // unless an option's sign is also "".
                if (data.getClearModule() != null && !data.getClearModule().equals("")) {
                    clearModule = data.getClearModule();
                }
                if (data.getClearArea() != null) {
                    tvArea.setText(data.getClearArea());
                }
                if (data.getClearTime() != null && !data.getClearTime().equals("")) {
                    try {
                        // clearTime is parsed as a long and formatted by DateUtils.toMinute; a
                        // value that is not a number is logged and the field stays blank.
                        tvStartTime.setText(DateUtils.toMinute(Long.parseLong(data.getClearTime())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs only after clearModule has been taken from this record, because it matches
                // on that value.
                setCleanModel();
                if (data.getClearSTime() != null && !data.getClearSTime().equals("")) {
                    tv_hour.setText(DateUtils.getHourMinute(data.getClearSTime()));
                    tv_day.setText(DateUtils.getDate(data.getClearSTime()));
                }
                // Stored for the measure listener in case the view has not reported its size yet.
                mapDetailInfo = data;
                if (isMeasured) {
                    drawMap(data);
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {

            }
        });
    }

    /**
     * 地图: mapType "-1" 是 mapWidth x mapHeight 的地图, 其他是 1000x1000
     */
    private void drawMap(MapDetailInfo data) {
        // A record without an encoded map shows only the text fields.
        if (data.getMap() == null || data.getMap().equals("")) {
            return;
        }
        // Key under which BlMapUtils keeps the colours and store path set below; they must be set
        // under the same key that the render call uses.
        String sign = deviceId.equals("") ? clearId : deviceId;
        boolean isUnLimite = "-1".equals(data.getMapType());
        int width = 1000, height = 1000;
        if (isUnLimite) {
            try {
                // Only the "-1" map type gives its own size; if either value cannot be parsed,
                // nothing is drawn. Every other type uses a fixed 1000 x 1000 bitmap.
                width = Integer.parseInt(data.getMapWidth());
                height = Integer.parseInt(data.getMapHeight());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // The bitmap is in the map's own pixel size, and setViewCoefficient gives the view that
        // size.
        Bitmap mapBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        viewMap.setViewCoefficient(width, height);
        BlMapUtils nativeJNI = new BlMapUtils();
        // The colour resource is turned into a hex string and parsed back into a colour int before
        // it is handed to BlMapUtils.
        nativeJNI.setMapObstacleColor(sign, Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.map_laser_obstacle))));
        nativeJNI.setMapScanColor(sign, Color.parseColor("#" + Integer.toHexString(getResources().getColor(R.color.map_laser_edg))));
        nativeJNI.setColor4(sign, UIUtils.intColor4(this));
        nativeJNI.setStorePath(sign, DalriTroApplication.photoPath());
        String bitMapJNI;
        if (isUnLimite) {
            // The unlimited renderer gets empty strings and a new one-element int array; nothing
            // is read from the array afterwards.
            bitMapJNI = nativeJNI.getBitMapJNIUnLimite(sign, mapBitmap, data.getMap(), "", new int[1], true, "", true);
        } else {
            bitMapJNI = nativeJNI.getBitMapJNI1000(sign, mapBitmap, data.getMap(), false);
        }
        // A null result means nothing was rendered; setGetMap is then not called and no bitmap is
        // shown.
        if (bitMapJNI == null) {
            return;
        }
        viewMap.setGetMap(true);
        //充电座位置
        if (data.getChargerPos() != null && data.getChargerPos().contains(",")) {
            // chargerPos is "x,y" and both parts are parsed as floats; a value without a comma
            // leaves the charger unset.
            String[] chargePile = data.getChargerPos().split(",");
            viewMap.setCharge(true, Float.parseFloat(chargePile[0]), Float.parseFloat(chargePile[1]));
        }
        viewMap.setBitmapBackground(mapBitmap);
    }

    public void setCleanModel() {
        // For each "mode" function, the option whose orderSign equals clearModule supplies the
        // icon, loaded by Glide, and the name. If several options match, the last one wins.
        for (GoodFunDate good : goodFunDateList) {
            if ("mode".equals(good.getFunSign()) && good.getModel() != null) {
                for (GoodFunDate.Model model : good.getModel()) {
                    if (clearModule.equals(model.getOrderSign())) {
                        if (model.getOrderIcon() != null && !model.getOrderIcon().equals("")) {
                            Glide.with(this).load(model.getOrderIcon()).into(ivCleanModel);
                        }
                        if (model.getOrderName() != null) {
                            tvCleanModel.setText(model.getOrderName());
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The map view is released before the base class tears down the activity.
        if (viewMap != null) {
            viewMap.release();
        }
        super.onDestroy();
    }
}
