package com.tutk.IOTC;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;

/**
 * Part of the stand-in for the TUTK IOTC SDK: the robot's camera at the far end of the link,
 * shared by AVAPIs (TutkPiFragment) and Camera (IOTCamera in PiPanoFragment and CameraActivity).
 * <ul>
 * <li>Its password is {@link #PASSWORD}, the default the app itself falls back to.</li>
 * <li>Its video is a generated test card, a few frames a second. Each frame is laid out like an
 * H.264 key frame: start code, parameter set, start code, 4-byte parameter set, start code, then
 * the picture, which here is a JPEG. The stand-in PiPanoSDK shows that JPEG.</li>
 * <li>It answers the IO-controls whose replies the app handles: 800 with 801, 810 with 811 and
 * 24649 (the panorama licence check) with 24656. It has no licence chip, so its 24656 answer is
 * the request's length word and zeros.</li>
 * </ul>
 */
final class CameraDevice {

    static final String PASSWORD = "123456";
    static final int FRAME_INTERVAL_MS = 250;
    /** How long an IO-control answer takes to come back over the link. */
    static final int REPLY_DELAY_MS = 100;
    static final byte QUALITY_HIGH = 1;
    static final byte QUALITY_LOW = 5;

    private static final byte[] START_CODE = {0, 0, 0, 1};
    private static final byte[] PARAMETER_SET = {0x67, 0x42, (byte) 0x80, 0x1E, (byte) 0x95, (byte) 0xA0, 0x50, 0x1E};
    private static final byte[] PICTURE_PARAMETER_SET = {0x68, (byte) 0xCE, 0x3C, (byte) 0x80};

    private static Picture high, low;

    private CameraDevice() {
    }

    /** One IO-control answer. */
    static final class Reply {
        final int type;
        final byte[] data;

        Reply(int type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    /** One video frame: the decoded picture and the bytes sent for it. */
    static final class Picture {
        final Bitmap bitmap;
        final byte[] frame;

        Picture(Bitmap bitmap, byte[] frame) {
            this.bitmap = bitmap;
            this.frame = frame;
        }
    }

    /** The answer to an IO-control request, or null when the app handles no answer to it. */
    static Reply answer(int type, byte[] data) {
        switch (type) {
            case 800:
                return new Reply(801, new byte[8]);
            case 810:
                return new Reply(811, new byte[16]);
            case 24649:
                byte[] reply = new byte[data != null && data.length > 4 ? data.length : 8];
                if (data != null && data.length >= 4) {
                    System.arraycopy(data, 0, reply, 0, 4);
                }
                return new Reply(24656, reply);
            default:
                return null;
        }
    }

    /** The quality byte of an 800 request (see AVIOCTRLDEFs.SMsgAVIoctrlSetStreamCtrlReq). */
    static byte quality(byte[] request, byte current) {
        return request != null && request.length > 4 ? request[4] : current;
    }

    /** The test card for a quality: 640x480 "HD" for the highest quality, else 320x240 "SD". */
    static synchronized Picture picture(byte quality) {
        if (quality == QUALITY_HIGH) {
            if (high == null) {
                high = draw(640, 480, "HD");
            }
            return high;
        }
        if (low == null) {
            low = draw(320, 240, "SD");
        }
        return low;
    }

    private static Picture draw(int width, int height, String label) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int[] bars = {Color.WHITE, Color.YELLOW, Color.CYAN, Color.GREEN, Color.MAGENTA, Color.RED, Color.BLUE};
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int i = 0; i < bars.length; i++) {
            paint.setColor(bars[i]);
            canvas.drawRect(width * i / (float) bars.length, 0, width * (i + 1) / (float) bars.length, height * 3 / 4f, paint);
        }
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(0, height * 3 / 4f, width, height, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(height / 8f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("CAMERA " + label, width / 2f, height * 7 / 8f + height / 24f, paint);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, START_CODE);
        write(out, PARAMETER_SET);
        write(out, START_CODE);
        write(out, PICTURE_PARAMETER_SET);
        write(out, START_CODE);
        out.write(0x65);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return new Picture(bitmap, out.toByteArray());
    }

    private static void write(ByteArrayOutputStream out, byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }
}
