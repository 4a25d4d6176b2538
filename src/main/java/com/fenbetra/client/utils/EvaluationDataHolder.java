package com.fenbetra.client.utils;

import com.fenbetra.client.bean.data.EavluationData;

/** The estimate input (EavluationData) that an older booking screen hands on to the fare screen. */
public class EvaluationDataHolder {
	private EavluationData data;

	public EavluationData getData() {
		return data;
	}
}
