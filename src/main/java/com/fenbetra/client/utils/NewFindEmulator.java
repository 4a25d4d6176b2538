/*
 * Checks the device for signs of an emulated environment. It looks at Build fields and at
 * telephony identifiers compared with fixed lists. It also checks for certain device files, reads
 * the start of two /proc files and reads a set of system properties through reflection. Each
 * has-/is- method returns one boolean signal, and the find- methods repeat some of the same scans
 * but return the matching path or name. collectEmulatorProperties reports the matching properties
 * as text. The telephony getters share one lazily fetched TelephonyManager, which is the only
 * state that changes after construction.
 */
package com.fenbetra.client.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;

public class NewFindEmulator {
    private final Context appContext;

    public NewFindEmulator(Context context) {
        // Only the application context is kept, so an instance holds no reference to an Activity.
        this.appContext = context.getApplicationContext();
    }

    private String[] emulatorPhoneNumbers = new String[]{"15555215554", "15555215556",
            "15555215558", "15555215560", "15555215562", "15555215564", "15555215566",
            "15555215568", "15555215570", "15555215572", "15555215574", "15555215576",
            "15555215578", "15555215580", "15555215582", "15555215584"};


    private String[] knownDeviceIds = new String[]{"000000000000000" // Default emulator id
            , "e21833235b6eef10"
            , "012345678912345"};

    private String[] knownImsis = new String[]{"310260000000000" // Default
    };

    private String[] knownSimSerials = new String[]{"89014103211118510720" // Default
    };


    private String[] qemuSockets = new String[]{"/dev/socket/qemud", "/dev/qemu_pipe"};

    private String[] qemuFiles = new String[]{"/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace"};

    private String[] genymotionSockets = new String[]{"/dev/socket/genyd", "/dev/socket/baseband_genyd"};

    private String[] qemuDrivers = new String[]{"goldfish"};

    public static class SystemProperty {
        public String name;
        public String expectedValue;

        public SystemProperty(String name, String expectedValue) {
            this.name = name;
            this.expectedValue = expectedValue;
        }
    }

    /**
     * A null expected value means any non-empty property value counts as a match; a non-null one
     * matches when the property value contains it.
     */
    private SystemProperty[] emulatorProperties = {
            new SystemProperty("init.svc.qemud", null),
            new SystemProperty("init.svc.qemu-props", null),
            new SystemProperty("qemu.hw.mainkeys", null),
            new SystemProperty("qemu.sf.fake_camera", null),
            new SystemProperty("qemu.sf.lcd_density", null),
            new SystemProperty("ro.bootloader", "unknown"),
            new SystemProperty("ro.bootmode", "unknown"),
            new SystemProperty("ro.hardware", "goldfish"),
            new SystemProperty("ro.kernel.android.qemud", null),
            new SystemProperty("ro.kernel.qemu.gles", null),
            new SystemProperty("ro.kernel.qemu", "1"),
            new SystemProperty("ro.product.device", "generic"),
            new SystemProperty("ro.product.model", "sdk"),
            new SystemProperty("ro.product.name", "sdk"),
            new SystemProperty("ro.serialno", null)};

    /**
     * Created by whichever telephony getter runs first and reused by the others; the
     * check-then-set is not synchronized.
     */
    private TelephonyManager telephonyManager = null;

