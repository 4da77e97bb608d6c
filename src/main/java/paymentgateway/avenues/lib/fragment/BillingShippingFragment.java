/*
 * Collects billing contact details for the Avenues gateway and passes the payment parameters on to
 * a WebViewFragment shown through MainActivity. The contact fields are prefilled from the
 * arguments Bundle that PaymentDetailsFragment builds. Access code, merchant id and amount are
 * copied from Global when the fragment object is created. On pay, four payment values must be
 * non-empty; they are then bundled with the displayed order id and the redirect and RSA key URLs.
 */
package paymentgateway.avenues.lib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import sylarix.master.MainActivity;
import sylarix.master.R;
import sylarix.master.utils.Global;

import paymentgateway.avenues.lib.utility.ServiceUtility;

public class BillingShippingFragment extends Fragment {
    private TextView orderId;
    private EditText billingAddress;
    private EditText billingName;
    private EditText billingTel;
    private EditText billingEmail;

    private Button payBtn;

    private View rootView;



    //==========================================
    private String accessCode 		= 	Global.ACCESS_CODE;
    /**
     * Like accessCode above, these initializers run once, when the fragment object is constructed,
     * so they keep the Global values of that moment. PaymentDetailsFragment resets Global.NETCOST
     * just before it creates this fragment, and any later change to Global is not seen here.
     */
    private String merchantId 			= 	Global.KEY;
    private String amount 				= 	Global.NETCOST;
    private String currency 			= 	"INR";
    private String customerIdentifier 	= 	"stg";



    public BillingShippingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cc_frg_billing_shipping, container, false);
        init();
        return rootView;
    }

    private void init() {
        orderId                 =   (TextView) rootView.findViewById(R.id.orderId);
        // The order id is shown from Global.TXID and read back from this view's text when the pay
        // button builds the order_id argument.
        orderId.setText(Global.TXID);
        billingName             =   (EditText) rootView.findViewById(R.id.billingName);
        billingAddress          =   (EditText) rootView.findViewById(R.id.billingAddress);
        billingTel              =   (EditText) rootView.findViewById(R.id.billingTel);
        billingEmail            =   (EditText) rootView.findViewById(R.id.billingEmail);
        payBtn                  =   (Button) rootView.findViewById(R.id.paybutton);

        Bundle bundle = getArguments();
        // Without arguments the four billing fields keep their layout defaults.
        if (bundle != null) {
            billingName.setText(bundle.getString("full_name"));
            billingAddress.setText(bundle.getString("address"));
            billingTel.setText(bundle.getString("mobile_no"));
            billingEmail.setText(bundle.getString("email"));
        }

        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String access_code = ServiceUtility.chkNull(accessCode).toString().trim();
                String mercht_id = ServiceUtility.chkNull(merchantId).toString().trim();
                String cur = ServiceUtility.chkNull(currency).toString().trim();
                String amm = ServiceUtility.chkNull(amount).toString().trim();

                // Only the access code, merchant id, currency and amount are checked here. The
                // order id is not checked, and the billing fields typed on this screen are not
                // part of the bundle built below.
                if (access_code.equals("") || mercht_id.equals("") || cur.equals("") || amm.equals("")) {
                    showToast("All parameters are mandatory.");
                } else {
                    WebViewFragment fragment = new WebViewFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("access_code", ServiceUtility.chkNull(accessCode).toString().trim());
                    bundle.putString("merchant_id", ServiceUtility.chkNull(merchantId).toString().trim());
                    // This is the text shown on screen, which init set from Global.TXID.
                    bundle.putString("order_id", ServiceUtility.chkNull(orderId.getText()).toString().trim());
                    bundle.putString("currency", ServiceUtility.chkNull(currency).toString().trim());
                    bundle.putString("amount", ServiceUtility.chkNull(amount).toString().trim());
                    bundle.putString("redirect_url", Global.redirectUrl.toString());
                    // cancel_url receives the same Global.redirectUrl value as redirect_url.
                    bundle.putString("cancel_url", Global.redirectUrl.toString());
                    bundle.putString("rsa_key_url", Global.rsaUrl.toString());
                    fragment.setArguments(bundle);
                  mainActivity().displayFragmentWithArg(fragment);
                }
            }
        });
    }
    /**
     * The cast requires the host activity to be MainActivity; getActivity returns null once the
     * fragment is detached.
     */
    private MainActivity mainActivity() {
        return (MainActivity) getActivity();
    }
    public void showToast(String msg) {
        Toast.makeText(getActivity(), "Toast: " + msg, Toast.LENGTH_LONG).show();
    }
}
