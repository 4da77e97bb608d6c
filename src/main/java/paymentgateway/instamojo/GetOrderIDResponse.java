package paymentgateway.instamojo;

/** Instamojo payment request (Constant.payment_request). */
public class GetOrderIDResponse {
    public String id;
}
