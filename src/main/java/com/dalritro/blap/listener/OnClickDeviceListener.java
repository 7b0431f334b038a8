/*
 * Callback carrying the group index of a tapped device entry and its child index within that
 * group.
 */
package com.dalritro.blap.listener;

/**
 * 帮助列表中点击某个分组下的机器
 */
public interface OnClickDeviceListener {
    void onClick(int groupPosition, int childPosition);
}
