/*
 * Builds the personal screens' shared frame: a back button, a title, and a tab strip kept in step
 * with a ViewPager whose pages are fragments. initData creates the inflater and config service,
 * and initViews inflates the layout, sets up the TabHost, builds the adapter and then calls
 * setTitleText. Subclasses add their tabs after that through addTab. The inner adapter caches one
 * fragment per position and runs each fragment through the subclass's sendParams every time it
 * hands one out.
 */
package com.pelmevex.life.ui.personal.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.pelmevex.android.service.ConfigService;
import com.pelmevex.android.service.impl.ConfigServiceImpl;
import com.pelmevex.life.constant.ConfigConstant;
import com.pelmevex.life.ui.activity.BaseFragmentActivity;
import com.pelmevex.life.ui.activity.adapter.TabsAdapter;
import com.brasanix.base.android.constant.MCConstant;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePersonalActivity extends BaseFragmentActivity
		implements ConfigConstant, MCConstant {

	protected ImageButton backBtn;
	protected TabHost mTabHost;
	protected TabWidget tabWidget;
	protected TextView titleText;
	protected ConfigService configService;
	/**
	 * Stays null until initViews runs, so addTab can only be called after super.initViews() has
	 * returned.
	 */
	protected PersonalFragmentAdapter mTabsAdapter;
	protected LayoutInflater inflater;

	protected ViewPager viewPager;

	@Override
	protected void initData() {
		inflater = LayoutInflater.from(this);
		configService = new ConfigServiceImpl(this);

	}

	@Override
	protected void initViews() {
		setContentView(mcResource.getLayoutId("personal_base_activity"));
		backBtn = (ImageButton) findViewById(mcResource.getViewId("back_btn"));
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		titleText = (TextView) findViewById(mcResource.getViewId("title_text"));
		// setup() is needed on a TabHost looked up by id before any tab spec can be added to it,
		// so it must come before the adapter is built and tabs are added.
		mTabHost.setup();
		viewPager = (ViewPager) findViewById(mcResource
				.getViewId("personal_pager"));
		mTabsAdapter = new PersonalFragmentAdapter(this, mTabHost, viewPager);
		// Called last, after titleText has been looked up, so subclass overrides can write to it
		// directly.
		setTitleText();

	}

	protected abstract void setTitleText();

	@Override
	protected void initWidgetActions() {
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BasePersonalActivity.this.finish();
			}
		});
	}

	/**
	 * Inflates the tab indicator with no parent, writes the label into its text view and calls the
	 * showTab hook with the tab widget. addTab uses the result as the indicator.
	 */
	protected View createTabView(String tabName) {
		View v = inflater.inflate(
				mcResource.getLayoutId("personal_tabs_item"), null);

		TextView textView = (TextView) v.findViewById(mcResource
				.getViewId("personal_tab_text"));
		textView.setText(tabName);
		showTab(tabWidget);
		return v;
	}

	/**
	 * Empty hook that createTabView calls for every new tab indicator, so subclasses can adjust
	 * the tab widget.
	 */
	protected void showTab(TabWidget tabWidget) {
	}

	public class PersonalFragmentAdapter extends TabsAdapter {

		/**
		 * Cache of fragments by pager position. Entries are added in getItem and dropped in
		 * destroyItem.
		 */
		private Map<Integer, Fragment> map = new HashMap<Integer, Fragment>();

		public PersonalFragmentAdapter(FragmentActivity activity,
				TabHost tabHost, ViewPager pager) {
			super(activity, tabHost, pager);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment;
			// Reuses the cached fragment for this position when there is one. Otherwise it takes a
			// new fragment from the parent adapter and caches it.
			if (map.get(position) == null) {
				fragment = super.getItem(position);
				map.put(position, fragment);
			} else {
				fragment = map.get(position);
			}

			// Runs for cached and new fragments alike, so every request hands the current activity
			// values to the fragment again.
			sendParams(fragment);

			return fragment;
		}

		@Override
		public void onTabChanged(String tabId) {
			// Moves the pager to the index of the tab that was picked, so both widgets show the
			// same position.
			int position = mTabHost.getCurrentTab();
			viewPager.setCurrentItem(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			TabWidget widget = mTabHost.getTabWidget();
			int oldFocusability = widget.getDescendantFocusability();
			// Blocks focus from moving into the tab views while the tab follows the swiped page,
			// then puts back the focusability that was set before.
			widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			mTabHost.setCurrentTab(position);
			widget.setDescendantFocusability(oldFocusability);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// Dropping the entry means that if the pager asks for this position again, getItem
			// builds a new fragment, for example after position 2 is destroyed and then scrolled
			// back into view.
			if (map.get(position) != null) {
				map.remove(position);
			}
		}
	}

	/**
	 * Uses the label both as the tab spec's tag and as the indicator text. Tabs, and so pager
	 * positions, follow the order of the addTab calls.
	 */
	protected void addTab(String tabName, Class<?> tabClass) {
		mTabsAdapter.addTab(
				mTabHost.newTabSpec(tabName).setIndicator(
						createTabView(tabName)), tabClass, null);
	}

	/**
	 * Each subclass uses this to push its own arguments, such as the user id, into whichever
	 * fragment type the adapter returns.
	 */
	protected abstract void sendParams(Fragment fragment);

}
