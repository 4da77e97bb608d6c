package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

/**
 * Stand-in for the Stripe Android SDK's legacy token API (the version the app calls is not usable
 * here). Billing is not rebuilt: the card is declined, unless a test's own call to answerPaid(true)
 * makes it issue a token. No setting or start of the app calls answerPaid.
 */
public class Stripe {

    private static boolean paid;

    /** For tests only. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    public Stripe(Context context, String publishableKey) {
    }

    public void createToken(final Card card, String publishableKey, final TokenCallback callback) {
        final boolean issue = paid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (issue) {
                    callback.onSuccess(new Token("tok_" + Integer.toHexString(card.hashCode())));
                } else {
                    callback.onError(new Exception("Your card was declined."));
                }
            }
        });
    }
}
