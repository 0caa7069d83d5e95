/*
 * Request and response field names for the video endpoints: REQ_VIDEO_ID is the camel-case videoId
 * parameter sent by the play and detail calls, and the rest are snake-case keys for fields such as
 * URLs, duration and counts.
 */
package com.pelmevex.android.api.constant;

public interface VideoApiConstant {
    public static final String REQ_VIDEO_ID = "videoId";

    public static final String VIDEO_LIST = "video";
    public static final String VIDEO_ID = "video_id";
    public static final String VIDEO_NAME = "video_name";
    public static final String PAGE_URL = "page_url";
    public static final String DESC = "desc";
    public static final String VIDEO_URL = "video_url";
    public static final String HTML5_URL = "html5_url";
    public static final String DURATION = "duration";
    public static final String PLAY_NUM = "play_num";
    public static final String PUBLISH_DATE = "publish_date";
    public static final String REPLY_NUM = "reply_num";
    public static final String FAVORS_NUM = "favors_num";
    public static final String DOWN_NUM = "down_num";
    public static final String SHARE_NUM = "share_num";
    /**
     * The key for the favourite flag is the plain string favor, not an is_ form.
     */
    public static final String IS_FAVOR = "favor";
    public static final String M3U8_URL = "m3u8_url";
    public static final String SCREEN_SHOT = "screenshot";

}
