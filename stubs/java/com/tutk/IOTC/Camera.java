package com.tutk.IOTC;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the TUTK IOTC SDK's com.tutk.IOTC.Camera (the SDK is not served by any registry),
 * with the members called on the app's IOTCamera (PiPanoFragment, CameraActivity). The camera at
 * the other end is CameraDevice. Connecting, starting a channel and IO-controls run in order on one
 * worker thread, and their results reach the registered listeners from there:
 * receiveSessionInfo 2 (connected) or 8 (failed), receiveChannelInfo 2 (connected) or 5 (wrong
 * password), receiveIOCtrlData with CameraDevice's answers, each after the link's delay. While
 * shown, every frame reaches the listeners as a picture (receiveFrameData) and as the camera's bytes
 * (receiveFrameRealData, type 4: key frame).
 */
public class Camera {

    private static final int CONNECTED = 2;
    private static final int WRONG_PASSWORD = 5;
    private static final int CONNECT_FAILED = 8;
    private static final int KEY_FRAME = 4;

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "IOTC-Camera");
        thread.setDaemon(true);
        return thread;
    });

    private final List<IRegisterIOTCListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean sessionConnected, channelConnected;
    private volatile Thread showThread;
    private volatile byte quality = CameraDevice.QUALITY_LOW;
    private volatile Bitmap lastFrame;

    public static void init() {
        IOTCAPIs.IOTC_Initialize2(0);
        AVAPIs.avInitialize(32);
    }

    public static void uninit() {
    }

    public void registerIOTCListener(IRegisterIOTCListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterIOTCListener(IRegisterIOTCListener listener) {
        listeners.remove(listener);
    }

    public boolean isSessionConnected() {
        return sessionConnected;
    }

    public boolean isChannelConnected(int avChannel) {
        return channelConnected;
    }

    public void connect(final String uid) {
        WORKER.execute(() -> {
            sessionConnected = uid != null && !uid.isEmpty();
            for (IRegisterIOTCListener listener : listeners) {
                listener.receiveSessionInfo(this, sessionConnected ? CONNECTED : CONNECT_FAILED);
            }
        });
    }

    public void disconnect() {
        showThread = null;
        channelConnected = false;
        sessionConnected = false;
    }

    public void start(final int avChannel, String account, final String password) {
        WORKER.execute(() -> {
            if (!sessionConnected) {
                return;
            }
            channelConnected = CameraDevice.PASSWORD.equals(password);
            for (IRegisterIOTCListener listener : listeners) {
                listener.receiveChannelInfo(this, avChannel, channelConnected ? CONNECTED : WRONG_PASSWORD);
            }
        });
    }

    public void stop(int avChannel) {
        showThread = null;
        channelConnected = false;
    }

    public void sendIOCtrl(final int avChannel, final int type, final byte[] data) {
        WORKER.execute(() -> {
            if (!channelConnected) {
                return;
            }
            if (type == 800) {
                quality = CameraDevice.quality(data, quality);
            }
            CameraDevice.Reply reply = CameraDevice.answer(type, data);
            if (reply != null) {
                try {
                    Thread.sleep(CameraDevice.REPLY_DELAY_MS);
                } catch (InterruptedException e) {
                    return;
                }
                for (IRegisterIOTCListener listener : listeners) {
                    listener.receiveIOCtrlData(this, avChannel, reply.type, reply.data);
                }
            }
        });
    }

    /** Starts the video of a channel; a second call while it runs does nothing. */
    public synchronized void startShow(final int avChannel, int mode, Context context) {
        if (showThread != null) {
            return;
        }
        showThread = new Thread(() -> {
            int frameNo = 0;
            while (showThread == Thread.currentThread()) {
                if (channelConnected) {
                    CameraDevice.Picture picture = CameraDevice.picture(quality);
                    lastFrame = picture.bitmap;
                    for (IRegisterIOTCListener listener : listeners) {
                        listener.receiveFrameData(this, avChannel, picture.bitmap);
                        listener.receiveFrameRealData(this, avChannel, picture.frame, picture.frame.length, frameNo, KEY_FRAME);
                    }
                    frameNo++;
                }
                try {
                    Thread.sleep(CameraDevice.FRAME_INTERVAL_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "IOTC-Camera-show");
        showThread.setDaemon(true);
        showThread.start();
    }

    public synchronized void stopShow(int avChannel) {
        showThread = null;
    }

    /** Plays the camera's sound; the stand-in camera is silent. */
    public void startListening(int avChannel) {
    }

    public void stopListening(int avChannel) {
    }

    /** Sends the microphone to the camera; the stand-in camera drops it. */
    public void startSpeaking(int avChannel) {
    }

    public void stopSpeaking(int avChannel) {
    }

    /** The last picture shown, or null before the first frame. */
    public Bitmap Snapshot(int avChannel) {
        Bitmap frame = lastFrame;
        return frame == null ? null : frame.copy(Bitmap.Config.ARGB_8888, false);
    }
}
