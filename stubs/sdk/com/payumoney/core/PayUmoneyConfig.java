package com.payumoney.core;

/** Stand-in for the PayUmoney SDK's configuration (see PayUmoneyFlowManager). */
public class PayUmoneyConfig {
    private static final PayUmoneyConfig instance = new PayUmoneyConfig();

    public static PayUmoneyConfig getInstance() {
        return instance;
    }
}
