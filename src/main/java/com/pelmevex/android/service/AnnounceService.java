/*
 * Announcement access: the board and its pages come either from the network or from local storage,
 * alongside a cache cycle of initCacheDB, saveCacheDB and a no-argument getAnnounceList.
 */
package com.pelmevex.android.service;

import com.pelmevex.android.announce.model.AnnounceDetailModel;
import com.pelmevex.android.announce.model.AnnounceListModel;
import com.brasanix.forum.android.model.ForumModel;

import java.util.List;

public interface AnnounceService {
    public ForumModel getAnnounceBoardByNet(int type);

    public List<AnnounceListModel> getAnnounceListByNet(long boardId, int page, int pageSize);

    public AnnounceDetailModel getAnnounceDetailModel(long boardId, long announceId);

    /**
     * Takes no type, unlike getAnnounceBoardByNet.
     */
    public ForumModel getAnnounceBoardByLocal();

    public List<AnnounceListModel> getAnnounceListByLocal(long boardId, int page);

    public List<AnnounceListModel> getAnnounceListsByLocal(long boardId, int page);

    /**
     * Same boardId, page and pageSize as the network fetch, plus an isRefresh flag.
     */
    public List<AnnounceListModel> getAnnounceList(long boardId, int page, int pageSize, boolean isRefresh);

    public void initCacheDB(long boardId, int pageSize, boolean isRefresh);

    /**
     * Takes no argument here, while the Info, Music and Video services pass the list position.
     */
    public void saveCacheDB();

    /**
     * Takes no arguments, unlike the four-argument overload above.
     */
    public List<AnnounceListModel> getAnnounceList();
}
