/*
 * Declares the four results a trip screen receives from TravelPresenter: a trip-cancelled notice,
 * and parsed order detail, same-person and visit data, each delivered from a request's success
 * callback.
 */
package com.fenbetra.client.activity.minibus.activity.driver.travel.contract;

import com.fenbetra.client.activity.minibus.activity.data.VisitData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFSamePersonData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFTodoOrderDetailData;

public interface TravelCallback {
    void onTripCancelled();

    void showOrderDetail(SFTodoOrderDetailData data);

    void showSamePersons(SFSamePersonData data);

    void showVisits(VisitData data);
}
