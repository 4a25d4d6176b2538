/*
 * Static helpers for URL percent-encoding, Base64 conversion and HTML parsing and escaping, built
 * on the Android and JDK codecs. Each method works on its own and keeps no state.
 */
package com.fenbetra.client.activity.minibus.utils;

import android.os.Build;
import android.text.Html;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public final class EncodingUtils {

    private EncodingUtils() {
        // Throwing here also blocks creating an instance through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String decodeUrl(String str, String enc) {
        try {
            return URLDecoder.decode(str, enc);
        } catch (UnsupportedEncodingException unsup) {
            // An unknown charset name gives back the input unchanged, so callers cannot tell that
            // nothing was decoded.
            return str;
        }
    }

    public static String encodeUrl(String str, String enc) {
        try {
            return URLEncoder.encode(str, enc);
        } catch (UnsupportedEncodingException unsup) {
            return str;
        }
    }

    public static String encodeBase64String(byte[] binaryData) {
        // NO_WRAP leaves out line breaks, so the result is a single line.
        return Base64.encodeToString(binaryData, Base64.NO_WRAP);
    }

    public static CharSequence fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and above, the legacy mode keeps the parsing of the older single-argument
            // call.
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    /**
     * URL解码，采用UTF-8编码
     */
    public static String decodeUtf8(String str) {
        return decodeUrl(str, "UTF-8");
    }

    /**
     * URL编码，采用UTF-8
     */
    public static String encodeUtf8(String str) {
        return encodeUrl(str, "UTF-8");
    }

    public static byte[] decodeBase64String(String binaryData) {
        return Base64.decode(binaryData, Base64.NO_WRAP);
    }

    public static byte[] encodeStringBase64(String content) {
        // getBytes uses the platform default charset, so non-ASCII text depends on that charset.
        return encodeBase64(content.getBytes());
    }

    /* 安全的url 的encode */
    public static byte[] encodeUrlSafeBase64(String content) {
        // Without NO_WRAP the output is padded and broken into lines, and it uses '-' and '_' in
        // place of '+' and '/'.
        return Base64.encode(content.getBytes(), Base64.URL_SAFE);
    }

    public static byte[] decodeBase64(byte[] binaryData) {
        return Base64.decode(binaryData, Base64.NO_WRAP);
    }

    public static byte[] encodeBase64(byte[] binaryData) {
        return Base64.encode(binaryData, Base64.NO_WRAP);
    }

    /**
     * Escapes & as well, so existing entities are escaped again: "&lt;" becomes "&amp;lt;". A null
     * argument throws.
     */
    public static String escapeHtml(CharSequence html) {
        StringBuilder out = new StringBuilder();
        // Each character is handled alone, so surrogate pairs and all other characters are copied
        // as they are.
        for (int i = 0, end = html.length(); i < end; i++) {
            char c = html.charAt(i);
            switch (c) {
                case '<':
                    out.append("&lt;");
                    break;
                case '>':
                    out.append("&gt;");
                    break;
                case '&':
                    out.append("&amp;");
                    break;
                case '"':
                    out.append("&quot;");
                    break;
                case '\'':
                    out.append("&#39;");
                    break;
                default:
                    out.append(c);
                    break;
            }
        }
        return out.toString();
    }
}
