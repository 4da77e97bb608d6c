/*
 * Starts a PayUmoney checkout for the package described in Global as soon as the activity is
 * created, then reports the outcome to the payment-mail endpoint. startPayUMoney builds the
 * payment parameters plus a SHA-512 merchant hash over key, transaction id, amount, product info,
 * name, email, user-defined fields and salt, and launches the SDK flow. The flow's result arrives
 * in onActivityResult, which maps success to status "1" and failure to "0" and posts it through
 * sendResonseEmail. The server's reply goes to transactionStatus, which may set Global.ISPAY and
 * closes the activity. Several fields are read from Global when the object is constructed, so
 * Global must be filled before launch.
 */
package paymentgateway.payUMoney;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.payumoney.core.PayUmoneyConfig;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;

import sylarix.master.R;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.RegisterResponse;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class PayuMoneyMainActivity extends FragmentActivity {


    /**
     * These initialisers run when the activity is instantiated, before onCreate; a null
     * Global.profileDetail fails construction.
     */
    private String txnid = Global.TXID, amount = Global.NETCOST, email, productinfo = Global.PACKAGE_NAME, firstname = Global.profileDetail.name;
    String phone;
    private PayUmoneySdkInitializer.PaymentParam mPaymentParams;
    private ProgressDialog mProgressDialog;
    private RegisterResponse sendResponse;
    /**
     * key goes into both the builder and the hash, while salt appears only at the end of the
     * hashed string.
     */
    private String salt = Global.SALT;
    private String key = Global.KEY;
    /**
     * Holds the SDK's transaction details text, posted as "payumoneyid"; stays "" when no response
     * arrives.
     */
    String TXN = "";
    Intent getData;
    Toolbar toolbar;
    private ProgressDialog progressbar;
    TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pmoney_activity_main);
        // An empty profile value falls back to the intent extra; equals throws if the profile
        // value itself is null.
        if(!Global.profileDetail.phoneno.equals(""))
            phone = Global.profileDetail.phoneno;
        else
            phone = getIntent().getStringExtra("phone_no");

        if(!Global.profileDetail.email.equals(""))
            email = Global.profileDetail.email;
        else
            email = getIntent().getStringExtra("email");

        // All five user-defined fields are passed as empty strings, and those empties also appear
        // in the hashed string.
        startPayUMoney("https://www.payumoney.com/mobileapp/payumoney/success.php",
                "https://www.payumoney.com/mobileapp/payumoney/failure.php","","","","","");
    }

    private void startPayUMoney(String successURL, String failURl, String custUdf1, String custUdf2, String custUdf3, String custUdf4, String custUdf5) {
        PayUmoneyConfig.getInstance();
        PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();
        // getAmount runs outside the try below, so a non-numeric Global.NETCOST throws
        // NumberFormatException here rather than showing the toast.
        builder.setAmount(String.valueOf(getAmount())) // Payment amount
                .setTxnId(txnid) // Transaction ID
                .setPhone(Global.profileDetail.mobileno) // User Phone number
                .setProductName(Global.PACKAGE_NAME.replace(" + ",""))   // Product Name or description
                .setFirstName(Global.profileDetail.name) // User First name
                .setEmail(Global.profileDetail.email) // User Email ID
                .setsUrl(successURL) // Success URL (surl)
                .setfUrl(failURl) //Failure URL (furl)
                .setUdf1(custUdf1)
                .setUdf2(custUdf2)
                .setUdf3(custUdf3)
                .setUdf4(custUdf4)
                .setUdf5(custUdf5)
                .setIsDebug(false) // Integration environment - true (Debug)/ false(Production)
                .setKey(key) // Merchant key
                .setMerchantId("1");

        try {
            // An exception from build, hashing or launching the flow is shown as a long toast, and
            // the activity stays open on its layout.
            mPaymentParams = builder.build();
            productinfo = productinfo.replace(" + ","");

            // The hashed string must use the same values given to the builder; for example NETCOST
            // "499" becomes 499.0 in both, so "499.0" appears in both places. Five empty slots sit
            // between udf5 and the salt.
            String lowerCase = key + "|" + txnid + "|" + getAmount() + "|" + productinfo + "|" + firstname + "|" + email + "|" + custUdf1 + "|" + custUdf2 + "|" + custUdf3 + "|" + custUdf4 + "|" + custUdf5 + "||||||" + salt;

            String custtt = hashCal(lowerCase);

            mPaymentParams.setMerchantHash(custtt);

            // The SDK screen returns its result through onActivityResult with
            // REQUEST_CODE_PAYMENT.
            PayUmoneyFlowManager.startPayUMoneyFlow(mPaymentParams, PayuMoneyMainActivity.this, R.style.AppTheme_default, true);
        } catch (Exception exception) {
            Toast.makeText(this, exception.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Returns the SHA-512 digest as lowercase hex, 128 characters; each byte is masked with 0xFF
     * and padded, so -1 gives "ff" and 10 gives "0a". If the algorithm is missing, the result is
     * an empty string.
     */
    public static String hashCal(String str) {
        byte[] hashseq = str.getBytes();
        StringBuilder hexString = new StringBuilder();
        try {
            MessageDigest algorithm = MessageDigest.getInstance("SHA-512");
            algorithm.reset();
            algorithm.update(hashseq);
            byte messageDigest[] = algorithm.digest();
            for (byte aMessageDigest : messageDigest) {
                String hex = Integer.toHexString(0xFF & aMessageDigest);
                if (hex.length() == 1) {
                    hexString.append("0");
                }
                hexString.append(hex);
            }
        } catch (NoSuchAlgorithmException ignored) {
        }

        return hexString.toString();
    }

    private double getAmount() {
        return Double.parseDouble(Global.NETCOST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("MainActivity", "request code " + requestCode + " resultcode " + resultCode);

        // A cancelled flow, missing data or another request code shows "payment fail" and closes
        // without posting anything.
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK && data != null) {
            TransactionResponse transactionResponse = data.getParcelableExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE);

            // A response without payu data neither posts a result nor finishes; only TXN is set
            // below.
            if (transactionResponse != null && transactionResponse.getPayuResponse() != null) {

                // On success the activity stays open behind the progress dialog until the server
                // reply reaches transactionStatus.
                if (transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.SUCCESSFUL)) {
                    Log.e("Pay U Money response","aaaaaaaaaaaaaaa");
                    sendResonseEmail("1");
                } else {
                    //Failure Transaction
                    Log.e("Pay U Money response","bbbbbb");
                    // On failure the mail is queued and the activity finishes at once, without
                    // waiting for the reply.
                    sendResonseEmail("0");
                    Toast.makeText(PayuMoneyMainActivity.this , "payment fail" , Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                    finish();
                }

            }
            // getParams reads TXN when Volley builds the body, not when the request is queued, so
            // this assignment comes after sendResonseEmail.
            if (transactionResponse != null)
                TXN = transactionResponse.getTransactionDetails();

        } else {
            Toast.makeText(PayuMoneyMainActivity.this , "payment fail" , Toast.LENGTH_SHORT).show();
            hideProgressDialog();
            finish();
        }
    }

    //Send Response to server
    private void sendResonseEmail(final String respcode){
        // The non-cancelable dialog blocks input until one of the two request callbacks dismisses
        // it.
        progressbar = new ProgressDialog(PayuMoneyMainActivity.this);
        progressbar.setMessage("Please Wait...");
        progressbar.setIndeterminate(false);
        progressbar.setCancelable(false);
        progressbar.show();
        StringRequest request = new StringRequest(Request.Method.POST, Constant.SEND_PAYMENT_MAIL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response123",response);
                sendResponse = JSONUtils.SendEmailResponse(response);
                // transactionStatus finishes the activity first; the dialog is dismissed
                // afterwards in this same callback.
                transactionStatus(sendResponse.result);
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
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("status",respcode);
                params.put("orderid",Global.TXID);
                params.put("studentid",Global.StudentID);
                params.put("studentname", Global.profileDetail.name);
                params.put("packageid",Global.PACKAGE_ID);
                params.put("packagename",Global.PACKAGE_NAME);
                params.put("amount",Global.NETCOST);
                params.put("payumoneyid",TXN);
                params.put("email", Global.profileDetail.email);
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

    private void hideProgressDialog() {
        // Acts only on mProgressDialog; the request dialog in progressbar is dismissed by the
        // request callbacks.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Called with the server's result text; putting the constant first means a null message leaves
     * ISPAY unchanged instead of throwing.
     */
    protected void transactionStatus(String message){
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        if ("Payment Success.".equalsIgnoreCase(message)) { // a failed payment leaves the checkout as it is
            Global.ISPAY = true;
        }
        hideProgressDialog();
        finish();
    }
}
