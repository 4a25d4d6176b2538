/*
 * Click handler on one empty-seat view: when the order has more than one seat it asks the
 * presenter to set the count one lower, and SeatRemoveCallback updates the screen on success.
 */
package com.fenbetra.client.activity.minibus.activity.driver.travel;

import android.view.View;

class SeatRemoveListener implements View.OnClickListener {
    final TravelMyActivity activity;
    final View view;

    SeatRemoveListener(TravelMyActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (activity.orderDetail.getOrderDetail().getZcOrder().getCcrNum() > 1) {
            activity.presenter.loadCcr(activity.orderId, activity.orderDetail.getOrderDetail().getZcOrder().getCcrNum() - 1, new SeatRemoveCallback(this));
        }
    }
}
