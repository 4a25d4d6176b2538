package com.fenbetra.client.utils;

import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Whether a debugger is attached to the app or a tracer follows its process.
 */
public class DebugDetector {

    public static boolean isDebuggerConnected() {
        return Debug.isDebuggerConnected();
    }

    /** True when /proc/self/status names a tracer (TracerPid other than 0). */
    public static boolean isBeingTraced() throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"));
        try {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("TracerPid:")) {
                    return Integer.parseInt(line.substring(10).trim()) != 0;
                }
            }
            return false;
        } finally {
            reader.close();
        }
    }
}
