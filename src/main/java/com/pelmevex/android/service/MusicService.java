package com.pelmevex.android.service;

import com.pelmevex.android.music.model.MusicDownModel;
import com.pelmevex.android.music.model.MusicModel;
import com.brasanix.forum.android.model.ForumModel;
import com.brasanix.forum.android.model.ReplyModel;

import java.util.List;

public interface MusicService {
    public ForumModel getMusicBoardByNet(int type);

    public List<MusicModel> getMusicListByNet(long boardId, int page, int pageSize, long boardCategoryId);

    public MusicDownModel getMusicDownModel(long id);

    public ForumModel getMusicBoardByLocal();

    public List<MusicModel> getMusicListByLocal(long boardId, int page);

    public List<MusicModel> getMusicListsByLocal(long boardId, int page);

    public void initCacheDB(long boardId, int pageSize, long boardCategoryId, boolean isRefresh);

    public void saveCacheDB(int position);

    public int getCacheDB();

    public boolean saveMusicDownModel(MusicModel musicModel);

    public boolean updateMusicDownModelBySize(long id, long size);

    public MusicModel getMusicDetail(long boardId, long topicId);

    /**
     * Returns a boolean even though the name mentions a list.
     */
    public boolean getMusicDownUnCompleteList();

    public boolean updateMusicDownModelByStatus(long id, int status);

    public List<MusicModel> getMusicList();

    /** Adds the song to the logged-in user's favourites; null on success, else the error code. */
    public String addFavoriteTopic(long boardId, long topicId);

    /** Removes the song from the logged-in user's favourites; null on success, else the error code. */
    public String delFavoriteTopic(long boardId, long topicId);

    /**
     * Page page of the comments on a song, newest first, each carrying the total, with whole links;
     * on failure one reply holding the error code.
     */
    public List<ReplyModel> getMusicCommentList(long boardId, long topicId, int page, int pageSize);
}
