package com.stripe.android;

import com.stripe.android.model.Token;

/** Stand-in for the Stripe SDK's token callback (see Stripe). */
public interface TokenCallback {
    void onSuccess(Token token);

    void onError(Exception error);
}
