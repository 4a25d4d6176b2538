/*
 * Mutable pair of two public String fields set by the constructor.
 */
package com.fenbetra.client.utils;

public class StringPair {

    public StringPair(String a, String b) {
        first = a;
        second = b;
    }

    public String first;
    public String second;
}
