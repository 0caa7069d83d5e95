package com.pelmevex.android.announce.model;

import com.brasanix.forum.android.model.TopicContentModel;

/**
 * One content block of an announcement: type 0 text, 1 image (infor is then the image URL).
 */
public class AnnounceInfoModel extends TopicContentModel {

    private static final long serialVersionUID = 1L;
}
