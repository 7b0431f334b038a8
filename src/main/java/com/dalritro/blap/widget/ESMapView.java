/*
 * Draws a grid map that the caller supplies as prebuilt paths. setPathObstacle copies the paths
 * and stores the robot pose and map bounds, setCharge and setPointArea add overlays, and each of
 * these setters invalidates. onDraw fits the bounds to the view inside one save and restore, then
 * paints the layers in a fixed order so later ones cover earlier ones. Stroke widths and marker
 * sizes are divided by the scale, so they keep their on-screen size at any zoom.
 */
package com.dalritro.blap.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dalritro.blap.R;
import com.dalritro.blap.listener.ViewOnMeasureListener;
import com.dalritro.blap.module.deviceinfor.bean.AreaFloat;
import com.dalritro.blap.module.laser.bean.PointArea;

/**
 * 栅格地图控件. The caller builds the paths in view pixels (cell size = view size / 100) and
 * hands them over with the map bounds in cells; the view fits those bounds to its size and draws
 * free cells, obstacles, the trimmed obstacle edges, the track, the point area, the charger and
 * the robot with its heading.
 */
public class ESMapView extends View {
    //地图横纵各100格
    private static final float MAP_COEFFICIENT = 100f;

    private Paint paintEmpty;
    private Paint paintObstacle;
    private Paint paintObstacleLine;
    private Paint paintLine;
    private Paint paintArea;
    private Paint paintAreaSide;
    private Paint paintCharge;
    private Paint paintRound;
    private Paint paintRoundWhite;

    private Path pathEmpty = new Path();        //空白.
    private Path pathObstacle = new Path();        //障碍物.
    private Path pathDeletePoint = new Path();        //缺失点.
    private Path pathLine = new Path();            //轨迹.
    private Path pathObstacleLine = new Path();        //边界线.
    /**
     * Heading in degrees, applied as a canvas rotation around the robot.
     */
    private int mDegree;
    private int robotX, robotY;
    /**
     * Map bounds in cells. When neither max exceeds its min, as with all zeros, onDraw draws
     * without fitting.
     */
    private float maxX, minX, maxY, minY;
    private boolean isShowTrack;
    private boolean isHaveCharge;
    private float chargeX, chargeY;
    private PointArea mPointArea;
    //隐藏机器人
    private boolean isGoneRobotImg;
    private ViewOnMeasureListener onMeasureListener;

    public ESMapView(Context context) {
        super(context);
        init();
    }

