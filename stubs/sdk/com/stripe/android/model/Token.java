package com.stripe.android.model;

/** Stand-in for the Stripe SDK's token (see com.stripe.android.Stripe). */
public class Token {
    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
