package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Paytm All-in-One SDK (not served by any registry). Billing is not rebuilt:
 * every transaction answers as failed, unless a test's own call to answerPaid(true) makes it
 * succeed. No setting or start of the app calls answerPaid.
 */
public class TransactionManager {

    private static boolean paid;
    private final PaytmOrder order;
    private final PaytmPaymentTransactionCallback callback;

    /** For tests only. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    public void setAppInvokeEnabled(boolean enabled) {
    }

    public void setShowPaymentUrl(String url) {
    }

    public void startTransaction(Activity activity, int requestCode) {
        final Bundle b = new Bundle();
        b.putString("RESPMSG", paid ? "Txn Successful." : "Txn Failure");
        b.putString("STATUS", paid ? "TXN_SUCCESS" : "TXN_FAILURE");
        b.putString("RESPCODE", paid ? "01" : "227");
        b.putString("TXNID", paid ? "PTM" + order.orderId : "");
        b.putString("TXNAMOUNT", order.amount);
        b.putString("BANKTXNID", "");
        b.putString("PAYMENTMODE", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(b);
            }
        });
    }
}
