/*
 * Builds a dashboard with two tabs, Practice Test and Examination Test, over a ViewPager whose two
 * pages are DashBoardPracticeTest and DashBoardExaminationTest fragments held by a child-fragment
 * adapter. onCreateView inflates the layout, then builds the tab host first and the pager second.
 * The two widgets stay in step by index: selecting a page moves the tab host to that position, and
 * changing a tab moves the pager to that tab's index, so tab order and page order must match.
 */
package sylarix.master.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import sylarix.master.R;
import sylarix.master.adapter.TabsPagerChildAdapter;
import sylarix.master.model.TabFactory;
import sylarix.master.model.TabInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class DemoDashBoardFragment extends Fragment implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener{

	public View appsview;
	TextView username;
	ImageView ivuserimage;
	
	public TabHost tabHostforchild;
    public ViewPager viewPagerchild;
    public TabsPagerChildAdapter pagerAdapterforchild;
    /**
     * Tab descriptions keyed by their tag and filled by AddTab; a duplicate tag would overwrite
     * the earlier entry.
     */
    public HashMap<String, TabInfo> tabInfo = new HashMap<String, TabInfo>();
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        appsview = inflater.inflate(R.layout.fragment_dashboard, container, false);
        ivuserimage = (ImageView)appsview.findViewById(R.id.ivuserimage);
        username = (TextView)appsview.findViewById(R.id.txtusername);
        initialiseTabHost(savedInstanceState);
        initialiseViewPager();
        return appsview;
    }

    private void initialiseViewPager(){
        List<Fragment> fragments = new Vector<Fragment>();
        // List order sets page positions: index 0 is the practice page and index 1 the examination
        // page, matching the order the tabs are added in initialiseTabHost.
        fragments.add(Fragment.instantiate(getActivity(),
                DashBoardPracticeTest.class.getName()));
        fragments.add(Fragment.instantiate(getActivity(),
                DashBoardExaminationTest.class.getName()));
        this.pagerAdapterforchild = new TabsPagerChildAdapter(getChildFragmentManager(),
                fragments);
        this.viewPagerchild = (ViewPager)appsview.findViewById(R.id.viewpagerchild);
        viewPagerchild.setAdapter(this.pagerAdapterforchild);
        viewPagerchild.setOnPageChangeListener(this);
    }

    private void initialiseTabHost(Bundle args){
        tabHostforchild = (TabHost)appsview.findViewById(android.R.id.tabhost);
        tabHostforchild.setup();

        AddTab(tabHostforchild.newTabSpec("Practice Test").setIndicator("Practice Test"), new TabInfo("Practice Test", DashBoardPracticeTest.class, args));
        AddTab(tabHostforchild.newTabSpec("Examination Test").setIndicator("Examination Test"), new TabInfo("Examination Test", DashBoardExaminationTest.class, args));

        // The listener is attached only after both tabs are added; onTabChanged reads
        // viewPagerchild, which stays null until initialiseViewPager runs.
        tabHostforchild.setOnTabChangedListener(this);

        // Indices 0 and 1 exist only because exactly two tabs were added above, so adding or
        // removing a tab means changing these lines too.
        tabHostforchild.getTabWidget().getChildAt(0).setBackgroundResource(R.drawable.tabview);
        tabHostforchild.getTabWidget().getChildAt(1).setBackgroundResource(R.drawable.tabview);

        TextView tv1 = (TextView) tabHostforchild.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
        tv1.setTextColor(this.getResources().getColor(R.color.white));

        TextView tv2 = (TextView) tabHostforchild.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
        tv2.setTextColor(this.getResources().getColor(R.color.white));
    }

    private void AddTab(TabHost.TabSpec tabSpec, TabInfo tabInfo){
        // The tab's content view comes from TabFactory, while the pages the user sees come from
        // the ViewPager.
        tabSpec.setContent(new TabFactory(getActivity()));
        this.tabInfo.put(tabInfo.tag, tabInfo);
        tabHostforchild.addTab(tabSpec);
    }

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
        // A swipe changes the tab here, which calls onTabChanged; that asks the pager for the item
        // it already shows, which does not fire onPageSelected again, so the handlers do not loop.
        this.tabHostforchild.setCurrentTab(position);
    }

    @Override
    public void onTabChanged(String tabId){
        int pos = this.tabHostforchild.getCurrentTab();
        this.viewPagerchild.setCurrentItem(pos);
    }
}
