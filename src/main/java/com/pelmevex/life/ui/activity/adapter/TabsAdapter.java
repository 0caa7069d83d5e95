package com.pelmevex.life.ui.activity.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;

/**
 * The app's screens keep a TabHost and a ViewPager in step as the forum's screens do: one
 * fragment a tab, instantiated from its class.
 */
public class TabsAdapter extends com.brasanix.base.android.ui.activity.adapter.TabsAdapter {

	public TabsAdapter(FragmentActivity activity, TabHost tabHost, ViewPager pager) {
		super(activity, tabHost, pager);
	}
}
