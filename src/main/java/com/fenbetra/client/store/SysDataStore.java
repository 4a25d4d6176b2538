package com.fenbetra.client.store;

import com.fenbetra.client.app.AppConfig;

/**
 * Keeps the day the system data was last saved (AppConfig.getSysDataDate and its other names),
 * updated by the save tasks before they write.
 */
public class SysDataStore {

    public static void update(String day) {
        AppConfig.setSysDataDate(day);
    }
}
