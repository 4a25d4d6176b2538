/*
 * Lets an order screen show and hide a progress indicator.
 */
package com.fenbetra.client.activity.main.view;

public interface OrderView {
    void showProgress();
    void hideProgress();
}
