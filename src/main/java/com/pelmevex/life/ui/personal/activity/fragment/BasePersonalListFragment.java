package com.pelmevex.life.ui.personal.activity.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.android.service.PersonalService;
import com.pelmevex.android.service.impl.PersonalServiceImpl;
import com.pelmevex.android.video.model.VideoModel;
import com.pelmevex.life.constant.AutogenFinalConstant;
import com.pelmevex.life.constant.AutogenIntentConstant;
import com.pelmevex.life.constant.MusicConstant;
import com.pelmevex.life.ui.info.activity.InfoDetailActivity;
import com.pelmevex.life.ui.music.activity.MusicDetailActivity;
import com.pelmevex.life.ui.personal.activity.delegate.VideoPersonalFragmentDelegate;
import com.pelmevex.life.ui.personal.activity.fragment.adapter.holder.PersonalFavorFragmentAdapterHolder;
import com.pelmevex.life.ui.personal.activity.fragment.adapter.holder.PersonalFragmentAdapterHolder;
import com.pelmevex.life.ui.video.activity.VideoDetailActivity;
import com.brasanix.base.android.ui.activity.fragment.BaseListFragment;
import com.brasanix.base.forum.android.util.MCDateUtil;
import com.brasanix.base.forum.android.util.MCForumErrorUtil;
import com.brasanix.forum.android.model.BaseModel;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the personal tabs: one user's favourites or comments of one module, through
 * PersonalService a page at a time, paged as the forum's lists are. The modules' tabs look alike
 * and share one list layout; each row goes through its module's holder. A favourite's row shows
 * its time under the title and a delete button, a comment's row only the title. A tap opens the
 * item.
 */
