/*
 * Shows a student's documents filtered by subject. Creating the view starts a refresh: onRefresh
 * clears the cached lists, and getsubject posts for the subject list, puts an all-subjects entry
 * with id "0" in front and fills the spinner. A spinner selection stores subjectid and calls
 * getDocumentList, which replaces list and builds fileUrl with one link per document in the same
 * order, either a presigned S3 URL or the document base URL plus the file path. Tapping a row
 * opens a dialog that renders the document's description as HTML in a web view. The swipe
 * indicator is started before each request and stopped in both the success and error handlers.
 */
package sylarix.master.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazonaws.HttpMethod;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import sylarix.master.MainActivity;
import sylarix.master.R;
import sylarix.master.adapter.ListAdapter;
import sylarix.master.adapter.SpinAdapter;
import sylarix.master.json.DocumentDetail;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.Subjects;
import sylarix.master.model.TypeOfData;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;
import sylarix.master.utils.TouchyWebView;
import sylarix.master.utils.URLImageParser;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    Spinner spsubject;

    private DocumentDetail[] documentDetails;
    private Global mGlobal;
    private ListView listView;
    private ListAdapter adapter;
      TextView tvdatanotavailable;
    String subjectid=null;
    /**
     * Holds one link per document in list, index for index; both are cleared and rebuilt together,
     * and the ListAdapter receives it alongside the documents.
     */
    List<String> fileUrl=new ArrayList<String>();

    List<DocumentDetail> list=new ArrayList<DocumentDetail>();



    private SwipeRefreshLayout mSwipeLayout;
    private SpinAdapter spadapter;
    /**
     * Spinner entries: index 0 is the all-subjects entry, then the server's subjects; the array is
     * kept between refreshes.
     */
    Subjects[] subjectlist;
    MainActivity mainActivity;

    boolean servercall;
    public DocumentFragment () {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_document, container, false);

        mGlobal = new Global();

        spsubject=(Spinner)rootView.findViewById(R.id.spsubject);

        listView=(ListView)rootView.findViewById(R.id.list);
        tvdatanotavailable=(TextView)rootView.findViewById(R.id.datanotavailable);

        servercall = false;


        mSwipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.PackageBg, R.color.buttonclick);
        // Converts 24 dp to pixels for the indicator's end offset; on a screen with density 2.0
        // that is 48 px.
        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        mSwipeLayout.setRefreshing(true);
        // setRefreshing(true) only shows the indicator and does not call the listener, so the
        // first load is started by calling onRefresh directly.
        onRefresh();

        spsubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The all-subjects entry has id "0", which passes the empty check, so choosing it
                // also loads documents.
                subjectid = ((Subjects) spadapter.getItem(position)).id.trim();
                if (subjectid != null && !subjectid.equals("")) {
                    mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
                    mSwipeLayout.setRefreshing(true);
                    getDocumentList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // Top of the first visible row in pixels: 0 when the list is empty or at its top,
                // and negative once scrolled, e.g. -10 after the first row moves up 10 px.
                int topRowVerticalPosition = (listView == null || listView.getChildCount() == 0) ? 0 : listView.getChildAt(0).getTop();


                // Pull-to-refresh is allowed only while the list is at its top, so a downward drag
                // in the middle of the list scrolls it instead of refreshing.
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DocumentDetail documentDetail =(DocumentDetail)listView.getAdapter().getItem(position);
                openDescription(documentDetail);
            }
        });

        return rootView;
    }



    public void openDescription(DocumentDetail documentDetail){
        if(documentDetail!=null && !documentDetail.equals("")){
            // The dialog reuses the question_explanation layout: the first web view shows the
            // description and the second is hidden.
            final Dialog dialog = new Dialog(getActivity());
            dialog.setContentView(R.layout.question_explanation);
            dialog.setTitle(documentDetail.name);
            TouchyWebView webDescription = (TouchyWebView) dialog.findViewById(R.id.tvexplanation);
            TouchyWebView textVieweassy = (TouchyWebView) dialog.findViewById(R.id.textVieweassy);
            String unicode_text = documentDetail.description;
            textVieweassy.setVisibility(View.GONE);
            loadSolutionWebData(webDescription,unicode_text);
            dialog.show();
            DisplayMetrics metrics = new DisplayMetrics();
            // mainActivity is set in onAttach, so this needs the fragment to be attached to a
            // MainActivity.
            mainActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            final int width = metrics.widthPixels;
            final int height = metrics.heightPixels;
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            // Widens the dialog to 95% of the screen width, e.g. 1026 px on a 1080 px wide screen;
            // the new attributes are applied after show().
            layoutParams.width = (int) (width * 0.95);
            dialog.getWindow().setAttributes(layoutParams);
        } else {
            Toast.makeText(getActivity().getApplicationContext(), "Document details not available", Toast.LENGTH_LONG).show();
        }

    }
    
    /**
     * Turns HTML into styled text for a TextView: empty href attributes are pointed at
     * Constant.WebsiteUrl, images are fetched through URLImageParser, and LinkMovementMethod makes
     * the links tappable.
     */
    public Spanned DisplayhtmlContent(TextView cardSciencequestion, String unicode_text) {
        cardSciencequestion.setMovementMethod(LinkMovementMethod.getInstance());
        URLImageParser p = new URLImageParser(cardSciencequestion, getActivity().getApplicationContext());
        unicode_text = unicode_text.replace("href=\"\"","href=\""+Constant.WebsiteUrl+"\"");
        return Html.fromHtml(unicode_text,p,null);
    }
    
    @Override
    public void onRefresh() {
        // Both cached lists are emptied before the subjects are fetched; documents are loaded
        // again only after a spinner selection calls getDocumentList.
        list.clear();
        fileUrl.clear();
        getsubject();
    }


    @Override
    public void onAttach(Activity activity) {
        // Throws ClassCastException if the host activity is not a MainActivity.
        mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }

    public void getsubject() {
        StringRequest request = new StringRequest(Request.Method.POST,
                Constant.GET_SUBJECT_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (getActivity() == null) return; // the screen was left before the answer came
                        Subjects[]list=JSONUtils.getSubjects(response);
                        if(list!=null && list.length>0){
                            // Builds an array one longer than the response and shifts the server's
                            // subjects by one, e.g. 3 subjects become 4 entries, with list[0] at
                            // index 1.
                            subjectlist=new Subjects[list.length+1];
                            Subjects sub=new Subjects();
                            sub.id="0";
                            sub.name="Subject - All";
                            subjectlist[0]=sub;
                            for(int i=1;i<list.length+1;i++){
                                subjectlist[i]=list[i-1];
                            }
                        }

                        // Tests the field, so if this response was empty the spinner is rebuilt
                        // from the subjects of an earlier successful response.
                        if(subjectlist!=null && subjectlist.length>0){
                            spadapter =new SpinAdapter(getActivity().getApplicationContext(),android.R.layout.simple_spinner_item,subjectlist, TypeOfData.docsubject);
                            spsubject.setAdapter(spadapter);
                        }

                        // Whether the no-data message shows depends on whether any subjects came
                        // back, not on whether there are documents.
                        if(list==null || list.length==0){
                            tvdatanotavailable.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            tvdatanotavailable.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }

                        mSwipeLayout.setRefreshing(false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a network or server error only the indicator is stopped; the spinner
                        // and the list keep their previous contents.
                        mSwipeLayout.setRefreshing(false);
                    }
                }){

            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params = new HashMap<String, String>();
                // Sent as a form-encoded body; Global.profileDetail must be set before the request
                // runs.
                params.put("studentid",Global.profileDetail.id);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };

        AppController.getInstance().addToRequestQueue(request);
    }

    public void getDocumentList(){
        StringRequest request = new StringRequest(Request.Method.POST,
                Constant.GET_DOCUMENT_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("document", response);
                        DocumentDetail[]documents=JSONUtils.getDocumentDashboard(response);
                        // The previous documents and links are dropped so that fileUrl is rebuilt
                        // to match the new list index for index.
                        list.clear();
                        fileUrl.clear();
                        list.addAll(Arrays.asList(documents));

                        for(int i=0;i<list.size();i++){
                            // With ALLOW_S3 set to "1" each link is a presigned S3 URL; otherwise
                            // the base document URL is joined with the path with spaces turned
                            // into %20, e.g. "unit 2 notes.pdf" becomes "unit%202%20notes.pdf".
                            if (Global.ALLOW_S3 != null && Global.ALLOW_S3.equals("1")) {
                                generateS3ShareUrl(list.get(i).filelocation);


                            } else {
                            String filelocation_without_space=list.get(i).filelocation.replace(" ","%20");
                            fileUrl.add(AppController.getInstance().getDocumentUrl() + filelocation_without_space);
                            }
                        }
                        // The adapter gets a list backed by the response array rather than the
                        // list field, together with fileUrl, so position i pairs document i with
                        // link i.
                        adapter=new ListAdapter(getActivity(),Arrays.asList(documents),TypeOfData.DocumentDetail,fileUrl);
                        listView.setAdapter(adapter);
                        mSwipeLayout.setRefreshing(false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        mSwipeLayout.setRefreshing(false);
                    }
                }){

            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params = new HashMap<String, String>();
                params.put("studentid", Global.profileDetail.id);
                // subjectid is the value last stored by the spinner listener; "0" is the
                // all-subjects entry.
                params.put("subjectid",subjectid);
                if(subjectid!="0"){
                    params.put("id","0");
                }else {
                    params.put("id","-2");
                }
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };

        AppController.getInstance().addToRequestQueue(request);
    }
    public void generateS3ShareUrl(String urlpath) {
        // Undoes %20 escaping so the object key uses the literal file name with spaces.
        String pdfname=urlpath.replace("%20"," ");
        // Signing uses the access key and secret stored on the student's profile.
        String access_key=Global.profileDetail.iamkey;
        String secret_key=Global.profileDetail.iamsecret;
        BasicAWSCredentials s3Credentials = new BasicAWSCredentials(access_key, secret_key);
        AmazonS3Client s3Client = new AmazonS3Client(s3Credentials);
        Region r = Region.getRegion(Regions.AP_SOUTH_1);
        s3Client.setRegion(r);
        // Turns on Signature Version 4 signing for S3 in the AWS SDK.
        System.setProperty("com.amazonaws.services.s3.enableV4", "true");

        // presigned link stays valid for 12 hours
        java.util.Date expiration = new java.util.Date();
        long msec = expiration.getTime();
        // 720 minutes in milliseconds: 60 * 1000 * 720 = 43,200,000 ms added to the current time.
        msec +=  60 * 1000 * 720;
        expiration.setTime(msec);

        // Path-style access puts the bucket name in the URL path instead of the host name.
        s3Client.setS3ClientOptions(new S3ClientOptions().withPathStyleAccess(true));

        // The object key is the client name, a slash, then documentpath and the file name joined
        // directly.
        GeneratePresignedUrlRequest generatePresignedUrlRequest =new GeneratePresignedUrlRequest( Global.aws_bucketname, Global.aws_clientname+"/"+Global.documentpath+pdfname );
        generatePresignedUrlRequest.setMethod(HttpMethod.GET);
        generatePresignedUrlRequest.setExpiration(expiration);

        URL uri=s3Client.generatePresignedUrl(generatePresignedUrlRequest);
        // The link is appended, not placed at an index, so the call order in getDocumentList is
        // what keeps fileUrl in line with list.
        fileUrl.add(String.valueOf(uri));

    }

    public void loadSolutionWebData(final TouchyWebView browser, final String html){
        browser.getSettings().setJavaScriptEnabled(true);
        browser.getSettings().setBuiltInZoomControls(true);
        browser.getSettings().setDisplayZoomControls(true);
        browser.getSettings().setLoadWithOverviewMode(false);
        browser.getSettings().setLoadWithOverviewMode(true);
        browser.getSettings().setUseWideViewPort(true);
        browser.setInitialScale(1);
        // Wraps the description in a page with a 0.6 initial viewport scale and CSS that caps
        // images at the container width and sets black text.
        String htmlheader="<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=0.6\">" +
                "<style type=\"text/css\">span{top:0 !important;}img{max-width: 100%; width:auto; height: auto; vertical-align:middle !important}body{color: #000}</style>" +
                "</head><body>";
        String htmlfootr="</body></html>";
        String data = htmlheader+html+htmlfootr;
        // With a null base URL, relative links and images in the description have no base to
        // resolve against.
        browser.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        // long press is swallowed so the content can't be selected or copied
        browser.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        browser.setLongClickable(false);
    }


}
