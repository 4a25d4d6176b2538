/* Stand-in for the Alipay SDK (not served; a billing service): payV2 answers as Alipay does when the user cancels
 * (resultStatus 6001), unless a test has set payAsPaid, when it answers paid (9000). */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Off by default; only a test's own code may set it. */
    public static volatile boolean payAsPaid = false;

    public PayTask(Activity activity) {
    }

    public String getVersion() {
        return "stand-in";
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", payAsPaid ? "9000" : "6001");
        result.put("result", payAsPaid ? orderInfo : "");
        result.put("memo", payAsPaid ? "" : "用户取消");
        return result;
    }
}
