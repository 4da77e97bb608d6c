/*
 * Runs a Paytm checkout in two network steps and then reports the outcome. On creation it posts
 * the order id, amount, customer and user ids and a callback URL to the token endpoint through
 * Volley, and keeps the reply's CHECKSUMHASH as the transaction token for the Paytm SDK's
 * TransactionManager. When the SDK returns a transaction response, its bundle fields are stored in
 * this activity's fields and posted to the payment-mail endpoint. That endpoint's result text
 * decides whether Global.ISPAY is set before the activity finishes. Order id, amount and ids are
 * read from Global, so they must be set before this activity starts.
 */
package paymentgateway.paytm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;

import sylarix.master.MainActivity;
import sylarix.master.R;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.PaymentData;
import sylarix.master.json.PaytmResponse;
import sylarix.master.json.RegisterResponse;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import java.util.HashMap;
import java.util.Map;

public class PaytmActivity extends FragmentActivity {

    /**
     * Transaction token taken from the token endpoint's CHECKSUMHASH field; it must be set before
     * onStartTransaction builds the PaytmOrder.
     */
    private String txnTokenString;
    private String status;
    private String amount;
    /**
     * These fields are filled by the transaction callback from the SDK's response bundle and read
     * later when the mail request builds its form; amount and txnId are sent as amount and
     * payumoneyid.
     */
    private String txnId;
    private String paymentmode;
    private String bankTxnId;
    private String checksumhash;
    /**
     * Request code passed to TransactionManager.startTransaction when the payment screen is
     * launched from this activity.
     */
    private Integer ActivityRequestCode = 7;
    private PaytmResponse paytmResponse;
    /**
     * Created only in sendResonseEmail, so the null checks in getToken's listeners cover a dialog
     * that was never shown.
     */
    private ProgressDialog progressbar;
    /**
     * The bundle's RESPCODE; it is sent as the status field of the mail request.
     */
    private String respcode;
    private RegisterResponse sendResponse;
    private MainActivity mainActivity;
    private PaymentData mData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytm);
        mainActivity=new MainActivity();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The payment flow continues asynchronously from the token request's listener, so nothing
        // after this call can rely on the token being set.
        getToken();

    }
    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }


    public void getToken() {
        // For order id "A1" this gives ...paytmCallback?ORDER_ID=A1; onStartTransaction builds the
        // same string, so the URL used for token generation matches the one given to PaytmOrder.
        String callBackUrl = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + Global.TXID;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.TOKEN_GENERATOR, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("TokenString response", response);

                paytmResponse = JSONUtils.getPaytmResponse(response);

                // Only the exact status "fail" is treated as failure: the server's message is
                // shown and the activity backs out. Any other status takes CHECKSUMHASH as the
                // token.
                if (paytmResponse.status.equals("fail")) {

                    Toast.makeText(getApplicationContext(), paytmResponse.msg, Toast.LENGTH_SHORT).show();
                    onBackPressed();
                } else {

                    txnTokenString = paytmResponse.CHECKSUMHASH;
                    Log.e("TokenString", txnTokenString);

                    // Started only after the token is stored, because PaytmOrder is built from
                    // txnTokenString.
                    onStartTransaction();

                }


                if (progressbar != null)
                    progressbar.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
              // On a network error no transaction is started and the activity stays open.
              if (progressbar != null)
                    progressbar.dismiss();
            }
        }) {


            @Override
            protected Map<String, String> getParams() {

                // Form fields for the token endpoint; the amount is Global.NETCOST, sent as the
                // same string that is later given to PaytmOrder.
                Map<String, String> paramV = new HashMap<>();
                Log.v("orderid",Global.TXID);
                Log.v("userid", Global.profileDetail.email);
                Log.v("custid",Global.StudentID);
                Log.v("callbackurl",callBackUrl);
                Log.v("amount",Global.NETCOST);
               paramV.put("callbackurl",callBackUrl);
                paramV.put("amount",Global.NETCOST);
                paramV.put("orderid",Global.TXID);
                paramV.put("custid",Global.StudentID);
                paramV.put("userid", Global.profileDetail.userid);

                return paramV;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<>();
                    // Declares the body as URL-encoded form data, which is how Volley encodes the
                    // map returned by getParams.
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

        };

        // Volley delivers the response on the main thread, so the listener can show toasts and
        // start the transaction directly.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    public void onStartTransaction()
    {
        Log.e("order details ", "MID: " + Global.KEY + ", OrderId: " + Global.TXID + ", TxnToken: " + txnTokenString  + ", Amount: " + Global.NETCOST);

        String callBackUrl = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + Global.TXID;
        Log.e(" callback URL ", callBackUrl);

        try {
            // Arguments are order id, Global.KEY (logged above as MID), token, amount and callback
            // URL, in that order.
            PaytmOrder paytmOrder = new PaytmOrder(Global.TXID, Global.KEY, txnTokenString, Global.NETCOST, callBackUrl);

            TransactionManager transactionManager = new TransactionManager(paytmOrder, new PaytmPaymentTransactionCallback() {
                @Override
                public void onTransactionResponse(Bundle bundle) {

                    Log.d("LOG", "Payment Success : " + bundle);

                    String resString = bundle.getString("RESPMSG");
                    // Both branches store the same bundle fields and post them to the mail
                    // endpoint, so success and failure both end in transactionStatus. Only the
                    // mail server's result text decides whether ISPAY is set; the RESPMSG text
                    // here affects only the log and the toast.
                    if (resString.equals("Txn Successful.")) {

                        status = bundle.getString("STATUS");
                        txnId = bundle.getString("TXNID");
                        amount = bundle.getString("TXNAMOUNT");
                        respcode = bundle.getString("RESPCODE");
                        bankTxnId = bundle.getString("BANKTXNID");
                        paymentmode = bundle.getString("PAYMENTMODE");
                        sendResonseEmail();
                        Log.e("Status", status);

                    } else {

                        status = bundle.getString("STATUS");
                        txnId = bundle.getString("TXNID");
                        amount = bundle.getString("TXNAMOUNT");
                        respcode = bundle.getString("RESPCODE");
                        bankTxnId = bundle.getString("BANKTXNID");
                        paymentmode = bundle.getString("PAYMENTMODE");
                        sendResonseEmail();
                        Log.e("Status", status);
                    }
                    Toast.makeText(getApplicationContext(), resString, Toast.LENGTH_LONG).show();
                }

                @Override
                public void networkNotAvailable() {
                    Log.d("LOG", "Network not available.");
                    Toast.makeText(getApplicationContext()," Network not available. ",Toast.LENGTH_LONG).show();
                    // Returns to MainActivity as a new task with the old task cleared, which
                    // removes this activity and every screen below it.
                    startActivity(new Intent(getApplicationContext(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                }

                @Override
                public void onErrorProceed(String s) {

                }

                @Override
                public void clientAuthenticationFailed(String errorMsg) {

                    Log.d("LOG", "UI Error Occur." + errorMsg );
                    startActivity(new Intent(getApplicationContext(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    Toast.makeText(getApplicationContext()," Severside Error ",Toast.LENGTH_LONG).show();

                }

                @Override
                public void someUIErrorOccurred(String inErrorMessage) {

                    Log.d("LOG", "UI Error Occur." + inErrorMessage );
                    startActivity(new Intent(getApplicationContext(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    Toast.makeText(getApplicationContext()," UI Error Occur. ",Toast.LENGTH_LONG).show();

                }

                @Override
                public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl)
                {

                    startActivity(new Intent(getApplicationContext(),MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    Toast.makeText(getApplicationContext()," Error Loading Webpage. ",Toast.LENGTH_LONG).show();

                }

                @Override
                public void onBackPressedCancelTransaction()
                {

                    Toast.makeText(getApplicationContext()," Transaction Cancelled. ",Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplicationContext(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }

                @Override
                public void onTransactionCancel(String inErrorMessage, Bundle inResponse)
                {

                }

            });
            // With app invoke off, the SDK uses the web payment page at the URL set on the next
            // line instead of handing off to the Paytm app.
            transactionManager.setAppInvokeEnabled(false);
            transactionManager.setShowPaymentUrl("https://securegw.paytm.in/theia/api/v1/showPaymentPage");
              transactionManager.startTransaction(this, ActivityRequestCode);

        } catch (Exception e) {
            // Any exception while building or starting the order is shown as its text, and the
            // activity backs out.
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
            onBackPressed();
        }
    }

    private void sendResonseEmail() {

        // The dialog cannot be cancelled, so the user waits until the mail request returns or
        // fails.
        progressbar = new ProgressDialog(this);
        progressbar.setMessage("Please Wait...");
        progressbar.setIndeterminate(false);
        progressbar.setCancelable(false);
        progressbar.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.SEND_PAYMENT_MAIL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("Response123", response);

                sendResponse = JSONUtils.SendEmailResponse(response);

                // transactionStatus calls finish, but the lines after it still run because finish
                // only schedules the close.
                transactionStatus(sendResponse.result);

                // Voucher and discount are cleared on both the success and error paths, so a later
                // checkout does not send them again.
                Global.discountamount="";
                Global.vouchercode="";

                if (progressbar != null)
                    progressbar.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                        Global.discountamount="";
                        Global.vouchercode="";
                if (progressbar != null)
                    progressbar.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> param = new HashMap<>();

                // Carries the gateway's RESPCODE, not the STATUS value.
                param.put("status", respcode);
                param.put("orderid", Global.TXID);
                param.put("studentid", Global.StudentID);
                param.put("studentname", Global.profileDetail.name);
                param.put("packageid", Global.PACKAGE_ID);
                param.put("packagename", Global.PACKAGE_NAME);
                param.put("amount", amount);
                // Carries the Paytm TXNID under this key.
                param.put("payumoneyid", txnId);
                param.put("email", Global.profileDetail.email);
                // A null voucher or discount is sent as an empty string, so the form always
                // contains both keys.
                param.put("vouchercode", (Global.vouchercode != null) ? Global.vouchercode : "");
                param.put("discountamount", (Global.discountamount != null) ? Global.discountamount : "");

                return param;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

        };

        AppController.getInstance().addToRequestQueueSpecial(stringRequest);
    }

    /**
     * Shows the mail server's result text and finishes the activity in every case. Only "Payment
     * Success.", compared ignoring case, sets Global.ISPAY: "payment success." sets it, and
     * "Payment Failed." does not.
     */
    private void transactionStatus(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        if ("Payment Success.".equalsIgnoreCase(msg)) { // a failed payment leaves the checkout as it is
            Global.ISPAY = true;
        }
        finish();

    }
}
