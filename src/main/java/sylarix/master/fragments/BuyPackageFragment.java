/*
 * Displays one test package from the fragment arguments, hides each count row whose value is
 * missing or zero, and routes button taps to a payment screen, a payment-gateway activity or a
 * test-detail fragment. On API 23 and later, gateway buttons check GET_ACCOUNTS first; when it is
 * not granted they request it with CONTACTS_PERMISSION, and onRequestPermissionsResult then picks
 * the activity from Global.ONLINE_PAYMENT_CODE. getPaymentType posts for payment settings, copies
 * them into static Global fields and calls setPaymentData to reveal a button. SubmitVoucherCoupon
 * posts a coupon and hands the parsed reply to showMessage. onAttach saves the host's title,
 * onDetach puts it back, and onResume jumps once to view 4 when Global.ISPAY is set.
 */
package sylarix.master.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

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
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import java.util.HashMap;
import java.util.Map;

import paymentgateway.avenues.lib.fragment.PaymentDetailsFragment;
import paymentgateway.instamojo.InstamojoActivity;
import paymentgateway.paytm.PaytmActivity;
import paymentgateway.stripe.StripeActivity;

/**
 * The host must be a MainActivity, because onAttach and mainActivity() both cast the activity to
 * it and all navigation goes through its displayView and displayFragmentWithArg.
 */
public class BuyPackageFragment extends Fragment {
    private TextView tvtitle, tvDescription, tvviewmore, tvTestValue, tvPracticeTestValue, tvTotalTestValue, tvStartDate,
            tvEndDate, tvTotalDocument, tvTotalVideo;
    private TextView textTotalDocument, textTotalVideo, textTestType, textTotalTest, textPracticeTest, textSchedule, textStartDate, textEndDate, textBuyPackage;
    private Button bttest, btcheckout;
    private Button btnCc, btnPayUMoney, btnPayu, btnPayTM, btnInsta, btnStripe;
    private MainActivity mainActivity;
    /**
     * Request code for the GET_ACCOUNTS prompt; onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    public static final int CONTACTS_PERMISSION = 2;
    /**
     * Payment settings parsed by getPaymentType, replaced on each response.
     */
    private PaymentData mData;
    private Global mGlobal;
    /**
     * Parsed reply to the last coupon submission; showMessage does nothing while it is null.
     */
    private CouponVerificationResponse couponVerification;
    ProgressDialog progressbar;
    /**
     * Host title captured in onAttach and restored in onDetach; it stays empty if onAttach
     * received no activity.
     */
    private String oldTitle = "";
    /**
     * Replaced by the "name" argument in onCreateView and used in the text of the purchase
     * notification.
     */
    private String title = "package 1";
    private EditText editCoupon;
    private Button submit;
    /**
     * Read from the "packageId" argument, sent with coupon submissions and forwarded to the test
     * detail screen.
     */
    private String packageID;
    TableRow totalTestRow, documentRow, videoRow, mockTestRow, examTestRow;
    ViewPager pager;

