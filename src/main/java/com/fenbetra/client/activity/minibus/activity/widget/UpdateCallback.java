/*
 * Single-method callback receiving an update with any number of untyped arguments.
 */
package com.fenbetra.client.activity.minibus.activity.widget;

public interface UpdateCallback {
   void onUpdate(Object... args);
}
