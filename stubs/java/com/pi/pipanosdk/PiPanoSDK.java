package com.pi.pipanosdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Random;

/**
 * Stand-in for the panorama player SDK com.pi.pipanosdk.PiPanoSDK (not served by any registry),
 * with the members TutkPiFragment and PiPanoFragment call. Its player view is an ImageView put into
 * the given layout. Once built it reports onSDKIsReady, and after startPreview onPreviewIsReady,
 * both on the main thread. Each frame given to onRawFrame while previewing is shown as a plain
 * picture: the stand-in camera's frames carry a JPEG after their parameter sets, and that JPEG is
 * shown as it is, whatever the show mode.
 * <p>
 * The IC check (setCheckICPort) is the SDK's licence check: the stand-in never passes it. It
 * connects to the port, sends a challenge, reads what comes back for {@link #CHECK_WINDOW_MS},
 * then reports a failure (-1) to the OnCheckICListener.
 */
public class PiPanoSDK {

    public interface OnSDKIsReadyListener {
        void onSDKIsReady();
    }

    public interface OnPreviewIsReadyListener {
        void onPreviewIsReady();
    }

    public interface OnCheckICListener {
        void onCheckIC(int resultCode);
    }

    static final int CHECK_WINDOW_MS = 3000;
    private static final int CHECK_FAILED = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ImageView playerView;
    private OnPreviewIsReadyListener previewListener;
    private volatile boolean previewing, destroyed;
    private byte[] lastPicture;

    public PiPanoSDK(Activity activity, LinearLayout videoview, final OnSDKIsReadyListener listener) {
        playerView = new ImageView(activity);
        playerView.setBackgroundColor(Color.BLACK);
        playerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // a panorama player takes the finger's touches (it pans the picture with them)
        playerView.setClickable(true);
        videoview.addView(playerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onSDKIsReady();
                }
            }
        });
    }

    public void setPreviewIsReadyListener(OnPreviewIsReadyListener listener) {
        previewListener = listener;
    }

    public View getPlayerView() {
        return playerView;
    }

    public void setShowMode(String mode) {
    }

    public void setScreenOrientation(int orientation) {
    }

    public void setInputImageContentSize(int width, int height, int contentWidth, int contentHeight) {
    }

    public void startPreview() {
        previewing = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && previewListener != null) {
                    previewListener.onPreviewIsReady();
                }
            }
        });
    }

    public void stopPreview() {
        previewing = false;
    }

    public void onResume() {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onDestroy() {
        destroyed = true;
        previewing = false;
    }

    /** Takes one frame (or one of its parameter sets); returns 0, or -1 when not previewing. */
    public int onRawFrame(byte[] data, int length) {
        if (!previewing || destroyed) {
            return -1;
        }
        int start = pictureStart(data, length);
        if (start < 0) {
            return 0;
        }
        byte[] picture = Arrays.copyOfRange(data, start, length);
        synchronized (this) {
            if (Arrays.equals(picture, lastPicture)) {
                return 0;
            }
            lastPicture = picture;
        }
        final Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        if (bitmap != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed) {
                        playerView.setImageBitmap(bitmap);
                    }
                }
            });
        }
        return 0;
    }

    /** Where the JPEG (FF D8 FF) starts in the frame, or -1. */
    private static int pictureStart(byte[] data, int length) {
        for (int i = 0; i + 2 < length; i++) {
            if (data[i] == (byte) 0xFF && data[i + 1] == (byte) 0xD8 && data[i + 2] == (byte) 0xFF) {
                return i;
            }
        }
        return -1;
    }

    public void setCheckICPort(final int port, final OnCheckICListener listener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                long end = System.currentTimeMillis() + CHECK_WINDOW_MS;
                try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
                    byte[] challenge = new byte[16];
                    new Random().nextBytes(challenge);
                    OutputStream out = socket.getOutputStream();
                    out.write(challenge);
                    out.flush();
                    InputStream in = socket.getInputStream();
                    byte[] buffer = new byte[1024];
                    long left;
                    while (!destroyed && (left = end - System.currentTimeMillis()) > 0) {
                        socket.setSoTimeout((int) left);
                        try {
                            if (in.read(buffer) < 0) {
                                break;
                            }
                        } catch (SocketTimeoutException e) {
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!destroyed && listener != null) {
                    listener.onCheckIC(CHECK_FAILED);
                }
            }
        }, "PiPano-IC");
        thread.setDaemon(true);
        thread.start();
    }
}
