/*
 * Receives both the clicked view and the item's position.
 */
package com.dalritro.blap.module.common.listener;

import android.view.View;

/**
 * 列表条目点击
 */
public interface MyItemClickListener {
    void onItemClick(View view, int position);
}
