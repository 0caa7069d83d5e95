package com.pelmevex.android.service;

import com.pelmevex.android.video.model.VideoModel;
import com.brasanix.forum.android.model.ForumModel;

import java.util.List;

public interface VideoService {
    public ForumModel getVideoBoardByNet(int type);

    /**
     * Unlike the Info, Music and Gallery services, this takes no boardCategoryId.
     */
    public List<VideoModel> getVideoListByNet(long boardId, int page, int pageSize);

    public ForumModel getVideoBoardByLocal();

    public List<VideoModel> getVideoListByLocal(long boardId, int page);

    public List<VideoModel> getVideoListsByLocal(long boardId, int page);

    /**
     * Takes no boardCategoryId, matching AnnounceService rather than the Info and Music services.
     */
    public void initCacheDB(long boardId, int pageSize, boolean isRefresh);

    public void saveCacheDB(int position);

    public int getCacheDB();

    public String playVideo(long videoId);

    public VideoModel getVideoDetail(long videoId);

    public List<VideoModel> getVideoList();

    /** Adds the video to the logged-in user's favourites; null on success, else the error code. */
    public String addFavoriteTopic(long boardId, long videoId);
}
