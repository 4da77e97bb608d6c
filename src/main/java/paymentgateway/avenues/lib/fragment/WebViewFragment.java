package paymentgateway.avenues.lib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import paymentgateway.avenues.lib.utility.ServiceUtility;
import sylarix.master.MainActivity;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.RegisterResponse;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * CCAvenue's payment page: the amount is encrypted with the RSA key that the merchant server gives
 * for the order and posted to the gateway in a WebView. The page the gateway redirects to states the
 * result, which is sent on with SEND_PAYMENT_MAIL.
 */
public class WebViewFragment extends Fragment {

    private WebView webview;
    private Bundle args;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        args = getArguments();
        webview = new WebView(getActivity());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void processHTML(final String html) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendPaymentMail(html.contains("Success") ? "1" : "0");
                    }
                });
            }
        }, "HTMLOUT");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (url.startsWith(args.getString("redirect_url"))) {
                    view.loadUrl("javascript:window.HTMLOUT.processHTML(document.body.innerText);");
                }
            }
        });
        getRsaKey();
        return webview;
    }

    private void getRsaKey() {
        StringRequest request = new StringRequest(Request.Method.POST, args.getString("rsa_key_url"), new Response.Listener<String>() {
            @Override
            public void onResponse(String key) {
                try {
                    String encVal = ServiceUtility.encrypt("amount=" + args.getString("amount") + "&currency=" + args.getString("currency"), key.trim());
                    String postData = "access_code=" + args.getString("access_code") + "&merchant_id=" + args.getString("merchant_id")
                            + "&order_id=" + args.getString("order_id") + "&redirect_url=" + args.getString("redirect_url")
                            + "&cancel_url=" + args.getString("cancel_url") + "&enc_val=" + URLEncoder.encode(encVal, "UTF-8");
                    webview.postUrl(Constant.CCAVENUE_TRANSACTION_URL, postData.getBytes("UTF-8"));
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Toast: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Toast: the payment page is not available", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("access_code", args.getString("access_code"));
                params.put("order_id", args.getString("order_id"));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueueSpecial(request);
    }

    private void sendPaymentMail(final String status) {
        StringRequest request = new StringRequest(Request.Method.POST, Constant.SEND_PAYMENT_MAIL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                RegisterResponse sendResponse = JSONUtils.SendEmailResponse(response);
                Toast.makeText(getActivity(), sendResponse.result, Toast.LENGTH_SHORT).show();
                ((MainActivity) getActivity()).displayView(status.equals("1") ? 2 : 4);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), Constant.Neterror, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("status", status);
                params.put("orderid", Global.TXID);
                params.put("studentid", Global.StudentID);
                params.put("studentname", Global.profileDetail.name);
                params.put("packageid", Global.PACKAGE_ID);
                params.put("packagename", Global.PACKAGE_NAME);
                params.put("amount", args.getString("amount"));
                params.put("payumoneyid", args.getString("order_id"));
                params.put("email", Global.profileDetail.email);
                params.put("vouchercode", Global.vouchercode == null ? "" : Global.vouchercode);
                params.put("discountamount", Global.discountamount == null ? "" : Global.discountamount);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueueSpecial(request);
    }
}
