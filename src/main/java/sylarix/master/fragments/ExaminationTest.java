/*
 * Lists the current student's examination tests and opens a test's instructions when one is
 * tapped. onCreateView wires the row click, then, only if the internet check passes, starts an
 * AsyncTask that fetches the tests on a worker thread behind a progress dialog and binds them to
 * the list on the UI thread. A tap, also gated on connectivity, copies the chosen test's fields
 * into a Bundle for a new TestInstructionFragment that is added on top of this one.
 */
package sylarix.master.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import sylarix.master.R;
import sylarix.master.adapter.ListAdapter;
import sylarix.master.json.ExamTestDetail;
import sylarix.master.json.JSONUtils;
import sylarix.master.model.TypeOfData;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import java.util.Arrays;

public class ExaminationTest extends Fragment {
    /**
     * Written by doInBackground and read in onPostExecute, which runs after it.
     */
    private ExamTestDetail[] examTests;
    private ListView list;
    private ListAdapter listAdapter;

    private View rootView;
    public ExaminationTest() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_examination, container, false);
        list = (ListView) rootView.findViewById(R.id.list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(Global.ConnectionDetector.isInternetAvailble()){
                    ExamTestDetail examTestDetail  = (ExamTestDetail)listAdapter.getItem(position);
                    Fragment fragment=new TestInstructionFragment();
                    Bundle bundle=new Bundle();
                    // All values go in as strings under these keys.
                    bundle.putString("duration", examTestDetail.duration);
                    bundle.putString("totalquestions", examTestDetail.totalquestions);
                    bundle.putString("totalmarks", examTestDetail.totalmarks);
                    bundle.putString("testname", examTestDetail.testname);
                    bundle.putString("instructionid", examTestDetail.instructionid);
                    bundle.putString("testid",examTestDetail.id);
                    fragment.setArguments(bundle);
                    FragmentManager mFragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
                    // add keeps this fragment underneath the new one, and the back stack entry
                    // lets Back remove the instruction screen and return here.
                    mFragmentTransaction.add(R.id.frame_container,fragment );
                    mFragmentTransaction.addToBackStack(null);
                    mFragmentTransaction.commit();
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), Constant.Neterror, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // If the device is offline when the view is created, nothing is fetched and the list stays
        // empty until the view is created again.
        if(Global.ConnectionDetector.isInternetAvailble())
        {
            getExamTestDetail();
        }
        return rootView;
    }

    private void getExamTestDetail() {
        new AsyncTask<Void, Void, Void>(){
            private ProgressDialog progressbar;
            protected void onPreExecute() {
                super.onPreExecute();
                // If the dialog cannot be created, the exception is printed and progressbar stays
                // null, which onPostExecute checks before dismissing.
                try {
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
                // Runs on the worker thread and passes only the student id from the global
                // profile.
                examTests = JSONUtils.getExaminationTest(Global.profileDetail.id);
                return null;
            }
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // If examTests is null, Arrays.asList throws; the exception is printed, the dialog
                // is already dismissed, and the list gets no new adapter.
                try {
                    if (progressbar != null)
                        progressbar.dismiss();
                    listAdapter = new ListAdapter(getActivity(), Arrays.asList(examTests), TypeOfData.ExamTest);
                    list.setAdapter(listAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }


}
