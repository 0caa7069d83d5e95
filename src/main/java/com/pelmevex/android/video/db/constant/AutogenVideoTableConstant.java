package com.pelmevex.android.video.db.constant;

/**
 * The video database: t_video_list (list pages, as t_info_list) and t_board_list.
 */
public interface AutogenVideoTableConstant {

    public static final String T_VIDEO_LIST = "t_video_list";
}
