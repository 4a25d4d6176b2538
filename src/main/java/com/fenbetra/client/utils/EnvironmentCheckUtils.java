package com.fenbetra.client.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Signs of an analysis environment: the TaintDroid app installed, or its taint classes and fields
 * in the runtime.
 */
public class EnvironmentCheckUtils {

    public static boolean hasAppAnalysisPackage(Context context) {
        try {
            context.getPackageManager().getPackageInfo("org.appanalysis", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean hasTaintClass() {
        try {
            Class.forName("dalvik.system.Taint");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** TaintDroid adds a taint tag field to the platform's file streams. */
    public static boolean hasTaintMemberVariables() {
        try {
            java.io.FileDescriptor.class.getDeclaredField("name");
            java.io.FileInputStream.class.getDeclaredField("iTaintTag");
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }
}
