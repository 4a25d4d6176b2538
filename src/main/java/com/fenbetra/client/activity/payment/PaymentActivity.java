/*
 * Shows the amount due for an order passed in the launching intent, lets the user pick at most one
 * payment way and an optional coupon, and then submits payment. onCreate binds the views, then
 * initData reads the order extras, sets amountDue and requests prepay info. Coupon choices come
 * back through onActivityResult, which recomputes amountDue in refreshAmount. onSubmit checks the
 * choice against amountDue and the account balance before opening the confirmation dialog, and
 * submitPayment posts the order, coupon and chosen way with the session cookie. Results from
 * external payment screens also arrive in onActivityResult and are shown in a result dialog.
 */
package com.fenbetra.client.activity.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.activity.common.CouponSelectActivity;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.bean.CouponBean;
import com.fenbetra.client.bean.OrderBean;
import com.fenbetra.client.bean.PayOrderBean;
import com.fenbetra.client.bean.data.AmountData;

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**账户支付界面
 */
public class PaymentActivity extends BaseActivity implements View.OnClickListener  {

	
	AlertDialog dialog=null;
	//订单
	OrderBean order;
	PayOrderBean payOrder;
	//账户余额
	AmountData amount;
	/** 各支付选择框*/
	private CheckBox[] payWayBoxes = new CheckBox[5];
	private TextView payTotalText;
	private TextView myAmountText;
	private TextView couponText;
	TextView accountAmountText;
	private TextView yhAmountText;
	private LinearLayout paywayLayout;
	private TextView carUserText;
	//选中的优惠券id
	private int couponId =-1;
	private CouponBean coupon;
	//要支付的金额 （金额-优惠券金额）
	private double amountDue=0.0d;
	/**
	 * Sent as customYhqId in submitPayment, and stays empty while no coupon is chosen.
	 */
	private String customCouponId ="";

	private String notice ="";
	
	private final int firstValue = 0;
	private final int secondValue = 1;

	/**
	 * Each run posts a Message whose what is the current messageWhat to handler, so setMessageWhat
	 * must be called before the task runs for the intended message type. The task carries its own
	 * Timer.
	 */
	private PollTask pollTask = new PollTask();
	/**
	 * 轮询任务类
	 */
	private class PollTask extends TimerTask {
		/** 定时器*/
		private Timer timer = new Timer();
		/** 类型*/
		private int messageWhat = 0;
		/**
		 * 设置发送消息的类型
		 * @param msWhat
		 */
		public void setMessageWhat(int msWhat){
			this.messageWhat = msWhat;
		}
		
