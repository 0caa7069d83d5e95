/*
 * Integer ids 1 to 8, one for each app layout style; variants without music, without weather or
 * with video get their own id instead of being treated as flags.
 */
package com.pelmevex.life.constant;

public interface ConfigConstant {
	/**
	 * 公共基础格式，包括版块首页与资讯首页
	 */
	public int LIFE_FORMAT_ID = 1;

	/**
	 * 本地风格
	 */
	public int LOCAL_FORMAT_ID = 2;

	/**
	 * 校协风格
	 */
	public int ASSOCIATION_FORMAT_ID = 3;

	/**
	 * 娱乐风格
	 */
	public int ENTERTAINMENT_FORMAT_ID = 4;

	/**
	 * 企业风格(强调个人中心的风格)
	 */
	public int ENTERPRISE_FORMAT_ID = 5;
	/**
	 * 娱乐风格（无音乐模块）
	 */
	public int ENTERTAINMENT_NO_MUSIC_FORMAT_ID = 6;
	/**
	 * 本地风格(没天气)
	 */
	public int LOCAL_NO_WEATHER_FORMAT_ID = 7;
	/**
	 * 校团风格去掉了天气
	 */
	public int ASSOCIATION_VIDEO_FORMAT_ID = 8;

}
