package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;

import java.lang.reflect.Method;

/**
 * Stand-in for the PayUmoney plug-n-play SDK (not served by any registry). Billing is not rebuilt:
 * the flow hands the calling activity a failed transaction, as the SDK's result screen would,
 * unless a test's own call to answerPaid(true) makes it successful. No setting or start of the app
 * calls answerPaid.
 */
public class PayUmoneyFlowManager {

    public static final int REQUEST_CODE_PAYMENT = 10000;
    public static final String INTENT_EXTRA_TRANSACTION_RESPONSE = "INTENT_EXTRA_TRANSACTION_RESPONSE";
    private static boolean paid;

    /** For tests only. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    public static void startPayUMoneyFlow(PayUmoneySdkInitializer.PaymentParam param, final Activity activity,
                                          int style, boolean overrideResultScreen) {
        TransactionResponse response = new TransactionResponse(
                paid ? TransactionResponse.TransactionStatus.SUCCESSFUL : TransactionResponse.TransactionStatus.FAILED,
                "{\"txnid\":\"" + param.txnId + "\",\"amount\":\"" + param.amount + "\"}",
                "PAYU-" + param.txnId);
        final Intent data = new Intent().putExtra(INTENT_EXTRA_TRANSACTION_RESPONSE, response);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    result.setAccessible(true);
                    result.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
