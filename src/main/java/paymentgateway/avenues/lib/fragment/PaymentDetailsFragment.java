/*
 * Shows the package and buyer details before payment, applies a voucher discount, and then sends
 * the buyer either to a payment gateway or to a free-order mail request. On view creation it fills
 * the form from Global.profileDetail and the package values, and it posts a request for gateway
 * settings whose reply goes into mData and Global. The apply button posts the voucher and
 * recomputes netcost and Global.NETCOST from the returned discount. The submit button validates
 * the form and then branches on netcost and Global.ONLINE_PAYMENT_CODE, so submitting depends on
 * the settings reply having arrived.
 */
package paymentgateway.avenues.lib.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import sylarix.master.MainActivity;
import sylarix.master.R;
import sylarix.master.json.CouponVerificationResponse;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.PaymentData;
import sylarix.master.json.RegisterResponse;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import paymentgateway.instamojo.InstamojoActivity;
import paymentgateway.payUMoney.PayuMoneyMainActivity;
import paymentgateway.paytm.PaytmActivity;
import paymentgateway.stripe.StripeActivity;

public class PaymentDetailsFragment extends Fragment implements View.OnClickListener {
    private RegisterResponse sendResponse;
    /**
     * netcost starts as the full package amount parsed in findViews. After a voucher reply it
     * becomes amount minus discount, and the submit handler compares it with zero.
     */
    float amount;
    float netcost;
    /**
     * One field is shared by all three requests; each request creates a new dialog and stores it
     * here, and both of that request's listeners dismiss whatever dialog the field holds.
     */
    ProgressDialog progressbar;
    private View rootView;
    /**
     * This is the raw discount string from the coupon reply. It is null until a voucher reply
     * arrives and is posted unchanged by sendResonseEmail.
     */
    String discountamount;
    private Button btnSubmit;
    private Button btnReset;
    private EditText edtName;
    private EditText edtEmail;
    private EditText edtVoucher;
    private EditText edtMob;
    private TextView tvSeriesName;
    private TextView tvSeriesCost;
    private TextView tvdiscount;
    private TextView tvdiscountval;
    private TextView tvtNetcost;
    private EditText edtAddress;
    private LinearLayout lldiscount;
    private CouponVerificationResponse couponVerification;
    /**
     * mData is null until the payment settings reply is parsed, and the submit handler treats null
     * as no gateway available.
     */
    private PaymentData mData;

    private Button btnapply;

