/*
 * T is the reply type passed to onSuccess. onError receives a YRErrorCode instead.
 */
package com.dalritro.blap.module.common.callback;

import com.dalritro.blap.module.common.bean.YRErrorCode;

/**
 * IM 请求的回调：回复到达时 onSuccess，失败或超时时 onError
 */
public interface ImCallback<T> {
    void onSuccess(T t);

    void onError(YRErrorCode errorCode);
}
