/*
 * View contract for a shift screen: loading indicators, a numeric status, one shift's detail
 * together with the current position, and a list of nearby shifts.
 */
package com.fenbetra.client.ui.presenter.demand;

import com.baidu.mapapi.model.LatLng;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFNearShiftData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFShiftDetailData;

import java.util.List;

public interface ShiftView2 {
    void showLoading();
    void hideLoading2();
    void showStatus(int status);
    void showShiftDetail(SFShiftDetailData shift, LatLng currentLocation);
    void showNearShifts(List<SFNearShiftData> nearShifts);
}
