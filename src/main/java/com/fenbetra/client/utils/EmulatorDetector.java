package com.fenbetra.client.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Signs that the app runs in the Android emulator (QEmu): the emulator's telephony values, its
 * build values and the files and drivers of its virtual hardware. A probe that can't be made
 * (no permission, no telephony) reports no sign.
 */
public class EmulatorDetector {
    private static final List<String> DEVICE_IDS = Arrays.asList("000000000000000", "e21833235b6eef10", "012345678912345");
    private static final List<String> IMSIS = Arrays.asList("310260000000000");
    private static final List<String> SIM_SERIALS = Arrays.asList("89014103211118510720");
    private static final String[] PIPES = {"/dev/socket/qemud", "/dev/qemu_pipe"};
    private static final String[] GENY_FILES = {"/dev/socket/genyd", "/dev/socket/baseband_genyd"};
    private static final String[] FILES = {"/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace", "/system/bin/qemu-props"};

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static boolean hasEmulatorDeviceId(Context context) {
        try {
            return DEVICE_IDS.contains(telephony(context).getDeviceId());
        } catch (Exception e) {
            return false;
        }
    }

    /** The emulator's numbers are 1555521 followed by its console port (5554 to 5584). */
    public static boolean hasEmulatorPhoneNumber(Context context) {
        try {
            String number = telephony(context).getLine1Number();
            return number != null && number.matches("1555521555[4-9]|15555215[5-8]\\d");
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isOperatorNameAndroid(Context context) {
        try {
            return "android".equalsIgnoreCase(telephony(context).getNetworkOperatorName());
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasEmulatorImsi(Context context) {
        try {
            return IMSIS.contains(telephony(context).getSubscriberId());
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasEmulatorSimInfo(Context context) {
        try {
            return SIM_SERIALS.contains(telephony(context).getSimSerialNumber());
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasEmulatorBuild() {
        return "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE)
                || Build.FINGERPRINT.startsWith("generic") || "sdk".equals(Build.MODEL)
                || "google_sdk".equals(Build.MODEL) || "sdk".equals(Build.PRODUCT);
    }

    public static boolean hasQemuPipes() {
        return anyExists(PIPES);
    }

    public static boolean hasQemuFiles() {
        return anyExists(FILES);
    }

    /** Genymotion's sockets. */
    public static boolean hasGenyFiles() {
        return anyExists(GENY_FILES);
    }

    /** True when a socket listens on the emulator's adb port 5555 (15B3 in /proc/net/tcp). */
    public static boolean hasEmulatorAdb() {
        try {
            java.util.Scanner lines = new java.util.Scanner(new File("/proc/net/tcp"));
            try {
                while (lines.hasNextLine()) {
                    String[] fields = lines.nextLine().trim().split("\\s+");
                    if (fields.length > 3 && fields[1].endsWith(":15B3") && "0A".equals(fields[3])) {
                        return true;
                    }
                }
            } finally {
                lines.close();
            }
        } catch (Exception e) {
            // unreadable: no sign
        }
        return false;
    }

    /** True when the kernel lists the emulator's goldfish tty driver. */
    public static boolean hasQemuDrivers() {
        for (String path : new String[]{"/proc/tty/drivers", "/proc/cpuinfo"}) {
            File file = new File(path);
            if (file.canRead()) {
                try {
                    FileInputStream in = new FileInputStream(file);
                    try {
                        byte[] data = new byte[4096];
                        int n = in.read(data);
                        if (n > 0 && new String(data, 0, n).contains("goldfish")) {
                            return true;
                        }
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    // unreadable: no sign
                }
            }
        }
        return false;
    }

    private static boolean anyExists(String[] paths) {
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
