package sylarix.master;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import sylarix.master.adapter.MultiSelectBatchListAdapter;
import sylarix.master.adapter.MultiSelectInstituteListAdapter;
import sylarix.master.adapter.MultiSelectRegisterListAdapter;
import sylarix.master.adapter.SingleSelectRegisterListAdapter;
import sylarix.master.json.Batch;
import sylarix.master.json.CityResponse;
import sylarix.master.json.ConfigurationResponse;
import sylarix.master.json.CountryResponse;
import sylarix.master.json.Course;
import sylarix.master.json.Institute;
import sylarix.master.json.InstituteResponse;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.RegisterResponse;
import sylarix.master.json.RegistrationSettingResponse;
import sylarix.master.json.RequestState;
import sylarix.master.json.StateResponse;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;
import sylarix.master.utils.JsonUtils;
import sylarix.master.utils.VolleyPostRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class RegistrationActivity extends AppCompatActivity {

    private static final String TAG = RegistrationActivity.class.getSimpleName();
    TextView actionBarTitle;
    ActionBar mActionBar;
    private EditText name, email, password, mobileno, cinpassword;
    private Button signup;
    private TextView tvcourse, tvbatch;
    private RegisterResponse registerResponse;
    private RegistrationSettingResponse registrationSettingResponse;
    ProgressDialog progressbar;
    private MultiSelectRegisterListAdapter multiCourseAdapter;
    private SingleSelectRegisterListAdapter singleCourseAdapter;
    private MultiSelectBatchListAdapter batchListAdapter;
    public static Batch[] batchlist;
    public static Course[] courselist;
    public static Institute[] institutelist;
    private MultiSelectInstituteListAdapter InstitutelistAdapter;
    Dialog dlgbatch, dlgCourse;
    View view_batch, view_institute, view_countary, view_city, view_state;
    Spinner sp_city;
    Spinner sp_state;
    Spinner sp_institute;

    private String courceId = "", batchId = "", InstituteId = "";
    public static String batchName = "", batchid = "", courseName = "", courseid = "",
            instituteid = "", institutename = "";

    String countary = "", state = "", city = "", institute = "";
    RadioGroup rggender;
    TextView textgender;
    RadioButton Radiobuttonmale, Radiobuttonfemale;
    String gender = "1";
    String mobileNoLength;
    String batchCompulsory, instituteCompulsory, countryCompulsory, batchvisible
            , institutevisible, countryvisible;
    private ConfigurationResponse configureresponse;
    public ArrayAdapter<CityResponse.Data> cityAdapter;
    public ArrayAdapter<StateResponse.Data> stateAdapter;
    public ArrayAdapter<InstituteResponse.Data> instituteadapter;
    public ArrayAdapter<CountryResponse.Data> countryAdapter;
    public ArrayAdapter<String> countryCodeAdapter;
    String selectedCountryCodeId = "-1";
    String selectedCountryCodeIsoCode = "-1";
    Spinner sp_country;
    SearchableSpinner mobileCountryCodeSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.PackageBg));
        }
        LayoutInflater mInflater = LayoutInflater.from(this);

        View mCustomView = mInflater.inflate(R.layout.loginactionbar, null);

        androidx.appcompat.app.ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(true);
        mActionBar.setDisplayShowTitleEnabled(false);
        Drawable logo = getResources().getDrawable(R.mipmap.action_bar);
        getSupportActionBar().setLogo(logo);
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.action));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);
        actionBarTitle = (TextView) mCustomView.findViewById(R.id.title);
        actionBarTitle.setTypeface(Global.AppsFont);
        actionBarTitle.setText("Registration");
        mActionBar.setCustomView(mCustomView);
        mActionBar.setDisplayShowCustomEnabled(true);
        getRegistrationSetting();
        name = (EditText) findViewById(R.id.name);
        password = (EditText) findViewById(R.id.password);
        cinpassword = (EditText) findViewById(R.id.cinpassword);
        email = (EditText) findViewById(R.id.email);
        mobileno = (EditText) findViewById(R.id.mobileno);
        tvcourse = (TextView) findViewById(R.id.textView1);
        tvbatch = (TextView) findViewById(R.id.txt_batch);
        sp_institute = (Spinner) findViewById(R.id.sp_institute);
        sp_country = (Spinner) findViewById(R.id.sp_country);
        sp_state = (Spinner) findViewById(R.id.sp_state);
        sp_city = (Spinner) findViewById(R.id.sp_city);
        mobileCountryCodeSpinner = findViewById(R.id.mobile_country_code_spinner);
        view_batch = findViewById(R.id.view_batch);
        view_institute = findViewById(R.id.view_institute);
        view_countary = findViewById(R.id.view_countary);
        view_state = findViewById(R.id.view_state);
        view_city = findViewById(R.id.view_city);
        rggender = (RadioGroup) findViewById(R.id.radiogroupSex);
        textgender = (TextView) findViewById(R.id.textgender);
        Radiobuttonmale = (RadioButton) findViewById(R.id.Radiobuttonmale);
        Radiobuttonfemale = (RadioButton) findViewById(R.id.Radiobuttonfemale);
        textgender.setTypeface(Global.AppsFont);
        Radiobuttonmale.setTypeface(Global.AppsFont);
        Radiobuttonfemale.setTypeface(Global.AppsFont);
        signup = (Button) findViewById(R.id.signup);
        name.setTypeface(Global.AppsFont);
        password.setTypeface(Global.AppsFont);
        cinpassword.setTypeface(Global.AppsFont);
        email.setTypeface(Global.AppsFont);
        mobileno.setTypeface(Global.AppsFont);
        signup.setTypeface(Global.AppsFont);

        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(this).getAccounts();
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                email.setText(account.name);
                Global.mPrefs.setEmail(account.name);
            }
        }

        getConfiguration();
        getcourse();
        getCountry();
        getInstitute();
        setCountrySpinner(null);
        setInstituteSpinner(null);
        setStateSpinner(null);
        setCitySpinner(null);
        tvbatch.setOnClickListener(view -> {
            if (!courceId.equals("")) {
                getBatch();
            } else {
                Toast.makeText(RegistrationActivity.this, "Select a course", Toast.LENGTH_SHORT).show();
            }
        });


        rggender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.Radiobuttonmale:
                        gender = "1";
                        break;
                    case R.id.Radiobuttonfemale:
                        gender = "0";
                        break;
                }
                Log.e("gender", gender);

            }

        });


        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean IsValid = true;

                if (name.getText().length() <= 0 && name.getText().toString().equalsIgnoreCase("")) {
                    name.setError("Enter user name");
                    IsValid = false;
                }
                if (password.getText().length() <= 0 && password.getText().toString().trim().equalsIgnoreCase("")) {
                    password.setError("Enter password");
                    IsValid = false;
                }
                if (cinpassword.length() == 0) {
                    cinpassword.setError("Enter confirm password");
                    IsValid = false;
                }
                if (cinpassword.equals(password.getText().toString())) {
                    cinpassword.setError("confirm password not match");
                    IsValid = false;
                }
                if (email.getText().length() <= 0 || email.getText().toString().equalsIgnoreCase("")) {
                    email.setError("Enter email");
                    IsValid = false;
                }
                // Validation for spinner
                if (selectedCountryCodeIsoCode == null || selectedCountryCodeIsoCode.equals("-1")) {
                    Toast.makeText(getApplicationContext(), "Please Select Country Mobile Code", Toast.LENGTH_SHORT).show();
                    IsValid = false;
                }
                // Validation for mobile number.
                if (((mobileNoLength != null) && !mobileNoLength.equalsIgnoreCase("") &&
                        (mobileno.getText().length() > Integer.parseInt(mobileNoLength))) ||
                        (mobileno.getText().toString().equalsIgnoreCase(""))) {
                    mobileno.setError("Please enter your Valid mobile number.");
                    IsValid = false;
                }

                if (IsValid) {
                    if (!isValidEmail(email.getText().toString())) {
                        email.setError("Enter valid email id");
                        IsValid = false;
                    }
                    if (password.getText().toString().contentEquals("")) {
                        password.setError("Password required.");
                        IsValid = false;
                    } else if ((password.getText().toString().trim().length() < 6) || (password.getText().toString().trim().length() > 12)) {
                        password.setError("Password character should be beetween 6 to 12 character!");
                        IsValid = false;
                    }

                    if (cinpassword.getText().toString().contentEquals("")) {
                        cinpassword.setError("Confirm Password does not match the password.");
                        IsValid = false;
                    } else if ((cinpassword.getText().toString().trim().length() < 6) || (cinpassword.getText().toString().trim().length() > 12)) {
                        cinpassword.setError("Verify Password character should be beetween 6 to 12 character!");
                        IsValid = false;
                    }

                    if (!password.getText().toString().equals(cinpassword.getText().toString())) {
                        Toast.makeText(getApplicationContext(), "Confirm Password does not match the password.", Toast.LENGTH_SHORT).show();
                        IsValid = false;
                    }

                    if (courceId.equals("")) {
                        Toast.makeText(getApplicationContext(), "Select course", Toast.LENGTH_SHORT).show();
                        IsValid = false;
                    }
                    if (batchvisible != null && batchvisible.equals("1")) {
                        if (batchCompulsory.equals("1")) {
                            if (batchId.equals("")) {
                                Toast.makeText(getApplicationContext(), "Select Batch", Toast.LENGTH_SHORT).show();
                                IsValid = false;
                            }
                        }
                    }
                    if (institutevisible != null && institutevisible.equals("1")) {
                        if (instituteCompulsory.equals("1")) {
                            if (institute.equals("")) {
                                Toast.makeText(getApplicationContext(), "Select Institute", Toast.LENGTH_SHORT).show();
                                IsValid = false;
                            }
                        }
                    }
                    if (countryvisible != null && countryvisible.equals("1")) {
                        if (countryCompulsory.equals("1")) {
                            if (countary != null && countary.equals("")) {
                                Toast.makeText(getApplicationContext(), "Select Country", Toast.LENGTH_SHORT).show();
                                IsValid = false;
                            } else if (state != null && state.equals("")) {
                                Toast.makeText(getApplicationContext(), "Select State", Toast.LENGTH_SHORT).show();
                                IsValid = false;
                            } else if (city != null && city.equals("")) {
                                Toast.makeText(getApplicationContext(), "Select City", Toast.LENGTH_SHORT).show();
                                IsValid = false;
                            }

                        }
                    }
                }
                if (IsValid) {
                    if (Global.ConnectionDetector.isInternetAvailble())
                        registration();
                    else
                        Toast.makeText(getApplicationContext(), Constant.Neterror, Toast.LENGTH_SHORT).show();

                }
            }
        });


    }

    public void getRegistrationSetting() {
        StringRequest sr = new StringRequest(Request.Method.POST,
                Constant.REGISTRATION_SETTING, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: " + response);
                registrationSettingResponse = JSONUtils.getRegistrationSetting(response);
                if (registrationSettingResponse != null) {
                    batchCompulsory = registrationSettingResponse.batchCompulsory;
                    instituteCompulsory = registrationSettingResponse.instituteCompulsory;
                    countryCompulsory = registrationSettingResponse.countryCompulsory;
                    batchvisible = registrationSettingResponse.batchVisible;
                    institutevisible = registrationSettingResponse.instituteVisible;
                    countryvisible = registrationSettingResponse.countryVisible;
                    if (batchvisible.equals("0")) {
                        tvbatch.setVisibility(View.GONE);
                        view_batch.setVisibility(View.GONE);
                    } else if (batchvisible.equals("1")) {

                        tvbatch.setVisibility(View.VISIBLE);
                        view_batch.setVisibility(View.VISIBLE);
                    }
                    if (institutevisible.equals("0")) {
                        sp_institute.setVisibility(View.GONE);
                        view_institute.setVisibility(View.GONE);
                    } else if (institutevisible.equals("1")) {

                        sp_institute.setVisibility(View.VISIBLE);
                        view_institute.setVisibility(View.VISIBLE);
                    }
                    if (countryvisible.equals("0")) {
                        sp_country.setVisibility(View.GONE);
                        sp_state.setVisibility(View.GONE);
                        sp_city.setVisibility(View.GONE);
                        view_countary.setVisibility(View.GONE);
                        view_state.setVisibility(View.GONE);
                        view_city.setVisibility(View.GONE);

                    } else if (countryvisible.equals("1")) {
                        sp_country.setVisibility(View.VISIBLE);
                        sp_state.setVisibility(View.VISIBLE);
                        sp_city.setVisibility(View.VISIBLE);
                        view_countary.setVisibility(View.VISIBLE);
                        view_state.setVisibility(View.VISIBLE);
                        view_city.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: " + error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };

        AppController.getInstance().getRequestQueue().getCache().remove(Constant.REGISTRATION_SETTING);
        AppController.getInstance().addToRequestQueue(sr);
    }

    protected boolean isValidEmail(String target) {
        Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
                "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                        + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        return EMAIL_ADDRESS_PATTERN.matcher(target).matches();
    }


    protected void showMessage() {
        if (registerResponse != null) {
            if (registerResponse.result.contains("success")) {
                Toast.makeText(getApplicationContext(), "Profile Created Successfully", Toast.LENGTH_SHORT).show();
                new AlertDialog.Builder(RegistrationActivity.this)
                        .setTitle("Mail Sent!")
                        .setMessage("Kindly check your email and click on the activation link!")
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                onBackPressed();
                            }
                        })
                        .show();
            } else {
                Toast.makeText(getApplicationContext(), registerResponse.result, Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    protected void onStop() {

        super.onStop();

    }

    public void registration() {
        progressbar = new ProgressDialog(this);
        progressbar.setMessage("User Registration...");
        progressbar.setIndeterminate(false);
        progressbar.setCancelable(false);
        progressbar.show();

        StringRequest sr = new StringRequest(Request.Method.POST, Constant.REGISTRATION_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                registerResponse = JSONUtils.InsertAppUser(response);

                showMessage();
                if (progressbar != null) {
                    progressbar.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null) {
                    progressbar.dismiss();
                }


            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("studentname", name.getText().toString());
                params.put("email", email.getText().toString());
                params.put("password", password.getText().toString());
                params.put("mobileno", mobileno.getText().toString());
                params.put("course", courceId);
                params.put("batch", batchId);
                params.put("institute", institute);
                params.put("countryid", countary);
                params.put("stateid", state);
                params.put("cityid", city);
                params.put("status", "1");
                params.put("gender", gender);
                params.put("gcmid", "");
                params.put("countrycode", selectedCountryCodeIsoCode);
                params.put("mobilenocountryid", selectedCountryCodeId);
                // Log without the password
                Map<String, String> loggedParams = new HashMap<String, String>(params);
                loggedParams.remove("password");
                Log.e("param", "" + loggedParams);
                return params;
            }


            @Override

            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueueSpecial(sr);

    }

    public void listDialogBatch() {
        dlgbatch = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dlgbatch.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlgbatch.setContentView(R.layout.dlg_batch_lst);
        final ListView listView = (ListView) dlgbatch.findViewById(R.id.dlg_spbatch);
        Button btok = (Button) dlgbatch.findViewById(R.id.dlg_batch_lst_ok);
        Button btcancel = (Button) dlgbatch.findViewById(R.id.dlg_batch_lst_cancel);

        Batch[] batch = Arrays.copyOfRange(batchlist, 1, batchlist.length);
        batchListAdapter = new MultiSelectBatchListAdapter(this, batch);
        listView.setAdapter(batchListAdapter);
        btok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                batchId = batchid;
                batchid = "";
                if (!batchId.equals("")) {
                    batchId = batchId.replaceAll("\\s+", "");
                    tvbatch.setText(batchName);
                } else {
                    tvbatch.setText("Select Batch");
                }
                batchName = "";
                dlgbatch.dismiss();
            }
        });
        btcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dlgbatch.dismiss();
            }
        });
        dlgbatch.show();
    }

    public void listDialog() {
        dlgCourse = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        dlgCourse.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlgCourse.setContentView(R.layout.dlg_cource_lst);
        final ListView listView = (ListView) dlgCourse.findViewById(R.id.dlg_spcourse);
        Button btok = (Button) dlgCourse.findViewById(R.id.dlg_cource_lst_ok);
        Button btcancel = (Button) dlgCourse.findViewById(R.id.dlg_cource_lst_cancel);
        if (Global.configure != null) {
            if (Global.configure.equals("1")) {
                Course[] course = Arrays.copyOfRange(courselist, 1, courselist.length);
                singleCourseAdapter = new SingleSelectRegisterListAdapter(this, course);
                listView.setAdapter(singleCourseAdapter);
            } else {
                Course[] course = Arrays.copyOfRange(courselist, 1, courselist.length);
                multiCourseAdapter = new MultiSelectRegisterListAdapter(this, course);
                listView.setAdapter(multiCourseAdapter);
            }
        }
        btok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!courseid.replaceAll("\\s+", "").equals(courceId)) { // another course: its batches differ
                    batchId = "";
                    tvbatch.setText("Select Batch");
                }
                courceId = courseid;
                courseid = "";
                if (!courceId.equals("")) {
                    courceId = courceId.replaceAll("\\s+", "");
                    tvcourse.setText(courseName);
                } else {
                    tvcourse.setText("Select course");
                }
                courseName = "";
                dlgCourse.dismiss();
            }
        });
        btcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgCourse.dismiss();
            }
        });
        dlgCourse.show();
    }

    private void getCountry() {
        ProgressDialog progressbar = new ProgressDialog(this);
        progressbar.setMessage("Getting Data...");
        progressbar.setIndeterminate(false);
        progressbar.setCancelable(false);
        progressbar.show();
        VolleyPostRequest postRequest = new VolleyPostRequest(Request.Method.POST,
                Constant.COUNTRY_URL,
                response -> {
                    progressbar.cancel();
                    Log.e(TAG, "responseCountry: " + new String(response.data));
                    try {
                        JsonParser parser = new JsonParser();
                        JsonElement mJson = parser.parse(new String(response.data));
                        if (mJson.isJsonArray() || mJson.isJsonObject()) {
                            CountryResponse objectResponse = JsonUtils.dataParsing(new String(response.data), CountryResponse.class);
                            if (objectResponse != null) {
                                if (objectResponse.getResult().equalsIgnoreCase("success")) {
                                    Log.e(TAG, "responseCountry: " + objectResponse.getError());
                                    List<CountryResponse.Data> dataList = objectResponse.getData();
                                    if (dataList != null) {
                                        setCountrySpinner(dataList);
                                    }
                                } else {
                                    Log.e(TAG, "responseCountry: " + objectResponse.getError());
                                    Toast.makeText(this, objectResponse.getError(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Log.e(TAG, "responseCountry: Nullresponse");
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "responseCountry: " + e.getMessage());
                    }
                }, error -> {
            Log.e(TAG, "responseCountry: " + error.getMessage());
            progressbar.cancel();
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

        };
        //request queue
        AppController.getInstance().getRequestQueue().cancelAll("MyAvailableOnOff");
        //adding request to queue
        AppController.getInstance().addToRequestQueue(postRequest, "MyAvailableOnOff");
    }

    private void setCountrySpinner(List<CountryResponse.Data> dataList) {
        if (dataList == null) {
            return;
        }
        List<CountryResponse.Data> countryList = new ArrayList<>();
        countryList.add(new CountryResponse.Data(getString(R.string.select_country)));
        if (dataList != null) {
            countryList.addAll(dataList);
        }
        countryAdapter = new ArrayAdapter<>(getApplicationContext(),
                R.layout.layout_spinner, countryList);
        // Specify the layout to use when the list of choices appears
        countryAdapter.setDropDownViewResource(R.layout.layout_spinner);
        sp_country.setAdapter(countryAdapter);
        // Create a list for country code.
        List<String> countryCodeList = new ArrayList<>();
        countryCodeList.add("Select Country Mobile Code");
        for (CountryResponse.Data countryCodeData : dataList) {
            countryCodeList.add(countryCodeData.getName() + " ( " + countryCodeData.getPhonecode() + ") ");
        }
        countryCodeAdapter = new ArrayAdapter<>(getApplicationContext(),
                R.layout.layout_spinner, countryCodeList);
        // Specify the layout to use when the list of choices appears
        countryCodeAdapter.setDropDownViewResource(R.layout.layout_spinner);
        mobileCountryCodeSpinner.setAdapter(countryCodeAdapter);
        mobileCountryCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedCountryCodeId = countryList.get(position).getId();
                selectedCountryCodeIsoCode = countryList.get(position).getPhonecode();
                mobileNoLength = countryList.get(position).getCountryLength();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        try {
            sp_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position > 0) {
                        getState(countryAdapter.getItem(position).getId());
                        countary = countryAdapter.getItem(position).getId();
                        state = ""; // the old country's state and city no longer hold
                        city = "";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }

            });
        } catch (Exception e) {
            Log.e(TAG, "setCountrySpinner: " + e.toString());
        }
    }

    private void setInstituteSpinner(List<InstituteResponse.Data> dataList) {
        List<InstituteResponse.Data> instituteList = new ArrayList<>();
        instituteList.add(new InstituteResponse.Data(getString(R.string.select_institute)));
        if (dataList != null) {
            instituteList.addAll(dataList);
        }
        instituteadapter = new ArrayAdapter<>(getApplicationContext(),
                R.layout.layout_spinner, instituteList);
        // Specify the layout to use when the list of choices appears
        instituteadapter.setDropDownViewResource(R.layout.layout_spinner);
        sp_institute.setAdapter(instituteadapter);
        try {
            sp_institute.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position > 0) {
                        institute = instituteadapter.getItem(position).getId();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            Log.e(TAG, "setInstituteSpinner: " + e.toString());
        }

    }
    private void getInstitute() {
        ProgressDialog progressbar = new ProgressDialog(this);
        progressbar.setMessage("Getting Data...");
        progressbar.setIndeterminate(false);
        progressbar.setCancelable(false);
        progressbar.show();
        VolleyPostRequest postRequest = new VolleyPostRequest(Request.Method.POST,
                Constant.INSTITUTE_URL,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        progressbar.cancel();
                        Log.e(TAG, "responseInstitute: " + new String(response.data));
                        try {
                            JsonParser parser = new JsonParser();
                            JsonElement mJson = parser.parse(new String(response.data));
                            if (mJson.isJsonArray() || mJson.isJsonObject()) {
                                InstituteResponse objectResponse = JsonUtils.dataParsing(new String(response.data), InstituteResponse.class);
                                if (objectResponse != null) {
                                    setInstituteSpinner(objectResponse.getData());
                                } else {
                                    Log.e(TAG, "responseInstitute: Nullresponse");
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, "responseInstitute: " + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "responseInstitute: " + error.getMessage());
                        progressbar.cancel();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                return params;
            }
        };
        //request queue
        AppController.getInstance().getRequestQueue().cancelAll("getInstitute");
        //adding request to queue
        AppController.getInstance().addToRequestQueue(postRequest, "getInstitute");

    }

    private void getState(String countryId) {
        ProgressDialog progressbar = new ProgressDialog(this);
        progressbar.setMessage("Getting Data...");
        progressbar.setIndeterminate(false);
        progressbar.setCancelable(false);
        progressbar.show();

        final String requestString = new Gson().toJson(new RequestState(countryId));
        Log.e(TAG, "requestState: " + Constant.STATE_URL + " :" + requestString);
        VolleyPostRequest postRequest = new VolleyPostRequest(Request.Method.POST,
                Constant.STATE_URL,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        progressbar.cancel();
                        Log.e(TAG, "responseState: " + new String(response.data));
                        try {
                            JsonParser parser = new JsonParser();
                            JsonElement mJson = parser.parse(new String(response.data));
                            if (mJson.isJsonArray() || mJson.isJsonObject()) {
                                StateResponse objectResponse = JsonUtils.dataParsing(new String(response.data), StateResponse.class);
                                if (objectResponse != null) {
                                    setStateSpinner(objectResponse.getData());
                                } else {
                                    Log.e(TAG, "responseState: Nullresponse");
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, "responseState: " + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "responseState: " + error.getMessage());
                        progressbar.cancel();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("countryid", countryId);

                return params;
            }
        };
        //request queue
        AppController.getInstance().getRequestQueue().cancelAll("getState");
        //adding request to queue
        AppController.getInstance().addToRequestQueue(postRequest, "getState");

    }

    private void setStateSpinner(List<StateResponse.Data> dataList) {
        List<StateResponse.Data> stateList = new ArrayList<>();
        stateList.add(new StateResponse.Data(getString(R.string.select_State)));
        if (dataList != null) {
            stateList.addAll(dataList);
        }
        stateAdapter = null;
        stateAdapter = new ArrayAdapter<>(getApplicationContext(),
                R.layout.layout_spinner, stateList);
        // Specify the layout to use when the list of choices appears
        stateAdapter.setDropDownViewResource(R.layout.layout_spinner);
        sp_state.setAdapter(stateAdapter);
        try {
            sp_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position > 0) {
                        getCity(stateAdapter.getItem(position).getId(),
                                stateAdapter.getItem(position).getCountryid());
                        state = stateAdapter.getItem(position).getId();
                        city = "";
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            Log.e(TAG, "setStateSpinner: " + e.toString());
        }
    }

    private void getCity(String stateid, String countryId) {
        ProgressDialog progressbar = new ProgressDialog(this);
        progressbar.setMessage("Getting Data...");
        progressbar.setIndeterminate(false);
        progressbar.setCancelable(false);
        progressbar.show();
        VolleyPostRequest postRequest = new VolleyPostRequest(Request.Method.POST,
                Constant.CITY_URL,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        progressbar.cancel();
                        Log.e(TAG, "responseCity: " + new String(response.data));
                        try {
                            JsonParser parser = new JsonParser();
                            JsonElement mJson = parser.parse(new String(response.data));
                            if (mJson.isJsonArray() || mJson.isJsonObject()) {
                                CityResponse objectResponse = JsonUtils.dataParsing(new String(response.data), CityResponse.class);
                                if (objectResponse != null) {
                                    setCitySpinner(objectResponse.getData());
                                } else {
                                    Log.e(TAG, "responseCity: Nullresponse");
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, "responseCity: " + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "responseCity: " + error.getMessage());
                        progressbar.cancel();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("countryid", countryId);
                params.put("stateid", stateid);

                return params;
            }
        };
        //request queue
        AppController.getInstance().getRequestQueue().cancelAll("getCity");
        //adding request to queue
        AppController.getInstance().addToRequestQueue(postRequest, "getCity");
    }

    private void setCitySpinner(List<CityResponse.Data> dataList) {
        List<CityResponse.Data> cityList = new ArrayList<>();
        cityList.add(new CityResponse.Data(getString(R.string.select_city)));
        if (dataList != null) {
            cityList.addAll(dataList);
        }
        cityAdapter = null;
        cityAdapter = new ArrayAdapter<>(getApplicationContext(),
                R.layout.layout_spinner, cityList);
        // Specify the layout to use when the list of choices appears
        cityAdapter.setDropDownViewResource(R.layout.layout_spinner);
        sp_city.setAdapter(cityAdapter);
        try {
            sp_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (position > 0) {
                        city = cityAdapter.getItem(position).getId();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            Log.e(TAG, "setCitySpinner: " + e.toString());
        }

    }

    public void getConfiguration() {
        StringRequest sr = new StringRequest(Request.Method.POST,
                Constant.CONFIGURATION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                configureresponse = JSONUtils.getConfiguration(response);
                if (configureresponse != null) {
                    Global.configure = configureresponse.allowsinglecourse;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };

        AppController.getInstance().getRequestQueue().getCache().remove(Constant.CONFIGURATION);
        AppController.getInstance().addToRequestQueue(sr);
    }

    public void getcourse() {
        final ProgressDialog progressbar = new ProgressDialog(this);
        progressbar.setMessage("Getting Data...");
        progressbar.setIndeterminate(false);
        progressbar.setCancelable(false);
        progressbar.show();

        StringRequest sr = new StringRequest(Request.Method.POST,
                Constant.COURSE_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressbar.cancel();
                Course[] course = JSONUtils.getCourse(response);
                Course select = new Course();
                select.id = "0";
                select.name = "Select Course";
                courselist = new Course[course.length + 1];
                courselist[0] = select;
                for (int i = 1; i < course.length + 1; i++) {
                    courselist[i] = course[i - 1];

                }
                tvcourse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listDialog();
                    }
                });

                if (progressbar != null)
                    progressbar.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null)
                    progressbar.cancel();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(sr);
    }

    public void getBatch() {
        final ProgressDialog progressbar = new ProgressDialog(this);
        progressbar.setMessage("Getting Data...");
        progressbar.setIndeterminate(false);
        progressbar.setCancelable(false);
        progressbar.show();

        StringRequest sr = new StringRequest(Request.Method.POST, Constant.BATCH_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressbar.cancel();
                Batch[] batches = JSONUtils.getBatch(response);
                Batch select = new Batch();
                select.id = "0";
                select.name = "Select Batch";
                batchlist = new Batch[batches.length + 1];
                batchlist[0] = select;
                for (int i = 1; i < batches.length + 1; i++) {
                    batchlist[i] = batches[i - 1];
                }
                if (progressbar != null)
                    progressbar.dismiss();
                listDialogBatch();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressbar != null)
                    progressbar.cancel();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("courseid", courceId);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(sr);
    }
}
