/*
 * Downloads a URL on OkHttp's background thread into a file named after the URL's last path
 * segment, creating the directory if needed. The listener gets percentage updates from
 * onDownloading as bytes are written, then either onDownloadSuccess or onDownloadFailed. All of
 * these calls happen on that background thread, so UI updates must be posted to the main thread.
 * One lazily created instance shares a single OkHttpClient.
 */
package com.dalritro.blap.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载文件到外部存储根目录下的 saveDir（设置页按此目录计算和清除缓存），回调在下载线程里执行
 */
public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        // enqueue returns at once. The listener must not be null, since every path calls it.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body counts as failure. The response is closed
                // here because the finally block below is never reached on this path.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                // saveDir is relative to the external storage root, so "app/apk" gives
                // <root>/app/apk.
                File dir = new File(Environment.getExternalStorageDirectory(), saveDir);
                File file = new File(dir, getNameFromUrl(url));
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    byte[] buf = new byte[2048];
                    int len;
                    long total = body.contentLength();
                    long sum = 0;
                    is = body.byteStream();
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Progress is an integer percent, so 1,024,000 of 2,048,000 bytes
                            // gives 50. When the length is unknown, contentLength is -1 and no
                            // progress is reported.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    fos.flush();
                } catch (IOException e) {
                    listener.onDownloadFailed();
                    // Returns before onDownloadSuccess is called. The finally block still closes
                    // the streams and the response.
                    return;
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException ignored) {
                    }
                    // Closing the response frees the connection whether the copy succeeded or not.
                    response.close();
                }
                listener.onDownloadSuccess();
            }
        });
    }

    private String getNameFromUrl(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        // Drops any query and keeps the text after the last slash, so "/files/app.apk?v=2" gives
        // "app.apk".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
