/*
 * Drives the driver's trip screen by sending order actions to the server and routing each reply
 * back to the UI. Every request method builds a HashMap of form parameters and calls
 * HttpClient.postAsync with an ApiUrls endpoint and the class the reply data should be parsed
 * into; replies arrive in an anonymous ResultCallback. Two views are used side by side: results
 * that carry data go to the TravelCallback given to the constructor, while loading indicators,
 * messages and the host activity come from getView() of BasePresenter. Actions that change an
 * order instead hand the raw HttpResponse to an UpdateCallback supplied by the caller. On failure,
 * each request shows the server's message and calls back nothing else.
 */
package com.fenbetra.client.activity.minibus.activity.driver.travel.presenter;

import android.app.Activity;
import android.content.Context;

import core.kit.app.mvp.base.BasePresenter;
import app.http.HttpClient;
import app.http.HttpResponse;

import com.fenbetra.client.activity.minibus.activity.data.BaseResultData;
import com.fenbetra.client.activity.minibus.activity.data.VisitData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFSamePersonData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFTodoOrderDetailData;
import com.fenbetra.client.activity.minibus.activity.driver.travel.contract.TravelCallback;
import com.fenbetra.client.activity.minibus.activity.widget.UpdateCallback;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.base.api.DateUtils;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * Apart from orderDetail it keeps no state between requests, and nothing tracks calls in flight,
 * so the same request can be started again before an earlier one returns.
 */
public class TravelPresenter extends BasePresenter {
    /**
     * Holds only what setOrderDetail stores; loadOrderDetail passes its result straight to the
     * view and does not write this field.
     */
    private SFTodoOrderDetailData orderDetail;
    /**
     * Receives the data-carrying results and the cancel notice; loading, messages and the activity
     * go through getView() instead.
     */
    private TravelCallback view;
    private Context context;

