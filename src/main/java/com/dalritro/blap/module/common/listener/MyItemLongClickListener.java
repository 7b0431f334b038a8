/*
 * Same shape as MyItemClickListener, but for long presses.
 */
package com.dalritro.blap.module.common.listener;

import android.view.View;

/**
 * 列表条目长按
 */
public interface MyItemLongClickListener {
    void onItemLongClick(View view, int position);
}
