package com.fenbetra.client.activity.bookcar;

import com.fenbetra.client.bean.systemdata.Fees;

import java.util.Comparator;

/** Orders FeeDetail's fees by their car type's orderBy (set by FeeDetail.queryFee). */
public class FeeOrderComparator implements Comparator<Fees> {

	public FeeOrderComparator(FeeDetail feeDetail) {
	}

	@Override
	public int compare(Fees left, Fees right) {
		return Long.compare(left.getOrderBy(), right.getOrderBy());
	}
}
