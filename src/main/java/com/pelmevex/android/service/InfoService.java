package com.pelmevex.android.service;

import com.pelmevex.android.info.model.InfoPostModel;
import com.pelmevex.android.info.model.InfoTopicModel;
import com.brasanix.forum.android.model.ForumModel;

import java.util.List;

public interface InfoService {
    public ForumModel getInfoBoardByNet(int maxCacheNum);

    /**
     * The argument order differs from getInfoRecommendByNet, where userId comes right after
     * boardId.
     */
    public List<InfoTopicModel> getInfoTopicListByNet(long boardId, int page, int selectedNum, long userId);

    public ForumModel getInfoBoardByLocal();

    public List<InfoTopicModel> getInfoTopicListByLocal(long boardId, int page);

    public List<InfoTopicModel> getInfoTopicListsByLocal(long boardId, int page);

    public void initCacheDB(long boardId, int page, long userId, boolean refreshFlag);

    /**
     * Takes maxCacheNum, while getCacheDB returns an int.
     */
    public void saveCacheDB(int maxCacheNum);

    public int getCacheDB();

    InfoPostModel getInfoPostList(long infoId, long userId);

    public List<InfoTopicModel> getInfoTopicList();

    /**
     * boardId and userId are adjacent long parameters, so passing them in the wrong order still
     * compiles.
     */
    public List<InfoTopicModel> getInfoRecommendByNet(long boardId, long userId, int page, int pageSize, int type);

    /** Adds the info to the logged-in user's favourites; null on success, else the error code. */
    public String addFavoriteTopic(long boardId, long topicId);
}
