package com.pelmevex.android.service;

import com.pelmevex.android.announce.model.AnnounceListModel;
import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.android.video.model.VideoModel;

import java.util.List;

public interface PersonalService {
    /**
     * Returns InfoTopicModel and takes type but no boardId, unlike the Music and Video
     * methods.
     */
    public List<InfoTopicModel> getFavorList(long userId, int page, int pageSize, int type);

    public List<InfoTopicModel> getCommentList(long userId, int page, int pageSize, int type);

    public List<AnnounceListModel> getAnnounceCommentList(long userId, int page, int pageSize);

    public List<AnnounceListModel> getAnnounceFavorList(long userId, int page, int pageSize);

    /**
     * userId and boardId are both long and adjacent. Swapping them compiles without error. The
     * same holds for the three methods after this one.
     */
    public List<MusicModel> getMusicCommentList(long userId, long boardId, int page, int pageSize, int type);

    public List<MusicModel> getMusicFavorList(long userId, long boardId, int page, int pageSize, int type);

    public List<VideoModel> getVideoCommentList(long userId, long boardId, int page, int pageSize, int type);

    public List<VideoModel> getVideoFavorList(long userId, long boardId, int page, int pageSize, int type);

    /**
     * Like the Announce methods, the Gallery methods take neither boardId nor type.
     */
    public List<GalleryModel> getGalleryCommentList(long userId, int page, int pageSize);

    public List<GalleryModel> getGalleryFavorList(long userId, int page, int pageSize);

    /** Removes topicId of module type (baikeType) from the logged-in user's favourites. */
    public String delFavorite(int type, long boardId, long topicId);
}
