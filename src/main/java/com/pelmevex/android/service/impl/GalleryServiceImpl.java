/*
 * Serves gallery data by calling the gallery REST requester, parsing replies through
 * GalleryServiceImplHelper and caching list and board JSON in local databases. The paged gallery
 * list keeps state in this object: initCacheDB sets board, page size and page 1, getGalleryList
 * then picks cache or network for the current page, and each successful single-page load advances
 * the shared page counter, which saveCacheDB writes to CacheDB. The other list methods take an
 * explicit page and keep no paging state. Failed network calls are reported through a model or
 * string carrying the error code that BaseJsonHelper.formJsonRS pulls from the raw reply.
 */
package com.pelmevex.android.service.impl;

import android.content.Context;

import com.pelmevex.android.api.GalleryRestfulApiRequester;
import com.pelmevex.android.api.InfoRestfulApiRequester;
import com.pelmevex.android.base.db.CacheDB;
import com.pelmevex.android.gallery.board.db.AutogenGalleryBoardBoardDBUtil;
import com.pelmevex.android.gallery.db.AutogenGalleryListDBUtil;
import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.android.gallery.model.ImageInfoModel;
import com.pelmevex.android.gallery.model.ImageUploadInfoModel;
import com.pelmevex.android.gallery.model.ReplyModel;
import com.pelmevex.android.service.GalleryService;
import com.pelmevex.android.service.impl.helper.GalleryServiceImplHelper;
import com.brasanix.forum.android.model.ForumModel;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;
import com.brasanix.forum.android.service.impl.helper.BoardServiceImplHelper;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One instance holds the paging fields below, so the calls that make up one list sequence must go
 * to the same instance.
 */
public class GalleryServiceImpl implements GalleryService {

    private String TAG = "GalleryServiceImpl";

    private Context context;
    private CacheDB cacheDB;

    public GalleryServiceImpl(Context context) {
	this.context = context;
	// CacheDB is obtained as a shared instance per context and stores the saved page number and
	// the local-paging flag per list name and board.
	cacheDB = CacheDB.getInstance(context);
    }

    /**
     * page is the next page to load: initCacheDB sets 1, and the first successful load makes it 2.
     * isLocal decides whether pages after the first come from the database or the network.
     */
    private long boardId;
    private boolean isRefresh;
    private int page;
    private int pageSize;
    private int lastPage;
    private long boardCategoryId;
    private boolean isLocal;

    @Override
    public void initCacheDB(long boardId, int pageSize, long boardCategoryId,
	    boolean isRefresh) {
	// Remembers how far the list had got before a refresh, so a failed refresh can put page back
	// (see getGalleryListByNet).
	if (isRefresh) {
	    this.lastPage = this.page;
	}
	this.page = 1;
	this.pageSize = pageSize;
	this.boardId = boardId;
	this.boardCategoryId = boardCategoryId;
	this.isRefresh = isRefresh;
	// Later pages read from the database until a network load of page 1 succeeds and turns this
	// off.
	this.isLocal = true;
    }

    @Override
    public void saveCacheDB() {
	// Because page has already been advanced past the last loaded page, the stored value is the
	// next page number, not the last one shown.
	cacheDB.setListPage("gallery", boardId, page);
    }

    @Override
    public List<GalleryModel> getGalleryList() {
	List<GalleryModel> galleryList = null;
	// Only the first call after initCacheDB takes this branch; any later call finds page above 1.
	if (page == 1) {
	    if (isRefresh) {
		galleryList = getGalleryListByNet(boardId, page, pageSize,
			boardCategoryId);
	    } else {
		// tpage为缓存中存在的数据的页数
		int tPage = cacheDB.getInfoListPage("gallery",
			boardId);
		// No saved page for this board: try cached page 1, and go to the network when it is
		// missing, unparseable or empty.
		if (tPage <= 0) {
		    galleryList = getGalleryListByLocal(boardId, page);
		    if (galleryList == null || galleryList.isEmpty()) {
			galleryList = getGalleryListByNet(boardId, page,
				pageSize, boardCategoryId);
		    }
		} else {
		    // Restores a saved position by jumping page to the stored number and loading the
		    // cached pages together; this path does not advance page, and isLocal comes from the
		    // stored flag.
		    this.page = tPage;
		    galleryList = getGalleryListsByLocal(boardId, page);
		    this.isLocal = cacheDB.getInfoListReq(
			    "gallery", boardId); // true为按照本地计算页数
		}
	    }
	} else {
	    // With isLocal true a page missing from the database comes back empty or null and is not
	    // fetched from the network here.
	    if (isLocal) {
		galleryList = getGalleryListByLocal(boardId, page);
	    } else {
		galleryList = getGalleryListByNet(boardId, page, pageSize,
			boardCategoryId);
	    }
	}
	return galleryList;
    }

