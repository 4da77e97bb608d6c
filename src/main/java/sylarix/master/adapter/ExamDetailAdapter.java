package sylarix.master.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import sylarix.master.R;
import sylarix.master.json.PackageDetail;
import sylarix.master.utils.Global;

/** The tests of a package (rows item_testdetailpractice, bound as ListAdapter's TestDetail rows). */
public class ExamDetailAdapter extends RecyclerView.Adapter<ExamDetailAdapter.TestViewHolder> {

    private final Context context;
    private final PackageDetail[] tests;

    public ExamDetailAdapter(Context context, PackageDetail[] tests) {
        this.context = context;
        this.tests = tests;
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TestViewHolder(LayoutInflater.from(context).inflate(R.layout.item_testdetailpractice, parent, false));
    }

    @Override
    public void onBindViewHolder(TestViewHolder holder, int position) {
        PackageDetail test = tests[position];
        holder.title.setText(test.testname);
        holder.content.setText(Html.fromHtml(test.description == null ? "" : test.description));
        holder.questions.setText(test.totalquestions);
        holder.startDate.setText(test.startdate);
        holder.endDate.setText(test.enddate);
        boolean practice = Integer.parseInt(test.testtype) == 1;
        holder.testType.setText(practice ? "Practice" : "Examination");
        holder.startRow.setVisibility(practice ? View.GONE : View.VISIBLE);
        holder.endRow.setVisibility(practice ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return tests.length;
    }

    static class TestViewHolder extends RecyclerView.ViewHolder {
        final TextView title, content, questions, startDate, endDate, testType;
        final View startRow, endRow;

        TestViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.testname);
            content = v.findViewById(R.id.subjectname);
            questions = v.findViewById(R.id.numberofquestion);
            startDate = v.findViewById(R.id.startDate);
            endDate = v.findViewById(R.id.endDate);
            testType = v.findViewById(R.id.tvpdtestType);
            startRow = v.findViewById(R.id.tablerowStartDate);
            endRow = v.findViewById(R.id.tablerowEndDate);
            title.setTypeface(Global.AppsFont);
        }
    }
}
