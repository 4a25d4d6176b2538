package com.fenbetra.client.activity.minibus.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with a 16-byte key; the cipher text travels as Base64. The key is the
 * first argument of encrypt(String, String) and decrypt, and the second of encrypt(byte[], byte[]).
 */
public class CryptoUtils {

    private static byte[] run(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    public static String encrypt(byte[] data, byte[] key) throws Exception {
        return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, key, data), Base64.NO_WRAP);
    }

    public static String encrypt(String key, String text) throws Exception {
        return encrypt(text.getBytes("utf-8"), key.getBytes("utf-8"));
    }

    public static String decrypt(String key, String cipherText) throws Exception {
        return new String(run(Cipher.DECRYPT_MODE, key.getBytes("utf-8"), Base64.decode(cipherText, Base64.NO_WRAP)), "utf-8");
    }
}
