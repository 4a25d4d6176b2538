/*
 * Writes a message to the Android info log under one fixed tag, for debugging.
 */
package com.fenbetra.client.utils;

import android.util.Log;

/**
 * 我主要用于调试
 */
public class DebugLog {
    public static void logInfo(String info) {
        Log.i("yg", info);
    }
}
