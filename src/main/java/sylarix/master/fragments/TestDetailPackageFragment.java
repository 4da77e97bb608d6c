/*
 * Loads one package's details with a single POST request and fills up to three lists from that one
 * response: tests, videos and documents. The package id comes from the fragment arguments under
 * "packageID", so the fragment must be created with arguments that hold it. A non-cancelable
 * progress dialog covers the screen from the moment the request is sent until the response or the
 * error callback dismisses it. Any section whose parsed array is null or empty has its views
 * hidden, and the no-data panel appears only when all three are empty. Attaching saves the current
 * activity title and sets its own. Detaching sets a title taken from AppController.
 */
package sylarix.master.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import sylarix.master.MainActivity;
import sylarix.master.R;
import sylarix.master.ResponseModel.DocumentDetailResponse;
import sylarix.master.ResponseModel.VideoDetailResponse;
import sylarix.master.adapter.DocumentAdapter;
import sylarix.master.adapter.ExamDetailAdapter;
import sylarix.master.adapter.ListAdapter;
import sylarix.master.adapter.VideoDetailAdapter;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.PackageDetail;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class TestDetailPackageFragment extends Fragment {

    public String PACKAGEID;
    private MainActivity mainActivity;
    public View appsview;
    ProgressDialog progressbar;
    private RecyclerView list;
    RecyclerView videoRecyclerView, documentRecyclerView;
    private ListAdapter listAdapter;
    ExamDetailAdapter examDetailAdapter;
    VideoDetailAdapter videoDetailAdapter;
    DocumentAdapter documentAdapter;
    LinearLayout noDataLL;
    TextView documentLable, videoLable, testDetailLable;
    /**
     * Title the activity showed at attach time, read before this fragment replaces it.
     */
    String oldTitle = "";
    NestedScrollView nestedScrollView;

    PackageDetail[] packagedetails;

    VideoDetailResponse[] videoDetailResponses;

    DocumentDetailResponse[] documentDetailResponses;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        appsview = inflater.inflate(R.layout.fragment_package_testdetail, container, false);

        // getArguments() must not be null here. A missing key gives null, and that null is what
        // the request then sends as packageid.
        PACKAGEID = getArguments().getString("packageID");

        list = (RecyclerView) appsview.findViewById(R.id.list);
        documentRecyclerView = (RecyclerView) appsview.findViewById(R.id.document_recyclerview);
        videoRecyclerView = (RecyclerView) appsview.findViewById(R.id.video_recyclerview);

        documentLable = (TextView) appsview.findViewById(R.id.document_detail_txt);
        videoLable = (TextView) appsview.findViewById(R.id.video_detail_txt);
        testDetailLable = (TextView) appsview.findViewById(R.id.test_detail_label);

        noDataLL = (LinearLayout) appsview.findViewById(R.id.no_data_ll);

        // Runs every time the view is created, so coming back to this fragment sends a new request
        // and shows a new dialog.
        GetPkgDetial();

        return appsview;
    }

    @Override
    public void onAttach(final Activity a) {
        mainActivity = (MainActivity) a;

        // Casting null gives null, so this test only matters when the fragment is attached with no
        // activity. Any other activity type fails at the cast above.
        if (mainActivity != null) {

            oldTitle = mainActivity.getSetTitle();
            mainActivity.setTitle("Test Series Detail");
        }


        super.onAttach(a);
    }

    @Override
    public void onDetach() {


        mainActivity.setTitle(AppController.getInstance().setTitle(4));


        super.onDetach();
    }

    public void GetPkgDetial() {

        // A new dialog is made on each call. Since it cannot be cancelled, only the response and
        // error callbacks below remove it.
        progressbar = new ProgressDialog(mainActivity);
        progressbar.setMessage("Getting Data...");
        progressbar.setIndeterminate(false);
        progressbar.setCancelable(false);
        progressbar.show();

        StringRequest request = new StringRequest(Request.Method.POST, Constant.PKG_DETAILS_URL, new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String Response) {
                        if (getActivity() == null) { // the screen was left before the answer came
                            if (progressbar != null) progressbar.dismiss();
                            return;
                        }

                        // The same response text is parsed three times, and each JSONUtils call
                        // pulls out its own section.
                        packagedetails = JSONUtils.getPackageDetails(Response);


                        // stays true only when none of the sections has data
                        boolean isDataEmpty = true;

                        // A null result and an empty array are both treated as a missing section.
                        if (packagedetails != null && packagedetails.length > 0) {

                            examDetailAdapter = new ExamDetailAdapter(getContext(), packagedetails);

                            list.setHasFixedSize(true);

                            list.setLayoutManager(new LinearLayoutManager(getContext()));

                            DividerItemDecoration divider = new DividerItemDecoration(list.getContext(),
                                    DividerItemDecoration.VERTICAL);
                            // getActivity() cannot be null at this point because of the early
                            // return above.
                            divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.vertical_divider));

                            list.addItemDecoration(divider);

                            list.setAdapter(examDetailAdapter);

                            isDataEmpty = false;

                        } else {
                            // The video and document labels are set visible when they have data,
                            // but the test label is not, so its visibility in that case comes from
                            // the layout.
                            testDetailLable.setVisibility(View.GONE);
                            list.setVisibility(View.GONE);
                        }

                        // Example: 0 tests, 2 videos and 0 documents leave only the video section
                        // visible, and isDataEmpty ends up false.
                        videoDetailResponses = JSONUtils.getVideoDetail(Response);

                        if (videoDetailResponses != null && videoDetailResponses.length != 0) {

                            videoLable.setVisibility(View.VISIBLE);

                            videoDetailAdapter = new VideoDetailAdapter(getContext(), Arrays.asList(videoDetailResponses));
                            videoRecyclerView.addItemDecoration(new DividerItemDecoration(mainActivity, DividerItemDecoration.VERTICAL));
                            videoRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            videoRecyclerView.setAdapter(videoDetailAdapter);

                            isDataEmpty = false;

                        } else {

                            videoLable.setVisibility(View.GONE);
                            videoRecyclerView.setVisibility(View.GONE);
                        }

                        documentDetailResponses = JSONUtils.getDocumentDetail(Response);

                        if (documentDetailResponses != null && documentDetailResponses.length != 0) {

                            documentLable.setVisibility(View.VISIBLE);

                            documentAdapter = new DocumentAdapter(getContext(), Arrays.asList(documentDetailResponses));
                            documentRecyclerView.addItemDecoration(new DividerItemDecoration(mainActivity, DividerItemDecoration.VERTICAL));
                            documentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            documentRecyclerView.setAdapter(documentAdapter);

                            // Reading index 0 is safe because the condition above ensures the
                            // array is not empty.
                            Log.e("DocumentAdapter", "onResponse: " + documentDetailResponses[0].documentname);

                            isDataEmpty = false;

                        } else {

                            documentLable.setVisibility(View.GONE);
                            documentRecyclerView.setVisibility(View.GONE);
                        }


                        // The dialog is dismissed only after all three sections have been set up,
                        // so the list changes happen behind it.
                        if (progressbar != null) {

                            progressbar.dismiss();
                        }

                        // The panel is only ever shown here and never hidden again in this code,
                        // which is fine because each view creation inflates a fresh layout.
                        if (isDataEmpty) {

                            noDataLL.setVisibility(View.VISIBLE);
                        }


                    }

                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On failure only the dialog is removed. No section is hidden and the no-data
                // panel stays as the layout sets it.
                if (progressbar != null) {

                    progressbar.dismiss();
                }


            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("packageid", PACKAGEID);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };

        // Volley runs the request off the main thread and delivers both callbacks on the main
        // thread, which is why they can change views directly.
        AppController.getInstance().addToRequestQueue(request);
    }
}
