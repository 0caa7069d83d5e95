/*
 * Shared numeric and string constants: request ids, page sizes, length limits, negative pseudo
 * board ids for favorite, comment, search and publish lists, list-position codes, fetch modes,
 * content type codes and favorite flags.
 */
package com.pelmevex.life.constant;

public interface AutogenFinalConstant {
	/**
	 * The request ids 1 to 3 are separate from the fetch-mode values further down, which use
	 * different numbers (for example REFRESH_ID is 1 but REFRESH_GET_DATA is 3).
	 */
	public int LOAD_ID = 3;
	public int REFRESH_ID = 1;
	public int MORE_ID = 2;

	/**
	 * Zero is the id that stands for all boards; real boards and the negative pseudo ids below are
	 * kept apart from it.
	 */
	public int ALL_BOARD_ID = 0;

	/** 每次请求的数量 */
	public int DEFAULT_PAGE_SIZE = 20;
	/**偶尔会请求50条*/
	public int PAGE_SIZE_50 = 50;
	public int CONTEXT_MAX_LEN = 140;
	public int SHARE_MAX_LEN = 140;
	public int MAX_NUM = 999;

	public String DETAIL_STYLE = "detail";

	/**
	 * Negative ids name lists that are not real boards, so they cannot collide with positive board
	 * ids or with ALL_BOARD_ID.
	 */
	public int INFO_RECOMMENTED_BOARD_ID = -1;
	public int INFO_FAVOR_BOARD_ID = -2;
	public int INFO_COMMENT_BOARD_ID = -3;
	public int VIDEO_FAVOR_BOARD_ID = -4;
	public int VIDEO_COMMENT_BOARD_ID = -5;
	public int MUSIC_FAVOR_BOARD_ID = -6;
	public int MUSIC_COMMENT_BOARD_ID = -7;
	public int ANNOUNCE_FAVOR_BOARD_ID = -8;
	public int ANNOUNCE_COMMENT_BOARD_ID = -9;
	public int GALLERY_FAVOR_BOARD_ID = -10;
	public int GALLERY_COMMENT_BOARD_ID = -11;

	public int GALLERY_PUBLISH_BOARD_ID = -12;
	public int INFO_SEARCH_ID = -13;
	public int VIDEO_SEARCH_ID = -14;

	/**
	 * This group repeats the same negative values as the *_BOARD_ID names above (for example
	 * GALLERY_COMMENT_ID and GALLERY_COMMENT_BOARD_ID are both -11), so the two names can be used
	 * interchangeably.
	 */
	public int GALLERY_COMMENT_ID = -11;

	public int GALLERY_FAVOR_ID = -10;

	public int ANNOUNCE_COMMENT_ID = -9;

	public int ANNOUNCE_FAVOR_ID = -8;

	public int MUSIC_COMMENT_ID = -7;

	public int MUSIC_FAVOR_ID = -6;

	public int VIDEO_COMMENT_ID = -5;

	public int VIDEO_FAVOR_ID = -4;

	public int INFO_COMMENT_ID = -3;

	public int INFO_FAVOR_ID = -2;

	public int INFO_RECOMMENTED_ID = -1;

	public int GALLERY_PUBLISH_ID = -12;

	//咨询评论
	public int INFO_COMMENT_LIST_TOP = 3001;
	public int INFO_COMMENT_LIST_MIDDLE = 3002;
	public int INFO_COMMENT_LIST_BOTTOM = 3003;
	
	/**
	 * Each list has a TOP, MIDDLE and BOTTOM code numbered one apart inside its own block of 30xx
	 * values.
	 */
	public int FAVOR_LIST_TOP = 3021;
	public int FAVOR_LIST_MIDDLE = 3022;
	public int FAVOR_LIST_BOTTOM = 3023;
	
	public int COMMENT_LIST_TOP = 3031;
	public int COMMENT_LIST_MIDDLE = 3032;
	public int COMMENT_LIST_BOTTOM = 3033;
	
	public int INFO_DETAIL_BOTTOM = 3011;
	public int INFO_DETAIL_TOP = 3012;
	public int INFO_LIST_TOP = 5001;
	public int INFO_LIST_BOTTOM = 5002;
	
	//图片列表
	public int CONTENT_LIST_TOP = 3041;
	public int CONTENT_LIST_MIDDLE = 3042;
	public int CONTENT_LIST_BOTTOM = 3043;

	/**
	 * Fetch modes: 0 means no fetch, and 1 to 4 mean first load, back, refresh and more.
	 */
	public int FIRST_GET_DATA = 1;
	public int MORE_GET_DATA = 4;
	public int BACK_GET_DATA = 2;
	public int REFRESH_GET_DATA = 3;
	public int NONE_GET_DATA = 0;

	public int INFO_TYPE_RSS = 1;
	public int INFO_TYPE_WEIBO = 2;

	public int DETAIL_INFO_TEXT = 0;
	public int DETAIL_INFO_IMG = 1;
	public int DETAIL_INFO_WEIBO = 2;

	public int DETAIL_RESULT_COMMENT_DATA = 1;

	public String INFO_LIST_STYLE = "detail";
	public String PERSONAL_LIST_STYLE = "personal";
	
	/**
	 * The name ends with a dot because LifeApplication appends the package name to it to find the
	 * music process it kills.
	 */
	public String MUSIC_PROCESS_NAME = "com.brasanix.autogen.music.process.";

	/**
	 * Content type codes 1 to 6, one for each module.
	 */
	public int ANNOUNCE_BAIKE_TYPE = 6;
	public int VIDEO_BAIKE_TYPE = 5;
	public int MUSIC_BAIKE_TYPE = 4;
	public int GALLERY_BAIKE_TYPE = 2;
	public int INFO_BAIKE_TYPE = 3;
	public int FORUM_BAIKE_TYPE = 1;
	/**
	 * Favorite state values: 0 for not favorited and 1 for favorited.
	 */
	public int NO_FAVOR = 0;
	public int HAVE_FAVOR = 1;
	/**
	 * Gif image cache dir
	 */
	public String GIF_IMAGE = "gif";

}
