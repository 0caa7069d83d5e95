package com.pelmevex.android.service;

import com.pelmevex.android.info.model.InfoPostModel;
import com.pelmevex.android.info.model.InfoTopicModel;
import com.brasanix.forum.android.model.ForumModel;

import java.util.List;

public interface InfoService {
    public ForumModel getInfoBoardByNet(int type);

    /**
     * The argument order differs from getInfoRecommendByNet, where boardCategoryId comes right
     * before boardId.
     */
    public List<InfoTopicModel> getInfoTopicListByNet(long boardId, int page, int pageSize, long boardCategoryId);

    public ForumModel getInfoBoardByLocal();

    public List<InfoTopicModel> getInfoTopicListByLocal(long boardId, int page);

    public List<InfoTopicModel> getInfoTopicListsByLocal(long boardId, int page);

    public void initCacheDB(long boardId, int pageSize, long boardCategoryId, boolean isRefresh);

    /**
     * Takes the list position, which getCacheDB returns.
     */
    public void saveCacheDB(int position);

    public int getCacheDB();

    InfoPostModel getInfoPostList(long boardId, long topicId);

    public List<InfoTopicModel> getInfoTopicList();

    /**
     * boardCategoryId and boardId are adjacent long parameters, so passing them in the wrong order
     * still compiles.
     */
    public List<InfoTopicModel> getInfoRecommendByNet(long boardCategoryId, long boardId, int page, int pageSize, int type);

    /** Adds the info to the logged-in user's favourites; null on success, else the error code. */
    public String addFavoriteTopic(long boardId, long topicId);
}
