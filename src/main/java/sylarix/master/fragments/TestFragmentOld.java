/*
 * Hosts two child fragments, PracticeTest and ExaminationTest, in a ViewPager under a TabHost and
 * keeps both on the same index. Tabs are built first and the pager second; selecting a page sets
 * the current tab, and changing the tab sets the current page, so tab order and page order must
 * match.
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

public class TestFragmentOld extends Fragment implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {
	public View appsview;
	public TabHost tabHostforchild;
	public ViewPager viewPagerchild;
	public TabsPagerChildAdapter pagerAdapterforchild;
	/**
	 * Tab descriptions keyed by each TabInfo's tag, filled by AddTab.
	 */
	public HashMap<String, TabInfo> tabInfo = new HashMap<String, TabInfo>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		appsview = inflater.inflate(R.layout.fragment_test, container, false);
		initialiseTabHost(savedInstanceState);
		initialiseViewPager();
        return appsview;
	}
	/**
	 * Fragment order here must match the tab order in initialiseTabHost, because page position and
	 * tab index are used interchangeably; the child fragment manager ties the pages to this
	 * fragment.
	 */
	private void initialiseViewPager() {
		List<Fragment> fragments = new Vector<Fragment>();
		fragments.add(Fragment.instantiate(getActivity(), PracticeTest.class.getName()));
		fragments.add(Fragment.instantiate(getActivity(), ExaminationTest.class.getName()));
		this.pagerAdapterforchild = new TabsPagerChildAdapter(getChildFragmentManager(), fragments);
		this.viewPagerchild = (ViewPager) appsview.findViewById(R.id.viewpagerchild);
		this.viewPagerchild.setAdapter(pagerAdapterforchild);
		this.viewPagerchild.setOnPageChangeListener(this);
	}
	
	/**
	 * setup() is required before adding tabs to a TabHost found by id. The tab listener is
	 * attached only after both tabs exist, since onTabChanged uses viewPagerchild, which stays
	 * null until initialiseViewPager runs.
	 */
	private void initialiseTabHost(Bundle args) {
		tabHostforchild = (TabHost) appsview.findViewById(android.R.id.tabhost);
		tabHostforchild.setup();
		AddTab(tabHostforchild.newTabSpec("Practice Test").setIndicator(createTabIndicator("Practice Test")), new TabInfo("Practice Test", PracticeTest.class, args));
		AddTab(tabHostforchild.newTabSpec("Examination Test").setIndicator(createTabIndicator("Examination Test")), new TabInfo("Examination Test", ExaminationTest.class, args));
		tabHostforchild.setOnTabChangedListener(this);
	}
	
	private void AddTab(TabHost.TabSpec tabSpec, TabInfo tabInfo) {
		tabSpec.setContent(new TabFactory(getActivity()));
		this.tabInfo.put(tabInfo.tag, tabInfo);
		tabHostforchild.addTab(tabSpec);
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	@Override
	public void onPageSelected(int position) {
		// Page position maps directly to tab index.
		tabHostforchild.setCurrentTab(position);
	}
	@Override
	public void onTabChanged(String tabId) {
		int pos = tabHostforchild.getCurrentTab();
		viewPagerchild.setCurrentItem(pos);
	}
	private View createTabIndicator(String tab) {
		// Inflated with a null parent, so layout params from the root of the tabindicator layout
		// are not applied.
		View view = getActivity().getLayoutInflater().inflate(R.layout.tabindicator, null);
		TextView textView = (TextView) view.findViewById(R.id.label);
		textView.setText(tab);
		textView.setTypeface(Global.AppsFont);
		return view;
	}
}
