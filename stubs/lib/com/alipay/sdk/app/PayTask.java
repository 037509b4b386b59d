// Stand-in for the Alipay SDK's PayTask. Not the real SDK: no payment is made and no Alipay screen is shown.
// payV2 returns at once the result map the app parses (keys resultStatus, result), with resultStatus
// "6001" (cancelled by the user): unpaid. Only a test may set resultStatus to "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The status every payV2 answers. Billing stays unpaid: only a test may set "9000" here. */
    public static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * orderInfo and showLoading are ignored; the real payV2 blocks while Alipay handles the order.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        return result;
    }
}
