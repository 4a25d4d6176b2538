/* Stand-in for the UnionPay plug-in (not served; a billing service): starts the given pay activity (the stand-in
 * PayActivity) for a result, which comes back as the extra pay_result: "cancel", or "success" once a test has set
 * payAsPaid. */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {
    /** Off by default; only a test's own code may set it. */
    public static volatile boolean payAsPaid = false;
    /** The request code the pay activity is started with. */
    private static final int REQUEST_CODE = 10;

    public static int startPayByJAR(Context context, Class<?> payActivity, String spId, String sysProvider,
                                    String orderInfo, String mode) {
        Intent intent = new Intent(context, payActivity).putExtra("paydata", orderInfo).putExtra("mode", mode);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        return 0;
    }
}
