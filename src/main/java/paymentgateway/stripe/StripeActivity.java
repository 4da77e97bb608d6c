/*
 * Takes card details, turns them into a token through the Stripe SDK, asks the app's server to
 * charge that token, and reports the result to the payment-mail endpoint. submitCard checks the
 * expiry fields, builds a Card and calls createToken. The token id flows to getChargeData, whose
 * reply sets balance_txnid and picks the status code "1" or "0" for sendResonseEmail. The mail
 * server's result text then decides in transactionStatus whether Global.ISPAY is set before the
 * activity finishes. Amount, package, order and student values are all read from Global.
 */
package paymentgateway.stripe;

import android.app.ProgressDialog;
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
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardInputWidget;

import sylarix.master.R;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.RegisterResponse;
import sylarix.master.json.StripeResponse;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import java.util.HashMap;
import java.util.Map;

public class StripeActivity extends AppCompatActivity {

    CardInputWidget cardInputWidget;
    Card card;
    Token cardToken;
    Integer amount;
    String description;
    Stripe stripe;
    TextView actionBarTitle;
    private StripeResponse stripeResponse;
    private ProgressDialog progressbar;
    /**
     * Codes sent as the mail request's status field: "1" after a succeeded charge, "0" otherwise.
     */
    private String resSuccess = "1";
    private String resFailure = "0";
    private RegisterResponse sendResponse;
    /**
     * Balance transaction id from the charge reply, sent as payumoneyid; it is blank after a
     * failed charge.
     */
    String balance_txnid = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stripe);

        // The default title is hidden and replaced with a custom view from the loginactionbar
        // layout, whose title uses the app font.
        ActionBar ab=getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.loginactionbar, null);
        actionBarTitle=v.findViewById(R.id.title);
        actionBarTitle.setTypeface(Global.AppsFont);
        actionBarTitle.setText("Stripe Payment Gateway");
        ab.setCustomView(v);
        ab.setDisplayShowCustomEnabled(true);
        getSupportActionBar().setLogo(getResources().getDrawable(R.mipmap.action_bar));

        // This code for action bar color
        ColorDrawable colorDrawable
                = new ColorDrawable(getResources().getColor(R.color.action));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);


        // The charge request sends the package name as its description.
        description  = Global.PACKAGE_NAME;
        try {
            // The client is built with the publishable key from Global, and createToken receives
            // the same key below.
            stripe = new Stripe(getApplicationContext(),
                    Global.STRIPE_PKEY);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void submitCard(View v) {
        TextView num = (TextView) findViewById(R.id.cardNumber);
        TextView mon = (TextView) findViewById(R.id.month);
        TextView yea = (TextView) findViewById(R.id.year);
        TextView cvc = (TextView) findViewById(R.id.cvc);
        TextView name = (TextView) findViewById(R.id.cardName);
        // Month must be one or two digits and year two to four digits before Integer.valueOf runs,
        // so parsing cannot throw. For example "7" and "2029" pass, while "" or "7a" show the
        // toast and return. Range checks such as a month of 13 are left to the token request.
        if (!mon.getText().toString().matches("\\d{1,2}") || !yea.getText().toString().matches("\\d{2,4}")) {
            Toast.makeText(this, "Enter the card's expiry month and year", Toast.LENGTH_SHORT).show();
            return;
        }
        // Card number and CVC are passed exactly as typed.
        card = new Card(num.getText().toString(), Integer.valueOf(mon.getText().toString()) , Integer.valueOf(yea.getText().toString()), cvc.getText().toString());
        card.setCurrency(Global.CURRENCY);
        card.setName(name.getText().toString());

        progressbar = new ProgressDialog(this);
        progressbar.setMessage("Please Wait...");
        progressbar.setIndeterminate(false);
        progressbar.setCancelable(false);
        progressbar.show();
        // Both callbacks dismiss the dialog before doing anything else, so it never stays up after
        // tokenisation ends.
        stripe.createToken(card, Global.STRIPE_PKEY, new TokenCallback() {
            public void onSuccess(Token token) {
                // Send token to your server
                if (progressbar != null)
                    progressbar.dismiss();
                cardToken = token;
                Log.d("Token", cardToken.getId());
                // The token id becomes the charge's source.
                getChargeData(description, token.getId(), Global.NETCOST + "");
            }
            public void onError(Exception error) {
                if (progressbar != null)
                    progressbar.dismiss();
                Log.d("Stripe", String.valueOf(error.getLocalizedMessage()));
                // Falls back to Constant.Neterror when the error has no localized message.
                Toast.makeText(StripeActivity.this, error.getLocalizedMessage() != null ? error.getLocalizedMessage() : Constant.Neterror, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void getChargeData(String description,String token,String amt) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.STRIPE_CHARGE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response123", response);

                        stripeResponse = JSONUtils.getStripeCharge(response);

                        balance_txnid = stripeResponse.balance_transaction;

                        // A charge counts as successful only when result is "Success" and status
                        // is "succeeded". For example, result "Success" with status "pending"
                        // takes the else branch, clears the id, shows the message and sends "0".
                        if (stripeResponse.result.equals("Success") && stripeResponse.status.equals("succeeded")) {
                            balance_txnid = stripeResponse.balance_transaction;
                            sendResonseEmail(resSuccess);
                        } else {
                            balance_txnid = "";
                            Toast.makeText(StripeActivity.this,stripeResponse.message, Toast.LENGTH_SHORT).show();
                            sendResonseEmail(resFailure);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error on the charge shows Neterror and sends no mail, so the
                        // activity stays open for another try.
                        Toast.makeText(StripeActivity.this, Constant.Neterror, Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                // "method" tells the endpoint which operation to run; the amount sent is
                // Global.NETCOST.
                param.put("method", "charge");
                param.put("description", description);
                param.put("source", token);
                param.put("amount", Global.NETCOST);

                return param;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<>();
                // Declares the body as URL-encoded form data, matching how Volley encodes
                // getParams.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }

        };
        AppController.getInstance().addToRequestQueueSpecial(stringRequest);
    }

    private void sendResonseEmail(String respCode) {

        // The dialog cannot be cancelled while the report is in flight.
        progressbar = new ProgressDialog(this);
        progressbar.setMessage("Please Wait...");
        progressbar.setIndeterminate(false);
        progressbar.setCancelable(false);
        progressbar.show();

        StringRequest stringRequest =new StringRequest(Request.Method.POST, Constant.SEND_PAYMENT_MAIL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("Response123", response);

                sendResponse = JSONUtils.SendEmailResponse(response);

                // finish only schedules the close, so the voucher clearing and dismissal below
                // still run.
                transactionStatus(sendResponse.result);

                Global.discountamount="";
                Global.vouchercode="";

                if (progressbar != null)
                    progressbar.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Cleared on failure too, so a later checkout does not reuse the voucher.
                Global.discountamount="";
                        Global.vouchercode="";
                if (progressbar != null)
                    progressbar.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> param = new HashMap<>();

                // Here status is this activity's "1" or "0" code rather than a gateway response
                // code.
                param.put("status", respCode);
                param.put("orderid", Global.TXID);
                param.put("studentid", Global.StudentID);
                param.put("studentname", Global.profileDetail.name);
                param.put("packageid", Global.PACKAGE_ID);
                param.put("packagename", Global.PACKAGE_NAME);
                // The amount reported is Global.NETCOST, not a value read from the charge reply.
                param.put("amount", Global.NETCOST);
                param.put("payumoneyid", balance_txnid);
                param.put("email", Global.profileDetail.email);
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
     * Same rule as the charge result: only "Payment Success.", ignoring case, sets ISPAY, and the
     * activity finishes either way.
     */
    private void transactionStatus(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        if ("Payment Success.".equalsIgnoreCase(msg)) { // a failed payment leaves the checkout as it is
            Global.ISPAY = true;
        }
        finish();

    }

}
