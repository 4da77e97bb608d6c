/*
 * Runs an online payment for the selected package through the Instamojo SDK as a chain of server
 * calls, each started from the previous call's success callback. onCreate copies buyer details
 * from Global and asks for an access token. The token response starts a payment-request call, its
 * returned id feeds the create-order call, and the resulting order id goes to the SDK's
 * initiatePayment. The SDK reports back through the InstamojoPaymentCallback methods, which post
 * the outcome to the payment-mail endpoint or go straight to transactionStatus, which closes the
 * activity. The token and paymentId fields are shared across these asynchronous steps, so each
 * request relies on earlier steps having set them.
 */
package paymentgateway.instamojo;

import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.instamojo.android.Instamojo;

import sylarix.master.R;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.RegisterResponse;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class InstamojoActivity extends AppCompatActivity implements Instamojo.InstamojoPaymentCallback {

    TextView actionBarTitle;
    /**
     * name, email, phone and amount are copied from Global once in onCreate and reused by the
     * later requests, so changes to Global after launch do not reach them.
     */
    String name, email, phone, amount, orderId, status;
    /**
     * paymentId holds the payment-request id from the server and is later posted as "payumoneyid"
     * in the result mail; purpose carries the package id.
     */
    String paymentId, txnId, purpose;
    private OrderResponse orderResponse;
    private GetOrderIDResponse getOrderIDResponse;
    private RegisterResponse sendResponse;
    /**
     * Values posted as the "status" field of the result mail: "1" for a credited payment, "0" for
     * every other outcome.
     */
    private String resSuccess = "1";
    private String resFailure = "0";
    /**
     * Whole body of the access-token response, sent both as a form field and as a header on the
     * payment-request and create-order calls.
     */
    String token;
    /**
     * Set once the SDK receiver is registered, so onDestroy unregisters it only when registration
     * actually happened.
     */
    private boolean receiverRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instamojo);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.loginactionbar, null);
        actionBarTitle = (TextView) mCustomView.findViewById(R.id.title);
        actionBarTitle.setTypeface(Global.AppsFont);
        actionBarTitle.setText("Online Payment");
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);
        getSupportActionBar().setLogo(getResources().getDrawable(R.mipmap.action_bar));
        ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.white));
        getSupportActionBar().setBackgroundDrawable(cd);


        // Global.profileDetail must be filled before this activity starts; a null profile throws
        // here.
        email = Global.profileDetail.email;
        name = Global.profileDetail.name;
        phone = Global.profileDetail.mobileno;
        amount = Global.NETCOST;
        purpose = Global.PACKAGE_ID;
        // The SDK singleton is initialised for production before the chain starts, because
        // initiatePayment is called on the same instance later.
        Instamojo.getInstance().initialize(InstamojoActivity.this, Instamojo.Environment.PRODUCTION);
        // Starts the request chain; every later step runs from Volley response callbacks.
        getAccessToken();


    }

    /**
     * Posts the buyer details with the token to the payment-request endpoint; getAccessToken
     * passes the profile name as buyername in the last position.
     */
    private void callInstamojoPay(final String email, final String phone, final String amount,
                                  final String purpose, final String buyername) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.payment_request, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

             Log.e("PaymentRequestResponse",s);
                getOrderIDResponse = JSONUtils.GetOrderIDResponse(s);
                // Only a response with an id continues the chain; otherwise nothing more is
                // requested and the activity stays open.
                if (getOrderIDResponse.id != null) {
                    paymentId = getOrderIDResponse.id;
                    getorder(paymentId);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // String.valueOf turns a null message into the text "null", because Log rejects a
                // null message.
                Log.e("order error", String.valueOf(error.getMessage()));
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley builds the body after this method has returned, so the captured final
                // arguments are used and token is read from the field at that moment.
                Map<String, String> params = new HashMap<>();
                Log.v("buyername", buyername);
                Log.v("email", email);
                Log.v("phone", phone);
                Log.v("purpose", purpose);
                Log.v("amount", amount);
                params.put("buyername", buyername);
                params.put("email", email);
                params.put("phone", phone);
                params.put("purpose", purpose);
                params.put("amount", amount);
                params.put("access_token" , token);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("access_token" , token);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueueSpecial(stringRequest);

        // The SDK singleton is registered as a broadcast receiver right after the request is
        // queued, so it is in place before the payment flow can start.
        IntentFilter filter = new IntentFilter("com.instamojo.android.sdk");
        registerReceiver(Instamojo.getInstance(), filter);
        receiverRegistered = true;
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is only registered once the access token has arrived
        if (receiverRegistered) {
            unregisterReceiver(Instamojo.getInstance());
            receiverRegistered = false;
        }
    }


    //Get access token api
    private void getAccessToken() {
        // Posts an empty form; the entire response body is stored as the token without any
        // parsing.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.accessToken, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                token = s;
                callInstamojoPay(email,phone,amount,purpose,name);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure a network-error toast appears and the activity closes before the
                // receiver is registered, so receiverRegistered stays false.
                Toast.makeText(InstamojoActivity.this, Constant.Neterror, Toast.LENGTH_SHORT).show();
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        AppController.getInstance().addToRequestQueueSpecial(stringRequest);
    }


    //Get order id
    private void getorder(final String paymentid) {
        // Exchanges the payment-request id for an order id; only a non-null order id reaches
        // initiatePayment, with this activity serving as both context and callback.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.create_order, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("orderResponse", s);
                orderResponse = JSONUtils.getOrderResponse(s);
                if (orderResponse.order_id != null) {
                    Instamojo.getInstance().initiatePayment(InstamojoActivity.this, orderResponse.order_id, InstamojoActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("id", paymentid);
                params.put("access_token" , token);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("access_token" , token);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueueSpecial(stringRequest);
    }

    /**
     * Posts the outcome with package, student and voucher details; the server's result text then
     * decides in transactionStatus whether the package counts as paid.
     */
    private void sendResponseEmail(final String respCode){
        StringRequest request = new StringRequest(Request.Method.POST, Constant.SEND_PAYMENT_MAIL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response123",response);
                sendResponse = JSONUtils.SendEmailResponse(response);
                // transactionStatus shows the server text and finishes; the voucher and discount
                // globals are then cleared, as in the error branch, so a later purchase starts
                // without them.
                transactionStatus(sendResponse.result);
                Global.discountamount="";
                Global.vouchercode="";
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Global.discountamount="";
                Global.vouchercode="";
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("status",respCode);
                // orderid comes from Global.TXID, not from the Instamojo order id.
                params.put("orderid",Global.TXID);
                params.put("studentid",Global.StudentID);
                params.put("studentname", Global.profileDetail.name);
                params.put("packageid",Global.PACKAGE_ID);
                params.put("packagename",Global.PACKAGE_NAME);
                params.put("amount",amount);
                // Here the field carries the Instamojo payment-request id, or "" after
                // onInitiatePaymentFailure cleared it.
                params.put("payumoneyid",paymentId);
                params.put("email", Global.profileDetail.email);
                // Null voucher or discount values are posted as empty strings.
                params.put("vouchercode", Global.vouchercode != null? Global.vouchercode : "");
                params.put("discountamount", Global.discountamount != null ? Global .discountamount : "");
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        AppController.getInstance().addToRequestQueueSpecial(request);
    }

    private void transactionStatus(String message){
        Toast.makeText(InstamojoActivity.this , message , Toast.LENGTH_SHORT).show();
        // Only the whole text "Payment Success.", in any case, sets Global.ISPAY; any other
        // message, including "cancelled", just closes the activity.
        if (message.equalsIgnoreCase("Payment Success.")) {
            Global.ISPAY = true;
        }
        finish();
    }

    @Override
    public void onInstamojoPaymentComplete(String orderID, String transactionID, String paymentID, String paymentStatus) {
        Log.e("Success","orderid " +orderID +" transactionid " + transactionID + " paymentid " +
                paymentID + " status" +paymentStatus);
        // The SDK reports the status as text; "Credit" in any case maps to "1", and anything else,
        // for example "Failed", maps to "0".
        if (paymentStatus.equalsIgnoreCase("Credit")) {
            sendResponseEmail(resSuccess);
        }else{
            sendResponseEmail(resFailure);
        }
    }

    @Override
    public void onPaymentCancelled() {
        // A cancellation posts no result mail; transactionStatus shows "cancelled" and finishes.
        Log.e("failur","cancelled");
        transactionStatus("cancelled");
    }

    @Override
    public void onInitiatePaymentFailure(String errorMessage) {
        Log.e("failur",errorMessage );
        // paymentId is cleared so the failure mail carries an empty payumoneyid; finish then runs
        // without waiting for the mail response.
        paymentId = "";
        sendResponseEmail(resFailure);
        finish();
    }
    /**
     * Returns a new random UUID on each call.
     */
    public UUID generateid(){
        return UUID.randomUUID();
    }
}
