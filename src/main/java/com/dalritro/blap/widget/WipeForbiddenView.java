/*
 * Draws one rectangular zone over a map and lets the user drag it, resize it from one corner
 * handle, or delete it from another. One of the two setMapSize overloads must run first: each sets
 * the view size, the map-to-pixel factors (newWidth, newHeight) and the base rectangle
 * (zoomLeftAdd and the other three), and onDraw draws nothing while newWidth is still zero.
 * onTouchEvent adds a drag translation (dxNew, dyNew) and a resize delta (dxNewZoom, dyNewZoom) to
 * that base, choosing which edges move from roundNum (0, 90, 180 or 270). It then rebuilds the
 * drawn rectangle and the metre-size label. Delete and select gestures are posted on RxBus, with
 * tsLong as this zone's id, and getMapcoordinate and getEndRegion read the current rectangle back
 * out.
 */
package com.dalritro.blap.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalritro.blap.R;
import com.dalritro.blap.module.deviceinfor.bean.AreaFloat;
import com.dalritro.blap.utils.BoLoUtils;
import com.dalritro.blap.utils.RxBus;
import com.dalritro.blap.utils.YRLog;

import java.util.List;

/**
 * A fresh instance draws nothing until a setMapSize call gives it non-zero newWidth and a
 * rectangle whose left edge is above zero.
 */
public class WipeForbiddenView extends View {


    /**
     * Creation time in milliseconds, set in init. It is posted as this zone's id with the select
     * event and returned by getCurrentTimeMillis and getTsLong.
     */
    public Long tsLong;
    private Paint paintText = null;//文字画笔
    private Path textPath;//绘制文字取出的路径
    private RectF textRectF;

    private Paint paintViewDotted = null;//可放大缩小flags 拖地禁区虚线笔刷
    private Paint paintViewBg = null;//可放大缩小flags选中颜色
    private Paint paintQLine = null;//栅格线
    private Paint paintViewSide = null;//禁区框
    private boolean isViewDestroy, isDownMid, isZoom;//是否删除禁区，是否按在禁区，是否点击缩放动作
    private boolean isViewInSide;//已有区域是否落在初始禁区范围内
    private boolean isSelect = true;//是否选中区域
    private boolean isTouch;//是否触摸过禁区

    private Paint paintDeletBg = null;//可放大缩小flags删除的背景色
    private Paint paintDelet = null;//可放大缩小flags删除的笔刷
    private Paint paintMoveBg = null;//可放大缩小flags 放大缩小的背景色
    private Paint paintMove = null;//可放大缩小flags 放大缩小的箭头
    private Paint paintRect = null;//缩放的小方块


    /**
     * Touch hit boxes rebuilt on each ACTION_DOWN: rectFDel and rectFZoom are squares of half-size
     * offset around the delete and resize corners, and rectFMid is the box itself.
     */
    private RectF rectFZoom, rectFDel, rectFMid;
    private float dxNewZoom = 0.0f;//放大扩张bitmap的x
    private float dyNewZoom = 0.0f;//放大扩张bitmap的y
    private float old_translate_x_zoom = 0.0f;//放大扩张bitmap过后的x
    private float old_translate_y_zoom = 0.0f;//放大扩张bitmap过后的y


    /**
     * Current rectangle in view pixels, used for drawing, hit-testing and coordinate export.
     * onTouchEvent recomputes it on each move as base plus translation plus resize delta.
     */
    private float zoomleft = 0;
    private float zoomtop = 0;
    private float zoomright = 0;
    private float zoombottom = 0;

    /**
     * Bounds of the last non-empty existing region, used by the list overload of setMapSize to
     * place the new box next to it.
     */
    private float oldleft = 0;
    private float oldtop = 0;
    private float oldright = 0;
    private float oldbottom = 0;


    /**
     * Base rectangle in view pixels, set only by setMapSize and zeroed by release. Both drag and
     * resize offsets are measured from it, so it does not move during a gesture.
     */
    private float zoomRightAdd = 0;
    private float zoomBottomAdd = 0;
    private float zoomLeftAdd = 0;
    private float zoomTopAdd = 0;

    /**
     * Default box in map units, used by the list overload of setMapSize, which multiplies it by
     * newWidth and newHeight; the AreaFloat overload overwrites it with the area's values.
     */
    private float initLeft = 450;
    private float initTop = 450;
    private float initRight = 550;
    private float initBottom = 550;

    /**
     * Metres per map unit. The size label divides pixel lengths by newWidth or newHeight and then
     * multiplies by this value.
     */
    private float mapDis = 0.03f;//地图精度

    /**
     * newWidth and newHeight are view pixels per map unit, given by setMapSize. scale divides
     * stroke widths, handle sizes and offset so they shrink as scale grows. offset is the
     * half-size of the handle hit boxes (42 at scale 1).
     */
    private float newWidth, newHeight, scale = 1.0f, offset = 42.0f;
    /**
     * viewWidth and viewHeight become the measured size in onMeasure. roundNum selects the corner
     * layout and is compared only against 90, 180 and 270, with every other value taking the
     * default layout.
     */
    private int viewHeight = 0, viewWidth = 0, roundNum = 0;
    private float dxNew = 0.0f;//移动bitmap的x
    private float dyNew = 0.0f;//移动bitmap的y
    private float old_x_downNew = 0.0f;//移动bitmap的按下点x
    private float old_y_downNew = 0.0f;//移动bitmap的按下点y
    private float old_translate_xNew = 0.0f;//移动后平移的x
    private float old_translate_yNew = 0.0f;//移动后平移的y
    /**
     * 12 dp converted to pixels with the system display density; setScale later divides it by
     * scale.
     */
    private int textSize = (int) (12 * Resources.getSystem().getDisplayMetrics().density);
    private String strText = "";
    /**
     * One Region object reused by getEndRegion, so every caller receives the same instance.
     */
    private Region regionEnd;//保存禁区当前的坐标


