package com.pelmevex.app4475;

/**
 * Wrapper class for application resources.
 */
public final class R {

	public static final class string {
		public static final int app_name = 2131165809;
		public static final int mc_ad_request_url = 2131165184;
		public static final int mc_ad_download_title = 2131165185;
		public static final int mc_ad_download_ticker_text = 2131165186;
		public static final int mc_ad_download_fail = 2131165187;
		public static final int mc_ad_download_check = 2131165188;
		public static final int mc_ad_download_progress = 2131165189;
		public static final int mc_ad_download_ing = 2131165190;
		public static final int mc_ad_download_sd_fail = 2131165191;
		public static final int mc_ad_download_no_sd = 2131165194;
		public static final int mc_ad_loading_str = 2131165195;
		public static final int mc_ad_redownload_title = 2131165192;
		public static final int mc_ad_redownload_btn_text = 2131165193;
		public static final int mc_forum_forum_copyright = 2131165520;
		public static final int mc_forum_default_share_content = 2131165797;
		public static final int mc_forum_default_share_pic_url = 2131165798;
		public static final int mc_forum_current_version = 2131165432;
		public static final int mc_forum_default_title_name = 2131165580;
		public static final int mc_forum_ad_num = 2131165260;
		public static final int mc_forum_board_list_postion = 2131165261;
		public static final int mc_forum_doing_update = 2131165208;
		public static final int mc_forum_drop_dowm = 2131165206;
		public static final int mc_forum_dialog_tip = 2131165334;
		public static final int mc_forum_dialog_confirm = 2131165336;
		public static final int mc_forum_dialog_cancel = 2131165337;
		public static final int mc_forum_add_to_sys_gallery_succ = 2131165532;
		public static final int mc_forum_add_to_sys_gallery_fail = 2131165533;
		public static final int mc_forum_add_favorit_succ = 2131165314;
		public static final int mc_forum_cancel_favorit_succ = 2131165315;
		public static final int mc_forum_check_topic = 2131165568;
		public static final int mc_forum_down_imgae_fail = 2131165302;
		public static final int mc_forum_dialog_exit_title = 2131165335;
		public static final int mc_forum_connection_fail = 2131165300;
		public static final int mc_forum_function = 2131165364;
		public static final int mc_forum_email_exist = 2131165312;
		public static final int mc_forum_change_password_succ = 2131165387;
		public static final int mc_forum_change_password_fail = 2131165388;
		public static final int mc_forum_follow_succ = 2131165400;
		public static final int mc_forum_friend = 2131165402;
		public static final int mc_forum_gallery_pic = 2131165500;
		public static final int mc_forum_add_black = 2131165513;
		public static final int mc_forum_cancel_black = 2131165514;
		public static final int mc_forum_find_friends = 2131165508;
		public static final int mc_forum_add_msg_and_register_warn = 2131165430;
		public static final int mc_forum_cancel = 2131165283;
		public static final int mc_forum_end_time = 2131165695;
		public static final int mc_forum_about = 2131165527;
		public static final int mc_forum_clear_cache = 2131165538;
		public static final int dialog_cancel = 2131165951;
		public static final int dialog_ok = 2131165950;
		public static final int dialog_subject = 2131165949;
		public static final int dialog_title = 2131165948;
		public static final int mc_ad_channel_url = 2131165801;
		public static final int mc_forum_about_desc = 2131165658;
		public static final int mc_forum_about_email = 2131165659;
		public static final int mc_forum_about_qq = 2131165660;
		public static final int mc_forum_about_tel = 2131165661;
		public static final int mc_forum_about_web = 2131165662;
		public static final int mc_forum_about_weibo_qq = 2131165664;
		public static final int mc_forum_about_weibo_sina = 2131165663;
		public static final int mc_forum_accounts_close = 2131165789;
		public static final int mc_forum_accounts_delete = 2131165785;
		public static final int mc_forum_add_essence = 2131165711;
		public static final int mc_forum_add_friend = 2131165680;
		public static final int mc_forum_add_report_user = 2131165512;
		public static final int mc_forum_air_conditioning_index = 2131165901;
		public static final int mc_forum_air_pollution_index = 2131165904;
		public static final int mc_forum_all_posts = 2131165415;
		public static final int mc_forum_already_board = 2131165778;
		public static final int mc_forum_already_report_warn = 2131165562;
		public static final int mc_forum_anno_end_time = 2131165690;
		public static final int mc_forum_anno_end_time_error = 2131165691;
		public static final int mc_forum_anno_time_day = 2131165688;
		public static final int mc_forum_anno_time_end = 2131165685;
		public static final int mc_forum_anno_time_month = 2131165687;
		public static final int mc_forum_anno_time_year = 2131165686;
		public static final int mc_forum_anno_title_error = 2131165689;
		public static final int mc_forum_announce = 2131165707;
		public static final int mc_forum_announce_already_pass = 2131165698;
		public static final int mc_forum_announce_detail = 2131165427;
		public static final int mc_forum_announce_detail_get_info_error = 2131165939;
		public static final int mc_forum_announce_mark = 2131165426;
		public static final int mc_forum_announce_no_pass = 2131165697;
		public static final int mc_forum_announce_no_pass_str = 2131165701;
		public static final int mc_forum_announce_not_pass = 2131165699;
		public static final int mc_forum_announce_pass = 2131165696;
		public static final int mc_forum_announce_pass_str = 2131165700;
		public static final int mc_forum_announce_tab_name = 2131165820;
		public static final int mc_forum_apply_publish_announce = 2131165693;
		public static final int mc_forum_apply_total_announce = 2131165469;
		public static final int mc_forum_banned = 2131165721;
		public static final int mc_forum_banned_board = 2131165743;
		public static final int mc_forum_banned_board_str = 2131165744;
		public static final int mc_forum_banned_manage = 2131165421;
		public static final int mc_forum_banned_reason_str = 2131165738;
		public static final int mc_forum_banned_setting = 2131165736;
		public static final int mc_forum_banned_str = 2131165740;
		public static final int mc_forum_banned_submit_str = 2131165749;
		public static final int mc_forum_banned_succ = 2131165751;
		public static final int mc_forum_banned_time = 2131165746;
		public static final int mc_forum_banned_time_str = 2131165747;
		public static final int mc_forum_banned_tip_detail_content_str = 2131165748;
		public static final int mc_forum_banned_user = 2131165739;
		public static final int mc_forum_banned_user_manage = 2131165705;
		public static final int mc_forum_base_request_domain_url = 2131165793;
		public static final int mc_forum_black_user = 2131165491;
		public static final int mc_forum_black_user_succ = 2131165493;
		public static final int mc_forum_board_announce_detail = 2131165428;
		public static final int mc_forum_board_domain_url = 2131165802;
		public static final int mc_forum_board_last_update = 2131165581;
		public static final int mc_forum_board_list = 2131165779;
		public static final int mc_forum_board_no_update = 2131165582;
		public static final int mc_forum_cancel_banned = 2131165722;
		public static final int mc_forum_cancel_banned_str = 2131165737;
		public static final int mc_forum_cancel_banned_succ = 2131165752;
		public static final int mc_forum_cancel_close = 2131165719;
		public static final int mc_forum_cancel_close_success = 2131165720;
		public static final int mc_forum_cancel_essence = 2131165714;
		public static final int mc_forum_cancel_essence_success = 2131165715;
		public static final int mc_forum_cancel_moderator = 2131165726;
		public static final int mc_forum_cancel_report_user = 2131165560;
		public static final int mc_forum_cancel_shielded = 2131165724;
		public static final int mc_forum_cancel_shielded_str = 2131165756;
		public static final int mc_forum_cancel_shielded_succ = 2131165770;
		public static final int mc_forum_cancel_top = 2131165709;
		public static final int mc_forum_cancle_delete_topic = 2131165716;
		public static final int mc_forum_car_wash_index = 2131165903;
		public static final int mc_forum_clear_cache_proess = 2131165539;
		public static final int mc_forum_clear_cache_success = 2131165540;
		public static final int mc_forum_close = 2131165717;
		public static final int mc_forum_close_cancel = 2131165731;
		public static final int mc_forum_close_suess = 2131165718;
		public static final int mc_forum_cold_index = 2131165900;
		public static final int mc_forum_comfort_index = 2131165898;
		public static final int mc_forum_comment_announce = 2131165890;
		public static final int mc_forum_comment_forum = 2131165887;
		public static final int mc_forum_comment_gallery = 2131165886;
		public static final int mc_forum_comment_info = 2131165885;
		public static final int mc_forum_comment_music = 2131165889;
		public static final int mc_forum_comment_video = 2131165888;
		public static final int mc_forum_confirm_clear_cache = 2131165541;
		public static final int mc_forum_contact_info = 2131165940;
		public static final int mc_forum_contact_tab_name = 2131165821;
		public static final int mc_forum_delete_reply_fail = 2131165322;
		public static final int mc_forum_delete_topic = 2131165732;
		public static final int mc_forum_delete_topic_fail = 2131165321;
		public static final int mc_forum_delete_topic_succ = 2131165598;
		public static final int mc_forum_domain_platforum_url = 2131165795;
		public static final int mc_forum_dressing_index = 2131165896;
		public static final int mc_forum_dressing_suggest = 2131165897;
		public static final int mc_forum_drying_index = 2131165906;
		public static final int mc_forum_enterprise_email = 2131165943;
		public static final int mc_forum_enterprise_index = 2131165947;
		public static final int mc_forum_enterprise_introduction = 2131165941;
		public static final int mc_forum_enterprise_tel = 2131165942;
		public static final int mc_forum_enterprise_weibo = 2131165944;
		public static final int mc_forum_enterprise_weibo_qq = 2131165946;
		public static final int mc_forum_enterprise_weibo_sina = 2131165945;
		public static final int mc_forum_error_anno_max = 2131165692;
		public static final int mc_forum_error_black_user_send_msg = 2131165326;
		public static final int mc_forum_error_is_black_of_manager = 2131165327;
		public static final int mc_forum_error_longitude_and_latitude = 2131165330;
		public static final int mc_forum_error_maintain = 2131165328;
		public static final int mc_forum_error_moderator_cancel_banned = 2131165754;
		public static final int mc_forum_error_moderator_cancel_shielded = 2131165772;
		public static final int mc_forum_error_operation_failure = 2131165333;
		public static final int mc_forum_error_permission_lower = 2131165790;
		public static final int mc_forum_error_poll_posts = 2131165612;
		public static final int mc_forum_error_poll_posts_deadtime = 2131165613;
		public static final int mc_forum_error_publish_sensitive_word = 2131165329;
		public static final int mc_forum_error_remote_server = 2131165331;
		public static final int mc_forum_error_requeset_parameter = 2131165332;
		public static final int mc_forum_error_topic_close = 2131165733;
		public static final int mc_forum_error_user_accounts_close = 2131165791;
		public static final int mc_forum_error_user_accounts_delete = 2131165792;
		public static final int mc_forum_error_user_banned = 2131165753;
		public static final int mc_forum_error_user_shielded = 2131165771;
		public static final int mc_forum_essence_cancel = 2131165730;
		public static final int mc_forum_essence_posts = 2131165416;
		public static final int mc_forum_essence_posts_mark = 2131165424;
		public static final int mc_forum_exhibition_board = 2131165262;
		public static final int mc_forum_exhibition_posts_notice = 2131165263;
		public static final int mc_forum_exhibition_publish = 2131165275;
		public static final int mc_forum_exhibition_search = 2131165271;
		public static final int mc_forum_exhibition_topic = 2131165266;
		public static final int mc_forum_exit_cancel = 2131165830;
		public static final int mc_forum_exit_home = 2131165829;
		public static final int mc_forum_exit_music_ok = 2131165828;
		public static final int mc_forum_exit_music_titile = 2131165826;
		public static final int mc_forum_exit_ok = 2131165827;
		public static final int mc_forum_exit_title = 2131165825;
		public static final int mc_forum_favor_announce = 2131165884;
		public static final int mc_forum_favor_forum = 2131165881;
		public static final int mc_forum_favor_gallery = 2131165880;
		public static final int mc_forum_favor_info = 2131165879;
		public static final int mc_forum_favor_music = 2131165883;
		public static final int mc_forum_favor_video = 2131165882;
		public static final int mc_forum_forget_password_qq = 2131165678;
		public static final int mc_forum_forget_password_renren = 2131165679;
		public static final int mc_forum_forget_password_sina = 2131165677;
		public static final int mc_forum_forum_tab_name = 2131165816;
		public static final int mc_forum_gallery_comments_deleted_already = 2131165855;
		public static final int mc_forum_gallery_detail_add_comment_success = 2131165851;
		public static final int mc_forum_gallery_detail_add_to_sys_fail = 2131165848;
		public static final int mc_forum_gallery_detail_add_to_sys_succ = 2131165847;
		public static final int mc_forum_gallery_detail_author = 2131165838;
		public static final int mc_forum_gallery_detail_author_share = 2131165839;
		public static final int mc_forum_gallery_detail_cancel_enjoy_success = 2131165846;
		public static final int mc_forum_gallery_detail_download = 2131165840;
		public static final int mc_forum_gallery_detail_enjoy_success = 2131165845;
		public static final int mc_forum_gallery_detail_get_img_info_error = 2131165844;
		public static final int mc_forum_gallery_detail_loading = 2131165842;
		public static final int mc_forum_gallery_detail_send_commend = 2131165843;
		public static final int mc_forum_gallery_detail_set_wallpaper = 2131165841;
		public static final int mc_forum_gallery_detail_set_wallpaper_error = 2131165850;
		public static final int mc_forum_gallery_detail_set_wallpaper_success = 2131165849;
		public static final int mc_forum_gallery_list_upload_by_camera = 2131165836;
		public static final int mc_forum_gallery_list_upload_by_native = 2131165837;
		public static final int mc_forum_gallery_loaded = 2131165852;
		public static final int mc_forum_gallery_more = 2131165853;
		public static final int mc_forum_gallery_no_content = 2131165854;
	}

