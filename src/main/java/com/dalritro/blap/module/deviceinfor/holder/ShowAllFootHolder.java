/*
 * Wraps the footer view of a list and binds nothing, so it needs no data.
 */
package com.dalritro.blap.module.deviceinfor.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表底部"已显示全部数据"
 */
public class ShowAllFootHolder extends RecyclerView.ViewHolder {
    public ShowAllFootHolder(View view) {
        super(view);
    }
}
