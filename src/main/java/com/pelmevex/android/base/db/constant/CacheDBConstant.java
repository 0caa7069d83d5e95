/*
 * File name and key markers used by CacheDB, plus type prefixes that callers pass in as its type
 * argument.
 */
package com.pelmevex.android.base.db.constant;

public interface CacheDBConstant {
	
    String FILE_NAME = "autoge_cache.prefs";
	
	/**
	 * Each marker sits between the type and the board id, so the three kinds of value never share
	 * a key.
	 */
	String LIST_REQ_KEY = "_req_";
	
	String LIST_PAGE_KEY = "_page_";
	
	String LIST_ITEM_KEY = "_item_";
	
	// info
	String INFO_TYPE = "info";
	
	// music
	String MUSIC_TYPE = "music";
	
	// video
	String VIDEO_TYPE = "video";
	
	// gallery
	String GALLERY_TYPE = "gallery";
	
	//announce
	String ANNOUNCE_TYPE = "announce";
}
