package com.fenbetra.client.bean.data;

/** The order data of an Alipay payment reply (AlipayPayBean.payInfo). */
public class AlipayChargeData {
}
