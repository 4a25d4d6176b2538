/*
 * Loads ride demands for a DemandView in three ways: a paged list around one position or along a
 * start-to-end route, the detail of a single demand, and a supplement status. Both list entry
 * points go through requestDemands. It records every argument in the last* fields before sending,
 * so that after a token refresh onTokenReady can replay the same query. The detail and supplement
 * requests take no part in that retry.
 */
package com.fenbetra.client.activity.minibus.activity.index.presenter;

import android.text.TextUtils;

import core.kit.app.mvp.base.BasePresenter;
import app.http.HttpClient;
import app.http.HttpResponse;
import com.baidu.mapapi.model.LatLng;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFDemandDetailData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFNearDemandData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFSupplementData;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.ui.presenter.demand.DemandView;
import com.fenbetra.client.ui.presenter.token.TokenListener;
import com.fenbetra.client.ui.presenter.tokenfetch.TokenFetcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * On a 1001 failure the list request fetches a token. onTokenReady shows loading again and
 * re-sends the last list request.
 */
public class DemandPresenter extends BasePresenter implements TokenListener {
    /**
     * Receives list, detail and supplement results. The loading dialog and error messages for the
     * detail request go through getBaseView() instead.
     */
    private DemandView view;
    /**
     * Built in the constructor with this presenter as its TokenListener, so the outcome of a fetch
     * comes back to onTokenReady or onTokenFailed.
     */
    TokenFetcher tokenFetcher;
    /**
     * This and the next four fields hold the arguments of the latest requestDemands call, kept so
     * a token refresh can resend exactly that query.
     */
    private String lastSearchTime;
    private LatLng lastCurrentPosition;
    private LatLng lastStartPosition;
    private LatLng lastEndPosition;
    private int lastRadius;

    public DemandPresenter(DemandView view){
        this.view = view;
        this.tokenFetcher = new TokenFetcher(this);
    }

    /**
     * A failed token fetch changes nothing here; the list failure handler has already hidden the
     * loading indicator.
     */
    @Override
    public void onTokenFailed() {
    }

    @Override
    public void onTokenReady() {
        view.showLoading();
        // Both positions are still null before any list request, so this skips the replay when
        // there is no query to repeat.
        if(lastCurrentPosition != null || lastStartPosition != null){
            requestDemands(lastSearchTime, lastCurrentPosition, lastStartPosition, lastEndPosition, lastRadius);
        }
    }

    public void loadNearbyDemands(String searchTime,LatLng currentPosition,int radius){
        requestDemands(searchTime, currentPosition, null,null, radius);
    }

    public void loadDemandsByRoute(String searchTime,LatLng startPosition,LatLng endPosition,int radius){
        requestDemands(searchTime, null, startPosition, endPosition, radius);
    }

    /**
     * Builds one of two modes. A non-null currentPosition selects the radius search. Otherwise
     * start and end form a route, and radius is stored but not sent.
     */
    private void requestDemands(String searchTime,LatLng currentPosition,LatLng startPosition,LatLng endPosition,int radius){
        lastSearchTime = searchTime;
        lastCurrentPosition = currentPosition;
        lastStartPosition = startPosition;
        lastEndPosition = endPosition;
        lastRadius = radius;
        Map<String,Object> params=new HashMap<String, Object>();
        if(currentPosition != null){
            // Points are written longitude first: longitude 116.4 and latitude 39.9 become
            // "116.4,39.9".
            params.put("startPoint", currentPosition.longitude + "," + currentPosition.latitude);
            params.put("radius", radius);
        }else{
            // In route mode both startPosition and endPosition must be non-null, since both are
            // dereferenced here.
            params.put("startPoint",startPosition.longitude + "," + startPosition.latitude);
            params.put("endPoint",endPosition.longitude + "," + endPosition.latitude);
        }

        // A null or empty searchTime leaves the parameter out entirely instead of sending a blank
        // value.
        if(!TextUtils.isEmpty(searchTime)){
            params.put("searchTime", searchTime);
        }

        // Each call asks for a page of 10 items; no page index is sent.
        params.put("pageSize",10);

        // The success path casts the data to a List of SFNearDemandData, which matches the
        // "page.list" argument passed alongside the item class.
        HttpClient.getInstance().postAsync(ApiUrls.curPointDemandListUrl, params, SFNearDemandData.class, true, "page.list", new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int requestType, HttpResponse response) {
                List<SFNearDemandData> data=(List<SFNearDemandData>)response.getData();
                // A null list only hides loading. A non-null list goes to showNearDemands, and no
                // hideLoading call is made here.
                if(data!=null) {
                    view.showNearDemands(data);
                }else{
                    view.hideLoading();
                }
            }

            @Override
            public void onFailure(int requestType, HttpResponse response) {
                view.hideLoading();
                // Any other failure code just ends the loading state, with no retry and no
                // message.
                if(response.getCode() == 1001){
                    tokenFetcher.fetchToken(getBaseView().getActivity());
                }
            }
        });
    }

    /**
     * 获取请求详情
     */
    public void loadDemandDetail(final String customId,final LatLng current){
        // Uses the base view's loading dialog rather than view; both callbacks close it before
        // doing anything else.
        getBaseView().showLoading("正在加载...");
        Map<String,Object> params=new HashMap<String, Object>();
        params.put("demandId",customId);
        HttpClient.getInstance().postAsync(ApiUrls.demandDetailUrl, params, SFDemandDetailData.class, true, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int requestType, HttpResponse response) {
                getBaseView().hideLoading();
                SFDemandDetailData temp=(SFDemandDetailData)response.getData();
                // current is passed to the view unchanged, alongside the parsed detail.
                view.showDemandDetail(temp,current);
            }

            @Override
            public void onFailure(int requestType, HttpResponse response) {
                getBaseView().hideLoading();
                getBaseView().showError(response.getMessage());
            }
        });
    }

    /**
     * Sent without the boolean flag the other requests pass. The view is told only when the
     * returned status equals 1, and failures are ignored.
     */
    public void loadSupplement(String customId){
        Map<String,Object> params=new HashMap<String, Object>();
        params.put("customId",customId);
        HttpClient.getInstance().postAsync(ApiUrls.isSupplementUrl, params, SFSupplementData.class,new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int requestType, HttpResponse response) {
                SFSupplementData temp=(SFSupplementData)response.getData();
                if(temp.getStatus()==1){
                    view.showSupplement(temp);
                }
            }

            @Override
            public void onFailure(int requestType, HttpResponse response) {
            }
        });
    }
}
