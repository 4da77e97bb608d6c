package sylarix.master;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import paymentgateway.payUMoney.PayuMoneyMainActivity;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.LoginResponse;
import sylarix.master.json.RegisterResponse;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AppCompatActivity {

    // written by SingleSelectLoginlistAdapter
    public static String courseid = "", courseName = "";
    private EditText email, password;
    private Button login;
    private TextView forgot, register;
    private LoginResponse loginResponse;
    ProgressDialog progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // a student already logged in goes straight to the main screen
        String studentid = PreferenceManager.getDefaultSharedPreferences(this).getString(Constant.StudentID, "");
        if (!studentid.equals("")) {
            Global.StudentID = studentid;
            openMain();
            return;
        }
        setContentView(R.layout.activity_login);
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.loginactionbar, null);
        TextView actionBarTitle = (TextView) mCustomView.findViewById(R.id.title);
        actionBarTitle.setTypeface(Global.AppsFont);
        actionBarTitle.setText("Login");
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setCustomView(mCustomView);
        mActionBar.setDisplayShowCustomEnabled(true);

        progressbar = new ProgressDialog(this);
        progressbar.setMessage("Please wait...");
        progressbar.setCancelable(false);
        email = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);
        login = (Button) findViewById(R.id.login);
        forgot = (TextView) findViewById(R.id.forgotpassword);
        register = (TextView) findViewById(R.id.register);
        email.setTypeface(Global.AppsFont);
        password.setTypeface(Global.AppsFont);
        login.setTypeface(Global.AppsFont);

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean logCheck = true;
                if (email.getText().toString().trim().equals("")) {
                    email.setError("Enter Email");
                    logCheck = false;
                }
                if (password.getText().toString().equals("")) {
                    password.setError("Enter Password");
                    logCheck = false;
                }
                if (logCheck) {
                    if (Global.ConnectionDetector.isInternetAvailble()) {
                        Login();
                    } else {
                        Toast.makeText(getApplicationContext(), Constant.Neterror, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (email.getText().toString().trim().equals("")) {
                    email.setError("Enter Email");
                } else if (Global.ConnectionDetector.isInternetAvailble()) {
                    ForgetPassword(email.getText().toString().trim());
                } else {
                    Toast.makeText(getApplicationContext(), Constant.Neterror, Toast.LENGTH_SHORT).show();
                }
            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegistrationActivity.class));
                finish();
            }
        });
    }

    public void Login() {
        progressbar.show();
        StringRequest strReq = new StringRequest(Request.Method.POST, Constant.LOGIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressbar.dismiss();
                loginResponse = JSONUtils.Login(response);
                if (loginResponse.result != null && loginResponse.result.equalsIgnoreCase("success")) {
                    Global.StudentID = loginResponse.Studentid;
                    Global.pass = PayuMoneyMainActivity.hashCal(password.getText().toString()); // kept as a hash, never in clear
                    SharedPreferences.Editor loginPrefsEditor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                    loginPrefsEditor.putString(Constant.StudentID, Global.StudentID);
                    loginPrefsEditor.commit();
                    getSharedPreferences("mypref", 0).edit().putString("password", Global.pass).commit();
                    openMain();
                } else {
                    Toast.makeText(getApplicationContext(), loginResponse.result, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressbar.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", email.getText().toString().trim());
                params.put("password", password.getText().toString());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueueSpecial(strReq);
    }

    // JSONUtils.ForgetPassword posts on the calling thread
    protected void ForgetPassword(final String mail) {
        progressbar.show();
        new AsyncTask<Void, Void, RegisterResponse>() {
            @Override
            protected RegisterResponse doInBackground(Void... params) {
                return JSONUtils.ForgetPassword(mail);
            }

            @Override
            protected void onPostExecute(RegisterResponse response) {
                progressbar.dismiss();
                if (response.result != null) {
                    Toast.makeText(getApplicationContext(), response.result, Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
