/*
 * Binds info topics to recycled row views through a holder and opens InfoDetailActivity when a row
 * is tapped. Before opening, it copies the list and flags only the tapped topic as current, and it
 * passes the list position that the detail uses to choose whom to ask for more. Row images load
 * under this adapter's toString key, and recycleBitmaps releases them under the same key.
 */
package com.pelmevex.life.ui.info.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.life.constant.AutogenIntentConstant;
import com.pelmevex.life.ui.activity.adapter.BaseAutogenAdapter;
import com.pelmevex.life.ui.info.activity.InfoDetailActivity;
import com.pelmevex.life.ui.info.activity.adapter.holder.InfoListFragmentAdapterHolder;
import com.brasanix.base.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.base.forum.android.util.MCDateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of an info list. A tap opens InfoDetailActivity on the tapped row, with the whole list
 * and the list's position (a board's index, or INFO_RECOMMENTED_ID for the recommendations).
 */
public class InfoListFragmentAdapter extends BaseAutogenAdapter implements AutogenIntentConstant {

	private List<InfoTopicModel> infoList;
	/**
	 * Sent with every detail it opens; InfoListActivity updates it when the board changes.
	 */
	private int listPosition;

	public InfoListFragmentAdapter(Context context, LayoutInflater inflater,
			List<InfoTopicModel> infoList, int listPosition) {
		super(context, inflater);
		this.infoList = infoList;
		this.listPosition = listPosition;
	}

	public void setListPosition(int listPosition) {
		this.listPosition = listPosition;
	}

	@Override
	public int getCount() {
		return infoList.size();
	}

	@Override
	public Object getItem(int position) {
		return infoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		InfoListFragmentAdapterHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(mcResource.getLayoutId("info_list_activity_fragment_item"), null);
			holder = new InfoListFragmentAdapterHolder();
			holder.setTitleText((TextView) convertView.findViewById(mcResource
					.getViewId("info_list_activity_fragment_title_text")));
			holder.setAbbreviatedText((TextView) convertView.findViewById(mcResource
					.getViewId("info_list_activity_fragment_abbreviated")));
			holder.setCreateTimeText((TextView) convertView.findViewById(mcResource
					.getViewId("info_list_activity_fragment_create_time_text")));
			holder.setCommentNumText((TextView) convertView.findViewById(mcResource
					.getViewId("info_list_activity_fragment_comment_num_text")));
			holder.setFavorNumText((TextView) convertView.findViewById(mcResource
					.getViewId("info_list_activity_fragment_favor_num_text")));
			holder.setImg((ImageView) convertView.findViewById(mcResource
					.getViewId("info_list_activity_fragment_img")));
			convertView.setTag(holder);
		} else {
			holder = (InfoListFragmentAdapterHolder) convertView.getTag();
		}
		InfoTopicModel infoTopic = infoList.get(position);
		holder.getTitleText().setText(infoTopic.getTitle());
		holder.getAbbreviatedText().setText(infoTopic.getContentAbbreviated());
		// A create date of zero or less shows as blank.
		holder.getCreateTimeText().setText(infoTopic.getCreateDate() > 0
				? MCDateUtil.convertTime(context, infoTopic.getCreateDate(), mcResource) : "");
		holder.getCommentNumText().setText(getNum(infoTopic.getCommentNum()));
		holder.getFavorNumText().setText(getNum(infoTopic.getFavorsNum()));
		loadImage(holder.getImg(), infoTopic.getImageUrl(), toString());
		// Set again on every bind, so a recycled row opens the position it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openDetail(position);
			}
		});
		return convertView;
	}

	private void openDetail(int position) {
		// A copy, so that the list may grow while the detail shows.
		ArrayList<InfoTopicModel> detailList = new ArrayList<InfoTopicModel>(infoList);
		for (int i = 0; i < detailList.size(); i++) {
			// Exactly one topic ends up flagged. For example, tapping row 3 sets index 3 and
			// clears every other flag.
			detailList.get(i).setCurrItem(i == position);
		}
		Intent intent = new Intent(context, InfoDetailActivity.class);
		intent.putExtra(INFO_TO_DETAIL, detailList);
		intent.putExtra(INFO_TO_DETAIL_POSITION, listPosition);
		context.startActivity(intent);
	}

	/** The image addresses of the rows from start up to end. */
	public List<String> getImageUrls(int start, int end) {
		List<String> urls = new ArrayList<String>();
		// Bounds are clamped to the list. For example, start -2 and end 50 over ten rows give rows
		// 0 to 9.
		for (int i = Math.max(start, 0); i < end && i < infoList.size(); i++) {
			urls.add(infoList.get(i).getImageUrl());
		}
		return urls;
	}

	public void recycleBitmaps(List<String> urls) {
		// Uses the same key as loadImage in getView, so it releases only this adapter's bitmaps.
		AsyncTaskLoaderImage.getInstance(context, toString()).recycleBitmaps(urls);
	}
}
