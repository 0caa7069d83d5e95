/*
 * Loads a board's announcement list page by page from a local store or the network, and fetches
 * announcement details and the announcement board's info. The instance keeps a paging cursor:
 * initCacheDB resets it, getAnnounceList picks a source for the next page, and the local and
 * network loaders advance it after each non-empty page, so one instance serves one board's list at
 * a time. A successful first network page wipes that board's stored pages and switches later pages
 * to the network. saveCacheDB records the cursor so a later non-refresh open can restore it.
 * Network failures are reported by an item or model carrying the server's error code, when the
 * response holds one.
 */
package com.pelmevex.android.service.impl;

import android.content.Context;

import com.pelmevex.android.announce.db.AutogenAnnounceBoardDBUtil;
import com.pelmevex.android.announce.db.AutogenAnnounceListDbUtil;
import com.pelmevex.android.announce.model.AnnounceDetailModel;
import com.pelmevex.android.announce.model.AnnounceListModel;
import com.pelmevex.android.api.AnnounceRestfulApiRequester;
import com.pelmevex.android.api.InfoRestfulApiRequester;
import com.pelmevex.android.base.db.CacheDB;
import com.pelmevex.android.service.AnnounceService;
import com.pelmevex.android.service.impl.helper.AnnounceServiceImplHelper;
import com.brasanix.forum.android.model.ForumModel;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;
import com.brasanix.forum.android.service.impl.helper.BoardServiceImplHelper;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AnnounceServiceImpl implements AnnounceService {

    private Context context;
    /**
     * Set by initCacheDB; a refresh forces page 1 from the network and lets a failed refresh roll
     * the cursor back.
     */
    private boolean isRefresh;
    /**
     * Whether pages after the first come from the local store; initCacheDB sets it true, a
     * successful first network page clears it, and a restored session reads it back from the
     * cache.
     */
    private boolean isLocal;
    /**
     * Paging cursor: the next page to load, starting at 1 and incremented only after a non-empty
     * page is loaded.
     */
    private int page;
    private int pageSize;
    /**
     * Cursor saved at a refresh so a failed refresh can put the list back where it was.
     */
    private int lastPage;
    private long boardId;
    private CacheDB cacheDB;

    public AnnounceServiceImpl(Context context) {
        this.context = context;
        cacheDB = CacheDB.getInstance(context);
    }

    @Override
    public void initCacheDB(long boardId, int pageSize, boolean isRefresh) {
        // Keep the old cursor before resetting it, since getAnnounceListByNet restores it if the
        // refresh fetch fails.
        if (isRefresh) {
            lastPage = this.page;
        }
        this.page = 1;
        this.pageSize = pageSize;
        this.boardId = boardId;
        this.isRefresh = isRefresh;
        this.isLocal = true;
    }

    @Override
    public void saveCacheDB() {
        // Stores the cursor, which is the next page number, for this board under the "announce"
        // list key.
        cacheDB.setListPage("announce", boardId, page);
    }

    @Override
    public List<AnnounceListModel> getAnnounceList() {
        List<AnnounceListModel> announceList;
        // Only the first call after initCacheDB chooses a source; later calls follow isLocal.
        if (page == 1) {
            if (isRefresh) {
                announceList = getAnnounceListByNet(boardId, page, pageSize);
            } else {
                // A positive saved page count means an earlier session stored paging state; zero
                // or less falls back to the first stored page, then to the network if nothing is
                // stored.
                int tPage = cacheDB.getInfoListPage("announce", boardId);
                if (tPage <= 0) {
                    announceList = getAnnounceListByLocal(boardId, page);
                    if (announceList == null || announceList.isEmpty()) {
                        announceList = getAnnounceListByNet(boardId, page, pageSize);
                    }
                } else {
                    // Restore the saved cursor and load the stored pages at once;
                    // getAnnounceListsByLocal does not advance page, so the next call continues
                    // from the restored page.
                    page = tPage;
                    announceList = getAnnounceListsByLocal(boardId, page);
                    isLocal = cacheDB.getInfoListReq("announce", boardId);
                }
            }
        } else {
            if (isLocal) {
                announceList = getAnnounceListByLocal(boardId, page);
            } else {
                announceList = getAnnounceListByNet(boardId, page, pageSize);
            }
        }
        return announceList;
    }

    @Override
    public List<AnnounceListModel> getAnnounceListsByLocal(long boardId, int pages) {
        // Concatenates every stored page string the store returns, skipping pages that parse to
        // null or empty; a null result from the store gives an empty list.
        List<AnnounceListModel> announceList = new ArrayList<AnnounceListModel>();
        List<String> jsonStrs = AutogenAnnounceListDbUtil.getInstance(context)
                .getAnnounceListByPages(boardId, pages);
        if (jsonStrs != null) {
            int size = jsonStrs.size();
            for (int i = 0; i < size; i++) {
                List<AnnounceListModel> tAnnounceList = AnnounceServiceImplHelper
                        .parseAnnounceList(jsonStrs.get(i));
                if (tAnnounceList != null && !tAnnounceList.isEmpty())
                    announceList.addAll(tAnnounceList);
            }
            return announceList;
        }

        return announceList;
    }

    @Override
    public List<AnnounceListModel> getAnnounceListByLocal(long boardId, int page) {
        List<AnnounceListModel> announceList = new ArrayList<AnnounceListModel>();
        String jsonStr = AutogenAnnounceListDbUtil.getInstance(context).getAnnounceList(boardId,
                page);
        // The result is null if the stored string doesn't parse, and the cursor moves only when a
        // page is actually read.
        if (jsonStr != null) {
            announceList = AnnounceServiceImplHelper.parseAnnounceList(jsonStr);
            if (announceList != null && !announceList.isEmpty()) {
                // The first item carries the board's stored count so callers can tell whether more
                // items exist.
                announceList.get(0).setTotalNum(AutogenAnnounceListDbUtil.getInstance(context)
                        .getAnnounceListCount(boardId));
                this.page++;
            }
        }
        return announceList;
    }

    @Override
    public List<AnnounceListModel> getAnnounceListByNet(long boardId, int page, int pageSize) {
        String jsonStr = AnnounceRestfulApiRequester.getAnnounceList(context, boardId, page,
                pageSize);
        List<AnnounceListModel> announceList = AnnounceServiceImplHelper
                .parseAnnounceList(jsonStr);
        if (announceList == null || announceList.size() == 0) {
            if (announceList == null) {
                announceList = new ArrayList<AnnounceListModel>();
            }
            // Empty or unparseable response: add a single item holding the error code when the
            // response carries one, else return an empty list.
            String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
            if (!StringUtil.isEmpty(errorCode)) {
                AnnounceListModel announceModel = new AnnounceListModel();
                announceModel.setErrorCode(errorCode);
                announceList.add(announceModel);
            }
            // A failed refresh puts back the cursor it kept; a failed first open stays on page
            // 1, which the next load asks for again.
            if (this.page == 1 && isRefresh) {
                this.page = lastPage;
            }
        } else {
            // The first fresh page replaces the board's cached pages, switches paging to the network
            // and records that in the cache.
            if (this.page == 1) {
                AutogenAnnounceListDbUtil.getInstance(context).deleteAnnounceList(boardId);
                cacheDB.setListLocal("announce", boardId, false);
                isLocal = false;
            }
            // Each non-empty page is stored with its item count, so local reads can later resume
            // the list.
            AutogenAnnounceListDbUtil.getInstance(context).setAnnounceList(boardId, page, jsonStr,
                    announceList.size());
            this.page++;
        }

        return announceList;
    }

    @Override
    public List<AnnounceListModel> getAnnounceList(long boardId, int page, int pageSize,
            boolean isRefresh) {
        List<AnnounceListModel> announceModels = null;
        AutogenAnnounceListDbUtil dbUtils = new AutogenAnnounceListDbUtil(context);

        String jsonStr = null;

        if (isRefresh) {
            jsonStr = AnnounceRestfulApiRequester.getAnnounceList(context, boardId, page, pageSize);
            List<AnnounceListModel> announceModelsTemp = AnnounceServiceImplHelper
                    .parseAnnounceList(jsonStr);
            if (announceModelsTemp != null && announceModelsTemp.size() > 0) {
                dbUtils.deleteAnnounceList(boardId);
                dbUtils.setAnnounceList(boardId, page, jsonStr, 0);

            }
            announceModels = announceModelsTemp;
        } else {
            // An empty stored list counts as found; only a null parse result triggers the network
            // fetch.
            jsonStr = dbUtils.getAnnounceList(boardId, page);
            List<AnnounceListModel> announceModelsTemp = AnnounceServiceImplHelper
                    .parseAnnounceList(jsonStr);
            if (announceModelsTemp == null) {
                jsonStr = AnnounceRestfulApiRequester.getAnnounceList(context, boardId, page,
                        pageSize);
                announceModelsTemp = AnnounceServiceImplHelper.parseAnnounceList(jsonStr);
                if (announceModelsTemp != null && announceModelsTemp.size() > 0) {
                    dbUtils.setAnnounceList(boardId, page, jsonStr, 0);
                }
            } else {
                // If the next page isn't stored, zero the total so hasNext stays false for this
                // cached view.
                String jsonStrNext = dbUtils.getAnnounceList(boardId, page + 1);
                if (jsonStrNext == null && announceModelsTemp.size() > 0) {
                    announceModelsTemp.get(0).setTotalNum(0);
                }
            }
            announceModels = announceModelsTemp;
        }

        if (announceModels == null) {
            announceModels = new ArrayList<AnnounceListModel>();
            String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
            if (!StringUtil.isEmpty(errorCode)) {
                AnnounceListModel announceModel = new AnnounceListModel();
                announceModel.setErrorCode(errorCode);
                announceModels.add(announceModel);
            }
        } else if (!announceModels.isEmpty()) {
            int totalNum = announceModels.get(0).getTotalNum();
            // Example: pageSize 20, page 2 and totalNum 45 give 45 > 40, so a next page is
            // flagged; totalNum 40 would not.
            if (totalNum > pageSize * page) {
                announceModels.get(0).setHasNext(true);
            }
        }

        return announceModels;
    }

    @Override
    public AnnounceDetailModel getAnnounceDetailModel(long boardId, long announceId) {
        String jsonStr = AnnounceRestfulApiRequester.getAnnounceDetail(context, boardId, announceId);
        AnnounceDetailModel announceDetailModel = AnnounceServiceImplHelper
                .parseAnnounceDetail(jsonStr);
        // Returns null when parsing fails and the response has no error code.
        if (announceDetailModel == null) {
            String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
            if (!StringUtil.isEmpty(errorCode)) {
                announceDetailModel = new AnnounceDetailModel();
                announceDetailModel.setErrorCode(errorCode);
            }
        }
        return announceDetailModel;
    }

    @Override
    public ForumModel getAnnounceBoardByLocal() {
        String jsonStr = null;
        try {
            jsonStr = AutogenAnnounceBoardDBUtil.getInstance(context).getBoardJsonString();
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
    public ForumModel getAnnounceBoardByNet(int type) {

        String jsonStr = InfoRestfulApiRequester.getBoards(context, type);
        ForumModel forumModel = BoardServiceImplHelper.getForumInfo(jsonStr);
        // Never returns null: a failed parse yields an empty model, with the error code when
        // present.
        if (forumModel == null) {
            forumModel = new ForumModel();
            String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
            if (!StringUtil.isEmpty(errorCode)) {
                forumModel.setErrorCode(errorCode);
            }
        } else {
            final long lastUpdateTime = Calendar.getInstance().getTimeInMillis();
            forumModel.setLastUpdateTime(lastUpdateTime);
            final String finalJsonStr = BoardServiceImplHelper.getForumInfoStrWithLastUpdateTime(
                    jsonStr, lastUpdateTime);
            // The cache is rewritten on a background thread, delete then update, so the model is
            // returned before the write finishes.
            new Thread() {
                public void run() {
                    AutogenAnnounceBoardDBUtil.getInstance(context).deleteBoardList();
                    AutogenAnnounceBoardDBUtil.getInstance(context).updateBoardJsonString(
                            finalJsonStr);
                };
            }.start();
        }
        return forumModel;
    }
}
