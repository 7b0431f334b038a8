/*
 * Callback carrying the measured width and height of the map view, in pixels.
 */
package com.dalritro.blap.listener;

/**
 * 地图控件测量完成后回调它的宽和高(像素)
 */
public interface ViewOnMeasureListener {
    void onListener(int width, int height);
}
