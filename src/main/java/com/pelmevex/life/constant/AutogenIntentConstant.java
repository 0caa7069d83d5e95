/*
 * String keys for values passed between screens, such as topics, boards, positions, pages and
 * models, so that the sender and the receiver use the same spelling.
 */
package com.pelmevex.life.constant;

public interface AutogenIntentConstant {

	/**
	 * 资讯列表到详情的键值对
	 */
	public String INFO_TOPIC_MODEL = "infoTopicModel";
	/**
	 * 资讯列表到详情Adpater的键值对
	 */
	public String INFO_TO_DETAIL = "infoToDetail";
	/**
	 * 资讯列表到详情ListFragment的键值对
	 */
	public String INFO_TO_DETAIL_POSITION = "listFragmentPosition";
	/**
	 * 视频列表到详情ListFragment的键值对
	 */
	public String VIDEO_TO_DETAIL_POSITION = "videoFragmentPosition";
	/**
	 * 详情传到评论列表的键值对
	 */
	public String DETAIL_ACTIIVTY_TO_COMMENT_TOPIC_ID = "detailToComentTopicId";
	/**
	 * 详情传到评论列表的键值对
	 */
	public String DETAIL_ACTIVITY_TO_COMMENT_BOARD_ID = "detailToComentBoardId";
	/**
	 * 详情传到评论列表的键值对
	 */
	public String DETAIL_ACTIVITY_TO_COMMENT_REPLY_POSTS_ID = "detailToComentreplyPostsId";
	/**
	 * 资讯列表到详情传的model
	 */
	public String LOADER_INFO_POSTS_MOEL = "loaderInfoPostsModel";

	/**
	 * Flag key telling a list fragment whether it shows the user's own list.
	 */
	public String INTENT_IS_MY_LIST_FRAGMENT = "isMy";

	/**
	 * Board and topic ids are passed under these plain keys, separate from the detail-to-comment
	 * keys above.
	 */
	public String BOARD_ID = "boardId";
	public String TOPIC_ID = "topicId";

	/**
	 * Paging is passed as two values, the page number and the page size.
	 */
	public String PAGE = "page";
	public String PAGE_SIZE = "pageSize";

	public String INTENT_CURRENT_ITEM = "currentItem";

	public String CURRENT_IMG_POSITION = "currentPosition";

	public String INFO_TOPIC_LIST = "infoTopicList";

	public String CURRENT_FRAGMENT_POSITION = "fragmentPosition";

	public String VIDEO_TO_DETAIL = "videoToDetail";

	/**
	 * Separate key for reaching video detail from search, so it differs from the one used for the
	 * normal list-to-detail path.
	 */
	public String SEARCH_VIDEO_TO_DETAIL = "searchToVideo";
	public String INTENT_TO_GALLERY_BOARD_LIST = "boardList";
	public String INTENT_TO_GALLERY_BOARD_CATEGORY_ID = "categoryId";
	public String INTENT_IS_POSTNOTICE_ACTIVITY = "isPostNoticeActivity";
	public String WEB_VIEW_URL = "webViewUrl";
	public String INTENT_PIC_URI = "pic_url";
	public String INTENT_ANNOUNCE_MODELS = "announceModels";
	public String GALLERY_MODELS = "galleryModels";
	
	
	

}
