package com.tutk.IOTC;

/**
 * Stand-in for the TUTK IOTC SDK's com.tutk.IOTC.MRegisterMonitiorListener (the SDK is not served
 * by any registry). CameraActivity registers one on its Monitor; the stand-in Monitor reports no
 * events.
 */
public interface MRegisterMonitiorListener {

    void receiveMonitorInfo(int eventType, int arg1, int arg2);
}
