/*
 * Shows a list of course names in a RecyclerView, with one row at a time highlighted as selected.
 * onBindViewHolder fills each row and paints it as selected or not by comparing its position with
 * selectedPosition. It also attaches a click handler to each row. A click moves selectedPosition,
 * rebinds every row so the old highlight clears, then tells the registered listener which position
 * was chosen. Rows ignore clicks until setOnItemClickListner has been called.
 */
package sylarix.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import sylarix.master.R;
import sylarix.master.json.Coursebuy;
import sylarix.master.utils.Global;

import java.util.ArrayList;
import java.util.List;

public class PackageCourseAdapter extends RecyclerView.Adapter<PackageCourseAdapter.CourseViewholder> {
    private List<Coursebuy> courseList = new ArrayList<>();
    private onItemClickListner onItemClickListner;
/**
 * Starts at 0, so the first row shows as selected before any click.
 */
public int selectedPosition=0;

    public PackageCourseAdapter(List<Coursebuy> courseList, Context context) {
        this.courseList = courseList;
        this.context = context;
    }

    Context context;

    public void setOnItemClickListner(PackageCourseAdapter.onItemClickListner listener) {
        onItemClickListner = listener;
    }

    @Override

    public CourseViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.package_course_list, parent, false);
        return new CourseViewholder(view);
    }




    /**
     * Holds the adapter position of the holder bound most recently, not of the selected row; with
     * several rows on screen it ends up as whichever row was bound last.
     */
    int currentPosition;


    @Override
    public void onBindViewHolder(final CourseViewholder viewholder, final int position) {
        currentPosition=viewholder.getAdapterPosition();
        viewholder.txtview.setText(courseList.get(position).getCourseName());

        viewholder.txtview.setTypeface(Global.AppsFont);
        viewholder.txtview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                    // Only selectable when someone listens for the selection
                    if (onItemClickListner != null) {
                        selectedPosition=position;

                        // Rebinding all rows is what repaints the previously selected row in its
                        // unselected colors; the listener is called only after that refresh has
                        // been requested.
                        notifyDataSetChanged();

                        onItemClickListner.onClick(position);


                    }

            }
        });

        // Both branches set the text color, background and arrow visibility, so a recycled holder
        // never keeps the highlight of the row it showed before.
        if(selectedPosition==position) {

            viewholder.txtview.setTextColor(context.getResources().getColor(R.color.white));
            viewholder.imageView.setVisibility(View.VISIBLE);
            viewholder.txtview.setBackgroundColor(context.getResources().getColor(R.color.buttonclick));
        }
        else {
            viewholder.imageView.setVisibility(View.INVISIBLE);
            viewholder.txtview.setTextColor(context.getResources().getColor(R.color.black));
            viewholder.txtview.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

    }

    @Override

    public int getItemCount() {
        return courseList.size();

    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public class CourseViewholder extends RecyclerView.ViewHolder {

        TextView txtview;
        ImageView  imageView;


        public CourseViewholder(View itemView) {

            super(itemView);

            txtview=itemView.findViewById(R.id.coursename);
            imageView=itemView.findViewById(R.id.dropdown);


        }

    }

    public interface onItemClickListner{
        void onClick(int position);
    }
}
