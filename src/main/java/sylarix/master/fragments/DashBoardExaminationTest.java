/*
 * Fills a ListView with five fixed test entries through TestDataAdapter, and rebuilds the list
 * from scratch every time the view is created.
 */
package sylarix.master.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import sylarix.master.R;
import sylarix.master.adapter.TestDataAdapter;
import sylarix.master.model.TestData;

import java.util.ArrayList;
import java.util.List;

public class DashBoardExaminationTest extends Fragment {
	private List<TestData> testList;
	private TestDataAdapter adapter;
	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dashboard_recent_examinationtest, container, false);

		testList = new ArrayList<>();

        // Sample data for the list
        int i;
        for (i=1; i<6; i++)
        {
         // i runs from 1 to 5, giving ids "1" to "5" and names "Test Name 1" to "Test Name 5";
         // every entry shares the same score and date strings.
         TestData   testData = new TestData(i+"","Test Name "+i,"60/100 ","04/12/14");
            testList.add(testData);
        }

        // Declare Listview
        listView = (ListView) view.findViewById(R.id.list);

        // Pass results to ListViewAdapter Class
        adapter = new TestDataAdapter(getActivity().getApplicationContext(), testList);

        // Binds the Adapter to the ListView
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


            }
        });

        // The fragment manager attaches the returned view to container.
        return view;
	}
}