    @Override
    public List<GalleryModel> getGalleryListsByLocal(long boardId, int pages) {
	List<GalleryModel> galleryList = new ArrayList<GalleryModel>();
	List<String> jsonStrs = AutogenGalleryListDBUtil.getInstance(context)
		.getGalleryListByPages(boardId, pages);
	if (jsonStrs != null) {
	    int size = jsonStrs.size();
	    for (int i = 0; i < size; i++) {
		List<GalleryModel> tGalleryList = GalleryServiceImplHelper
			.parseGalleryList(jsonStrs.get(i));
		if (tGalleryList != null && !tGalleryList.isEmpty()) {
		    galleryList.addAll(tGalleryList);
		}
	    }
	}
	return galleryList;
    }

    @Override
    public List<GalleryModel> getGalleryListByLocal(long boardId, int page) {
	List<GalleryModel> galleryList = new ArrayList<GalleryModel>();
	String jsonStr = AutogenGalleryListDBUtil.getInstance(context)
		.getGalleryList(boardId, page);
	if (jsonStr != null) {
	    // The parser's result replaces the empty list, so a string that cannot be parsed makes
	    // this method return null.
	    galleryList = GalleryServiceImplHelper.parseGalleryList(jsonStr);
	    if (galleryList != null && !galleryList.isEmpty()) {
		// The first item carries the board's cached total, which callers use as the list's total
		// count.
		galleryList
			.get(0)
			.setTotalNum(
				AutogenGalleryListDBUtil
					.getInstance(context)
					.getGalleryListCount(boardId));
		// Advancing only on a non-empty page means a missing page is asked for again on the next
		// call.
		this.page++;
	    }
	}
	return galleryList;
    }

    @Override
    public List<GalleryModel> getGalleryListByNet(long boardId, int page,
	    int pageSize, long boardCategoryId) {
	// The request uses the page argument, while the paging decisions below read the field
	// this.page; getGalleryList always passes the field, so the two agree there.
	String jsonStr = GalleryRestfulApiRequester.getGalleryListByBoard(
		context, boardId, boardCategoryId, page, pageSize);
	List<GalleryModel> galleryList = GalleryServiceImplHelper
		.parseGalleryList(jsonStr);
	if (galleryList == null || galleryList.size() == 0) {
	    if (galleryList == null) {
		galleryList = new ArrayList<GalleryModel>();
	    }
	    // An empty result with an error code gets one placeholder model holding only that code, so
	    // callers can tell a failure from an empty page.
	    String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
	    if (!StringUtil.isEmpty(errorCode)) {
		GalleryModel galleryModel = new GalleryModel();
		galleryModel.setErrorCode(errorCode);
		galleryList.add(galleryModel);
	    }
	    // 恢复page的数值
	    if (this.page == 1 && isRefresh) {
		// Restores only when this load was a refresh's first page. A failed later page, or a
		// failed first open, keeps its number, so the next call retries it.
		this.page = this.lastPage;
	    }
	} else {
	    // A fresh first page from the network wipes the board's cached list and switches paging to
	    // the network, both in CacheDB and in isLocal, so cached later pages are not mixed with
	    // new ones.
	    if (this.page == 1) {
		AutogenGalleryListDBUtil.getInstance(context).cleanGalleryList(
			boardId);
		cacheDB.setListLocal("gallery", boardId, false);
		this.isLocal = false;
	    }
	    // Each page's JSON is stored with its item count under the page number it was requested
	    // with.
	    AutogenGalleryListDBUtil.getInstance(context).saveGalleryList(
		    boardId, page, galleryList.size(), jsonStr);
	    this.page++;
	}
	return galleryList;
    }

    @Override
    public ForumModel getGalleryBoardByLocal() {
	String jsonStr = null;
	// A database error is printed and handled like an empty cache, so the method returns null.
	try {
	    jsonStr = AutogenGalleryBoardBoardDBUtil.getInstance(context)
		    .getBoardJsonString();
	} catch (Exception e) {
	    e.printStackTrace();
	}
	ForumModel forumModel = null;
	if (jsonStr != null && !StringUtil.isEmpty(jsonStr)) {
	    forumModel = BoardServiceImplHelper.getForumInfo(jsonStr);
	}
	return forumModel;
    }

