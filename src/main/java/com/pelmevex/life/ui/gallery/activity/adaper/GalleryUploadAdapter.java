/*
 * Shows board names as single-text rows built from the gallery_upload_activity_item layout. A
 * recycled row is reused through the CategoryHolder stored in its tag, and the row's TextView is
 * looked up again on every bind before the board name is set.
 */
package com.pelmevex.life.ui.gallery.activity.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmevex.life.ui.gallery.activity.adaper.holder.CategoryHolder;
import com.brasanix.base.forum.android.util.MCResource;
import com.brasanix.forum.android.model.BoardModel;

import java.util.List;

public class GalleryUploadAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Held by reference: getCount and getView read it on every call, so a list passed to
	 * setBaordModels is used from the next layout pass.
	 */
	private List<BoardModel> baordModels;
	/**
	 * Layout and view ids are resolved by name through this MCResource instance.
	 */
	private MCResource galleryResource;

	public GalleryUploadAdapter(Context context, List<BoardModel> baordModels) {
		this.inflater = LayoutInflater.from(context);
		this.baordModels = baordModels;
		this.galleryResource = MCResource.getInstance(context);
	}

	public int getCount() {
		return baordModels.size();
	}

	public Object getItem(int position) {
		return baordModels.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView,
			ViewGroup parent) {
		final BoardModel categoryModel = baordModels.get(position);
		CategoryHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					galleryResource.getLayoutId("gallery_upload_activity_item"),
					null);
			holder = new CategoryHolder();
			initCategoryListAdapter(convertView, holder);
			convertView.setTag(holder);
		} else {
			// Any convertView handed back is taken to be a row from this adapter, with a
			// CategoryHolder as its tag.
			holder = (CategoryHolder) convertView.getTag();
			initCategoryListAdapter(convertView, holder);
		}
		initCategoryMenuSections(holder, categoryModel, position);
		return convertView;
	}

	private void initCategoryListAdapter(View convertView,
			CategoryHolder holder) {
		holder.setCategoryText((TextView) convertView
				.findViewById(galleryResource.getViewId("mc_gallery_category_item_text")));
	}

	/**
	 * Only the board name is written; the position is not used.
	 */
	private void initCategoryMenuSections(CategoryHolder holder,
			BoardModel categoryModel, int position) {
		TextView categoryText = holder.getCategoryText();
		categoryText.setText(categoryModel.getBoardName());
	}

	public List<BoardModel> getBaordModels() {
		return baordModels;
	}

	public void setBaordModels(List<BoardModel> baordModels) {
		this.baordModels = baordModels;
	}

}
