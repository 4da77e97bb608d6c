package com.stripe.android.model;

/** Stand-in for the Stripe SDK's card (see com.stripe.android.Stripe). */
public class Card {
    private final String number, cvc;
    private final Integer expMonth, expYear;
    private String currency, name;

    public Card(String number, Integer expMonth, Integer expYear, String cvc) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setName(String name) {
        this.name = name;
    }
}
