package com.tutk.IOTC;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the TUTK IOTC SDK's com.tutk.IOTC.AVAPIs (the SDK is not served by any registry):
 * the AV-channel calls TutkPiFragment and AudioUtil make. A client channel on an open session
 * starts when the password is CameraDevice's; it then receives CameraDevice's test card as key
 * frames, and the answers to its IO-controls. Audio from the camera is silence; audio sent to it
 * is dropped.
 */
public class AVAPIs {

    public static final int AV_ER_INVALID_SID = -20010;
    public static final int AV_ER_TIMEOUT = -20011;
    public static final int AV_ER_DATA_NOREADY = -20012;
    public static final int AV_ER_WRONG_VIEWACCorPWD = -20009;
    public static final int AV_ER_BUFPARA_MAXSIZE_INSUFF = -20001;

    /** A polling call with no wait still waits this long when nothing is there. */
    private static final int MIN_WAIT_MS = 10;
    private static final int AUDIO_BLOCK_MS = 64;

    private static final class Client {
        final int sessionId;
        volatile boolean stopped;
        volatile byte quality = CameraDevice.QUALITY_LOW;
        final LinkedBlockingQueue<CameraDevice.Reply> replies = new LinkedBlockingQueue<>();
        long nextFrame, nextAudio;
        int frameNo;

        Client(int sessionId) {
            this.sessionId = sessionId;
        }
    }

    private static final Map<Integer, Client> clients = new ConcurrentHashMap<>();

    public static int avInitialize(int maxChannels) {
        return 0;
    }

    /** Returns the AV index (0 for the first channel), or a negative error. */
    public static synchronized int avClientStart(int sessionId, String account, String password, int timeoutMs,
                                                 int[] resend, int channel) {
        if (!IOTCAPIs.sessions.containsKey(sessionId)) {
            return AV_ER_INVALID_SID;
        }
        if (!CameraDevice.PASSWORD.equals(password)) {
            return AV_ER_WRONG_VIEWACCorPWD;
        }
        int avIndex = 0;
        while (clients.containsKey(avIndex)) {
            avIndex++;
        }
        clients.put(avIndex, new Client(sessionId));
        if (resend != null && resend.length > 0) {
            resend[0] = 0;
        }
        return avIndex;
    }

    public static int avSendIOCtrl(int avIndex, int type, byte[] data, int length) {
        Client client = clients.get(avIndex);
        if (client == null || client.stopped) {
            return AV_ER_INVALID_SID;
        }
        if (type == 800) {
            client.quality = CameraDevice.quality(data, client.quality);
        }
        CameraDevice.Reply reply = CameraDevice.answer(type, data);
        if (reply != null) {
            client.replies.add(reply);
        }
        return 0;
    }

    /** Returns the answer's length and type, or AV_ER_TIMEOUT when none came within the wait. */
    public static int avRecvIOCtrl(int avIndex, int[] type, byte[] buffer, int maxLength, int timeoutMs) {
        int wait = Math.max(timeoutMs, MIN_WAIT_MS);
        Client client = clients.get(avIndex);
        if (client == null) {
            sleep(wait);
            return AV_ER_INVALID_SID;
        }
        CameraDevice.Reply reply;
        try {
            reply = client.replies.poll(wait, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return AV_ER_TIMEOUT;
        }
        if (reply == null) {
            return AV_ER_TIMEOUT;
        }
        int length = Math.min(reply.data.length, maxLength);
        System.arraycopy(reply.data, 0, buffer, 0, length);
        type[0] = reply.type;
        return length;
    }

    /**
     * Waits for the next frame and copies it into buffer. frameInfo gets the 16-byte frame header:
     * codec 78 (H.264) little-endian in bytes 0-1, byte 2 = 1 (key frame), timestamp in bytes 12-15.
     * Returns the frame size, or AV_ER_INVALID_SID once the channel is stopped.
     */
    public static int avRecvFrameData2(int avIndex, byte[] buffer, int bufferSize, int[] outFrameSize,
                                       int[] outExpectedFrameSize, byte[] frameInfo, int frameInfoSize,
                                       int[] outFrameInfoSize, int[] outFrameNo) {
        Client client = clients.get(avIndex);
        if (client == null) {
            return AV_ER_INVALID_SID;
        }
        while (!client.stopped && now() < client.nextFrame) {
            sleep(Math.min(50, client.nextFrame - now()));
        }
        if (client.stopped) {
            return AV_ER_INVALID_SID;
        }
        client.nextFrame = now() + CameraDevice.FRAME_INTERVAL_MS;
        byte[] frame = CameraDevice.picture(client.quality).frame;
        if (frame.length > bufferSize) {
            return AV_ER_BUFPARA_MAXSIZE_INSUFF;
        }
        System.arraycopy(frame, 0, buffer, 0, frame.length);
        outFrameSize[0] = frame.length;
        outExpectedFrameSize[0] = frame.length;
        byte[] info = new byte[16];
        info[0] = 78;
        info[2] = 1;
        int time = (int) now();
        System.arraycopy(Packet.intToByteArray_Little(time), 0, info, 12, 4);
        int infoLength = Math.min(frameInfoSize, info.length);
        System.arraycopy(info, 0, frameInfo, 0, infoLength);
        outFrameInfoSize[0] = infoLength;
        outFrameNo[0] = client.frameNo++;
        return frame.length;
    }

    /** Audio from the camera: a block of silence (8 kHz, 16-bit mono) every 64 ms. */
    public static int avRecvAudioData(int avIndex, byte[] buffer, int bufferSize, byte[] frameInfo, int frameInfoSize,
                                      int[] outFrameNo) {
        Client client = clients.get(avIndex);
        if (client == null || client.stopped) {
            return AV_ER_INVALID_SID;
        }
        if (now() < client.nextAudio) {
            return AV_ER_DATA_NOREADY;
        }
        client.nextAudio = now() + AUDIO_BLOCK_MS;
        int length = Math.min(bufferSize, 8000 * 2 * AUDIO_BLOCK_MS / 1000);
        java.util.Arrays.fill(buffer, 0, length, (byte) 0);
        return length;
    }

    /** Starts the AV server the app talks through on a free channel; returns its AV index. */
    public static int avServStart(int sessionId, byte[] account, byte[] password, int timeoutSeconds, int serverType,
                                  int channel) {
        return IOTCAPIs.sessions.containsKey(sessionId) ? channel : AV_ER_INVALID_SID;
    }

    /** Audio to the camera: it plays it; nothing comes back. */
    public static int avSendAudioData(int avIndex, byte[] data, int length, byte[] frameInfo, int frameInfoSize) {
        return 0;
    }

    public static void avServStop(int avIndex) {
    }

    public static void avServExit(int sessionId, int channel) {
    }

    public static void avClientExit(int sessionId, int channel) {
    }

    public static void avClientStop(int avIndex) {
        Client client = clients.remove(avIndex);
        if (client != null) {
            client.stopped = true;
        }
    }

    private static long now() {
        return System.nanoTime() / 1000000L;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(Math.max(ms, 1));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static void closeSession(int sessionId) {
        for (Map.Entry<Integer, Client> entry : clients.entrySet()) {
            if (entry.getValue().sessionId == sessionId) {
                avClientStop(entry.getKey());
            }
        }
    }
}
