package com.fenbetra.client.activity.minibus.activity.data;

import java.io.Serializable;

/**
 * The "values" of a ticket payment that WeChat is to finish: the prepay order for WeChat's
 * PayReq.
 */
public class PayResultData implements Serializable {
    private PrePayResult prePayResult;

    public PrePayResult getPrePayResult() {
        return prePayResult;
    }

    public static class PrePayResult implements Serializable {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String wx_package;
        private String sign;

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

        public String getWx_package() {
            return wx_package;
        }

        public String getSign() {
            return sign;
        }
    }
}
