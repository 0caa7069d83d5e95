/*
 * Loads music lists page by page from the local list store or the network, with the same paging
 * logic as the info service but keyed "music". It also handles the board list, download records,
 * music details, favourites and comments. initCacheDB must run before getMusicList. page, isLocal
 * and the page saved in CacheDB pick the source of each load, and a successful network first page
 * wipes the stored list and makes later loads network-only. Network replies that fail or parse to
 * nothing come back as objects carrying the error code.
 */
package com.pelmevex.android.service.impl;

import android.content.Context;

import com.pelmevex.android.api.InfoRestfulApiRequester;
import com.pelmevex.android.api.MusicRestfulApiRequester;
import com.pelmevex.android.api.PersonalRestfulApiRequester;
import com.pelmevex.android.base.db.CacheDB;
import com.pelmevex.android.constant.MusicFinalConstant;
import com.pelmevex.android.music.db.AutogenMusicBoardDBUtil;
import com.pelmevex.android.music.db.AutogenMusicDownloadDBUtil;
import com.pelmevex.android.music.db.AutogenMusicListDBUtil;
import com.pelmevex.android.music.model.MusicDownModel;
import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.android.service.MusicService;
import com.pelmevex.android.service.impl.helper.GalleryServiceImplHelper;
import com.pelmevex.android.service.impl.helper.MusicServiceImplHelper;
import com.pelmevex.life.constant.AutogenFinalConstant;
import com.brasanix.forum.android.model.ForumModel;
import com.brasanix.forum.android.model.ReplyModel;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;
import com.brasanix.forum.android.service.impl.helper.BoardServiceImplHelper;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MusicServiceImpl implements MusicService, MusicFinalConstant {

    private Context context;

    private CacheDB cacheDB;
    // 列表读取的位置
    private int page;

    /**
     * Page in use when a refresh began, restored if the refreshed first page comes back empty.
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

    public MusicServiceImpl(Context context) {
        this.context = context;
        this.cacheDB = CacheDB.getInstance(context);
    }

    /**
     * Must be called before getMusicList whenever the board, page size or category changes, or
     * when the user refreshes. The old page is kept in lastPage only on a refresh. isLocal is
     * reset to true every time.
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
     * Stores the current page and the given list position under the "music" key and this board, so
     * a later non-refresh open can resume there.
     */
    public void saveCacheDB(int position) {
        cacheDB.setListPage("music", boardId, page);
        cacheDB.setListItem("music", boardId, position);
    }

    public int getCacheDB() {
        return cacheDB.getInfoListSelect("music",
                boardId);
    }

    /**
     * Example: after saveCacheDB stored page 3, a non-refresh open sets page to 3, loads all
     * stored music for it through getMusicListsByLocal, and takes isLocal from the cached flag.
     * With no saved page, local page 1 is tried first and the network only when it is empty. After
     * that, page and isLocal keep each later load on the same source.
     */
    public List<MusicModel> getMusicList() {
        List<MusicModel> musicList = null;
        if (page == 1) {
            if (isRefresh) {
                musicList = getMusicListByNet(boardId, page, pageSize,
                        boardCategoryId);
            } else {// 进入页面分三级读取
                int tPage = cacheDB.getInfoListPage(
                        "music", boardId);
                if (tPage <= 0) {
                    // 1、读取本地第一页
                    musicList = getMusicListByLocal(boardId, page);
                    if (musicList == null || musicList.isEmpty()) {
                        // 2、读取网络第一页
                        musicList = getMusicListByNet(boardId, page, pageSize,
                                boardCategoryId);
                    }
                } else {
                    // 3、读取本地的所有页
                    page = tPage;
                    musicList = getMusicListsByLocal(boardId, page);
                    isLocal = cacheDB.getInfoListReq(
                            "music", boardId);
                }
            }
        } else {
            if (isLocal) {// 之前都是本地读取的，现在还是本地读取
                musicList = getMusicListByLocal(boardId, page);
            } else {// 之前进入页面是网络读取的，之后一直保持网络读取
                musicList = getMusicListByNet(boardId, page, pageSize,
                        boardCategoryId);
            }
        }
        return musicList;
    }

	/**
	 * 网络读取音乐帖子列表
	 */
    public List<MusicModel> getMusicListByNet(long boardId, int page,
                                              int pageSize, long boardCategoryId) {
        // The request and the save use the page argument, while the page-1 checks and the
        // increment use the field; getMusicList always passes the field.
        String jsonStr = MusicRestfulApiRequester.getMusicList(context, boardId,
                page, pageSize, boardCategoryId);
        List<MusicModel> musicList = MusicServiceImplHelper.getMusicList(
                jsonStr, boardId);
        // An empty or failed response still returns a list, possibly holding one item with just
        // the error code. When it is a refresh's first page, page falls back to lastPage; a failed
        // first open stays on page 1, which the next load asks for again.
        if (musicList == null || musicList.size() == 0) {
            if (musicList == null) {
                musicList = new ArrayList<MusicModel>();
            }
            String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
            if (!StringUtil.isEmpty(errorCode)) {
                MusicModel music = new MusicModel();
                music.setErrorCode(errorCode);
                musicList.add(music);
            }
            if (this.page == 1 && isRefresh) {
                this.page = lastPage;
            }
        } else {
            // Only a good first page clears the stored list. This keeps the local copy from mixing
            // pages of an old session with the new one.
            if (this.page == 1) {
                AutogenMusicListDBUtil.getInstance(context).cleanMusicList(
                        boardId);
                // 第一次进来删除缓存
                cacheDB.setListLocal("music", boardId,
                        false);
                isLocal = false;
            }
            // 保存当前页数据到本地
            AutogenMusicListDBUtil.getInstance(context).saveMusicList(boardId,
                    page, musicList.size(), jsonStr);
            // Not reached on an empty reply, so the same page is requested again next time.
            this.page++;
        }
        return musicList;
    }

    /**
     * Returns the empty list only when nothing is stored for this page; otherwise the parser's
     * result, possibly null. A non-empty page gets the stored list count as its first item's total
     * and advances the page field.
     */
    public List<MusicModel> getMusicListByLocal(long boardId, int page) {
        List<MusicModel> musicList = new ArrayList<MusicModel>();
        String jsonStr = AutogenMusicListDBUtil.getInstance(context)
                .getMusicList(boardId, page);
        if (jsonStr != null) {
            musicList = MusicServiceImplHelper
                    .getMusicList(jsonStr, boardId);
            if (musicList != null && !musicList.isEmpty()) {
                musicList.get(0).setTotalNum(
                        AutogenMusicListDBUtil.getInstance(context)
                                .getMusicListCount(boardId));
                this.page++;
            }
        }
        return musicList;
    }

    /**
     * Concatenates the parsed music of every stored page string returned for this board and page,
     * skipping empty ones. It leaves the page field unchanged.
     */
    public List<MusicModel> getMusicListsByLocal(long boardId, int page) {
        List<MusicModel> musicList = new ArrayList<MusicModel>();
        List<String> jsonStrs = AutogenMusicListDBUtil.getInstance(context)
                .getMusicLists(boardId, page);
        if (jsonStrs != null) {
            int size = jsonStrs.size();
            for (int i = 0; i < size; i++) {
                List<MusicModel> tMusicList = MusicServiceImplHelper
                        .getMusicList(jsonStrs.get(i), boardId);
                if (tMusicList != null && !tMusicList.isEmpty()) {
                    musicList.addAll(tMusicList);
                }
            }
        }
        return musicList;
    }

	/**
	 * 从本地加载音乐分类数据
	 */
    public ForumModel getMusicBoardByLocal() {
        // Returns null when nothing is stored, when the read throws or when the JSON does not
        // parse. Read exceptions are printed and not rethrown.
        String jsonStr = null;
        ForumModel forumModel = null;
        try {
            jsonStr = AutogenMusicBoardDBUtil.getInstance(context)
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
     * Sends the same board request as the info service, passing the given type. A parse failure
     * returns a new model with only the error code and keeps the stored boards. On success the
     * model and the saved JSON both get the current time in milliseconds.
     */
    public ForumModel getMusicBoardByNet(final int type) {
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
        // The store is updated on a separate thread after this method returns, delete first and
        // then write. An immediate local read may still return the previous boards.
        new Thread() {
            public void run() {
                AutogenMusicBoardDBUtil.getInstance(context).deleteBoardList();
                AutogenMusicBoardDBUtil.getInstance(context)
                        .updateBoardJsonString(finalJsonStr);
            }

            ;
        }.start();

        return forumModel;
    }

    /**
     * 保存下载音乐的建表信息
     */
    public boolean saveMusicDownModel(MusicModel musicModel) {
        // Download records live in their own store, apart from the list cache. This method and the
        // next four pass straight through to it and return its results unchanged.
        return AutogenMusicDownloadDBUtil.getInstance(context)
                .saveMusicDownList(musicModel);
    }

    public MusicDownModel getMusicDownModel(long musicId) {
        return AutogenMusicDownloadDBUtil.getInstance(context)
                .getMusicDownModel(musicId);
    }

    public boolean updateMusicDownModelBySize(long musicId, long size) {
        return AutogenMusicDownloadDBUtil.getInstance(context).updateMusicSize(
                musicId, size);
    }

    public boolean updateMusicDownModelByStatus(long musicId, int status) {
        return AutogenMusicDownloadDBUtil.getInstance(context)
                .updateMusicStatus(musicId, status);
    }

    public boolean getMusicDownUnCompleteList() {
        return AutogenMusicDownloadDBUtil.getInstance(context)
                .getMusicDownUnCompleteList();
    }

	/**
	 * 获取音乐详情
	 */
    public MusicModel getMusicDetail(long boardId, long topicId) {
        // Never returns null: a failed parse gives an empty model, with the error code set when
        // the reply carries one.
        String jsonStr = MusicRestfulApiRequester.getMusicDetail(context,
                boardId, topicId);
        MusicModel musicModel = MusicServiceImplHelper.getMusicDetail(jsonStr,
                boardId);
        if (musicModel == null) {
            musicModel = new MusicModel();
            String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
            if (!StringUtil.isEmpty(errorCode)) {
                musicModel.setErrorCode(errorCode);
            }
        }
        return musicModel;
    }

    /**
     * Returns the reply's error code read by formJsonRS, with the music type as the favourite's
     * kind.
     */
    public String addFavoriteTopic(long boardId, long topicId) {
        return BaseJsonHelper.formJsonRS(PersonalRestfulApiRequester.addFavorite(context,
                AutogenFinalConstant.MUSIC_BAIKE_TYPE, boardId, topicId));
    }

    /**
     * Same as addFavoriteTopic but removes the favourite, again returning only the reply's error
     * code.
     */
    public String delFavoriteTopic(long boardId, long topicId) {
        return BaseJsonHelper.formJsonRS(PersonalRestfulApiRequester.delFavorite(context,
                AutogenFinalConstant.MUSIC_BAIKE_TYPE, boardId, topicId));
    }

    /**
     * A null parse gives one reply holding the error code, set even when that code is empty. An
     * empty parse gives an empty list, so the loop, and its get(0), never runs. Every parsed reply
     * gets the first reply's total count and an empty icon URL.
     */
    public List<ReplyModel> getMusicCommentList(long boardId, long topicId, int page, int pageSize) {
        String jsonStr = MusicRestfulApiRequester.getMusicCommentList(context, boardId, topicId,
                page, pageSize);
        // The comments come in the shape of a picture's; their icons and images are whole links.
        List<? extends ReplyModel> parsed = GalleryServiceImplHelper.parsePostsByDesc(jsonStr);
        // Copies into a plain List<ReplyModel> because the parsed list has a wildcard element type
        // and cannot be returned as it is.
        List<ReplyModel> replyList = new ArrayList<ReplyModel>();
        if (parsed == null) {
            ReplyModel reply = new ReplyModel();
            reply.setErrorCode(BaseJsonHelper.formJsonRS(jsonStr));
            replyList.add(reply);
            return replyList;
        }
        for (ReplyModel reply : parsed) {
            reply.setTotalNum(parsed.get(0).getTotalNum());
            reply.setIconUrl("");
            replyList.add(reply);
        }
        return replyList;
    }

}
