package com.tutk.IOTC;

/**
 * Stand-in for the TUTK IOTC SDK's com.tutk.IOTC.AVIOCTRLDEFs (the SDK is not served by any
 * registry): the bodies of the IO-control requests the app sends (PiPanoFragment, CameraActivity).
 * Each body starts with the 4-byte little-endian channel where it has one, then reserved bytes.
 */
public class AVIOCTRLDEFs {

    /** IO-control 808: which streams the camera supports. */
    public static class SMsgAVIoctrlGetSupportStreamReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    /** IO-control 816: the camera's device information. */
    public static class SMsgAVIoctrlDeviceInfoReq {
        public static byte[] parseContent() {
            return new byte[4];
        }
    }

    /** IO-control 810: the camera's audio format; the camera answers 811. */
    public static class SMsgAVIoctrlGetAudioOutFormatReq {
        public static byte[] parseContent() {
            return new byte[8];
        }
    }

    /** IO-control 800: stream quality (1 high ... 5 low) of a channel; the camera answers 801. */
    public static class SMsgAVIoctrlSetStreamCtrlReq {
        public static byte[] parseContent(int channel, byte quality) {
            byte[] result = new byte[8];
            System.arraycopy(Packet.intToByteArray_Little(channel), 0, result, 0, 4);
            result[4] = quality;
            return result;
        }
    }
}
