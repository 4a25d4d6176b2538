/*
 * Runs after the server accepts a one-seat reduction: it refreshes the fellow-traveller list,
 * lowers the cached seat count by one, removes the tapped empty-seat view and shows the seat row's
 * last child again.
 */
package com.fenbetra.client.activity.minibus.activity.driver.travel;

import android.view.View;

import com.fenbetra.client.activity.minibus.activity.widget.UpdateCallback;

class SeatRemoveCallback implements UpdateCallback {
    final SeatRemoveListener listener;

    SeatRemoveCallback(SeatRemoveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(Object... params) {
        listener.activity.presenter.loadSamePersons(listener.activity.orderId, 10, 1);
        listener.activity.orderDetail.getOrderDetail().getZcOrder().setCcrNum(listener.activity.orderDetail.getOrderDetail().getZcOrder().getCcrNum() - 1);
        listener.activity.llSeat.removeView(listener.view);
        int count = listener.activity.llSeat.getChildCount();
        // Empty seats are inserted at index 0 ahead of the add-seat button, so the last child is
        // normally that button, which was hidden once the seat maximum was reached.
        View last = listener.activity.llSeat.getChildAt(count - 1);
        last.setVisibility(View.VISIBLE);
    }
}
