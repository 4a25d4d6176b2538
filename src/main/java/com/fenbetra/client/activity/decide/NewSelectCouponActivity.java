/*
 * Lets the user pick a coupon for an order. onCreate reads the coupon list, order, a
 * from-choose-driver flag and a forecast fee from the intent and finds the first default coupon.
 * When the flag is set, it adds a header with the fee minus that coupon. It then builds one
 * adapter list: a synthetic no-coupon row (type 0), available coupons (type 1), and if any exist,
 * a separator (type 2) followed by unavailable ones (type 3). The choice lives in the static
 * selectedCouponId, which the submit button sends with the order id. Static fields are shared
 * across instances and with outside callers of refreshForecast.
 */
package com.fenbetra.client.activity.decide;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.bean.CouponBean;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class NewSelectCouponActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	public final static String TAG = NewSelectCouponActivity.class.getSimpleName();
	private ListView couponListView;
	private com.fenbetra.client.adapter.CouponAdapter couponAdapter;
	private List<CouponBean> couponList;
	private List<CouponBean> availableCoupons;
	private List<CouponBean> unavailableCoupons;
	private CouponBean listItem;
	SubmitOrderBean order;
	private CouponBean defaultCoupon;
	static String selectedCouponId;
	static boolean fromChooseDriver = false;
	/**
	 * Static views, assigned only when the header is added; refreshForecast uses them only under
	 * the same flag.
	 */
	private static TextView forecastView, oldPriceView;
	private static String forecastFee;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_coupon);
		initTitle();
		loadData();
	}

	/**
	 * @Description 加载数据
	 */
	private void loadData() {
		couponList = new ArrayList<CouponBean>();
		availableCoupons = new ArrayList<CouponBean>();
		unavailableCoupons = new ArrayList<CouponBean>();
		// Replaces the empty list made above; a missing extra leaves it null and findDefaultCoupon
		// throws.
		couponList = (List<CouponBean>) getIntent().getSerializableExtra("couponList");
		order = (SubmitOrderBean) getIntent().getSerializableExtra("orderInfo");
		fromChooseDriver = getIntent().getBooleanExtra("isfromchoosedriver", false);
		forecastFee = getIntent().getStringExtra("forecastfee");
		// Must run before addForecastHeader and buildList, which both read defaultCoupon.
		findDefaultCoupon();
		if (fromChooseDriver) {
			addForecastHeader();
		}
		buildList(couponList);
	}

	/**
	 * @Description 显示预计费用
	 */
	private void addForecastHeader() {
		View head = LayoutInflater.from(NewSelectCouponActivity.this).inflate(
				R.layout.new_coupon_head, null);
		forecastView = (TextView) head.findViewById(R.id.coupon_head_forcast);
		oldPriceView = (TextView) head.findViewById(R.id.coupon_head_old);
		// The header is added before buildList sets the adapter, which older ListView versions
		// require.
		couponListView.addHeaderView(head);
		int offsetPrice = 0;
		if (defaultCoupon != null) {
			offsetPrice = defaultCoupon.getMoney();
		}
		// Clamped at zero: fee "30" with a 10 coupon gives 20, with a 50 coupon gives 0; a null or
		// non-numeric fee throws.
		int forcast = Integer.valueOf(forecastFee) - offsetPrice > 0 ? Integer.valueOf(forecastFee)
				- offsetPrice : 0;
		forecastView.setText(Html.fromHtml(String.format(getResources().getString(
				R.string.cartype_txt_forecastwithcolor), forcast)));
		// setFlags replaces all paint flags with strike-through, not just adding it.
		oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		oldPriceView.setText("￥" + forecastFee);
	}

	/**
	 * @Description 刷新预计费用
	 * @param bean
	 * @param context
	 */
	public static void refreshForecast(CouponBean bean, Context context) {
		// Called with the newly chosen coupon; when its money is 0 the price is unchanged and the
		// struck-through old price is hidden.
		if (fromChooseDriver) {
			int forcast = Integer.valueOf(forecastFee) - bean.getMoney() > 0 ? Integer
					.valueOf(forecastFee) - bean.getMoney() : 0;
			forecastView.setText(Html.fromHtml(String.format(
					context.getResources().getString(R.string.cartype_txt_forecastwithcolor),
					forcast)));
			oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			oldPriceView.setText("￥" + forecastFee);
			if (forcast == Integer.valueOf(forecastFee)) {
				oldPriceView.setVisibility(View.GONE);
			} else {
				oldPriceView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * @Description 找出默认选择的优惠券
	 */
	private void findDefaultCoupon() {
		defaultCoupon = null;
		for (int i = 0; i < couponList.size(); i++) {
			// The first coupon with defaultSelect 1 wins.
			if (couponList.get(i).getDefaultSelect() == 1) {
				defaultCoupon = couponList.get(i);
				break;
			} else {
				defaultCoupon = null;
			}
		}
	}

	/**
	 * @Description 初始化标题
	 */
	private void initTitle() {
		titleText.setText(getResources().getString(R.string.selectcoupon_title));
		rightButton.setText(getResources().getString(R.string.unbindcard_submit));
		leftButton.setVisibility(View.GONE);
		rightButton.setOnClickListener(this);
		couponListView = (ListView) findViewById(R.id.list);
	}

	/**
	 * @Description 组装优惠劵列表
	 * @param couponList
	 */
	private void buildList(List<CouponBean> couponList) {
		listItem = new CouponBean();
		listItem.setType(0);
		// Id 0 stands for no coupon; this row is preselected only when no coupon is a default.
		listItem.setId(0);
		if (defaultCoupon == null) {
			listItem.setDefaultSelect(1);
			listItem.setIsselect(true);
			setSelectedCouponId(listItem.getId());
		}
		availableCoupons.add(listItem);
		// The sort reorders the list from the intent in place, before it is split.
		Collections.sort(couponList, new CouponComparator(NewSelectCouponActivity.this));
		for (int i = 0; i < couponList.size(); i++) {
			couponList.get(i).setIsshow(false);
			// If several coupons are defaults, all are marked selected but the last one's id stays
			// in selectedCouponId.
			if (couponList.get(i).getDefaultSelect() == 1) {
				couponList.get(i).setIsselect(true);
				setSelectedCouponId(couponList.get(i).getId());
			} else {
				couponList.get(i).setIsselect(false);
			}
			if (couponList.get(i).getStatus() == 1) {
				couponList.get(i).setType(1);
				availableCoupons.add(couponList.get(i));
			} else {
				couponList.get(i).setType(3);
				unavailableCoupons.add(couponList.get(i));
			}
		}
		// The separator and the unavailable coupons are appended only when at least one coupon has
		// a status other than 1.
		if (unavailableCoupons.size() > 0) {
			listItem = new CouponBean();
			listItem.setType(2);
			availableCoupons.add(listItem);
			availableCoupons.addAll(unavailableCoupons);
		}

		couponAdapter = new com.fenbetra.client.adapter.CouponAdapter(NewSelectCouponActivity.this, availableCoupons, true, true);
		couponListView.setAdapter(couponAdapter);
		couponAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_right:
			submitCoupon();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * @Description 设置选择的选择券Id
	 * @param cid
	 */
	public static void setSelectedCouponId(int cid) {
		// -1 maps to "0", the same value as the no-coupon row; 15 becomes "15".
		if (cid != -1) {
			selectedCouponId = cid + "";
		} else {
			selectedCouponId = "0";
		}
	}

	/**
	 * @Description 提交优惠券
	 */
	private void submitCoupon() {
		if (!CommonUtils.isNetworkAvailable(NewSelectCouponActivity.this)) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
		} else {
			AjaxParams ap = new AjaxParams();
			ap.put("orderId", order.getId() + "");
			ap.put("yhqId", selectedCouponId + "");
			FinalHttp fh = new FinalHttp();
			fh.addHeader("Cookie", "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
			// A GET carrying orderId and yhqId; CouponSubmitCallback handles the reply with the
			// CouponListType type.
			fh.get(ApiUrls.SUBMIT_COUPON, ap, new CouponSubmitCallback(NewSelectCouponActivity.this, NewSelectCouponActivity.this, new CouponListType(NewSelectCouponActivity.this).getType()));
		}
	}

	@Override
	public void onBackPressed() {
		// When opened from choosing a driver, Back is ignored, so the user must submit.
		if (!fromChooseDriver) {
			finish();
		}
	}
}