public abstract class BasePersonalListFragment<T extends BaseModel> extends BaseListFragment<T>
		implements AutogenFinalConstant {

	protected long userId;
	protected PersonalService personalService;

	/** The user whose lists are shown. */
	public void setUserId(long userId) {
		this.userId = userId;
	}

	/**
	 * A new holder of this module's row: a favourite's holder (with time and delete button) or a
	 * comment's.
	 */
	protected abstract PersonalFragmentAdapterHolder createHolder();

	protected abstract String getTitle(T item);

	/** The time a favourite's row shows, 0 when unknown. */
	protected long getTime(T item) {
		return 0;
	}

	/**
	 * Removes item from the logged-in user's favourites, off the UI thread: the error code, empty
	 * when done. Only the favourite tabs' rows, which have a delete button, call it.
	 */
	protected String delFavorite(T item) {
		return null;
	}

	protected abstract void openDetail(int position);

	@Override
	protected void initData() {
		personalService = new PersonalServiceImpl(activity);
	}

	@Override
	protected String getLayoutName() {
		return "personal_base_info_activity_fragment";
	}

	@Override
	protected BaseAdapter createAdapter(final List<T> items) {
		return new BaseAdapter() {

			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public Object getItem(int position) {
				return items.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return getRow(position, convertView);
			}
		};
	}

	private View getRow(int position, View row) {
		final T item = items.get(position);
		if (row == null) {
			PersonalFragmentAdapterHolder holder = createHolder();
			boolean favor = holder instanceof PersonalFavorFragmentAdapterHolder;
			row = LayoutInflater.from(activity).inflate(mcResource.getLayoutId(favor
					? "personal_favor_info_activity_fragment_item"
					: "personal_comment_info_activity_fragment_item"), null);
			holder.setTitleText((TextView) row.findViewById(mcResource.getViewId(favor
					? "user_my_favor_item_title" : "user_my_reply_item_title")));
			if (favor) {
				((PersonalFavorFragmentAdapterHolder) holder).setTimeText((TextView) row
						.findViewById(mcResource.getViewId("user_my_favor_item_time")));
				((PersonalFavorFragmentAdapterHolder) holder).setDelBtn((ImageButton) row
						.findViewById(mcResource.getViewId("user_my_favor_item_del_btn")));
			}
			row.setTag(holder);
		}
		PersonalFragmentAdapterHolder holder = (PersonalFragmentAdapterHolder) row.getTag();
		holder.getTitleText().setText(getTitle(item));
		if (holder instanceof PersonalFavorFragmentAdapterHolder) {
			PersonalFavorFragmentAdapterHolder favorHolder = (PersonalFavorFragmentAdapterHolder) holder;
			favorHolder.getTimeText().setText(getTime(item) > 0
					? MCDateUtil.convertTime(activity, getTime(item), mcResource) : "");
			favorHolder.getDelBtn().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					delFavoriteRow(item);
				}
			});
		}
		return row;
	}

	/** Removes the favourite in the background and, once the server has, its row. */
	private void delFavoriteRow(final T item) {
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				return delFavorite(item);
			}

			@Override
			protected void onPostExecute(String errorCode) {
				if (StringUtil.isEmpty(errorCode)) {
					items.remove(item);
					adapter.notifyDataSetChanged();
				} else {
					warnMessageByStr(MCForumErrorUtil.convertErrorCode(activity, errorCode));
				}
			}
		}.execute();
	}

	@Override
	protected void initWidgetActions() {
		super.initWidgetActions();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				openDetail(position - listView.getHeaderViewsCount());
			}
		});
	}

	/**
	 * The app's lists carry their total on the first item of a page, not a next-page flag. A video
	 * detail opened from this list gets the longer list.
	 */
	@Override
	protected void showItems(List<T> result, int toPage) {
		super.showItems(result, toPage);
		if (!items.isEmpty()) {
			listView.onBottomRefreshComplete(result.isEmpty()
					|| items.size() >= result.get(0).getTotalNum() ? 3 : 0);
		}
		if (VideoDetailActivity.getVideoPersonalFragmentDelegate() == this
				&& VideoDetailActivity.getVideoDetailActivityDelegate() != null) {
			VideoDetailActivity.getVideoDetailActivityDelegate().loadMoreData(
					new ArrayList<VideoModel>((List<VideoModel>) items));
		}
	}

	/** The video detail's call when its last page shows: the next page is loaded. */
	public void loadMore() {
		load(page + 1);
	}

	/**
	 * Opens the info detail on the tapped row, paging through this list, with the list's position
	 * (INFO_FAVOR_ID or INFO_COMMENT_ID).
	 */
	protected void openInfoDetail(int listPosition, int position) {
		ArrayList<InfoTopicModel> infoList = new ArrayList<InfoTopicModel>();
		for (int i = 0; i < items.size(); i++) {
			InfoTopicModel info = (InfoTopicModel) items.get(i);
			info.setCurrItem(i == position);
			infoList.add(info);
		}
		Intent intent = new Intent(activity, InfoDetailActivity.class);
		intent.putExtra(AutogenIntentConstant.INFO_TO_DETAIL, infoList);
		intent.putExtra(AutogenIntentConstant.INFO_TO_DETAIL_POSITION, listPosition);
		startActivity(intent);
	}

	/**
	 * Opens the video detail on the tapped row, paging through this list (position VIDEO_FAVOR_ID
	 * or VIDEO_COMMENT_ID), which it asks for more through loadMore.
	 */
	protected void openVideoDetail(int listPosition, int position) {
		ArrayList<VideoModel> videoList = new ArrayList<VideoModel>();
		for (int i = 0; i < items.size(); i++) {
			VideoModel video = (VideoModel) items.get(i);
			video.setCurrItem(i == position);
			videoList.add(video);
		}
		VideoDetailActivity.setVideoPersonalFragmentDelegate((VideoPersonalFragmentDelegate) this);
		Intent intent = new Intent(activity, VideoDetailActivity.class);
		intent.putExtra(AutogenIntentConstant.VIDEO_TO_DETAIL, videoList);
		intent.putExtra(AutogenIntentConstant.VIDEO_TO_DETAIL_POSITION, listPosition);
		intent.putExtra(AutogenIntentConstant.SEARCH_VIDEO_TO_DETAIL, false);
		startActivity(intent);
	}

	/**
	 * Opens the song of the tapped row in the music detail, with this list (position
	 * MUSIC_FAVOR_ID or MUSIC_COMMENT_ID).
	 */
	protected void openMusicDetail(int listPosition, int position) {
		Intent intent = new Intent(activity, MusicDetailActivity.class);
		intent.putExtra(MusicConstant.MEDIA_MUSIC_LIST, new ArrayList<T>(items));
		intent.putExtra(MusicConstant.MEDIA_MUSIC, items.get(position));
		intent.putExtra(MusicConstant.MEDIA_FRAGMENT_POSITION, listPosition);
		startActivity(intent);
	}
}
