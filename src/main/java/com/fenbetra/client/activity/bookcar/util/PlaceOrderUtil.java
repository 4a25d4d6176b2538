/*
 * Helpers for the car-booking screens that post order requests and report the results to a Handler
 * supplied by the caller, plus builders for request parameters and a local store of recent
 * contacts. Each network call shows a loading dialog, either directly or through estimateFee, and
 * posts asynchronously with HttpClient. In both callbacks it dismisses the dialog before messaging
 * the handler. Code 506 carries the default car types and 507 reports failure; 508 carries a fee
 * estimate and 509 reports failure. The two OrderInfoParams builders feed estimateFeeWithParams
 * and loadEstimates, which copy the same trip fields into a request map. saveHistoryContact writes
 * passengers to the LitePal table of recent contacts.
 */
package com.fenbetra.client.activity.bookcar.util;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.bean.EstimateResultFeeBean;
import com.fenbetra.client.bean.HistoryContactBean;
import com.fenbetra.client.bean.OrderDefaultCarTypesBean;
import com.fenbetra.client.bean.OrderInfoParams;
import com.fenbetra.client.bean.Passenger;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.base.api.DateUtils;
import com.fenbetra.client.utils.LoadingDialogUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.HttpClient;
import app.http.HttpResponse;
import org.litepal.crud.DataSupport;

/**
 * 呼叫下单帮助类
 */
public class PlaceOrderUtil {
    private static String TAG = "PlaceOrderUtil";

    // 加载默认车型
    public static void loadDefaultCarTypes(final Context context, int cityId, int product, final Handler handler) {
        // The dialog is shown before the request and dismissed in whichever callback runs, so it
        // stays up for the whole round trip.
        LoadingDialogUtils.show(context, context.getString(R.string.loading));
        HashMap<String, Object> params = new HashMap<>();
        if (product == 11) {// 产品 11 使用另一种上车时间
            params.put("shangCheTime", DateUtils.getDelayedTime());
        } else {
            params.put("shangCheTime", DateUtils.getCurrentTime());
        }
        params.put("cityId", String.valueOf(cityId));
        params.put("product", String.valueOf(product));
        params.put("platform", "Android");
        params.put("version", FenbeTraApplication.getApplicationInstance().getVersionName());

        String url;
        // Login types 1 and 2 both post to the enterprise init URL. Any other type, including 0,
        // posts to the personal one.
        if (UserData.getLoinInfo(context).getLastLoginFromType() == 1) {
            url = ApiUrls.enterpriseOrderAddInitUrl;
        } else if (UserData.getLoinInfo(context).getLastLoginFromType() == 2) {
            url = ApiUrls.enterpriseOrderAddInitUrl;
        } else {
            url = ApiUrls.orderAddInitUrl;
        }

        HttpClient.getInstance().postAsync(url, params, OrderDefaultCarTypesBean.class, new HttpClient.ResultCallback() {
            @Override
            public void onFailure(int statusCode, HttpResponse errorResponse) {
                LoadingDialogUtils.dismiss();
                handler.sendEmptyMessage(507);
            }

            @Override
            public void onSuccess(int statusCode, HttpResponse response) {
                LoadingDialogUtils.dismiss();
                OrderDefaultCarTypesBean responseBean = (OrderDefaultCarTypesBean) response.getResult();
                // Only a parsed body with status 1 counts as success. A null result or any other
                // status takes the same 507 path as a transport failure.
                if (responseBean != null && responseBean.getStatus() == 1) {
                    Message msg = new Message();
                    msg.what = 506;
                    msg.obj = responseBean;

                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(507);
                }
            }
        });
    }

