/*
 * Shows a pull-to-refresh list of the current student's videos. A load posts the student id
 * through the shared Volley queue and parses the reply into VideoDetail items. Each item then gets
 * a playable URL: either an S3 pre-signed link, or its file location appended to a base video URL.
 * list and fileUrl are refilled in step, so fileUrl[i] belongs to item i. Both the parsed items
 * and fileUrl feed a new ListAdapter, and the spinner stops on success or failure.
 */
package sylarix.master.fragments;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amazonaws.HttpMethod;
import com.amazonaws.SDKGlobalConfiguration;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import sylarix.master.R;
import sylarix.master.adapter.ListAdapter;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.VideoDetail;
import sylarix.master.model.TypeOfData;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mSwipeLayout;
    private ListView listView;
    private ListAdapter adapter;
    TextView tvdatanotavailable;
    FragmentManager fm;
    /**
     * Playable URLs, emptied and refilled on every response.
     */
    List<String> fileUrl=new ArrayList<>();
    /**
     * Parsed videos of the last response; cleared before each refill so repeated loads do not
     * stack duplicates.
     */
    List<VideoDetail> list = new ArrayList<>();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video, container, false);
        listView = (ListView) rootView.findViewById(R.id.list);
        tvdatanotavailable = (TextView) rootView.findViewById(R.id.datanotavailable);
        fm = getActivity().getSupportFragmentManager();
        mSwipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.PackageBg, R.color.buttonclick);
        // Position of the swipe refresh progress circle
        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // Show the refresh animation while the first load runs
        mSwipeLayout.setRefreshing(true);
        // Asynchronous; the list stays empty until the response callback fills it.
        getVideoList();
        // Only allow swipe-to-refresh when the list is scrolled to the top
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // below is the check to know if the scrool child is from top or not.
                int topRowVerticalPosition = (listView == null || listView.getChildCount() == 0) ?
                        0 : listView.getChildAt(0).getTop();
                // A negative top means the first row is partly scrolled off, so a pull-down should
                // scroll the list rather than refresh. An empty list counts as top (0). Example:
                // top -12 disables refresh, top 0 enables it.
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        return rootView;

    }


    /**
     * Global.profileDetail must be set before this runs, since getParams reads its id.
     */
    public void getVideoList() {
        StringRequest jsonArrayRequest = new StringRequest(Request.Method.POST, Constant.GET_VIDEO_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Emptied first so a second response cannot leave old entries ahead of the new
                // ones and shift the URL indexes.
                list.clear();
                fileUrl.clear();
                VideoDetail[] detail = JSONUtils.getVideo(response);
                list.addAll(Arrays.asList(detail));
                // Each pass appends exactly one URL, whichever branch it takes.
                for (int i = 0; i < list.size(); i++) {
                    // Only the exact text "1" selects pre-signed S3 links; null or any other value
                    // uses the plain base URL.
                    if(Global.ALLOW_S3 != null &&Global.ALLOW_S3.equals("1")) {
                        generateS3ShareUrl(list.get(i).filelocation);
                    }else {
                        String link = list.get(i).filelocation;
                        // Spaces become %20 before the base URL is prefixed, e.g. 'intro part
                        // 1.mp4' becomes 'intro%20part%201.mp4'.
                        String url = link.replace(" ", "%20");
                        fileUrl.add(AppController.getInstance().getVideoUrl() + url);
                    }


                }
                adapter = new ListAdapter(getActivity(), Arrays.asList(detail), TypeOfData.VideoDetail,fm,fileUrl);
                // With no videos the placeholder text shows and the list hides; otherwise the
                // reverse.
                if (detail == null || detail.length == 0) {
                    tvdatanotavailable.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    tvdatanotavailable.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
                listView.setAdapter(adapter);

                mSwipeLayout.setRefreshing(false);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A failed request only stops the spinner; no message is shown.
                mSwipeLayout.setRefreshing(false);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as a form body, matching the Content-Type header below; the student id is
                // the only field.
                Map<String, String> params = new

                        HashMap<String, String>();
                params.put("studentid", Global.profileDetail.id);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new

                        HashMap<String, String>();

                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().

                addToRequestQueue(jsonArrayRequest);
    }

    @Override
    public void onRefresh() {
        list.clear();
        fileUrl.clear();
        getVideoList();

    }


    /**
     * Signs a twelve-hour GET link to the video object with the profile's IAM key pair, and
     * appends exactly one entry to fileUrl per call.
     */
    public void generateS3ShareUrl(String FilePath) {
        java.net.URL url = null;
        String link = FilePath;
         // Undoes %20 so the object key holds real spaces, e.g. 'intro%20a.mp4' becomes 'intro
         // a.mp4'.
         FilePath = link.replace("%20", " ");
        String accessKey = Global.profileDetail.iamkey;
        String secretKey = Global.profileDetail.iamsecret;
        BasicAWSCredentials credentials = new BasicAWSCredentials(accessKey,
                secretKey);
        AmazonS3Client s3 = new AmazonS3Client(credentials);
        s3.setRegion(Region.getRegion(Regions.AP_SOUTH_1));

        // A global system property that switches S3 signing to Signature Version 4; it is set
        // before generatePresignedUrl below, where the signing happens.
        System.setProperty(SDKGlobalConfiguration.ENABLE_S3_SIGV4_SYSTEM_PROPERTY,
                "true");
        // Set the pre-signed URL to expire after twelve hours.
        java.util.Date expiration = new java.util.Date();
        long msec = expiration.getTime();
        // 12 × 60 × 60 × 1000 = 43,200,000 ms is added to the current time; the product fits in an
        // int.
        msec += 1000 * 60 * 60 * 12;
        expiration.setTime(msec);
        GeneratePresignedUrlRequest generatePresignedUrlRequest =
                new GeneratePresignedUrlRequest(Global.aws_bucketname, Global.aws_clientname+"/"+Global.videopath+FilePath);
        generatePresignedUrlRequest.setMethod(HttpMethod.GET);
        generatePresignedUrlRequest.setExpiration(expiration);
        url = s3.generatePresignedUrl(generatePresignedUrlRequest);

        fileUrl.add(String.valueOf(url));
        // Log only the path; the query string carries the signature
        Log.e("videourl", "" + (url != null ? url.getPath() : null));

    }


}
