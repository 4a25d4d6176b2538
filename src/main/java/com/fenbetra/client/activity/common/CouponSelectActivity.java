package com.fenbetra.client.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.adapter.CouponAdapter;
import com.fenbetra.client.adapter.CouponListAdapter;
import com.fenbetra.client.bean.CouponBean;
import com.fenbetra.client.config.ApiUrls;

import app.http.HttpClient;
import app.http.HttpResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the coupons an order (extras "cityId", "orderId") can use; the one tapped goes back to the
 * caller as "coupon_id" and "coupon".
 */
public class CouponSelectActivity extends BaseActivity implements View.OnClickListener,
		CouponListAdapter.OnCouponClickListener {
	private List<CouponBean> coupons;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_coupon);
		titleText.setText(getString(R.string.selectcoupon_title));
		leftButton.setOnClickListener(this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("cityId", getIntent().getIntExtra("cityId", 0) + "");
		params.put("orderId", getIntent().getLongExtra("orderId", 0) + "");
		HttpClient.getInstance().postAsync(ApiUrls.useCouponsListUrl, params, CouponBean.class, true,
				new HttpClient.ResultCallback() {
					@Override
					public void onSuccess(int statusCode, HttpResponse response) {
						coupons = (List<CouponBean>) response.getData();
						CouponAdapter adapter = new CouponAdapter(CouponSelectActivity.this, coupons, true, false);
						adapter.setCouponClickListener(CouponSelectActivity.this);
						((ListView) findViewById(R.id.list)).setAdapter(adapter);
					}

					@Override
					public void onFailure(int statusCode, HttpResponse response) {
						showToast(getString(R.string.app_withoutnetwork));
					}
				});
	}

	@Override
	public void onCouponClick(int couponNo) {
		for (CouponBean coupon : coupons) {
			if (coupon.getYouhuiId() == couponNo) {
				setResult(RESULT_OK, new Intent().putExtra("coupon_id", coupon.getId()).putExtra("coupon", coupon));
				finish();
				return;
			}
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