    @Override
    public ForumModel getGalleryBoardByNet(int type) {
	String jsonStr = InfoRestfulApiRequester.getBoards(context, type);
	ForumModel forumModel = BoardServiceImplHelper
		.getForumInfo(jsonStr);
	// This method never returns null: a reply that cannot be parsed yields an empty ForumModel,
	// carrying an error code when the reply has one.
	if (forumModel == null) {
	    forumModel = new ForumModel();
	    String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
	    if (!StringUtil.isEmpty(errorCode)) {
		forumModel.setErrorCode(errorCode);
	    }
	} else {
	    // The same timestamp goes into the returned model and into the stored JSON, so the cached
	    // board data and the returned model show the same update time.
	    long lastUpdateTime = Calendar.getInstance().getTimeInMillis();
	    forumModel.setLastUpdateTime(lastUpdateTime);
	    final String finalJsonStr = BoardServiceImplHelper
		    .getForumInfoStrWithLastUpdateTime(jsonStr, lastUpdateTime);
	    // The cache write runs on a new thread, deleting the old board list before storing the new
	    // JSON. The method returns before the write finishes.
	    new Thread() {
		@Override
		public void run() {
		    AutogenGalleryBoardBoardDBUtil.getInstance(context)
			    .deleteBoardList();
		    AutogenGalleryBoardBoardDBUtil.getInstance(context)
			    .updateBoardJsonString(finalJsonStr);
		};
	    }.start();
	}
	return forumModel;
    }

    @Override
    public ArrayList<GalleryModel> getGalleryListByBoard(long boardId,
	    long boardCategoryId, int page, int pageSize, boolean isRefresh) {
	String jsonStr = null;
	ArrayList<GalleryModel> galleryModelsTemp = null;
	AutogenGalleryListDBUtil autoDbUtil = AutogenGalleryListDBUtil
		.getInstance(context);
	// A refresh replaces the board's whole cached list whenever the reply parses, even to an empty
	// list, and stores only this page with a count of 0.
	if (isRefresh) {
	    jsonStr = GalleryRestfulApiRequester.getGalleryListByBoard(context,
		    boardId, boardCategoryId, page, pageSize);
	    galleryModelsTemp = GalleryServiceImplHelper.parseGalleryList(
		    jsonStr);
	    if (null != galleryModelsTemp) {
		autoDbUtil.cleanGalleryList(boardId);
		autoDbUtil
			.saveGalleryList(boardId, page, 0, jsonStr);
	    }
	} else {
	    jsonStr = autoDbUtil.getGalleryList(boardId,
		    page);
	    galleryModelsTemp = GalleryServiceImplHelper.parseGalleryList(
		    jsonStr);
	    // Cache miss: fetch this page and store it only when it has items; unlike a refresh, other
	    // cached pages are kept.
	    if (null == galleryModelsTemp) {
		jsonStr = GalleryRestfulApiRequester.getGalleryListByBoard(
			context, boardId, boardCategoryId, page, pageSize);
		galleryModelsTemp = GalleryServiceImplHelper
			.parseGalleryList(jsonStr);
		if (null != galleryModelsTemp
			&& galleryModelsTemp.size() > 0) {
		    autoDbUtil.saveGalleryList(boardId,
			    page, 0, jsonStr);
		}
	    } else {
		String jsonStrNext = autoDbUtil.getGalleryList(boardId,
			page + 1);
		// When the next page is not cached, totalNum is set to 0 so that dealGalleryModels does
		// not mark this page as having a next one.
		if (null == jsonStrNext && galleryModelsTemp.size() > 0) {
		    galleryModelsTemp.get(0).setTotalNum(0);
		}
	    }
	}
	return dealGalleryModels(galleryModelsTemp, jsonStr, page, pageSize);
    }

    @Override
    public ArrayList<GalleryModel> getUserFavorsList(long userId,
	    int page, int pageSize, boolean isRefresh, long boardCategoryId) {
	// Fetched straight from the network on every call; nothing is read from or written to the
	// cache.
	String jsonStr = GalleryRestfulApiRequester.getUserFavorsList(context,
		boardCategoryId, page, pageSize, userId);
	ArrayList<GalleryModel> galleryModelsTemp = GalleryServiceImplHelper
		.parseGalleryList(jsonStr);
	return dealGalleryModels(galleryModelsTemp, jsonStr, page, pageSize);
    }