    /**
     * Builds estimate parameters for an immediate ride. The pickup time is not taken from the
     * order but set to now plus 15 minutes, so a call at 09:50:30 gives a time of 10:05:30 in
     * yyyy-MM-dd HH:mm:ss. The passenger is read without a check, so it must not be null here;
     * toOrderInfoParams is the variant that allows a missing passenger.
     */
    public static OrderInfoParams buildOrderInfoParams(SubmitOrderBean mSubmitOrder, Passenger mPassengerBean) {
        OrderInfoParams mOrderInfoParams = new OrderInfoParams();
        mOrderInfoParams.setCcrPhone(mPassengerBean.getPassengerPhone());
        mOrderInfoParams.setCityId(String.valueOf(mSubmitOrder.getCityId()));

        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, 15);
        mOrderInfoParams.setJiesongTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime()));
        // Product and serviceType both come from the order's service type, once as a string and
        // once as the raw value.
        mOrderInfoParams.setProduct(String.valueOf(mSubmitOrder.getServiceType()));
        mOrderInfoParams.setShangCheLat(String.valueOf(mSubmitOrder.getShangCheLat()));
        mOrderInfoParams.setShangCheLng(String.valueOf(mSubmitOrder.getShangCheLng()));
        mOrderInfoParams.setXiaCheLat(String.valueOf(mSubmitOrder.getXiaCheLat()));
        mOrderInfoParams.setXiaCheLng(String.valueOf(mSubmitOrder.getXiaCheLng()));

        mOrderInfoParams.setServiceType(mSubmitOrder.getServiceType());

        return mOrderInfoParams;
    }

    // 预估价格
    public static void estimateFee(Context context, final String url, final Map<String, Object> params, final Handler handler) {
        // This path also calls setNotCancelable after showing the dialog; estimateFeeWithParams
        // does not.
        LoadingDialogUtils.show(context, context.getString(R.string.loading_estimate_fee));
        LoadingDialogUtils.setNotCancelable();
        // The URL is chosen by the caller, which lets loadEstimates reuse this method with the
        // personal estimate URL.
        HttpClient.getInstance().postAsync(url, params, EstimateResultFeeBean.class, new HttpClient.ResultCallback() {
            @Override
            public void onFailure(int statusCode, HttpResponse errorResponse) {
                LoadingDialogUtils.dismiss();
                handler.sendEmptyMessage(509);
            }

            @Override
            public void onSuccess(int statusCode, HttpResponse response) {
                LoadingDialogUtils.dismiss();
                EstimateResultFeeBean responseBean = (EstimateResultFeeBean) response.getResult();
                if (responseBean != null) {
                    // The parsed body must report status 1 to count as an estimate; any other
                    // status is handled like a transport failure.
                    if (responseBean.getStatus() == 1) {
                        Message msg = new Message();
                        msg.what = 508;
                        msg.obj = responseBean;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(509);
                    }
                }

            }

        });
    }

    /**
     * Fills the same fields as buildOrderInfoParams, but takes the pickup time from the order's
     * own shangCheTime. A null passenger simply leaves ccrPhone unset.
     */
    public static OrderInfoParams toOrderInfoParams(SubmitOrderBean mSubmitOrder, Passenger mPassengerBean) {
        OrderInfoParams mOrderInfoParams = new OrderInfoParams();

        // Without stored user data the screens have no passenger yet.
        if (mPassengerBean != null)
            mOrderInfoParams.setCcrPhone(mPassengerBean.getPassengerPhone());
        mOrderInfoParams.setCityId(String.valueOf(mSubmitOrder.getCityId()));
        mOrderInfoParams.setJiesongTime(mSubmitOrder.getShangCheTime());

        mOrderInfoParams.setProduct(String.valueOf(mSubmitOrder.getServiceType()));
        mOrderInfoParams.setShangCheLat(String.valueOf(mSubmitOrder.getShangCheLat()));
        mOrderInfoParams.setShangCheLng(String.valueOf(mSubmitOrder.getShangCheLng()));
        mOrderInfoParams.setXiaCheLat(String.valueOf(mSubmitOrder.getXiaCheLat()));
        mOrderInfoParams.setXiaCheLng(String.valueOf(mSubmitOrder.getXiaCheLng()));

        mOrderInfoParams.setServiceType(mSubmitOrder.getServiceType());

        return mOrderInfoParams;
    }

    /**
     * Estimates the fee for one themed car configuration. The eight trip fields of
     * mOrderInfoParams, plus cte_config_id under the key tcid, are posted to the theme-car
     * estimate URL, and the result comes back with the same 508/509 codes as estimateFee.
     */
    public static void estimateFeeWithParams(Context context, String cte_config_id, OrderInfoParams mOrderInfoParams, final Handler handler) {
        LoadingDialogUtils.show(context, "正在加载");

        HashMap<String, Object> params = new HashMap<>();
        params.put("cityId", mOrderInfoParams.getCityId());
        params.put("product", mOrderInfoParams.getProduct());
        params.put("jiesongTime", mOrderInfoParams.getJiesongTime());
        params.put("ccrPhone", mOrderInfoParams.getCcrPhone());

        params.put("shangCheLng", mOrderInfoParams.getShangCheLng());
        params.put("shangCheLat", mOrderInfoParams.getShangCheLat());
        params.put("xiaCheLng", mOrderInfoParams.getXiaCheLng());
        params.put("xiaCheLat", mOrderInfoParams.getXiaCheLat());

        params.put("tcid", cte_config_id);

        HttpClient.getInstance().postAsync(ApiUrls.themeCarEstimatePriceUrl, params, EstimateResultFeeBean.class, new HttpClient.ResultCallback() {
            @Override
            public void onFailure(int statusCode, HttpResponse errorResponse) {
                LoadingDialogUtils.dismiss();
                handler.sendEmptyMessage(509);
            }

            @Override
            public void onSuccess(int statusCode, HttpResponse response) {
                LoadingDialogUtils.dismiss();
                EstimateResultFeeBean responseBean = (EstimateResultFeeBean) response.getResult();
                if (responseBean != null) {
                    if (responseBean.getStatus() == 1) {
                        Message msg = new Message();
                        msg.what = 508;
                        msg.obj = responseBean;
                        handler.sendMessage(msg);
                    } else {
                        handler.sendEmptyMessage(509);
                    }
                }

            }
        });
    }

    /** The personal estimate of the older PlaceOrder screen, with estimateFee's 508/509 codes. */
    public static void loadEstimates(Context context, OrderInfoParams mOrderInfoParams, Handler handler) {
        // Copies the same eight fields as estimateFeeWithParams, without tcid, and hands them to
        // estimateFee, which shows the loading dialog and sends the handler messages.
        HashMap<String, Object> params = new HashMap<>();
        params.put("cityId", mOrderInfoParams.getCityId());
        params.put("product", mOrderInfoParams.getProduct());
        params.put("jiesongTime", mOrderInfoParams.getJiesongTime());
        params.put("ccrPhone", mOrderInfoParams.getCcrPhone());
        params.put("shangCheLng", mOrderInfoParams.getShangCheLng());
        params.put("shangCheLat", mOrderInfoParams.getShangCheLat());
        params.put("xiaCheLng", mOrderInfoParams.getXiaCheLng());
        params.put("xiaCheLat", mOrderInfoParams.getXiaCheLat());
        estimateFee(context, ApiUrls.estimatePriceUrl, params, handler);
    }

    /**
     * 保存常联系人
     */
    public static void saveHistoryContact(Passenger mPassengerBean, Context context) {

        // Skips saving when the passenger is the logged-in user: the phone equals the stored user
        // name and the name equals either the nick or the user name. A passenger with the user's
        // phone but a different name is still saved.
        if (mPassengerBean.getPassengerPhone().equals(UserData.getInfo(context).getUserName())) {
            if (mPassengerBean.getPassengerName().equals(UserData.getInfo(context).getNick())
                    || mPassengerBean.getPassengerName().equals(UserData.getInfo(context).getUserName())) {
                return;
            }
        }
        // Matches on the exact name and phone pair, so the same phone under another name counts as
        // a new contact.
        List<HistoryContactBean> hisContactList = DataSupport
                .where("name = ? and phone = ?", mPassengerBean.getPassengerName(), mPassengerBean.getPassengerPhone())
                .find(HistoryContactBean.class);
        // With no match, a fresh row is inserted and marked as not deleted.
        if (null == hisContactList || hisContactList.size() == 0) {
            HistoryContactBean tempHisConBean = new HistoryContactBean();
            tempHisConBean.setDeleted(false);
            tempHisConBean.setName(mPassengerBean.getPassengerName());
            tempHisConBean.setPhone(mPassengerBean.getPassengerPhone());

            tempHisConBean.save();
        } else {

            // When matches exist, every one of them has isDeleted reset to 0 rather than a
            // duplicate row being added.
            ContentValues values = new ContentValues();
            values.put("isDeleted", 0);
            DataSupport.updateAll(HistoryContactBean.class, values, "name = ? and phone = ?", mPassengerBean.getPassengerName(), mPassengerBean.getPassengerPhone());

        }
    }
}
