package com.payumoney.core;

/** Stand-in for the PayUmoney SDK's payment parameters (see PayUmoneyFlowManager). */
public class PayUmoneySdkInitializer {

    public static class PaymentParam {
        public final String amount, txnId;
        private String merchantHash;

        PaymentParam(Builder b) {
            amount = b.amount;
            txnId = b.txnId;
        }

        public void setMerchantHash(String hash) {
            merchantHash = hash;
        }

        public static class Builder {
            private String amount, txnId, key;

            public Builder setAmount(String s) {
                amount = s;
                return this;
            }

            public Builder setTxnId(String s) {
                txnId = s;
                return this;
            }

            public Builder setKey(String s) {
                key = s;
                return this;
            }

            public Builder setPhone(String s) {
                return this;
            }

            public Builder setProductName(String s) {
                return this;
            }

            public Builder setFirstName(String s) {
                return this;
            }

            public Builder setEmail(String s) {
                return this;
            }

            public Builder setsUrl(String s) {
                return this;
            }

            public Builder setfUrl(String s) {
                return this;
            }

            public Builder setUdf1(String s) {
                return this;
            }

            public Builder setUdf2(String s) {
                return this;
            }

            public Builder setUdf3(String s) {
                return this;
            }

            public Builder setUdf4(String s) {
                return this;
            }

            public Builder setUdf5(String s) {
                return this;
            }

            public Builder setIsDebug(boolean b) {
                return this;
            }

            public Builder setMerchantId(String s) {
                return this;
            }

            public PaymentParam build() throws Exception {
                if (amount == null || txnId == null || key == null) throw new Exception("Payment details are missing");
                return new PaymentParam(this);
            }
        }
    }
}
