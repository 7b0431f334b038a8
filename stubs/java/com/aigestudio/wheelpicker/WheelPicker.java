package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.aigestudio.wheelpicker.WheelPicker (not served by any registry). The app names the
 * type in DisturbTimeActivity_ViewBinding (wheel_start_hour ... wheel_end_minute) and uses the
 * library's setData, setSelectedItemPosition and getCurrentItemPosition. No scrolling wheel: it draws
 * the selected item with its neighbours, and a tap on its upper half selects the item before, on its
 * lower half the item after (round the list).
 */
public class WheelPicker extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List data = new ArrayList();
    private int position;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List data) {
        this.data = data;
        position = 0;
        invalidate();
    }

    public List getData() {
        return data;
    }

    public void setSelectedItemPosition(int position) {
        this.position = position;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return position;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && !data.isEmpty()) {
            int step = event.getY() < getHeight() / 2f ? -1 : 1;
            setSelectedItemPosition((position + step + data.size()) % data.size());
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) {
            return;
        }
        float row = getHeight() / 3f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(row * 0.6f);
        for (int i = -1; i <= 1; i++) {
            paint.setColor(i == 0 ? Color.BLACK : Color.LTGRAY);
            String text = String.valueOf(data.get((position + i + data.size()) % data.size()));
            canvas.drawText(text, getWidth() / 2f, row * (i + 1) + row * 0.7f, paint);
        }
    }
}
