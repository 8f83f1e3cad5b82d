/*
 * Stand-in for the Alipay payment service (com.alipay.sdk.app): written from this app's own callers.
 * It opens no cashier and makes no payment.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers every order as not paid: resultStatus "6001", the user left the cashier.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Returns at once with the keys resultStatus and result, the ones the app reads. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        return result;
    }
}