	public static final class style {

		public static final int mc_plaza_parent_style = 2131296256;
		public static final int mc_plaza_top_bar_style = 2131296258;
		public static final int mc_plaza_title_style = 2131296257;
		public static final int mc_plaza_channel_text_style = 2131296260;
		public static final int mc_plaza_edit_text_style = 2131296259;
		public static final int mc_plaza_search_item_title = 2131296262;
		public static final int mc_plaza_search_btn_style = 2131296261;
		public static final int mc_share_power_by_style = 2131296264;

		public static final int mc_share_dialog = 2131296263;
		public static final int mc_forum_load_dialog = 2131296265;
		public static final int mc_forum_main_bar_button1 = 2131296266;
		public static final int mc_forum_bottom_bar_button1 = 2131296267;
		public static final int mc_forum_bottom_bar_bg = 2131296268;

		public static final int mc_forum_top_bar_button = 2131296269;

		public static final int mc_forum_small_icon = 2131296270;
		public static final int mc_forum_icon = 2131296271;
		public static final int mc_forum_top_bar_bg = 2131296272;
		public static final int mc_forum_line1 = 2131296273;
		public static final int mc_forum_contact_text = 2131296274;
		public static final int mc_forum_drawable_right = 2131296275;

		public static final int mc_forum_expandable_list_view = 2131296277;
		public static final int mc_forum_list_view = 2131296276;

