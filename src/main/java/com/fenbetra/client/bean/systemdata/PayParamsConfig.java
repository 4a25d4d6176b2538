/*
 * Carries the UnionPay switch flag, which stays -1 until setIsOpenUnionpay replaces it.
 */
package com.fenbetra.client.bean.systemdata;

import org.litepal.crud.DataSupport;

public class PayParamsConfig extends DataSupport {
    private int isOpenUnionpay=-1;//是否开启银联支付

    public int getIsOpenUnionpay() {
        return isOpenUnionpay;
    }

    public void setIsOpenUnionpay(int isOpenUnionpay) {
        this.isOpenUnionpay = isOpenUnionpay;
    }
}
