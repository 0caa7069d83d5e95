/*
 * Shows the comments of the song passed in the intent, fetched by page on a background task into
 * replyList, the same list the adapter draws. Each return to the screen asks the list for a
 * refresh. A pull reloads page 1, and the footer asks for the page after page, which holds the
 * last page loaded, not the next one. Only onPostExecute changes page and replyList, and only when
 * the result carries no error code. musicModel must be read in initData before initViews uses it
 * for the title and the adapter.
 */
package com.pelmevex.life.ui.music.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.android.service.MusicService;
import com.pelmevex.android.service.impl.MusicServiceImpl;
import com.pelmevex.life.constant.AutogenFinalConstant;
import com.pelmevex.life.constant.AutogenIntentConstant;
import com.pelmevex.life.constant.MusicConstant;
import com.pelmevex.life.ui.activity.BaseActivity;
import com.pelmevex.life.ui.comment.activity.CommentActivity;
import com.pelmevex.life.ui.music.activity.adapter.MusicCommentsAdapter;
import com.brasanix.ad.android.ui.activity.helper.MCAdHelper;
import com.brasanix.base.android.ui.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.base.forum.android.util.MCForumErrorUtil;
import com.brasanix.forum.android.model.ReplyModel;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments on a song ("media_music"), newest first, paged, reloaded whenever the screen shows
 * again; the reply button comments on the song through CommentActivity, a row's button replies to
 * that comment.
 */
public class MusicCommentsActivity extends BaseActivity implements MusicConstant, AutogenIntentConstant,
		AutogenFinalConstant {

	private MusicModel musicModel;
	private MusicService musicService;
	private PullToRefreshListView commentsListView;
	private Button backBtn, replyBtn;
	private final List<ReplyModel> replyList = new ArrayList<ReplyModel>();
	private MusicCommentsAdapter adapter;
	private int page;

	@Override
	protected void initData() {
		// The extra must be present: the title, the reply intent and every load read musicModel
		// without a null check.
		musicModel = (MusicModel) intent.getSerializableExtra(MEDIA_MUSIC);
		musicService = new MusicServiceImpl(getApplicationContext());
	}

	@Override
	protected void initViews() {
		setContentView(mcResource.getLayoutId("music_comments_layout"));
		((TextView) findViewById(mcResource.getViewId("comments_title"))).setText(musicModel.getSong());
		backBtn = (Button) findViewById(mcResource.getViewId("comments_back_btn"));
		replyBtn = (Button) findViewById(mcResource.getViewId("comments_reply_btn"));
		commentsListView = (PullToRefreshListView) findViewById(mcResource.getViewId("comments_listview"));
		adapter = new MusicCommentsAdapter(this, replyList, commentsListView, new MCAdHelper(this),
				getLayoutInflater(), DEFAULT_PAGE_SIZE, musicModel);
		commentsListView.setAdapter(adapter);
	}

	@Override
	protected void initWidgetActions() {
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		replyBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent comment = new Intent(MusicCommentsActivity.this, CommentActivity.class);
				// The new comment is tied to the song by its board and topic ids.
				comment.putExtra(DETAIL_ACTIVITY_TO_COMMENT_BOARD_ID, musicModel.getBoardId());
				comment.putExtra(DETAIL_ACTIIVTY_TO_COMMENT_TOPIC_ID, musicModel.getTopicId());
				startActivity(comment);
			}
		});
		commentsListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				new LoadCommentsTask().execute(1);
			}
		});
		commentsListView.setOnBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {

			@Override
			public void onRefresh() {
				// page starts at 0, so a footer load before any successful load asks for page 1.
				new LoadCommentsTask().execute(page + 1);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, including after CommentActivity closes, so the list
		// is asked to refresh each time.
		commentsListView.onRefresh();
	}

	@Override
	protected void clearAllBitmap() {
	}

	private class LoadCommentsTask extends AsyncTask<Integer, Void, List<ReplyModel>> {

		private int loadPage;

		@Override
		protected List<ReplyModel> doInBackground(Integer... params) {
			loadPage = params[0];
			return musicService.getMusicCommentList(musicModel.getBoardId(), musicModel.getTopicId(), loadPage,
					DEFAULT_PAGE_SIZE);
		}

		@Override
		protected void onPostExecute(List<ReplyModel> result) {
			commentsListView.onRefreshComplete();
			// An empty result is not an error here; the error code is read from the first element
			// only when there is one.
			if (!result.isEmpty() && !StringUtil.isEmpty(result.get(0).getErrorCode())) {
				warnMessageByStr(MCForumErrorUtil.convertErrorCode(getApplicationContext(), result.get(0).getErrorCode()));
				commentsListView.onBottomRefreshComplete(0);
				return;
			}
			// A failed load leaves page as it was, so the next footer request asks for the same
			// page again.
			page = loadPage;
			if (page == 1) {
				replyList.clear();
			}
			replyList.addAll(result);
			adapter.notifyDataSetChanged();
			// An empty replyList gives 2; with 10 rows a page and a total of 25, the loads leave
			// 10, 20 and 25 rows and give 0, 0 and 3, and an empty later page gives 3 without
			// reading result.get(0).
			commentsListView.onBottomRefreshComplete(replyList.isEmpty() ? 2
					: result.isEmpty() || replyList.size() >= result.get(0).getTotalNum() ? 3 : 0);
		}
	}
}
