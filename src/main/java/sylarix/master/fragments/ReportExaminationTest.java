/*
 * Shows the current student's examination reports as a list. An AsyncTask fetches the report array
 * off the main thread while a progress dialog blocks input. It then hands the reports, the
 * ReportExam data type and the activity's fragment manager to a ListAdapter.
 */
package sylarix.master.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import sylarix.master.R;
import sylarix.master.adapter.ListAdapter;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.ReportDetail;
import sylarix.master.model.TypeOfData;
import sylarix.master.utils.Global;

import java.util.Arrays;

public class ReportExaminationTest extends Fragment {

    private View rootView;
    private ListView list;
    private ReportDetail[] reportDetails;
    private ListAdapter listAdapter;
    FragmentManager fm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_examination, container, false);

        list = (ListView) rootView.findViewById(R.id.list);

        // Taken once here and passed to the adapter.
        fm = getActivity().getSupportFragmentManager();

        getExamReportDetail();

        return rootView;
    }

    private void getExamReportDetail() {
        new AsyncTask<Void, Void, Void>() {

            private ProgressDialog progressBar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                try {
                    progressBar = new ProgressDialog(getActivity());
                    progressBar.setMessage("Getting Data...");
                    progressBar.setIndeterminate(false);
                    // Not cancelable, so the user cannot dismiss it before the fetch finishes.
                    progressBar.setCancelable(false);
                    progressBar.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected Void doInBackground(Void... params) {

                // Runs on the background thread; AsyncTask makes the field's new value visible to
                // onPostExecute on the main thread.
                reportDetails = JSONUtils.getExaminationReportDetail(Global.profileDetail.id);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                try {

                    // The dialog can be null if building it failed in onPreExecute.
                    if (progressBar != null) {
                        progressBar.dismiss();
                    }
                    // If the fetch returned null, Arrays.asList throws. The catch below logs it
                    // and the list keeps no adapter, but the dialog has already been dismissed.
                    listAdapter = new ListAdapter(getActivity(), Arrays.asList(reportDetails), TypeOfData.ReportExam, fm);
                    list.setAdapter(listAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }
}
