package com.pelmevex.android.gallery.model;

/**
 * One comment on a picture, as a forum reply; its icon and image contents are absolute URLs.
 */
public class ReplyModel extends com.brasanix.forum.android.model.ReplyModel {

    private static final long serialVersionUID = 1L;
}
