/*
 * Shows one news item passed in as arguments: an HTML title, a plain date, and an HTML description
 * that may hold links and images. onAttach saves the activity's current title and sets the detail
 * title, and onDetach puts the saved title back. DisplayhtmlContent turns the description into
 * styled text, using an image parser bound to the description view.
 */
package sylarix.master.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import sylarix.master.MainActivity;
import sylarix.master.R;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;
import sylarix.master.utils.URLImageParser;

public class NewsDetailFragment extends Fragment {


    private MainActivity mainActivity;
    /**
     * Title that onDetach restores. It stays empty if the activity was null in onAttach.
     */
    String oldTitle="";

    public NewsDetailFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_detail_fragment, container, false);
        getActivity().setTitle("News Detail");


        // The arguments are required: NewsAndUpdatesFragment passes the date, name and description
        // keys, and description must be non-null for the contains check below.
        Bundle bundle1 = getArguments();
        String vdate = bundle1.getString("date");
        String vname = bundle1.getString("name");
        String vdescription = bundle1.getString("description");


        TextView title = (TextView) view.findViewById(R.id.tvnewstitle);
        TextView date= (TextView) view.findViewById(R.id.tvnewsdate);
        TextView description= (TextView) view.findViewById(R.id.tvnewsdescription);


        title.setText(Html.fromHtml(vname));
        date.setText(vdate);
        // When the text contains an img tag, lines are not wrapped to the view width. Otherwise
        // normal wrapping applies.
        if(vdescription.toString().contains("<img")) {
            description.setHorizontallyScrolling(true);
        } else {
            description.setHorizontallyScrolling(false);
        }
        description.setText(DisplayhtmlContent(description, vdescription));
        title.setTypeface(Global.AppsFont);
        date.setTypeface(Global.AppsFont);
        description.setTypeface(Global.AppsFont);

        return view;
    }

    /**
     * Pops one entry only when the back stack has any, so it does nothing when the stack is empty.
     */
    public void onBackPressed() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }


    }

    @Override
    public void onAttach(Activity activity) {
        this.mainActivity = (MainActivity) activity;
        if (mainActivity != null) {
            oldTitle=mainActivity.getSetTitle();
            mainActivity.setTitle("News Detail");
        }

        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        mainActivity.setTitle(oldTitle);
        super.onDetach();
    }

    public Spanned DisplayhtmlContent(TextView text, String htmltxt) {

        Spanned imgSpan;
        // The link movement method makes anchors in the rendered text tappable.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        // Empty links point to the website instead
        htmltxt=htmltxt.replace("href=\"\"", "href=\""+ Constant.WebsiteUrl +"\"");

        // The parser is bound to the same TextView that shows the rendered description, so fetched
        // images land in that view.
        URLImageParser p = new URLImageParser(text, getActivity().getApplicationContext());
        imgSpan = Html.fromHtml(htmltxt, p, null);
        return imgSpan;
    }



}
