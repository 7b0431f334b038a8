/*
 * An image span that draws its drawable centered on the text's vertical midline instead of sitting
 * on the baseline.
 */
package com.dalritro.blap.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字竖直居中对齐的图片
 */
public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // Example: with baseline y=100, ascent -30 and descent 8, the midline is (108+70)/2 = 89.
        // A drawable 40 high is then drawn from 89-20 = 69.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // 文字中线的位置减去图片高度的一半
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        // save/restore undoes the translate, so later drawing on the canvas is not shifted.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