    public String getDeviceId() {
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        }
        // This and the other TelephonyManager identifier calls may throw SecurityException when
        // the app lacks the required phone permission.
        return telephonyManager.getDeviceId();
    }

    /**
     * @return the first Genymotion socket that exists, or null
     */
    public String findGenymotionSocket() {
        for (String genySock : genymotionSockets) {
            if (new File(genySock).exists()) {
                return genySock;
            }
        }
        return null;
    }

    /**
     * @return the first qemu socket that exists, or null
     */
    public String findQemuSocket() {
        for (String pipe : qemuSockets) {
            if (new File(pipe).exists()) {
                return pipe;
            }
        }
        return null;
    }

    /**
     * @return the first qemu file that exists, or null
     */
    public String findQemuFile() {
        for (String path : qemuFiles) {
            if (new File(path).exists()) {
                return path;
            }
        }
        return null;
    }

    /**
     * @return the first qemu driver name found in the driver files, or null
     */
    public String findQemuDriver() {
        // Only the first 1024 bytes of each file are read, so a driver name beyond that point does
        // not match. A read that throws leaves the buffer zeroed, and that file then produces no
        // match.
        File[] driverFiles = new File[]{
                new File("/proc/tty/drivers"),
                new File("/proc/cpuinfo")
        };
        for (File file : driverFiles) {
            if (file.exists() && file.canRead()) {
                byte[] data = new byte[1024];
                try {
                    InputStream inStream = new FileInputStream(file);
                    inStream.read(data);
                    inStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Bytes are decoded with the platform default charset; trailing zero bytes stay in
                // the string but do not affect contains.
                String content = new String(data);
                for (String qemuDriver : qemuDrivers) {
                    if (content.contains(qemuDriver)) {
                        return qemuDriver;
                    }
                }
            }
        }
        return null;
    }

    public boolean hasEmulatorBuildInfo() {
        String bd = Build.BRAND;
        String dv = Build.DEVICE;
        String hw = Build.HARDWARE;
        String md = Build.MODEL;
        String pt = Build.PRODUCT;
        // One exact, case-sensitive match among the five Build fields is enough for true.
        return bd.compareTo("generic") == 0 || dv.compareTo("generic") == 0 || md.compareTo("sdk") == 0 || pt.compareTo("sdk") == 0 || hw.compareTo("goldfish") == 0;
    }

    public boolean hasGenymotionSocket() {
        File file = null;
        for (String genySock : genymotionSockets) {
            file = new File(genySock);
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    public boolean isEmulatorDeviceId() {
        String deviceId = getDeviceId();
        for (String known : knownDeviceIds) {
            // equalsIgnoreCase is called on the known value, so a null device id just fails to
            // match instead of throwing; the IMSI, phone number and SIM serial checks below work
            // the same way.
            if (known.equalsIgnoreCase(deviceId)) {
                return true;
            }
        }
        return false;
    }

    public boolean isEmulatorImsi() {
        String imsi = getImsi();
        for (String known : knownImsis) {
            if (known.equalsIgnoreCase(imsi)) {
                return true;
            }
        }
        return false;
    }

    public boolean isEmulatorPhoneNumber() {
        String phoneNumber = getLine1Number();
        for (String number : emulatorPhoneNumbers) {
            if (number.equalsIgnoreCase(phoneNumber)) {
                return true;
            }
        }
        return false;
    }

    public boolean isEmulatorSimSerial() {
        String simSerialNumber = getSimSerial();
        for (String serialNumber : knownSimSerials) {
            if (serialNumber.equalsIgnoreCase(simSerialNumber)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasQemuSocket() {
        File file = null;
        for (String pipe : qemuSockets) {
            file = new File(pipe);
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasQemuDriver() {
        File[] driverFiles = new File[]{
                new File("/proc/tty/drivers"),
                new File("/proc/cpuinfo")
        };
        for (File file : driverFiles) {
            if (file.exists() && file.canRead()) {
                byte[] data = new byte[1024];
                try {
                    InputStream inStream = new FileInputStream(file);
                    inStream.read(data);
                    inStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String content = new String(data);
                for (String qemuDriver : qemuDrivers) {
                    if (content.contains(qemuDriver)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean hasQemuFile() {
        File file = null;
        for (String path : qemuFiles) {
            file = new File(path);
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasEmulatorProperties() {
        int checkCounter = 0;
        for (SystemProperty property : emulatorProperties) {
            String propertyValue = getSystemProperty(appContext, property.name);
            // Example: ro.hardware "goldfish" and ro.product.model "sdk_x86" both count, as does
            // any non-empty ro.serialno; a null or empty value never counts.
            if ((TextUtils.isEmpty(property.expectedValue) && !TextUtils.isEmpty(propertyValue)) || (!TextUtils.isEmpty(property.expectedValue) && !TextUtils.isEmpty(propertyValue) && propertyValue.contains(property.expectedValue))) {
                checkCounter++;
            }
        }
        // At least five of the fifteen properties must match, so fewer matches return false even
        // when some do match.
        if (checkCounter >= 5) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isOperatorAndroid() {
        String operatorName = getOperatorName();
        // Case is ignored, and a null operator name throws NullPointerException here.
        return operatorName.equalsIgnoreCase("android");
    }

    /**
     * Reads a system property through android.os.SystemProperties by reflection.
     */
    public String getSystemProperty(Context context, String key) {
        String value = null;

        try {
            // SystemProperties is loaded and its static get(String) is called by reflection; for a
            // static method, invoke ignores the receiver argument.
            ClassLoader cl = context.getClassLoader();
            @SuppressWarnings("rawtypes")
            Class systemProperties = cl.loadClass("android.os.SystemProperties");
            @SuppressWarnings("unchecked")
            Method method = systemProperties.getMethod("get", String.class);
            Object v = method.invoke(systemProperties, new String(key));
            value = (String) v;
        } catch (IllegalArgumentException iae) {
            // IllegalArgumentException is rethrown unchanged, while every other failure becomes a
            // bare NullPointerException. Callers such as hasEmulatorProperties therefore stop and
            // propagate it rather than skip the property.
            throw iae;
        } catch (Exception e) {
            throw new NullPointerException();
        }
        return value;
    }

    public String getOperatorName() {
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        }
        return telephonyManager.getNetworkOperatorName();
    }

    public String getLine1Number() {
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        }
        return telephonyManager.getLine1Number();
    }

    public String getImsi() {
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        }
        return telephonyManager.getSubscriberId();
    }

    public String getSimSerial() {
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        }
        return telephonyManager.getSimSerialNumber();
    }

    public String collectEmulatorProperties() {
        // Uses the same match rule as hasEmulatorProperties but lists every match as a
        // "name:value" line, with no threshold; it returns an empty string when nothing matches.
        StringBuilder resultText = new StringBuilder("");
        for (SystemProperty property : emulatorProperties) {
            String propertyValue = getSystemProperty(appContext, property.name);
            if ((TextUtils.isEmpty(property.expectedValue) && !TextUtils.isEmpty(propertyValue)) || (!TextUtils.isEmpty(property.expectedValue) && !TextUtils.isEmpty(propertyValue) && propertyValue.contains(property.expectedValue))) {
                resultText.append(property.name).append(":").append(propertyValue).append("\n");
            }
        }
        return resultText.toString();
    }
}