    public WipeForbiddenView(Context context) {
        super(context);
        init(context);
    }

    public WipeForbiddenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }


    public WipeForbiddenView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Creates all paints and reusable geometry objects once per view, so onDraw and onTouchEvent
     * allocate nothing per frame. The two dashed paints use 6-on, 8-off dashes. The background
     * fill is set to alpha 26 of 255, and the grid lines to alpha 128.
     */
    public void init(Context context) {
        tsLong = System.currentTimeMillis();
        paintViewDotted = new Paint();
        paintViewDotted.setColor(getResources().getColor(R.color.map_wipe_forbidden));
        paintViewDotted.setAntiAlias(true);
        paintViewDotted.setStyle(Paint.Style.STROKE);
        paintViewDotted.setPathEffect(new DashPathEffect(new float[]{6, 8}, 0));
        paintViewDotted.setStrokeWidth(6);
        paintViewBg = new Paint();
        paintViewBg.setAntiAlias(true);
        paintViewBg.setStyle(Paint.Style.FILL_AND_STROKE);
        paintViewBg.setColor(getResources().getColor(R.color.map_wipe_forbidden_bg));
        paintViewBg.setAlpha(26);
        paintQLine = new Paint();
        paintQLine.setColor(getResources().getColor(R.color.map_wipe_forbidden_fill));
        paintQLine.setAntiAlias(true);
        paintQLine.setStyle(Paint.Style.STROKE);
        paintQLine.setPathEffect(new DashPathEffect(new float[]{6, 8}, 0));
        paintQLine.setStrokeWidth(1.5f);
        paintQLine.setAlpha(128);
        paintViewSide = new Paint();
        paintViewSide.setStrokeWidth(6);
        paintViewSide.setAntiAlias(true);
        paintViewSide.setStyle(Paint.Style.STROKE);
        paintViewSide.setColor(getResources().getColor(R.color.map_wipe_forbidden_side));
        paintDeletBg = new Paint();
        paintDeletBg.setAntiAlias(true);
        paintDeletBg.setColor(getResources().getColor(R.color.region_delet_bg));
        paintDelet = new Paint();
        paintDelet.setAntiAlias(true);
        paintDelet.setStrokeWidth(2);
        paintDelet.setColor(getResources().getColor(R.color.region_delet));
        paintMoveBg = new Paint();
        paintMoveBg.setAntiAlias(true);
        paintMoveBg.setColor(getResources().getColor(R.color.region_move_bg));
        paintMove = new Paint();
        paintMove.setAntiAlias(true);
        paintMove.setStrokeWidth(2);
        paintMove.setColor(getResources().getColor(R.color.region_move));
        paintRect = new Paint();
        paintRect.setAntiAlias(true);
        paintRect.setColor(getResources().getColor(R.color.map_wipe_forbidden));
        paintText = new Paint();
        paintText.setAntiAlias(true);
        paintText.setTextSize(textSize);
        paintText.setColor(getResources().getColor(R.color.map_wipe_forbidden));
        rectFZoom = new RectF();
        rectFDel = new RectF();
        rectFMid = new RectF();
        regionEnd = new Region();
        textPath = new Path();
        textRectF = new RectF();

    }

    /**
     * mode is DRAG from an accepted ACTION_DOWN until UP, POINTER_UP or CANCEL. setSelect uses it
     * to ignore selection changes in the middle of a gesture.
     */
    private final int DRAG = 1;
    private final int NONE = 0;
    private int mode = NONE;

    /**
     * The measured size comes from setMapSize rather than from the parent's measure specs, so the
     * view measures 0 by 0 before that call.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // newWidth is zero until setMapSize runs, and the label math divides by it, so nothing is
        // drawn before then.
        if (newWidth <= 0) {
            return;
        }
        // A destroyed view, or a box whose left edge is at or left of x = 0, is skipped. release
        // sets zoomleft to 0, so it also hides the box through this check.
        if (isViewDestroy || canvas == null || zoomleft <= 0) {
            return;
        }
        YRLog.e("拖地禁区设置选中  绘制拖地禁区  isSelect=", isSelect + "");
        canvas.save();
        // When isSelect is true the box gets a fill, grid and solid border but no handles.
        // onTouchEvent also ignores the delete and resize handles in this state, so the box can
        // only be dragged.
        if (isSelect) {

            canvas.drawRect(zoomleft, zoomtop, zoomright, zoombottom, paintViewBg);
            float boxHeight = zoombottom - zoomtop;
            float boxWidth = zoomright - zoomleft;
            for (int i = 0; i < boxWidth / 5; ++i) {
                if ((i & 1) == 1) {
                    canvas.drawLine(zoomleft + 5 * i, zoomtop, zoomleft + 5 * i, zoombottom, paintQLine);
                } else {
                    canvas.drawLine(zoomleft + 5 * i, zoomtop + 8, zoomleft + 5 * i, zoombottom, paintQLine);
                }
            }
            canvas.drawRect(zoomleft, zoomtop, zoomright, zoombottom, paintViewSide);

        } else {
            // The editable look: a dashed border, the fill, the grid, two small corner squares, a
            // delete circle with an X, and a resize circle with arrow strokes.
            canvas.drawRect(zoomleft, zoomtop, zoomright, zoombottom, paintViewDotted);
            canvas.drawRect(zoomleft, zoomtop, zoomright, zoombottom, paintViewBg);
            // Handle sizes are divided by scale. At scale 2, for example, the delete circle radius
            // is 10.5, the X half-length 4 and the corner square half-size 5.
            final float deletRadius = 21 / scale;
            final float cutRadius = 8 / scale;
            final float rectWH = 10 / scale;
            float boxHeight = zoombottom - zoomtop;
            float boxWidth = zoomright - zoomleft;
            for (int i = 0; i < boxWidth / 5; ++i) {
                if ((i & 1) == 1) {
                    canvas.drawLine(zoomleft + 5 * i, zoomtop, zoomleft + 5 * i, zoombottom, paintQLine);
                } else {
                    canvas.drawLine(zoomleft + 5 * i, zoomtop + 8, zoomleft + 5 * i, zoombottom, paintQLine);
                }

            }
            // Corner layout rotates with roundNum and must match the hit boxes built in
            // ACTION_DOWN. At 90 the delete handle is at bottom-left and resize at top-right; at
            // 180 delete is at bottom-right and resize at top-left; at 270 delete is at top-right
            // and resize at bottom-left.
            if (roundNum == 90) {
                canvas.drawRect(zoomright - rectWH, zoombottom - rectWH, zoomright + rectWH, zoombottom + rectWH, paintRect);
                canvas.drawRect(zoomleft - rectWH, zoomtop - rectWH, zoomleft + rectWH, zoomtop + rectWH, paintRect);
                canvas.drawCircle(zoomleft, zoombottom, deletRadius, paintDeletBg);
                canvas.drawLine(zoomleft - cutRadius, zoombottom - cutRadius, zoomleft + cutRadius, zoombottom + cutRadius, paintDelet);
                canvas.drawLine(zoomleft + cutRadius, zoombottom - cutRadius, zoomleft - cutRadius, zoombottom + cutRadius, paintDelet);
                canvas.drawCircle(zoomright, zoomtop, deletRadius, paintMoveBg);
                canvas.drawLine(zoomright - cutRadius, zoomtop - cutRadius, zoomright + cutRadius, zoomtop + cutRadius, paintMove);
                canvas.drawLine(zoomright - cutRadius, zoomtop - cutRadius, zoomright - cutRadius, zoomtop, paintMove);
                canvas.drawLine(zoomright - cutRadius, zoomtop - cutRadius, zoomright, zoomtop - cutRadius, paintMove);
                canvas.drawLine(zoomright, zoomtop + cutRadius, zoomright + cutRadius, zoomtop + cutRadius, paintMove);
                canvas.drawLine(zoomright + cutRadius, zoomtop + cutRadius, zoomright + cutRadius, zoomtop, paintMove);
            } else if (roundNum == 180) {
                canvas.drawRect(zoomright - rectWH, zoomtop - rectWH, zoomright + rectWH, zoomtop + rectWH, paintRect);
                canvas.drawRect(zoomleft - rectWH, zoombottom - rectWH, zoomleft + rectWH, zoombottom + rectWH, paintRect);
                canvas.drawCircle(zoomright, zoombottom, deletRadius, paintDeletBg);
                canvas.drawLine(zoomright - cutRadius, zoombottom - cutRadius, zoomright + cutRadius, zoombottom + cutRadius, paintDelet);
                canvas.drawLine(zoomright + cutRadius, zoombottom - cutRadius, zoomright - cutRadius, zoombottom + cutRadius, paintDelet);
                canvas.drawCircle(zoomleft, zoomtop, deletRadius, paintMoveBg);
                canvas.drawLine(zoomleft - cutRadius, zoomtop - cutRadius, zoomleft + cutRadius, zoomtop + cutRadius, paintMove);
                canvas.drawLine(zoomleft - cutRadius, zoomtop - cutRadius, zoomleft - cutRadius, zoomtop, paintMove);
                canvas.drawLine(zoomleft - cutRadius, zoomtop - cutRadius, zoomleft, zoomtop - cutRadius, paintMove);
                canvas.drawLine(zoomleft, zoomtop + cutRadius, zoomleft + cutRadius, zoomtop + cutRadius, paintMove);
                canvas.drawLine(zoomleft + cutRadius, zoomtop + cutRadius, zoomleft + cutRadius, zoomtop, paintMove);
            } else if (roundNum == 270) {
                canvas.drawRect(zoomright - rectWH, zoombottom - rectWH, zoomright + rectWH, zoombottom + rectWH, paintRect);
                canvas.drawRect(zoomleft - rectWH, zoomtop - rectWH, zoomleft + rectWH, zoomtop + rectWH, paintRect);
                canvas.drawCircle(zoomright, zoomtop, deletRadius, paintDeletBg);
                canvas.drawLine(zoomright - cutRadius, zoomtop - cutRadius, zoomright + cutRadius, zoomtop + cutRadius, paintDelet);
                canvas.drawLine(zoomright + cutRadius, zoomtop - cutRadius, zoomright - cutRadius, zoomtop + cutRadius, paintDelet);
                canvas.drawCircle(zoomleft, zoombottom, deletRadius, paintMoveBg);
                canvas.drawLine(zoomleft - cutRadius, zoombottom - cutRadius, zoomleft + cutRadius, zoombottom + cutRadius, paintMove);
                canvas.drawLine(zoomleft - cutRadius, zoombottom - cutRadius, zoomleft - cutRadius, zoombottom, paintMove);
                canvas.drawLine(zoomleft - cutRadius, zoombottom - cutRadius, zoomleft, zoombottom - cutRadius, paintMove);
                canvas.drawLine(zoomleft, zoombottom + cutRadius, zoomleft + cutRadius, zoombottom + cutRadius, paintMove);
                canvas.drawLine(zoomleft + cutRadius, zoombottom + cutRadius, zoomleft + cutRadius, zoombottom, paintMove);
            } else {
                // Default layout: delete at top-left, resize at bottom-right, and the plain
                // squares on the other two corners.
                canvas.drawRect(zoomright - rectWH, zoomtop - rectWH, zoomright + rectWH, zoomtop + rectWH, paintRect);
                canvas.drawRect(zoomleft - rectWH, zoombottom - rectWH, zoomleft + rectWH, zoombottom + rectWH, paintRect);
                canvas.drawCircle(zoomleft, zoomtop, deletRadius, paintDeletBg);
                canvas.drawLine(zoomleft - cutRadius, zoomtop - cutRadius, zoomleft + cutRadius, zoomtop + cutRadius, paintDelet);
                canvas.drawLine(zoomleft + cutRadius, zoomtop - cutRadius, zoomleft - cutRadius, zoomtop + cutRadius, paintDelet);
                canvas.drawCircle(zoomright, zoombottom, deletRadius, paintMoveBg);
                canvas.drawLine(zoomright - cutRadius, zoombottom - cutRadius, zoomright + cutRadius, zoombottom + cutRadius, paintMove);
                canvas.drawLine(zoomright - cutRadius, zoombottom - cutRadius, zoomright - cutRadius, zoombottom, paintMove);
                canvas.drawLine(zoomright - cutRadius, zoombottom - cutRadius, zoomright, zoombottom - cutRadius, paintMove);
                canvas.drawLine(zoomright, zoombottom + cutRadius, zoomright + cutRadius, zoombottom + cutRadius, paintMove);
                canvas.drawLine(zoomright + cutRadius, zoombottom + cutRadius, zoomright + cutRadius, zoombottom, paintMove);
            }
        }
        // For a rotated map the label is drawn along the outline of a rectangle with equal left
        // and right edges, placed one text height outside the box. Its length scales with the
        // label length times newHeight or newWidth, giving drawTextOnPath a straight line to
        // follow.
        if (strText != null) {
            if (roundNum == 90) {
                textRectF.set(zoomright + textSize / scale, zoombottom, zoomright + textSize / scale, zoomtop - textSize / scale * strText.length() * newHeight);
                textPath.reset();
                textPath.addRect(textRectF, Path.Direction.CCW);
                canvas.drawTextOnPath(strText, textPath, 0, 0, paintText);
            } else if (roundNum == 180) {
                textRectF.set(zoomright, zoomtop - textSize / scale, zoomright - textSize / scale * strText.length() * newWidth, zoomtop - textSize / scale);
                textPath.reset();
                textPath.addRect(textRectF, Path.Direction.CCW);
                canvas.drawTextOnPath(strText, textPath, 0, 0, paintText);
            } else if (roundNum == 270) {
                textRectF.set(zoomleft - textSize / scale, zoomtop, zoomleft - textSize / scale, zoomtop + textSize / scale * strText.length() * newHeight);
                textPath.reset();
                textPath.addRect(textRectF, Path.Direction.CCW);
                canvas.drawTextOnPath(strText, textPath, 0, 0, paintText);
            } else {
                // Unrotated label sits under the bottom-left corner, lowered by the text size plus
                // 20, both divided by scale.
                canvas.drawText(strText, zoomleft, zoombottom + (textSize + 20) / scale, paintText);
            }
        }
        canvas.restore();
    }

    /**
     * Returning false from ACTION_DOWN lets the gesture fall through to views underneath. Once a
     * down is accepted, MOVE events update the box, and every later event returns true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isTouch = true;
                // Hit boxes are rebuilt from the current rectangle on every down, so they follow
                // earlier drags, resizes and offset changes made by setScale.
                rectFDel.setEmpty();
                rectFZoom.setEmpty();
                rectFMid.setEmpty();
                // Same corner choice per roundNum as in onDraw; the two must stay in step or the
                // handles will not respond where they are drawn.
                if (roundNum == 90) {
                    rectFDel.set(zoomleft - offset, zoombottom - offset, zoomleft + offset, zoombottom + offset);
                    rectFZoom.set(zoomright - offset, zoomtop - offset, zoomright + offset, zoomtop + offset);
                } else if (roundNum == 180) {
                    rectFDel.set(zoomright - offset, zoombottom - offset, zoomright + offset, zoombottom + offset);
                    rectFZoom.set(zoomleft - offset, zoomtop - offset, zoomleft + offset, zoomtop + offset);
                } else if (roundNum == 270) {
                    rectFDel.set(zoomright - offset, zoomtop - offset, zoomright + offset, zoomtop + offset);
                    rectFZoom.set(zoomleft - offset, zoombottom - offset, zoomleft + offset, zoombottom + offset);
                } else {
                    rectFDel.set(zoomleft - offset, zoomtop - offset, zoomleft + offset, zoomtop + offset);
                    rectFZoom.set(zoomright - offset, zoombottom - offset, zoomright + offset, zoombottom + offset);
                }
                rectFMid.set(zoomleft, zoomtop, zoomright, zoombottom);
                // Delete is checked first and only in the editable state. It marks the view
                // destroyed, posts the delete event, clears all geometry through release, and
                // returns false so no move follows.
                if (!isSelect && !rectFDel.isEmpty() && rectFDel.contains(event.getX(), event.getY())) {
                    YRLog.e("拖地禁区设置选中  删除拖地禁区 ", "   isDownMid=" + isDownMid + "   isZoom=" + isZoom);
                    isViewDestroy = true;
                    RxBus.get().post(BoLoUtils.MAP_VIEW_DELETE_WIPEFORBIDDEN, "true");
                    release();
                    return false;
                }
                // Body hit is tested before the resize hit. A press on the resize square that also
                // lies inside the box therefore ends up as a resize, because the next check
                // overwrites isDownMid.
                if (!rectFMid.isEmpty() && rectFMid.contains(event.getX(), event.getY())) {
                    isDownMid = true;
                    isZoom = false;
                } else {
                    isDownMid = false;
                }
                if (!isSelect && !rectFZoom.isEmpty() && rectFZoom.contains(event.getX(), event.getY())) {
                    isZoom = true;
                    isDownMid = false;
                } else {
                    isZoom = false;
                }
                // A press outside the box and the resize handle is not consumed.
                if (!isDownMid && !isZoom) {
                    return false;
                }
                // Each accepted press posts this view's tsLong as the selected zone id before the
                // drag starts.
                RxBus.get().post(BoLoUtils.MAP_VIEW_SELECT_WIPEFORBIDDEN, tsLong+"");
                mode = DRAG;
                old_x_downNew = event.getX();
                old_y_downNew = event.getY();
                YRLog.e("拖地禁区设置选中  isSelect= ", isSelect + "   isDownMid=" + isDownMid + "   isZoom=" + isZoom);
                return true;
            // Ending a gesture only clears mode. The translation and resize totals stay in their
            // old_translate fields, so the next gesture continues from where this one stopped.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;

            // Pointer deltas are measured from the last accepted point, not from the original
            // press. Each axis updates its own down point only when its change is kept, so a
            // rejected move keeps building up until it is allowed.
            case MotionEvent.ACTION_MOVE: //移动事件
                if (isZoom) {
                    // Moves whose pointer is outside the view bounds are ignored entirely.
                    if (event.getY() < getHeight() && event.getY() > 0 && event.getX() < getWidth() && event.getX() > 0) {
                        // New total resize equals the delta since the last accepted point plus the
                        // resize already applied.
                        float dx = (event.getX() - old_x_downNew) + old_translate_x_zoom;
                        float dy = (event.getY() - old_y_downNew) + old_translate_y_zoom;
                        // Each rotation grows a different corner, so the minimum-size check flips
                        // sign per axis. For 90, x grows the right edge while y moves the top
                        // edge, so the height check subtracts dy.
                        if (roundNum == 90) {
                            if (zoomRightAdd + dx > zoomLeftAdd) {
                                dxNewZoom = dx;
                                old_x_downNew = event.getX();//按下点x
                                old_translate_x_zoom = dxNewZoom;
                            }
                            if (zoomBottomAdd - dy > zoomTopAdd) {
                                dyNewZoom = dy;
                                old_y_downNew = event.getY();//按下点y
                                old_translate_y_zoom = dyNewZoom;
                            }
                        } else if (roundNum == 180) {
                            if (zoomRightAdd - dx > zoomLeftAdd) {
                                dxNewZoom = dx;
                                old_x_downNew = event.getX();//按下点x
                                old_translate_x_zoom = dxNewZoom;
                            }
                            if (zoomBottomAdd - dy > zoomTopAdd) {
                                dyNewZoom = dy;
                                old_y_downNew = event.getY();//按下点y
                                old_translate_y_zoom = dyNewZoom;
                            }
                        } else if (roundNum == 270) {
                            if (zoomRightAdd - dx > zoomLeftAdd) {
                                dxNewZoom = dx;
                                old_x_downNew = event.getX();//按下点x
                                old_translate_x_zoom = dxNewZoom;
                            }
                            if (zoomBottomAdd + dy > zoomTopAdd) {
                                dyNewZoom = dy;
                                old_y_downNew = event.getY();//按下点y
                                old_translate_y_zoom = dyNewZoom;
                            }
                        } else {
                            // Default rotation: width is zoomRightAdd plus dx minus zoomLeftAdd
                            // and must stay positive. With a base of 100 to 200, a total dx of
                            // -120 gives 80, which is not above 100, so that x step is rejected.
                            if (zoomRightAdd + dx > zoomLeftAdd) {
                                dxNewZoom = dx;
                                old_x_downNew = event.getX();//按下点x
                                old_translate_x_zoom = dxNewZoom;
                            }
                            if (zoomBottomAdd + dy > zoomTopAdd) {
                                dyNewZoom = dy;
                                old_y_downNew = event.getY();//按下点y
                                old_translate_y_zoom = dyNewZoom;
                            }
                        }
                    }

                } else {
                    //防止图标移出屏幕
                    if (event.getY() < getHeight() && event.getY() > 0 && event.getX() < getWidth() && event.getX() > 0) {
                        // New total translation equals the delta since the last accepted point
                        // plus the translation already applied.
                        float dx = (event.getX() - old_x_downNew) + old_translate_xNew;
                        float dy = (event.getY() - old_y_downNew) + old_translate_yNew;
                        // Splits the resize delta onto the edge it grows, so the bounds check sees
                        // the real edges. The delta goes to the right edge for rotations 0 and 90
                        // and to the left for 180 and 270, and to the bottom for 0 and 270 and to
                        // the top for 90 and 180. At rotation 0 with dxNewZoom 20, rightZoom is 20
                        // and leftZoom is 0.
                        float rightZoom = (roundNum == 180 || roundNum == 270) ? 0 : dxNewZoom;
                        float leftZoom = dxNewZoom - rightZoom;
                        float bottomZoom = (roundNum == 90 || roundNum == 180) ? 0 : dyNewZoom;
                        float topZoom = dyNewZoom - bottomZoom;
                        // A drag is kept only if all four edges stay strictly inside the view;
                        // otherwise the whole x and y step is dropped.
                        if (zoomBottomAdd + dy + bottomZoom < getHeight() && zoomRightAdd + dx + rightZoom < getWidth() && zoomLeftAdd + dx + leftZoom > 0 && zoomTopAdd + dy + topZoom > 0) {
                            dxNew = dx;
                            dyNew = dy;
                            old_x_downNew = event.getX();//按下点x
                            old_y_downNew = event.getY();//按下点y
                            old_translate_xNew = dxNew;
                            old_translate_yNew = dyNew;
                        }
                    }
                }
                // Rebuilds the drawn rectangle from base plus translation, adding the resize delta
                // to the same edges chosen at the split above. This runs on every move, even when
                // both checks rejected it.
                if (roundNum == 90) {
                    zoomleft = zoomLeftAdd + dxNew;
                    zoomtop = zoomTopAdd + dyNew + dyNewZoom;
                    zoomright = zoomRightAdd + dxNew + dxNewZoom;
                    zoombottom = zoomBottomAdd + dyNew;
                } else if (roundNum == 180) {
                    zoomleft = zoomLeftAdd + dxNew + dxNewZoom;
                    zoomtop = zoomTopAdd + dyNew + dyNewZoom;
                    zoomright = zoomRightAdd + dxNew;
                    zoombottom = zoomBottomAdd + dyNew;
                } else if (roundNum == 270) {
                    zoomleft = zoomLeftAdd + dxNew + dxNewZoom;
                    zoomtop = zoomTopAdd + dyNew;
                    zoomright = zoomRightAdd + dxNew;
                    zoombottom = zoomBottomAdd + dyNew + dyNewZoom;
                } else {
                    zoomleft = zoomLeftAdd + dxNew;
                    zoomtop = zoomTopAdd + dyNew;
                    zoomright = zoomRightAdd + dxNew + dxNewZoom;
                    zoombottom = zoomBottomAdd + dyNew + dyNewZoom;
                }
                // Label in metres to one decimal. For example, a 100 px wide box with newWidth 2
                // and mapDis 0.05 gives 100 × 0.05 / 2 = 2.5, shown as "2.5m".
                strText = Math.round((zoomright - zoomleft) * mapDis / newWidth * 10) / 10.0f + "m X " + Math.round((zoombottom - zoomtop) * mapDis / newHeight * 10) / 10.0f + "m";
                invalidate();
                break;
        }
        // Also reached for UP, CANCEL and unhandled actions, so those events are reported as
        // consumed.
        return true;

    }

    /**
     * Places the box straight from an AreaFloat in view pixels, without multiplying by newWidth.
     * Drag and resize offsets are not reset here. The view ends in the selected state, which has
     * no handles.
     */
    public void setMapSize(int roundNum, int viewWidth, int viewHeight, float newWidth, float newHeight, AreaFloat area, String disStr) {
        this.viewHeight = viewHeight;
        this.viewWidth = viewWidth;
        this.roundNum = roundNum;
        this.newWidth = newWidth;
        this.newHeight = newHeight;
        // Any exception, including a failed parse of disStr, is printed and skipped; the fields
        // assigned before it keep their new values.
        try {
            if (area != null) {
                initLeft = area.getLeftX();
                initTop = area.getTopY();
                initRight = area.getRightX();
                initBottom = area.getBottomY();
                // Current and base rectangles both start at the area, so the next move adds
                // offsets to these edges.
                zoomleft = zoomLeftAdd = initLeft;
                zoomtop = zoomTopAdd = initTop;
                zoomright = zoomRightAdd = initRight;
                zoombottom = zoomBottomAdd = initBottom;
            }
            // disStr is divided by 1000 to get metres per map unit; for example, "50" gives 0.05.
            // A null or empty string keeps the previous value.
            if (disStr != null && !disStr.equals("")) {
                mapDis = Float.parseFloat(disStr) / 1000;
            }
            strText = Math.round((zoomright - zoomleft) * mapDis / newWidth * 10) / 10.0f + "m X " + Math.round((zoombottom - zoomtop) * mapDis / newHeight * 10) / 10.0f + "m";
        } catch (Exception e) {
            e.printStackTrace();
        }
        YRLog.e("拖地禁区设置选中  setMapSize  isSelect=", isSelect + "");
        // Selected state: the box is drawn without handles, and touches can only drag it.
        isSelect = true;
        invalidate();
    }


    /**
     * Places a new editable box either at a default spot or beside the last existing region from
     * list. list bounds and the result are in view pixels; init values are in map units shifted by
     * xFloat and yFloat.
     */
    public void setMapSize(int roundNum, int viewWidth, int viewHeight, float newWidth, float newHeight, List<Region> list, float xFloat, float yFloat, String width, String minY, int index, String disStr) {
        this.viewHeight = viewHeight;
        this.viewWidth = viewWidth;
        this.roundNum = roundNum;
        try {
            if (disStr != null && !disStr.equals("")) {
                mapDis = Float.parseFloat(disStr) / 1000;
            }
            // With index -1 and valid strings, the default box becomes 100 map units square,
            // centred at half of width and half of minY. For width "400" and minY "300" this gives
            // 150 to 250 by 100 to 200.
            if(index == -1 && width != null && minY != null && !width.equals("") && !minY.equals("")){
                float widthFloat = Float.parseFloat(width);
                float minFloat = Float.parseFloat(minY);
                initLeft = widthFloat/2-50;
                initTop = minFloat/2-50;
                initRight = widthFloat/2+50;
                initBottom = minFloat/2+50;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Assigned after the try, so newWidth and newHeight are set even when parsing fails.
        this.newWidth = newWidth;
        this.newHeight = newHeight;
        // isViewInSide becomes true when any region, with a 1 px tolerance, lies inside the
        // default box. Nothing in this class sets it back to false.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getBounds().left >= initLeft * newWidth - xFloat - 1 && list.get(i).getBounds().right <= initRight * newWidth - xFloat + 1 && list.get(i).getBounds().top >= initTop * newHeight - yFloat - 1 && list.get(i).getBounds().bottom <= initBottom * newHeight - yFloat + 1){
                    isViewInSide = true;
                }
            }
        }
        // With no region inside the default box, the box goes there, converted from map units to
        // view pixels.
        if (!isViewInSide) {
                // For example, initLeft 150 with newWidth 2 and xFloat 10 gives a left edge of 290
                // px.
                zoomleft = zoomLeftAdd = initLeft * newWidth - xFloat;
                zoomtop = zoomTopAdd = initTop * newHeight - yFloat;
                zoomright = zoomRightAdd = initRight * newWidth - xFloat;
                zoombottom = zoomBottomAdd = initBottom * newHeight - yFloat;
        } else {//以最后一个非空区域为基准偏移放置
            if (list != null && list.size() > 0) {
                // Walks backward to find the last region whose bounds are not empty; if none is
                // found, old* keep their earlier values.
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (!list.get(i).getBounds().isEmpty()) {
                        oldleft = list.get(i).getBounds().left;
                        oldtop = list.get(i).getBounds().top;
                        oldright = list.get(i).getBounds().right;
                        oldbottom = list.get(i).getBounds().bottom;
                        break;
                    }
                }
                if ("34".equals("2")) {
                    if (oldbottom + newHeight * 40 < viewHeight && oldright + newWidth * 40 < viewWidth) {
                        zoomleft = zoomLeftAdd = oldleft + newWidth * 35;
                        zoomtop = zoomTopAdd = oldtop + newHeight * 35;
                        zoomright = zoomRightAdd = oldright + newWidth * 35;
                        zoombottom = zoomBottomAdd = oldbottom + newHeight * 35;
                    } else {
                        zoomleft = zoomLeftAdd = oldleft;
                        zoomtop = zoomTopAdd = oldtop;
                        zoomright = zoomRightAdd = oldright;
                        zoombottom = zoomBottomAdd = oldbottom;
                    }
                } else {
                    // The new box is shifted 35 map units right and down from that region only if
                    // 40 units plus the label height still fit inside the view. Otherwise it lands
                    // exactly on the region.
                    if (oldbottom + textSize + newHeight * 40 < viewHeight && oldright + textSize + newWidth * 40 < viewWidth) {
                        zoomleft = zoomLeftAdd = oldleft + newWidth * 35;
                        zoomtop = zoomTopAdd = oldtop + newHeight * 35;
                        zoomright = zoomRightAdd = oldright + newWidth * 35;
                        zoombottom = zoomBottomAdd = oldbottom + newHeight * 35;
                    } else {
                        zoomleft = zoomLeftAdd = oldleft;
                        zoomtop = zoomTopAdd = oldtop;
                        zoomright = zoomRightAdd = oldright;
                        zoombottom = zoomBottomAdd = oldbottom;
                    }
                }
            }
        }
        // Same metre label as in onTouchEvent, using the newWidth and newHeight just stored.
        strText = Math.round((zoomright - zoomleft) * mapDis / newWidth * 10) / 10.0f + "m X " + Math.round((zoombottom - zoomtop) * mapDis / newHeight * 10) / 10.0f + "m";
        YRLog.e("拖地禁区设置选中  setMapSize222   isSelect=", isSelect + "");
        // Editable state: handles are drawn and the delete and resize hit boxes respond.
        isSelect = false;
        invalidate();
    }


    /**
     * Only a changed scale re-divides stroke widths, text size and the hit-box half-size, then
     * redraws. At scale 2, offset becomes 21 and the border stroke becomes 3.
     */
    public void setScale(float scale) {
        if (this.scale != scale) {
            this.scale = scale;
            paintViewDotted.setStrokeWidth(6 / this.scale);
            paintViewSide.setStrokeWidth(6 / this.scale);
            paintQLine.setStrokeWidth(1.5f / this.scale);
            paintMove.setStrokeWidth(2 / this.scale);
            paintDelet.setStrokeWidth(2 / this.scale);
            paintText.setTextSize(textSize / this.scale);
            offset = 42.0f / this.scale;
            invalidate();
        }
    }

    /**
     * Ignored while a gesture is in progress (mode DRAG), so an outside selection change cannot
     * switch the handles off during a drag.
     */
    public void setSelect(boolean select) {
        YRLog.e("拖地禁区设置选中  setSelect222   isSelect=", select + "" + "   mode=" + mode);
        if (mode == NONE) {
            isSelect = select;
            invalidate();
        }
    }


    /**
     * Same as setSelect but applied even during a gesture.
     */
    public void setForSelect(boolean select) {
        YRLog.e("拖地禁区设置选中  setSelect222   isSelect=", select + "" + "   mode=" + mode);
        isSelect = select;
        invalidate();

    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Zeroes the base rectangle, drawn rectangle and every drag and resize total, and marks the
     * view destroyed. After this, onDraw returns early and getMapcoordinate returns null.
     */
    public void release() {
        isViewDestroy = true;
        old_translate_x_zoom = 0.0f;
        old_translate_y_zoom = 0.0f;
        // Paint.reset drops these two paints' colours, styles and dash effects; init is the only
        // place in the class that sets them again.
        paintViewDotted.reset();
        paintViewBg.reset();
        dxNewZoom = 0.0f;
        dyNewZoom = 0.0f;
        old_translate_x_zoom = 0.0f;
        old_translate_y_zoom = 0.0f;

        zoomleft = 0;
        zoomtop = 0;
        zoomright = 0;
        zoombottom = 0;

        zoomRightAdd = 0;
        zoomBottomAdd = 0;
        zoomLeftAdd = 0;
        zoomTopAdd = 0;

        dxNew = 0.0f;
        dyNew = 0.0f;
        old_x_downNew = 0.0f;
        old_y_downNew = 0.0f;
        old_translate_xNew = 0.0f;//移动后平移的x，辅助移动后的down点使用
        old_translate_yNew = 0.0f;//移动后平移的y，辅助移动后的down点使用

        invalidate();
    }

    /**
     * Converts the drawn rectangle to whole map units by dividing by newWidth or newHeight and
     * truncating, then clamps negatives to 0. For example, left 90.5 with newWidth 2 gives 45. The
     * result is formatted "left,top;right,bottom".
     */
    public String getMapcoordinate() {
        int mapLeft, mapTop, mapRight, mapBottom;
        mapLeft = (int) (zoomleft / newWidth);
        mapRight = (int) (zoomright / newWidth);
        mapTop = (int) (zoomtop / newHeight);
        mapBottom = (int) (zoombottom / newHeight);
        if (mapLeft < 0) {
            mapLeft = 0;
        }
        if (mapRight < 0) {
            mapRight = 0;
        }
        if (mapTop < 0) {
            mapTop = 0;
        }
        if (mapBottom < 0) {
            mapBottom = 0;
        }
        // Returns null when both the right and bottom edges come out as 0, which is the case after
        // release.
        if (mapRight > 0 || mapBottom > 0) {
            return mapLeft + "," + mapTop + ";" + mapRight + "," + mapBottom;
        } else {
            return null;
        }

    }

    /**
     * True after a delete touch or a release call; nothing in this class sets it back to false.
     */
    public boolean IsDestroy() {
        return isViewDestroy;
    }

    /**
     * Same id that ACTION_DOWN posts with the select event, as a string.
     */
    public String getCurrentTimeMillis() {
        return tsLong.toString();
    }

    /**
     * Edges are truncated to int pixels. The returned object is the shared field, so a later call
     * changes what earlier callers hold.
     */
    public Region getEndRegion() {
        regionEnd.setEmpty();
        regionEnd.set((int) zoomleft, (int) zoomtop, (int) zoomright, (int) zoombottom);
        return regionEnd;
    }

    /**
     * True once any ACTION_DOWN has reached this view, even one that was not consumed; it is never
     * cleared here.
     */
    public boolean isTouchView() {
        return isTouch;
    }
    /**
     * Unboxes tsLong, the creation time set in init.
     */
    public long getTsLong(){
        return tsLong;
    }
}
