/*
 * Callback carrying the map's current horizontal and vertical offset and its scale factor.
 */
package com.dalritro.blap.listener;

/**
 * 地图平移缩放后回调当前的偏移量和缩放比例
 */
public interface CoordinateListener {
    void onListener(float dx, float dy, float scale);
}
