/*
 * Fills a Spinner from a plain Object array whose element class is fixed by the TypeOfData given
 * at construction, showing each element's name field (or its toString for TestDetail) in a
 * spinner_element row. getView builds the closed spinner face and getDropDownView builds each row
 * of the open list. Both inflate a row once, keep its title TextView in a ViewHolder set as the
 * view's tag, and apply per-type styling only on that first inflation. Since the type never
 * changes after construction, a reused row already has matching styling and only its text is
 * reset.
 */
package sylarix.master.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import sylarix.master.R;
import sylarix.master.json.BookmarkLanguagesDetail;
import sylarix.master.json.Course;
import sylarix.master.json.LanguagesDetail;
import sylarix.master.json.ReportSpinList;
import sylarix.master.json.Subjects;
import sylarix.master.json.TestSubjectCategory;
import sylarix.master.model.TypeOfData;
import sylarix.master.utils.Global;

/**
 * values is kept next to the copy handed to ArrayAdapter, so count and lookups read straight from
 * this array. Every element must be an instance of the class that typeOfdata selects, or the casts
 * in the row methods throw ClassCastException.
 */
public class SpinAdapter extends ArrayAdapter<Object> {
	private Context context;
	TypeOfData typeOfdata;
	private LayoutInflater inflater;
	private Object[] values;

	public SpinAdapter(Context context, int textViewResourceId, Object[] values,
			TypeOfData typeOfdata) {
		super(context, textViewResourceId, values);
		this.typeOfdata = typeOfdata;
		this.context = context;
		this.values = values;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Count follows the constructor's array length, so an empty array gives a spinner with no
		// rows.
		return values.length;
	}

	@Override
	public Object getItem(int position) {
		return values[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is just the index; for example, the third item has id 2.
		return position;
	}

	// This is for the "passive" state of the spinner
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder v = null;
		View vi = convertView;
		// Styling happens only when a row is first inflated. A reused row keeps the gravity,
		// padding and colours it got then, which stay correct because typeOfdata is the same for
		// every row.
		if (vi == null) {
			v = new ViewHolder();
			vi = inflater.inflate(R.layout.spinner_element, null);
			v.name = (TextView) vi.findViewById(R.id.title);
			v.name.setTypeface(Global.AppsFont);
			if (typeOfdata == TypeOfData.TestDetail) {
				// TestDetail rows are left aligned with a 10 px left inset; setPadding takes raw
				// pixels, not dp.
				v.name.setGravity(Gravity.LEFT);
				v.name.setPadding(10, 0, 0, 0);
			}
			if (typeOfdata == TypeOfData.TestSubject) {
				LinearLayout splayoutbackground = (LinearLayout) vi
						.findViewById(R.id.splayoutbackground);
				splayoutbackground.setBackgroundColor(context.getResources()
						.getColor(R.color.click));
			}
			// ReportList gets click-coloured text on a transparent background in the closed face
			// only. getDropDownView has no such branch, so open list rows keep the layout's
			// colours.
			if (typeOfdata == TypeOfData.ReportList) {
				v.name.setTextColor(context.getResources().getColor(
						R.color.click));
				LinearLayout splayoutbackground = (LinearLayout) vi
						.findViewById(R.id.splayoutbackground);
				splayoutbackground.setBackgroundColor(context.getResources()
						.getColor(R.color.transparent));
			}
			vi.setTag(v);
		} else {
			v = (ViewHolder) vi.getTag();
		}
		// Each branch casts the element to its type and shows its name. The default branch sets no
		// text, so a reused row there would still show whatever it held before.
		switch (typeOfdata) {
		case Course:

			Course coursedetail = (Course) values[position];
			v.name.setText(coursedetail.name);
			break;
		case TestSubject:

			TestSubjectCategory testSubject = (TestSubjectCategory) values[position];
			v.name.setText(testSubject.name);
			break;
		case TestDetail:

			// TestDetail elements may be any object and their toString supplies the text, so a
			// null element throws NullPointerException.
			String testdetail = (String) values[position].toString();
			v.name.setText(testdetail);
			break;
		case Languages:
			LanguagesDetail languagedetail = (LanguagesDetail) values[position];
			v.name.setText(languagedetail.name);
			break;
		case BookmarkLanguages:
			BookmarkLanguagesDetail bookmarlanguagedetail = (BookmarkLanguagesDetail) values[position];
			v.name.setText(bookmarlanguagedetail.name);
			break;
		case docsubject:

			Subjects subjects = (Subjects) values[position];

			v.name.setText(subjects.name);
			break;
		case ReportList:

			ReportSpinList reportlist = (ReportSpinList) values[position];

			v.name.setText(reportlist.name);
			break;
		default:
			break;
		}

		return vi;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// This follows the same inflate-once, tag-and-reuse pattern as getView, for rows of the
		// open list.
		ViewHolder v = null;
		View vi = convertView;
		if (vi == null) {
			v = new ViewHolder();
			vi = inflater.inflate(R.layout.spinner_element, null);
			v.name = (TextView) vi.findViewById(R.id.title);
			v.name.setTypeface(Global.AppsFont);

			if (typeOfdata == TypeOfData.TestDetail) {
				v.name.setGravity(Gravity.LEFT);
				v.name.setPadding(10, 0, 0, 0);
			}
			if (typeOfdata == TypeOfData.TestSubject) {
				LinearLayout splayoutbackground = (LinearLayout) vi
						.findViewById(R.id.splayoutbackground);
				splayoutbackground.setBackgroundColor(context.getResources()
						.getColor(R.color.click));
			}

			vi.setTag(v);
		} else {
			v = (ViewHolder) vi.getTag();
		}
		switch (typeOfdata) {
		case Course:

			Course coursedetail = (Course) values[position];
			v.name.setText(coursedetail.name);
			break;
		case TestSubject:

			TestSubjectCategory testSubject = (TestSubjectCategory) values[position];
			v.name.setText(testSubject.name);
			break;
		case TestDetail:

			String testdetail = (String) values[position].toString();
			v.name.setText(testdetail);
			break;
		case Languages:
			LanguagesDetail languagedetail = (LanguagesDetail) values[position];
			v.name.setText(languagedetail.name);
			break;
		case BookmarkLanguages:
			BookmarkLanguagesDetail bookmarlanguagedetail = (BookmarkLanguagesDetail) values[position];
			v.name.setText(bookmarlanguagedetail.name);
			break;
		case docsubject:

			Subjects subjects = (Subjects) values[position];

			v.name.setText(subjects.name);
			break;
		case ReportList:

			ReportSpinList reportlist = (ReportSpinList) values[position];

			v.name.setText(reportlist.name);
			break;
		default:
			break;
		}

		return vi;
	}

	/**
	 * Caches the row's title view so that reuse skips findViewById.
	 */
	public class ViewHolder {
		TextView name;
	}
}
