/*
 * Sends order and price-estimate requests and reports each outcome to the caller through a
 * Handler, using fixed message codes. Both methods pick the endpoint from the application's status
 * and then post the map asynchronously. The callback turns the parsed response into a handler
 * message.
 */
package com.fenbetra.client.activity.main.home;

import android.os.Handler;
import android.os.Message;

import app.http.HttpClient;
import app.http.HttpResponse;
import core.kit.app.mvp.base.BasePresenter;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.activity.main.view.OrderView;
import com.fenbetra.client.bean.OrderResultBean;
import com.fenbetra.client.bean.main.EstimateBaoCheData;
import com.fenbetra.client.config.ApiUrls;

import java.util.Map;

public class OrderPresenter extends BasePresenter {
    private OrderView view;

    /**
     * The view is stored, but neither request method calls it; init is inherited from the base
     * presenter.
     */
    public OrderPresenter(OrderView view) {
        this.view = view;
        init();
    }

    //提交订单
    public void submitOrder(Map map, Handler handler) {
        final boolean company;
        String url = null;
        // Status 1 chooses the enterprise endpoint and 0 the personal one. company records the
        // same test so the callback can mark the result.
        boolean isEnterprise = FenbeTraApplication.getApplicationInstance().getStatus() == 1;
        company = isEnterprise ? true : false;

        String baocheEnterpriseOrderAddUrl = ApiUrls.baocheEnterpriseOrderAddUrl;
        String baocheOrderAddUrl = ApiUrls.baocheOrderAddUrl;
        if (isEnterprise) {
            url = baocheEnterpriseOrderAddUrl;
        } else if (FenbeTraApplication.getApplicationInstance().getStatus() == 0) {
            url = baocheOrderAddUrl;
        }

        HttpClient.getInstance().postAsync(url, map, OrderResultBean.class, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int responseCode, HttpResponse response) {
                // A null body sends no message at all. The handler therefore hears only 520
                // carrying an OrderResultBean, or 521 with no object on failure.
                OrderResultBean bean = (OrderResultBean) response.getData();
                if (bean != null) {
                    // The flag is captured when the request is sent, so a status change before the
                    // reply does not alter it.
                    bean.setCompany(company);
                    Message msg = new Message();
                    msg.what = 520;
                    msg.obj = bean;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(int responseCode, HttpResponse response) {
                handler.sendEmptyMessage(521);
            }
        });
    }

    //预估价格
    public void requestEstimate(Map map, Handler handler) {
        // Session values are set on the shared client before the post. The name is built from the
        // access token and the value comes from the stored token.
        String sessionFileName = "JSESSIONID=" + FenbeTraApplication.getInstance().getAccessToken();
        String sessidValue = FenbeTraApplication.getInstance().getStoredToken();
        HttpClient.getInstance().setSession(sessionFileName, sessidValue);
        String url = null;
        if (FenbeTraApplication.getApplicationInstance().getStatus() == 1) {
            url = ApiUrls.baocheEnterpriseEstimatePriceUrl;
        } else if (FenbeTraApplication.getApplicationInstance().getStatus() == 0) {
            url = ApiUrls.baocheEstimatePriceUrl;
        }

        HttpClient.getInstance().postAsync(url, map, EstimateBaoCheData.class, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int responseCode, HttpResponse response) {
                EstimateBaoCheData bean = (EstimateBaoCheData) response.getData();
                if (bean != null) {
                    // Status 1 sends 508 with the estimate, and any other status sends 509 with
                    // the server's message text. A request failure also sends 509 but with no
                    // object, so the handler must allow a null obj.
                    if (bean.getStatus() == 1) {
                        Message msg = new Message();
                        msg.what = 508;
                        msg.obj = bean;
                        handler.sendMessage(msg);
                    } else {
                        String msgStr = bean.getMsg();
                        handler.obtainMessage(509, msgStr).sendToTarget();
                    }
                }

            }

            @Override
            public void onFailure(int responseCode, HttpResponse response) {
                handler.sendEmptyMessage(509);
            }
        });
    }

}
