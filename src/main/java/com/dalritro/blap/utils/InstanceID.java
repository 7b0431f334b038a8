/*
 * Gives the app a per-installation identifier. The first call to id reads it from a file in the
 * app's files directory, creating that file with a new random UUID if the file is missing, and
 * caches the text in a static field. Later calls return the cached value without touching disk.
 * The method is synchronized, so two concurrent first calls cannot both create the file.
 */
package com.dalritro.blap.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 本次安装的唯一标识，第一次调用时生成并保存在应用目录的 INSTALLATION 文件里
 */
public class InstanceID {
    private static final String INSTALLATION = "INSTALLATION";
    private static String sID = null;

    /**
     * Any IOException while creating or reading the file is rethrown unchecked and sID stays null,
     * so the next call tries again.
     */
    public static synchronized String id(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists()) {
                    writeInstallationFile(installation);
                }
                sID = readInstallationFile(installation);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    private static String readInstallationFile(File installation) throws IOException {
        FileInputStream in = new FileInputStream(installation);
        try {
            // The buffer is sized from the file length. The loop reads until the buffer is full or
            // the stream ends early, and only the bytes actually read are decoded.
            byte[] bytes = new byte[(int) installation.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, "UTF-8");
        } finally {
            in.close();
        }
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        try {
            // 32 位大写十六进制
            String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            // The ID is written as UTF-8 so that readInstallationFile decodes the same text back.
            out.write(id.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
