package com.payumoney.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the PayUmoney SDK's transaction result (see PayUmoneyFlowManager). */
public class TransactionResponse implements Parcelable {

    public enum TransactionStatus {SUCCESSFUL, FAILED, CANCELLED}

    private final TransactionStatus status;
    private final String payuResponse, transactionDetails;

    public TransactionResponse(TransactionStatus status, String payuResponse, String transactionDetails) {
        this.status = status;
        this.payuResponse = payuResponse;
        this.transactionDetails = transactionDetails;
    }

    public TransactionStatus getTransactionStatus() {
        return status;
    }

    public String getPayuResponse() {
        return payuResponse;
    }

    public String getTransactionDetails() {
        return transactionDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status.name());
        dest.writeString(payuResponse);
        dest.writeString(transactionDetails);
    }

    public static final Creator<TransactionResponse> CREATOR = new Creator<TransactionResponse>() {
        @Override
        public TransactionResponse createFromParcel(Parcel in) {
            return new TransactionResponse(TransactionStatus.valueOf(in.readString()), in.readString(), in.readString());
        }

        @Override
        public TransactionResponse[] newArray(int size) {
            return new TransactionResponse[size];
        }
    };
}
