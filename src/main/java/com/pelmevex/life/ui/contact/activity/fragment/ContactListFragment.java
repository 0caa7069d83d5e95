/*
 * Holds one page of a pull-to-refresh list, identified by a position number kept in the fragment
 * arguments so it can be rebuilt after re-creation. The numbered constructor stores the position,
 * and onCreate reads it back and derives TAG from it. initViews makes the pull-to-refresh list the
 * whole view and sends top pulls to onRefreshClick and bottom pulls to onBottomClick. TAG also
 * names the image loader instance whose bitmaps cleanBitmapByUrl recycles.
 */
package com.pelmevex.life.ui.contact.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.life.ui.activity.fragment.BaseFragment;
import com.brasanix.base.android.ui.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.base.forum.android.util.AsyncTaskLoaderImage;

import java.util.List;

public class ContactListFragment extends BaseFragment {

    private PullToRefreshListView mPullRefreshListView;
    private String TAG = "ContactListFragment";
    private int position;

    /** The system makes a restored page with this; its position comes back in its arguments. */
    public ContactListFragment() {
    }

    /**
     * Puts the position into the arguments because they, not fields, are what a rebuilt instance
     * gets back.
     */
    public ContactListFragment(int position){
        this.position = position;
        // Position 2 gives the TAG "ContactListFragment2".
        TAG += position;
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        setArguments(arguments);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments holding "position"; reading them here also covers instances made through
        // the no-argument constructor, whose field starts at 0.
        position = getArguments().getInt("position");
        // Assigned, not appended, so a TAG already built in the constructor is not suffixed twice.
        TAG = "ContactListFragment" + position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // The list itself is the root view, built on the activity field that BaseFragment
        // provides.
        mPullRefreshListView = new PullToRefreshListView(activity);
        View view = mPullRefreshListView;

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            public void onRefresh() {
                onRefreshClick();
            }
        });

        mPullRefreshListView
            .setOnBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {
                public void onRefresh() {
                    onBottomClick();
                }
            });

        return view;
    }

    /**
     * 下拉刷新
     */
    private void onRefreshClick() {

    }

    /**
     * 加载更多
     */
    private void onBottomClick() {

    }

    @Override
    protected void initWidgetActions() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void cleanBitmapByUrl(List<String> urlStrs) {
        // The loader is looked up by TAG, so each position recycles only the bitmaps of its own
        // loader instance.
        AsyncTaskLoaderImage.getInstance(getActivity(), TAG).recycleBitmaps(urlStrs);
    }

    @Override
    protected List<String> getImageUrls(int firstItem, int lastItem) {
        return null;
    }
}