		public static final int mc_forum_info_detail_content = 2131296278;
		public static final int mc_forum_info_detail_divider = 2131296279;
		public static final int mc_forum_info_detail_bottom_btn = 2131296280;
		public static final int mc_forum_info_list_item_title = 2131296281;
		public static final int mc_forum_info_list_item_small = 2131296282;
		public static final int mc_forum_info_list_item_small_source = 2131296283;
		public static final int mc_forum_info_topbar_title = 2131296284;

		public static final int mc_forum_weather_bg = 2131296285;
		public static final int mc_forum_weather_icon = 2131296286;
		public static final int mc_forum_weather_txt_color = 2131296287;
		public static final int mc_forum_weather_today_detail_txt = 2131296288;

		public static final int mc_forum_base_style = 2131296355;
		public static final int mc_forum_all_bg = 2131296301;
		public static final int mc_forum_footer_text_style = 2131296300;

		public static final int mc_forum_input_style = 2131296295;
		public static final int mc_forum_button1_style = 2131296303;
		public static final int mc_forum_button2_style = 2131296302;

		public static final int mc_forum_more_info_content = 2131296305;
		public static final int mc_forum_user_name_style = 2131296304;
		public static final int mc_forum_posts_content_style = 2131296307;
		public static final int mc_forum_posts_content_detail_style = 2131296306;
		public static final int mc_forum_posts_quote_content_style = 2131296308;
		public static final int mc_forum_msg_count_style = 2131296310;
		public static final int mc_forum_list_user_name_style = 2131296309;
		public static final int mc_forum_list_user_other_style2 = 2131296325;
		public static final int mc_forum_list_user_status_style = 2131296326;
		public static final int mc_forum_pop_menu_item_style = 2131296313;
		public static final int mc_forum_chat_room_list_view = 2131296314;
		public static final int mc_forum_chat_room_title_font = 2131296315;
		public static final int mc_forum_msg_friend_content_style = 2131296316;
		public static final int mc_forum_msg_friend_time_style = 2131296317;
		public static final int mc_forum_msg_send_status = 2131296318;
		public static final int mc_forum_msg_my_content_style = 2131296319;
		public static final int mc_forum_msg_my_time_style = 2131296320;
		public static final int mc_forum_posts_notice_other_style = 2131296321;
		public static final int mc_forum_board_name_style = 2131296322;
		public static final int mc_forum_topic_other_info = 2131296323;
		public static final int mc_forum_posts_location_style = 2131296324;
		public static final int mc_forum_location_style = 2131296327;
		public static final int mc_forum_scroll_view = 2131296328;
		public static final int mc_forum_home_info_lab3 = 2131296331;
		public static final int mc_forum_user_info_style2 = 2131296329;
		public static final int mc_forum_user_info_num_style = 2131296330;
		public static final int mc_forum_today_total_style = 2131296332;
		public static final int mc_forum_board_list_view = 2131296335;
		public static final int mc_forum_board_category_name = 2131296334;
		public static final int mc_forum_board_other_num_style = 2131296333;
		public static final int mc_forum_board_status_text_style = 2131296336;

