package com.fenbetra.client.bean;

/**
 * A WeChat Pay recharge order: data holds the fields of the PayReq sent to WeChat.
 */
public class WxChargeBean {
    private int status;
    private String msg;
    private String payCode;
    private data data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getPayCode() {
        return payCode;
    }

    public data getData() {
        return data;
    }

    public static class data {
        private String retcode;
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getRetcode() {
            return retcode;
        }

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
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
