/*
 * Shows a two-tab screen in which a TabHost strip and a child ViewPager hold a document fragment
 * and a video fragment and keep each other in step. onAttach stores the host activity before
 * onCreateView runs, and the view setup relies on it to inflate tab indicators, give tab content
 * and create the fragments. onCreateView builds the tabs first and the pager second, and the tab
 * change listener reads the pager field, so that order matters. Tab and page indices match only
 * because both lists add Document first and Video second.
 */
package sylarix.master.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import sylarix.master.MainActivity;
import sylarix.master.R;
import sylarix.master.adapter.TabsPagerChildAdapter;
import sylarix.master.model.TabFactory;
import sylarix.master.model.TabInfo;
import sylarix.master.utils.AppController;
import sylarix.master.utils.Global;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class StudyMaterialFragment extends Fragment
        implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

    public TabHost tabHostforchild;
    /**
     * Holds the tab descriptions keyed by their tag; adding a second tab with the same tag
     * replaces the earlier entry.
     */
    public HashMap<String, TabInfo> tabInfo = new HashMap<String, TabInfo>();
    public View appsview;
    MainActivity mainActivity;
    public TabsPagerChildAdapter pagerAdapterforchild;
    public ViewPager viewPagerchild;
    TextView tvdatanotavailable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        appsview = inflater.inflate(R.layout.fragment_studymaterial, container, false);
        tvdatanotavailable = (TextView) appsview.findViewById(R.id.datanotavailable);
        initialiseTabHost(savedInstanceState);
        mainActivity.getConfiguration();


        intialiseViewPager();
        return appsview;
    }

    private void intialiseViewPager() {

        // Index 0 is Document and 1 is Video, the same order as the tabs in initialiseTabHost,
        // because the two listeners pass plain indices between them.
        List<Fragment> fragments = new Vector<>();
        fragments.add(Fragment.instantiate(mainActivity, DocumentFragment.class.getName()));
        fragments.add(Fragment.instantiate(mainActivity, VideoFragment.class.getName()));

        // Uses the child fragment manager so that the nested pages belong to this fragment rather
        // than to the activity.
        this.pagerAdapterforchild = new TabsPagerChildAdapter(getChildFragmentManager(), fragments);
        this.viewPagerchild = (ViewPager) appsview.findViewById(R.id.viewpagerchild);
        this.viewPagerchild.setAdapter(this.pagerAdapterforchild);
        this.viewPagerchild.setOnPageChangeListener(this);

    }


    private void initialiseTabHost(Bundle args) {

        tabHostforchild = (TabHost) appsview.findViewById(android.R.id.tabhost);
        // A TabHost found with findViewById must have setup() called before any addTab.
        tabHostforchild.setup();
        AddTab(tabHostforchild.newTabSpec("Document").setIndicator(createTabIndicator("Document")), (new TabInfo("Document", DocumentFragment.class, args)));
        AddTab(tabHostforchild.newTabSpec("Video").setIndicator(createTabIndicator("Video")), (new TabInfo("Video", VideoFragment.class, args)));
        tabHostforchild.setOnTabChangedListener(this);
    }

    private void AddTab(TabHost.TabSpec tabSpec, TabInfo tabinfo) {

        // Attach a Tab view factory to the spec
        tabSpec.setContent(new TabFactory(mainActivity));
        // Stores the description under its tag before the spec joins the host.
        this.tabInfo.put(tabinfo.tag, tabinfo);
        tabHostforchild.addTab(tabSpec);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Mirrors a swipe onto the tab strip, so position 1 selects the Video tab.
        this.tabHostforchild.setCurrentTab(position);
    }

    @Override
    public void onTabChanged(String tabId) {
        // Reads the index of the tab the user picked and moves the pager to the matching page.
        int pos = this.tabHostforchild.getCurrentTab();
        this.viewPagerchild.setCurrentItem(pos);
    }


    private View createTabIndicator(String text) {

        // Inflated with no parent, so the layout params on the indicator's root are not applied.
        View tabIndicator = mainActivity.getLayoutInflater().inflate(R.layout.tabindicator, null);

        final TextView label = (TextView) tabIndicator.findViewById(R.id.label);

        label.setText(text);
        label.setTypeface(Global.AppsFont);
        return tabIndicator;
    }


    @Override
    public void onAttach(final Activity activity) {

        // The cast throws if the host activity is not a MainActivity.
        mainActivity = (MainActivity) activity;
        super.onAttach(activity);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Global.menuStatic chooses between a title from AppController and a fixed text.
        if (!Global.menuStatic) {

           mainActivity.setTitle(AppController.getInstance().setTitle(7));


        } else {
            mainActivity.setTitle("Study Material");

        }


    }
}