		public static final int mc_forum_board_total_num_style = 2131296337;
		public static final int mc_forum_posts_user_style = 2131296342;
		public static final int mc_forum_posts_time_style = 2131296343;
		public static final int mc_forum_posts_lab_style = 2131296344;
		public static final int mc_forum_posts_title_style = 2131296345;
		public static final int mc_forum_user_info_setting_label = 2131296296;
		public static final int mc_forum_user_info_setting_content = 2131296297;
		public static final int mc_forum_user_info_setting_btn = 2131296298;
		public static final int mc_forum_gallery_footer_text_style = 2131296362;
		public static final int mc_forum_content_edit_style = 2131296311;
		public static final int mc_forum_title_font = 2131296291;
		public static final int mc_forum_power_by_style = 2131296293;
		public static final int mc_forum_tab_style = 2131296292;
		public static final int mc_forum_top_bar = 2131296290;

		public static final int mc_forum_edit_text = 2131296289;

		public static final int mc_forum_pull_down_text_style = 2131296299;

		public static final int mc_forum_title_edit_style = 2131296346;

		public static final int mc_forum_feed_content_style = 2131296348;

		public static final int mc_forum_feed_more_style = 2131296349;

		public static final int mc_forum_feed_user_name_style = 2131296350;

		public static final int mc_forum_gallery_bottom_bar_btn = 2131296356;

		public static final int mc_forum_gallery_bottom_bar_number = 2131296357;

		public static final int mc_forum_music_menu_dialog = 2131296353;

		public static final int mc_forum_music_menu_item = 2131296354;

		public static final int mc_forum_video_detail_content = 2131296352;

		public static final int mc_forum_bottom_num = 2131296351;

		public static final int mc_forum_gallery_home_page_upload_menu = 2131296358;

		public static final int mc_forum_gallery_title_font = 2131296359;

		public static final int mc_forum_gallery_detail_header_describe = 2131296360;

		public static final int mc_forum_gallery_edit_text_style = 2131296361;

		public static final int mc_forum_weather_future_detail = 2131296363;

		public static final int mc_forum_weather_future_icon = 2131296364;

		public static final int mc_forum_board_dropdown_list_view = 2131296312;
		public static final int mc_forum_feed_title_style = 2131296347;
		public static final int mc_forum_pager_current_page_font = 2131296339;
		public static final int mc_forum_pager_total_num_font = 2131296338;
		public static final int mc_forum_posts_list_view = 2131296341;
		public static final int mc_forum_pwd_lable = 2131296294;
		public static final int mc_forum_vote_lable_style = 2131296340;

	}

}
