package com.fenbetra.client.config;

import android.os.Environment;

/**
 * Folders of the app on the external storage; the application creates them at start when the
 * storage is mounted.
 */
public class StorageConfig {

    public static class StoragePaths {
        public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/fenbetra/";
        public static final String DATA_DIR = ROOT_DIR + "data/";
        public static final String DOWNLOAD_DIR = ROOT_DIR + "download/";
    }
}