    public ESMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.mapview);
        // hideRobot defaults to false, so the robot is drawn unless the layout sets it. The
        // one-argument constructor always shows it.
        isGoneRobotImg = ta.getBoolean(R.styleable.mapview_hideRobot, false);
        ta.recycle();
    }

    private void init() {
        paintEmpty = newPaint(R.color.es_map_empty, Paint.Style.FILL);
        paintObstacle = newPaint(R.color.map_laser_obstacle, Paint.Style.FILL);
        paintObstacleLine = newPaint(R.color.map_laser_obstacle, Paint.Style.STROKE);
        paintLine = newPaint(R.color.map_laser_track, Paint.Style.STROKE);
        paintLine.setStrokeJoin(Paint.Join.ROUND);
        paintLine.setStrokeCap(Paint.Cap.ROUND);
        paintArea = newPaint(R.color.location_rect, Paint.Style.FILL);
        paintAreaSide = newPaint(R.color.location_line, Paint.Style.STROKE);
        paintCharge = newPaint(R.color.map_charge, Paint.Style.FILL);
        paintRound = newPaint(R.color.map_robot, Paint.Style.FILL);
        paintRoundWhite = newPaint(R.color.white, Paint.Style.FILL);
    }

    private Paint newPaint(int colorId, Paint.Style style) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(style);
        paint.setColor(getResources().getColor(colorId));
        return paint;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 在测量时回调, 监听里改的 LayoutParams 在父布局的下一次测量就生效
        if (onMeasureListener != null) {
            onMeasureListener.onListener(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    public void setViewOnMeasureListener(ViewOnMeasureListener onMeasureListener) {
        this.onMeasureListener = onMeasureListener;
    }

    /**
     * "1" 普通栅格地图, "2" vslam 地图: 两种画法相同.
     */
    public void setMapType(String mapType) {
    }

    /**
     * 充电座位置, 单位: 格.
     */
    public void setCharge(boolean isHaveCharge, float x, float y) {
        this.isHaveCharge = isHaveCharge;
        chargeX = x;
        chargeY = y;
        invalidate();
    }

    /**
     * 定点区域, areafloats 为像素.
     */
    public void setPointArea(PointArea pointArea) {
        mPointArea = pointArea;
        invalidate();
    }

    /**
     * 地图数据. Paths are in view pixels, robot position and bounds in cells, degree 0 up, 90 right,
     * 180 down, 270 left.
     */
    public void setPathObstacle(Path pathEmpty, Path pathObstacle, Path pathDeletePoint, Path pathLine, int mDegree, int robotX, int robotY,
                                float maxX, float minX, float maxY, float minY, boolean isShowTrack, Path pathObstacleLine) {
        // Copies, since the caller resets and refills its paths on the next map.
        this.pathEmpty = new Path(pathEmpty);
        this.pathObstacle = new Path(pathObstacle);
        this.pathDeletePoint = new Path(pathDeletePoint);
        this.pathLine = new Path(pathLine);
        this.pathObstacleLine = new Path(pathObstacleLine);
        this.mDegree = mDegree;
        this.robotX = robotX;
        this.robotY = robotY;
        this.maxX = maxX;
        this.minX = minX;
        this.maxY = maxY;
        this.minY = minY;
        this.isShowTrack = isShowTrack;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One cell is a hundredth of the view size on each axis. For example, a 500 px wide view
        // has 5 px cells, and cell coordinates are multiplied by cellW and cellH to get the pixels
        // the paths use.
        float cellW = getWidth() / MAP_COEFFICIENT;
        float cellH = getHeight() / MAP_COEFFICIENT;
        float scale = 1;
        canvas.save();
        // 按地图边界缩放居中
        if ((maxX > minX || maxY > minY) && cellW > 0 && cellH > 0) {
            // The bounds are widened by half a cell on each side, so the outer cells are drawn in
            // full. For example, minX 10 and maxX 30 with 5 px cells span 47.5 to 152.5 px.
            float left = (minX - 0.5f) * cellW;
            float top = (minY - 0.5f) * cellH;
            float right = (maxX + 0.5f) * cellW;
            float bottom = (maxY + 0.5f) * cellH;
            // Taking the smaller of the two axis ratios keeps the whole map visible, and 0.9
            // leaves a 10% margin. A flat axis still spans one cell after widening, so neither
            // ratio divides by zero. For example, a 105 px extent in a 500 px view gives 0.9 × 500
            // / 105 ≈ 4.29.
            scale = 0.9f * Math.min(getWidth() / (right - left), getHeight() / (bottom - top));
            // The transforms apply to map points in reverse order: the map centre is moved to the
            // origin, scaled, and then moved to the view centre.
            canvas.translate(getWidth() / 2f, getHeight() / 2f);
            canvas.scale(scale, scale);
            canvas.translate(-(left + right) / 2f, -(top + bottom) / 2f);
        }
        float density = getResources().getDisplayMetrics().density;

        canvas.drawPath(pathEmpty, paintEmpty);
        canvas.drawPath(pathObstacle, paintObstacle);
        // 去掉的边缘画成空白色
        canvas.drawPath(pathDeletePoint, paintEmpty);
        // Dividing by scale cancels the canvas zoom, so the edge line stays one dp wide on screen.
        // At scale 4 it is drawn 0.25 dp wide in map pixels.
        paintObstacleLine.setStrokeWidth(density / scale);
        canvas.drawPath(pathObstacleLine, paintObstacleLine);
        if (isShowTrack) {
            paintLine.setStrokeWidth(1.5f * density / scale);
            canvas.drawPath(pathLine, paintLine);
        }
        // The area rectangle is in the same view-pixel space as the paths, so it scales with the
        // map. It is filled first and then outlined.
        if (mPointArea != null && mPointArea.getAreafloats() != null) {
            AreaFloat area = mPointArea.getAreafloats();
            paintAreaSide.setStrokeWidth(density / scale);
            canvas.drawRect(area.getLeftX(), area.getTopY(), area.getRightX(), area.getBottomY(), paintArea);
            canvas.drawRect(area.getLeftX(), area.getTopY(), area.getRightX(), area.getBottomY(), paintAreaSide);
        }
        if (isHaveCharge) {
            // The charger position is in cells and is converted with the cell size. Its radius
            // stays 6 dp on screen at any zoom.
            canvas.drawCircle(chargeX * cellW, chargeY * cellH, 6 * density / scale, paintCharge);
        }
        // (0,0) 表示没有机器人位置
        if (!isGoneRobotImg && (robotX != 0 || robotY != 0)) {
            float x = robotX * cellW;
            float y = robotY * cellH;
            float radius = 7 * density / scale;
            // The robot marker is a white disc, 7 dp in radius, with a smaller filled disc inside.
            canvas.drawCircle(x, y, radius, paintRoundWhite);
            canvas.drawCircle(x, y, radius * 0.8f, paintRound);
            // 朝向
            canvas.rotate(mDegree, x, y);
            // With the canvas rotated about the robot, this dot above the centre points up at 0
            // degrees and right at 90, because positive rotation turns clockwise.
            canvas.drawCircle(x, y - radius * 0.5f, radius * 0.25f, paintRoundWhite);
        }
        canvas.restore();
    }

    /**
     * Resets the stored paths in place and drops the listener and point area without invalidating.
     * The robot and charger values are kept.
     */
    public void release() {
        onMeasureListener = null;
        mPointArea = null;
        pathEmpty.reset();
        pathObstacle.reset();
        pathDeletePoint.reset();
        pathLine.reset();
        pathObstacleLine.reset();
    }
}
