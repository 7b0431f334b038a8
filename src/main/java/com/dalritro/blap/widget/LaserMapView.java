/*
 * Draws a cleaning robot's map in a custom view and lets the user drag and pinch-zoom it. Callers
 * fix the view size first, then call setViewCoefficient; setCharge, setTrackPath, setRobotPos and
 * the string forms of setBitmapBackground multiply map coordinates by those coefficients. onDraw
 * paints every layer inside one scale-and-translate transform, so later layers cover earlier ones.
 * onTouchEvent and the bitmap setters share dx, dy, scale, isTouch and touchTime, which decide
 * whether a new map keeps the user's view or is re-centred. setPathAnimation runs an animator that
 * writes mCurrentPosition, which onDraw reads on each frame.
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
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All drawing state lives in instance fields, except textNameWidth, leftRoomX and leftXMap, which
 * are static and so shared by every LaserMapView; onDraw overwrites them while drawing room
 * labels.
 */
public class LaserMapView extends View {
    private static final String TAG = "LaserMapView";
    /**
     * Animator of the current track segment, kept so setPathAnimation can cancel the previous one
     * before starting another.
     */
    private ValueAnimator valueAnimator;
    /**
     * True while a segment animation runs; onDraw then draws the robot at mCurrentPosition instead
     * of at robotBitmapX and robotBitmapY.
     */
    private boolean isStartMotion;
    /**
     * Flipped at each animation start; it picks which of pathTrack and pathTrackNew the running
     * animation draws into.
     */
    private boolean isStartAnimation;
    /**
     * Point on the animated segment, filled by PathMeasure.getPosTan in the update listener; index
     * 0 is x and index 1 is y.
     */
    private float[] mCurrentPosition = new float[2];
    /**
     * Length of the segment being animated; onDraw draws the moving robot only while it is above
     * 0.
     */
    private float pathLength;
    private Path pathTrack = new Path();
    private Path pathTrackNew = new Path();
    /**
     * Whole track set by setTrackPath; it is drawn under the animated segment unless the track is
     * hidden.
     */
    private Path pathTrackSum = new Path();
    private EndAnimationListener animationListener;
    /**
     * Virtual walls; each bean's areafloats gives the two end points of one wall.
     */
    private List<VirtualWallBean> virtualWallBeans = new ArrayList<>();
    /**
     * Map-to-view factors set by setViewCoefficient; they stay 0 until then, and release sets
     * widthCoefficient to -1.
     */
    private float widthCoefficient = 0f;
    private float heightCoefficient = 0f;
    /**
     * Current translation in canvas units, applied after the zoom; written by touch, by onDraw's
     * auto-centring and by several setters.
     */
    private float dx = 0f;
    private float dy = 0f;
    /**
     * Zoom factor applied around the view centre; touch handling and setScaleToBig keep it within
     * 1 to 5.
     */
    private float scale = 1f;
    /**
     * Previous finger position divided by scale, so the next move can compute a delta in canvas
     * units.
     */
    private float old_x_down = 0f;
    private float old_y_down = 0f;
    /**
     * Translation at the previous touch step; a drag adds its delta to these.
     */
    private float old_translate_x = 0f;
    private float old_translate_y = 0f;
    /**
     * Map rotation in degrees from setViewRotation; used only to turn room labels and the location
     * pin back upright.
     */
    private int mRotation;
    /**
     * Scale at the previous pinch step; the next step multiplies it by the change in finger
     * distance.
     */
    private float oldScale = 1f;
    /**
     * Finger distance at the previous pinch step.
     */
    private float oldDist = 1f;
    private Context mContext;
    private Paint paintRound;
    private Paint paintRoundWhite;
    private Paint paintRoomBackground;
    private Paint paintRoomBackgroundSelect;
    private Paint paintBoundary;
    /**
     * 12 dp in pixels from the system display density, e.g. density 3 gives 36 px; onDraw divides
     * it by scale so labels keep that size on screen.
     */
    private float textSize = Resources.getSystem().getDisplayMetrics().density * 12;
    private float newTextSize = 0f;
    /**
     * Charging station position in view units, already multiplied by the coefficients in
     * setCharge.
     */
    private float charge_x = 0f;
    private float charge_y = 0f;
    private boolean isHaveCharge;
    private boolean isCloseForbidden;
    private boolean isCloseLocation;
    private boolean isHidePath;
    private boolean isClosePartition;
    private boolean isCloseTouch;
    /**
     * Map bitmap: a copy made through matrix by the setBitmapBackground methods, or a blank bitmap
     * from the clear methods; drawn at the canvas origin.
     */
    private Bitmap jniBitmap;
    private Paint paintHighLaser;
    private TouchEventSelectListener touchEventSelectListener;
    private Matrix matrix;
    private Paint paintLaser;
    private Paint paintForbiddenBg;
    private Paint paintText;
    private Paint paintSelectText;
    private Paint paintRoomSelect;
    private Paint paintRoomFrame;
    private Paint paintDiffuse;
    private Paint paintQLine;
    private Paint forbiddenSide;
    private Paint paintViewSide;
    private Paint paintPartition;
    private Paint locationPartition;
    private Paint paintCharge;
    private Paint paintCharge1;
    private Paint paintLineRect;
    private Paint linePaint;
    private Paint locationPaint;
    private Paint locationTranslatePaint;
    private Paint locationRectPaint;
    private Paint roundPaint;
    private Paint roundTranslatePaint;
    private Paint paintWipeLine;
    private Paint paintWipeShortLine;
    private Path mindCirclePath = new Path();
    private Path locationPath = new Path();
    private List<MapArea> cleanAreaList = new ArrayList<>();
    private List<MapArea> forbiddenAreaList = new ArrayList<>();
    private List<MapArea> wipeForbiddenAreaList = new ArrayList<>();
    private List<RegionNameBean> regionNames = new ArrayList<>();
    /**
     * Static, so shared by all instances: the width of the last room label drawn by any view.
     */
    public static float textNameWidth;
    public static float leftRoomX;
    /**
     * Label index to its centre x, filled during onDraw; entries for indexes beyond the current
     * list size stay from earlier draws.
     */
    public static Map<Integer,Float> leftXMap = new HashMap<>();
    /**
     * Location area; onDraw draws it only when its bottom is above 0.
     */
    private PointArea mPointArea;
    /**
     * Extra bitmap set by start(); drawn under jniBitmap.
     */
    private Bitmap mCacheBitmap;
    private Path pathCharge = new Path();
    /**
     * Reused for the charging bolt and the location pin, so onDraw allocates no matrix per frame.
     */
    private Matrix matrixPath = new Matrix();
    private Matrix virtualWallMatrix = new Matrix();
    /**
     * Rectangle and path reused for the wall end caps.
     */
    private RectF virtualWallRectF = new RectF();
    private Path virtualWallPath = new Path();
    /**
     * Set by setTrackPath from the track's point count.
     */
    private boolean isCloseStrokeJoin;
    private boolean isCloseAntiAlias;
    /**
     * Cleared when a second pointer touches down; reported to touchEventSelectListener on each
     * finger lift.
     */
    private boolean isCanSelect = true;
    private MoveChangedListener moveChangedListener;
    /**
     * Set by the float form of setBitmapBackground; while true, touches do not set isTouch, so
     * auto-centring survives until the first finger lift clears it.
     */
    private boolean isFirstMove;
    private boolean isCloseWipeForbidden = false;
    /**
     * When true, room labels are drawn as wider pills that start at the label centre instead of
     * being centred on it.
     */
    private boolean isCanClick = false;
    /**
     * Switches the location pin to the translucent paints.
     */
    private boolean isWorking = false;

    // one finger drag
    private final int DRAG = 1;
    // two finger zoom
    private final int ZOOM = 2;
    // no gesture
    private final int NONE = 0;
    // current touch mode
    private int mode = NONE;

    // translation that centers the map in the view
    private float centerX;
    private float centerY;


    // time of the last touch, used to keep the user's pan/zoom for a while
    private long touchTime;
    // true while the user's own pan/zoom is kept instead of the auto-centering
    private boolean isTouch;
    /**
     * Map bounds in view units; setScaleToBig zooms so their larger span fills 60% of the view.
     */
    private float bottomMap;
    private float topMap;
    private float leftMap;
    private float rightMap;
    /**
     * Last drag translation whose zoomed size stayed inside the view; applied on finger up.
     */
    private float mark_translate_x = 0f;
    private float mark_translate_y = 0f;

    /**
     * Finger-down and last-move positions divided by scale, used to tell a tap from a drag.
     */
    private float mDownX;
    private float mDownY;
    private float mMoveY;
    private float mMoveX;
    private ViewOnMeasureListener onMeasureListener;
    /**
     * Robot position in view units when no animation runs; exactly 0,0 means no position.
     */
    private float robotBitmapX = 0f;
    private float robotBitmapY = 0f;
    private float markScale = 1f;
    /**
     * View size in pixels used for all layout; onSizeChanged makes it square, while
     * setViewWidthHeight stores it as given.
     */
    private int Height = 0;
    private int Width = 0;
    /**
     * Midpoint of the two fingers, set at the start of a pinch.
     */
    private PointF mid = new PointF();
    // last drawn robot position
    private float endX = 0f;
    private float endY = 0f;
    private CoordinateListener coordinateListener;
    /**
     * Read from the hideRobot attribute; when true no robot marker is drawn.
     */
    private boolean isGoneRobotImg;
    /**
     * Set by setEmptyMapCenter; forces zero translation and centres the robot marker when it has
     * no position.
     */
    private boolean isEmptyMap = false;
    /**
     * The charging station is drawn only once this is set by setGetMap.
     */
    private boolean isGetMap = false;
    private boolean isNoRobotPos = false;

