package com.pelmevex.android.service;

import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.android.gallery.model.ImageInfoModel;
import com.pelmevex.android.gallery.model.ImageUploadInfoModel;
import com.pelmevex.android.gallery.model.ReplyModel;
import com.brasanix.forum.android.model.ForumModel;

import java.util.ArrayList;
import java.util.List;

public interface GalleryService {
    public ForumModel getGalleryBoardByNet(int maxCacheNum);

    public List<GalleryModel> getGalleryListByNet(long boardId, int page, int selectedNum, long userId);

    public ForumModel getGalleryBoardByLocal();

    public List<GalleryModel> getGalleryListByLocal(long boardId, int page);

    public List<GalleryModel> getGalleryListsByLocal(long boardId, int page);

    /**
     * Unlike AnnounceService and VideoService, this takes a userId.
     */
    public void initCacheDB(long boardId, int page, long userId, boolean refreshFlag);

    public void saveCacheDB();

    public List<GalleryModel> getGalleryList();

    /**
     * Members without public are still public, because they are interface methods.
     */
    ImageInfoModel getSingleImageInfo(long imageId, long userId);

    /**
     * Returns ArrayList rather than List, so implementations must build an ArrayList. The same
     * applies to the next three methods.
     */
    ArrayList<GalleryModel> getUserImageList(long userId, int page, int selectedNum, boolean fromCache, long lastTime);

    ArrayList<GalleryModel> getUserTopicList(long userId, int page, int selectedNum, boolean fromCache, long lastTime);

    ArrayList<GalleryModel> getUserFavorsList(long userId, int page, int selectedNum, boolean fromCache, long lastTime);

    /**
     * The parameter srot keeps its name as given. It is a long placed between boardId and page.
     */
    ArrayList<GalleryModel> getGalleryListByBoard(long boardId, long srot, int page, int selectedNum, boolean fromCache);

    public String addFavoriteTopic(long boardId, long topicId);

    public String addDownloadNum(long boardId, long topicId);

    public String addShareNum(long boardId, long topicId);

    public String delFavoriteTopic(long boardId, long topicId);

    ImageUploadInfoModel uploadImg(String path);

    public String uploadImgInfo(long topicId, ImageUploadInfoModel imageUploadInfo);

    /**
     * boardId and topicId are adjacent long parameters. Swapping them still compiles.
     */
    public String replyTopic(long boardId, long topicId, String content,
                             String atUid, long replyPosts, boolean isQuota);

    /**
     * boardId is a String here, although every other method in this interface takes it as a long.
     */
    public String createPublishTopicJson(String boardId, String topicTitle, String topicContent);

    List<ReplyModel> getPostsByDesc(long imageId, long authorId, int page, int pageSize);
}
