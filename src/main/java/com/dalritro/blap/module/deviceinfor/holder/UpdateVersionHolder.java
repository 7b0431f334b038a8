/*
 * Holds the views of one firmware module row and forwards clicks and long clicks on the whole row
 * to listeners supplied by the adapter, along with the row's current adapter position. Either
 * listener may be null, in which case taps are ignored and long presses are left unhandled.
 */
package com.dalritro.blap.module.deviceinfor.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalritro.blap.R;
import com.dalritro.blap.module.common.listener.MyItemClickListener;
import com.dalritro.blap.module.common.listener.MyItemLongClickListener;

/**
 * 固件升级列表的一个模块
 */
public class UpdateVersionHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public TextView tv_soft_name, tv_version_code, tv_can_update, tv_updatting, tv_not_update, tv_desc;
    public RelativeLayout rt_menu;
    public ImageView iv_show_desc, iv_hide_desc;
    private MyItemClickListener mListener;
    private MyItemLongClickListener mLongClickListener;

    public UpdateVersionHolder(View v, MyItemClickListener listener, MyItemLongClickListener longClickListener) {
        super(v);
        // Each cast assumes the layout uses these view types. A different type under the same id
        // throws ClassCastException when the holder is built.
        rt_menu = (RelativeLayout) v.findViewById(R.id.rt_menu);
        iv_show_desc = (ImageView) v.findViewById(R.id.iv_show_desc);
        iv_hide_desc = (ImageView) v.findViewById(R.id.iv_hide_desc);
        tv_soft_name = (TextView) v.findViewById(R.id.tv_soft_name);
        tv_version_code = (TextView) v.findViewById(R.id.tv_version_code);
        tv_can_update = (TextView) v.findViewById(R.id.tv_can_update);
        tv_updatting = (TextView) v.findViewById(R.id.tv_updatting);
        tv_not_update = (TextView) v.findViewById(R.id.tv_not_update);
        tv_desc = (TextView) v.findViewById(R.id.tv_desc);
        mListener = listener;
        mLongClickListener = longClickListener;
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // getAdapterPosition() gives the row's current place. It can be
            // RecyclerView.NO_POSITION (-1) while the row is being removed or a pending data
            // change has not yet been laid out.
            mListener.onItemClick(v, getAdapterPosition());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mLongClickListener != null) {
            mLongClickListener.onItemLongClick(v, getAdapterPosition());
            return true;
        }
        // Returning false leaves the long press unconsumed, so the platform goes on to treat the
        // release as an ordinary click.
        return false;
    }
}
