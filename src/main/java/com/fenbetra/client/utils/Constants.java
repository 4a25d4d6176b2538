/*
 * Holds one mutable static string, Values.value, shared across the app.
 */
package com.fenbetra.client.utils;

public class Constants {


    public static class Values {
        public static String value = "肇庆";
    }

}
