/*
 * View contract for a demand screen: a presenter wraps its work in showLoading and hideLoading. It
 * delivers supplement data, one demand's detail together with the current map position, or the
 * list of nearby demands.
 */
package com.fenbetra.client.ui.presenter.demand;

import com.baidu.mapapi.model.LatLng;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFDemandDetailData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFNearDemandData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFSupplementData;

import java.util.List;

public interface DemandView {

    void showLoading();

    void hideLoading();

    void showSupplement(SFSupplementData supplement);

    void showDemandDetail(SFDemandDetailData demand, LatLng currentLocation);

    void showNearDemands(List<SFNearDemandData> nearDemands);

}
