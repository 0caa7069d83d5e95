/*
 * Loads info topic lists page by page from either the local list store or the network, and also
 * fetches post details, the board list, recommendations and favourites. initCacheDB must run
 * before getInfoTopicList. It resets page and isLocal, and those fields, together with the page
 * saved in CacheDB, decide where each later load comes from. Network pages are saved locally as
 * they arrive, and a successful network first page wipes the stored list first. Network methods
 * never return null; a failed reply becomes a list or model holding the error code.
 */
package com.pelmevex.android.service.impl;

import android.content.Context;

import com.pelmevex.android.api.InfoRestfulApiRequester;
import com.pelmevex.android.api.PersonalRestfulApiRequester;
import com.pelmevex.android.base.db.CacheDB;
import com.pelmevex.android.info.db.AutogenInfoBoardDBUtil;
import com.pelmevex.android.info.db.AutogenInfoListDBUtil;
import com.pelmevex.android.info.model.InfoPostModel;
import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.android.service.InfoService;
import com.pelmevex.android.service.impl.helper.InfoServiceImplHelper;
import com.pelmevex.life.constant.AutogenFinalConstant;
import com.brasanix.forum.android.model.ForumModel;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;
import com.brasanix.forum.android.service.impl.helper.BoardServiceImplHelper;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class InfoServiceImpl implements InfoService {

	private final String TAG = "InfoServiceImpl";

	private Context context;

	private CacheDB cacheDB;
	// 列表读取的位置
	private int page;

	/**
	 * Page in use when a refresh began; it is put back if that refresh's first page fails.
	 */
	private int lastPage;

	// 每页条目数目
	private int pageSize;
	// 板块Id
	private long boardId;
	// 分类id
	private long boardCategoryId;
	// 是否是第一次读取本地的
	private boolean isLocal;
	// 是否手动刷新
	private boolean isRefresh;

	public InfoServiceImpl(Context context) {
		this.context = context;
		this.cacheDB = CacheDB.getInstance(context);
	}

	/**
	 * Call before getInfoTopicList for a board. On a refresh the current page is kept in lastPage
	 * before page goes back to 1. isLocal restarts as true every time, and only a successful
	 * network first page turns it off.
	 */
	public void initCacheDB(long boardId, int pageSize, long boardCategoryId,
			boolean isRefresh) {
		if (isRefresh) {
			lastPage = page;
		}
		this.page = 1;
		this.pageSize = pageSize;
		this.boardId = boardId;
		this.boardCategoryId = boardCategoryId;
		this.isRefresh = isRefresh;
		isLocal = true;
	}

	/**
	 * Stores the current page and the given list position under the "info" key and this board. A
	 * later non-refresh open reads that page back in getInfoTopicList.
	 */
	public void saveCacheDB(int position) {
		cacheDB.setListPage("info", boardId, page);
		cacheDB.setListItem("info", boardId, position);
	}

	public int getCacheDB() {
		return cacheDB.getInfoListSelect("info",
				boardId);
	}

	/**
	 * Example: on a fresh open with no saved page, local page 1 is read. If it holds 20 topics,
	 * page becomes 2 and isLocal stays true, so the next call reads local page 2. If local page 1
	 * is empty, network page 1 is fetched; on success page becomes 2 and isLocal becomes false, so
	 * later calls stay on the network.
	 */
	public List<InfoTopicModel> getInfoTopicList() {
		List<InfoTopicModel> infoTopicList = null;
		if (page == 1) {
			if (isRefresh) {
				infoTopicList = getInfoTopicListByNet(boardId, page, pageSize,
						boardCategoryId);
			} else {// 进入页面分三级读取
				// A saved page above zero reloads every stored page for it at once. isLocal then
				// comes from the cache's stored flag, and page is not advanced past tPage.
				int tPage = cacheDB.getInfoListPage(
						"info", boardId);
				if (tPage <= 0) {
					// 1、读取本地第一页
					infoTopicList = getInfoTopicListByLocal(boardId, page);
					if (infoTopicList == null || infoTopicList.isEmpty()) {
						// 2、读取网络第一页
						infoTopicList = getInfoTopicListByNet(boardId, page,
								pageSize, boardCategoryId);
					}
				} else {
					// 3、读取本地的所有页
					page = tPage;
					infoTopicList = getInfoTopicListsByLocal(boardId, page);
					isLocal = cacheDB.getInfoListReq(
							"info", boardId);
				}
			}
		} else {
			if (isLocal) {// 之前都是本地读取的，现在还是本地读取
				infoTopicList = getInfoTopicListByLocal(boardId, page);
			} else {// 之前进入页面是网络读取的，之后一直保持网络读取
				infoTopicList = getInfoTopicListByNet(boardId, page, pageSize,
						boardCategoryId);
			}
		}
		return infoTopicList;
	}

	/**
	 * 网络读取资讯帖子列表
	 */
	public List<InfoTopicModel> getInfoTopicListByNet(long boardId, int page,
			int pageSize, long boardCategoryId) {
		// The page argument goes to the request and the save, while the checks below use the page
		// field. getInfoTopicList always passes the field itself.
		String jsonStr = InfoRestfulApiRequester.getInfoTopicList(context,
				boardId, page, pageSize, boardCategoryId);
		List<InfoTopicModel> infoTopicList = InfoServiceImplHelper
				.getInfoTopicList(jsonStr, boardId);
		if (infoTopicList == null || infoTopicList.size() == 0) {
			if (infoTopicList == null) {
				infoTopicList = new ArrayList<InfoTopicModel>();
			}
			String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
			if (!StringUtil.isEmpty(errorCode)) {
				InfoTopicModel infoTopic = new InfoTopicModel();
				infoTopic.setErrorCode(errorCode);
				infoTopicList.add(infoTopic);
			}
			// A failed refreshed first page restores lastPage, the page kept by that refresh; a
			// failed first open stays on page 1, which the next load asks for again.
			if (this.page == 1 && isRefresh) {
				this.page = lastPage;
			}
		} else {
			// A good first page replaces the board's whole stored list and switches later loads to
			// the network.
			if (this.page == 1) {
				AutogenInfoListDBUtil.getInstance(context).cleanInfoList(
						boardId);
				// 第一次进来删除缓存
				cacheDB.setListLocal("info", boardId,
						false);
				isLocal = false;
			}
			// 保存当前页数据到本地
			AutogenInfoListDBUtil.getInstance(context).saveInfoList(boardId,
					page, infoTopicList.size(), jsonStr);
			// Advances only on success, so a failed page is asked for again on the next load.
			this.page++;
		}
		return infoTopicList;
	}

	/**
	 * Joins every stored page string returned for this board and page, skipping those that parse
	 * to nothing.
	 */
	public List<InfoTopicModel> getInfoTopicListsByLocal(long boardId, int page) {
		List<InfoTopicModel> infoTopicList = new ArrayList<InfoTopicModel>();
		List<String> jsonStrs = AutogenInfoListDBUtil.getInstance(context)
				.getInfoLists(boardId, page);
		if (jsonStrs != null) {
			int size = jsonStrs.size();
			for (int i = 0; i < size; i++) {
				List<InfoTopicModel> tInfoTopicList = InfoServiceImplHelper
						.getInfoTopicList(jsonStrs.get(i), boardId);
				if (tInfoTopicList != null && !tInfoTopicList.isEmpty()) {
					infoTopicList.addAll(tInfoTopicList);
				}
			}
		}
		return infoTopicList;
	}

	/**
	 * 从本地加载资讯帖子数据
	 */
	public List<InfoTopicModel> getInfoTopicListByLocal(long boardId, int page) {
		// This empty list is returned only when nothing is stored; otherwise the parser's result
		// is returned, which may be null. On a non-empty page, the first topic carries the stored
		// list count as its total and the page field advances.
		List<InfoTopicModel> infoTopicList = new ArrayList<InfoTopicModel>();
		String jsonStr = AutogenInfoListDBUtil.getInstance(context)
				.getInfoList(boardId, page);
		if (jsonStr != null) {
			infoTopicList = InfoServiceImplHelper.getInfoTopicList(jsonStr,
					boardId);
			if (infoTopicList != null && !infoTopicList.isEmpty()) {
				infoTopicList.get(0).setTotalNum(
						AutogenInfoListDBUtil.getInstance(context)
								.getInfoListCount(boardId));
				this.page++;
			}
		}
		return infoTopicList;
	}

	public InfoPostModel getInfoPostList(long boardId, long topicId) {

		String jsonStr = InfoRestfulApiRequester.getInfoPostList(context,
				boardId, topicId);
		InfoPostModel infoPostModel = InfoServiceImplHelper.getInfoPostList(
				jsonStr, boardId);
		if (infoPostModel == null) {
			infoPostModel = new InfoPostModel();
			String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
			if (!StringUtil.isEmpty(errorCode)) {
				infoPostModel.setErrorCode(errorCode);
			}
		}
		return infoPostModel;
	}

	/**
	 * Returns null when nothing is stored, when the read throws, or when the JSON does not parse;
	 * read errors are only printed.
	 */
	public ForumModel getInfoBoardByLocal() {
		String jsonStr = null;
		ForumModel forumModel = null;
		try {
			jsonStr = AutogenInfoBoardDBUtil.getInstance(context)
					.getBoardJsonString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (jsonStr != null && !StringUtil.isEmpty(jsonStr)) {
			forumModel = BoardServiceImplHelper.getForumInfo(jsonStr);
		}
		return forumModel;
	}

	/**
	 * On a parse failure, a new model holding only the error code is returned and the stored
	 * boards are left untouched. On success, the current time in milliseconds is stamped on the
	 * model and written into the JSON that gets saved.
	 */
	public ForumModel getInfoBoardByNet(final int type) {
		final String jsonStr = InfoRestfulApiRequester.getBoards(context, type);
		final ForumModel forumModel = BoardServiceImplHelper
				.getForumInfo(jsonStr);
		if (forumModel == null) {
			ForumModel forumModelByLocal = new ForumModel();
			String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
			if (!StringUtil.isEmpty(errorCode)) {
				forumModelByLocal.setErrorCode(errorCode);
			}
			return forumModelByLocal;
		}
		long lastUpdateTime = Calendar.getInstance().getTimeInMillis();
		forumModel.setLastUpdateTime(lastUpdateTime);
		final String finalJsonStr = BoardServiceImplHelper
				.getForumInfoStrWithLastUpdateTime(jsonStr, lastUpdateTime);
		// Runs after this method returns: it deletes the stored boards, then writes the new
		// string. A getInfoBoardByLocal call made straight away may still see the old data.
		new Thread() {
			public void run() {
				AutogenInfoBoardDBUtil.getInstance(context).deleteBoardList();
				AutogenInfoBoardDBUtil.getInstance(context)
						.updateBoardJsonString(finalJsonStr);
			};
		}.start();

		return forumModel;
	}

	/**
	 * Uses none of the paging fields and saves nothing, but gives the same error-code list on an
	 * empty or failed reply.
	 */
	public List<InfoTopicModel> getInfoRecommendByNet(long boardCategoryId,
			long boardId, int page, int pageSize, int type) {
		String jsonStr = InfoRestfulApiRequester.getRecommendList(context,
				boardCategoryId, page, pageSize, type);
		List<InfoTopicModel> infoTopicList = InfoServiceImplHelper
				.getInfoTopicList(jsonStr, boardId);
		if (infoTopicList == null || infoTopicList.size() == 0) {
			if (infoTopicList == null) {
				infoTopicList = new ArrayList<InfoTopicModel>();
			}
			String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
			if (!StringUtil.isEmpty(errorCode)) {
				InfoTopicModel infoTopic = new InfoTopicModel();
				infoTopic.setErrorCode(errorCode);
				infoTopicList.add(infoTopic);
			}
		}
		return infoTopicList;
	}

	/**
	 * Returns the reply's error code as read by formJsonRS, with the info type as the favourite's
	 * kind.
	 */
	public String addFavoriteTopic(long boardId, long topicId) {
		return BaseJsonHelper.formJsonRS(PersonalRestfulApiRequester.addFavorite(context,
				AutogenFinalConstant.INFO_BAIKE_TYPE, boardId, topicId));
	}

}
