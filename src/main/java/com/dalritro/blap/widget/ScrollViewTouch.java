/*
 * A ScrollView subclass that adds no behaviour of its own; it only passes the inflater's
 * attributes to ScrollView.
 */
package com.dalritro.blap.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 反馈页的滚动容器
 */
public class ScrollViewTouch extends ScrollView {

    public ScrollViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
