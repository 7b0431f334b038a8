/*
 * Checks for the bottom only when scrolling settles. If the last visible item is the adapter's
 * last, it sets a loading flag and calls the listener once, and the flag blocks further calls
 * until the host clears it.
 */
package com.dalritro.blap.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 滑到底部时回调 onLoadMore 的列表，默认竖直线性布局。加载完成后调用 setLoadMoreFinish 才会再次回调
 */
public class LoadMoreRecyclerView extends RecyclerView {
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoadingMore = false;

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 布局里没有指定 layoutManager 时用竖直线性布局
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only the idle state is checked, so a fling triggers at most once, when it stops, and not
        // on every scroll frame.
        if (state != SCROLL_STATE_IDLE || onLoadMoreListener == null || isLoadingMore) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // Grid layouts also pass this check because they extend LinearLayoutManager; other layout
        // managers never trigger loading.
        if (!(layoutManager instanceof LinearLayoutManager) || getAdapter() == null) {
            return;
        }
        int lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // An empty adapter never triggers. With 20 items, loading starts when position 19 is
        // visible.
        if (getAdapter().getItemCount() > 0 && lastPosition == getAdapter().getItemCount() - 1) {
            isLoadingMore = true;
            onLoadMoreListener.onLoadMore();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * 本次加载结束
     */
    public void setLoadMoreFinish() {
        isLoadingMore = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
