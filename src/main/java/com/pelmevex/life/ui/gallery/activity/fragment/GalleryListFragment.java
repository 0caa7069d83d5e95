/*
 * Lays out picture models in three LinearLayout columns placed inside a pull-to-refresh list's
 * header, so the list's pull and footer gestures drive the waterfall. initViews builds the columns
 * and their width. initWidgetActions wires both refresh listeners and triggers the first refresh.
 * Each LoadGalleryAsyncTask fetches one page in the background; back on the main thread, page one
 * resets the columns, and every model is appended through addImage. galleryModels keeps the order
 * in which images were added, which is the position a tap hands on, while columnHeights keeps each
 * column's pixel total so that the next image lands in the shortest column.
 */
package com.pelmevex.life.ui.gallery.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.android.service.GalleryService;
import com.pelmevex.android.service.impl.GalleryServiceImpl;
import com.pelmevex.life.constant.AutogenIntentConstant;
import com.pelmevex.life.constant.GalleryConstant;
import com.pelmevex.life.ui.activity.fragment.BaseFragment;
import com.pelmevex.life.ui.gallery.activity.GalleryDetailActivity;
import com.brasanix.base.android.ui.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.base.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.base.forum.android.util.MCForumErrorUtil;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A waterfall of pictures in three columns, each picture going to the shortest column, paged
 * through GalleryService: a pull refreshes, the footer loads the next page, a tap opens the
 * detail with the whole list. Fall wall type 0 lists the board's pictures; 1, 2 and 3 list the
 * user's favourites, commented pictures and published pictures.
 */
public class GalleryListFragment extends BaseFragment {

	/**
	 * Key for the image loader, built in initData from the board id, so boardModel must be set
	 * before initData runs, even for the user lists.
	 */
	private String tag;
	private BoardModel boardModel;
	/**
	 * Every bitmap callback posts through this handler to set its ImageView, so it must be set
	 * before the first page loads.
	 */
	private Handler handler;
	/**
	 * Only the user lists, types 1 to 3, send this id; the board list ignores it.
	 */
	private long userId;
	private int fallWallType;
	private GalleryService galleryService;
	private PullToRefreshListView fallWall;
	private LinearLayout[] columns;
	/**
	 * Running pixel height of each column, counted from computed heights rather than loaded
	 * bitmaps; zeroed whenever page one is applied.
	 */
	private int[] columnHeights;
	/**
	 * Screen width split evenly, for example 1080 / 3 = 360 pixels; integer division drops any
	 * remainder.
	 */
	private int columnWidth;
	/**
	 * Every model shown, in the order added, so an index here matches the position captured by
	 * each image's click listener.
	 */
	private ArrayList<GalleryModel> galleryModels = new ArrayList<GalleryModel>();

