package com.fenbetra.client.activity.decide;

import com.fenbetra.client.bean.CouponBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The type of the coupon list the server answers a coupon choice with. */
class CouponListType extends TypeToken<List<CouponBean>> {

	CouponListType(NewSelectCouponActivity activity) {
	}
}
