/*
 * String constants for JSON keys of information items and for a nested status object with user,
 * text, picture and retweet fields, plus two camel-case request parameter names for category and
 * forum IDs.
 */
package com.pelmevex.android.api.constant;

public interface InfoApiConstant {
	public static final String LINK = "link";

	public static final String SOURCE_NAME = "source_name";
	public static final String SOURCE_TYPE = "source_type";
	public static final String IMAGE_URL = "image_url";
	public static final String CONTENTABBREVIATED = "contentAbbreviated";
	/**
	 * OPT_SHARE_NUM and SHARE_NUM hold the same string, while OPT_FAVORS_NUM (favors_num) and
	 * FAVOR_NUM (favor_num) differ, so those two cannot be swapped.
	 */
	public static final String OPT_COMMENT_NUM = "comment_num";
	public static final String OPT_SHARE_NUM = "share_num";
	public static final String OPT_FAVORS_NUM = "favors_num";
	public static final String BAIKE_TYPE = "baikeType";
	public static final String REPLIES = "replies";
	public static final String SHARE_NUM = "share_num";
	public static final String FAVOR_NUM = "favor_num";
	public static final String IS_FAVORS = "is_favors";
	public static final String OPT_DOWNLOAD_NUM = "download_num";
	public static final String BASE_URL = "baseurl";

	// 微博json 字符串
	public static final String WEIBO_BMIDDLEPIC = "bmiddle_pic";
	public static final String WEIBO_CREATEDAT = "created_at";
	public static final String WEIBO_ID = "id";
	public static final String WEIBO_ORIGINALPIC = "original_pic";
	public static final String WEIBO_PROFILEIMAGEURL = "profile_image_url";
	public static final String WEIBO_TEXT = "text";
	public static final String WEIBO_THUMBNAILPIC = "thumbnail_pic";
    public static final String WEIBO_NAME = "name";
	public static final String WEIBO_USER = "user";
	public static final String WEIBO_SOURCE = "source";
	/**
	 * Each WEIBO_RETWEETED_ constant below holds the same string as its WEIBO_ counterpart, so the
	 * two sets are interchangeable as keys.
	 */
	public static final String WEIBO_RETWEETED_STATUS = "retweeted_status";
	public static final String WEIBO_RETWEETED_TEXT = "text";
	public static final String WEIBO_RETWEETED_USER = "user";
	public static final String WEIBO_RETWEETED_ID = "id";
	public static final String WEIBO_RETWEETED_CREATEDAT = "created_at";
    public static final String WEIBO_RETWEETED_NAME = "name";
	public static final String WEIBO_RETWEETED_SOURCE = "source";
	public static final String WEIBO_RETWEETED_PROFILEIMAGEURL = "profile_image_url";
	public static final String WEIBO_RETWEETED_ORIGINALPIC = "original_pic";
	public static final String WEIBO_RETWEETED_BMIDDLEPIC = "bmiddle_pic";
	public static final String WEIBO_RETWEETED_THUMBNAILPIC = "thumbnail_pic";

    public static final String PARAM_BOARD_CATEGORY_ID = "categoryId";
    public static final String PARAM_FORUMID = "forumId";
}