	public void setBoardModel(BoardModel boardModel) {
		this.boardModel = boardModel;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setFallWallType(int fallWallType) {
		this.fallWallType = fallWallType;
	}

	@Override
	protected void initData() {
		galleryService = new GalleryServiceImpl(activity.getApplicationContext());
		pageSize = DEFAULT_PAGE_SIZE;
		// Each list has its own loader key, so one list recycling its bitmaps leaves the others'.
		tag = "GalleryListFragment" + boardModel.getBoardId();
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The columns ride in the list's header, so the list's pull and footer serve the waterfall.
		fallWall = new PullToRefreshListView(activity);
		View waterfall = inflater.inflate(mcResource.getLayoutId("gallery_list_fragment"), fallWall, false);
		fallWall.addHeaderView(waterfall, null, false);
		// The adapter is empty, so the list has no rows of its own and shows only the header that
		// holds the columns.
		fallWall.setAdapter(new ArrayAdapter<Object>(activity, 0));
		columns = new LinearLayout[] {
				(LinearLayout) waterfall.findViewById(mcResource.getViewId("waterfall_column_first")),
				(LinearLayout) waterfall.findViewById(mcResource.getViewId("waterfall_column_two")),
				(LinearLayout) waterfall.findViewById(mcResource.getViewId("waterfall_column_three")) };
		columnHeights = new int[columns.length];
		// Assumes the three columns together span the full screen width; image heights are scaled
		// from this value.
		columnWidth = getResources().getDisplayMetrics().widthPixels / columns.length;
		return fallWall;
	}

	@Override
	protected void initWidgetActions() {
		fallWall.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A pull reloads from the server; the first load may come from the cache.
				loadPage(1, fallWall.isHand());
			}
		});
		fallWall.setOnBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {

			@Override
			public void onRefresh() {
				// page only advances after a successful load, so a failed next-page load leaves it
				// unchanged and the following bottom pull asks for the same page again.
				loadPage(page + 1, false);
			}
		});
		// Starts the first refresh once both listeners are in place, so the first page loads
		// without a pull.
		fallWall.onRefresh();
	}

	private void loadPage(int page, boolean isRefresh) {
		LoadGalleryAsyncTask task = new LoadGalleryAsyncTask(page, isRefresh);
		addAsyncTask(task);
		task.execute();
	}

	private class LoadGalleryAsyncTask extends AsyncTask<Void, Void, ArrayList<GalleryModel>> {
		private int loadPage;
		private boolean isRefresh;

		LoadGalleryAsyncTask(int loadPage, boolean isRefresh) {
			this.loadPage = loadPage;
			this.isRefresh = isRefresh;
		}

		@Override
		protected ArrayList<GalleryModel> doInBackground(Void... params) {
			// Any value other than 1, 2 or 3, including 0, falls through to the board list, which
			// reads boardModel instead of userId.
			switch (fallWallType) {
			case 1:
				return galleryService.getUserFavorsList(userId, loadPage, pageSize, isRefresh, 0);
			case 2:
				return galleryService.getUserTopicList(userId, loadPage, pageSize, isRefresh, 0);
			case 3:
				return galleryService.getUserImageList(userId, loadPage, pageSize, isRefresh, 0);
			default:
				return galleryService.getGalleryListByBoard(boardModel.getBoardId(), 0, loadPage,
						pageSize, isRefresh);
			}
		}

		@Override
		protected void onPostExecute(ArrayList<GalleryModel> result) {
			fallWall.onRefreshComplete();
			// An error arrives as the error code of the first model; the shown models, columns and
			// page stay as they were, and the footer is reset with 0.
			if (!result.isEmpty() && !StringUtil.isEmpty(result.get(0).getErrorCode())) {
				warnMessageByStr(MCForumErrorUtil.convertErrorCode(activity, result.get(0).getErrorCode()));
				fallWall.onBottomRefreshComplete(0);
				return;
			}
			page = loadPage;
			// Page one replaces everything, whether it comes from a pull or from the first load;
			// any later page is appended below what is already shown.
			if (loadPage == 1) {
				galleryModels.clear();
				for (int i = 0; i < columns.length; i++) {
					columns[i].removeAllViews();
					columnHeights[i] = 0;
				}
			}
			for (GalleryModel model : result) {
				addImage(model);
			}
			// The footer gets 2 when nothing at all is shown. Otherwise it gets 0 if the first
			// model of this page reports a next page, and 3 if not, which includes an empty later
			// page.
			if (galleryModels.isEmpty()) {
				fallWall.onBottomRefreshComplete(2);
			} else {
				fallWall.onBottomRefreshComplete(!result.isEmpty() && result.get(0).isHasNext() ? 0 : 3);
			}
		}
	}

	private void addImage(GalleryModel model) {
		// Read before the add, so it equals the model's index in galleryModels.
		final int position = galleryModels.size();
		galleryModels.add(model);
		int column = 0;
		// Picks the shortest column; because the test is strict, ties go to the lowest index. For
		// example, heights {400, 360, 360} choose column 1.
		for (int i = 1; i < columns.length; i++) {
			if (columnHeights[i] < columnHeights[column]) {
				column = i;
			}
		}
		// Height is the column width times the model's ratio, and a ratio that is zero or negative
		// counts as 1 (square). For example, 360 × 1.5 = 540.
		int height = (int) (columnWidth * (model.getRatio() > 0 ? model.getRatio() : 1));
		// The height is booked now, before the bitmap arrives, so later images are placed by
		// computed sizes and the layout never waits on loading.
		columnHeights[column] += height;
		final ImageView image = (ImageView) inflater.inflate(
				mcResource.getLayoutId("widget_waterfall_image"), columns[column], false);
		image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
		image.setContentDescription(model.getTitle());
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, GalleryDetailActivity.class);
				// The list is read at tap time, so the detail also receives models from pages
				// loaded after this image was added.
				intent.putExtra(AutogenIntentConstant.GALLERY_MODELS, galleryModels);
				intent.putExtra(AutogenIntentConstant.CURRENT_IMG_POSITION, position);
				startActivity(intent);
			}
		});
		columns[column].addView(image);
		String url = AsyncTaskLoaderImage.formatUrl(model.getUrl(), GalleryConstant.RESOLUTION_200X200);
		// The URL is recorded with the base fragment before loading, alongside the recycling done
		// in cleanBitmapByUrl.
		addLoaderImageUrl(url);
		AsyncTaskLoaderImage.getInstance(activity, tag).loadAsync(url,
				new AsyncTaskLoaderImage.BitmapImageCallback() {
					public void onImageLoaded(final Bitmap bitmap, String url) {
						handler.post(new Runnable() {
							public void run() {
								// A bitmap recycled through cleanBitmapByUrl between the callback
								// and this post is skipped rather than set.
								if (bitmap != null && !bitmap.isRecycled()) {
									image.setImageBitmap(bitmap);
								}
							}
						});
					}
				});
	}

	@Override
	protected List<String> getImageUrls(int start, int end) {
		return null;
	}

	@Override
	protected void cleanBitmapByUrl(List<String> loaderImagUrls) {
		// Uses the same tag key as loadAsync, so it releases only this list's bitmaps.
		AsyncTaskLoaderImage.getInstance(activity, tag).recycleBitmaps(loaderImagUrls);
	}
}
