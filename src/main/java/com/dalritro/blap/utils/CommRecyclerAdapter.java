/*
 * A generic RecyclerView adapter that keeps its own copy of the items and inflates each row from
 * the layout id returned as its view type. Binding is handed to convert, and clicks on the whole
 * row or on one chosen child view go to a single listener. setData and clearDate replace the items
 * and refresh the entire list.
 */
package com.dalritro.blap.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器：子类重写 getItemViewType 返回条目的布局 id，在 convert 里填数据
 */
public abstract class CommRecyclerAdapter<T> extends RecyclerView.Adapter<CommRecyclerViewHolder> {
    protected Context mContext;
    /**
     * Because the adapter keeps its own list, later changes to the list passed to setData do not
     * reach it.
     */
    private final List<T> mData = new ArrayList<>();
    // 只有点到这个 id 的控件才算点击条目，0 表示整个条目
    private int onclickViewId;
    private OnItemClickListener onItemClickListener;

    public CommRecyclerAdapter(Context context) {
        mContext = context;
    }

    public abstract void convert(CommRecyclerViewHolder holder, T data);

    @Override
    public CommRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is used as a layout resource id, so getItemViewType must return one. The
        // default type 0 is not a layout.
        View view = LayoutInflater.from(mContext).inflate(viewType, parent, false);
        return new CommRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CommRecyclerViewHolder holder, int position) {
        convert(holder, mData.get(position));
        // A new listener is set on every bind because holders are reused for other rows. If the
        // chosen id is not in the row, the row gets no click handling.
        View clickView = onclickViewId == 0 ? holder.itemView : holder.getView(onclickViewId);
        if (clickView != null) {
            // The position is read from the holder at click time, because the position bound
            // earlier can be stale after inserts or removals.
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 列表刷新中条目还没有位置（NO_POSITION）
                    if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Throws IndexOutOfBoundsException for any position outside 0..getItemCount()-1.
     */
    public T getData(int position) {
        return mData.get(position);
    }

    public void setData(List<T> data) {
        mData.clear();
        // Passing null simply empties the list.
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearDate() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Applies only to rows bound after the call. Rows already on screen keep their old listener
     * until they are rebound.
     */
    public void setOnclickViewId(int viewId) {
        onclickViewId = viewId;
    }

    public void setOnItemClick(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
