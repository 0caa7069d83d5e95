package com.pelmevex.life.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.pelmevex.life.constant.AutogenFinalConstant;
import com.pelmevex.life.ui.activity.delegate.CacheDelegate;
import com.brasanix.base.android.ui.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the content screens inside the home tabs: an inflater ready for the hooks, the list page
 * size, and background tasks that are cancelled when the screen is destroyed.
 */
public abstract class BaseHomeFragmentActivity extends BaseFragmentActivity {

	protected LayoutInflater inflater;
	protected int pageSize = AutogenFinalConstant.DEFAULT_PAGE_SIZE;
	private List<AsyncTask<?, ?, ?>> loadDataAsyncTasks = new ArrayList<AsyncTask<?, ?, ?>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, which runs the hooks that use it.
		inflater = LayoutInflater.from(this);
		super.onCreate(savedInstanceState);
	}

	public void addAsyncTask(AsyncTask<?, ?, ?> asyncTask) {
		loadDataAsyncTasks.add(asyncTask);
	}

	/**
	 * Joins a list to the cache events: a pull by the user refreshes, a refresh started by code is
	 * the first load, and the footer loads more.
	 */
	protected void setCacheDelegate(final PullToRefreshListView listView, final CacheDelegate cacheDelegate) {
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if (listView.isHand()) {
					cacheDelegate.onRefreshEvent();
				} else {
					cacheDelegate.onInitEvent();
				}
			}
		});
		listView.setOnBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {

			@Override
			public void onRefresh() {
				cacheDelegate.onMoreEvent();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (AsyncTask<?, ?, ?> asyncTask : loadDataAsyncTasks) {
			asyncTask.cancel(true);
		}
		loadDataAsyncTasks.clear();
	}
}
