/*
 * Draws a cleaning robot's floor map as a custom Android View and lets the user drag and
 * pinch-zoom it. When the view first gets a size, onSizeChanged makes the drawing area a square.
 * setViewCoefficient then derives per-axis factors from map units to view pixels. The setCharge,
 * setTrackPath, setRobotPos and string setBitmapBackground overloads use those factors to convert
 * coordinates, and every setBitmapBackground overload uses them to resize the map bitmap. Setters
 * store lists and flags in fields and usually call invalidate. onDraw reads those fields and
 * paints in a fixed order: background bitmaps, track, charger, robot, zones, walls, room labels,
 * location pin. onTouchEvent and the path animator write the shared dx, dy, scale and
 * mCurrentPosition fields that onDraw reads. setViewCoefficient must run after the size is known
 * and before coordinate setters, because both factors start at 0.
 */
package com.dalritro.blap.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dalritro.blap.R;
import com.dalritro.blap.listener.CoordinateListener;
import com.dalritro.blap.listener.EndAnimationListener;
import com.dalritro.blap.listener.MoveChangedListener;
import com.dalritro.blap.listener.TouchEventSelectListener;
import com.dalritro.blap.listener.ViewOnMeasureListener;
import com.dalritro.blap.module.deviceinfor.bean.MapArea;
import com.dalritro.blap.module.laser.bean.PointArea;
import com.dalritro.blap.module.laser.bean.RegionNameBean;
import com.dalritro.blap.module.laser.bean.VirtualWallBean;
import com.dalritro.blap.tool.PixTool;
import com.dalritro.blap.utils.YRLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditiLaserMapView extends View {
    private final static String TAG = "LaserMapView";
    private Context mContext;
    //缩放系数
    private float widthCoefficient = 0f;
    //缩放系数
    private float heightCoefficient = 0f;
    /**
     * Charger centre in view pixels: setCharge multiplies the map coordinates by the two
     * coefficients before storing them here.
     */
    private float charge_x = 0, charge_y = 0;
    /**
     * 是否是第一次移动
     */
    private boolean isFirstMove;
    /**
     * True once the user has touched the map. While it is true, onDraw keeps the user's dx/dy
     * instead of jumping back to centerX/centerY. The string setBitmapBackground overload clears
     * it in landscape or after 60 s without a touch; setViewRotation and the float overload also
     * clear it.
     */
    private boolean isTouch;
    /**
     * Set by setEmptyMapCenter("1"). Forces a zero translation in onDraw, and when there is no
     * robot position it puts the robot marker at the view centre.
     */
    private boolean isEmptyMap;
    /**
     * Stored by setNoRobotPos.
     */
    private boolean isNoRobotPos;
    /**
     * 是否正在获取地图
     */
    private boolean isGetMap;
    /**
     * dx/dy is the current translation in canvas units before scaling, and scale is the zoom
     * factor. The old_* values hold the previous touch point and translation, so a drag adds only
     * the finger's change since the last event. mark_translate_* holds the last translation that
     * was inside the allowed bounds; onTouchEvent restores it when the finger lifts.
     */
    private float dx = 0f, dy = 0f, scale = 1f, old_x_down = 0f, old_y_down = 0f, old_translate_x = 0f, old_translate_y = 0f, oldScale = 1f, oldDist = 1f, mark_translate_x = 0f, mark_translate_y = 0f, markScale = 1f;
    /**
     * Gesture state: DRAG after ACTION_DOWN, ZOOM after a second pointer goes down, and NONE after
     * any up or cancel. While NONE, ACTION_MOVE does nothing until a new down.
     */
    private int mode;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static final int NONE = 0;
    /**
     * Side of the square drawing area in pixels. onSizeChanged sets both to min(w, h) once, and
     * setViewWidthHeight can replace them.
     */
    private int Height = 0, Width = 0;
    /**
     * Touch-down and last-move positions divided by scale. ACTION_UP compares them to tell a tap,
     * with movement under 10 units on both axes, from a drag.
     */
    private float mDownX, mMoveX;
    private float mDownY, mMoveY;
    /**
     * 两个手指的中点
     */
    private PointF mid = new PointF();
    /**
     * Shown only in log output in this class.
     */
    private String mapSign = "";
    private ValueAnimator valueAnimator;
    /**
     * Scales by widthCoefficient and heightCoefficient; every setBitmapBackground overload passes
     * it to Bitmap.createBitmap, so the stored map bitmap is already in view pixels.
     */
    private Matrix matrix;
    private Paint paintLaser, paintLowLaser, paintHighLaser, paintLineRect, paintSelectText, paintRoundWhite, paintRound, paintBoundary,
            forbiddenSide, paintCharge1, paintQLine, paintForbiddenBg, paintCharge, paintText, paintViewSide, paintPartition, locationRectPaint, paintRoomBackgroundSelect,
            paintRoomSelect, paintRoomBackground, paintRoomFrame, locationPartition, paintDiffuse, locationPaint, locationTranslatePaint,
            linePaint, roundTranslatePaint, roundPaint, paintWipeLine;
    /**
     * 充电座的路径
     */
    private Path pathCharge = new Path();
    /**
     * Shared scratch matrix for shrinking the charger glyph and the location pin. It is reset
     * before each use, so no transform carries over between shapes or frames.
     */
    private Matrix matrixPath = new Matrix();
    private Matrix virtualWallMatrix = new Matrix();
    private RectF virtualWallRectF = new RectF();
    private Path virtualWallPath = new Path();
    /**
     * 12 density-independent pixels turned into device pixels with the system display density;
     * onDraw divides it by scale so labels keep one on-screen size at every zoom.
     */
    private float textSize = Resources.getSystem().getDisplayMetrics().density * 12f;
    private List<VirtualWallBean> virtualWallBeans = new ArrayList<>();
    private List<RegionNameBean> regionNames = new ArrayList<>();
    /**
     * Floor bitmap set by start(). onDraw draws it before jniBitmap, so jniBitmap covers it
     * wherever both have opaque pixels.
     */
    private Bitmap mCacheBitmap;
    /**
     * Map bitmap built by setBitmapBackground from the caller's bitmap and scaled by matrix;
     * cleanMap and cleanMapOnly replace it with a blank bitmap the size of the view.
     */
    private Bitmap jniBitmap;
    /**
     * x and y of the robot along the animated path. The animator's update listener writes them
     * through PathMeasure.getPosTan, and onDraw reads them while isStartMotion is true.
     */
    private float[] mCurrentPosition = new float[2];
    //路径测量者测量的路线的长度
    private float pathLength;
    /**
     * pathTrackSum holds the whole track passed to setTrackPath. pathTrack and pathTrackNew
     * alternate as the segment being drawn by the current animation, chosen by isStartAnimation.
     */
    private Path pathTrack = new Path(), pathTrackNew = new Path(), pathTrackSum = new Path();
    private EndAnimationListener animationListener;
    /**
     * Visibility switches read by onDraw, plus isCloseTouch, which makes onTouchEvent ignore all
     * input.
     */
    private boolean isCloseForbidden, isCloseLocation, isClosePartition, isCloseTouch, isHidePath;
    /**
     * isStartAnimation flips at every animation start to pick which segment path is reset and
     * extended. isStartMotion is true while the robot marker follows mCurrentPosition instead of
     * robotBitmapX/Y.
     */
    private boolean isStartAnimation, isStartMotion;
    /**
     * Rectangles drawn with diagonal hatching (forbiddenAreaList) and with staggered vertical
     * dashes (wipeForbiddenAreaList). Setters store the caller's list objects, not copies.
     */
    private List<MapArea> forbiddenAreaList = new ArrayList<>(), wipeForbiddenAreaList = new ArrayList<>();
    private List<MapArea> cleanAreaList = new ArrayList<>();
    private CoordinateListener coordinateListener;
    /**
     * Time in milliseconds of the last touch event. The string setBitmapBackground overload keeps
     * the user's pan and zoom only within 60 000 ms of it.
     */
    private long touchTime;
    private PointArea mPointArea;
    private ViewOnMeasureListener onMeasureListener;
    private MoveChangedListener moveChangedListener;
    private TouchEventSelectListener touchEventSelectListener;
    private Path locationPath = new Path();
    private Path mindCirclePath = new Path();
    private boolean isHaveCharge;
    /**
     * Map bounds in view pixels, used by setScaleToBig to fit the zoom. centerX/centerY is the
     * translation that moves the map centre to the view centre.
     */
    private float leftMap, topMap, rightMap, bottomMap, centerX, centerY;
    /**
     * Map rotation in degrees. Room labels and the location pin are drawn rotated by 360 -
     * mRotation about their own anchor.
     */
    private int mRotation;
    /**
     * Becomes false once a second pointer is involved in the gesture, and is reported to the
     * TouchEventSelectListener on release so a pinch is not taken as a room tap.
     */
    private boolean isCanSelect = true;
    /**
     * Chooses the label layout in onDraw: a wide pill that starts at the room point when true, and
     * a compact pill centred on the point when false.
     */
    private boolean isCanClick = false;
    /**
     * robotBitmapX/Y is the last known robot position in view pixels. endX/endY is wherever onDraw
     * last drew the robot, returned by getRobotEndX/getRobotEndY.
     */
    private float robotBitmapX = 0, robotBitmapY = 0, endX = 0, endY = 0;
    private boolean isWorking = false;
    //路线点数超过7000时置true
    private boolean isCloseStrokeJoin;
    //路线点数超过12000时置true
    private boolean isCloseAntiAlias;
    private boolean isGoneRobotImg;

    /**
     * Written by onDraw for every label it draws, so after a frame it holds the last room's anchor
     * x. Being static, it is shared by every instance of this view.
     */
    public static float leftRoomX;
    public static float textNameWidth;
    /**
     * Room index to anchor x, filled during onDraw; static, so all instances write to the same
     * map.
     */
    public static Map<Integer, Float> leftXMap = new HashMap<>();
    /**
     * Label text size for the current frame: textSize divided by scale.
     */
    private float newTextSize;

    public EditiLaserMapView(Context context) {
        super(context);
        init(context);
    }

    public EditiLaserMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // The mapview styleable's hideRobot attribute hides the robot marker. The three-argument constructor
        // does not read it.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.mapview);
        isGoneRobotImg = mTypedArray.getBoolean(R.styleable.mapview_hideRobot, false);
        mTypedArray.recycle();
    }

    public EditiLaserMapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds every Paint once so onDraw allocates none. Colours come from resources. Alpha values
     * are out of 255: 26 is about 10 %, 51 about 20 %, 102 about 40 % and 128 about 50 % opacity.
     * Stroke widths set here are only starting values, because onDraw resets most of them to a
     * pixel count divided by scale.
     */
    private void init(Context context) {
        mContext = context;
        matrix = new Matrix();
        paintRound = new Paint();
        paintRound.setAntiAlias(true);
        paintRound.setColor(getResources().getColor(R.color.map_robot));

        paintRoundWhite = new Paint();
        paintRoundWhite.setAntiAlias(true);
        paintRoundWhite.setColor(getResources().getColor(R.color.white));

        //区块名字
        paintText = new Paint();
        paintText.setAntiAlias(true);
        paintText.setTextSize(textSize);
        paintText.setTextAlign(Paint.Align.CENTER);
        paintText.setColor(getResources().getColor(R.color.white));

        paintSelectText = new Paint();
        paintSelectText.setAntiAlias(true);
        paintSelectText.setTextSize(textSize);
        paintSelectText.setTextAlign(Paint.Align.CENTER);
        paintSelectText.setColor(getResources().getColor(R.color.black));

        paintRoomBackground = new Paint();
        paintRoomBackground.setAntiAlias(true);
        paintRoomBackground.setTextSize(textSize);
        paintRoomBackground.setTextAlign(Paint.Align.CENTER);
        paintRoomBackground.setColor(getResources().getColor(R.color.map_room_gray_bj));

        paintRoomBackgroundSelect = new Paint();
        paintRoomBackgroundSelect.setAntiAlias(true);
        paintRoomBackgroundSelect.setTextSize(textSize);
        paintRoomBackgroundSelect.setTextAlign(Paint.Align.CENTER);
        paintRoomBackgroundSelect.setColor(getResources().getColor(R.color.map_room_select_bj));

        paintRoomFrame = new Paint();
        paintRoomFrame.setAntiAlias(true);
        paintRoomFrame.setTextSize(textSize);
        paintRoomFrame.setTextAlign(Paint.Align.CENTER);
        paintRoomFrame.setColor(getResources().getColor(R.color.map_room_frame));

        paintRoomSelect = new Paint();
        paintRoomSelect.setAntiAlias(true);
        paintRoomSelect.setTextSize(textSize);
        paintRoomSelect.setTextAlign(Paint.Align.CENTER);
        paintRoomSelect.setColor(getResources().getColor(R.color.map_room_select));

        paintCharge = new Paint();
        paintCharge.setAntiAlias(true);
        paintCharge.setColor(getResources().getColor(R.color.map_charge));

        //充电座中间小三角形
        paintCharge1 = new Paint();
        paintCharge1.setAntiAlias(true);
        paintCharge1.setColor(Color.WHITE);

        paintBoundary = new Paint();
        paintBoundary.setAntiAlias(true);
        paintBoundary.setColor(getResources().getColor(R.color.app_theme_color));
        paintBoundary.setAlpha(51);

        //定位框绘制
        locationPartition = new Paint();
        locationPartition.setColor(getResources().getColor(R.color.location_rect));
        locationPartition.setAntiAlias(true);
        locationPartition.setStyle(Paint.Style.FILL_AND_STROKE);
        locationPartition.setAlpha(102);

        //分区 内部
        paintPartition = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        paintPartition.setColor(getResources().getColor(R.color.map_partition));
        paintPartition.setAntiAlias(true);
        paintPartition.setStyle(Paint.Style.FILL_AND_STROKE);
        paintPartition.setAlpha(102);

        //分区 边框
        paintViewSide = new Paint();
        paintViewSide.setStrokeWidth(5);
        paintViewSide.setAntiAlias(true);
        paintViewSide.setStyle(Paint.Style.STROKE);
        paintViewSide.setColor(getResources().getColor(R.color.map_partition_side));

        //禁区 边框
        forbiddenSide = new Paint();
        forbiddenSide.setStrokeWidth(5);
        forbiddenSide.setAntiAlias(true);
        forbiddenSide.setStyle(Paint.Style.STROKE);
        forbiddenSide.setColor(getResources().getColor(R.color.map_forbidden_side));

        //禁区 内部
        paintForbiddenBg = new Paint();
        paintForbiddenBg.setAntiAlias(true);
        paintForbiddenBg.setStyle(Paint.Style.FILL_AND_STROKE);
        paintForbiddenBg.setColor(getResources().getColor(R.color.map_forbidden_bg));
        paintForbiddenBg.setAlpha(26);

        //禁区 填充
        paintQLine = new Paint();
        paintQLine.setAntiAlias(true);
        paintQLine.setStyle(Paint.Style.FILL_AND_STROKE);
        paintQLine.setColor(getResources().getColor(R.color.map_forbidden_fill));
        paintQLine.setAlpha(128);
        paintQLine.setStrokeWidth(3);

        //路线轨迹
        paintLaser = new Paint();
        paintLaser.setColor(getResources().getColor(R.color.map_laser_track));
        paintLaser.setStrokeWidth(1.0f);
        paintLaser.setStyle(Paint.Style.STROKE);

        // Only the animated track paint gets round joins; paintLowLaser and paintHighLaser keep
        // the default join.
        paintLaser.setStrokeJoin(Paint.Join.ROUND);
        paintLaser.setAntiAlias(true);

        paintLowLaser = new Paint();
        paintLowLaser.setColor(getResources().getColor(R.color.map_laser_track));
        paintLowLaser.setStrokeWidth(1.0f);
        paintLowLaser.setStyle(Paint.Style.STROKE);
        paintLowLaser.setAntiAlias(true);

        //高吸路线轨迹
        paintHighLaser = new Paint();
        paintHighLaser.setColor(getResources().getColor(R.color.map_laser_track));
        paintHighLaser.setStrokeWidth(1.0f);
        paintHighLaser.setStyle(Paint.Style.STROKE);

        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.location_line));
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(3f);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);


        locationPaint = new Paint();
        locationPaint.setAntiAlias(true);
        locationPaint.setColor(getResources().getColor(R.color.location_round));

        locationTranslatePaint = new Paint();
        locationTranslatePaint.setAntiAlias(true);
        locationTranslatePaint.setColor(getResources().getColor(R.color.map_location_yellow_translate));


        locationRectPaint = new Paint();
        locationRectPaint.setAntiAlias(true);
        locationRectPaint.setStyle(Paint.Style.STROKE);
        locationRectPaint.setStrokeWidth(3);
        locationRectPaint.setColor(getResources().getColor(R.color.location_rect));

        roundPaint = new Paint();
        roundPaint.setAntiAlias(true);
        roundPaint.setColor(getResources().getColor(R.color.white));

        roundTranslatePaint = new Paint();
        roundTranslatePaint.setAntiAlias(true);
        roundTranslatePaint.setColor(getResources().getColor(R.color.map_location_white_translate));

        //虚拟墙
        paintLineRect = new Paint();
        paintLineRect.setAntiAlias(true);
        paintLineRect.setColor(getResources().getColor(R.color.map_forbidden));
        paintLineRect.setStyle(Paint.Style.FILL);

        //扫地禁区 填充
        paintWipeLine = new Paint();
        paintWipeLine.setColor(getResources().getColor(R.color.map_wipe_forbidden_fill));
        paintWipeLine.setAntiAlias(true);
        paintWipeLine.setStyle(Paint.Style.STROKE);
        // Dashes of 8 units drawn followed by gaps of 6 units, starting at phase 0.
        paintWipeLine.setPathEffect(new DashPathEffect(new float[]{8, 6}, 0));
        paintWipeLine.setStrokeWidth(1);
        paintWipeLine.setAlpha(128);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measurement is left to View; the square size is set in onSizeChanged instead.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (Width == 0 || Height == 0) {
            Height = Width = Math.min(w, h);
            //监听高度和回调
            if (onMeasureListener != null) {
                onMeasureListener.onListener(Width, Height);
            }
        }
        YRLog.e("地图控件高度测量  Width=", Width + "   Height=" + Height);
    }

    //设置缩放系数
    public void setViewCoefficient(float uint8dProfileWidth, float uint8dProfileHeight) {
        widthCoefficient = Width / uint8dProfileWidth;

        heightCoefficient = Height / uint8dProfileHeight;
        matrix.reset();
        matrix.setScale(widthCoefficient, heightCoefficient);
        YRLog.e("地图控件倍数差设置  widthCoefficient=", widthCoefficient + "   Width=" + Width);
    }

    //设置控件的宽度和高度 用作缩放系数
    public void setViewWidthHeight(int width, int height) {
        Width = width;
        Height = height;
        YRLog.e("地图控件高度设置  Width=", Width + "   Height=" + Height);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        YRLog.e("绘制地图  onDraw   mapSign=", mapSign + "");
        YRLog.e("绘制地图  区块名称坐标  截取后的区块名 regionNames.size()=", regionNames.size() + "");
        if (regionNames != null && regionNames.size() > 0) {
            YRLog.e("绘制地图  区块名称坐标  截取后的区块名 regionNames.get(0).getRegionName()  =", regionNames.get(0).getRegionName() + "");
        }
        YRLog.e("地图绘制  onDraw", "地图绘制  onDraw");
        canvas.save();
        // Zooms about the centre of the square so pinching keeps the middle of the view fixed.
        canvas.scale(scale, scale, Width / 2f, Height / 2f);
        YRLog.e("地图绘制     Width=", Width + "  Height=" + Height + "   scale=" + scale);

        YRLog.e("设置地图 LaserMapView   Width=", Width + "  Height=" + Height + "   scale=" + scale);

        // Picks the translation. An empty map is pinned at 0,0. Before the user touches, the map
        // is centred with centerX/centerY, which are also copied into dx/dy and old_translate so a
        // later drag starts from the centred position. Otherwise the user's dx/dy is used.
        if (isEmptyMap) {
            dx = dy = 0f;
            canvas.translate(dx, dy);
        } else if (centerX != 0 && centerY != 0 && !isTouch) {
            canvas.translate(centerX, centerY);
            dx = centerX;
            dy = centerY;
            old_translate_x = dx;
            old_translate_y = dy;
        } else {
            canvas.translate(dx, dy);
        }
        // Called on every frame with the translation and zoom actually used.
        if (coordinateListener != null) {
            coordinateListener.onListener(dx, dy, scale);
        }
        //设置背景
        if (mCacheBitmap != null && !mCacheBitmap.isRecycled()) {
            canvas.drawBitmap(mCacheBitmap, 0, 0, null);
        }
        //设置背景
        if (jniBitmap != null && !jniBitmap.isRecycled()) {
            canvas.drawBitmap(jniBitmap, 0, 0, null);
        }
        // Drawn before the charger and robot so they appear on top of the track.
        if (!pathTrackSum.isEmpty() && !isHidePath) {
            canvas.drawPath(pathTrackSum, paintHighLaser);
        }
        //充电桩
        if (isHaveCharge) {
            if (isGetMap) {
                // 15 / scale keeps the charger disc 15 screen pixels wide in radius at any zoom;
                // at scale 3 the canvas radius is 5. The disc is drawn only when isGetMap is also
                // true.
                canvas.drawCircle(charge_x, charge_y, 15 / scale, paintCharge);

                //充电桩中间自定义图形
                pathCharge.reset();
                pathCharge.moveTo(charge_x, charge_y - 9);
                pathCharge.lineTo(charge_x + 2, charge_y - 2);
                pathCharge.lineTo(charge_x + 7, charge_y - 2);
                pathCharge.lineTo(charge_x, charge_y + 9);
                pathCharge.lineTo(charge_x - 2, charge_y + 2);
                pathCharge.lineTo(charge_x - 7, charge_y + 2);
                pathCharge.close();
                matrixPath.reset();
                matrixPath.setScale(1 / scale, 1 / scale, charge_x, charge_y);
                pathCharge.transform(matrixPath);
                canvas.drawPath(pathCharge, paintCharge1);
            }
        }
        if (!isGoneRobotImg) {


            if (isStartMotion) {
                // Frames where either animated coordinate is exactly 0, or no path has been
                // measured, draw no robot at all.
                if (mCurrentPosition[0] != 0 && mCurrentPosition[1] != 0 && pathLength > 0) {
                    robotBitmapX = mCurrentPosition[0];
                    robotBitmapY = mCurrentPosition[1];
                    // Extends the segment that was reset when the current animation started,
                    // adding one point per frame at the animated position.
                    if (!isStartAnimation) {
                        if (!isHidePath) {
                            if (pathTrack.isEmpty()) {
                                pathTrack.moveTo(mCurrentPosition[0], mCurrentPosition[1]);
                            }
                            pathTrack.lineTo(mCurrentPosition[0], mCurrentPosition[1]);
                            canvas.drawPath(pathTrack, paintLaser);
                        }
                    } else {
                        if (!isHidePath) {
                            if (pathTrackNew.isEmpty()) {
                                pathTrackNew.moveTo(mCurrentPosition[0], mCurrentPosition[1]);
                            }
                            pathTrackNew.lineTo(mCurrentPosition[0], mCurrentPosition[1]);
                            canvas.drawPath(pathTrackNew, paintLaser);
                        }
                    }
                    // Stores the position actually drawn, for getRobotEndX and getRobotEndY.
                    endX = mCurrentPosition[0];
                    endY = mCurrentPosition[1];
                    // Three discs of 16, 13 and 10 screen pixels radius make a translucent halo, a
                    // white ring and a coloured core.
                    canvas.drawCircle(mCurrentPosition[0], mCurrentPosition[1], 16 / scale, paintBoundary);
                    canvas.drawCircle(mCurrentPosition[0], mCurrentPosition[1], 13 / scale, paintRoundWhite);
                    canvas.drawCircle(mCurrentPosition[0], mCurrentPosition[1], 10 / scale, paintRound);
                }
            } else {
                // Without animation, the robot is drawn at its stored position if either
                // coordinate is nonzero. Otherwise it is drawn at the view centre only on an empty
                // map.
                if (robotBitmapX != 0 || robotBitmapY != 0) {
                    endX = robotBitmapX;
                    endY = robotBitmapY;
                    canvas.drawCircle(robotBitmapX, robotBitmapY, 16 / scale, paintBoundary);
                    canvas.drawCircle(robotBitmapX, robotBitmapY, 13 / scale, paintRoundWhite);
                    canvas.drawCircle(robotBitmapX, robotBitmapY, 10 / scale, paintRound);
                } else {
                    if (isEmptyMap) {
                        endX = Width / 2f;
                        endY = Height / 2f;
                        canvas.drawCircle(Width / 2f, Height / 2f, 16 / scale, paintBoundary);
                        canvas.drawCircle(Width / 2f, Height / 2f, 13 / scale, paintRoundWhite);
                        canvas.drawCircle(Width / 2f, Height / 2f, 10 / scale, paintRound);
                    }
                }
            }
        }
        //禁区
        forbiddenSide.setStrokeWidth(5 / scale);
        paintQLine.setStrokeWidth(3 / scale);
        if (!isCloseForbidden) {
            //禁区
            if (forbiddenAreaList != null && forbiddenAreaList.size() > 0) {
                for (int i = 0; i < forbiddenAreaList.size(); i++) {
                    if (forbiddenAreaList.get(i).getAreaFloats() != null) {
                        float left = forbiddenAreaList.get(i).getAreaFloats().getLeftX();
                        float right = forbiddenAreaList.get(i).getAreaFloats().getRightX();
                        float top = forbiddenAreaList.get(i).getAreaFloats().getTopY();
                        float bottom = forbiddenAreaList.get(i).getAreaFloats().getBottomY();
                        canvas.drawRect(left, top, right, bottom, paintForbiddenBg);

                        float LR = right - left;
                        float TB = bottom - top;
                        int gap = 12;
                        float mL = LR / gap;
                        //斜线填充
                        for (int j = 0; j < mL; j++) {
                            // A top-to-left line is skipped when it would start within 6 units of
                            // the right edge. With width 61, mL is about 5.08, so j reaches 5, and
                            // 61 - 60 = 1 skips that line.
                            if (LR - j * gap > 6) {
                                canvas.drawLine(left + j * gap, top, left, top + (TB / mL) * j, paintQLine);
                            }
                            canvas.drawLine(right, top + (TB / mL) * j, left + j * gap, bottom, paintQLine);
                        }

                        // Border drawn after the fill and hatching so it stays on top of them.
                        canvas.drawRect(forbiddenAreaList.get(i).getAreaFloats().getLeftX(),
                                forbiddenAreaList.get(i).getAreaFloats().getTopY(),
                                forbiddenAreaList.get(i).getAreaFloats().getRightX(),
                                forbiddenAreaList.get(i).getAreaFloats().getBottomY(),
                                forbiddenSide);
                    }
                }
            }
        }


        //扫地禁区
        forbiddenSide.setStrokeWidth(5 / scale);
        paintQLine.setStrokeWidth(5 / scale);
        if (wipeForbiddenAreaList != null && wipeForbiddenAreaList.size() > 0) {
            for (int i = 0; i < wipeForbiddenAreaList.size(); i++) {

                if (wipeForbiddenAreaList.get(i).getAreaFloats() != null) {
                    float left = wipeForbiddenAreaList.get(i).getAreaFloats().getLeftX();
                    float right = wipeForbiddenAreaList.get(i).getAreaFloats().getRightX();
                    float top = wipeForbiddenAreaList.get(i).getAreaFloats().getTopY();
                    float bottom = wipeForbiddenAreaList.get(i).getAreaFloats().getBottomY();
                    canvas.drawRect(left, top, right, bottom, paintForbiddenBg);

                    float LR = right - left;
                    // Vertical dashed lines every 5 units. Odd j lines start at the top edge and
                    // even j lines start 8 units lower, which staggers the dash pattern. A zone 20
                    // wide gets lines at left, +5, +10 and +15.
                    int gap = 5;
                    float mL = LR / gap;
                    for (int j = 0; j < mL; j++) {
                        if ((j & 1) == 1) {
                            //奇数
                            canvas.drawLine(left + j * gap, top, left + j * gap, bottom, paintWipeLine);
                        } else {
                            //偶数
                            canvas.drawLine(left + j * gap, top + 8, left + j * gap, bottom, paintWipeLine);
                        }
                    }
                    canvas.drawRect(wipeForbiddenAreaList.get(i).getAreaFloats().getLeftX(),
                            wipeForbiddenAreaList.get(i).getAreaFloats().getTopY(),
                            wipeForbiddenAreaList.get(i).getAreaFloats().getRightX(),
                            wipeForbiddenAreaList.get(i).getAreaFloats().getBottomY(),
                            forbiddenSide);
                }
            }
        }


        // Partition fill is drawn first, then the 5-screen-pixel border over it.
        paintViewSide.setStrokeWidth(5 / scale);
        if (!isClosePartition) {
            //分区
            if (cleanAreaList != null && cleanAreaList.size() > 0) {
                for (int i = 0; i < cleanAreaList.size(); i++) {
                    if (cleanAreaList.get(i).getAreaFloats() != null) {
                        canvas.drawRect(cleanAreaList.get(i).getAreaFloats().getLeftX(),
                                cleanAreaList.get(i).getAreaFloats().getTopY(),
                                cleanAreaList.get(i).getAreaFloats().getRightX(),
                                cleanAreaList.get(i).getAreaFloats().getBottomY(),
                                paintPartition);
                        canvas.drawRect(cleanAreaList.get(i).getAreaFloats().getLeftX(),
                                cleanAreaList.get(i).getAreaFloats().getTopY(),
                                cleanAreaList.get(i).getAreaFloats().getRightX(),
                                cleanAreaList.get(i).getAreaFloats().getBottomY(),
                                paintViewSide);
                    }
                }
            }
        }

        //虚拟墙
        YRLog.e("虚拟墙 绘制 virtualWallBeans.size()", virtualWallBeans.size() + "" + "   isCloseForbidden=" + isCloseForbidden);

        // Virtual walls share the isCloseForbidden switch with forbidden zones, and an entry whose
        // left x is not greater than 0 is not drawn.
        if (!isCloseForbidden) {
            if (virtualWallBeans != null && virtualWallBeans.size() > 0) {
                for (int i = 0; i < virtualWallBeans.size(); i++) {
                    if (virtualWallBeans.get(i).getAreafloats() != null && virtualWallBeans.get(i).getAreafloats().getLeftX() > 0) {
                        float lineLeftX = virtualWallBeans.get(i).getAreafloats().getLeftX();
                        float lineLeftY = virtualWallBeans.get(i).getAreafloats().getTopY();
                        float lineRightX = virtualWallBeans.get(i).getAreafloats().getRightX();
                        float lineRightY = virtualWallBeans.get(i).getAreafloats().getBottomY();
                        // Wall direction in degrees; from (100,100) to (200,200), atan2(100, 100)
                        // gives 45. Each end then gets a 12-screen-pixel square rotated to that
                        // angle about the end point, and the wall line is drawn between the end
                        // points.
                        float rotateAngle = (float) (Math.atan2(lineRightY - lineLeftY, lineRightX - lineLeftX) * 180f / Math.PI);
                        //左边点
                        virtualWallMatrix.reset();
                        virtualWallMatrix.setRotate(rotateAngle, lineLeftX, lineLeftY);
                        virtualWallRectF.set(lineLeftX - 6 / scale, lineLeftY - 6 / scale, lineLeftX + 6 / scale, lineLeftY + 6 / scale);
                        virtualWallPath.reset();
                        virtualWallPath.addRect(virtualWallRectF, Path.Direction.CCW);
                        virtualWallPath.transform(virtualWallMatrix);
                        canvas.drawPath(virtualWallPath, paintLineRect);
                        //右边点
                        virtualWallMatrix.reset();
                        virtualWallMatrix.setRotate(rotateAngle, lineRightX, lineRightY);
                        virtualWallRectF.set(lineRightX - 6 / scale, lineRightY - 6 / scale, lineRightX + 6 / scale, lineRightY + 6 / scale);
                        virtualWallPath.reset();
                        virtualWallPath.addRect(virtualWallRectF, Path.Direction.CCW);
                        virtualWallPath.transform(virtualWallMatrix);
                        canvas.drawPath(virtualWallPath, paintLineRect);
                        //线
                        canvas.drawLine(lineLeftX, lineLeftY, lineRightX, lineRightY, forbiddenSide);
                    }
                }
            }
        }
        YRLog.e("地图绘制  区块名称坐标  截取后的区块名 regionNames.size()=", regionNames.size() + "");
        //区块名称
        if (regionNames != null && regionNames.size() > 0) {
            YRLog.e("地图绘制  区块名称坐标  截取后的区块名 regionNames.get(0).getRegionName()  =", regionNames.get(0).getRegionName() + "");
            // Both label paints are resized each frame for the current zoom.
            newTextSize = textSize / scale;
            paintText.setTextSize(newTextSize);
            paintSelectText.setTextSize(newTextSize);
            for (int i = 0; i < regionNames.size(); i++) {

                if (regionNames.get(i).getRegionName() != null) {
                    float cx = regionNames.get(i).getCx();
                    float cy = regionNames.get(i).getCy();

                    YRLog.e("绘制地图 区块名称坐标  转码前  regionNames.get(i).getRegionName()=", regionNames.get(i).getRegionName() + "" + "   MapSign=" + mapSign);
                    String regionName = regionNames.get(i).getRegionName();
                    String decodedRegionName = "";

                    // A stored name is Base64 text, decoded with NO_WRAP and read as UTF-8. An
                    // empty name is shown as "Room " followed by the bean's rn value.
                    if (regionName != null && !regionName.equals("")) {
                        byte[] result = null;
                        try {
                            // 解码
                            result = Base64.decode(regionName, Base64.NO_WRAP);
                            decodedRegionName = new String(result, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } else {
                        decodedRegionName = "Room " + regionNames.get(i).getRn();
                    }


                    YRLog.e("绘制地图 区块名称坐标  转码后  regionNames.get(i).getRegionName()=", regionNames.get(i).getRegionName() + "" + "   MapSign=" + mapSign);
                    YRLog.e("绘制地图 区块名称坐标  转码后  enCodeRegionName=", decodedRegionName + "" + "   MapSign=" + mapSign);

                    // The decoded name is passed through PixTool.getText with 16, and that result
                    // is what gets measured and drawn.
                    String regionName_cut = PixTool.getText(decodedRegionName, 16);
                    YRLog.e("区块名称坐标  截取后的区块名 regionName=", regionName_cut);


                    //设置旋转
                    canvas.rotate(360 - mRotation, cx, cy);
                    paintText.measureText(regionName_cut);
                    // 绘制区块选择背景
                    RectF backgroundRectf = new RectF();
                    Rect bounds = new Rect();
                    // The real pixel width and height of the text size the background pill.
                    // textHeigh is an int, so textHeigh / 2 rounds down: a height of 15 gives 7.
                    paintText.getTextBounds(regionName_cut, 0, regionName_cut.length(), bounds); // returns width and height
                    int realTextWidth = bounds.width();
                    int textHeigh = bounds.height();


                    // Records the anchor x of each room in the shared statics and on the bean
                    // itself.
                    textNameWidth = realTextWidth;
                    leftRoomX = regionNames.get(i).getCx();
                    leftXMap.put(i, regionNames.get(i).getCx());
                    regionNames.get(i).setLeftX(leftRoomX);


                    YRLog.e("区块坐标 LaserMapView   CY=", regionNames.get(i).getCy() + (5 / scale) + "");
                    //选中带框
                    if (isCanClick) {
                        RectF rectF;
                        RectF rectfRoom;

                        // Selected rooms get an outer frame and an inner pill inset by 4/scale,
                        // with the text in the selected colour.
                        if (regionNames.get(i).isSelect()) {
                            rectF = new RectF();
                            //外框
                            rectF.set(regionNames.get(i).getCx(), regionNames.get(i).getCy() - textHeigh / 2 - 9 / scale, regionNames.get(i).getCx() + realTextWidth + 76 / scale, regionNames.get(i).getCy() + textHeigh / 2 + 19 / scale);
                            canvas.drawRoundRect(rectF, textHeigh / 2 + 19 / scale, textHeigh / 2 + 19 / scale, paintRoomFrame);
                            rectfRoom = new RectF();
                            //内框
                            rectfRoom.set(regionNames.get(i).getCx() + 4 / scale, regionNames.get(i).getCy() - textHeigh / 2 - 5 / scale, regionNames.get(i).getCx() + realTextWidth + 68 / scale + 4 / scale, regionNames.get(i).getCy() + textHeigh / 2 + 15 / scale);
                            canvas.drawRoundRect(rectfRoom, textHeigh / 2 + 15 / scale + 4 / scale, textHeigh / 2 + 15 / scale, paintRoomSelect);

                            // Baseline at cy + half the text size, so the text sits roughly
                            // centred on the pill's vertical middle.
                            canvas.drawText(regionName_cut, realTextWidth / 2 + cx + 62 / scale, newTextSize / 2 + cy, paintSelectText);
                        } else {
                            rectF = new RectF();
                            //外框
                            rectF.set(regionNames.get(i).getCx(), regionNames.get(i).getCy() - textHeigh / 2 - 9 / scale, regionNames.get(i).getCx() + realTextWidth + 76 / scale, regionNames.get(i).getCy() + textHeigh / 2 + 19 / scale);
                            canvas.drawRoundRect(rectF, textHeigh / 2 + 19 / scale, textHeigh / 2 + 19 / scale, paintRoomBackground);
                            canvas.drawText(regionName_cut, realTextWidth / 2 + cx + 62 / scale, newTextSize / 2 + cy, paintText);
                        }
                    } else {
                        // Compact layout: the pill is centred on cx and is the text width plus
                        // 36/scale wide.
                        if (regionNames.get(i).isSelect()) {
                            // 区块内修改名称字体颜色变化
                            canvas.drawText(regionName_cut, cx, newTextSize / 2 + cy, paintSelectText);
                            backgroundRectf.set(regionNames.get(i).getCx() - realTextWidth / 2 - 18 / scale, regionNames.get(i).getCy() - textHeigh / 2 - 9 / scale, regionNames.get(i).getCx() + realTextWidth / 2 + 18 / scale, regionNames.get(i).getCy() + textHeigh / 2 + 19 / scale);
                            canvas.drawRoundRect(backgroundRectf, textHeigh / 2 + 19 / scale, textHeigh / 2 + 19 / scale, paintRoomBackgroundSelect);
                            canvas.drawText(regionName_cut, cx, newTextSize / 2 + cy, paintSelectText);
                        } else {
                            // 区块内灰色字体颜色
                            backgroundRectf.set(regionNames.get(i).getCx() - realTextWidth / 2 - 18 / scale, regionNames.get(i).getCy() - textHeigh / 2 - 9 / scale, regionNames.get(i).getCx() + realTextWidth / 2 + 18 / scale, regionNames.get(i).getCy() + textHeigh / 2 + 19 / scale);
                            canvas.drawRoundRect(backgroundRectf, textHeigh / 2 + 19 / scale, textHeigh / 2 + 19 / scale, paintRoomBackground);
                            canvas.drawText(regionName_cut, cx, newTextSize / 2 + cy, paintText);
                        }
                    }
                    //旋转回去
                    canvas.rotate(mRotation - 360, cx, cy);
                }
            }
        }


        // The pin and box are drawn only when the area's bottom y is greater than 0, so a zeroed
        // area draws nothing.
        if (!isCloseLocation && mPointArea != null && mPointArea.getAreafloats() != null && mPointArea.getAreafloats().getBottomY() > 0) {
            //定位框
            locationRectPaint.setStrokeWidth(3 / scale);

            locationPath.reset();
            mindCirclePath.reset();
            matrixPath.reset();
            float left = mPointArea.getAreafloats().getLeftX();
            float top = mPointArea.getAreafloats().getTopY();
            float right = mPointArea.getAreafloats().getRightX();
            float bottom = mPointArea.getAreafloats().getBottomY();

            float w = (right - left) / 2;
            float h = (bottom - top) / 2;
            float cx = left + w;
            float cy = top + h;

            // The fill is widened by 1 unit left, right and at the bottom to meet the outline
            // lines drawn last.
            canvas.drawRect(left - 1, top, right + 1, bottom + 1, locationPartition);
            if (mRotation == 0 || mRotation == 180 || mRotation == 360) {
                // The pin's circle and point are built with sizes times scale and then scaled by
                // 1/scale about the centre. The net circle radius is 7 canvas units, so unlike the
                // robot marker the pin grows with zoom. The rotation by 360 - mRotation keeps its
                // point facing the same screen direction.
                locationPath.moveTo(cx - 5 * scale, cy + 4 * scale);
                locationPath.lineTo(cx, cy + 11 * scale);
                locationPath.lineTo(cx + 5 * scale, cy + 4 * scale);
                locationPath.addCircle(cx, cy, scale * 7, Path.Direction.CCW);
                matrixPath.postScale(1 / scale, 1 / scale, cx, cy);
                matrixPath.postRotate(360 - mRotation, cx, cy);
                locationPath.transform(matrixPath);
                mindCirclePath.addCircle(cx, cy, scale * 3.5f, Path.Direction.CCW);
                mindCirclePath.transform(matrixPath);
                // Translucent paints while the robot is working, opaque ones otherwise.
                if (isWorking) {
                    canvas.drawPath(locationPath, locationTranslatePaint);
                    canvas.drawPath(mindCirclePath, roundTranslatePaint);
                } else {
                    canvas.drawPath(locationPath, locationPaint);
                    canvas.drawPath(mindCirclePath, roundPaint);
                }
            } else {
                locationPath.moveTo(cx - 5 * scale, cy + 4 * scale);
                locationPath.lineTo(cx, cy + 11 * scale);
                locationPath.lineTo(cx + 5 * scale, cy + 4 * scale);
                locationPath.addCircle(cx, cy, scale * 7, Path.Direction.CCW);
                matrixPath.postScale(1 / scale, 1 / scale, cx, cy);
                matrixPath.postRotate(360 - mRotation, cx, cy);
                locationPath.transform(matrixPath);
                mindCirclePath.addCircle(cx, cy, scale * 3.5f, Path.Direction.CCW);
                mindCirclePath.transform(matrixPath);
                if (isWorking) {
                    canvas.drawPath(locationPath, locationTranslatePaint);
                    canvas.drawPath(mindCirclePath, roundTranslatePaint);
                } else {
                    canvas.drawPath(locationPath, locationPaint);
                    canvas.drawPath(mindCirclePath, roundPaint);
                }
            }

            // Top and bottom lines reach 1.5 units past each side so the corners close under the
            // 3-unit-wide line paint.
            float start = 1.5f;

            //上
            canvas.drawLine(left - start, top, right + start, top, linePaint);
            //左
            canvas.drawLine(left, top, left, bottom, linePaint);
            //下
            canvas.drawLine(left - start, bottom, right + start, bottom, linePaint);
            //右
            canvas.drawLine(right, top, right, bottom, linePaint);
        }

        // Pairs with the save at the top; it removes the zoom, translation and any leftover
        // rotation.
        canvas.restore();

    }

    //设置充电座位置
    public void setCharge(boolean isHaveCharge, float x, float y) {
        this.isHaveCharge = isHaveCharge;
        if (this.isHaveCharge) {
            charge_x = x * widthCoefficient;
            charge_y = y * heightCoefficient;
        }
    }

    //触摸  移动地图
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isCloseTouch) {
            return false;
        }
        YRLog.e("地图点击事件 event.getAction()=", event.getAction() + "");
        /**点击一个点的时候，能产生很多的触发事件，所以屏蔽20以上的事件*/
        if (event.getAction() > 20) {
            isCanSelect = false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isCanSelect = true;
                //手指触摸屏幕
                if (!isFirstMove) {
                    isTouch = true;
                }
                touchTime = System.currentTimeMillis();
                mode = DRAG;
                // Positions are divided by scale so they are in the same canvas units as dx/dy.
                old_x_down = event.getX() / scale;
                old_y_down = event.getY() / scale;
                mDownX = event.getX() / scale;
                mDownY = event.getY() / scale;
                // Starting translation kept as the fallback restored on release if the drag never
                // stays in bounds.
                mark_translate_x = dx;
                mark_translate_y = dy;
                mMoveY = 0;
                mMoveX = 0;

                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Any pointer lifting ends the gesture. This includes the second finger of a
                // pinch, which sets mode to NONE, so the remaining finger does not drag until a
                // new ACTION_DOWN.
                isFirstMove = false;
                //拖动结束
                if (mode == DRAG) {
                    // The translation snaps to the last in-bounds value recorded during the drag.
                    dx = mark_translate_x;
                    dy = mark_translate_y;
                    old_x_down = event.getX() / scale;
                    old_y_down = event.getY() / scale;
                    old_translate_x = dx;
                    old_translate_y = dy;
                    mMoveX = event.getX() / scale;
                    mMoveY = event.getY() / scale;
                }
                //表示点击一下的事件
                if (moveChangedListener != null && mode == DRAG) {
                    // A tap is a release with no recorded move, or one that moved under 10 units
                    // from the down point on both axes.
                    if (mMoveY == 0 && mMoveX == 0) {
                        moveChangedListener.onMoveChanged();
                    } else if (Math.abs(mMoveY - mDownY) < 10 && Math.abs(mMoveX - mDownX) < 10) {
                        moveChangedListener.onMoveChanged();
                    }
                }

                mMoveY = 0;
                mMoveX = 0;
                touchTime = System.currentTimeMillis();
                //屏幕偏移量
                float t = Width * (scale - 1) / 2;
                float x_temp = Math.abs(dx * scale);
                float y_temp = Math.abs(dy * scale);
                if (x_temp >= t || y_temp >= t) {
                    dx = 0;
                    dy = 0;
                    old_translate_y = 0;
                    old_translate_x = 0;
                }
                mode = NONE;

                invalidate();
                YRLog.e("地图触摸事件传递   LaserMapView偏移量   dx=", dx + "  dy=" + dy + "  isCanSelect=" + isCanSelect);
                if (touchEventSelectListener != null) {
                    // Reports whether the gesture may select a room, together with the release
                    // point divided by scale.
                    touchEventSelectListener.onTouchActionUp(isCanSelect, event.getX() / scale, event.getY() / scale);
                }

                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (!isFirstMove) {
                    isTouch = true;
                }
                touchTime = System.currentTimeMillis();
                //多点触摸  放大
                if (mode == ZOOM) {
                    float midDist = spacing(event);//计算两个手指间的距离
                    // Zoom changes by the ratio of finger distances. With oldDist 200, a new
                    // distance of 300 and oldScale 1.5, newScale is 2.25. oldDist and oldScale are
                    // updated every move, so each step is relative to the last one. The result is
                    // clamped to 1..5, and going below 1 also clears the pan.
                    float newScale = midDist / oldDist * oldScale;
                    if (newScale > 5) {
                        newScale = 5;
                    }
                    if (newScale < 1) {
                        dx = 0;
                        old_translate_x = 0;
                        dy = 0;
                        old_translate_y = 0;
                        newScale = 1;
                    }
                    scale = newScale;
                    oldDist = midDist;
                    oldScale = newScale;
                    invalidate();
                } else if (mode == DRAG) {
                    //屏幕偏移量
                    float translate_x = event.getX() / scale - old_x_down + old_translate_x;
                    float translate_y = event.getY() / scale - old_y_down + old_translate_y;

                    float t = Width * (scale - 1) / 2;

                    float x_temp = Math.abs(translate_x * scale);
                    float y_temp = Math.abs(translate_y * scale);


                    // Only in-bounds translations are remembered for release. The view still
                    // follows the finger out of bounds and snaps back when it lifts.
                    if (x_temp < t && y_temp < t) {
                        mark_translate_x = translate_x;
                        mark_translate_y = translate_y;
                    }

                    dx = translate_x;
                    dy = translate_y;
                    old_x_down = event.getX() / scale;
                    old_y_down = event.getY() / scale;
                    old_translate_x = dx;
                    old_translate_y = dy;

                    mMoveX = event.getX() / scale;
                    mMoveY = event.getY() / scale;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                isCanSelect = false;
                //多点触摸  放大
                mode = ZOOM;
                touchTime = System.currentTimeMillis();
                if (!isFirstMove) {
                    isTouch = true;
                }
                oldDist = spacing(event);//计算两个手指间的距离
                midPoint(mid, event);//计算两个手指间的中点
                break;
        }
        return true;
    }

    /**
     * 计算两个手指间的距离
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);//两点在空间的距离公式，算出了两个手指间的间距
    }

    /**
     * 计算两个手指间的中点
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    //释放资源
    public void release() {
        widthCoefficient = -1;
        if (cleanAreaList != null && cleanAreaList.size() > 0) {
            cleanAreaList.clear();
            cleanAreaList = null;
        }
        if (forbiddenAreaList != null && forbiddenAreaList.size() > 0) {
            forbiddenAreaList.clear();
            forbiddenAreaList = null;
        }
        dx = 0f;
        dy = 0f;
        old_x_down = 0f;
        old_y_down = 0f;
        old_translate_x = 0f;
        old_translate_y = 0f;
        scale = 1f;
        oldScale = 1f;
        oldDist = 1f;

        isHaveCharge = false;
        isHidePath = false;
        YRLog.e(TAG, "显示隐藏轨迹 666  release()   isHidePath=" + isHidePath);
        if (jniBitmap != null && !jniBitmap.isRecycled()) {
            jniBitmap.recycle();
            jniBitmap = null;
        }
        robotBitmapY = 0;
        robotBitmapX = 0;
        if (matrix != null) {
            matrix.reset();
            matrix = null;
        }
    }

    //隐藏子view
    public void hideChildView(boolean isClosePartition, boolean isCloseForbidden, boolean isCloseLocation) {
        // Leaves isHidePath as it was; the four-argument overload also sets it.
        this.isClosePartition = isClosePartition;
        this.isCloseForbidden = isCloseForbidden;
        this.isCloseLocation = isCloseLocation;
        YRLog.e(TAG, "hideChildView地图刷新isClosePartition=" + isClosePartition + " isCloseForbidden=" + isCloseForbidden + " isCloseLocation=" + isCloseLocation + " isHidePath=" + isHidePath);
        invalidate();
    }

    public void hidePartition(boolean isClosePartition) {
        this.isClosePartition = isClosePartition;
        YRLog.e(TAG, "hidePartition地图刷新isHidePartition=" + isClosePartition);
        invalidate();
    }

    //隐藏子view
    public void hideChildView(boolean isClosePartition, boolean isCloseForbidden, boolean isCloseLocation, boolean isHidePath) {
        this.isClosePartition = isClosePartition;
        this.isCloseForbidden = isCloseForbidden;
        this.isCloseLocation = isCloseLocation;
        this.isHidePath = isHidePath;
        YRLog.e(TAG, "显示隐藏轨迹 000  hideChildView()    isHidePath=" + this.isHidePath);
        invalidate();
    }

    //关闭触摸
    public void setCloseTouch(boolean isCloseTouch) {
        this.isCloseTouch = isCloseTouch;
    }

    //显示全部子view
    public void showChildView() {
        this.isClosePartition = false;
        this.isCloseForbidden = false;
        this.isCloseLocation = false;
        this.isCloseTouch = false;
        this.isHidePath = false;
        YRLog.e(TAG, "显示隐藏轨迹 000  showChildView()    isHidePath=" + isHidePath);
        invalidate();
    }

    //显示地图子view，分区和定位框隐藏
    public void showAllMapChildView() {
        this.isClosePartition = true;
        this.isCloseForbidden = false;
        this.isCloseLocation = true;
        this.isCloseTouch = false;
        this.isHidePath = false;
        YRLog.e(TAG, "显示隐藏轨迹 000  showAllMapChildView()()    isHidePath=" + isHidePath);
        invalidate();
    }

    /**
     * 设置是否隐藏轨迹
     */
    public void hideTrackPath(boolean isHideTrack) {
        this.isHidePath = isHideTrack;
        YRLog.e(TAG, "hideTrackPath地图刷新isHideTrack=" + isHideTrack);
        YRLog.e(TAG, "显示隐藏轨迹 000  hideTrackPath()()    isHidePath=" + this.isHidePath);
        invalidate();
    }

    public boolean gethideTrackPath() {
        return isHidePath;
    }

    //设置禁区
    public void setForbiddenArea(List<MapArea> forbiddenAreaList) {
        // Keeps a reference to the caller's list, so later changes to it show on the next draw.
        // Redraw is skipped while zones are hidden.
        this.forbiddenAreaList = forbiddenAreaList;
        if (!isCloseForbidden) {
            invalidate();
        }
    }

    //设置可清扫区域
    public void setCleanAreaList(List<MapArea> cleanAreaList) {
        this.cleanAreaList = cleanAreaList;
        if (!isClosePartition) {
            invalidate();
        }
    }

    //设置坐标监听
    public void setCoordinateListener(CoordinateListener coordinateListener) {
        this.coordinateListener = coordinateListener;
    }

    /**
     * 设置轨迹
     *
     * @param path 轨迹路径
     */
    public void setTrackPath(Path path, float endX, float endY, int pathNum) {
        // More than 7000 points sets isCloseStrokeJoin and more than 12000 sets isCloseAntiAlias;
        // both flags are cleared again for smaller tracks.
        if (pathNum > 7000) {
            isCloseStrokeJoin = true;
        } else {
            isCloseStrokeJoin = false;
        }
        if (pathNum > 12000) {
            isCloseAntiAlias = true;
        } else {
            isCloseAntiAlias = false;
        }
        Log.e(TAG, "setTrackPath: " + pathNum);
        if (pathTrackSum != null && mContext != null) {
            // The stored track is reset before adding the new one, so each call replaces the track
            // rather than appending to it.
            pathTrackSum.reset();
            pathTrackSum.addPath(path);
        }
        //判断坐标是否都为0
        if (endX != 0 && endY != 0 && pathNum > 0) {
            robotBitmapX = endX * widthCoefficient;
            robotBitmapY = endY * heightCoefficient;
        }
        invalidate();
    }

    /**
     * Stores the converted position without redrawing.
     */
    public void setRobotPos(int endX, int endY) {
        robotBitmapX = endX * widthCoefficient;
        robotBitmapY = endY * heightCoefficient;
    }

    /**
     * The bitmap is copied through matrix, so an 800×800 map with coefficient 1.35 becomes about
     * 1080×1080 pixels. Bounds are parsed as integers, converted with the coefficients and clamped
     * to the square. An unparsable bound such as "12.5" throws, and the catch then skips every
     * later step. This overload does not call invalidate.
     */
    public void setBitmapBackground(Bitmap bitmap, String Left, String top, String right, String bottom, String center_x, String center_y, boolean isLandscape) {
        YRLog.e("设置地图  setBitmapBackground 1111", "setBitmapBackground");
        try {
            if (bitmap != null && !bitmap.isRecycled() && mContext != null) {
                YRLog.e("设置地图  setBitmapBackground 2222", "setBitmapBackground");
                jniBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            }

            if (Left != null && !Left.equals("")) {
                leftMap = Integer.valueOf(Left) * widthCoefficient;
                // A left or top edge at or past the view edge falls back to 0. A right or bottom
                // edge that is not positive or lies past the view falls back to the full size.
                if (leftMap >= Width) {
                    leftMap = 0f;
                }
            }
            if (top != null && !top.equals("")) {
                topMap = Integer.valueOf(top) * heightCoefficient;
                if (topMap >= Height) {
                    topMap = 0f;
                }
            }
            if (right != null && !right.equals("")) {
                rightMap = Integer.valueOf(right) * widthCoefficient;
                if (rightMap <= 0 || rightMap > Width) {
                    rightMap = Width;
                }
            }
            if (bottom != null && !bottom.equals("")) {
                bottomMap = Integer.valueOf(bottom) * heightCoefficient;
                if (bottomMap <= 0 || bottomMap > Height) {
                    bottomMap = Height;
                }
            }


            // In portrait, a touch within the last minute keeps the user's pan and zoom. Otherwise
            // the pan is cleared so the next draw recentres.
            if (!isLandscape && System.currentTimeMillis() - touchTime <= 60 * 1000) {
                isTouch = true;
            } else {
                isTouch = false;
                dx = 0;
                dy = 0;
                old_translate_y = dy;
                old_translate_x = dx;
            }

            // Centre is updated only when both centre strings are non-empty, not both "0", and
            // right is neither null nor "0". With Width 1080, center_x 300 and coefficient 1.35,
            // centerX is 540 - 405 = 135, which moves map point 405 to the view centre.
            if (!(center_x == null || center_x.equals("") || center_y == null || center_y.equals("") || (center_y.equals("0") && center_x.equals("0")) || right == null || right.equals("0"))) {
                centerX = Width / 2f - Float.parseFloat(center_x) * widthCoefficient;
                centerY = Height / 2f - Float.parseFloat(center_y) * heightCoefficient;
            }
            // Automatic zoom-to-fit happens only when the user has not touched recently.
            if (!isTouch) {
                if (rightMap > 0 && bottomMap > 0) {
                    setScaleToBig();
                }
            }
            YRLog.e("设置地图  setBitmapBackground 333", "setBitmapBackground");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the boolean overload, this one never changes isTouch. It keeps the current dx/dy as
     * the drag base, always refits the zoom when both right and bottom are positive, and redraws.
     */
    public void setBitmapBackground(Bitmap bitmap, String Left, String top, String right, String bottom, String center_x, String center_y, String isLandscape) {
        try {
            if (bitmap != null && !bitmap.isRecycled() && mContext != null) {
                jniBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            }

            if (Left != null && !Left.equals("")) {
                leftMap = Integer.valueOf(Left) * widthCoefficient;
                if (leftMap >= Width) {
                    leftMap = 0f;
                }
            }
            if (top != null && !top.equals("")) {
                topMap = Integer.valueOf(top) * heightCoefficient;
                if (topMap >= Height) {
                    topMap = 0f;
                }
            }
            if (right != null && !right.equals("")) {
                rightMap = Integer.valueOf(right) * widthCoefficient;
                if (rightMap <= 0 || rightMap > Width) {
                    rightMap = Width;
                }
            }
            if (bottom != null && !bottom.equals("")) {
                bottomMap = Integer.valueOf(bottom) * heightCoefficient;
                if (bottomMap <= 0 || bottomMap > Height) {
                    bottomMap = Height;
                }
            }

            old_translate_y = dy;
            old_translate_x = dx;
            if (!(center_x == null || center_x.equals("") || center_y == null || center_y.equals("") || (center_y.equals("0") && center_x.equals("0")) || right == null || right.equals("0"))) {
                centerX = Width / 2f - Float.parseFloat(center_x) * widthCoefficient;
                centerY = Height / 2f - Float.parseFloat(center_y) * heightCoefficient;
            }

            if (rightMap > 0 && bottomMap > 0) {
                setScaleToBig();
            }
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bounds and centre are taken as view pixels with no coefficient conversion. isFirstMove stops
     * the next gesture from setting isTouch, so onDraw keeps centring the map on centerX/centerY
     * until that first gesture ends.
     */
    public void setBitmapBackground(Bitmap bitmap, float Left, float top, float right, float bottom, float center_x, float center_y) {
        try {
            if (bitmap != null && !bitmap.isRecycled() && mContext != null) {
                jniBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            }
            leftMap = Left;
            topMap = top;
            rightMap = right;
            bottomMap = bottom;
            centerX = Width / 2f - center_x;
            centerY = Height / 2f - center_y;
            isTouch = false;
            setScaleToBig();
            isFirstMove = true;
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces only the map bitmap, leaving bounds, centre and zoom unchanged.
     */
    public void setBitmapBackground(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled() && mContext != null) {
            jniBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            invalidate();
        }
    }

    /**
     * 开始动画
     *
     * @param pathMeasure 传入的路径
     * @param isCharge    是否返回充电座
     */
    public void setPathAnimation(PathMeasure pathMeasure, boolean isCharge, int left, int top, int right,
                                 int bottom) {
        // Cleared first so a rejected path does not leave the robot following an old animated
        // position.
        isStartMotion = false;
        if (pathMeasure == null || mContext == null) {
            if (animationListener != null) {
                animationListener.onAnimation(true);
                isStartMotion = false;
            }
        } else {
            pathLength = pathMeasure.getLength();
            // Only paths longer than 0 and shorter than 100 are animated: over 2000 ms normally,
            // or 900 ms when returning to the charger. Longer or zero-length paths report
            // completion right away without moving the robot.
            if (pathLength > 0 && pathLength < 100) {
                int duration = 2000;
                if (isCharge) {
                    duration = 900;
                }
                isStartMotion = true;
                Log.e(TAG, "执行了动画: " + pathLength);
                valueAnimator = ValueAnimator.ofFloat(0, pathLength);
                valueAnimator.setDuration(duration);
                valueAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Flips between the two segment paths and clears the one about to be
                        // drawn, so each animation draws a fresh segment while the previous one is
                        // left alone.
                        isStartAnimation = !isStartAnimation;
                        if (isStartAnimation) {
                            pathTrack.reset();
                        } else {
                            pathTrackNew.reset();
                        }
                        if (animationListener != null) {
                            animationListener.onAnimation(false);
                        }
                    }

                    //动画结束
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (animationListener != null) {
                            animationListener.onAnimation(true);
                            isStartMotion = false;
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        if (animationListener != null) {
                            animationListener.onAnimation(true);
                            isStartMotion = false;
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        if (animationListener != null) {
                            animationListener.onAnimation(true);
                            isStartMotion = false;
                        }
                    }
                });

                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Animated value is a distance along the path from 0 to pathLength.
                        float value = (Float) animation.getAnimatedValue();

                        //  获取当前点坐标封装到 mCurrentPosition
                        pathMeasure.getPosTan(value, mCurrentPosition, null);
                        // postInvalidateOnAnimation redraws only the rectangle given by left,
                        // top, right and bottom on the next frame. Drawing outside it is not
                        // refreshed by the animation.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            postInvalidateOnAnimation(left, top, right, bottom);
                        } else {
                            YRLog.e("地图刷新轨迹执行动画刷新", "地图刷新轨迹执行动画刷新");
                            invalidate();
                        }
                    }
                });
                valueAnimator.start();
            } else {
                if (animationListener != null) {
                    animationListener.onAnimation(true);
                    isStartMotion = false;
                }
            }
        }
    }

    /*
     * 设置地图缩放比例
     * */
    public void setScaleToBig() {
        float w = rightMap - leftMap;
        float h = bottomMap - topMap;
        float sca;
        if (w > 0 || h > 0) {
            if (w >= h) {
                sca = Width * 0.6f / w;
            } else {
                sca = Height * 0.6f / h;
            }
            if (sca > 5) {
                sca = 5;
            }
            if (sca < 1) {
                sca = 1;
            }

            scale = sca;
            oldScale = scale;
            oldDist = scale;
        }

    }

    /*
     * 监听动画
     * */
    public void setEndAnimationListener(EndAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    //清空路线
    public void cleanPath() {
        pathTrackNew.reset();
        pathTrack.reset();
        pathTrackSum.reset();
        pathLength = 0f;
        isHidePath = false;
        isStartMotion = false;
    }

    //清空底图和路线
    public void cleanMap() {
        try {
            jniBitmap = Bitmap.createBitmap(Width, Height, Bitmap.Config.ARGB_8888);
            forbiddenAreaList.clear();
            if (wipeForbiddenAreaList != null) {
                wipeForbiddenAreaList.clear();
            }
            cleanAreaList.clear();
            regionNames.clear();
            virtualWallBeans.clear();
            pathTrackSum.reset();
            mPointArea = null;
            isHaveCharge = false;
            isStartMotion = false;
            robotBitmapX = 0f;
            robotBitmapY = 0f;
            centerX = 0.0f;
            centerY = 0.0f;
            dx = 0f;
            dy = 0f;
            old_x_down = 0f;
            old_y_down = 0f;
            old_translate_x = 0f;
            old_translate_y = 0f;
            scale = 1f;
            oldScale = 1f;
            mRotation = 0;
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //清空底图和路线
    public void cleanMapOnly() {
        try {
            jniBitmap = Bitmap.createBitmap(Width, Height, Bitmap.Config.ARGB_8888);
            forbiddenAreaList.clear();
            cleanAreaList.clear();
            pathTrackSum.reset();
            isHaveCharge = false;
            isStartMotion = false;
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置 区块名 数据
    public void setCentralPoint(List<RegionNameBean> regionNameList) {
        // Stores the caller's list itself, so later changes to it show on the next draw.
        this.regionNames = regionNameList;
        invalidate();
    }

    //设置所有子view数据
    public void setChildViewData(List<RegionNameBean> centralPoints, List<MapArea> forbiddenAreaList,
                                 List<MapArea> cleanAreaList, List<VirtualWallBean> virtualWallBeans, PointArea mPointArea
            , int isSelect, boolean isRefresh, boolean isHideTrack, String taskType) {
        this.regionNames = centralPoints;
        this.forbiddenAreaList = forbiddenAreaList;
        this.cleanAreaList = cleanAreaList;
        this.virtualWallBeans = virtualWallBeans;
        this.mPointArea = mPointArea;
        if (isRefresh) {
            YRLog.e("地图刷新1111", "地图刷新1111");
            isHidePath = false;
        } else {
            if (isSelect == 0) {
                YRLog.e("地图刷新1111", "地图刷新1111");
                isHidePath = false;
            } else if (isSelect == 1 || isSelect == 2 || isSelect == 3) {
                YRLog.e("地图刷新2222", "地图刷新2222");
                if (!isHideTrack && taskType.equals("work")) {
                    isHidePath = false;
                } else {
                    isHidePath = true;
                }
            }
        }
        invalidate();
    }


    //设置所有子view数据
    public void setChildViewData(List<RegionNameBean> centralPoints, List<MapArea> forbiddenAreaList,
                                 List<MapArea> wipeForbiddenAreaList, List<MapArea> cleanAreaList,
                                 List<VirtualWallBean> virtualWallBeans, PointArea mPointArea, boolean isCloseLocation) {
        this.regionNames = centralPoints;
        this.forbiddenAreaList = forbiddenAreaList;
        this.cleanAreaList = cleanAreaList;
        this.virtualWallBeans = virtualWallBeans;
        this.mPointArea = mPointArea;
        this.isCloseLocation = isCloseLocation;
        this.wipeForbiddenAreaList = wipeForbiddenAreaList;
        invalidate();
    }

    //设置定位框数据
    public void setmPointAreaData(PointArea mPointArea) {
        this.mPointArea = mPointArea;
    }

    //设置可清扫区域
    public void setmCleanAreaData(List<MapArea> cleanAreaList) {
        this.cleanAreaList = cleanAreaList;
    }

    //控件能创建时的宽高   长度 高度 相同
    public void setViewOnMeasureListener(ViewOnMeasureListener onMeasureListener) {
        this.onMeasureListener = onMeasureListener;
    }

    //监听点击 来显示隐藏按钮
    public void setMoveChangedListener(MoveChangedListener moveChangedListener) {
        this.moveChangedListener = moveChangedListener;
    }

    public void setTouchEventSelectListener(TouchEventSelectListener touchEventSelectListener) {
        this.touchEventSelectListener = touchEventSelectListener;
    }


    public float getScale() {
        return scale;
    }

    /**
     * Translation in canvas units before scaling, as used by onDraw.
     */
    public float getDx() {
        return dx;
    }

    public float getDy() {
        return dy;
    }


    /**
     * Last drawn robot position in canvas units, truncated toward zero.
     */
    public int getRobotEndX() {
        return (int) endX;
    }

    public int getRobotEndY() {
        return (int) endY;
    }


    /**
     * Clears isTouch so the next draw recentres, and refits the zoom from the stored bounds.
     */
    public void setViewRotation(int rotation) {
        this.mRotation = rotation;
        isTouch = false;
        setScaleToBig();
        invalidate();
    }


    /**
     * The floor bitmap is drawn at 0,0 as given, with no coefficient matrix applied.
     */
    public void start(Bitmap floorBitMap) {
        //设置底图后立即刷新
        mCacheBitmap = floorBitMap;
        invalidate();
    }

    /**
     * Redraws only when the value actually changes.
     */
    public void setIsWorking(boolean isWorking) {
        if (this.isWorking != isWorking) {
            this.isWorking = isWorking;
            invalidate();
        }
    }

    public void setRoomIsCanClick(boolean isCanClick) {
        this.isCanClick = isCanClick;
    }

    /**
     * Clears all track paths and redraws, without touching pathLength or the animation state.
     */
    public void reseatTrack() {
        pathTrack.reset();
        pathTrackNew.reset();
        pathTrackSum.reset();
        invalidate();
    }

    public void setCloseLocation(boolean isCloseLocation) {
        this.isCloseLocation = isCloseLocation;
    }

    public void cleanPointArea() {
        mPointArea = null;
    }


    /**
     * The argument must be non-null. Only "1" marks the map as empty and zeroes the pan; any other
     * value clears the flag.
     */
    public void setEmptyMapCenter(String isSetCenter) {
        if (isSetCenter.equals("1")) {
            isEmptyMap = true;
            dx = 0.0f;
            dy = 0.0f;
        } else {
            isEmptyMap = false;
        }
        invalidate();

    }

    /**
     * Controls whether the charger is drawn; it has no effect while isHaveCharge is false.
     */
    public void setGetMap(boolean getMap) {
        isGetMap = getMap;
    }

    public void setNoRobotPos(boolean noRobotPos) {
        isNoRobotPos = noRobotPos;
    }

    public void setMapSign(String myMapSign) {
        this.mapSign = myMapSign;
    }

    /**
     * Overrides the hideRobot XML attribute read in the constructor and takes effect on the next
     * draw.
     */
    public void setIsHideRobot(boolean isHideRobot) {
        this.isGoneRobotImg = isHideRobot;
    }
}
