/*
 * Callback on finger lift carrying whether the touched point may be selected, plus its map
 * coordinates.
 */
package com.dalritro.blap.listener;

/**
 * 手指抬起时回调，x、y 为除以缩放比例后的地图坐标
 */
public interface TouchEventSelectListener {
    void onTouchActionUp(boolean isCanSelect, float x, float y);
}
