package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

/**
 * Stand-in for the Stripe Android SDK's legacy token API (the version the app calls is not usable
 * here). A token is no payment: it is issued for the card, and the charge made with it on the
 * exam server (its replacement declines it) decides whether the student pays.
 */
public class Stripe {

    public Stripe(Context context, String publishableKey) {
    }

    public void createToken(final Card card, String publishableKey, final TokenCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new Token("tok_" + Integer.toHexString(card.hashCode())));
            }
        });
    }
}
