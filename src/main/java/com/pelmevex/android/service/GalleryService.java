/*
 * Gallery access: the board and its image topics from the network or local storage with a cache
 * cycle, per-user image, topic and favourite lists, favourite, download and share actions, image
 * upload, replies, and posts in descending order.
 */
package com.pelmevex.android.service;

import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.android.gallery.model.ImageInfoModel;
import com.pelmevex.android.gallery.model.ImageUploadInfoModel;
import com.pelmevex.android.gallery.model.ReplyModel;
import com.brasanix.forum.android.model.ForumModel;

import java.util.ArrayList;
import java.util.List;

public interface GalleryService {
    public ForumModel getGalleryBoardByNet(int type);

    /**
     * Here boardCategoryId comes last, while getGalleryListByBoard puts it right after boardId.
     */
    public List<GalleryModel> getGalleryListByNet(long boardId, int page, int pageSize, long boardCategoryId);

    public ForumModel getGalleryBoardByLocal();

    public List<GalleryModel> getGalleryListByLocal(long boardId, int page);

    public List<GalleryModel> getGalleryListsByLocal(long boardId, int page);

    /**
     * Unlike AnnounceService and VideoService, this takes a boardCategoryId.
     */
    public void initCacheDB(long boardId, int pageSize, long boardCategoryId, boolean isRefresh);

    public void saveCacheDB();

    public List<GalleryModel> getGalleryList();

    ImageInfoModel getSingleImageInfo(long boardId, long topicId);

    /**
     * The three per-user lists share one signature, so only the method name picks the list.
     */
    ArrayList<GalleryModel> getUserImageList(long userId, int page, int pageSize, boolean isRefresh, long boardCategoryId);

    ArrayList<GalleryModel> getUserTopicList(long userId, int page, int pageSize, boolean isRefresh, long boardCategoryId);

    ArrayList<GalleryModel> getUserFavorsList(long userId, int page, int pageSize, boolean isRefresh, long boardCategoryId);

    ArrayList<GalleryModel> getGalleryListByBoard(long boardId, long boardCategoryId, int page, int pageSize, boolean isRefresh);

    /**
     * These four actions take board and topic ids and each returns a String.
     */
    public String addFavoriteTopic(long boardId, long topicId);

    public String addDownloadNum(long boardId, long topicId);

    public String addShareNum(long boardId, long topicId);

    public String delFavoriteTopic(long boardId, long topicId);

    /**
     * Returns the ImageUploadInfoModel type that uploadImgInfo takes as its second argument.
     */
    ImageUploadInfoModel uploadImg(String path);

    public String uploadImgInfo(long boardId, ImageUploadInfoModel imageUploadInfoModel);

    /**
     * Besides content and title, takes the reply being answered and whether to quote it.
     */
    public String replyTopic(long boardId, long topicId, String rContent,
                             String rTitle, long toReplyId, boolean isQuote);

    /**
     * Builds topic JSON from content, a split character and an image tag.
     */
    public String createPublishTopicJson(String content, String splitChar, String tagImg);

    List<ReplyModel> getPostsByDesc(long boardId, long topicId, int page, int pageSize);
}
