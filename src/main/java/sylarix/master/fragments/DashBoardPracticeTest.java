/*
 * Shows the practice-test dashboard by inflating its layout; no data or listeners are bound here.
 */
package sylarix.master.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import sylarix.master.R;
import sylarix.master.adapter.TestDataAdapter;
import sylarix.master.model.TestData;

import java.util.List;

public class DashBoardPracticeTest extends Fragment {
	private List<TestData> testList;
	private TestDataAdapter adapter;
	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.dashboard_recent_practicetest, container, false);
		return view;
	}
}
