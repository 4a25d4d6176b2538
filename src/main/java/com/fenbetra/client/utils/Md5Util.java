/*
 * Computes MD5 digests of strings as lowercase hex; printSamples prints two sample hashes.
 */
package com.fenbetra.client.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static void printSamples(String[] args) throws Exception {
        System.out.println(md5("1048733"));
        System.out.println(md5("10487331111"));
    }

    public static String md5(String text) throws RuntimeException {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("md5");
        }
        // getBytes uses the platform default charset, so non-ASCII text can hash differently under
        // different defaults.
        byte[] digest = md.digest(text.getBytes());
        return toHex(digest);
    }

    private static String toHex(byte[] buffer) {
        if (buffer == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < buffer.length; i++) {
            // Masking with 0x0f drops sign extension; the byte 0xAB gives hi 10 and lo 11, written
            // as "ab", so 16 digest bytes become 32 characters.
            int hi = (buffer[i] >> 4) & 0x0f;
            int lo = buffer[i] & 0x0f;
            sb.append(Character.forDigit(hi, 16));
            sb.append(Character.forDigit(lo, 16));
        }
        return sb.toString();
    }

}
