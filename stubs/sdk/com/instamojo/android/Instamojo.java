package com.instamojo.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Instamojo Android SDK v2 (not served by any registry). Billing is not rebuilt:
 * every payment is cancelled by the buyer, unless a test's own call to answerPaid(true) makes it
 * complete with status "Credit". No setting or start of the app calls answerPaid.
 */
public class Instamojo extends BroadcastReceiver {

    public enum Environment {TEST, PRODUCTION}

    public interface InstamojoPaymentCallback {
        void onInstamojoPaymentComplete(String orderID, String transactionID, String paymentID, String paymentStatus);

        void onPaymentCancelled();

        void onInitiatePaymentFailure(String errorMessage);
    }

    private static final Instamojo instance = new Instamojo();
    private static boolean paid;

    /** For tests only. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    public static Instamojo getInstance() {
        return instance;
    }

    public void initialize(Context context, Environment environment) {
    }

    public void initiatePayment(Activity activity, final String orderId, final InstamojoPaymentCallback callback) {
        final boolean credit = paid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (credit) {
                    callback.onInstamojoPaymentComplete(orderId, "TXN-" + orderId, "MOJO-" + orderId, "Credit");
                } else {
                    callback.onPaymentCancelled();
                }
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
