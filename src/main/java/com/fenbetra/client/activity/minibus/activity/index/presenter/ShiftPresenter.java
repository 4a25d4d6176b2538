/*
 * Loads ride shifts for a ShiftView2 as a nearby or route list, plus the detail of a shift and the
 * count of tickets waiting for payment. requestShifts stores every argument in the last* fields
 * before posting. On a 1001 failure it hands the current activity to the TokenFetcher.
 * onTokenReady then shows loading again and resends the stored query, so the view, fetcher and
 * last* fields are shared between the list request and the token callbacks.
 */
package com.fenbetra.client.activity.minibus.activity.index.presenter;

import android.text.TextUtils;

import core.kit.app.mvp.base.BasePresenter;
import app.http.HttpClient;
import app.http.HttpResponse;
import com.baidu.mapapi.model.LatLng;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFNearShiftData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFShiftDetailData;
import com.fenbetra.client.activity.minibus.activity.data.passenger.UnPayCountData;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.ui.presenter.demand.ShiftView2;
import com.fenbetra.client.ui.presenter.token.TokenListener;
import com.fenbetra.client.ui.presenter.tokenfetch.TokenFetcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShiftPresenter extends BasePresenter implements TokenListener {
    private ShiftView2 view;
    TokenFetcher tokenFetcher;
    private String lastSearchTime;
    private LatLng lastCurrentPosition;
    private LatLng lastStartPosition;
    private LatLng lastEndPosition;
    private int lastRadius;
    public ShiftPresenter(ShiftView2 view){
        this.view = view;
        this.tokenFetcher = new TokenFetcher(this);
    }

    @Override
    public void onTokenFailed() {
    }

    /**
     * A token fetch is started only from the list failure handler, so by the time this runs the
     * last* fields already hold that failed query.
     */
    @Override
    public void onTokenReady() {
        view.showLoading();
        requestShifts(lastSearchTime, lastCurrentPosition, lastStartPosition, lastEndPosition, lastRadius);
    }

    /**
     * Posts an empty parameter map and passes the unpaid ticket count to showStatus; a failure
     * leaves the status untouched.
     */
    public void loadUnpaidTickets(){
        HashMap<String,Object> params=new HashMap<String, Object>();
        HttpClient.getInstance().postAsync(ApiUrls.ticketCountUrl, params, UnPayCountData.class, true, new HttpClient.ResultCallback() {

            @Override
            public void onSuccess(int requestType, HttpResponse response) {
                UnPayCountData data = (UnPayCountData) response.getData();
                view.showStatus(data.getWaitPayTicketCount());
            }

            @Override
            public void onFailure(int requestType, HttpResponse response) {

            }
        });
    }

    public void loadNearbyShifts(String searchTime,LatLng currentPosition,int radius){
        requestShifts(searchTime, currentPosition, null, null, radius);
    }


    public void loadShiftsByRoute(String searchTime,LatLng startPosition,LatLng endPosition,int radius){
        requestShifts(searchTime, null, startPosition, endPosition, radius);
    }

    /**
     * A non-null currentPosition means a radius search around it. Otherwise startPosition and
     * endPosition, both required non-null, describe a route, and radius is stored but not sent.
     */
    private void requestShifts(String searchTime,LatLng currentPosition,LatLng startPosition,LatLng endPosition,int radius){
        lastSearchTime = searchTime;
        lastCurrentPosition = currentPosition;
        lastStartPosition = startPosition;
        lastEndPosition = endPosition;
        lastRadius = radius;

        Map<String,Object> params=new HashMap<String, Object>();
        if(currentPosition != null){
            // Coordinates go longitude first: latitude 31.2 and longitude 121.5 give "121.5,31.2".
            params.put("startPoint", currentPosition.longitude + "," + currentPosition.latitude);
            params.put("radius",radius);
        }else{
            params.put("startPoint",startPosition.longitude+","+startPosition.latitude);
            params.put("endPoint",endPosition.longitude+","+endPosition.latitude);
        }
        // Null or empty searchTime is omitted rather than sent blank.
        if(!TextUtils.isEmpty(searchTime)){
            params.put("searchTime",searchTime);
        }

        params.put("pageSize",10);

        HttpClient.getInstance().postAsync(ApiUrls.curPointShiftListUrl, params, SFNearShiftData.class, true, "page.list", new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int requestType, HttpResponse response) {
                List<SFNearShiftData> data=(List<SFNearShiftData>)response.getData();
                // A null list ends loading through hideLoading2, the same call the failure path
                // uses; a non-null list goes straight to showNearShifts.
                if(data!=null) {
                    view.showNearShifts(data);
                }else{
                    view.hideLoading2();
                }
            }

            @Override
            public void onFailure(int requestType, HttpResponse response) {
                view.hideLoading2();
                // Only code 1001 starts a token fetch; any other failure ends with loading hidden
                // and no retry.
                if(response.getCode() == 1001){
                    tokenFetcher.fetchToken(getBaseView().getActivity());
                }
            }
        });
    }

    public void loadShiftDetail(String shiftId,final LatLng current){
        getBaseView().showLoading("正在加载...");
        Map<String,Object> params=new HashMap<String, Object>();
        params.put("shiftId",shiftId);
        // Passes "detail" where the list passes "page.list", and the result is cast to a single
        // SFShiftDetailData. Both outcomes close the base view's loading dialog first.
        HttpClient.getInstance().postAsync(ApiUrls.passengerShiftDetailUrl, params, SFShiftDetailData.class, true, "detail",new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int requestType, HttpResponse response) {
                getBaseView().hideLoading();
                SFShiftDetailData temp=(SFShiftDetailData)response.getData();
                // current is handed to the view unchanged, together with the detail.
                view.showShiftDetail(temp,current);
            }

            @Override
            public void onFailure(int requestType, HttpResponse response) {
                getBaseView().hideLoading();
                getBaseView().showError(response.getMessage());
            }
        });
    }
}