    /**
     * Reads no attributes, so the robot marker stays visible.
     */
    public LaserMapView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The mapview styleable's hideRobot attribute is read as a boolean, and true hides the robot marker. Only
     * this constructor reads it.
     */
    public LaserMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.mapview);
        isGoneRobotImg = ta.getBoolean(R.styleable.mapview_hideRobot, false);
        ta.recycle();

    }

    /**
     * Passes the style to the superclass but, like the one-argument form, leaves hideRobot unread.
     */
    public LaserMapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Creates the matrix and every paint; the constructors call it before any drawing, and
     * afterwards onDraw changes only stroke widths and text sizes of these paints.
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

        paintCharge1 = new Paint();
        paintCharge1.setAntiAlias(true);
        paintCharge1.setColor(Color.WHITE);

        paintBoundary = new Paint();
        paintBoundary.setAntiAlias(true);
        paintBoundary.setColor(getResources().getColor(R.color.app_theme_color));
        // Alpha 51 of 255 is about 20% opacity; this paint draws the outer ring of the robot
        // marker.
        paintBoundary.setAlpha(51);


        // fill of the location area
        locationPartition = new Paint();
        locationPartition.setColor(getResources().getColor(R.color.location_rect));
        locationPartition.setAntiAlias(true);
        locationPartition.setStyle(Paint.Style.FILL_AND_STROKE);
        // Alpha 80 of 255, about 31%, so the map shows through the location area.
        locationPartition.setAlpha(80);



        // fill of the clean areas
        paintPartition = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paintPartition.setColor(getResources().getColor(R.color.map_partition));
        paintPartition.setAntiAlias(true);
        paintPartition.setStyle(Paint.Style.FILL_AND_STROKE);

        paintViewSide = new Paint();
        // Fixed width here, but onDraw resets it to 5 / scale on each frame.
        paintViewSide.setStrokeWidth(5);
        paintViewSide.setAntiAlias(true);
        paintViewSide.setStyle(Paint.Style.STROKE);
        paintViewSide.setColor(getResources().getColor(R.color.map_partition_side));

        forbiddenSide = new Paint();
        // Like paintViewSide, onDraw resets this width to 5 / scale on each frame; it is also used
        // for virtual wall lines.
        forbiddenSide.setStrokeWidth(5);
        forbiddenSide.setAntiAlias(true);
        forbiddenSide.setStyle(Paint.Style.STROKE);
        forbiddenSide.setColor(getResources().getColor(R.color.map_forbidden_side));


        // background of the forbidden areas
        paintForbiddenBg = new Paint();
        paintForbiddenBg.setAntiAlias(true);
        paintForbiddenBg.setStyle(Paint.Style.FILL_AND_STROKE);
        paintForbiddenBg.setColor(getResources().getColor(R.color.map_forbidden_bg));
        // Alpha 26 of 255, about 10% opacity.
        paintForbiddenBg.setAlpha(26);


        paintQLine = new Paint();
        paintQLine.setAntiAlias(true);
        paintQLine.setStyle(Paint.Style.FILL_AND_STROKE);
        paintQLine.setColor(getResources().getColor(R.color.map_forbidden_fill));
        // Half opacity for the hatching of forbidden areas.
        paintQLine.setAlpha(128);
        paintQLine.setStrokeWidth(1);

        paintLaser = new Paint();
        paintLaser.setColor(getResources().getColor(R.color.map_laser_track));
        paintLaser.setStrokeWidth(1);
        paintLaser.setStyle(Paint.Style.STROKE);
        paintLaser.setStrokeJoin(Paint.Join.ROUND);
        paintLaser.setAntiAlias(true);

        paintLowLaser = new Paint();
        paintLowLaser.setColor(getResources().getColor(R.color.map_laser_track));
        paintLowLaser.setStrokeWidth(0.5f);
        paintLowLaser.setStyle(Paint.Style.STROKE);
        paintLowLaser.setAntiAlias(true);

        paintHighLaser = new Paint();
        paintHighLaser.setColor(getResources().getColor(R.color.map_laser_track));
        paintHighLaser.setStrokeWidth(0.5f);
        paintHighLaser.setStyle(Paint.Style.STROKE);


        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.location_line));
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(3);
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


        paintLineRect = new Paint();
        paintLineRect.setAntiAlias(true);
        paintLineRect.setColor(getResources().getColor(R.color.map_forbidden));
        paintLineRect.setStyle(Paint.Style.FILL);


        // dashed lines of the mop-forbidden areas
        paintWipeLine = new Paint();
        paintWipeLine.setColor(getResources().getColor(R.color.map_wipe_forbidden_fill));
        paintWipeLine.setAntiAlias(true);
        paintWipeLine.setStyle(Paint.Style.STROKE);
        // Dashes 8 units long with 6-unit gaps, starting at phase 0.
        PathEffect pathEffect = new DashPathEffect(new float[]{8, 6}, 0F);
        paintWipeLine.setPathEffect(pathEffect);
        paintWipeLine.setStrokeWidth(1);
        paintWipeLine.setAlpha(128);
    }

    private Paint paintLowLaser;


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Stores only the first non-zero size; later size changes leave Width and Height as they are.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (Width == 0 || Height == 0) {
            Width = w;
            Height = h;
           // Makes the drawing area a square of the smaller side, e.g. 1080 x 1500 becomes 1080 x
           // 1080, and reports it so the caller can compute the coefficients.
           Width = Math.min(Width,Height);
           Height = Width;
            if (onMeasureListener != null) {
                onMeasureListener.onListener(Width, Height);
            }
        }

        YRLog.e("地图控件高度测量  Width=", Width + "   Height=" + Height);
    }

    /**
     * Sets the ratio between the view size and the map size.
     *
     * @param designedMapWidth
     * @param designedMapHeight
     */
    public void setViewCoefficient(float designedMapWidth, float designedMapHeight) {
        // Factor from map units to view pixels, e.g. Width 1080 and a map 800 wide give 1.35; a
        // map size of 0 with a non-zero Width gives infinity.
        widthCoefficient = Width / designedMapWidth;
        heightCoefficient = Height / designedMapHeight;
        // release sets matrix to null, so it is rebuilt here.
        if (matrix == null) {
            matrix = new Matrix();
        }
        matrix.reset();
        // This is the matrix the setBitmapBackground methods pass to Bitmap.createBitmap, so map
        // bitmaps are copied already scaled into view units.
        matrix.setScale(widthCoefficient, heightCoefficient);
        YRLog.e("地图控件倍数差设置  widthCoefficient=", widthCoefficient + "   Width=" + Width);
    }

    /**
     * Sets the size used for the map drawing.
     *
     * @param width
     * @param height
     */
    public void setViewWidthHeight(int width, int height) {
        // Overrides the measured size; since onSizeChanged stores a size only while Width or
        // Height is 0, a size set here first keeps the measured size from being used, and it is
        // not forced square.
        Width = width;
        Height = height;
        YRLog.e("地图控件高度设置  Width=", Width + "   Height=" + Height);
    }

    /**
     * Scales around the view centre first and then translates, so dx and dy are in canvas units
     * and move the map by dx * scale pixels on screen, e.g. dx 50 at scale 2 is 100 px.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        canvas.scale(scale, scale, Width / 2f, Height / 2f);

        // An empty map is drawn at zero translation whatever the touch state.
        if (isEmptyMap) {
            dx = 0;
            dy = 0;
            canvas.translate(dx, dy);
        } else {
            // Auto-centring applies while the user has not taken control; the centre is also
            // copied into dx, dy and the old translation so a later drag starts from it. A centre
            // of exactly 0 on either axis turns auto-centring off.
            if (centerX != 0 && centerY != 0 && !isTouch) {
                canvas.translate(centerX, centerY);
                old_translate_x = dx = centerX;
                old_translate_y = dy = centerY;
            } else {
                canvas.translate(dx, dy);
            }
        }

        // The listener is called on every frame, even when nothing moved.
        if (coordinateListener != null) {
            coordinateListener.onListener(dx, dy, scale);
        }

        // Both bitmaps are drawn at the canvas origin with no extra scaling; jniBitmap was scaled
        // when it was copied.
        if (mCacheBitmap != null) {
            if (!mCacheBitmap.isRecycled()) {
                canvas.drawBitmap(mCacheBitmap, 0, 0, null);
            }
        }
        if (jniBitmap != null) {
            if (!jniBitmap.isRecycled()) {
                canvas.drawBitmap(jniBitmap, 0, 0, null);
            }
        }

        // The full track is drawn first, so the animated segment is drawn over its end.
        if (!pathTrackSum.isEmpty()){
            if (!isHidePath) {
                canvas.drawPath(pathTrackSum, paintLaser);
            }
        }

        // The radius and the bolt are divided by scale so the station stays 15 px on screen at any
        // zoom, e.g. at scale 2 the radius is 7.5 canvas units.
        if (isHaveCharge && isGetMap) {
            // charging station circle
           canvas.drawCircle(charge_x, charge_y, 15 / scale, paintCharge);
            // lightning bolt inside the charging station
            pathCharge.reset();
            // Bolt outline built at full size around the station point, then shrunk by 1 / scale
            // about that same point.
            pathCharge.moveTo(charge_x, charge_y - 9);
            pathCharge.lineTo(charge_x + 2, charge_y - 2);
            pathCharge.lineTo(charge_x + 7, charge_y - 2);
            pathCharge.lineTo(charge_x, charge_y + 9);
            pathCharge.lineTo(charge_x - 2, charge_y + 2);
            pathCharge.lineTo(charge_x - 7, charge_y + 2);
            pathCharge.close();
            // keep the bolt the same size on screen whatever the zoom
            matrixPath.reset();
            matrixPath.setScale(1/scale, 1/scale, charge_x, charge_y);

            pathCharge.transform(matrixPath);
            canvas.drawPath(pathCharge, paintCharge1);
        }

        if (!isGoneRobotImg) {
            // robot moving along the animated track
            if (isStartMotion) {
                // A 0 on either axis counts as no position yet.
                if (mCurrentPosition[0] != 0 && mCurrentPosition[1] != 0 && pathLength > 0) {
                    robotBitmapX = mCurrentPosition[0];
                    robotBitmapY = mCurrentPosition[1];
                    // the two track paths alternate between animations
                    if (!isStartAnimation) {
                        if (!isHidePath) {
                            // Each animation starts with an empty path, because onAnimationStart
                            // cleared this one an animation earlier; the first point is a moveTo
                            // and later points extend it with lineTo.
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
                    // Recorded for getRobotEndX and getRobotEndY.
                    endX = mCurrentPosition[0];
                    endY = mCurrentPosition[1];

                    // Three rings of 16, 13 and 10 px on screen, divided by scale to undo the
                    // zoom.
                    canvas.drawCircle(mCurrentPosition[0], mCurrentPosition[1], 16 / scale, paintBoundary);
                    canvas.drawCircle(mCurrentPosition[0], mCurrentPosition[1], 13 / scale, paintRoundWhite);
                    canvas.drawCircle(mCurrentPosition[0], mCurrentPosition[1], 10 / scale, paintRound);
                }
            } else {
                // A stored position of exactly 0,0 means none; the marker is then drawn only on an
                // empty map.
                if (robotBitmapX == 0 && robotBitmapY == 0) {
                    // no robot position: draw it in the middle of an empty map
                    if (isEmptyMap) {
                        endX = Width / 2f;
                        endY = Height / 2f;
                        canvas.drawCircle(Width / 2f, Height / 2f, 16 / scale, paintBoundary);
                        canvas.drawCircle(Width / 2f, Height / 2f, 13 / scale, paintRoundWhite);
                        canvas.drawCircle(Width / 2f, Height / 2f, 10 / scale, paintRound);
                    }
                } else {
                    endX = robotBitmapX;
                    endY = robotBitmapY;

                    canvas.drawCircle(robotBitmapX, robotBitmapY, 16 / scale, paintBoundary);
                    canvas.drawCircle(robotBitmapX, robotBitmapY, 13 / scale, paintRoundWhite);
                    canvas.drawCircle(robotBitmapX, robotBitmapY, 10 / scale, paintRound);

                }


            }
        }

        // Border widths are reset on each frame so borders stay 5 px on screen, e.g. at scale 2.5
        // the stroke is 2 canvas units.
        forbiddenSide.setStrokeWidth(5 / scale);
        paintQLine.setStrokeWidth(1);
        if (!isCloseForbidden) {
            // Each rectangle gets a 10% fill, then hatching, then a border.
            if (forbiddenAreaList != null && forbiddenAreaList.size() > 0) {
                for (int i = 0; i < forbiddenAreaList.size(); i++) {
                    if (forbiddenAreaList.get(i).getAreaFloats() != null) {
                        float leftX = forbiddenAreaList.get(i).getAreaFloats().getLeftX();
                        float rightX = forbiddenAreaList.get(i).getAreaFloats().getRightX();
                        float topY = forbiddenAreaList.get(i).getAreaFloats().getTopY();
                        float bottomY = forbiddenAreaList.get(i).getAreaFloats().getBottomY();
                        canvas.drawRect(leftX, topY, rightX, bottomY, paintForbiddenBg);
                        float partW = rightX - leftX;
                        float partH = bottomY - topY;
                        // One pair of hatch lines per 12 canvas units of width, e.g. width 60
                        // gives q = 0..4 and width 30 gives q = 0..2; a width of 0 or less draws
                        // no hatching.
                        float center_num = partW / 12;
                        // diagonal hatching
                        for (int q = 0; q < center_num; q++) {
                            // Top-left lines start at leftX + 12q on the top edge and end on the
                            // left edge at the matching height; a line starting within 6 units of
                            // the right edge is skipped.
                            if (partW-q*12>6) {
                                canvas.drawLine(leftX + q * 12, topY, leftX, topY + partH / center_num * q, paintQLine);
                            }
                            // Bottom-right lines run from the right edge at the matching height to
                            // the bottom edge at leftX + 12q; since the step is width /
                            // center_num, both sets come out parallel to the diagonal from
                            // top-right to bottom-left.
                            canvas.drawLine(rightX, topY + partH / center_num * q, leftX + q * 12, bottomY, paintQLine);


                        }
                        // Border drawn last so the hatching ends under it.
                        canvas.drawRect(leftX, topY, rightX, bottomY, forbiddenSide);

                    }

                }
            }
        }


        forbiddenSide.setStrokeWidth(5 / scale);
        paintQLine.setStrokeWidth(1);
        if (!isCloseWipeForbidden) {
            if (wipeForbiddenAreaList != null && wipeForbiddenAreaList.size() > 0) {
                for (int i = 0; i < wipeForbiddenAreaList.size(); i++) {
                    if (wipeForbiddenAreaList.get(i).getAreaFloats() != null) {
                        float leftX = wipeForbiddenAreaList.get(i).getAreaFloats().getLeftX();
                        float rightX = wipeForbiddenAreaList.get(i).getAreaFloats().getRightX();
                        float topY = wipeForbiddenAreaList.get(i).getAreaFloats().getTopY();
                        float bottomY = wipeForbiddenAreaList.get(i).getAreaFloats().getBottomY();
                        canvas.drawRect(leftX, topY, rightX, bottomY, paintForbiddenBg);
                        float partW = rightX - leftX;
                        // One dashed line every 5 canvas units of width, e.g. width 20 gives lines
                        // at leftX, leftX + 5, leftX + 10 and leftX + 15.
                        float center_num = partW / 5;
                        // vertical dashed lines, every other one starts lower
                        for (int q = 0; q < center_num; q++) {
                            // Odd lines run the full height and even lines start 8 units lower, so
                            // neighbouring dashes do not line up.
                            if (((q) & 1) == 1) {
                                canvas.drawLine(leftX + q * 5, topY, leftX + q * 5, bottomY, paintWipeLine);
                            } else {
                                canvas.drawLine(leftX + q * 5, topY + 8, leftX + q * 5, bottomY, paintWipeLine);
                            }

                        }
                        canvas.drawRect(leftX, topY, rightX, bottomY, forbiddenSide);

                    }

                }
            }
        }



        // Clean-area borders stay 5 px on screen; each area is filled and then outlined.
        paintViewSide.setStrokeWidth(5 / scale);
        if (!isClosePartition) {

            if (cleanAreaList != null && cleanAreaList.size() > 0) {
                for (int i = 0; i < cleanAreaList.size(); i++) {
                    if (cleanAreaList.get(i).getAreaFloats() != null) {
                        canvas.drawRect(cleanAreaList.get(i).getAreaFloats().getLeftX(),
                                cleanAreaList.get(i).getAreaFloats().getTopY(),
                                cleanAreaList.get(i).getAreaFloats().getRightX(),
                                cleanAreaList.get(i).getAreaFloats().getBottomY(), paintPartition);

                        canvas.drawRect(cleanAreaList.get(i).getAreaFloats().getLeftX(),
                                cleanAreaList.get(i).getAreaFloats().getTopY(),
                                cleanAreaList.get(i).getAreaFloats().getRightX(),
                                cleanAreaList.get(i).getAreaFloats().getBottomY(), paintViewSide);
                    }

                }
            }
        }
        if (!isCloseForbidden) {
            // virtual walls
            if (virtualWallBeans != null && virtualWallBeans.size() > 0) {
                for (int i = 0; i < virtualWallBeans.size(); i++) {
                    // Walls with a left x of 0 or less are skipped.
                    if (virtualWallBeans.get(i).getAreafloats() != null && virtualWallBeans.get(i).getAreafloats().getLeftX() > 0) {
                        float leftX = virtualWallBeans.get(i).getAreafloats().getLeftX();
                        float topY = virtualWallBeans.get(i).getAreafloats().getTopY();
                        float rightX = virtualWallBeans.get(i).getAreafloats().getRightX();
                        float bottomY = virtualWallBeans.get(i).getAreafloats().getBottomY();
                        // Wall direction, e.g. from (0,0) to (10,10) atan2 gives pi/4 and the
                        // angle is 45 degrees.
                        double theta = Math.atan2(bottomY - topY, rightX - leftX);

                        // wall angle in degrees
                        double angle = 180 * theta / Math.PI;
                        // square end cap at the start point, rotated along the wall
                        virtualWallMatrix.reset();
                        virtualWallMatrix.setRotate((float) angle, leftX, topY);
                        // A square 20 px wide on screen centred on the end point, rotated by the
                        // wall angle so its sides line up with the wall.
                        virtualWallRectF.set(leftX - 10 / scale, topY - 10 / scale, leftX + 10 / scale, topY + 10 / scale);
                        virtualWallPath.reset();
                        virtualWallPath.addRect(virtualWallRectF, Path.Direction.CCW);
                        virtualWallPath.transform(virtualWallMatrix);
                        canvas.drawPath(virtualWallPath, paintLineRect);

                        // square end cap at the end point
                        virtualWallMatrix.reset();
                        virtualWallMatrix.setRotate((float) angle, rightX, bottomY);
                        virtualWallRectF.set(rightX - 10 / scale, bottomY - 10 / scale, rightX + 10 / scale, bottomY + 10 / scale);
                        virtualWallPath.reset();
                        virtualWallPath.addRect(virtualWallRectF, Path.Direction.CCW);
                        virtualWallPath.transform(virtualWallMatrix);
                        canvas.drawPath(virtualWallPath, paintLineRect);
                        // The wall line uses the forbidden-area border paint with the 5 / scale
                        // width set earlier in this frame.
                        canvas.drawLine(leftX, topY, rightX, bottomY, forbiddenSide);
                    }

                }
            }
        }


        // room name labels, kept upright against the map rotation
        if (regionNames != null && regionNames.size() > 0) {

            // Labels keep their on-screen size by dividing the base size by scale.
            newTextSize = textSize / scale;

            paintText.setTextSize(newTextSize);
            paintSelectText.setTextSize(newTextSize);
            for (int i = 0; i < regionNames.size(); i++) {
                if (regionNames.get(i).getRegionName() != null) {
                    float cx = regionNames.get(i).getCx();
                    float cy = regionNames.get(i).getCy();
                    String text = PixTool.getText(regionNames.get(i).getRegionName(), 16);

                    // Turns the canvas about the label centre by 360 - mRotation; the matching
                    // rotate after the label undoes it, so each label starts from the same
                    // transform.
                    canvas.rotate(360 - mRotation, cx, cy);
                    int textWidth = (int) paintText.measureText(text);
                    RectF rect = new RectF();
                    Rect bounds = new Rect();
                    paintText.getTextBounds(text, 0, text.length(), bounds);
                    // Bounds are whole pixels in canvas units; heightText / 2 below is integer
                    // division, e.g. 25 gives 12.
                    int widthText = bounds.width();
                    int heightText  = bounds.height();
                    // Written for each label, so after the loop the static fields hold the last
                    // label's values, shared by all instances.
                    textNameWidth = widthText;
                    leftRoomX  =  regionNames.get(i).getCx();
                    leftXMap.put(i,regionNames.get(i).getCx());
                    regionNames.get(i).setLeftX(leftRoomX);

                    YRLog.e("区块坐标 LaserMapView   CY=", ( regionNames.get(i).getCy()  + 5/scale ) + "");
                    // Clickable labels are pills extending right from the centre, 76 / scale wider
                    // than the text; the others are centred on the label point, 18 / scale wider
                    // on each side.
                    if (isCanClick) {
                        RectF rect2 = new RectF();
                        if (regionNames.get(i).isSelect()) {
                            // outer frame of the selected label
                            rect2.set(
                                   regionNames.get(i).getCx(),
                                   regionNames.get(i).getCy() - heightText / 2 - 9 / scale,
                                   regionNames.get(i).getCx() + widthText + 76 / scale,
                                   regionNames.get(i).getCy() + heightText / 2 + 19 / scale);
                            canvas.drawRoundRect(rect2, 19 / scale + heightText / 2, 19 / scale + heightText / 2, paintRoomFrame);

                            // Inner pill inset by 4 / scale from the outer frame on each side,
                            // which leaves the frame visible around the selected label.
                            rect.set(
                                    regionNames.get(i).getCx() + 4  / scale,
                                    regionNames.get(i).getCy() - heightText / 2 - 5 / scale,
                                    regionNames.get(i).getCx() + widthText + 68 / scale + 4 / scale,
                                    regionNames.get(i).getCy() + heightText / 2 + 15 / scale);
                            canvas.drawRoundRect(rect, 15 / scale + heightText / 2 + 4 / scale, 15 / scale + heightText / 2, paintRoomSelect);
                            // The text centre sits at cx + widthText / 2 + 62 / scale, in the
                            // right part of the pill; adding half the text size to cy moves the
                            // baseline down so the text sits near the vertical centre.
                            canvas.drawText(text, cx + widthText / 2 + 62 / scale, cy + newTextSize / 2, paintSelectText);
                        } else {

                            rect2.set(
                                    regionNames.get(i).getCx(),
                                    regionNames.get(i).getCy() - heightText / 2 - 9 / scale,
                                    regionNames.get(i).getCx() + widthText + 76 / scale,
                                    regionNames.get(i).getCy() + heightText / 2 + 19 / scale);
                            canvas.drawRoundRect(rect2, 19 / scale + heightText / 2, 19 / scale + heightText / 2, paintRoomBackground);

                            canvas.drawText(text, cx + widthText / 2 + 62 / scale, cy + newTextSize / 2, paintText);
                        }

                    } else {
                        if (regionNames.get(i).isSelect()) {
                            // This text is drawn before its background and is covered by it; the
                            // second draw below is the one that shows.
                            canvas.drawText(text, cx, cy +newTextSize / 2, paintSelectText);
                            RectF rect2 = new RectF();
                            rect2.set(
                                    regionNames.get(i).getCx() - widthText / 2 - 18 / scale,
                                    regionNames.get(i).getCy() - heightText / 2 - 9 / scale,
                                    regionNames.get(i).getCx() + widthText / 2 + 18 / scale,
                                    regionNames.get(i).getCy() + heightText / 2 + 19 / scale);
                            canvas.drawRoundRect(rect2, 19 / scale +heightText / 2, 19 / scale + heightText / 2, paintRoomBackgroundSelect);

                            // text again on top of the background
                            canvas.drawText(text, cx, cy + newTextSize / 2, paintSelectText);

                        } else {
                            RectF rect2 = new RectF();
                            rect2.set(
                                    regionNames.get(i).getCx() - widthText / 2 - 18 / scale,
                                    regionNames.get(i).getCy() - heightText / 2 - 9 / scale,
                                    regionNames.get(i).getCx() + widthText / 2 + 18 / scale,
                                    regionNames.get(i).getCy() + heightText / 2  + 19 / scale);
                            canvas.drawRoundRect(rect2, 19 / scale +heightText / 2, 19 / scale + heightText / 2, paintRoomBackground);

                            canvas.drawText(text, cx, cy + newTextSize / 2, paintText);
                        }
                    }
                    canvas.rotate(mRotation - 360, cx, cy);

                }

            }

        }


        if (!isCloseLocation && mPointArea != null) {
            // A bottom of 0 or less means there is no location to draw.
            if (mPointArea.getAreafloats() != null && mPointArea.getAreafloats().getBottomY() > 0) {
                locationRectPaint.setStrokeWidth(3 / scale);
                locationPath.reset();
                mindCirclePath.reset();
                matrixPath.reset();

                float leftX = mPointArea.getAreafloats().getLeftX();
                float topY = mPointArea.getAreafloats().getTopY();
                float rightX = mPointArea.getAreafloats().getRightX();
                float bottomY = mPointArea.getAreafloats().getBottomY();

                float x = leftX + (rightX - leftX) / 2;
                float y = topY + (bottomY - topY) / 2;

                // The fill is widened by 1 unit left and right and 1 unit down so it meets the
                // border lines.
                canvas.drawRect(leftX - 1, topY, rightX + 1, bottomY + 1, locationPartition);
                if (mRotation == 0 || mRotation == 180 || mRotation == 360) {
                    // location pin: a circle with a point below it
                    locationPath.moveTo(x - 5 * scale, 4 * scale + y);
                    locationPath.lineTo(x, 11 * scale + y);
                    locationPath.lineTo(x + 5 * scale, 4 * scale + y);
                    // The pin is built with sizes times scale and then shrunk by 1 / scale, so it
                    // ends up 7 canvas units in radius and zooms with the map, e.g. 14 px on
                    // screen at scale 2.
                    locationPath.addCircle(x, y, 7 * scale, Path.Direction.CCW);
                    // undo the zoom and the map rotation around the pin centre
                    matrixPath.postScale(1 / scale, 1 / scale, x, y);
                    matrixPath.postRotate(360 - mRotation, x, y);
                    locationPath.transform(matrixPath);

                    // White centre dot, half the pin radius, put through the same matrix.
                    mindCirclePath.addCircle(x, y, 3.5f * scale, Path.Direction.CCW);
                    mindCirclePath.transform(matrixPath);
                    if (isWorking) {
                        canvas.drawPath(locationPath, locationTranslatePaint);
                        canvas.drawPath(mindCirclePath, roundTranslatePaint);
                    } else {
                        canvas.drawPath(locationPath, locationPaint);
                        canvas.drawPath(mindCirclePath, roundPaint);
                    }
                } else {
                    // Same pin construction as the case above.
                    locationPath.moveTo(x - 5 * scale, 4 * scale + y);
                    locationPath.lineTo(x, 11 * scale + y);
                    locationPath.lineTo(x + 5 * scale, 4 * scale + y);
                    locationPath.addCircle(x, y, 7 * scale, Path.Direction.CCW);

                    matrixPath.postScale(1 / scale, 1 / scale, x, y);
                    matrixPath.postRotate(360 - mRotation, x, y);
                    locationPath.transform(matrixPath);

                    mindCirclePath.addCircle(x, y, 3.5f * scale, Path.Direction.CCW);
                    mindCirclePath.transform(matrixPath);
                    if (isWorking) {
                        canvas.drawPath(locationPath, locationTranslatePaint);
                        canvas.drawPath(mindCirclePath, roundTranslatePaint);
                    } else {
                        canvas.drawPath(locationPath, locationPaint);
                        canvas.drawPath(mindCirclePath, roundPaint);
                    }

                }
                // Border lines; the horizontal ones extend 1.5 units past each side so the corners
                // are closed.
                canvas.drawLine(leftX - 1.5f, topY, rightX + 1.5f, topY, linePaint);
                canvas.drawLine(leftX, topY, leftX, bottomY, linePaint);
                canvas.drawLine(leftX - 1.5f, bottomY, rightX + 1.5f, bottomY, linePaint);
                canvas.drawLine(rightX, topY, rightX, bottomY, linePaint);
            }

        }
        // Undoes the scale and translation so they do not carry into the view's other drawing.
        canvas.restore();


    }


    /**
     * @param isHaveChage
     * @param x           charging station x in map coordinates
     * @param y           charging station y in map coordinates
     */
    public void setCharge(boolean isHaveChage, float x, float y) {
        // Stores view units, e.g. x 400 with coefficient 1.35 gives 540; with the coefficients
        // still 0 the station lands at 0,0. No redraw is requested here.
        this.isHaveCharge = isHaveChage;
        if (isHaveCharge) {
            charge_x = x * widthCoefficient;
            charge_y = y * heightCoefficient;

        }
    }


    /**
     * Handles one-finger drag and two-finger zoom in canvas units (finger pixels divided by scale)
     * and reports taps on finger up.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the event go to other views.
        if (isCloseTouch) {
            return false;
        }

        YRLog.e("地图点击事件 event.getAction()=", event.getAction() + "");

            // getAction keeps the pointer index in its upper bits, so an action for pointer index
            // 1 or more, such as 0x105 for pointer 1 down, exceeds 20 and rules out selection.
            if (event.getAction()>20) {
                isCanSelect = false;
            }


        // ACTION_MASK strips the pointer index so pointer actions match their cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isCanSelect = true;
                // While a freshly set map is being shown, the first touch does not take over the
                // view.
                if (!isFirstMove) {
                    isTouch = true;
                }
                touchTime = System.currentTimeMillis();
                mode = DRAG;

                // Divided by scale because the canvas is scaled; a 20 px finger move at scale 2 is
                // a 10-unit translation.
                old_x_down = event.getX() / scale;
                old_y_down = event.getY() / scale;
                mDownX = event.getX() / scale;
                mDownY = event.getY() / scale;
                mark_translate_x = 0;
                mark_translate_y = 0;

                mMoveY = 0;
                mMoveX = 0;
                break;
            // second finger down: start zooming
            case MotionEvent.ACTION_POINTER_DOWN:
                isCanSelect = false;
                mode = ZOOM;
                touchTime = System.currentTimeMillis();

                if (!isFirstMove) {
                    isTouch = true;
                }
                // Starting distance for the pinch; the move steps compare against it.
                oldDist = spacing(event);
                midPoint(mid, event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isFirstMove) {
                    isTouch = true;
                }
                touchTime = System.currentTimeMillis();
                if (mode == ZOOM) {
                    float newDist = spacing(event);
                    // Relative to the last step, e.g. oldScale 2, oldDist 200 and newDist 220 give
                    // 2.2.
                    float new_scale = (newDist / oldDist) * oldScale;


                    YRLog.e("手势移动 newScale=", new_scale + "  newDist=" + newDist + "  oldDist=" + oldDist + "  oldScale=" + oldScale);

                    // zoom is limited to 1..5, at 1 the map goes back to its origin
                    if (new_scale > 5f) {
                        new_scale = 5f;

                    }

                    // Zooming out to 1 also drops the pan, so the map returns to its unpanned
                    // position.
                    if (new_scale < 1f) {
                        new_scale = 1f;
                        dx = 0;
                        old_translate_x = 0;
                        dy = 0;
                        old_translate_y = 0;
                    }
                    scale = new_scale;
                    // Both are updated each step, so the next ratio is relative to this one.
                    oldDist = newDist;
                    oldScale = new_scale;

                    invalidate();



                } else if (mode == DRAG) {
                    // Delta since the last move added to the previous translation, e.g. at scale 2
                    // a finger going from 400 to 440 px adds 20 to a translation of 10, giving 30.
                    float new_d_x = event.getX() / scale - old_x_down + old_translate_x;
                    float new_d_y = event.getY() / scale - old_y_down + old_translate_y;


                    // largest translation that keeps the zoomed map inside the view
                    float offset = Width * (scale - 1) / 2;

                    // On-screen size of the translation, compared with half the extra width the
                    // zoom adds, e.g. Width 1000 at scale 3 gives a bound of 1000.
                    float translateX = Math.abs(new_d_x * scale);
                    float translateY = Math.abs(new_d_y * scale);


                    // Remembers the translation only while it stays inside the bound; at scale 1
                    // the bound is 0 and nothing is remembered.
                    if (translateX < offset && translateY < offset) {
                        mark_translate_x = new_d_x;
                        mark_translate_y = new_d_y;

                    }

                    YRLog.e("手势移动 new_d_x=", new_d_x + "  new_d_y=" + new_d_y + "  translateX=" + translateX + "  translateY=" + translateY + "  offset=" + offset);

                    // The drag follows the finger even past the bound; the snap back happens on
                    // finger up.
                    dx = new_d_x;
                    dy = new_d_y;
                    old_x_down = event.getX() / scale;
                    old_y_down = event.getY() / scale;
                    old_translate_x = dx;
                    old_translate_y = dy;
                    mMoveX = event.getX() / scale;
                    mMoveY = event.getY() / scale;

                    invalidate();
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any lift ends the one-time exemption set by the float form of
                // setBitmapBackground.
                isFirstMove = false;
                if (mode == DRAG) {
                    YRLog.e("手势抬起 mark_translate_x=", mark_translate_x + "  mark_translate_y=" + mark_translate_y);
                    // Snaps back to the last in-bound translation; if either axis remembered 0,
                    // the dragged translation is kept.
                    if ((mark_translate_x != 0.0) && (mark_translate_y != 0.0)) {
                        dx = mark_translate_x;
                        dy = mark_translate_y;
                        old_x_down = event.getX() / scale;
                        old_y_down = event.getY() / scale;
                        old_translate_x = dx;
                        old_translate_y = dy;
                        mMoveX = event.getX() / scale;
                        mMoveY = event.getY() / scale;
                    }
                }

                // a tap or a very short drag counts as a click
                if (moveChangedListener != null && mode == DRAG) {
                    // No recorded move counts as a tap; otherwise a move under 10 canvas units on
                    // both axes still counts, e.g. under 20 px at scale 2.
                    if (mMoveY == 0 && mMoveX == 0) {
                        moveChangedListener.onMoveChanged();
                    } else {
                        if (Math.abs(mMoveY - mDownY) < 10 && Math.abs(mMoveX - mDownX) < 10) {
                            moveChangedListener.onMoveChanged();
                        }
                    }
                }

                mMoveY = 0;
                mMoveX = 0;
                touchTime = System.currentTimeMillis();

                float offset = Width * (scale - 1) / 2;
                float translateX = Math.abs(dx * scale);
                float translateY = Math.abs(dy * scale);
                YRLog.e("手势抬起 translateX=", translateX + "  translateY=" + translateY + "  offset=" + offset);

                // mode returns to NONE on every lift, including a second finger's, so a remaining
                // finger neither drags nor zooms until a new ACTION_DOWN.
                mode = NONE;
                invalidate();

                YRLog.e("地图触摸事件传递   LaserMapView偏移量   dx=", dx + "  dy=" + dy + "  isCanSelect=" + isCanSelect);

                // Called for every lift, with the lift position in canvas units; isCanSelect is
                // false after any second pointer.
                if (touchEventSelectListener != null){
                    touchEventSelectListener.onTouchActionUp(isCanSelect,event.getX()/scale,event.getY()/scale);
                }

                break;

            default:
                break;
        }
        // The view consumes every event while touch is enabled.
        return true;
    }

    /**
     * Distance between the first two pointers.
     *
     * @param event
     * @return
     */
    private float spacing(MotionEvent event) {
        // Needs two pointers; it is called only on a second pointer down or during a zoom move.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Middle point between the first two pointers.
     */
    private void midPoint(PointF point, MotionEvent event) {
        // Averages the first two pointers' positions in screen pixels.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }


    /**
     * Releases the map data and resets the view state.
     */
    public void release() {
        // -1 puts later setCharge, setTrackPath and setRobotPos results at negative x until
        // setViewCoefficient runs again.
        widthCoefficient = -1;
        // Non-empty lists are cleared and dropped while empty ones are kept; onDraw checks these
        // three lists for null. A list stored from a caller is the caller's own object, so
        // clearing empties it for the caller too.
        if (cleanAreaList != null && cleanAreaList.size() > 0) {
            cleanAreaList.clear();
            cleanAreaList = null;
        }

        if (forbiddenAreaList != null && forbiddenAreaList.size() > 0) {
            forbiddenAreaList.clear();
            forbiddenAreaList = null;
        }

        if (wipeForbiddenAreaList != null && wipeForbiddenAreaList.size() > 0) {
            wipeForbiddenAreaList.clear();
            wipeForbiddenAreaList = null;
        }
        dx = dy = 0;
        old_x_down = old_y_down = 0;
        old_translate_x = old_translate_y = 0;
        scale = oldScale = oldDist = 1;
        isHaveCharge = false;
        isHidePath = false;

        YRLog.e("LaserMapView","显示隐藏轨迹 666  release()   isHidePath="+isHidePath);

        // Recycles the map bitmap; a bitmap that is already recycled stays in the field.
        if (jniBitmap != null) {
            if (!jniBitmap.isRecycled()) {
                jniBitmap.recycle();
                jniBitmap = null;
            }

        }

        robotBitmapX = robotBitmapY = 0;
        // After this, Bitmap.createBitmap receives a null matrix, which it treats as identity, so
        // maps set later are copied unscaled until setViewCoefficient is called again.
        if (matrix != null) {
            matrix.reset();
            matrix = null;
        }

    }

    /**
     * Shows or hides the clean areas, the forbidden areas and the location mark.
     *
     * @param isClosePartition
     * @param isCloseForbidden
     * @param isCloseLocation
     */
    public void hideChildView(boolean isClosePartition, boolean isCloseForbidden, boolean isCloseLocation) {
        // Sets the three flags together and redraws; the track flag is left as it is.
        this.isClosePartition = isClosePartition;
        this.isCloseForbidden = isCloseForbidden;
        this.isCloseLocation = isCloseLocation;
        YRLog.e("LaserMapView", "hideChildView地图刷新isClosePartition=" + isClosePartition + " isCloseForbidden=" + isCloseForbidden+ " isCloseLocation=" + isCloseLocation+ " isHidePath=" + isHidePath);
        invalidate();
    }

    /**
     * Changes only the clean-area flag.
     */
    public void hidePartition(boolean isClosePartition) {
        this.isClosePartition = isClosePartition;
        YRLog.e("LaserMapView", "hidePartition地图刷新isHidePartition=" + isClosePartition);
        invalidate();
    }

    /**
     * Like the three-flag form, plus the track flag.
     */
    public void hideChildView(boolean isClosePartition, boolean isCloseForbidden, boolean isCloseLocation, boolean isHidePath) {
        this.isClosePartition = isClosePartition;
        this.isCloseForbidden = isCloseForbidden;
        this.isCloseLocation = isCloseLocation;
        this.isHidePath = isHidePath;
        YRLog.e("LaserMapView","显示隐藏轨迹 000  hideChildView()    isHidePath="+this.isHidePath);
        invalidate();
    }

    /**
     * Takes effect on the next touch; while set, onTouchEvent returns false at once.
     */
    public void setCloseTouch(boolean isCloseTouch) {
        this.isCloseTouch = isCloseTouch;
    }

    /**
     * Shows all child views and enables touch.
     */
    public void showChildView() {
        isClosePartition=false;
        isCloseForbidden = false;
        isCloseLocation = false;
        isCloseTouch = false;
        isHidePath = false;
        YRLog.e("LaserMapView","显示隐藏轨迹 000  showChildView()    isHidePath="+isHidePath);

        invalidate();


    }

    /**
     * Whole map mode: forbidden areas and track shown, clean areas and location hidden.
     */
    public void showAllMapChildView() {
        isClosePartition=true;
        isCloseForbidden = false;
        isCloseLocation = true;
        isCloseTouch = false;
        isHidePath = false;
        YRLog.e("LaserMapView","显示隐藏轨迹 000  showAllMapChildView()()    isHidePath="+isHidePath);

        invalidate();


    }

    /**
     * Shows or hides the cleaning track.
     *
     * @param isHideTrack
     */
    public void hideTrackPath(boolean isHideTrack) {
        // Affects both the full track and the animated segment.
        this.isHidePath = isHideTrack;
        YRLog.e("LaserMapView", "hideTrackPath地图刷新isHideTrack=" + isHideTrack);
        YRLog.e("LaserMapView","显示隐藏轨迹 000  hideTrackPath()()    isHidePath="+this.isHidePath);
        invalidate();
    }

    /**
     * Shows or hides the mop-forbidden areas.
     *
     * @param hidewipeForbidden
     */
    public void hideWipeForbidden(boolean hidewipeForbidden) {
        // Redraws only when the flag changes.
        if (isCloseWipeForbidden != hidewipeForbidden) {
            isCloseWipeForbidden = hidewipeForbidden;
            YRLog.e("LaserMapView", "hideWipeForbidden地图刷新isHideWipeForbidden=" + hidewipeForbidden);
            invalidate();
        }
    }

    public void hideForbidden(boolean isHideForbidden) {
        if (isCloseForbidden != isHideForbidden) {
            isCloseForbidden = isHideForbidden;
            YRLog.e("LaserMapView", "hideForbidden地图刷新isHideForbidden=" + isHideForbidden);
        }

        // Unlike hideWipeForbidden, redraws even when the flag is unchanged.
        invalidate();
    }

    /**
     * @return whether the track is hidden
     */
    public boolean gethideTrackPath() {
        return isHidePath;
    }

    /**
     * @param forbiddenAreaList
     */
    public void setForbiddenArea(List<MapArea> forbiddenAreaList) {
       // Keeps the caller's list object, so later changes to it show on the next draw; a null list
       // draws nothing.
       this.forbiddenAreaList = forbiddenAreaList;
        if (!isCloseForbidden) {
            invalidate();
        }
    }

    /**
     * @param cleanAreaList
     */
    public void setCleanAreaList(List<MapArea> cleanAreaList) {
        // Same as setForbiddenArea, for clean areas.
        this.cleanAreaList = cleanAreaList;
        if (!isClosePartition) {
            invalidate();
        }


    }

    /**
     * Listener notified with the translation and scale on each draw.
     *
     * @param coordinateListener
     */

    public void setCoordinateListener(CoordinateListener coordinateListener) {
        // Called from onDraw with dx, dy and scale on every frame.
        this.coordinateListener = coordinateListener;
    }

    /**
     * Sets the whole cleaning track.
     *
     * @param path
     * @param startX
     * @param startY
     * @param pathNum
     */
    public void setTrackPath(Path path, float startX, float startY, int pathNum) {

        // A point count above 7000 sets isCloseStrokeJoin and above 12000 also isCloseAntiAlias,
        // e.g. 9000 sets only the first.
        if (pathNum>7000){
            isCloseStrokeJoin = true;
        }else {
            isCloseStrokeJoin = false;
        }
        if (pathNum>12000){
            isCloseAntiAlias = true;
        }else {
            isCloseAntiAlias = false;
        }

        Log.e(TAG, "setTrackPath: "+pathNum );
        if (pathTrackSum != null && mContext != null) {
            pathTrackSum.reset();
            // addPath copies the given path's contours into the track, so the caller may reuse its
            // path.
            pathTrackSum.addPath(path);
        }
        // The robot moves to the track start only when both coordinates are non-zero and there are
        // points; it is scaled into view units like setCharge.
        if (startX != 0 && startY != 0 && pathNum > 0) {
            robotBitmapX = startX * widthCoefficient;
            robotBitmapY = startY * heightCoefficient;

        }

        invalidate();

    }
    /**
     * Scales map units to view units; no redraw is requested, so the change shows on the next
     * draw.
     */
    public void setRobotPos(int x,int y){
        robotBitmapX = x * widthCoefficient;
        robotBitmapY = y * heightCoefficient;


    }

    /**
     * Sets the map bitmap.
     *
     * @param bitmap     map bitmap
     * @param left       left bound of the map
     * @param top        top bound of the map
     * @param right      right bound of the map
     * @param bottom     bottom bound of the map
     * @param offset_X   x of the point to center
     * @param offset_Y   y of the point to center
     * @param forceReset drop the user's pan/zoom even after a recent touch
     */
    public void setBitmapBackground(Bitmap bitmap, String left, String top, String right, String bottom, String offset_X, String offset_Y, boolean forceReset) {

        YRLog.e("设置地图  setBitmapBackground 1111", "setBitmapBackground");
        YRLog.e("地图显示全图 setBitmapBackground（）3333   left=", left + "  top=" + top + "  right=" + right + "  bottom=" + bottom + "  cx=" + offset_X + "  cy=" + offset_Y);
        YRLog.e("地图显示全图 setBitmapBackground（）3333   widthCoefficient=", widthCoefficient + "  heightCoefficient=" + heightCoefficient);
        YRLog.e("地图显示全图 setBitmapBackground（）3333   Width=", Width + "  Height=" + Height);

        try {
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    if (mContext != null) {
                        YRLog.e("设置地图  setBitmapBackground 2222", "setBitmapBackground");

                        // Copies through matrix so the map bitmap is already in view units.
                        jniBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                    }

                }

            }


            // Bounds arrive as integer strings in map units; a non-integer such as 12.5 makes
            // Integer.valueOf throw, the catch prints it and the remaining steps are skipped, with
            // the bitmap already replaced. Null or empty bounds keep their previous values.
            if (left != null && !left.equals("")) {
                leftMap = Integer.valueOf(left) * widthCoefficient;
                if (leftMap >= Width) {
                    leftMap = 0;
                }
            }
            if (top != null && !top.equals("")) {
                topMap = Integer.valueOf(top) * heightCoefficient;

                if (topMap >= Height) {
                    topMap = 0;
                }
            }

            if (right != null && !right.equals("")) {
                rightMap = Integer.valueOf(right) * widthCoefficient;

                // Right and bottom fall back to the full view size, e.g. Width 1000, coefficient
                // 1.25 and right 900 give 1125, which becomes 1000.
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

            // Unless forced, a touch within the last minute keeps the user's pan and zoom;
            // otherwise the translation is cleared so auto-centring takes over.
            if (!forceReset && System.currentTimeMillis() - touchTime <= 60 * 1000) {
                // touched within the last minute: keep the user's view
                isTouch = true;
            } else {
                isTouch = false;
                dx = dy = 0;
                old_translate_x = old_translate_y =0;
            }


            String cx = offset_X;
            String cy = offset_Y;


            if (cx != null && !cx.equals("")) {
                if (cy != null && !cy.equals("")) {
                    // The centre is updated only when it is not 0,0 and right is not "0";
                    // otherwise the previous centre stays.
                    if (!cy.equals("0") || !cx.equals("0")) {
                        if (right != null && !right.equals("0")) {
                            // Translation that moves the given point to the view centre, e.g.
                            // Width 1000, cx 300 and coefficient 1.25 give 500 - 375 = 125.
                            centerX = Width / 2f - Float.parseFloat(cx) * widthCoefficient;
                            centerY = Height / 2f - Float.parseFloat(cy) * heightCoefficient;
                        }
                    }
                }
            }
            // Zoom is recomputed only when the user's view is not kept.
            if (!isTouch) {
                if (rightMap > 0 && bottomMap > 0) {
                    setScaleToBig();
                }
            }
            YRLog.e("地图显示全图 setBitmapBackground（）3333   scale=", scale + "  topMap" + topMap);

            YRLog.e("设置地图  setBitmapBackground 333", "setBitmapBackground");

            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the map bitmap.
     *
     * @param bitmap    map bitmap
     * @param left      left bound of the map
     * @param top       top bound of the map
     * @param right     right bound of the map
     * @param bottom    bottom bound of the map
     * @param offset_X  x of the point to center
     * @param offset_Y  y of the point to center
     * @param isRefresh
     */
    public void setBitmapBackground(Bitmap bitmap, String left, String top, String right, String bottom, String offset_X, String offset_Y, String isRefresh) {

        try {
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    if (mContext != null) {
                        // Same bitmap and bound handling as the forceReset form.
                        jniBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                    }
                }
            }

            if (left != null && !left.equals("")) {
                leftMap = Integer.valueOf(left) * widthCoefficient;
                if (leftMap >= Width) {
                    leftMap = 0;
                }
            }
            if (top != null && !top.equals("")) {
                topMap = Integer.valueOf(top) * heightCoefficient;

                if (topMap >= Height) {
                    topMap = 0;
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

            // This form keeps the current translation and changes neither isTouch nor touchTime.
            old_translate_y = dy;
            old_translate_x = dx;


            String cx = offset_X;
            String cy = offset_Y;


            if (cx != null && !cx.equals("")) {
                if (cy != null && !cy.equals("")) {
                    if (!cy.equals("0") || !cx.equals("0")) {
                        if (right != null && !right.equals("0")) {
                            centerX = Width / 2f - Float.parseFloat(cx) * widthCoefficient;
                            centerY = Height / 2f - Float.parseFloat(cy) * heightCoefficient;
                        }
                    }
                }
            }
            // Unlike the forceReset form, zoom is recomputed even after a recent touch.
            if (rightMap > 0 && bottomMap > 0) {
                setScaleToBig();
            }
            YRLog.e("地图显示全图 setBitmapBackground（）2222   scale=", scale + "  topMap" + topMap);

            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets the map bitmap with bounds already in view coordinates.
     *
     * @param bitmap
     * @param left   left bound of the map
     * @param top    top bound of the map
     * @param right  right bound of the map
     * @param bottom bottom bound of the map
     * @param cx     x of the point to center
     * @param cy     y of the point to center
     */
    public void setBitmapBackground(Bitmap bitmap, float left, float top, float right, float bottom, float cx, float cy) {
        try {
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    if (mContext != null) {
                        jniBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                    }
                }

            }
            // These bounds and the centre are already in view units, so no coefficient is applied
            // and no parsing can fail.
            this.leftMap = left;
            this.topMap = top;
            this.rightMap = right;
            this.bottomMap = bottom;

            // Always replaces the centre; a point lying exactly on the view's middle gives 0,
            // which turns auto-centring off in onDraw.
            centerX = Width / 2f - cx;
            centerY = Height / 2f - cy;

            isTouch = false;
            setScaleToBig();
            YRLog.e("地图显示全图 setBitmapBackground（）1111   scale=", scale + "  topMap" + topMap);


            // Keeps this centring through the next touch until the finger lifts.
            isFirstMove = true;
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets only the map bitmap.
     *
     * @param bitmap
     */
    public void setBitmapBackground(Bitmap bitmap) {
        YRLog.e("地图显示全图 setBitmapBackground（）=", "setBitmapBackground");
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                if (mContext != null) {
                    // Leaves bounds, centre and zoom unchanged.
                    jniBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                    invalidate();
                }
            }
        }
    }

    /**
     * Animates the robot along the new part of the track.
     */
    public void setPathAnimation(PathMeasure pathMeasure, boolean isFast, int left, int top, int right, int bottom) {
        // A running animation is cancelled first, so it no longer writes the position.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        // When the previous animation was still running, cancel() has already sent
        // onAnimation(true) through both onAnimationCancel and onAnimationEnd.
        isStartMotion = false;
        if (pathMeasure != null && mContext != null) {
            pathLength = pathMeasure.getLength();
            // Only segments shorter than 100 units are animated; a longer or empty segment is
            // reported as finished at once and the robot is not moved by it.
            if (pathLength > 0 && pathLength < 100) {
                int duration;
                if (!isFast) {
                    duration = 2000;

                } else {
                    duration = 900;
                }
                isStartMotion = true;
                Log.e(TAG, "执行了动画: " + pathLength);
                // Animates the distance along the path from 0 to its length, e.g. 50 units over
                // 2000 ms is 25 units per second.
                valueAnimator = ValueAnimator.ofFloat(0, pathLength);
                valueAnimator.setDuration(duration);
                valueAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Flips which path this animation draws into and clears the other one, so
                        // the previous segment's path is dropped.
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

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // isStartMotion is cleared only when a listener is set; without one,
                        // onDraw keeps drawing the robot at the segment's final point.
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
                        // current distance along the path
                        float animatorValue = (float) animation.getAnimatedValue();
                        // position at that distance
                        pathMeasure.getPosTan(animatorValue, mCurrentPosition, null);

                        // From API 16 only the given rectangle, in view pixels, is redrawn on the
                        // next frame; older versions redraw the whole view.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            LaserMapView.this.postInvalidateOnAnimation(left, top, right, bottom);
                        } else {
                            YRLog.e("地图刷新轨迹执行动画刷新", "地图刷新轨迹执行动画刷新");
                            LaserMapView.this.invalidate();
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
        } else {
            if (animationListener != null) {
                animationListener.onAnimation(true);
                isStartMotion = false;
            }
        }

    }

    /**
     * Needs the bounds set first; e.g. Width 1000 and a span of 300 give 2.0, and a span of 100
     * gives 6, clamped to 5.
     */
    public void setScaleToBig() {

        // zoom so the map fills 60% of the view, within 1..5

        float spanW = rightMap - leftMap;
        float spanH = bottomMap - topMap;
        // Skips when both spans are 0 or less; the chosen branch always divides by the larger
        // span, which is then positive, so it never divides by 0.
        if (spanW > 0 || spanH > 0) {

            if (spanW >= spanH) {

                scale = Width * 0.6f / (spanW);


            } else {
                scale = Height * 0.6f / (spanH);
            }
            if (scale > 5) {
                scale = 5;
            }
            if (scale < 1) {
                scale = 1;
            }
            // The pinch base is reset to the new zoom; oldDist is replaced again on the next
            // second-pointer down.
            oldScale = scale;
            oldDist = scale;
        }
    }


    /**
     * @param animationListener
     */
    public void setEndAnimationListener(EndAnimationListener animationListener) {
        // Receives false at each animation start and true when an animation ends, is cancelled,
        // repeats or is skipped.
        this.animationListener = animationListener;
    }

    /**
     * Does not redraw; the moving robot stops being drawn because pathLength is 0.
     */
    public void cleanPath() {
        pathTrackNew.reset();
        pathTrack.reset();
        pathTrackSum.reset();
        pathLength = 0;
        isHidePath = false;
        isStartMotion = false;
    }


    /**
     * Clears the map and resets the view.
     */
    public void cleanMap() {
        YRLog.e("地图显示 清除地图 cleanMap()=", "cleanMap()");
        try {
            // Replaces the map with a blank transparent bitmap of the view size; with Width or
            // Height still 0 createBitmap throws, the catch prints it and nothing is cleared.
            jniBitmap = Bitmap.createBitmap(Width, Height, Bitmap.Config.ARGB_8888);
            // These lists may be the caller's own objects from setChildViewData, so clearing them
            // also empties them for the caller.
            if (forbiddenAreaList != null) {
                forbiddenAreaList.clear();
            }
            if (wipeForbiddenAreaList != null) {
                wipeForbiddenAreaList.clear();
            }
            if (cleanAreaList != null) {
                cleanAreaList.clear();
            }
            regionNames.clear();
            virtualWallBeans.clear();
            pathTrackSum.reset();
            mPointArea = null;
            isHaveCharge = false;
            isStartMotion = false;
            robotBitmapX = robotBitmapY = 0;
            // A zero centre turns auto-centring off until a new map sets it.
            centerX = centerY = 0;

            dx = dy = 0;
            old_x_down = old_y_down = 0;
            old_translate_x = old_translate_y = 0;
            scale = oldScale = 1f;
            mRotation = 0;
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();


        }

    }

    /**
     * Clears the map without resetting position and zoom.
     */
    public void cleanMapOnly() {
        YRLog.e("地图显示 清除地图 cleanMapOnly()=", "cleanMapOnly()");
        try {
            // Position, zoom, rotation, robot position, room labels, walls and the location area
            // are kept.
            jniBitmap = Bitmap.createBitmap(Width, Height, Bitmap.Config.ARGB_8888);
            forbiddenAreaList.clear();
            wipeForbiddenAreaList.clear();
            cleanAreaList.clear();
            pathTrackSum.reset();

            isHaveCharge = false;
            isStartMotion = false;
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();


        }

    }


    /**
     * Sets the room names.
     */
    public void setCentralPoint(List<RegionNameBean> regionNames) {
        // Keeps the caller's list; a null list draws no labels.
        this.regionNames = regionNames;
        invalidate();
    }


    /**
     * Replaces all overlay data with the caller's objects and sets track visibility from the
     * cleaning state.
     */
    public void setChildViewData(List<RegionNameBean> regionNames, List<MapArea> forbiddenAreaList, List<MapArea> wipeForbiddenAreaList, List<MapArea> cleanAreaList, List<VirtualWallBean> virtualWallBeans, PointArea mPointArea, int cleanLogStatus, boolean pathFinished, boolean isCleaning, String type) {


        this.regionNames = regionNames;
        this.forbiddenAreaList = forbiddenAreaList;
        this.wipeForbiddenAreaList = wipeForbiddenAreaList;
        this.cleanAreaList = cleanAreaList;
        this.virtualWallBeans = virtualWallBeans;
        this.mPointArea = mPointArea;
        // The track is shown when finished or at status 0; at status 1 to 3 it is hidden while
        // cleaning or when type is not "work", e.g. status 2, not cleaning, type "work" shows it;
        // other statuses leave it unchanged.
        if (pathFinished || cleanLogStatus == 0) {
            YRLog.e("地图刷新1111", "地图刷新1111");
            isHidePath = false;
        } else {
            if (cleanLogStatus == 1 || cleanLogStatus == 2 || cleanLogStatus == 3) {
                YRLog.e("地图刷新2222", "地图刷新2222");

                if (isCleaning||!type.equals("work")) {
                    isHidePath = true;
                } else {
                    isHidePath = false;
                }

            }
        }

        invalidate();


    }

    /**
     * Sets all child view data.
     *
     * @param regionNames
     * @param forbiddenAreaList
     * @param wipeForbiddenAreaList
     * @param cleanAreaList
     * @param virtualWallBeans
     * @param mPointArea
     * @param isHidden whether the location mark is hidden
     */
    public void setChildViewData(List<RegionNameBean> regionNames, List<MapArea> forbiddenAreaList, List<MapArea> wipeForbiddenAreaList, List<MapArea> cleanAreaList, List<VirtualWallBean> virtualWallBeans, PointArea mPointArea, boolean isHidden) {


        this.regionNames = regionNames;
        this.forbiddenAreaList = forbiddenAreaList;
        this.wipeForbiddenAreaList = wipeForbiddenAreaList;
        this.cleanAreaList = cleanAreaList;
        this.virtualWallBeans = virtualWallBeans;
        this.mPointArea = mPointArea;
        // Sets the location flag; track visibility is left as it is.
        this.isCloseLocation = isHidden;

        invalidate();


    }

    /**
     * @param mPointArea
     */
    public void setmPointAreaData(PointArea mPointArea) {
        // Neither this nor the next setter redraws; changes show on the next draw.
        this.mPointArea = mPointArea;

    }

    public void setmCleanAreaData(List<MapArea> cleanAreaList) {
        this.cleanAreaList = cleanAreaList;

    }


    /**
     * Listener notified once the view size is known.
     *
     * @param onMeasureListener
     */
    public void setViewOnMeasureListener(ViewOnMeasureListener onMeasureListener) {
        // Called from onSizeChanged with the squared size the first time a size is stored.
        this.onMeasureListener = onMeasureListener;
    }

    /**
     * Notified on finger up after a tap or a drag shorter than 10 canvas units on both axes.
     */
    public void setMoveChangedListener(MoveChangedListener moveChangedListener) {
        this.moveChangedListener = moveChangedListener;
    }


    /**
     * Notified on every finger lift.
     */
    public void setTouchEventSelectListener(TouchEventSelectListener touchEventSelectListener) {
        this.touchEventSelectListener = touchEventSelectListener;
    }


    public float getScale() {
        return scale;
    }

    public float getDx() {
        return dx;
    }

    public float getDy() {
        return dy;
    }


    /**
     * Last robot position drawn, in canvas units before zoom and pan, truncated to int.
     */
    public int getRobotEndX() {
        return (int) endX;
    }

    public int getRobotEndY() {
        return (int) endY;
    }

    /**
     * Sets the map rotation in degrees.
     */
    public void setViewRotation(int mRotation) {

        // Clearing isTouch drops the user's view so the next draw re-centres, and the zoom is
        // recomputed from the stored bounds.
        this.mRotation = mRotation;
          isTouch = false;
        setScaleToBig();
        YRLog.e("地图显示全图 setViewRotation（）  scale=", scale + "  topMap" + topMap);
        invalidate();
    }


    /**
     * The bitmap is drawn unscaled under the map bitmap.
     */
    public void start(Bitmap backgroundFiltration) {
        mCacheBitmap = backgroundFiltration;

        invalidate();
    }

    /**
     * Redraws only on change.
     */
    public void setIsWorking(boolean isWorking) {
        if (this.isWorking != isWorking) {
            this.isWorking = isWorking;
            invalidate();
        }

    }

    /**
     * The label layout changes on the next draw; no redraw is requested.
     */
    public void setRoomIsCanClick(boolean isCanClick) {
            this.isCanClick =isCanClick;

    }

    /**
     * Unlike cleanPath, keeps pathLength and isStartMotion and redraws.
     */
    public void reseatTrack() {
        pathTrack.reset();
        pathTrackNew.reset();
        pathTrackSum.reset();
        invalidate();
    }

    public void setCloseLocation(boolean isCloseLocation){
        this.isCloseLocation=isCloseLocation;
    }
    public void cleanPointArea(){
        mPointArea = null;
    }
    /**
     * "1" turns on empty-map mode and clears the translation; any other value turns it off, and a
     * null argument throws.
     */
    public void setEmptyMapCenter(String isEmptyMap){
        if (isEmptyMap.equals("1")){

            this.isEmptyMap = true;
            dx = 0;
            dy = 0;
        }else {
            this.isEmptyMap=false;
        }


            invalidate();



    }

    /**
     * The charging station is drawn only while this and a charge position are both set.
     */
    public void setGetMap(boolean isGetMap) {
        this.isGetMap = isGetMap;
    }

    public void setNoRobotPos(boolean isNoRobotPos) {
        this.isNoRobotPos = isNoRobotPos;
    }
}
