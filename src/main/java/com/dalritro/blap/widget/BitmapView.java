/*
 * A plain View with only the XML-inflation constructor and no drawing of its own.
 */
package com.dalritro.blap.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 地图列表条目里的地图区域
 */
public class BitmapView extends View {

    public BitmapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
