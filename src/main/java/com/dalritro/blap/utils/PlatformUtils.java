/*
 * Builds a work-mode request from a command and optional mode, fan and water values, then queues
 * it on the IM socket for the device in the control bean. The callback only logs the result.
 */
package com.dalritro.blap.utils;

import android.text.TextUtils;

import com.dalritro.blap.module.common.bean.YRErrorCode;
import com.dalritro.blap.module.common.callback.ImCallback;
import com.dalritro.blap.module.imsocket.IMSocket;
import com.dalritro.blap.module.imsocket.bean.ImMessage;
import com.dalritro.blap.module.imsocket.bean.ImRequestValue;

public class PlatformUtils {
    private static final String TAG = "PlatformUtils";

    /**
     * 给机器发工作模式指令：110 吸力(fan)，145 水量(water)，106 清扫模式(mode)。空的参数不发
     */
    public static void setWorkMode(ImMessage.ControlBean controlBean, final String cmd, String mode, String fan, String water) {
        ImRequestValue imRequestValue = new ImRequestValue();
        // The command is always set. Each of the other three fields is set only when its argument
        // is non-empty, so passing only fan leaves mode and water off the request.
        imRequestValue.setTransitCmd(cmd);
        if (!TextUtils.isEmpty(mode)) {
            imRequestValue.setMode(mode);
        }
        if (!TextUtils.isEmpty(fan)) {
            imRequestValue.setFan(fan);
        }
        if (!TextUtils.isEmpty(water)) {
            imRequestValue.setWaterTank(water);
        }
        IMSocket.addSendQueue(imRequestValue, controlBean, new ImCallback<ImMessage<ImRequestValue>>() {
            @Override
            public void onSuccess(ImMessage<ImRequestValue> message) {
                // Both success and error are logged at error level through YRLog.e, and nothing is
                // retried.
                YRLog.e(TAG, "setWorkMode " + cmd + " onSuccess");
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                YRLog.e(TAG, "setWorkMode " + cmd + " onError");
            }
        });
    }
}
