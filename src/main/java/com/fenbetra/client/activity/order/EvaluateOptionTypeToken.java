package com.fenbetra.client.activity.order;

import com.fenbetra.client.bean.EvaluateOptionBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The type of the driver's rating tags as the server lists them. */
class EvaluateOptionTypeToken extends TypeToken<List<EvaluateOptionBean>> {

	EvaluateOptionTypeToken(NewDriverInfoActivity activity) {
	}
}
