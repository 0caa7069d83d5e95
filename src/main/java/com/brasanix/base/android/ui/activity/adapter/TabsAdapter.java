/*
 * Keeps a TabHost and a ViewPager in step. The constructor makes this object the pager's adapter
 * and the listener of both views. addTab records a fragment class and its arguments at the tab's
 * index. Tab changes move the pager to that index and page selections move the tab, so the
 * recorded lists must follow the tab order.
 */
package com.brasanix.base.android.ui.activity.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Pairs a TabHost with a ViewPager: one fragment a tab, the tab and the page kept in step.
 */
public class TabsAdapter extends FragmentPagerAdapter implements TabHost.OnTabChangeListener,
        ViewPager.OnPageChangeListener {

    private final FragmentActivity activity;
    private final TabHost tabHost;
    private final ViewPager pager;
    private final List<Class<?>> classes = new ArrayList<Class<?>>();
    private final List<Bundle> args = new ArrayList<Bundle>();

    public TabsAdapter(FragmentActivity activity, TabHost tabHost, ViewPager pager) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
        this.tabHost = tabHost;
        this.pager = pager;
        tabHost.setOnTabChangedListener(this);
        pager.setAdapter(this);
        pager.setOnPageChangeListener(this);
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        // The pager shows the content; the tab itself holds an empty view.
        tabSpec.setContent(tag -> new View(activity));
        // Class and args are added at the same index as the tab, so page n of the pager is tab n.
        classes.add(clss);
        this.args.add(args);
        tabHost.addTab(tabSpec);
        // Tells the pager a page was added, so getCount is read again.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return classes.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Fragment.instantiate builds the class by name with these arguments, so each class needs
        // a public no-argument constructor.
        return Fragment.instantiate(activity, classes.get(position).getName(), args.get(position));
    }

    @Override
    public void onTabChanged(String tabId) {
        // Setting the page fires onPageSelected, which sets the tab again. That tab is already
        // current, so it goes no further.
        pager.setCurrentItem(tabHost.getCurrentTab());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        tabHost.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
