/*
 * Android payment screen that works out how much is still owed on an order and splits it between
 * the user's account balance, an optional coupon and one third-party channel (WeChat, Alipay,
 * UnionPay or a fourth option), then submits the payment. initData builds orderBean, payOrder and
 * submitOrder from the intent, registers payResultReceiver and calls loadOrder, which posts the
 * order id with the session cookie to the order-info endpoint. The amount fields are shared by the
 * display methods, checkPaymentAndPay and submitPay. onResume calls loadOrder again, so the order
 * is requested twice on first start and again on every return to the screen.
 */
package com.fenbetra.client.activity.payment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.activity.common.CommonWebViewActivity;
import com.fenbetra.client.activity.decide.NewSelectCouponActivity;
import com.fenbetra.client.activity.order.AppraiseActivity;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.bean.CouponBean;
import com.fenbetra.client.bean.NeedPayOrder;
import com.fenbetra.client.bean.OrderBean;
import com.fenbetra.client.bean.PayOrderBean;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.bean.UnionpayBean;
import com.fenbetra.client.bean.data.AmountData;
import com.fenbetra.client.prefs.PayStats;
import com.fenbetra.client.utils.CommonUtils;
import com.fenbetra.client.utils.OrderPayUtil;
import com.fenbetra.client.wxapi.WeChatHelper;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.unionpay.uppay.PayActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * Handles every click on the screen itself; the server responses and payment results are processed
 * by callback, dialog and receiver objects that receive this activity.
 */
public class AfterPaymentActivity extends BaseActivity implements View.OnClickListener {
    TextView totalPriceView;
    TextView useCouponView;
    TextView nowAccountView;
    TextView useAccountView;
    TextView thirdPayView;
    private TextView submitView;
    LinearLayout useAccountLayout;
    LinearLayout userAccountLayout;
    private LinearLayout alipayLayout;
    private LinearLayout upayLayout;
    private LinearLayout epayLayout;
    private LinearLayout wxpayLayout;

    private CouponBean selectedCoupon;
    CheckBox useAccountCheck;
    OrderBean orderBean;
    PayOrderBean payOrder;
    /**
     * The index is the payType passed to submitPay: 0 is WeChat, 1 Alipay, 2 UnionPay and 3 the
     * epay row, which is sent as YEEPAY.
     */
    private CheckBox[] payCheckBoxes = new CheckBox[4];
    /**
     * remainingAmount starts as total minus already paid and is recomputed by
     * refreshAccountDisplay. minPayAmount is only compared with usedAccountAmount when neither a
     * channel nor the balance is chosen.
     */
    double remainingAmount = 0, minPayAmount = 0;
    /**
     * Its getTotleMoney() is compared with remainingAmount in checkPaymentAndPay, so it must be
     * set before the user presses submit.
     */
    AmountData amountData;
    /**
     * -1 means nothing was returned and 0 means no coupon; both clear selectedCouponId.
     */
    private int couponId = -1;
    /**
     * An empty selectedCouponId means no coupon and is sent as customYhqId. paymentTn is the
     * transaction number handed to the UnionPay SDK.
     */
    String selectedCouponId = "", paymentTn = "";
    private String channel = "";// 渠道名称
    private NeedPayOrder needPayOrder;
    private final String needPayOrderKey = "needpayorder";
    /**
     * Mirrors the balance checkbox and is sent to the server as isUseMoney "true" or "false".
     */
    boolean useAccount = true;
    double usedAccountAmount = 0;
    /**
     * A positive balance enables the balance checkbox; zero or less disables and unchecks it.
     */
    double accountBalance;