    /**
     * Exam count plus practice count, computed in onCreateView to fill the total row or hide it.
     */
    private int sum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.buy_package, container, false);
        // mainActivity is already set here because the fragment lifecycle calls onAttach before
        // onCreateView.
        if (!Global.menuStatic)
            mainActivity.setTitle(AppController.getInstance().setTitle(4));
        else
            mainActivity.setTitle("Buy Test Series");

        // Every value is read as a string under these exact keys, so the caller must set arguments
        // with matching names before the fragment is shown.
        Bundle mArgs = getArguments();
        packageID = mArgs.getString("packageId");
        title = mArgs.getString("name");
        String description = mArgs.getString("Description");
        String startdate = mArgs.getString("startdate");
        String enddate = mArgs.getString("enddate");
        String userid = mArgs.getString("courseid");
        String ispublished = mArgs.getString("ispublished");
        String testId = mArgs.getString("testid");
        String totalexamination = mArgs.getString("totalexamination");
        String totalpractice = mArgs.getString("totalpractice");
        String totaldocument = mArgs.getString("totaldocument");
        String totalvideo = mArgs.getString("totalvideo");
        pager = view.findViewById(R.id.pager);
        tvtitle = view.findViewById(R.id.tvtitle);
        tvDescription = view.findViewById(R.id.tvDescription);
        tvviewmore = view.findViewById(R.id.tvviewmore);
        tvTestValue = view.findViewById(R.id.tvTestValue);
        tvPracticeTestValue = view.findViewById(R.id.tvPracticeTestValue);
        tvTotalTestValue = view.findViewById(R.id.tvTotalTestValue);
        tvStartDate = view.findViewById(R.id.tvStartDate);
        tvEndDate = view.findViewById(R.id.tvEndDate);

        textTotalDocument = view.findViewById(R.id.textTotalDocument);
        textTotalVideo = view.findViewById(R.id.textTotalVideo);
        tvTotalDocument = view.findViewById(R.id.tvTotalDocument);
        tvTotalVideo = view.findViewById(R.id.tvTotalVideo);
        documentRow = view.findViewById(R.id.tableRow4);
        videoRow = view.findViewById(R.id.tableRow7);

        totalTestRow = view.findViewById(R.id.tableRow3);
        examTestRow = view.findViewById(R.id.tableRow1);
        mockTestRow = view.findViewById(R.id.tableRow2);
        textTestType = view.findViewById(R.id.textTestType);
        textPracticeTest = view.findViewById(R.id.textPracticeTest);
        textTotalTest = view.findViewById(R.id.textTotalTest);
        textSchedule = view.findViewById(R.id.textSchedule);
        textStartDate = view.findViewById(R.id.textStartDate);
        textEndDate = view.findViewById(R.id.textEndDate);
        textTestType = view.findViewById(R.id.textTestType);
        bttest = view.findViewById(R.id.bttest);
        btcheckout = view.findViewById(R.id.btcheckout);

        tvtitle.setTypeface(Global.AppsFont);
        tvDescription.setTypeface(Global.AppsFont);
        tvTestValue.setTypeface(Global.AppsFont);
        tvPracticeTestValue.setTypeface(Global.AppsFont);
        tvTotalTestValue.setTypeface(Global.AppsFont);
        tvStartDate.setTypeface(Global.AppsFont);
        tvEndDate.setTypeface(Global.AppsFont);
        tvTotalVideo.setTypeface(Global.AppsFont);
        tvTotalDocument.setTypeface(Global.AppsFont);

        textTestType.setTypeface(Global.AppsFont);
        textPracticeTest.setTypeface(Global.AppsFont);
        textTotalTest.setTypeface(Global.AppsFont);
        textSchedule.setTypeface(Global.AppsFont);
        textStartDate.setTypeface(Global.AppsFont);
        textEndDate.setTypeface(Global.AppsFont);
        textTotalVideo.setTypeface(Global.AppsFont);
        textTotalDocument.setTypeface(Global.AppsFont);
        bttest.setTypeface(Global.AppsFont);

        // Both counts must be numeric strings, or parseInt throws NumberFormatException; for
        // example, "3" and "2" give a sum of 5.
        sum = Integer.parseInt(totalexamination) + Integer.parseInt(totalpractice);
        tvtitle.setText(title);
        // The card shows the description with its HTML markup rendered, and the "view more" link
        // opens the full text in a WebView dialog.
        tvDescription.setText(Html.fromHtml(description));
        tvviewmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (description != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Description");
                    WebView wv = new WebView(getActivity());
                    // The description is passed as raw HTML with no encoding, so the dialog
                    // renders it as a page rather than as plain text.
                    wv.loadData(description, "text/html", null);

                    // Overriding URL loading keeps tapped links inside this WebView; returning
                    // true tells the WebView that the app handled the navigation itself.
                    wv.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);

                            return true;
                        }
                    });
                    builder.setView(wv);
                    builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });

        // A sum of zero hides the total row: counts "3" and "0" show "3", while "0" and "0" hide
        // the row.
        if (String.valueOf(sum) != null && sum != 0)
            tvTotalTestValue.setText(String.valueOf(sum));
        else
            totalTestRow.setVisibility(View.GONE);
        // Each count row below is hidden when its value is null or exactly "0"; text such as "00"
        // is still shown.
        if (totaldocument != null && !totaldocument.equalsIgnoreCase("0"))
            tvTotalDocument.setText(totaldocument);
        else
            documentRow.setVisibility(View.GONE);
        if (totalvideo != null && !totalvideo.equalsIgnoreCase("0"))
            tvTotalVideo.setText(totalvideo);
        else
            videoRow.setVisibility(View.GONE);
        if (totalexamination != null && !totalexamination.equalsIgnoreCase("0"))
            tvTestValue.setText(totalexamination);
        else
            examTestRow.setVisibility(View.GONE);
        if (totalpractice != null && !totalpractice.equalsIgnoreCase("0"))
            tvPracticeTestValue.setText(totalpractice);
        else
            mockTestRow.setVisibility(View.GONE);
        // Dates are shown as received, with no parsing or formatting.
        tvStartDate.setText(startdate);
        tvEndDate.setText(enddate);

        // Checkout and the card button do the same thing: each opens a new PaymentDetailsFragment
        // through the host activity.
        btcheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentDetailsFragment fragment;
                fragment = new PaymentDetailsFragment();
                mainActivity().displayFragmentWithArg(fragment);
            }
        });

        btnCc = view.findViewById(R.id.payment_ccBtn);
        btnCc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentDetailsFragment fragment;
                fragment = new PaymentDetailsFragment();
                mainActivity().displayFragmentWithArg(fragment);
            }
        });

        btnPayUMoney = view.findViewById(R.id.payment_payUMoneyBtn);
        btnPayUMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 23) {
                    int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.GET_ACCOUNTS);
                }
            }
        });

        btnPayu = view.findViewById(R.id.payment_payUBtn);
        btnPayu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        btnPayTM = view.findViewById(R.id.payment_payTMBtn);
        btnPayTM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runtime permission checks apply only from API 23; on older versions the
                // permission is granted at install, so the activity starts directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.GET_ACCOUNTS);
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        // If the permission is already held, the gateway opens at once; otherwise
                        // the request below defers the launch.
                        startActivity(new Intent(getActivity(), PaytmActivity.class));
                    } else {
                        requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, CONTACTS_PERMISSION); // onRequestPermissionsResult goes on
                    }
                } else {
                    startActivity(new Intent(getActivity(), PaytmActivity.class));
                }
            }
        });

        btnInsta = view.findViewById(R.id.payment_instaBtn);
        btnInsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 23) {
                    int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.GET_ACCOUNTS);
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        startActivity(new Intent(getActivity(), InstamojoActivity.class));
                    } else {
                        requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, CONTACTS_PERMISSION); // onRequestPermissionsResult goes on
                    }
                } else {
                    startActivity(new Intent(getActivity(), InstamojoActivity.class));
                }
            }
        });

        btnStripe = view.findViewById(R.id.payment_stripeBtn);
        btnStripe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 23) {
                    int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.GET_ACCOUNTS);
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        startActivity(new Intent(getActivity(), StripeActivity.class));
                    } else {
                        requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, CONTACTS_PERMISSION); // onRequestPermissionsResult goes on
                    }
                } else {
                    startActivity(new Intent(getActivity(), StripeActivity.class));
                }
            }
        });

        // Opens TestDetailPackageFragment with the package id under the key "packageID", which
        // differs in case from the "packageId" argument read above.
        bttest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TestDetailPackageFragment fr = new TestDetailPackageFragment();
                Bundle bundle = new Bundle();
                bundle.putString("packageID", packageID);

                fr.setArguments(bundle);

                // Uses the activity's fragment manager rather than a child manager, so the new
                // screen replaces this fragment in the activity's container.
                FragmentManager fm = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();

                // Replacing frame_container and adding the transaction to the back stack lets Back
                // return to this package screen.
                fragmentTransaction.replace(R.id.frame_container, fr);
                fragmentTransaction.addToBackStack(null);
                getActivity().setTitle("Test Detail");

                fragmentTransaction.commit();
            }
        });

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before navigating, so a later resume does not move to view 4 again.
        if (Global.ISPAY) {
            Global.ISPAY = false;
            mainActivity().displayView(4);
        }
    }

    /**
     * Returns null when the fragment is not attached, so callers may use it only while the
     * fragment is attached.
     */
    private MainActivity mainActivity() {
        return (MainActivity) getActivity();
    }

    /**
     * Any result that contains "success" in any case counts as a purchase, for example "Success"
     * or "coupon success"; any other result is shown to the user as the server's own text.
     */
    protected void showMessage() {
        if (couponVerification != null) {
            if (couponVerification.result.toLowerCase().contains("success")) {
                Toast.makeText(getActivity(), "Voucher code was submitted successfully", Toast.LENGTH_SHORT).show();
                // Posts a local notification naming the package title before switching the host to
                // view 4.
                Global.sendNotification(getContext(), "Test Series", "You have successfully purchased the " + title + " Test Series!", 1);
                mainActivity.displayView(4);
            } else {
                Toast.makeText(getActivity(), couponVerification.result, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // A host that is not a MainActivity makes this cast throw ClassCastException.
        mainActivity = (MainActivity) activity;
        if (mainActivity != null) {
            oldTitle = mainActivity.getSetTitle();
            mainActivity.setTitle(AppController.getInstance().setTitle(4));
        }
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        // Puts back the title saved in onAttach before the fragment leaves its host.
        mainActivity.setTitle(oldTitle);
        super.onDetach();
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then posts the student id, package id and
     * coupon code as a form; the dialog is dismissed on both success and error.
     */
    public void SubmitVoucherCoupon() {
        progressbar = new ProgressDialog(mainActivity);
        progressbar.setMessage("Getting Data...");
        progressbar.setIndeterminate(false);
        progressbar.setCancelable(false);
        progressbar.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.COUPON_VERIFICATION_URL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        // The reply is parsed before showMessage reads couponVerification, and the
                        // dialog is dismissed only after the message has been handled.
                        couponVerification = JSONUtils.getCouponVerification(response);
                        showMessage();
                        if (progressbar != null) {
                            progressbar.dismiss();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressbar != null) {
                            progressbar.dismiss();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Volley calls getParams when it builds the request body, so the coupon text is
                // read at send time; Global.profileDetail must be loaded by then.
                params.put("studentid", Global.profileDetail.id);
                params.put("packageid", packageID);
                params.put("couponcode", editCoupon.getText().toString());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The header declares form encoding, which matches how Volley encodes the map
                // returned by getParams.
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueueSpecial(stringRequest);
    }

    /**
     * Only the first matching code in the order 1 to 6 reveals its button, because the checks are
     * chained with else; matching is by substring, so "46" shows only the button for 4.
     */
    private void setPaymentData() {
        if (Global.ONLINE_PAYMENT_CODE.contains("1")) {
            btnCc.setVisibility(View.VISIBLE);
        } else if (Global.ONLINE_PAYMENT_CODE.contains("2")) {
            btnPayu.setVisibility(View.VISIBLE);
        } else if (Global.ONLINE_PAYMENT_CODE.contains("3")) {
            btnPayUMoney.setVisibility(View.VISIBLE);
        } else if (Global.ONLINE_PAYMENT_CODE.contains("4")) {
            btnPayTM.setVisibility(View.VISIBLE);
        } else if (Global.ONLINE_PAYMENT_CODE.contains("5")) {
            btnInsta.setVisibility(View.VISIBLE);
        } else if (Global.ONLINE_PAYMENT_CODE.contains("6")) {
            btnStripe.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the payment settings with a bare POST and, when the server reports success, stores
     * them and reveals a payment button.
     */
    public void getPaymentType() {
        progressbar = new ProgressDialog(mainActivity);
        progressbar.setMessage("Getting Data...");
        progressbar.setIndeterminate(false);
        progressbar.setCancelable(false);
        progressbar.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.GET_PAYMENT_DATA,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // The response carries gateway keys and secrets, so only its arrival is logged
                        Log.e("Response Payment", "payment data received");
                        mData = new PaymentData();
                        mData = JSONUtils.getPaymentData(response);
                        // Unlike showMessage, this accepts only the exact lowercase "success".
                        if (mData.result.equals("success")) {
                            if (mData != null) {
                                // The settings are kept in static Global fields, and
                                // setPaymentData and onRequestPermissionsResult read
                                // ONLINE_PAYMENT_CODE from there.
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
                                // Runs after ONLINE_PAYMENT_CODE is stored, because it chooses the
                                // button from that field.
                                setPaymentData();
                                if (progressbar != null) {
                                    progressbar.dismiss();
                                }
                            }
                        } else {
                            if (progressbar != null) {
                                progressbar.dismiss();
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressbar != null) {
                            progressbar.dismiss();
                        }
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
                // Returning null makes Volley send the POST with an empty body.
                return null;
            }
        };
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The shared request code cannot tell which gateway button asked, so the activity is
        // chosen from ONLINE_PAYMENT_CODE instead.
        if (requestCode == CONTACTS_PERMISSION) {
            // The permission is checked again rather than read from grantResults; if it is still
            // refused, nothing opens.
            int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.GET_ACCOUNTS);
            if (result == PackageManager.PERMISSION_GRANTED) {
                // A code containing "3" opens nothing here; otherwise the first of 4, 5 and 6
                // found picks the activity, so "45" opens the one for 4.
                if (!Global.ONLINE_PAYMENT_CODE.contains("3")) {
                    if (Global.ONLINE_PAYMENT_CODE.contains("4")) {
                        startActivity(new Intent(getActivity(), PaytmActivity.class));
                    } else if (Global.ONLINE_PAYMENT_CODE.contains("5")) {
                        startActivity(new Intent(getActivity(), InstamojoActivity.class));
                    } else if (Global.ONLINE_PAYMENT_CODE.contains("6")) {
                        startActivity(new Intent(getActivity(), StripeActivity.class));
                    }
                }
            }
        }
    }

}