    @Override
    public ArrayList<GalleryModel> getUserTopicList(long userId,
	    int page, int pageSize, boolean isRefresh, long boardCategoryId) {
	String jsonStr = GalleryRestfulApiRequester.getUserTopicList(context,
		boardCategoryId, page, pageSize, userId);
	ArrayList<GalleryModel> galleryModelsTemp = GalleryServiceImplHelper
		.parseGalleryList(jsonStr);
	return dealGalleryModels(galleryModelsTemp, jsonStr, page, pageSize);
    }

    @Override
    public ArrayList<GalleryModel> getUserImageList(long userId,
	    int page, int pageSize, boolean isRefresh, long boardCategoryId) {
	String jsonStr = GalleryRestfulApiRequester.getUserImageList(context,
		boardCategoryId, page, pageSize, userId);
	ArrayList<GalleryModel> galleryModelsTemp = GalleryServiceImplHelper
		.parseGalleryList(jsonStr);
	return dealGalleryModels(galleryModelsTemp, jsonStr, page, pageSize);
    }

    /**
     * Turns a null parse result into an empty list, adding an error placeholder when the reply has
     * a code. For a non-empty list it sets hasNext on the first item when the total exceeds the
     * items up to this page: with pageSize 20 and totalNum 45, page 2 gives 45 > 40, so hasNext is
     * true; page 3 gives 45 > 60, so it is left unset. An empty non-null list is returned
     * unchanged.
     */
    private ArrayList<GalleryModel> dealGalleryModels(
	    ArrayList<GalleryModel> galleryModels, String jsonStr, int page,
	    int pageSize) {
	if (null == galleryModels) {
	    galleryModels = new ArrayList<GalleryModel>();
	    String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
	    if (!StringUtil.isEmpty(errorCode)) {
		GalleryModel galleryModel = new GalleryModel();
		galleryModel.setErrorCode(errorCode);
		galleryModels.add(galleryModel);
	    }
	} else if (galleryModels.size() > 0) {
	    int totalNum = galleryModels.get(0).getTotalNum();
	    if (totalNum > pageSize * page) {
		galleryModels.get(0).setHasNext(true);
	    }
	}
	return galleryModels;
    }

    @Override
    public String addShareNum(long boardId, long topicId) {
	String jsonStr = GalleryRestfulApiRequester.addShareNum(context,
		boardId, topicId);
	boolean addShareNumSucc = GalleryServiceImplHelper
		.parseSuccessModel(jsonStr);
	String errorCode = null;
	if (!addShareNumSucc) {
	    String error = BaseJsonHelper.formJsonRS(jsonStr);
	    if (!StringUtil.isEmpty(error)) {
		errorCode = error;
	    }
	}
	return errorCode;
    }

    @Override
    public String addDownloadNum(long boardId, long topicId) {
	String jsonStr = GalleryRestfulApiRequester.addDownloadNum(context,
		boardId, topicId);
	boolean addDownloadNumSucc = GalleryServiceImplHelper
		.parseSuccessModel(jsonStr);
	String errorCode = null;
	if (!addDownloadNumSucc) {
	    String error = BaseJsonHelper.formJsonRS(jsonStr);
	    if (!StringUtil.isEmpty(error)) {
		errorCode = error;
	    }
	}
	return errorCode;
    }

    @Override
    public String addFavoriteTopic(long boardId, long topicId) {
	String jsonStr = GalleryRestfulApiRequester.addFavoriteTopic(context,
		boardId, topicId);
	boolean isSuccess = GalleryServiceImplHelper.parseSuccessModel(jsonStr);
	String errorCode = null;
	if (!isSuccess) {
	    String error = BaseJsonHelper.formJsonRS(jsonStr);
	    if (!StringUtil.isEmpty(error)) {
		errorCode = error;
	    }
	}
	return errorCode;
    }

    @Override
    public String delFavoriteTopic(long boardId, long topicId) {
	String jsonStr = GalleryRestfulApiRequester.delFavoriteTopic(context,
		boardId, topicId);
	boolean isSuccess = GalleryServiceImplHelper.parseSuccessModel(jsonStr);
	String errorCode = null;
	if (!isSuccess) {
	    String error = BaseJsonHelper.formJsonRS(jsonStr);
	    if (!StringUtil.isEmpty(error)) {
		errorCode = error;
	    }
	}
	return errorCode;
    }

