package sylarix.master.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import sylarix.master.R;
import sylarix.master.adapter.ListAdapter;
import sylarix.master.json.ExamTestDetail;
import sylarix.master.json.JSONUtils;
import sylarix.master.model.TypeOfData;
import sylarix.master.utils.Global;

import java.util.Arrays;

/** The practice tests tab of TestFragmentOld: the twin of ExaminationTest. */
public class PracticeTest extends Fragment {
    private ExamTestDetail[] practiceTests;
    private ListView list;

    public PracticeTest() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_examination, container, false);
        list = (ListView) rootView.findViewById(R.id.list);
        if (Global.ConnectionDetector.isInternetAvailble()) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    practiceTests = JSONUtils.getPracticeTest(Global.profileDetail.id);
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    list.setAdapter(new ListAdapter(getActivity(), Arrays.asList(practiceTests), TypeOfData.PracticeTest));
                }
            }.execute();
        }
        return rootView;
    }
}
