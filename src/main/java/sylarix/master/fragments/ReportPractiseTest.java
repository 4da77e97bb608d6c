/*
 * Loads the practice-test report for the current student on a background thread and shows it in a
 * ListView. An AsyncTask shows a non-cancelable progress dialog and fetches the rows through
 * JSONUtils using Global.profileDetail.id. It then builds a ListAdapter on the main thread. Within
 * this class, the fetch starts once per onCreateView and nothing reloads the rows afterwards.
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

public class ReportPractiseTest extends Fragment {
    private View rootView;
    FragmentManager fm;
    private ListAdapter listAdapter;
    private ListView list;
    private ReportDetail[] reportDetailsPract;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_practicetest, container, false);
        list = (ListView) rootView.findViewById(R.id.list);
        // fm is passed to the adapter, so it must be set before the task finishes.
        fm = getActivity().getSupportFragmentManager();
        getPractiseReportDetail();
        return rootView;
    }

    private void getPractiseReportDetail() {
        new AsyncTask<Void, Void, Void>() {
            private ProgressDialog progressbar;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                try {
                    // Any failure building or showing the dialog is printed, and the fetch still
                    // runs.
                    progressbar = new ProgressDialog(getActivity());
                    progressbar.setMessage("Getting Data...");
                    progressbar.setIndeterminate(false);
                    progressbar.setCancelable(false);
                    progressbar.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Runs off the main thread; the result goes into the field and is read in
                // onPostExecute.
                reportDetailsPract = JSONUtils.getPractiseReportDetail(Global.profileDetail.id);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                try {
                    if (progressbar != null)
                        progressbar.dismiss();
                    // If the fetch returned null, Arrays.asList throws here and the catch leaves
                    // the list without an adapter.
                    listAdapter = new ListAdapter(getActivity(), Arrays.asList(reportDetailsPract), TypeOfData.ReportPractise, fm);
                    list.setAdapter(listAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();

    }
}
