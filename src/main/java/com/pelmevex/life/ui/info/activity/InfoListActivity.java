/*
 * Supplies the generic category list with info boards and topics by mapping each data hook of
 * BaseCategoryListActivity onto InfoService. It also serves as the delegate through which
 * InfoDetailActivity asks for more topics. That loop runs loadMoreData, then onMoreEvent, then
 * onMoreLoaded, which hands the grown list back to the detail together with the board's index.
 */
package com.pelmevex.life.ui.info.activity;

import android.view.View;

import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.android.service.InfoService;
import com.pelmevex.android.service.impl.InfoServiceImpl;
import com.pelmevex.life.ui.activity.BaseCategoryListActivity;
import com.pelmevex.life.ui.info.activity.adapter.InfoListFragmentAdapter;
import com.pelmevex.life.ui.recommend.activity.delegate.RecommendActivityDelegate;
import com.brasanix.forum.android.model.ForumModel;

import java.util.List;

/**
 * The info tab: the info boards and a board's info (see BaseCategoryListActivity); the board
 * button opens the menu too. The list position handed to the detail is the board's index.
 */
public class InfoListActivity extends BaseCategoryListActivity<InfoTopicModel> implements RecommendActivityDelegate {

	private InfoService infoService;
	private InfoListFragmentAdapter infoAdapter;

	@Override
	protected void initData() {
		infoService = new InfoServiceImpl(getApplicationContext());
		// Registers this instance as the static delegate, replacing any earlier one.
		InfoDetailActivity.setInfoListActivityDelegate(this);
	}

	@Override
	protected void initViews() {
		// The adapter shares the list object itself, so topics added by the base class appear in
		// the rows.
		infoAdapter = new InfoListFragmentAdapter(this, inflater, list, listPosition);
		initListViews("info_list_activity", "info_list_category_text", infoAdapter);
	}

	@Override
	protected void initWidgetActions() {
		super.initWidgetActions();
		findViewById(mcResource.getViewId("info_list_category_btn")).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onClickcategoryBtnEvent();
			}
		});
	}

	@Override
	protected void clearAllBitmap() {
		// Covers every row, since the range runs from 0 to the list's size.
		infoAdapter.recycleBitmaps(infoAdapter.getImageUrls(0, list.size()));
	}

	@Override
	public void changeBoardIdEvent(int position) {
		// Updated before the base class switches boards, so a detail opened afterwards carries the
		// new board's index.
		infoAdapter.setListPosition(position);
		super.changeBoardIdEvent(position);
	}

	@Override
	protected ForumModel getBoardByNet() {
		return infoService.getInfoBoardByNet(INFO_BAIKE_TYPE);
	}

	@Override
	protected ForumModel getBoardByLocal() {
		return infoService.getInfoBoardByLocal();
	}

	@Override
	protected void initCacheDB(long boardId, long boardCategoryId, boolean refresh) {
		infoService.initCacheDB(boardId, pageSize, boardCategoryId, refresh);
	}

	@Override
	protected List<InfoTopicModel> getList() {
		return infoService.getInfoTopicList();
	}

	@Override
	protected void saveCacheDB(int position) {
		infoService.saveCacheDB(position);
	}

	@Override
	protected int getCacheDB() {
		return infoService.getCacheDB();
	}

	/** The detail reached its last page: load the board's next page, which goes back to it. */
	@Override
	public void loadMoreData(int currPosition) {
		// The position is ignored; this always loads the next page of the current board.
		onMoreEvent();
	}

	@Override
	protected void onMoreLoaded() {
		// Passes the board index, so only a detail opened on this board takes the longer list.
		InfoDetailActivity.loadMoreData(listPosition, list);
	}
}