    /**
     * The coupon chooser opens only when this list has at least one entry.
     */
    List<CouponBean> couponList;
    /**
     * Set by findDefaultCoupon; null when no coupon is flagged as default.
     */
    CouponBean defaultCoupon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_afterpayment);
        // initViews must run first because initData writes into totalPriceView and useAccountView.
        initViews();
        initData();
    }

    private void initViews() {
        this.titleView.setText(getString(R.string.payment_title));
        this.backButton.setOnClickListener(this);
        this.totalPriceView = (TextView) findViewById(R.id.afterpay_txt_totallprice);
        this.useCouponView = (TextView) findViewById(R.id.afterpay_txt_usecoupon);
        this.nowAccountView = (TextView) findViewById(R.id.afterpay_txt_nowaccount);
        this.useAccountView = (TextView) findViewById(R.id.afterpay_txt_useaccount);
        this.thirdPayView = (TextView) findViewById(R.id.afterpay_txt_thirdpay);
        this.submitView = (TextView) findViewById(R.id.after_pay_submit);
        this.useAccountLayout = (LinearLayout) findViewById(R.id.afterpay_ll_useaccount);
        this.alipayLayout = (LinearLayout) findViewById(R.id.afterpay_ll_alipay);
        this.upayLayout = (LinearLayout) findViewById(R.id.afterpay_ll_upay);
        this.epayLayout = (LinearLayout) findViewById(R.id.afterpay_ll_epay);
        this.wxpayLayout = (LinearLayout) findViewById(R.id.afterpay_ll_wxpay);
        this.userAccountLayout = (LinearLayout) findViewById(R.id.user_account_ll);
        payCheckBoxes[0] = (CheckBox) findViewById(R.id.wxpay_check);
        payCheckBoxes[1] = (CheckBox) findViewById(R.id.alipay_check);
        payCheckBoxes[2] = (CheckBox) findViewById(R.id.upay_check);
        payCheckBoxes[3] = (CheckBox) findViewById(R.id.epay_check);

        useAccountCheck = (CheckBox) findViewById(R.id.useaccount_check);

        payCheckBoxes[0].setOnClickListener(this);
        payCheckBoxes[1].setOnClickListener(this);
        payCheckBoxes[2].setOnClickListener(this);
        payCheckBoxes[3].setOnClickListener(this);
        this.alipayLayout.setOnClickListener(this);
        this.epayLayout.setOnClickListener(this);
        this.upayLayout.setOnClickListener(this);
        this.wxpayLayout.setOnClickListener(this);
        this.useAccountCheck.setOnClickListener(this);
        this.submitView.setOnClickListener(this);
        this.useCouponView.setOnClickListener(this);
        // The epay row is shown only when ChannelHelper's flag is non-zero; the other three rows
        // are always visible.
        if (ChannelHelper.getEpayFlag() == 0) {
            epayLayout.setVisibility(View.GONE);
        } else {
            epayLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * There are two sources for the order. For example, with a total of 50 and 20 already paid,
     * the price shows as 50.00 after the prefix character and remainingAmount becomes 30.
     */
    private void initData() {
        if (getIntent().getSerializableExtra(needPayOrderKey) != null) {
            needPayOrder = (NeedPayOrder) getIntent().getSerializableExtra(needPayOrderKey);
            this.totalPriceView.setText(String.format("\uffe5%1$.2f", needPayOrder.getTotalAmt()));
            remainingAmount = needPayOrder.getTotalAmt() - needPayOrder.getPaiedAmt();

            orderBean = new OrderBean();
            orderBean.setSiJiName(needPayOrder.getSijiName());
            orderBean.setSiJiId((int) needPayOrder.getSijiId());
            orderBean.setId(needPayOrder.getOrderId());
            orderBean.setCityId(needPayOrder.getCityId());
            payOrder = new PayOrderBean();
            payOrder.setPrice(needPayOrder.getTotalAmt());
            payOrder.setCityId(needPayOrder.getCityId());
            payOrder.setId(needPayOrder.getOrderId());
        } else {
            // Without the needpayorder extra, both the OrderInfo and payorder extras must be
            // present, because their getters are called directly.
            orderBean = (OrderBean) getIntent().getSerializableExtra("OrderInfo");
            payOrder = (PayOrderBean) getIntent().getSerializableExtra("payorder");

            this.totalPriceView.setText(String.format("\uffe5%1$.2f", payOrder.getPrice()));
            remainingAmount = payOrder.getPrice() - orderBean.getAlreadyPay();
            this.useAccountView.setText(Html.fromHtml(String
                    .format(getString(R.string.payment_txt_useaccount), payOrder.getPrice())));
        }
        couponList = new ArrayList<CouponBean>();
        // submitOrder carries only the city and order id; it is passed to the coupon chooser and
        // to OrderPayUtil.pay.
        submitOrder = new SubmitOrderBean();
        submitOrder.setCityId(orderBean.getCityId());
        submitOrder.setId(orderBean.getId());
        loadOrder();
        channel = ChannelHelper.getChannel();
        // "order_pay_recieve" is the same action string passed to OrderPayUtil.pay in
        // startOrderPay, so that payment's result comes back to this receiver.
        IntentFilter payIntentFilter = new IntentFilter();
        payIntentFilter.addAction("com.orderpay");
        payIntentFilter.addAction("order_pay_recieve");
        registerReceiver(payResultReceiver, payIntentFilter);

    }

    /**
     * Set when the Alipay web page or UnionPay is launched, so that the next onResume knows the
     * user is coming back from a payment.
     */
    private boolean returningFromPayment = false;

    @Override
    public void onResume() {
        super.onResume();
        // After a payment attempt the coupon choice is cleared before the reload, so the next
        // submit sends no coupon unless the user picks one again.
        if (returningFromPayment) {
            selectedCouponId = "";
            returningFromPayment = false;
            loadOrder();
        } else {
            loadOrder();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initData; each registration must be undone once.
        unregisterReceiver(payResultReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_left:
            this.finish();
            break;
        case R.id.after_pay_submit:
            checkPaymentAndPay();
            break;
        case R.id.afterpay_txt_usecoupon:
            // The chooser gets the coupon list and submitOrder, and its answer arrives in
            // onActivityResult under request code 105.
            if (couponList.size() > 0) {
                Intent chooseCouponIntent = new Intent(AfterPaymentActivity.this, NewSelectCouponActivity.class);
                chooseCouponIntent.putExtra("isfromchoosedriver", false);// 不是派单过来
                chooseCouponIntent.putExtra("couponList", (Serializable) couponList);
                chooseCouponIntent.putExtra("orderInfo", submitOrder);
                AfterPaymentActivity.this.startActivityForResult(chooseCouponIntent, 105);
            }
            break;
        case R.id.useaccount_check:
            System.out.println(useAccountCheck.isChecked());
            if (!useAccountCheck.isChecked()) {
                System.out.println("cancel");
            } else {
                System.out.println("Check");
            }

            // useAccount follows the checkbox state after the click, and updateAccountView then
            // redraws the split between balance and third party.
            useAccount = useAccountCheck.isChecked();
            updateAccountView(useAccount);
            break;
        // Tapping a row checks its box and unchecks the other three, so exactly one channel is
        // selected.
        case R.id.afterpay_ll_wxpay:// 微信支付
            payCheckBoxes[0].setChecked(true);
            payCheckBoxes[1].setChecked(false);
            payCheckBoxes[2].setChecked(false);
            payCheckBoxes[3].setChecked(false);
            break;
        case R.id.afterpay_ll_alipay:
            payCheckBoxes[0].setChecked(false);
            payCheckBoxes[1].setChecked(true);
            payCheckBoxes[2].setChecked(false);
            payCheckBoxes[3].setChecked(false);
            break;
        case R.id.afterpay_ll_upay:
            payCheckBoxes[0].setChecked(false);
            payCheckBoxes[1].setChecked(false);
            payCheckBoxes[2].setChecked(true);
            payCheckBoxes[3].setChecked(false);
            break;
        case R.id.afterpay_ll_epay:// 易支付
            payCheckBoxes[0].setChecked(false);
            payCheckBoxes[1].setChecked(false);
            payCheckBoxes[2].setChecked(false);
            payCheckBoxes[3].setChecked(true);
            break;
        case R.id.wxpay_check:
        case R.id.alipay_check:
        case R.id.upay_check:
        case R.id.epay_check:
            // The tapped box has already toggled itself, so this loop only clears the others. This
            // leaves at most one checked, or none if the tap unchecked it.
            for (int i = 0; i < payCheckBoxes.length; i++) {
                if (payCheckBoxes[i].isChecked() && payCheckBoxes[i].getId() != v.getId()) {
                    payCheckBoxes[i].setChecked(false);
                }
            }
            break;

        default:
            break;
        }
    }

    /**
     * Copies the server's prepay fields one-to-one into a WeChat PayReq and sends it through the
     * shared API instance; the payment outcome does not return through this method.
     */
    void sendWxPay(UnionpayBean.prePayResult prePayResult) {
        PayReq request = new PayReq();
        request.appId = prePayResult.getAppid();
        request.partnerId = prePayResult.getPartnerid();
        request.prepayId = prePayResult.getPrepayid();
        request.packageValue = prePayResult.getWx_package();
        request.nonceStr = prePayResult.getNoncestr();
        request.timeStamp = prePayResult.getTimestamp();
        request.sign = prePayResult.getSign();

        WeChatHelper.getApi(this).sendReq(request);
        System.out.println("request.appId=" + request.appId + ",request.partnerId =" + request.partnerId
                + "request.packageValue=" + request.packageValue + "request.nonceStr=" + request.nonceStr
                + "request.timeStamp=" + request.timeStamp + "request.sign=" + request.sign);
    }

    /**
     * CommonWebViewActivity renders the server-supplied Alipay HTML. Setting returningFromPayment
     * makes the next onResume drop the coupon choice.
     */
    private void openAlipayWeb(String htmlCode) {
        Intent toAlipay = new Intent(this, CommonWebViewActivity.class);
        toAlipay.putExtra("htmlcode", htmlCode);
        toAlipay.putExtra("isalipay", true);
        toAlipay.putExtra("title", getResources().getString(R.string.acconut_title_alipay));
        startActivity(toAlipay);
        returningFromPayment = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 105:
            if (resultCode == Activity.RESULT_OK) {
                couponId = data.getIntExtra("coupon_id", -1);
                // For example, a returned id of 12 becomes "12", while 0 or a missing extra (-1)
                // clears the coupon and resets usedAccountAmount to 0.
                if (couponId == 0 || couponId == -1) {
                    usedAccountAmount = 0;
                    selectedCouponId = "";
                } else {
                    selectedCouponId = couponId + "";
                }
            }
            break;
        default:
            break;
        }
        if (data != null) {
            String payResult = "";
            String str = "";

            Bundle result = data.getExtras();
            payResult = result.getString("pay_result");
            if (payResult != null) {
                // The comparison ignores case. A pay_result other than success, fail or cancel
                // still opens the dialog, but with an empty message.
                if (payResult.equalsIgnoreCase("success")) {
                    str = getString(R.string.acconut_notice_paysuccess);
                } else if (payResult.equalsIgnoreCase("fail")) {
                    str = getString(R.string.acconut_notice_payfail);
                } else if (payResult.equalsIgnoreCase("cancel")) {
                    str = getString(R.string.payment_notice_usercancel);
                }
                new PayResultDialog(this, payResult).showNotice(this,
                        getString(R.string.payment_notice_payresult), str);
            }
        }

    }

    /**
     * Hands the current orderBean to AppraiseActivity under the same "OrderInfo" key that initData
     * reads.
     */
    final void goAppraise() {
        this.finish();
        Intent toAppraise = new Intent(this, AppraiseActivity.class);
        toAppraise.putExtra("OrderInfo", this.orderBean);
        startActivity(toAppraise);
    }

    /**
     * Whatever the argument, this checks WeChat (index 0) and unchecks the other three boxes.
     */
    private void resetCheckBoxes(boolean siji) {
        for (int i = 0; i < payCheckBoxes.length; i++) {
            if (i == 0) {
                payCheckBoxes[0].setChecked(true);
            } else {
                payCheckBoxes[i].setChecked(false);
            }
        }
    }

    /**
     * Uses the same session-cookie header as the other requests; PayConfigCallback handles the
     * response.
     */
    final void loadPayConfig() {
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.addHeader("Cookie", "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
        finalHttp.post(ApiUrls.PAY_CONFIG_URL, new PayConfigCallback(AfterPaymentActivity.this));
    }

    /**
     * 1000 is a sentinel for "no channel checked". When the loop finds a box, selected becomes 0
     * to 3 and payChosen becomes true together.
     */
    private void checkPaymentAndPay() {
        int selected = 1000;
        boolean payChosen = false;
        for (int i = 0; i < payCheckBoxes.length; i++) {
            if (payCheckBoxes[i].isChecked()) {
                payChosen = true;
                selected = i;
                break;
            }
        }
        if (selected == 1000) {// 未选择第三方支付
            if (useAccountCheck.isChecked()) {
                // Balance only. For example, with 30 remaining and a total money of 20 the user is
                // asked to pick another channel; with 40 the confirm dialog opens with payType
                // 1000.
                if (!payChosen && (remainingAmount > 0 && amountData.getTotleMoney() < remainingAmount)) {
                    showToast(getString(R.string.payment_notice_chooseother));
                } else {
                    showConfirmDialog(selected);
                }
            } else if (usedAccountAmount >= minPayAmount) {
                showConfirmDialog(selected);
            } else {
                showToast("请选择一种支付方式！");
            }
        } else {
            // payChosen is true in this branch, so the condition is false and the confirm dialog
            // is shown for the chosen channel.
            if (!payChosen && (remainingAmount > 0 && amountData.getTotleMoney() < remainingAmount)) {
                showToast(getString(R.string.payment_notice_chooseother));
            } else {
                showConfirmDialog(selected);
            }
        }
    }

    /**
     * With the balance on, for example, a balance of 20 against 30 remaining shows 20 from the
     * account and 10 by third party with WeChat preselected. A balance of 40 shows 30 from the
     * account and no third party. With the balance on but zero, nothing is redrawn.
     */
    private void updateAccountView(boolean useAccount) {
        if (!useAccount) {
            this.useAccountView.setText(Html.fromHtml(getString(R.string.payment_txt_notuseaccount)));
            thirdPayView.setText(Html.fromHtml(String.format(getString(R.string.payment_txt_thirdstation),
                    this.remainingAmount)));
            resetCheckBoxes(true);
        } else if (accountBalance > 0) {
            if (accountBalance >= this.remainingAmount) {
                useAccountView.setText(Html.fromHtml(String.format(getString(R.string.payment_txt_useaccount),
                        this.remainingAmount)));
                thirdPayView.setText(Html.fromHtml(getString(R.string.payment_txt_notusethirdstation)));
                resetCheckBoxes(false);
            } else {
                useAccountView.setText(Html.fromHtml(String.format(getString(R.string.payment_txt_useaccount),
                        accountBalance)));
                thirdPayView.setText(Html.fromHtml(String.format(getString(R.string.payment_txt_thirdstation),
                        (this.remainingAmount - accountBalance))));
                resetCheckBoxes(true);
            }
        }
    }

    @SuppressWarnings("deprecation")
    final void refreshAccountDisplay() {
        if (this.accountBalance > 0) {
            this.useAccountCheck.setClickable(true);
            this.useAccountCheck.setChecked(true);
            this.useAccount = true;
        } else {
            this.useAccountCheck.setClickable(false);
            this.useAccountCheck.setChecked(false);
        }
        // Nothing is left to pay, so remainingAmount is forced to 0, the balance box is disabled
        // and no channel stays checked.
        if (payOrder.getPrice() <= usedAccountAmount) {
            this.useAccountView.setText(Html.fromHtml(getString(R.string.payment_txt_notuseaccount)));
            this.thirdPayView.setText(Html.fromHtml(getString(R.string.payment_txt_notusethirdstation)));
            this.useAccountCheck.setClickable(false);
            this.useAccountCheck.setChecked(false);
            this.remainingAmount = 0;
            for (int i = 0; i < payCheckBoxes.length; i++) {
                payCheckBoxes[i].setChecked(false);
            }
        } else {
            // For example, a price of 50 with 10 already covered leaves 40. A balance of 60 covers
            // it all and clears the channels; a balance of 15 shows 15 and 25, and then
            // updateAccountView redraws and preselects WeChat.
            remainingAmount = payOrder.getPrice() - usedAccountAmount;
            if (this.accountBalance > 0) {
                if (this.accountBalance >= this.remainingAmount) {
                    useAccountView.setText(Html.fromHtml(String.format(getString(R.string.payment_txt_useaccount),
                            this.remainingAmount)));
                    thirdPayView.setText(Html.fromHtml(getString(R.string.payment_txt_notusethirdstation)));
                    for (int i = 0; i < payCheckBoxes.length; i++) {
                        payCheckBoxes[i].setChecked(false);
                    }
                } else {
                    useAccountView.setText(Html.fromHtml(String.format(getString(R.string.payment_txt_useaccount),
                            this.accountBalance)));
                    thirdPayView.setText(Html.fromHtml(String.format(getString(R.string.payment_txt_thirdstation),
                            (this.remainingAmount - this.accountBalance))));
                    this.updateAccountView(this.useAccount);
                }
            } else {
                // With no balance, the whole remainder goes to a third party and WeChat is
                // preselected.
                this.thirdPayView.setText(Html.fromHtml(String.format(getString(R.string.payment_txt_thirdstation),
                        this.remainingAmount)));
                for (int i = 0; i < payCheckBoxes.length; i++) {
                    payCheckBoxes[i].setChecked(false);
                }
                payCheckBoxes[0].setChecked(true);
            }
        }
    }

    /**
     * payType is either a checkbox index from 0 to 3 or the sentinel 1000, and the dialog receives
     * it unchanged.
     */
    private void showConfirmDialog(int payType) {
        new PayConfirmDialog(this, payType).showConfirm(this, getResources().getString(R.string.notice),
                getResources().getString(R.string.acconut_notice_pay));
    }

    /**
     * 提交付款
     */
    void submitPay(int payType) {
        // orderId is sent as a string, and customYhqId may be empty to mean no coupon.
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("orderId", payOrder.getId() + "");
        ajaxParams.put("customYhqId", selectedCouponId);
        ajaxParams.put("isUseMoney", String.valueOf(useAccount));
        // The channel name is appended directly after "android", with no separator.
        ajaxParams.put("triggerby", "android" + ChannelHelper.getChannel());

        // Any other payType, such as the sentinel 1000 for balance only, adds no thirdPartPay
        // parameter, although PayStats still records it.
        if (payType == 1) {
            ajaxParams.put("thirdPartPay", "ALIPAY");
        } else if (payType == 2) {
            ajaxParams.put("thirdPartPay", "UNIONPAY");
        } else if (payType == 3) {
            ajaxParams.put("thirdPartPay", "YEEPAY");
        } else if (payType == 0) {
            ajaxParams.put("thirdPartPay", "THIRDPART_PAY_WX"); // 微信
        }
        PayStats.recordPayType(payType);

        FinalHttp finalHttp = new FinalHttp();
        finalHttp.addHeader("Cookie", "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
        finalHttp.post(ApiUrls.ORDER_PAY_URL, ajaxParams, new PaySubmitCallback(this, this));
    }

    /**
     * paymentTn must already hold the transaction number; the server mode comes from the
     * application config, and the flag makes the next onResume clear the coupon.
     */
    final void payWithUnionPay() {
        returningFromPayment = true;
        com.unionpay.UPPayAssistEx.startPayByJAR(AfterPaymentActivity.this, PayActivity.class, null, null, paymentTn,
                FenbeTraApplication.getInstance().getAppConfig().getUPayServerMode());
    }

    /**
     * The result is broadcast under "order_pay_recieve" and is caught by payResultReceiver.
     */
    final void startOrderPay() {
        OrderPayUtil.pay(this, submitOrder, "order_pay_recieve");
    }

    /**
     * The first coupon whose defaultSelect equals 1 wins; if none match, defaultCoupon stays null.
     */
    final void findDefaultCoupon() {
        this.defaultCoupon = null;
        for (int i = 0; i < couponList.size(); i++) {
            if (couponList.get(i).getDefaultSelect() == 1) {
                this.defaultCoupon = couponList.get(i);
                break;
            }
        }
    }

    final void loadOrder() {
        // When offline, only a toast is shown and no request is made, so the screen keeps its
        // previous values.
        if (!CommonUtils.isNetworkAvailable(this)) {
            showToast(getString(R.string.app_withoutnetwork));
        } else {
            FinalHttp finalHttp = new FinalHttp();
            finalHttp.addHeader("Cookie", "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
            AjaxParams ajaxParams = new AjaxParams();
            ajaxParams.put("orderId", String.valueOf(orderBean.getId()));
            finalHttp.post(ApiUrls.ORDER_INFO_URL, ajaxParams, new OrderInfoCallback(AfterPaymentActivity.this,
                    AfterPaymentActivity.this));
        }
    }

    /**
     * Field initialisers run when the activity is constructed, before onCreate, so the receiver
     * exists by the time initData registers it.
     */
    private BroadcastReceiver payResultReceiver = new PayResultReceiver(AfterPaymentActivity.this);
    /**
     * Declared here but assigned in initData; it is null until then.
     */
    private SubmitOrderBean submitOrder;
}
