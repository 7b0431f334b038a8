/*
 * Sends the phone's current local time to one machine as a setTime command through the IMSocket
 * send queue. setTime only queues the message and returns. The callbacks just log success or
 * failure, so callers get no result back.
 */
package com.dalritro.blap.module.deviceinfor.utils;

import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;
import com.dalritro.blap.utils.YRLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 校准机器时间：把手机的本地时间发给机器
 */
public class CorrectTimeUtils {
    private static final String TAG = "CorrectTimeUtils";

    /**
     * deviceId is final because the anonymous callback reads it for its log lines.
     */
    public static void setTime(String authCode, final String deviceId, String deviceIp, String devicePort) {
        ImMessage.ControlBean controlBean = new ImMessage.ControlBean();
        controlBean.setAuthCode(authCode);
        controlBean.setTargetId(deviceId);
        controlBean.setDeviceIp(deviceIp);
        controlBean.setDevicePort(devicePort);
        ImRequestValue imRequestValue = new ImRequestValue();
        imRequestValue.setOpCmd("setTime");
        // The time is captured when the message is queued, not when it is sent, and uses the
        // phone's default time zone. Locale.US keeps the digits ASCII whatever the phone's
        // language.
        imRequestValue.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> message) {
                YRLog.e(TAG, "校准机器时间成功 deviceId=" + deviceId);
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                YRLog.e(TAG, "校准机器时间失败 deviceId=" + deviceId);
            }
        });
    }
}
