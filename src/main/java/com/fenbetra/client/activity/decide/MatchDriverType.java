package com.fenbetra.client.activity.decide;

import com.fenbetra.client.bean.MatchResultBean;
import com.google.gson.reflect.TypeToken;

/** The type the match result is read as. */
class MatchDriverType extends TypeToken<MatchResultBean> {
	MatchDriverType(NewDecideWaitActivity activity) {
	}
}
