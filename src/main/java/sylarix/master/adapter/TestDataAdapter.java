/*
 * Lists TestData entries in dashboard_recent_test_item rows, putting each item's test name, marks
 * and date into three text views. Each row is inflated once and its views cached in a ViewHolder
 * tag, so a reused row only has its texts replaced.
 */
package sylarix.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import sylarix.master.R;
import sylarix.master.model.TestData;

import java.util.List;

public class TestDataAdapter extends BaseAdapter {
	// Declare Variables
	private Context con;
	/**
	 * The caller's list is stored as given, so count and items read it live on each call.
	 */
	private List<TestData> packageItems;
	private LayoutInflater inflater;

	public TestDataAdapter(Context con, List<TestData> packageItems) {
		this.con = con;
		this.packageItems = packageItems;
		inflater = LayoutInflater.from(con);
	}

	@Override
	public int getCount() {
		return packageItems.size();
	}

	@Override
	public Object getItem(int position) {
		return packageItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The list index serves as the id.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(
					R.layout.dashboard_recent_test_item, null);
			holder = new ViewHolder(
					(TextView) view.findViewById(R.id.testtitle),
					(TextView) view.findViewById(R.id.testmarks),
					(TextView) view.findViewById(R.id.testdate));

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final TestData item = packageItems.get(position);
		// Set the results into TextViews
		holder.title.setText(item.getTestname());
		// The holder field named price holds the testmarks view, so this line shows the marks.
		holder.price.setText(item.getMarks());
		holder.sdate.setText(item.getSdate());
		return view;
	}

	public class ViewHolder {

		TextView title;
		TextView price;
		TextView sdate;

		public ViewHolder(TextView title, TextView price,
				TextView sdate) {
			this.title = title;
			this.price = price;
			this.sdate = sdate;
		}
	}
}
