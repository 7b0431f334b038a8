/*
 * Each call builds a fresh Cipher and key, so calls share no cipher state. getDes throws on
 * failure, while encrypt and decrypt turn any failure into a fixed marker string.
 */
package com.dalritro.blap.sign;

import android.util.Base64;

import com.dalritro.blap.utils.YouRenSdkUtil;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES（DESede/ECB/PKCS5Padding）加解密，密文为 Base64（不换行）。
 * 静态方法用 YouRenSdkUtil.SIGNKEY 作密钥。
 */
public class DES3edeHelper {
    private static final String ALGORITHM = "DESede";
    private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";
    /** 加密失败时 encrypt 返回的标记 */
    public static final String ENCRYPT_FAILED = "加密失败";
    /** 解密失败时 decrypt 返回的标记 */
    public static final String DECRYPT_FAILED = "解密失败";

    private final byte[] key;

    public DES3edeHelper(byte[] key) {
        // The array is kept by reference, so later changes by the caller change the decryption
        // key.
        this.key = key;
    }

    /**
     * 加密（登录的账号和密码），失败抛出异常
     */
    public static String getDes(String data) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // getBytes() here uses the platform default charset; DESedeKeySpec uses the first 24 bytes
        // and throws InvalidKeyException if fewer are given.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(YouRenSdkUtil.SIGNKEY.getBytes()));
        // PKCS5 padding rounds up to whole 8-byte blocks: 5 input bytes give 8 cipher bytes (12
        // Base64 characters), and 16 give 24 (32 characters).
        byte[] bytes = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * 加密，失败返回 "加密失败"
     */
    public static String encrypt(String data) {
        try {
            return getDes(data);
        } catch (Exception e) {
            e.printStackTrace();
            // Base64 output never contains these characters, so the marker cannot be confused with
            // real ciphertext.
            return ENCRYPT_FAILED;
        }
    }

    /**
     * 解密，失败返回 "解密失败"
     */
    public String decrypt(String data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
            // Malformed Base64, or padding that does not check out after decryption, throws and
            // becomes the marker.
            byte[] bytes = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return DECRYPT_FAILED;
        }
    }

    private static SecretKey secretKey(byte[] key) throws Exception {
        return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new DESedeKeySpec(key));
    }
}