    public TravelPresenter(TravelCallback view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Fetches one order's detail with a loading indicator that is hidden on success and on failure
     * alike, then hands the parsed SFTodoOrderDetailData to view.showOrderDetail.
     */
    public void loadOrderDetail(String orderId) {
        getView().showLoading("正在获取...");
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        HttpClient.getInstance().postAsync(ApiUrls.ORDER_DETAIL, params, SFTodoOrderDetailData.class, true, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int code, HttpResponse response) {

                getView().hideLoading();
                // The cast relies on postAsync having parsed the reply into
                // SFTodoOrderDetailData.class, the type passed in the call above.
                SFTodoOrderDetailData data = (SFTodoOrderDetailData) response.getData();
                view.showOrderDetail(data);

            }

            @Override
            public void onFailure(int code, HttpResponse response) {
                getView().hideLoading();
                getView().showMessage(response.getMessage());
            }
        });
    }

    /**
     * Starts service on an order, but only once its scheduled start time has been reached on the
     * device clock. serviceStartTime must use the pattern yyyy-MM-dd HH:mm:ss; with a start of
     * 08:30:00 and a clock of 08:29:59 the method shows a notice and returns without a request,
     * while at 08:30:00 or later the request is sent.
     */
    public void startOrder(String orderId, String serviceStartTime, UpdateCallback callback) {
        try {
            long startTime = DateUtils.parseToMillis(serviceStartTime, "yyyy-MM-dd HH:mm:ss");
            if (System.currentTimeMillis() < startTime) {
                getView().showMessage("还未到出发时间！");
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        getView().showLoading("正在开始订单...");
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        HttpClient.getInstance().postAsync(ApiUrls.START_ORDER, params, BaseResultData.class, true, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int code, HttpResponse response) {
                getView().hideLoading();
                getView().showMessage("服务已开始");

                // The caller's callback gets the raw response only on success; on failure it is
                // never invoked, so the caller sees no change.
                callback.onUpdate(response);
            }

            @Override
            public void onFailure(int code, HttpResponse response) {
                getView().hideLoading();
                getView().showMessage(response.getMessage());
            }
        });
    }

    /**
     * Returns whatever setOrderDetail last stored, or null if it was never called.
     */
    public SFTodoOrderDetailData getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(SFTodoOrderDetailData orderDetail) {
        this.orderDetail = orderDetail;
    }

    /**
     * Requests one page of people on the same order; unlike most requests here it shows no loading
     * indicator. pageSize and pageNo go to the server exactly as given, with no range checks.
     */
    public void loadSamePersons(String orderId, int pageSize, int pageNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        HttpClient.getInstance().postAsync(ApiUrls.SAME_PERSON_LIST, params, SFSamePersonData.class, true, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int code, HttpResponse response) {
                // On success the parsed page goes to the view as one SFSamePersonData object;
                // merging pages is left to the view.
                SFSamePersonData data = (SFSamePersonData) response.getData();
                view.showSamePersons(data);
            }

            @Override
            public void onFailure(int code, HttpResponse response) {
                getView().showMessage(response.getMessage());
            }
        });
    }

    /**
     * Same paging scheme as loadSamePersons, but keyed by a shift id rather than an order id, and
     * also without a loading indicator.
     */
    public void loadVisits(String shiftId, int pageSize, int pageNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("shiftId", shiftId);
        params.put("pageSize", pageSize);
        params.put("pageNo", pageNo);
        HttpClient.getInstance().postAsync(ApiUrls.VISIT_LIST, params, VisitData.class, true, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int code, HttpResponse response) {

                VisitData data = (VisitData) response.getData();
                view.showVisits(data);


            }

            @Override
            public void onFailure(int code, HttpResponse response) {
                getView().showMessage(response.getMessage());
            }
        });
    }

    /**
     * On success the view is only told the trip was cancelled; what the screen does next is up to
     * TravelCallback.onTripCancelled.
     */
    public void cancelTrip(String orderId) {
        getView().showLoading("正在取消行程...");
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        HttpClient.getInstance().postAsync(ApiUrls.CANCEL_TRIP, params, BaseResultData.class, true, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int code, HttpResponse response) {

                getView().hideLoading();
                view.onTripCancelled();
            }

            @Override
            public void onFailure(int code, HttpResponse response) {
                getView().hideLoading();
                getView().showMessage(response.getMessage());
            }
        });
    }

    /**
     * On success the host activity is closed with RESULT_OK so the screen that started it for a
     * result learns the order ended; the loading indicator is not hidden because the activity is
     * finishing.
     */
    public void finishOrder(String orderId) {
        getView().showLoading("正在结束订单...");
        Map<String, Object> params = new HashMap<>();
        params.put("lat", "23.14968");
        params.put("lng", "113.353009");
        params.put("orderId", orderId);
        HttpClient.getInstance().postAsync(ApiUrls.FINISH_ORDER, params, BaseResultData.class, true, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int code, HttpResponse response) {
                // setResult has to come before finish, or the result would not reach the calling
                // activity.
                getView().getActivity().setResult(Activity.RESULT_OK);
                getView().getActivity().finish();

            }

            @Override
            public void onFailure(int code, HttpResponse response) {
                getView().hideLoading();
                getView().showMessage(response.getMessage());
            }
        });
    }


    /**
     * Asks for a ticket refund with the given reason text. Unlike startOrder, success shows the
     * server's own message rather than fixed text before passing the response to the callback.
     */
    public void requestRefund(String refundReason, String ticketId, UpdateCallback callback) {
        getView().showLoading("正在请求...");
        Map<String, Object> params = new HashMap<>();
        params.put("refundReason", refundReason);
        params.put("ticketId", ticketId);

        HttpClient.getInstance().postAsync(ApiUrls.REFUND_TICKET, params, BaseResultData.class, true, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int code, HttpResponse response) {
                getView().hideLoading();
                getView().showMessage(response.getMessage());
                callback.onUpdate(response);
            }

            @Override
            public void onFailure(int code, HttpResponse response) {

                // Failure shows the message before hiding the indicator, the reverse of the order
                // used elsewhere; both always run.
                getView().showMessage(response.getMessage());
                getView().hideLoading();
            }
        });

    }

    /**
     * 加载信息
     *
     * @param orderId  订单id
     * @param callback 更新回调
     */
    public void loadCcr(String orderId, int ccrNum, UpdateCallback callback) {
        getView().showLoading("正在加载...");
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("ccrNum", ccrNum);
        // ccrNum is sent unchanged alongside the order id; success shows no message and only
        // forwards the response to the callback.
        HttpClient.getInstance().postAsync(ApiUrls.SUBMIT_CCR, params, BaseResultData.class, true, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int code, HttpResponse response) {
                getView().hideLoading();
                callback.onUpdate(response);
            }

            @Override
            public void onFailure(int code, HttpResponse response) {
                getView().hideLoading();
                getView().showMessage(response.getMessage());
            }
        });
    }


    /**
     * Posts the order id and demand id together; success shows no message and only forwards the
     * response to the callback.
     */
    public void loadDemand(String orderId, String demandId, UpdateCallback callback) {
        getView().showLoading("正在加载...");
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("demandId", demandId);

        HttpClient.getInstance().postAsync(ApiUrls.SUBMIT_DEMAND, params, BaseResultData.class, true, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int code, HttpResponse response) {
                getView().hideLoading();
                callback.onUpdate(response);
            }

            @Override
            public void onFailure(int code, HttpResponse response) {
                getView().hideLoading();
                getView().showMessage(response.getMessage());
            }
        });
    }

    /**
     * The remark text is sent under des and tagIds under tags, both as given, with no splitting or
     * checks here; success forwards the response to the callback without a message.
     */
    public void submitRemark(String orderId, String des, String tagIds, UpdateCallback callback) {

        getView().showLoading("正在加载...");
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("des", des);
        params.put("tags", tagIds);
        HttpClient.getInstance().postAsync(ApiUrls.UPDATE_REMARK, params, BaseResultData.class, true, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int code, HttpResponse response) {
                getView().hideLoading();
                callback.onUpdate(response);
            }

            @Override
            public void onFailure(int code, HttpResponse response) {
                getView().hideLoading();
                getView().showMessage(response.getMessage());
            }
        });
    }

}
