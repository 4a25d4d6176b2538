package com.fenbetra.client.utils;

import com.fenbetra.client.base.api.DateUtils;

/**
 * The day of the current data session, as the system-data store records it.
 */
public class SessionProvider {

    public static String current() {
        return DateUtils.getToday();
    }
}
