package com.fenbetra.client.global;

/**
 * Values measured at start: the screen size that the launch screen records.
 */
public class Constants {

    public static class Screen {
        public static int width;
        public static int height;
    }
}
