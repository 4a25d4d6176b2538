package com.fenbetra.client.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Appends a time-stamped line to a log file of the app's folder on the storage (SampleRide/log). */
public class LogWriter {

    public static synchronized void writeLog(String message, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), "SampleRide" + File.separator + "log");
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        try (FileWriter writer = new FileWriter(new File(dir, fileName), true)) {
            writer.write(time + " " + message + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
