/*
 * String tags, one for each home-screen tab module such as forum, plaza, music, gallery, video,
 * info, announcements, contacts, personal center and weather, used to tell the tabs apart.
 */
package com.pelmevex.life.constant;

public interface AutogenCommonConstant {
	/**
	 * 论坛版块首页分类
	 */
	public String FORUM_TAG = "tabs_forum";

	/**
	 * 广场分类
	 */
	public String PLAZA_TAG = "tabs_plaza";

	/**
	 * 音乐播放列表分类
	 */
	public String MUSIC_TAG = "tabs_music";
	/**
	 * 相册首页分类
	 */
	public String GALLERY_TAG = "tabs_gallery";
	
	/**
	 * 视频首页分类
	 */
	public String VIDEO_TAG = "tabs_video";

	/**
	 * 资讯首页分类
	 */
	public String INFO_TAG = "tabs_info";
	/**
	 * 资讯推荐分类
	 */
	public String RECOMMEND_TAG = "tabs_inforecommend";
	
	/**
	 * 公告通知首页分类
	 */
	public String ANNOUNCEMENT_TAG = "tabs_announcement";

	/**
	 * 联系人信息首页分类
	 */
	public String CONTACT_TAG = "tabs_contact";

	/**
	 * 个人中心首页分类
	 */
	public String PERSONAL_TAG = "tabs_my";
	
	/**
	 * 天气首页分类
	 */
	public String WEATHER_TAG = "tabs_weather";

}
