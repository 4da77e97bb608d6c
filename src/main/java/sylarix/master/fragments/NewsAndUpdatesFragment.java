/*
 * Shows a pull-to-refresh list of news items loaded from the server, and opens a detail screen for
 * the item tapped. onCreateView sets up the list, the swipe layout and their listeners. It then
 * starts a load at once by turning on the spinner and calling onRefresh, which calls getNewsList.
 * Each successful Volley response replaces the news array and builds a new adapter. Both the
 * success and error paths turn the spinner off. The item click reads from the adapter built by the
 * last successful response.
 */
package sylarix.master.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import sylarix.master.MainActivity;
import sylarix.master.R;
import sylarix.master.adapter.ListAdapter;
import sylarix.master.json.JSONUtils;
import sylarix.master.json.News;
import sylarix.master.model.TypeOfData;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Constant;
import sylarix.master.utils.Global;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class NewsAndUpdatesFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Set in onAttach, which runs before onCreateView. Used as the Context for the adapter and the
     * toast, and as the source of the support fragment manager.
     */
    MainActivity mainActivity;
    private ListView listView;
    private ListAdapter adapter;
    private News[] news;
    boolean servercall;
    boolean mAlreadyLoaded;
    private SwipeRefreshLayout mSwipeLayout;
    TextView tvdatanotavailable;

    public NewsAndUpdatesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_newsandupdates, container, false);
        listView = (ListView) rootView.findViewById(R.id.list);
        tvdatanotavailable=(TextView)rootView.findViewById(R.id.datanotavailable);
        servercall = false;
        mSwipeLayout= (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.PackageBg, R.color.buttonclick);

        // Refresh is enabled only when the list has no children or its first visible child's top
        // is at zero or greater. So a pull while scrolled down scrolls the list instead of
        // reloading.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int topRowVerticalPosition = (listView == null || listView.getChildCount() == 0) ?
                        0 : listView.getChildAt(0).getTop();
                mSwipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The detail screen gets only the date, name and description as string arguments,
                // and NewsDetailFragment reads these three keys back.
                News item = (News) adapter.getItem(position);
                NewsDetailFragment fragment = new NewsDetailFragment();
                Bundle args = new Bundle();
                args.putString("date", item.date);
                args.putString("name",item.name);
                args.putString("description", item.description);
                fragment.setArguments(args);
                FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // add rather than replace keeps this list fragment alive under the detail screen.
                // addToBackStack lets Back pop the detail and show the list again.
                fragmentTransaction.add(R.id.frame_container, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });


        // Moves the spinner's end position 24dp down, converted to pixels for the current screen
        // density.
        mSwipeLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        // Calling onRefresh directly does not trigger the swipe layout's own indicator, so the
        // spinner is turned on here by hand.
        mSwipeLayout.setRefreshing(true);
        onRefresh();
        return rootView;
    }


    @Override
    public void onRefresh() {

            getNewsList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Global.menuStatic picks the title source: index 5 from AppController when false, the
        // fixed text when true.
        if (!Global.menuStatic)
            mainActivity.setTitle(AppController.getInstance().setTitle(5));
        else
            mainActivity.setTitle("News");
    }

    @Override
    public void onAttach(Activity activity) {
        this.mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }

    public void getNewsList() {

        // Form-encoded POST whose only parameter is the student id. Global.profileDetail must be
        // loaded before a refresh builds the params.
        StringRequest req = new StringRequest(Request.Method.POST, Constant.GET_NEWS_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String jsonObject) {

                        news = JSONUtils.getNews(jsonObject);
                        // A null or empty result shows the not-available text and hides the list.
                        if (news != null && news.length != 0) {
                            tvdatanotavailable.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        } else {
                            tvdatanotavailable.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                        // A null result becomes an empty array, so the adapter always receives a
                        // list.
                        adapter = new ListAdapter(mainActivity, Arrays.asList(news != null ? news : new News[0]), TypeOfData.News);
                        listView.setAdapter(adapter);
                        mSwipeLayout.setRefreshing(false);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mSwipeLayout.setRefreshing(false);
                // On failure the previous adapter and list stay as they were. Only the spinner
                // stops and a short network error toast appears.
                Toast.makeText(mainActivity, Constant.Neterror, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("studentid", Global.profileDetail.id);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(req);

    }
}
