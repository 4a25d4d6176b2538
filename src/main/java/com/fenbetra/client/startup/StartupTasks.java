package com.fenbetra.client.startup;

/**
 * Work the application runs once at the end of its own set-up (FenbeTraApplication.onCreate).
 * The libraries and caches are set up by the application itself; no further task is named in the
 * app, so there is nothing more to run here.
 */
public class StartupTasks {

    public static void run() {
    }
}