    @Override
    public String createPublishTopicJson(String content, String splitChar,
	    String tagImg) {
	// Only delegates; the topic JSON is built entirely by the helper.
	return GalleryServiceImplHelper.createPublishTopicJson(content,
		splitChar, tagImg);
    }

    @Override
    public String replyTopic(long boardId, long topicId, String rContent,
	    String rTitle, long toReplyId, boolean isQuote) {
	String jsonStr = GalleryRestfulApiRequester.replyTopic(context, boardId,
		topicId, rContent, rTitle, toReplyId, isQuote);
	boolean isReplySuccess = GalleryServiceImplHelper
		.parseSuccessModel(jsonStr);
	String errorCode = null;
	if (!isReplySuccess) {
	    String error = BaseJsonHelper.formJsonRS(jsonStr);
	    if (!StringUtil.isEmpty(error)) {
		errorCode = error;
	    }
	}
	return errorCode;
    }

    @Override
    public List<ReplyModel> getPostsByDesc(long boardId, long topicId, int page,
	    int pageSize) {
	List<ReplyModel> replyList = new ArrayList<ReplyModel>();
	String jsonStr = GalleryRestfulApiRequester.getPostsByDesc(context,
		boardId, topicId, page, pageSize);
	replyList = GalleryServiceImplHelper.parsePostsByDesc(jsonStr);
	if (replyList == null) {
	    replyList = new ArrayList<ReplyModel>();
	    String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
	    if (!StringUtil.isEmpty(errorCode)) {
		ReplyModel replyModel = new ReplyModel();
		replyModel.setErrorCode(errorCode);
		replyList.add(replyModel);
	    }
	} else if (replyList.size() > 0) {
	    // Same next-page rule as dealGalleryModels, applied to the first reply.
	    int totalNum = replyList.get(0).getTotalNum();
	    if (totalNum > pageSize * page) {
		replyList.get(0).setHasNext(true);
	    }
	}
	return replyList;
    }

    @Override
    public ImageInfoModel getSingleImageInfo(long boardId, long topicId) {
	ImageInfoModel imageInfoModel = null;
	String jsonStr = GalleryRestfulApiRequester.getSingleImageInfo(context,
		boardId, topicId);
	imageInfoModel = GalleryServiceImplHelper.parseSingleImageInfo(jsonStr);
	// Returns null when the reply neither parses nor carries an error code.
	if (imageInfoModel == null) {
	    String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
	    if (!StringUtil.isEmpty(errorCode)) {
		imageInfoModel = new ImageInfoModel();
		imageInfoModel.setErrorCode(errorCode);
	    }
	}
	return imageInfoModel;
    }

    @Override
    public ImageUploadInfoModel uploadImg(String compressPath) {
	ImageUploadInfoModel imageUploadInfoModel = null;
	// The file at compressPath is sent as is; a failure is reported like in getSingleImageInfo.
	String jsonStr = GalleryRestfulApiRequester.uploadImg(context,
		compressPath);
	imageUploadInfoModel = GalleryServiceImplHelper
		.parseImageUploadInfoModel(jsonStr);
	if (imageUploadInfoModel == null) {
	    String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
	    if (!StringUtil.isEmpty(errorCode)) {
		imageUploadInfoModel = new ImageUploadInfoModel();
		imageUploadInfoModel.setErrorCode(errorCode);
	    }
	}
	return imageUploadInfoModel;
    }

    @Override
    public String uploadImgInfo(long boardId,
	    ImageUploadInfoModel imageUploadInfoModel) {
	// imageUploadInfoModel must not be null, since its title is read for the request next to the
	// JSON built from it.
	String uploadJsonStr = GalleryServiceImplHelper
		.createUploadInfoJson(imageUploadInfoModel);
	String jsonStr = GalleryRestfulApiRequester.uploadImgInfo(context,
		boardId, imageUploadInfoModel.getTitle(), uploadJsonStr);
	boolean isUploadSucc = GalleryServiceImplHelper
		.parseSuccessModel(jsonStr);
	String errorCode = null;
	if (!isUploadSucc) {
	    String error = BaseJsonHelper.formJsonRS(jsonStr);
	    if (!StringUtil.isEmpty(error)) {
		errorCode = error;
	    }
	}
	return errorCode;
    }
}
