package com.tutk.IOTC;

/**
 * Stand-in for the TUTK IOTC SDK's com.tutk.IOTC.Packet (the SDK is not served by any registry).
 * Only intToByteArray_Little is called (TutkPiFragment, PiPanoFragment).
 */
public class Packet {

    public static byte[] intToByteArray_Little(int value) {
        return new byte[]{(byte) value, (byte) (value >>> 8), (byte) (value >>> 16), (byte) (value >>> 24)};
    }
}
