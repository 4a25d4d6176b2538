package com.fenbetra.client.activity.decide;

import com.fenbetra.client.bean.DriverBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The type the drivers who took the order are read as. */
class DriverListType extends TypeToken<List<DriverBean>> {
	DriverListType(DecideWaitActivity activity) {
	}
}
