/*
 * Shows a list for a fixed board inside a RecommendFragment and acts as the delegate through which
 * InfoDetailActivity asks for more items. initData builds the BoardModel and registers the
 * activity with InfoDetailActivity. initViews then creates or reuses the fragment, and
 * loadMoreData forwards paging requests to it.
 */
package com.pelmevex.life.ui.recommend.activity;

import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.pelmevex.life.constant.AutogenFinalConstant;
import com.pelmevex.life.ui.activity.BaseHomeFragmentActivity;
import com.pelmevex.life.ui.info.activity.InfoDetailActivity;
import com.pelmevex.life.ui.info.activity.fragment.RecommendFragment;
import com.pelmevex.life.ui.recommend.activity.delegate.RecommendActivityDelegate;
import com.brasanix.forum.android.model.BoardModel;

public class RecommendActivity extends BaseHomeFragmentActivity implements
		RecommendActivityDelegate, AutogenFinalConstant {

	private TextView titleText;
	private RecommendFragment recommendFragment;

	private BoardModel boardModel;

	@Override
	protected void initData() {
		boardModel = new BoardModel();
		// The board id is a fixed constant, so this screen always shows the same board whatever
		// intent started it.
		boardModel.setBoardId(INFO_RECOMMENTED_BOARD_ID);
		// The registration is static on InfoDetailActivity, so that screen can reach this activity
		// without a direct reference.
		InfoDetailActivity.setRecommendActivityDelegate(this);
	}

	@Override
	protected void initViews() {
		setContentView(mcResource.getLayoutId("recommend_activity"));
		titleText = (TextView) findViewById(mcResource
				.getViewId("recommend_title_txt"));

		FragmentManager fm = getSupportFragmentManager();
		// The fragment is added only when the container is empty, so a restored fragment is not
		// added a second time; a restored one is the one asked for more.
		recommendFragment = (RecommendFragment) fm.findFragmentById(mcResource.getViewId("recommend_content_box"));
		if (recommendFragment == null) {
			// This relies on initData having already set boardModel, since the model is handed to
			// the new fragment here.
			recommendFragment = new RecommendFragment(this, boardModel, INFO_RECOMMENTED_ID);
			fm.beginTransaction()
					.add(mcResource.getViewId("recommend_content_box"),
							recommendFragment).commit();
		}
	}

	@Override
	protected void initWidgetActions() {

	}

	@Override
	protected void clearAllBitmap() {

	}

	/**
	 * currPosition is ignored. Every request simply triggers the fragment's bottom-of-list load,
	 * and recommendFragment must already be set by initViews.
	 */
	@Override
	public void loadMoreData(int currPosition) {
		recommendFragment.onBottomClick();
	}

}