    private String title = "package 1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cc_frg_payment_detail, container, false);
        findViews();
        getPaymentType();
        return rootView;
    }

    private void findViews() {
        lldiscount = (LinearLayout) rootView.findViewById(R.id.cc_frgPayment_discountlv);
        edtName = (EditText) rootView.findViewById(R.id.cc_frgPayment_nameEdt);
        edtEmail = (EditText) rootView.findViewById(R.id.cc_frgPayment_emailEdt);
        edtMob = (EditText) rootView.findViewById(R.id.cc_frgPayment_mobEdt);
        edtAddress = (EditText) rootView.findViewById(R.id.cc_frgPayment_addressEdt);
        edtVoucher = (EditText) rootView.findViewById(R.id.cc_frgPayment_vouchercodeEdt);
        tvtNetcost = (TextView) rootView.findViewById(R.id.cc_frgPayment_netcostEdt);
        tvSeriesName = (TextView) rootView.findViewById(R.id.cc_frgPayment_seriesNameTv);
        tvSeriesCost = (TextView) rootView.findViewById(R.id.cc_frgPayment_seriesCostTv);
        tvdiscount = (TextView) rootView.findViewById(R.id.cc_frgPayment_discounttv);
        tvdiscountval = (TextView) rootView.findViewById(R.id.cc_frgPayment_discountvaltv);
        btnSubmit = (Button) rootView.findViewById(R.id.cc_frgPayment_submitBtn);
        btnReset = (Button) rootView.findViewById(R.id.cc_frgPayment_resetBtn);
        btnapply=(Button)rootView.findViewById(R.id.cc_frgPayment_applyBtn);

        btnSubmit.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        btnapply.setOnClickListener(this);
        edtName.setText(Global.profileDetail.name);
        edtEmail.setText(Global.profileDetail.email);
        edtMob.setText(Global.profileDetail.mobileno);
        edtAddress.setText(Global.profileDetail.address);
        tvSeriesName.setText(Global.PACKAGE_NAME);
        tvSeriesCost.setText(Global.AMOUNT);
        tvtNetcost.setText(Global.AMOUNT);
        // For example, "500" parses to 500.0. A non-numeric Global.AMOUNT makes Float.parseFloat
        // throw NumberFormatException during onCreateView.
        netcost = Float.parseFloat(Global.AMOUNT);
    }

    private MainActivity mainActivity() {
        return (MainActivity) getActivity();
    }

    /**
     * Only the editable fields are cleared. The discount row, netcost and Global.NETCOST keep the
     * values set by the last voucher reply.
     */
    private void resetView() {
        edtName.setText("");
        edtEmail.setText("");
        edtMob.setText("");
        edtAddress.setText("");
        edtVoucher.setText("");
    }

    private boolean isEmailValid(String email) {

        Pattern pattern;
        Matcher matcher;

        final String EMAIL_PATTERN = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";

        pattern = Pattern.compile(EMAIL_PATTERN, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Every check runs before the method returns, so all invalid fields show their errors at once.
     * The email field may be left empty and is format-checked only when filled. Connectivity is
     * tested only after all fields pass; if it fails, a toast is shown and the method returns
     * false.
     */
    private boolean isValid() {
        boolean isValid = true;

        if (edtName.getText().toString().length() <= 0) {
            edtName.setError("Name Is required");
            isValid = false;
        }

        if (!edtEmail.getText().toString().contentEquals("")) {
            if (!isEmailValid(edtEmail.getText().toString())) {
                edtEmail.setError("Email Is required!");
                isValid = false;
            }
        }

        if (edtMob.getText().toString().contentEquals("")) {
            edtMob.setError("Mobile No Is required!");
            isValid = false;
        }

        if (edtAddress.getText().toString().contentEquals("")) {
            edtAddress.setError("Address Is required!");
            isValid = false;
        }

        if (isValid) {

            if (!Global.ConnectionDetector.isInternetAvailble())
                Toast.makeText(getActivity(), Constant.Neterror, Toast.LENGTH_SHORT).show();
            else {
                return true;
            }
        }

        return false;
    }

    private void submitDetail() {
        BillingShippingFragment fragment = new BillingShippingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("full_name", edtName.getText().toString());
        bundle.putString("email", edtEmail.getText().toString());
        bundle.putString("series_name", tvSeriesName.getText().toString());
        bundle.putString("series_cost", tvSeriesCost.getText().toString());
        bundle.putString("mobile_no", edtMob.getText().toString());
        bundle.putString("address", edtAddress.getText().toString());

        fragment.setArguments(bundle);
        mainActivity().displayFragmentWithArg(fragment);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.cc_frgPayment_applyBtn) {
                boolean isValid=true;

                // contains("") is true for every string, so this condition fires only when the
                // voucher field is empty.
                if (edtVoucher.getText().toString().length() == 0 && edtVoucher.getText().toString().contains("")) {
                    edtVoucher.setError("Enter coupoun value");
                    isValid = false;
                }
                if (isValid) {
                    SubmitVoucherCoupon();
                }

        } else if (id == R.id.cc_frgPayment_submitBtn) {

                if (isValid()) {
                    // This is the free-order path: netcost has dropped to zero or below and a
                    // voucher is entered, so the order is mailed to the server instead of going to
                    // a gateway. For example, an amount of 500 with a discount of 500 gives a
                    // netcost of 0.0.
                    if (netcost <= 0 && !edtVoucher.getText().toString().equals(""))
                        sendResonseEmail();
                    else {
                        // With the voucher field empty, NETCOST is reset to the full AMOUNT, which
                        // drops a discount left over from an earlier voucher reply. This must
                        // happen before BillingShippingFragment is constructed, because that
                        // fragment copies Global.NETCOST in its field initializers.
                        if (edtVoucher.getText().toString().equals("")) {
                            Global.NETCOST=Global.AMOUNT;
                            Log.e("netcost",tvtNetcost.getText().toString());
                        }

                        // The gateway codes are tested with contains in the order 1 to 6, so the
                        // first matching digit wins; for example, a code of "13" opens the Avenues
                        // screen. A code with none of these digits, or one that matches 2, does
                        // nothing.
                        if (mData == null || mData.result.equals("fail")) { // none came (yet), or none is set
                            Toast.makeText(getContext(), "No Any Payment Gateway Available", Toast.LENGTH_SHORT).show();
                        } else if (Global.ONLINE_PAYMENT_CODE.contains("1"))    // Avenues
                        {
                            // The name, email, mobile and address keys prefill
                            // BillingShippingFragment's fields. That fragment's shown code does
                            // not read the series keys.
                            BillingShippingFragment fragment = new BillingShippingFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("full_name", edtName.getText().toString());
                            bundle.putString("email", edtEmail.getText().toString());
                            bundle.putString("series_name", tvSeriesName.getText().toString());
                            bundle.putString("series_cost", tvSeriesCost.getText().toString());
                            bundle.putString("mobile_no", edtMob.getText().toString());
                            bundle.putString("address", edtAddress.getText().toString());

                            fragment.setArguments(bundle);
                            mainActivity().displayFragmentWithArg(fragment);
                        } else if (Global.ONLINE_PAYMENT_CODE.contains("2"))
                        {
                            // no in-app payment flow for this gateway code
                        } else if (Global.ONLINE_PAYMENT_CODE.contains("3"))   // PayUMoney
                        {
                            // PayUMoney receives the phone number and email as extras. The Paytm,
                            // Instamojo and Stripe activities are started with no extras.
                            Intent intent = new Intent(getActivity(), PayuMoneyMainActivity.class);
                            intent.putExtra("phone_no", edtMob.getText().toString());
                            intent.putExtra("email", edtEmail.getText().toString());
                            startActivity(intent);
                        } else if (Global.ONLINE_PAYMENT_CODE.contains("4"))     //   Paytm
                        {
                            startActivity(new Intent(getActivity(), PaytmActivity.class));
                        } else if (Global.ONLINE_PAYMENT_CODE.contains("5"))      //   Instamojo
                        {
                            startActivity(new Intent(getActivity(), InstamojoActivity.class));
                        } else if (Global.ONLINE_PAYMENT_CODE.contains("6"))      //   Stripe
                        {
                            startActivity(new Intent(getActivity(), StripeActivity.class));
                        }
                    }
                }

        } else if (id == R.id.cc_frgPayment_resetBtn) {
                resetView();

        }

    }



    /**
     * Called from onCreateView. The non-cancelable dialog stays up until either listener dismisses
     * it.
     */
    public void getPaymentType() {
        progressbar = new ProgressDialog(mainActivity());
        progressbar.setMessage("Getting Data...");
        progressbar.setIndeterminate(false);
        progressbar.setCancelable(false);
        progressbar.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.GET_PAYMENT_DATA, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // the response carries gateway keys, so only its size is logged
                Log.e("Response Payment", "length " + (response != null ? response.length() : 0));

                mData = new PaymentData();
                mData = JSONUtils.getPaymentData(response);

                // On success the gateway settings are copied into Global. ONLINE_PAYMENT_CODE
                // picks the branch in onClick, and KEY, ACCESS_CODE and TXID are read by
                // BillingShippingFragment.
                if (mData.result.equals("success")) {
                    if (mData != null) {
                        Global.ONLINE_PAYMENT_CODE = mData.paymentgateway;
                        Global.KEY = mData.merchantid;
                        Global.TXID = mData.orderid;
                        Global.SALT = mData.workingkey;
                        Global.ACCESS_CODE = mData.accesscode;
                        Global.CHANNEL_ID = mData.channelidforapp;
                        Global.WEBSITE = mData.websiteforapp;
                        Global.INDUSTRY_TYPE_ID = mData.industrytypeid;
                        Global.CLIENT_ID = mData.clientid;
                        Global.CLIENT_SECRET = mData.clientsecret;
                        Global.STRIPE_SKEY = mData.stripesecretkey;
                        Global.STRIPE_PKEY = mData.stripepublishablekey;
                        Global.CURRENCY = mData.currency;

                        if (progressbar != null)
                            progressbar.dismiss();
                    }
                }
               else{
                    // On a non-success reply only the dialog is dismissed and Global keeps its
                    // earlier values. With a "fail" result, the submit handler then shows the
                    // no-gateway toast.
                    if (progressbar != null)
                        progressbar.dismiss();
               }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressbar != null)
                    progressbar.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                // Volley posts a body only when getParams returns entries, so this request sends
                // no form fields.
                return null;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Posts the student id, package id and coupon code. The reply sets the discount row, netcost,
     * Global.NETCOST and the Global voucher fields.
     */
    public void SubmitVoucherCoupon() {

        progressbar = new ProgressDialog(mainActivity());
        progressbar.setMessage("Getting Data...");
        progressbar.setIndeterminate(false);
        progressbar.setCancelable(false);
        progressbar.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.COUPON_VERIFICATION_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("voucher Response", response);
                couponVerification = JSONUtils.getCouponVerification(response);

                discountamount = couponVerification.discountamount;

                lldiscount.setVisibility(View.VISIBLE);

                tvdiscountval.setText(discountamount);

                // The discount is always taken from the full Global.AMOUNT, so applying a voucher
                // twice does not stack. For example, an amount of "500" and a discount of "50"
                // give a netcost of 450.0, which is displayed and stored as "450.0".
                amount = Float.parseFloat(Global.AMOUNT);
                float discount = Float.parseFloat(discountamount);
                netcost = amount - discount;

                // Global.NETCOST is the amount BillingShippingFragment sends onward and the amount
                // sendResonseEmail posts.
                Global.NETCOST=String.valueOf(netcost);

                tvtNetcost.setText(String.valueOf(netcost));

                Log.e("cost", " " + amount + " " + discount + " " + netcost);

                Global.discountamount = discountamount;
                // The code is read from the field when the reply arrives, so an edit made while
                // the request is pending is what gets stored.
                Global.vouchercode = edtVoucher.getText().toString();

                showMessage();
                if (progressbar != null)
                    progressbar.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (progressbar != null)
                    progressbar.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("studentid", Global.profileDetail.id);
                params.put("packageid", Global.PACKAGE_ID);
                // Volley calls getParams when the request is sent, so the coupon code is the field
                // text at that moment.
                params.put("couponcode", edtVoucher.getText().toString());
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

    /**
     * The server's result text is toasted whether or not it contains "success". Nothing is shown
     * if no coupon reply has been parsed.
     */
    protected void showMessage() {
        if (couponVerification != null) {
            if (couponVerification.result.toLowerCase().contains("success")) {
                Toast.makeText(getActivity(), couponVerification.result, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), couponVerification.result, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Records a zero-cost order with the server. The reply is parsed, its result is passed to
     * transactionStatus, and the dialog is dismissed.
     */
    private void sendResonseEmail() {
        progressbar = new ProgressDialog(mainActivity());
        progressbar.setMessage("Please Wait...");
        progressbar.setIndeterminate(false);
        progressbar.setCancelable(false);
        progressbar.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.SEND_PAYMENT_MAIL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("Response123", response);
                sendResponse = JSONUtils.SendEmailResponse(response);

                transactionStatus(sendResponse.result);
                if (progressbar != null)
                    progressbar.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (progressbar != null)
                    progressbar.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("status", "1");
                // When Global.TXID is null, the voucher code is sent as the order id.
                params.put("orderid", (Global.TXID != null) ? Global.TXID : edtVoucher.getText().toString());
                params.put("studentid", Global.StudentID);
                params.put("studentname", Global.profileDetail.name);
                params.put("packageid", Global.PACKAGE_ID);
                params.put("packagename", Global.PACKAGE_NAME);
                // The amount is Global.NETCOST as last set by the voucher reply. payumoneyid is
                // sent empty because no gateway takes part in this path.
                params.put("amount", Global.NETCOST);
                params.put("payumoneyid", "");
                params.put("email", Global.profileDetail.email);
                params.put("vouchercode", edtVoucher.getText().toString());
                params.put("discountamount", discountamount);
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

    /**
     * Shows the server's result text, then asks MainActivity to display view 2.
     */
    private void transactionStatus(String response) {
        Toast.makeText(mainActivity(), response, Toast.LENGTH_SHORT).show();
        mainActivity().displayView(2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // ISPAY is cleared before navigating, so each time it is set the redirect to view 2
        // happens on only one resume.
        if (Global.ISPAY) {
            Global.ISPAY = false;
            mainActivity().displayView(2);
        }
    }
}
