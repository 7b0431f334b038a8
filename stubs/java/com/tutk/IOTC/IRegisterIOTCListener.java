package com.tutk.IOTC;

import android.graphics.Bitmap;

/**
 * Stand-in for the TUTK IOTC SDK's com.tutk.IOTC.IRegisterIOTCListener (the SDK is not served by
 * any registry). The callbacks a Camera sends to its registered listeners, as PiPanoFragment and
 * CameraActivity implement them. The stand-in Camera calls them from its own threads.
 */
public interface IRegisterIOTCListener {

    void receiveFrameData(Camera camera, int avChannel, Bitmap bmp);

    void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount);

    void receiveSessionInfo(Camera camera, int resultCode);

    void receiveChannelInfo(Camera camera, int avChannel, int resultCode);

    void receiveIOCtrlData(Camera camera, int avChannel, int avIOCtrlMsgType, byte[] data);

    void receiveExtraInfo(Camera camera, int avChannel, int eventType, int recvFrame, int dispFrame);

    void receiveFrameRealData(Camera camera, int avChannel, byte[] data, int length, int frameNo, int frameType);
}
