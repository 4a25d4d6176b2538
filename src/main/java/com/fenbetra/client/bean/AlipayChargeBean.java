package com.fenbetra.client.bean;

/**
 * A recharge order for the Alipay SDK: the signed order string in data, or isBandingAlipay "1"
 * when the charge was taken through the password-free agreement instead.
 */
public class AlipayChargeBean {
    private String status;
    private String msg;
    private String isBandingAlipay;
    private String payCode;
    private data data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getIsBandingAlipay() {
        return isBandingAlipay;
    }

    public String getPayCode() {
        return payCode;
    }

    public data getData() {
        return data;
    }

    public static class data {
        private String preSign;
        private String sign;
        private String signType;

        public String getPreSign() {
            return preSign;
        }

        public String getSign() {
            return sign;
        }

        public String getSignType() {
            return signType;
        }
    }
}
