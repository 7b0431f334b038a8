/*
 * onSuccess receives the whole ResultCall wrapper, so code, msg and page are available alongside
 * the data.
 */
package com.dalritro.blap.module.common.callback;

import com.dalritro.blap.module.common.bean.ResultCall;
import com.dalritro.blap.module.common.bean.YRErrorCode;

/**
 * HTTP 请求的回调：服务器返回成功时 onSuccess，失败或网络错误时 onError
 */
public interface YRResultCallback<T> {
    void onSuccess(ResultCall<T> result);

    void onError(YRErrorCode error);
}
