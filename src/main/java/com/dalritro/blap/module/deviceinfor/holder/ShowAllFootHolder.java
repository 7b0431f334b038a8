package com.dalritro.blap.module.deviceinfor.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalritro.blap.R;

/**
 * 列表底部"已显示全部数据"
 */
public class ShowAllFootHolder extends RecyclerView.ViewHolder {
    public TextView tv_desc;

    public ShowAllFootHolder(View view) {
        super(view);
        tv_desc = (TextView) view.findViewById(R.id.tv_desc);
    }
}
