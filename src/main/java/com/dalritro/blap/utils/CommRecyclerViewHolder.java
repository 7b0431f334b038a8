/*
 * A ViewHolder that finds each child view by id once and keeps it in a SparseArray for later
 * calls.
 */
package com.dalritro.blap.utils;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 通用 ViewHolder，按 id 找到的控件会缓存起来
 */
public class CommRecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public CommRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id stores null, and a null entry reads like a miss, so that lookup repeats
            // on every call.
            views.put(viewId, view);
        }
        return view;
    }

    /**
     * The id must name a TextView in this row, or the cast or the setText call throws.
     */
    public void setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
    }
}
