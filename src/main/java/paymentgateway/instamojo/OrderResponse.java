package paymentgateway.instamojo;

/** Instamojo order (Constant.create_order). */
public class OrderResponse {
    public String order_id;
}
