/*
 * Draws a horizontal sine wave whose height follows the last volume set. Each setVolume clamps the
 * value and requests a redraw, and each redraw advances the phase so the wave appears to move.
 */
package com.dalritro.blap.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 对讲时的声波线：setVolume 设置音量（0 到约 30，可在任意线程调用），按音量画出起伏的波形。
 */
public class VoiceLineView extends View {

    private static final int MAX_VOLUME = 30;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * volatile because setVolume may write it off the UI thread while onDraw reads it.
     */
    private volatile int mVolume;
    private float mPhase;

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setVolume(int volume) {
        // log10(0) 会得到很小的负数，按 0 处理
        mVolume = Math.max(0, Math.min(volume, MAX_VOLUME));
        // Unlike invalidate, postInvalidate may be called from any thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        float centerY = getHeight() / 2f;
        // With height 100 and volume 15, centerY is 50 and amplitude is 25. Volume 0 draws a flat
        // line.
        float amplitude = centerY * mVolume / MAX_VOLUME;
        // The phase only advances when a frame is drawn, so the wave stands still between redraws.
        mPhase += 0.6f;
        mPath.reset();
        mPath.moveTo(0, centerY);
        for (int x = 0; x <= width; x += 4) {
            // 两端收窄，中间最高
            float envelope = (float) Math.sin(Math.PI * x / Math.max(width, 1));
            mPath.lineTo(x, centerY + (float) (amplitude * envelope * Math.sin(x / 12f + mPhase)));
        }
        canvas.drawPath(mPath, mPaint);
    }
}