		@Override
		public void run() {
			Message message = new Message();
			message.what = messageWhat;
			handler.sendMessage(message);
		}
	
	}
	
	
	private Handler handler = new PaymentHandler(this);

   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_payment);
        initViews();
        initData();

    }

  

    private void initViews()
    {
        titleText.setText(getString(R.string.payment_title));

        leftButton.setOnClickListener(this);
        findViewById(R.id.pay_button_submit).setOnClickListener(this);
        payWayBoxes[0] = (CheckBox) findViewById(R.id.checkbox_pay_amount);
        payWayBoxes[1] = (CheckBox) findViewById(R.id.checkbox_pay_visa);
        payWayBoxes[2] = (CheckBox) findViewById(R.id.checkbox_pay_alipay_quick);
        payWayBoxes[3] = (CheckBox) findViewById(R.id.checkbox_pay_alipay_wap);
        payWayBoxes[4] = (CheckBox) findViewById(R.id.checkbox_pay_Unionpay);

        payWayBoxes[0].setOnClickListener(this);
        payWayBoxes[1].setOnClickListener(this);
        payWayBoxes[2].setOnClickListener(this);
        payWayBoxes[3].setOnClickListener(this);
        payWayBoxes[4].setOnClickListener(this);
        
        payTotalText = (TextView) findViewById(R.id.pay_total);
        myAmountText = (TextView) findViewById(R.id.my_amount);
        findViewById(R.id.coupon_field).setOnClickListener(this);
        couponText = (TextView) findViewById(R.id.item_yhq_text);
        accountAmountText = (TextView) findViewById(R.id.account_amount);
        yhAmountText = (TextView) findViewById(R.id.yh_amount);
        paywayLayout = (LinearLayout) findViewById(R.id.ll_payway);
        carUserText = (TextView) findViewById(R.id.textview_car_user);
        
        // The pay-way section and car-user notice keep their layout visibility and are made
        // visible only when the channel's car-user flag is positive.
        if(ChannelHelper.getCarUserFlag() > 0){
        	paywayLayout.setVisibility(View.VISIBLE);
        	carUserText.setVisibility(View.VISIBLE);
        }
    }


    /**点击提交时
     *
     */
    private void onSubmit()
    {
        // payWay stays 0 when no box is checked, so an unchecked form is confirmed as way 0.
        int payWay = 0;
        boolean checkedOne = false;
        for (int i=0; i<payWayBoxes.length; i++)
        {
            if (payWayBoxes[i].isChecked())
            {
                checkedOne = true;
                payWay = i;
                break;
            }
        }
        // The balance is read only when no box is checked and something is due. For example,
        // amountDue 50 with a balance of 30 shows the choose-other notice, while a balance of 80,
        // or a coupon that brings amountDue to 0, goes on to confirmPay(0).
        if (!checkedOne&&amountDue>0&&amount.getTotleMoney()<amountDue )
        {
            showToast(getString(R.string.payment_notice_chooseother));
            return;
        }
	
		confirmPay(payWay);
    }



 

    /** 弹出支付确认对话框
     * @param payWay    选中的支付方式序号
     */
    private void confirmPay(int payWay) 
    {
    	PayConfirmDialog2 paySui = new PayConfirmDialog2(this,payWay);		
		paySui.show(this,getResources().getString(R.string.notice),getResources().getString(R.string.acconut_notice_pay));
		
    }

	private void fetchPrepayInfo() {
		FinalHttp http = new FinalHttp();
		// The server session travels as a JSESSIONID cookie taken from the application instance,
		// and PrepayCallback handles the reply.
		http.addHeader("Cookie", "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
		http.post(ApiUrls.PREPAY_INFO, new PrepayCallback(this));
	}

	/**
	 * 提交付款请求
	 * @param payWay 为 1 时使用 YEEPAY 第三方支付
	 */
	final void submitPayment(int payWay) {
		AjaxParams params = new AjaxParams();
    	// The order id, coupon id and client tag are always sent. customYhqId is empty when no
    	// coupon is selected.
    	params.put("orderId",payOrder.getId()+"");
		//优惠券使用
		params.put("customYhqId", customCouponId);
    	params.put("triggerby","android"+ ChannelHelper.getClientVersion());
		
    	if(payWay == 1){
    		params.put("thirdPartPay", "YEEPAY");
    	}
		FinalHttp http = new FinalHttp();
		http.addHeader("Cookie", "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
		http.post(ApiUrls.PAY_ORDER, params, new PayCallback(this,this)); 
	}
	
    
  
    
    private void initData() {
    	
    	// Both extras are read without checks, and payOrder is dereferenced right away, so callers
    	// must supply the payorder extra.
    	order = (OrderBean) getIntent().getSerializableExtra("OrderInfo");
    	payOrder = (PayOrderBean) getIntent().getSerializableExtra("payorder");
    	
        payTotalText.setText(String.format(getString(R.string.payment_notice_needpay),payOrder.getPrice()));
        // amountDue starts at the full price and keeps it until a coupon is chosen.
        amountDue = payOrder.getPrice();
        
        // Prepay info is requested only after the views and amountDue are set.
        fetchPrepayInfo();
	}

    
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.button_left:
            finish();
            break;
        case R.id.checkbox_pay_amount:
        case R.id.checkbox_pay_visa:
        case R.id.checkbox_pay_alipay_quick:
        case R.id.checkbox_pay_alipay_wap:
        case R.id.checkbox_pay_Unionpay:
            // Clearing every other checked box keeps at most one way selected. Clicking the
            // checked box again unchecks it and leaves none selected.
            for (int i=0; i<payWayBoxes.length; i++)
            {
                if (payWayBoxes[i].isChecked() && payWayBoxes[i].getId()!=view.getId())
                    payWayBoxes[i].setChecked(false);
            }
            break;
        case R.id.pay_button_submit:
            onSubmit();
            break;
        case R.id.coupon_field:
            //跳到优惠券选择界面
            Intent intent = new Intent(PaymentActivity.this, CouponSelectActivity.class);
            intent.putExtra("cityId", payOrder.getCityId());
            intent.putExtra("orderId", payOrder.getId());
            // 105 is the request code matched in onActivityResult.
            startActivityForResult(intent, 105);
            break;
        }
    }

  
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode,  resultCode, data);

        switch (requestCode)
        {
        case 105:
            if (resultCode== Activity.RESULT_OK)
            {
                // A coupon_id of -1 clears the coupon and its display. Otherwise the coupon extra
                // is read, and its id becomes customCouponId.
                couponId = data.getIntExtra("coupon_id", -1);
                if (couponId==-1) {
                    couponText.setText("");
                    coupon = null;
                    customCouponId = "";
                }else{
                    coupon = (CouponBean) data.getSerializableExtra("coupon");
                    couponText.setText(coupon.getYhqName() + "(￥"+coupon.getMoney()+")");
                    customCouponId = coupon.getId()+"";
                }
                // Runs only for an OK result, so cancelling the coupon screen keeps the previous
                // coupon and amount.
                refreshAmount();
            }
            break;
        }
		/**
		 * 调用外部支付返回后，回到该界面分别显示对应提示
		 */
		if(data != null)
		{
			
			String resultMessage = "";
		
			// This check runs for every request code, but it shows a dialog only when the returned
			// extras carry pay_result.
			String payResult = data.getExtras().getString("pay_result");
			
			
			if(payResult != null)
			{
				if(payResult.equalsIgnoreCase("success"))
				{					
					resultMessage =   getString(R.string.acconut_notice_paysuccess);
				}
				else if(payResult.equalsIgnoreCase("fail"))
				{		
					resultMessage = getString(R.string.acconut_notice_payfail);
				}
				else if(payResult.equalsIgnoreCase("cancel"))
				{										
					resultMessage = getString(R.string.payment_notice_usercancel);
				}
				
				// A pay_result other than success, fail or cancel still shows the dialog, with an
				// empty message.
				new PayResultDialog2(this).show(this,getString(R.string.payment_notice_payresult),resultMessage);
			}
		}
    }


    /**当卡券选定之后
     */
    private void refreshAmount()
    {
       //打印出现在要付的金额
       if (coupon==null)
        {
            payTotalText.setText(String.format(getString(R.string.payment_notice_needpay),payOrder.getPrice()));
            amountDue = payOrder.getPrice();
        }
        else
        {
            // A coupon worth at least the price makes amountDue 0, as with a price of 30 and a
            // coupon of 50. A price of 80 with a coupon of 20 leaves 60 to pay.
            if (payOrder.getPrice()<=coupon.getMoney())
            {
                payTotalText.setText(getString(R.string.payment_notice_needpayno));
                amountDue = 0.0d;
            }
            else
            {
                payTotalText.setText(String.format(getString(R.string.payment_notice_needpay),payOrder.getPrice()-coupon.getMoney()));
                amountDue = payOrder.getPrice()-coupon.getMoney();
            }
        }

    }



}
