/*
 * Base list adapter that keeps two maps keyed by page number: the ad list and the content item
 * count for each page. It bundles them with the inflater and ad helper into an AdExhibitionModel
 * for subclasses that build rows. Storing a page's ads schedules a list refresh 200 ms later
 * through a Handler made in the constructor. loadImage tags each ImageView with its URL and
 * applies a loaded bitmap only if the tag still matches.
 */
package com.pelmevex.life.ui.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelmevex.life.constant.AutogenFinalConstant;
import com.brasanix.ad.android.model.AdExhibitionModel;
import com.brasanix.ad.android.model.AdModel;
import com.brasanix.ad.android.ui.activity.helper.MCAdHelper;
import com.brasanix.base.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.base.forum.android.util.MCResource;
import com.brasanix.forum.android.service.impl.ForumServiceImpl;
import com.brasanix.forum.android.util.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 广告处理基类
 */
public abstract class BaseAutogenAdapter extends BaseAdapter{

	protected Context context;
	protected LayoutInflater inflater;
	protected MCAdHelper mcAdHelper;
	protected MCResource mcResource;
	protected String appKey;
	/**
	 * Ad lists by page; setAdMap stores each page's list in place of any earlier one.
	 */
	protected HashMap<Integer, List<AdModel>> adMap;
	/**
	 * Content item count by page; the whole map object, not one entry, goes into each
	 * AdExhibitionModel.
	 */
	protected HashMap<Integer, Integer> currPageContentSizeMap;
	
	
	/**
	 * Built in the constructor, so it posts to the Looper of the thread that created the adapter;
	 * both the delayed refresh and image results run through it.
	 */
	protected Handler myHandler;
	
	public BaseAutogenAdapter(Context context, LayoutInflater inflater) {
		mcResource = MCResource.getInstance(context);
		appKey = new ForumServiceImpl().getForumKey(context);
		this.inflater = inflater;
		this.mcAdHelper = new MCAdHelper(context);
		this.myHandler = new Handler();
		this.context = context;
		// Runs last, so both maps exist before any getter is used; calling it again later drops
		// every stored page.
		initAdAdapter();
	}

	
	/**
	 * Returns null for a page that has no stored list.
	 */
	protected List<AdModel> getAdMap(int page) {
		return adMap.get(page);
	}

	
	protected void setAdMap(int page, List<AdModel> adList) {
		if (adMap == null) {
			adMap = new HashMap<Integer, List<AdModel>>();
		}
		if (adMap.containsKey(page)) {
			adMap.remove(page);
		}
		// The page now holds only the latest list.
		adMap.put(page, adList);
	}
	
	
	protected HashMap<Integer, Integer> getPageContentSize() {
		return currPageContentSizeMap;
	}

	protected void setCurrPageContentSizeMap(int page, int currPageContentSize) {
		if (currPageContentSizeMap == null) {
			currPageContentSizeMap = new HashMap<Integer, Integer>();
		}
		if (currPageContentSizeMap.containsKey(page)) {
			currPageContentSizeMap.remove(page);
		}
		currPageContentSizeMap.put(page, currPageContentSize);
	}
	
	public void initAdAdapter() {
		adMap = new HashMap<Integer, List<AdModel>>();
		currPageContentSizeMap = new HashMap<Integer, Integer>();
	}
	
	/**
	 * The ad list is null if no ads were stored for page yet; the content-size map is the
	 * adapter's own map, not a copy made here.
	 */
	protected AdExhibitionModel getExhibitionInfo(int adPosition, String exhibitionName, int listViewItem, int page, int pageSize) {
		AdExhibitionModel adExhibitionModel = new AdExhibitionModel();
		adExhibitionModel.setAdPosition(adPosition);
		adExhibitionModel.setAdList(getAdMap(page));
		adExhibitionModel.setExhibitioinName(exhibitionName);
		adExhibitionModel.setInflater(inflater);
		adExhibitionModel.setListViewItem(listViewItem);
		adExhibitionModel.setMcAdHelper(mcAdHelper);
		adExhibitionModel.setPage(page);
		adExhibitionModel.setPageContentSizes(getPageContentSize());
		adExhibitionModel.setPageSize(pageSize);
		return adExhibitionModel;
	}
	
	public void updateAdAdapter(int page, List<AdModel> adList) {
		setAdMap(page, adList);
		myHandler.postDelayed(new Runnable() {
			public void run() {
				// Both notifications run 200 ms after the store, on myHandler's thread, changed
				// before invalidated.
				BaseAutogenAdapter.this.notifyDataSetChanged();
				BaseAutogenAdapter.this.notifyDataSetInvalidated();
			}
		}, 200);
	}

	public void updateContentAdapter(int page, int currPageContentSize) {
		// Only records the count and notifies nothing; the list sees it on its next getView pass.
		setCurrPageContentSizeMap(page, currPageContentSize);
	}
	
	public String getNum(int count) {
		// Any count above MAX_NUM becomes the text 999+; any other, zero and negatives included,
		// becomes its plain decimal form.
		return count > AutogenFinalConstant.MAX_NUM ? "999+" : count + "";
	}

	/**
	 * Shows the image at imageUrl, loaded through the loader of key, in img (hidden when there is
	 * none); a row recycled meanwhile for another image keeps its own.
	 */
	protected void loadImage(final ImageView img, String imageUrl, String key) {
		// Clearing first keeps a recycled row from showing its previous image while the new one
		// loads.
		img.setImageBitmap(null);
		// The tag is what the callback compares against, so a later bind with another URL wins.
		img.setTag(imageUrl);
		img.setVisibility(StringUtil.isEmpty(imageUrl) ? View.GONE : View.VISIBLE);
		if (StringUtil.isEmpty(imageUrl)) {
			return;
		}
		AsyncTaskLoaderImage.getInstance(context, key).loadAsync(imageUrl,
				new AsyncTaskLoaderImage.BitmapImageCallback() {

					@Override
					public void onImageLoaded(final Bitmap bitmap, final String url) {
						// Posting runs the view update on myHandler's thread, whatever thread the
						// callback came on.
						myHandler.post(new Runnable() {

							@Override
							public void run() {
								// Skips null or recycled bitmaps and results whose URL no longer
								// matches the view's tag.
								if (bitmap != null && !bitmap.isRecycled() && url.equals(img.getTag())) {
									img.setImageBitmap(bitmap);
								}
							}
						});
					}
				});
	}
}
