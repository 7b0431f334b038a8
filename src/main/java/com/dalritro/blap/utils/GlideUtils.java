/*
 * Loads images into ImageViews through Glide and reports the size of Glide's photo cache as
 * readable text. Network loads share one fade-in animator and cache the fetched data on disk;
 * every loader returns early on a null view, and all but materialImage catch exceptions from the
 * request. getCacheSize walks the cache directory with getFolderSize and formats the byte total
 * with getFormatSize.
 */
package com.dalritro.blap.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dalritro.blap.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;

import java.io.File;
import java.math.BigDecimal;

public class GlideUtils {

    /**
     * This single instance is shared by every animated load; it hides the view, then fades alpha
     * from 0.5 to 1 over 500 ms, so the image appears at half opacity rather than rising from
     * fully transparent.
     */
    private static ViewPropertyAnimation.Animator animationObject = new ViewPropertyAnimation.Animator() {
        @Override
        public void animate(View view) {
            view.setAlpha(0f);
            ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1f);
            fadeAnim.setDuration(500);
            fadeAnim.start();
        }
    };

    /**
     * 加载图片 默认显示小图片
     *
     * @param url
     * @param view
     */
    public static void displayImage(String url, ImageView view) {
        if (view == null || view.getContext() == null) {
            return;
        }
        try {
            // The query suffix asks the image server for a 256 by 256 resize; because it is part
            // of the loaded URL, the resized image is cached apart from the full one. The catch
            // also covers Glide.with rejecting a context whose activity is already destroyed.
            initGlide(view.getContext())
                    .load(url + "?x-oss-process=image/resize,w_256,h_256")
                    .placeholder(R.drawable.ic_default_pic)
                    .error(R.drawable.ic_default_pic)
                    .animate(animationObject)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(view);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载公共图片
     * @param res
     * @param view
     */
    public static void loadCommonImage(int res, ImageView view) {
        if (view == null || view.getContext() == null) {
            return;
        }
        try {
            initGlide(view.getContext())
                    .load(res)
                    .into(view);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载图片，失败时显示默认图
     *
     * @param url
     * @param view
     */
    public static void displayCustomQualityImage(String url, ImageView view, int quality) {
        String tempUrl = String.format("", quality);
        if (view == null || view.getContext() == null) {
            return;
        }
        try {
            initGlide(view.getContext())
                    .load(url + tempUrl)
                    .error(R.drawable.ic_default_pic)
                    .animate(animationObject)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载GIF图片
     * @param context
     * @param view
     * @param id
     */
    public static void loadGif(Context context, ImageView view, int id) {
        if (view == null || context == null) {
            return;
        }
        try {
            // Unlike the other loaders, the request is bound to the passed context rather than the
            // view's, so that context's lifecycle governs it; asGif makes Glide decode the
            // resource as an animated GIF.
            Glide.with(context)
                    .load(id)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载图片 默认显示小图片
     * @param url
     * @param view
     */
    public static void materialImage(String url, ImageView view) {
        if (view == null) {
            return;
        }
        // Uses its own placeholder and error drawable and has no try block, so any exception from
        // the Glide call reaches the caller.
        initGlide(view.getContext()).
                load(url + "?x-oss-process=image/resize,w_256,h_256")
                .placeholder(R.drawable.device_tpjzsb)
                .error(R.drawable.device_tpjzsb)
                .animate(animationObject)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(view);
    }


    /**
     * 获取缓存大小
     *
     * @param context
     * @return
     */
    public static String getCacheSize(Context context) {
        try {
            // Any failure, such as a null cache directory, is caught and an empty string is
            // returned.
            return getFormatSize(getFolderSize(new File(Glide.getPhotoCacheDir(context)
                    .getPath())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 获取指定文件夹内所有文件大小的和
     *
     * @param file file
     * @return size
     * @throws Exception
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles returns null for something that is not a readable directory; the loop then
            // throws, and the catch returns 0 for that level. Subdirectories are summed by
            // recursion.
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    size = size + getFolderSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }


    public static String getFormatSize(double size) {
        // Each step divides by 1024 and stops at the first unit whose value is under 1, rounding
        // to two places half-up: 1536 gives "1.50KB", while 500 bytes stays unrounded as
        // "500.0Byte".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    // 获取Glide请求管理器
    private static RequestManager initGlide(Context context) {
        return Glide.with(context);
    }

}
