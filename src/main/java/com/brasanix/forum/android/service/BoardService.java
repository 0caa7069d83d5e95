package com.brasanix.forum.android.service;

import com.brasanix.forum.android.model.ForumModel;

public interface BoardService {

    /** The board list stored locally, or null when none is stored. */
    ForumModel getForumInfo();

    /** The board list from the server, then stored; on failure a model holding the error code. */
    ForumModel getForumInfoByNet();

    /** Loads the board list from the server and stores it. */
    void updateForumInfo();
}
