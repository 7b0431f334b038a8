/*
 * Captures one frame of the screen through a MediaProjection, saves it to the gallery and then
 * calls a listener. The constructor builds the projection and reads the display metrics once.
 * startScreenShot mirrors the display into a single-image ImageReader. The first non-null frame,
 * handled on the main looper, is turned into a bitmap, and the reader, virtual display and
 * projection are then all released, so one instance yields one shot.
 */
package com.dalritro.blap.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.dalritro.blap.utils.UIUtils;

/**
 * 截屏：用录屏授权（MediaProjection 请求返回的 Intent）截取一帧屏幕，存入相册后回调 onFinish。
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Shotter {

    public interface OnShotListener {
        void onFinish();
    }

    private final Context mContext;
    private final MediaProjection mMediaProjection;
    private final DisplayMetrics mMetrics;

    public Shotter(Activity activity, Intent data) {
        mContext = activity.getApplicationContext();
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The result code is fixed to RESULT_OK, so data must be the Intent returned by an
        // accepted screen-capture request.
        mMediaProjection = manager.getMediaProjection(Activity.RESULT_OK, data);
        mMetrics = activity.getResources().getDisplayMetrics();
    }

    public void startScreenShot(final OnShotListener listener) {
        final int width = mMetrics.widthPixels;
        final int height = mMetrics.heightPixels;
        // With maxImages of 1, acquireLatestImage returns the single newest frame.
        final ImageReader imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);
        final VirtualDisplay virtualDisplay = mMediaProjection.createVirtualDisplay("screen-shot", width, height,
                mMetrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(), null, null);
        imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                Image image = reader.acquireLatestImage();
                if (image == null) {
                    return;
                }
                // 一行的像素可能带有补齐的字节，先按行宽建图再裁成屏幕大小
                Image.Plane plane = image.getPlanes()[0];
                int pixelStride = plane.getPixelStride();
                // Example: width 1080, pixelStride 4, rowStride 4352 give rowPadding 32 bytes, so
                // the bitmap is 1088 pixels wide until it is cropped below.
                int rowPadding = plane.getRowStride() - pixelStride * width;
                Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(plane.getBuffer());
                image.close();
                // The listener is detached before the reader closes, so later frames do not reach
                // a closed reader.
                reader.setOnImageAvailableListener(null, null);
                virtualDisplay.release();
                reader.close();
                mMediaProjection.stop();
                UIUtils.saveImageToGallery(mContext, Bitmap.createBitmap(bitmap, 0, 0, width, height));
                // The listener is optional and is called on the main thread only after the image
                // is saved.
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }, new Handler(Looper.getMainLooper()));
    }
}
