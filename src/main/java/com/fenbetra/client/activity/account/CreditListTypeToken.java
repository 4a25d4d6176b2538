package com.fenbetra.client.activity.account;

import com.fenbetra.client.bean.CreditBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The type of the bound cards as the server lists them for NewCreditActivity. */
class CreditListTypeToken extends TypeToken<List<CreditBean>> {

	CreditListTypeToken(NewCreditActivity activity) {
	}
}
