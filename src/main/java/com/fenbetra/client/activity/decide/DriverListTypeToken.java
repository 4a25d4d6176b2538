package com.fenbetra.client.activity.decide;

import com.fenbetra.client.bean.DriverBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The type the nearby drivers are read as. */
class DriverListTypeToken extends TypeToken<List<DriverBean>> {
	DriverListTypeToken(New_DecideWaitActivity activity) {
	}
}
