package com.fenbetra.client.bean;

/**
 * The answer to paying an order (newPayOrderUrl): paid 1 when nothing is left to pay, else what the
 * third party needs: WeChat's prepay, UnionPay's transaction number (tn) or Alipay's order string.
 */
public class UnionpayBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private int paid;
	private String tn;
	private String orderInfo;
	private prePayResult prePayResult;

	public int getPaid() {
		return paid;
	}

	public String getTn() {
		return tn;
	}

	public String getOrderInfo() {
		return orderInfo;
	}

	public prePayResult getPrePayResult() {
		return prePayResult;
	}

	/** WeChat's prepay of the order, the fields of the PayReq sent to WeChat. */
	public static class prePayResult {
		private String appid, partnerid, prepayid, wx_package, noncestr, timestamp, sign;

		public String getAppid() {
			return appid;
		}

		public String getPartnerid() {
			return partnerid;
		}

		public String getPrepayid() {
			return prepayid;
		}

		public String getWx_package() {
			return wx_package;
		}

		public String getNoncestr() {
			return noncestr;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public String getSign() {
			return sign;
		}
	}
}
