/*
 * Callback with no arguments, fired while an area on the map is being dragged.
 */
package com.dalritro.blap.listener;

/**
 * 地图上的区域被拖动时回调
 */
public interface MoveChangedListener {
    void onMoveChanged();
}
