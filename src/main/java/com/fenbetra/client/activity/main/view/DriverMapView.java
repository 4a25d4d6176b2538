/*
 * Declares the callbacks a driver map screen implements to show driver counts, a countdown,
 * drivers, estimates and submit results, and to clear drivers or the map.
 */
package com.fenbetra.client.activity.main.view;

import com.baidu.mapapi.model.LatLng;
import com.fenbetra.client.bean.DriverDataBean;
import com.fenbetra.client.bean.NearByDriverBean;
import com.fenbetra.client.bean.main.EstimateData;
import com.fenbetra.client.bean.main.MapDriverData;
import com.fenbetra.client.bean.main.SubmitResultData;

public interface DriverMapView {

    void showDriverCount(int cnt);

    /**
     * The countdown is given in milliseconds.
     */
    void showCountdown(long millis);

    void showDriver(DriverDataBean driverDataBean);

    /**
     * 显示附近车辆
     */
    void showNearbyDriver(NearByDriverBean bean);

    /**
     * 显示预估价格
     */
    void showEstimate(EstimateData bean);

    void showMapDriver(MapDriverData data, LatLng latLng);

    void showSubmitResult(SubmitResultData data);

    void clearDrivers();

    void clearMap();

    void showNoDriver();
}
