/*
 * Hosts two child report fragments, examination and practice, in a ViewPager paired with a
 * TabHost. Tabs and pages are kept in step both ways: selecting a page sets the current tab, and
 * changing a tab sets the pager's current item. The two are linked only by position, so each tab
 * index must match the page at the same index. onCreateView builds the tabs before the pager.
 */
package sylarix.master.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import sylarix.master.R;
import sylarix.master.adapter.TabsPagerChildAdapter;
import sylarix.master.model.TabFactory;
import sylarix.master.model.TabInfo;
import sylarix.master.utils.Global;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class ReportFragmentold extends Fragment implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {
    public View rootView;
    public ViewPager viewPagerchild;
    public TabsPagerChildAdapter pagerAdapterforchild;
    public TabHost tabHostforchild;
    /**
     * Tab details keyed by tag; two tabs with the same tag would keep only the later entry.
     */
    public HashMap<String, TabInfo> tabInfo = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_report, container, false);
        initialiseTabHost(savedInstanceState);
        intialiseViewPager();
        return rootView;
    }

    private void intialiseViewPager() {
        // Page order here must match the tab order in initialiseTabHost: index 0 is examination
        // and index 1 is practice.
        List<Fragment> pageradapterchild = new Vector<>();

        pageradapterchild.add(Fragment.instantiate(getActivity(), ReportExaminationTest.class.getName()));
        pageradapterchild.add(Fragment.instantiate(getActivity(), ReportPractiseTest.class.getName()));

        this.pagerAdapterforchild = new TabsPagerChildAdapter(getChildFragmentManager(), pageradapterchild);
        this.viewPagerchild = (ViewPager) rootView.findViewById(R.id.viewpagerchild);
        this.viewPagerchild.setAdapter(this.pagerAdapterforchild);
        this.viewPagerchild.setOnPageChangeListener(this);
    }

    private void initialiseTabHost(Bundle args) {

        tabHostforchild = (TabHost) rootView.findViewById(android.R.id.tabhost);
        // setup() must be called before tabs are added to a TabHost that was found by id.
        tabHostforchild.setup();

        AddTab(tabHostforchild.newTabSpec("Examination Test").setIndicator(createTabIndicator("Examination Test")),
                new TabInfo("Examination Test", ReportExaminationTest.class, args));

        AddTab(tabHostforchild.newTabSpec("Practise Test").setIndicator(createTabIndicator("Practise Test")),
                new TabInfo("Practise Test", ReportPractiseTest.class, args));

        tabHostforchild.setOnTabChangedListener(this);
    }

    private void AddTab(TabHost.TabSpec tabSpec, TabInfo tabInfo) {

        // TabFactory supplies the tab content, while the fragment on screen comes from the pager.
        tabSpec.setContent(new TabFactory(getActivity()));
        this.tabInfo.put(tabInfo.tag, tabInfo);
        tabHostforchild.addTab(tabSpec);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Mirrors the pager position onto the tab row.
        tabHostforchild.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabChanged(String tabId) {
        // The tab position maps to the page position because tabs and pages were added in the same
        // order.
        int pos = this.tabHostforchild.getCurrentTab();
        this.viewPagerchild.setCurrentItem(pos);

    }

    private View createTabIndicator(String name) {
        // Inflates the shared tab layout with no parent, then sets its label text and the app font
        // from Global.
        View tabIndicator = getActivity().getLayoutInflater().inflate(R.layout.tabindicator, null);
        TextView tv = (TextView) tabIndicator.findViewById(R.id.label);
        tv.setText(name);
        tv.setTypeface(Global.AppsFont);
        return tabIndicator;
    }
}
