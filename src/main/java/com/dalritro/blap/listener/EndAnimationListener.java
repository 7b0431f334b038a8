package com.dalritro.blap.listener;

/**
 * 地图动画结束回调，isEnd 为 true 表示动画已结束
 */
public interface EndAnimationListener {
    void onAnimation(boolean isEnd);
}
