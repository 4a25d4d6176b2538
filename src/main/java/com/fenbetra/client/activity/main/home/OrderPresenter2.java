/*
 * Sends requests asynchronously through HttpClient and hands each answer to the DriverMapView
 * given at construction. The base class's getView() supplies toasts, the loading dialog and the
 * activity used to start screens. requestEstimate and submitOrder both pick the enterprise
 * endpoint when params holds origin 15. submitOrder rebuilds the order for AutoSendOrderActivity
 * from the same params it posted. The three driver lookups send only a location or a driver id and
 * ignore failures.
 */
package com.fenbetra.client.activity.main.home;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.account.NotEnoughMoneyActivity;
import com.fenbetra.client.activity.decide.AutoSendOrderActivity;
import com.fenbetra.client.activity.fragement.OrderListActivity;
import com.fenbetra.client.activity.main.view.DriverMapView;
import com.fenbetra.client.bean.DriverDataBean;
import com.fenbetra.client.bean.NearByDriverBean;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.bean.main.EstimateData;
import com.fenbetra.client.bean.main.MapDriverData;
import com.fenbetra.client.bean.main.SubmitResultData;
import com.fenbetra.client.config.ApiUrls;

import app.http.HttpClient;
import app.http.HttpResponse;
import core.kit.app.mvp.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class OrderPresenter2 extends BasePresenter {

    /**
     * Receives driver, estimate and map updates. It is separate from getView(), which this class
     * uses for toasts, loading and the activity.
     */
    DriverMapView view;

    public OrderPresenter2(DriverMapView view) {
        this.view = view;
    }
    public void requestEstimate(Map<String, Object> params) {
        // The no-driver state is shown before the request, and every response path then clears the
        // drivers.
        view.showNoDriver();
        String url = ApiUrls.estimatePriceUrl;
        // params must map "origin" to an Integer, which the cast unboxes. Origin 15 selects the
        // enterprise URL, and the flag is kept for the callback.
        final boolean isCompany = (int)params.get("origin") == 15;
        if (isCompany) {
            url = ApiUrls.enterpriseEstimatePriceUrl;
        }
        HttpClient.getInstance().postAsync(url, params, EstimateData.class, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int code, HttpResponse response) {
                view.clearDrivers();
                EstimateData data = (EstimateData) response.getData();
                // Without data, the response code goes to showDriverCount and the response message
                // is toasted.
                if (data == null) {
                    view.showDriverCount(response.getCode());
                    getView().showToast(response.getMessage());
                    return;
                }
                // Status 1 marks the estimate with the company flag before showing it. Any other
                // status is passed to showDriverCount, and the server's message is toasted.
                if (data.getStatus() == 1) {
                    data.setCompany(isCompany);
                    view.showEstimate(data);
                } else {
                    view.showDriverCount(data.getStatus());
                    getView().showToast(data.getMsg());
                }
            }

            @Override
            public void onFailure(int code, HttpResponse response) {
                view.clearDrivers();
                view.showDriverCount(response.getCode());
                getView().showToast(response.getMessage());
            }
        });
    }

    public void submitOrder(final Map<String, Object> params) {
        // The loading dialog is dismissed first in both callbacks.
        getView().showLoading("正在提交...");
        String url = ApiUrls.orderAddUrl;
        final boolean isEnt = (int)params.get("origin") == 15;
        if (isEnt) {
            url = ApiUrls.enterpriseOrderAddUrl;
        }
        HttpClient.getInstance().postAsync(url, params, SubmitResultData.class, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int code, HttpResponse response) {
                getView().dismissLoading();
                SubmitResultData data = (SubmitResultData) response.getData();
                if (data == null) {
                    getView().showToast(response.getMessage());
                    view.clearMap();
                    return;
                }
                // Copies the result's message onto the response, so the final else branch toasts
                // the server's text.
                response.setMessage(data.getMsg());
                if (data.getStatus() == 1) {
                    Intent intent = new Intent(getView().getActivity(), AutoSendOrderActivity.class);
                    // The order is rebuilt from the posted params. serviceType must be an Integer
                    // and the four coordinates must be Doubles for the casts to succeed, while the
                    // text fields are turned into strings with "" +.
                    SubmitOrderBean order = new SubmitOrderBean();
                    order.setId(data.getOrderId());
                    order.setServiceType((Integer) params.get("serviceType"));
                    order.setShangChe("" + params.get("shangChe"));
                    order.setShangCheAddress("" + params.get("shangCheAddress"));
                    order.setShangCheLat((Double) params.get("shangCheLat"));
                    order.setShangCheLng((Double) params.get("shangCheLng"));
                    order.setXiaChe("" + params.get("xiaChe"));
                    order.setXiaCheAddress("" + params.get("xiaCheAddress"));
                    order.setXiaCheLat((Double) params.get("xiaCheLat"));
                    order.setXiaCheLng((Double) params.get("xiaCheLng"));
                    intent.putExtra("order", order);
                    intent.putExtra("isEnt", isEnt);
                    getView().getActivity().startActivity(intent);

                    // The countdown starts after AutoSendOrderActivity is launched, with the order
                    // id cast to long.
                    view.showCountdown((long) data.getOrderId());
                } else if (data.getStatus() == 8) {
                    view.clearMap();
                    Intent intent = new Intent(getView().getActivity(), NotEnoughMoneyActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("notice",data.getMsg());
                    bundle.putString("needPrice",data.getNeedPrice());
                    intent.putExtras(bundle);
                    getView().getActivity().startActivity(intent);
                } else if (data.getStatus() == -3) {
                    view.clearMap();
                    getView().showToast(getView().getActivity().getResources().getString(R.string.onew_order_hasOrder));
                    Intent intent = new Intent(getView().getActivity(), OrderListActivity.class);
                    getView().getActivity().startActivity(intent);
                } else if (data.getStatus() == 11) {
                    view.clearMap();
                    view.showSubmitResult(data);
                } else if (data.getStatus() == 2) {
                    view.clearMap();
                    view.showSubmitResult(data);
                } else {
                    view.clearMap();
                    getView().showToast(response.getMessage());
                }
            }

            @Override
            public void onFailure(int code, HttpResponse response) {
                // A failed request dismisses loading, toasts the message and clears the map, the
                // same cleanup as a null result.
                getView().dismissLoading();
                getView().showToast(response.getMessage());
                view.clearMap();
            }
        });
    }

    /**
     * Coordinates are sent as decimal strings. Nearby drivers are shown only for status 1, and
     * null data or failures leave the map unchanged.
     */
    public void loadNearbyDrivers(LatLng latLng) {
        final String url = ApiUrls.nearDriverTrackUrl;
        Map<String, Object> params = new HashMap<>();
        params.put("lat", "" + latLng.latitude);
        params.put("lng", "" + latLng.longitude);
        HttpClient.getInstance().postAsync(url, params, NearByDriverBean.class, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int code, HttpResponse response) {
                NearByDriverBean bean = (NearByDriverBean) response.getData();
                if (bean == null) {
                    return;
                }
                if (bean.getStatus() == 1) {
                    view.showNearbyDriver(bean);
                }
            }

            @Override
            public void onFailure(int code, HttpResponse response) {

            }
        });
    }
    /**
     * Unlike loadNearbyDrivers, any non-null result is passed to showDriver without a status
     * check.
     */
    public void loadDriverTime(LatLng latLng) {
        final String url = ApiUrls.nearbyDriversUrl;
        Map<String, Object> params = new HashMap<>();
        params.put("lat", "" + latLng.latitude);
        params.put("lng", "" + latLng.longitude);
        HttpClient.getInstance().postAsync(url, params, DriverDataBean.class, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int code, HttpResponse response) {
                DriverDataBean dataBean = (DriverDataBean) response.getData();
                if (dataBean == null) {
                    return;
                }
                view.showDriver(dataBean);
            }

            @Override
            public void onFailure(int code, HttpResponse response) {

            }
        });
    }

    /**
     * The driver id is posted as siJiId. latLng is final so the callback can hand it back to
     * showMapDriver with the driver details.
     */
    public void searchDrivers(String driverId, final LatLng latLng) {
        String url = ApiUrls.driverDetailForMapUrl;
        Map<String, Object> params = new HashMap<>();
        params.put("siJiId", driverId);
        HttpClient.getInstance().postAsync(url, params, MapDriverData.class, true, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int code, HttpResponse response) {
                MapDriverData data = (MapDriverData) response.getData();
                if (data == null) {
                    return;
                }
                view.showMapDriver(data, latLng);
            }

            @Override
            public void onFailure(int code, HttpResponse response) {

            }
        });
    }

}
