/*
 * Base fragment whose onCreate builds shared helpers and whose onCreateView calls initData,
 * initViews and initWidgetActions in that order. It tracks registered async tasks, GIF views and
 * loaded image URLs. onDestroyView hands the URLs to the subclass to free their bitmaps, then
 * frees the GIFs and empties the URL list; onDestroy cancels the tasks. checkGetData classifies a
 * load from refresh flag, existing data and fresh view. A shared scroll listener frees bitmaps for
 * items lying more than pageSize beyond the visible window.
 */
package com.pelmevex.life.ui.activity.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;

import com.pelmevex.life.constant.AutogenFinalConstant;
import com.brasanix.ad.android.ui.activity.helper.MCAdHelper;
import com.brasanix.ad.android.ui.activity.helper.MCOffersManager;
import com.brasanix.base.android.ui.activity.view.MCLoadDialog;
import com.brasanix.base.android.ui.widget.gifview.GifView;
import com.brasanix.base.android.ui.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.base.forum.android.util.MCResource;
import com.brasanix.forum.android.model.BaseModel;
import com.brasanix.forum.android.service.impl.ForumServiceImpl;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment implements AutogenFinalConstant {

	protected Activity activity;
	protected Handler mHandler;
	protected LayoutInflater inflater;
	protected View view;
	protected MCResource mcResource;
	protected String appKey;
	protected MCLoadDialog mcLoadDialog;
	protected ProgressDialog myDialog;
	/**
	 * The three flags below are only stored and read through their setters and getters.
	 */
	private boolean isLocal;
	private boolean isCache;
	private boolean isCreateView;
	protected List<GifView> gifViews;
	/**
	 * Filled through addAsyncTask; each task is cancelled with interruption in onDestroy.
	 */
	protected List<AsyncTask<?, ?, ?>> loadDataAsyncTasks;
	/**
	 * Filled through addLoaderImageUrl and recreated in each onCreateView, so it must not be used
	 * before the first one.
	 */
	protected List<String> loaderImagUrls;

	protected Context context;
	protected int page;
	/**
	 * Not set here; the scroll listener uses it as the margin of items kept around the visible
	 * window.
	 */
	protected int pageSize;
	protected MCAdHelper mcAdHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Made in onCreate rather than onCreateView, so registered tasks outlive a view rebuild
		// until onDestroy.
		loadDataAsyncTasks = new ArrayList<AsyncTask<?, ?, ?>>();
		appKey = new ForumServiceImpl().getForumKey(getActivity());
		mcAdHelper = new MCAdHelper(getActivity());
		mcResource = MCResource.getInstance(getActivity());
		mcLoadDialog = new MCLoadDialog(getActivity(),
				mcResource.getStyleId("mc_forum_load_dialog"));
		mHandler = new Handler();
		// Kept for onDestroyView, which passes it to MCOffersManager.
		activity = getActivity();
		inflater = LayoutInflater.from(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		loaderImagUrls = new ArrayList<String>();
		gifViews = new ArrayList<GifView>();
		// 第一步：加载数据
		initData();
		// 第二部：加载组件view
		view = initViews(inflater, container, savedInstanceState);
		// 第三步：加载events
		initWidgetActions();
		return view;
	}

	protected abstract void initData();

	protected abstract View initViews(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	protected abstract void initWidgetActions();

	public void warnMessageById(String warnMessId) {
		Toast.makeText(getActivity(), mcResource.getStringId(warnMessId),
				Toast.LENGTH_SHORT).show();
	}

	public void warnMessageByStr(String str) {
		Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Cases in order: refresh, no data, new view gives FIRST; refresh, data, new view gives BACK;
	 * not refresh with a new view gives NONE; not refresh, data, old view gives MORE. Any other
	 * mix, such as false, null, false, falls to REFRESH.
	 */
	protected static int checkGetData(boolean isRefresh, List<?> objects,
			boolean isCreateView) {
		int getData = REFRESH_GET_DATA;
		if (isRefresh && objects == null && isCreateView) {
			getData = FIRST_GET_DATA;
		} else if (isRefresh && objects != null && isCreateView) {
			getData = BACK_GET_DATA;
		} else if (isRefresh && objects != null && !isCreateView) {
			getData = REFRESH_GET_DATA;
		} else if (!isRefresh && objects != null && !isCreateView) {
			getData = MORE_GET_DATA;
		} else if (!isRefresh && isCreateView) {
			getData = NONE_GET_DATA;
		} else if (isRefresh && objects == null && !isCreateView) {
			getData = REFRESH_GET_DATA;
		}
		return getData;
	}

	/**
	 * Wraps a non-null object in a one-element list; only whether it is null matters to the list
	 * version.
	 */
	protected static int checkGetData(boolean isRefresh, Object object,
			boolean isCreateView) {
		List<Object> objects = null;
		if (object != null) {
			objects = new ArrayList<Object>();
			objects.add(object);
		}
		return checkGetData(isRefresh, objects, isCreateView);
	}

	/**
	 * Only the first element's error code is checked; an empty list counts as not server mode.
	 */
	protected boolean isServerMode(List<BaseModel> objects) {
		if (objects != null && !objects.isEmpty()
				&& StringUtil.isEmpty(objects.get(0).getErrorCode())) {
			return true;
		}
		return false;
	}

	protected boolean isServerMode(BaseModel object) {
		if (object != null && StringUtil.isEmpty(object.getErrorCode())) {
			return true;
		}
		return false;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Must run before clearImageUrls, or the subclass would receive an empty list.
		cleanBitmapByUrl(loaderImagUrls);
		clearGifViews();
		clearImageUrls();
		// Offer memory is reset under this fragment's toString value.
		MCOffersManager.resetMemory(activity, this.toString());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		clearAsyncTask();
	}

	private void clearAsyncTask() {
		int len = loadDataAsyncTasks.size();
		for (int i = 0; i < len; i++) {
			loadDataAsyncTasks.get(i).cancel(true);
		}
		loadDataAsyncTasks.clear();
	}

	private void clearGifViews() {
		for (GifView view : gifViews) {
			if (view != null) {
				view.free();
			}
		}
		gifViews.clear();
	}

	private void clearImageUrls() {
		if (loaderImagUrls == null || loaderImagUrls.isEmpty()) {
			return;
		}
		loaderImagUrls.clear();
	}

	/**
	 * Subclass returns URLs for item positions from start up to end; null results are skipped.
	 */
	protected abstract List<String> getImageUrls(int start, int end);

	protected abstract void cleanBitmapByUrl(List<String> loaderImagUrls);

	public void addLoaderImageUrl(String imageUrl) {
		loaderImagUrls.add(imageUrl);
	}

	public void addAsyncTask(AsyncTask<?, ?, ?> asyncTask) {
		loadDataAsyncTasks.add(asyncTask);
	}

	protected void setDBMode(boolean isLocal) {
		this.isLocal = isLocal;
	}

	protected boolean getDBMode() {
		return isLocal;
	}

	protected void setMemoryMode(boolean isCache) {
		this.isCache = isCache;
	}

	protected boolean getMemory() {
		return isCache;
	}

	protected void setCreateView(boolean isCreateView) {
		this.isCreateView = isCreateView;
	}

	protected boolean getCreateView() {
		return isCreateView;
	}

	protected PullToRefreshListView.OnScrollListener listOnScrollListener = new PullToRefreshListView.OnScrollListener() {

		private int firstVisibleItem;
		private int visibleItemCount;
		private int totalItemCount;

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// Bitmaps are freed only once scrolling stops, not on every scroll frame.
				cleanBitmapByUrl(getRecycleUrls());
			}
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			this.firstVisibleItem = firstVisibleItem;
			this.visibleItemCount = visibleItemCount;
			// Kept three below the reported count; this value bounds the footer range.
			this.totalItemCount = totalItemCount - 3;
		}

		// Example: first 20, visible 5, pageSize 10, stored total 50 gives start 10 and end 35, so
		// URLs for items 0 to 10 and 35 to 50 are freed while items 10 to 35 keep theirs.
		private List<String> getRecycleUrls() {
			List<String> imgUrls = new ArrayList<String>();
			int end = firstVisibleItem + visibleItemCount + pageSize;
			int start = 0;
			if (firstVisibleItem - pageSize > 0) {
				start = firstVisibleItem - pageSize;
			}
			List<String> header = getImageUrls(0, start);
			// When end+1 passes the stored total, end is set to the total, leaving an empty footer
			// range.
			end = end + 1 > totalItemCount ? totalItemCount : end;
			List<String> footer = getImageUrls(end, totalItemCount);

			if (header != null) {
				imgUrls.addAll(header);
			}
			if (footer != null) {
				imgUrls.addAll(footer);
			}
			return imgUrls;
		}

	};
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Only asks the runtime to collect; it does not force a collection.
		System.gc();
	}
	
	public String getNum(int count) {
		// Any count above MAX_NUM becomes the text 999+; any other becomes its plain decimal form.
		return count > MAX_NUM ? "999+" : count + "";
	}
}
