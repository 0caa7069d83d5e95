/*
 * Serves the video board: paged video lists, board info, playback, details and favorites, with
 * lists taken either from the server or from pages stored in a local database. initCacheDB must
 * run before getVideoList, because it resets the page cursor to 1 and sets the refresh and local
 * flags that getVideoList uses to pick a source. The page field is shared state: each successful
 * network load or non-empty single-page local load advances it. A network load of the first page
 * wipes the stored pages and switches later pages to the network. saveCacheDB stores the cursor
 * and list position in CacheDB so a later non-refresh open can resume there.
 */
package com.pelmevex.android.service.impl;

import android.content.Context;

import com.pelmevex.android.api.InfoRestfulApiRequester;
import com.pelmevex.android.api.PersonalRestfulApiRequester;
import com.pelmevex.android.api.VideoRestfulApiRequester;
import com.pelmevex.android.base.db.CacheDB;
import com.pelmevex.android.service.VideoService;
import com.pelmevex.android.service.impl.helper.VideoServiceImplHelper;
import com.pelmevex.android.video.db.AutogenVideoBoardDBUtil;
import com.pelmevex.android.video.db.AutogenVideoListDBUtil;
import com.pelmevex.android.video.model.VideoModel;
import com.pelmevex.life.constant.AutogenFinalConstant;
import com.brasanix.forum.android.model.ForumModel;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;
import com.brasanix.forum.android.service.impl.helper.BoardServiceImplHelper;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VideoServiceImpl implements VideoService{

    private String TAG = "VideoServiceImpl";

    private Context context;
    private CacheDB cacheDB;
    /**
     * Next page to load; each successful network load, and each non-empty single-page local load,
     * adds one.
     */
    private int      page;
    private int      lastPage;   //上次统计的page记录
    private int      pageSize;
    private long     boardId;
    /**
     * When true, pages after the first are read from the local database instead of the server.
     */
    private boolean  isLocal;
    private boolean  isRefresh;

    public VideoServiceImpl (Context context) {
        this.context = context;
        cacheDB = CacheDB.getInstance(context);
    }

    @Override
    public void initCacheDB(long boardId,int pageSize, boolean isRefresh) {
        // Saving the cursor here lets a failed network refresh put it back. For example, with page
        // at 4, a refresh sets lastPage to 4 and page to 1, and a failed reload restores page to
        // 4.
        if (isRefresh)
            lastPage = page;
        this.page = 1;
        this.pageSize = pageSize;
        this.boardId = boardId;
        this.isRefresh = isRefresh;
        isLocal = true;
    }

    @Override
    public void saveCacheDB(int position) {
        // Stores the cursor and the visible item position under the "video" key for this board,
        // for getVideoList and getCacheDB to read back later.
        cacheDB.setListPage("video", boardId, page);
        cacheDB.setListItem("video", boardId, position);
    }

    @Override
    public int getCacheDB() {
        return cacheDB.getInfoListSelect("video", boardId);
    }

    @Override
    public List<VideoModel> getVideoList() {
        List<VideoModel> videolist;
        // The source is chosen only on page 1. A refresh always asks the server; otherwise a saved
        // page from CacheDB wins, then local page 1, and the server only if local page 1 is empty.
        if (page == 1) {
            if (isRefresh) {
                videolist = getVideoListByNet(boardId,page,pageSize);
            } else {
                int tPage = cacheDB.getInfoListPage("video", boardId);
                if (tPage <= 0) {
                    videolist = getVideoListByLocal(boardId, page);
                    if (videolist == null || videolist.isEmpty()) {
                        videolist = getVideoListByNet(boardId,page,pageSize);
                    }
                } else {
                    // Resume at the saved cursor. The plural local read below does not advance
                    // page, and whether later pages are local comes from the flag CacheDB stored
                    // for this board.
                    page = tPage;
                    videolist = getVideoListsByLocal(boardId, page);
                    isLocal = cacheDB.getInfoListReq("video", boardId);
                }
            }
        } else if (isLocal) {
            videolist = getVideoListByLocal(boardId, page);
        } else {
            videolist = getVideoListByNet(boardId,page,pageSize);
        }
        return videolist;
    }

    @Override
    public List<VideoModel> getVideoListsByLocal(long boardId,int page) {
        // Parsed lists from every JSON string the database returns are appended in order. Empty or
        // unparsable ones are skipped, and the page cursor is left unchanged.
        List<VideoModel>videoList = new ArrayList<VideoModel>();
        List<String> jsonStrs = AutogenVideoListDBUtil.getInstance(context).getVideoLists(boardId, page);

        if(jsonStrs != null) {
            int size = jsonStrs.size();

            for(int i = 0; i < size; i++) {
                List<VideoModel> tVideoList = VideoServiceImplHelper.getVideoList(jsonStrs.get(i), boardId);

                if(tVideoList != null && !tVideoList.isEmpty()) {
                    videoList.addAll(tVideoList);
                }
            }

            return videoList;
        }

        return videoList;
    }

    @Override
    public List<VideoModel> getVideoListByNet(long boardId,int page,int pageSize) {
        String jsonStr = VideoRestfulApiRequester.getVideoList(context, boardId, page, pageSize);
        List<VideoModel> videoList = VideoServiceImplHelper.getVideoList(jsonStr, boardId);

        // Only a non-empty result touches the cache. On the first page the stored pages for the
        // board are cleared first, so the new page 1 replaces stale data rather than joining it.
        if(videoList != null && videoList.size() != 0) {

            if (this.page == 1) {
                AutogenVideoListDBUtil.getInstance(context).cleanVideoList(boardId);
                cacheDB.setListLocal("video", boardId, false);
                isLocal = false;
            }

            // The page argument is stored with the raw JSON, while the cursor field is what
            // advances; in getVideoList the two hold the same value.
            AutogenVideoListDBUtil.getInstance(context).saveVideoList(boardId, page, videoList.size(), jsonStr);
            this.page ++;
        }else {
            if(videoList == null) {
                videoList = new ArrayList<VideoModel>();
            }

            // An empty or failed response becomes a list whose single item carries the server's
            // error code, when formJsonRS finds one, so the caller can tell an error from a plain
            // empty page.
            String errorCode = BaseJsonHelper.formJsonRS(jsonStr);

            if(!StringUtil.isEmpty(errorCode)) {
                VideoModel videoModel = new VideoModel();
                videoModel.setErrorCode(errorCode);
                videoList.add(videoModel);
            }
            // Puts back the page saved by initCacheDB, so a failed refresh keeps the earlier
            // paging position; a failed first open stays on page 1, to be asked for again.
            if (this.page == 1 && isRefresh) {
                this.page = lastPage;
            }

    }

        return videoList;
    }

    @Override
    public List<VideoModel> getVideoListByLocal(long boardId,int page) {
        List<VideoModel>videoList = new ArrayList<VideoModel>();
        String jsonStr = AutogenVideoListDBUtil.getInstance(context).getVideoList(boardId,page);

        // A missing stored page yields an empty list; the cursor moves only when the stored page
        // parses to at least one video.
        if(jsonStr != null) {
            videoList = VideoServiceImplHelper.getVideoList(jsonStr,boardId);

            if(videoList != null && !videoList.isEmpty()) {

                this.page ++;
            }
        }

        return videoList;
    }

    @Override
    public ForumModel getVideoBoardByLocal() {
        ForumModel forumModel = null;
        String jsonStr = null;

        // A failure while reading the stored board JSON is printed and treated like an empty
        // cache, giving null.
        try {
            jsonStr = AutogenVideoBoardDBUtil.getInstance(context).getBoardJsonString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(jsonStr != null && !StringUtil.isEmpty(jsonStr)) {
            forumModel = BoardServiceImplHelper.getForumInfo(jsonStr);
        }

        return forumModel;
    }

    @Override
    public ForumModel getVideoBoardByNet(final int type) {
        final String jsonStr = InfoRestfulApiRequester.getBoards(context,type);
        ForumModel forumModel = BoardServiceImplHelper.getForumInfo(jsonStr);

        // Without a parsed board the caller still gets a model, empty apart from any error code
        // found in the response.
        if(forumModel == null) {
            forumModel = new ForumModel();
            String errorCode = BaseJsonHelper.formJsonRS(jsonStr);

            if(!StringUtil.isEmpty(errorCode)) {
                forumModel.setErrorCode(errorCode);
            }
        }else {
            // The same timestamp is set on the returned model and written into the stored JSON, so
            // a later getVideoBoardByLocal sees when the board was fetched.
            final long lastUpdateTime = Calendar.getInstance().getTimeInMillis();
            forumModel.setLastUpdateTime(lastUpdateTime);
            final String finalJsonStr =  BoardServiceImplHelper.getForumInfoStrWithLastUpdateTime(jsonStr,lastUpdateTime);
            // The cache is rewritten on a background thread, deleting the old board data before
            // writing the new string, so the call returns without waiting on the database.
            new Thread() {
                public void run() {
                    AutogenVideoBoardDBUtil.getInstance(context).deleteBoardList();
                    AutogenVideoBoardDBUtil.getInstance(context).updateBoardJsonString(finalJsonStr);
                };
            }.start();
        }

        return forumModel;
    }

    @Override
    public String playVideo(long videoId) {
        String jsonStr = VideoRestfulApiRequester.playVideo(context, videoId);

        // Only the value formJsonRS extracts from the response is returned, not the response
        // itself.
        return BaseJsonHelper.formJsonRS(jsonStr);
    }

    @Override
    public VideoModel getVideoDetail(long videoId) {
        String jsonStr = VideoRestfulApiRequester.getVideoDetail(context, videoId);

        return VideoServiceImplHelper.getVideoDetail(jsonStr, videoId);
    }

    @Override
    public String addFavoriteTopic(long boardId, long videoId) {
        // Adds the favorite with the video type constant, board and video id, and returns
        // formJsonRS applied to the response.
        return BaseJsonHelper.formJsonRS(PersonalRestfulApiRequester.addFavorite(context,
                AutogenFinalConstant.VIDEO_BAIKE_TYPE, boardId, videoId));
    }

}
