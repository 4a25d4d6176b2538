package com.fenbetra.client.base.payment.alipay;

import java.util.Map;

/**
 * What the Alipay SDK's payV2 answers; resultStatus is 9000 paid, 8000 being confirmed, 6001
 * cancelled, 6002 network error, anything else failed.
 */
public class AlipayResult {
    private final Map<String, String> rawResult;
    private String resultStatus;

    public AlipayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    public void parseResult() {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
