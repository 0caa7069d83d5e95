package com.pelmevex.app4475;

public final class R {

	public static final class drawable {
		
		public static final int mc_forum_top_bar_button25=0x7f0202f9;
		public static final int mc_forum_top_bar_button25_h=0x7f0202fa;
		public static final int mc_forum_top_bar_button25_n=0x7f0202fb;
		
		public static final int mc_forum_top_bar_button26=0x7f0202fc;
		public static final int mc_forum_top_bar_button26_h=0x7f0202fd;
		public static final int mc_forum_top_bar_button26_n=0x7f0202fe;
		
		public static final int mc_forum_top_bar_button27=0x7f0202ff;
		public static final int mc_forum_top_bar_button27_h=0x7f020300;
		public static final int mc_forum_top_bar_button27_n=0x7f020301;
		
		public static final int mc_forum_top_bar_button28=0x7f020302;
		public static final int mc_forum_top_bar_button28_h=0x7f020303;
		public static final int mc_forum_top_bar_button28_n=0x7f020304;
		
		public static final int mc_forum_top_bar_button29=0x7f020305;
		public static final int mc_forum_top_bar_button29_h=0x7f020306;
		public static final int mc_forum_top_bar_button29_n=0x7f020307;
		
		public static final int mc_forum_top_bar_button2_h=0x7f020308;
		public static final int mc_forum_top_bar_button2_n=0x7f020309;
		
		public static final int mc_forum_top_bar_button3=0x7f02030a;
		public static final int mc_forum_top_bar_button30=0x7f02030b;
		public static final int mc_forum_top_bar_button30_h=0x7f02030c;
		public static final int mc_forum_top_bar_button30_n=0x7f02030d;
		public static final int mc_forum_top_bar_button3_h=0x7f02030e;
		public static final int mc_forum_top_bar_button3_n=0x7f02030f;
		
		public static final int mc_forum_top_bar_button4_h=0x7f020310;
		public static final int mc_forum_top_bar_button4_n=0x7f020311;
		public static final int mc_forum_top_bar_button5_h=0x7f020312;
		public static final int mc_forum_top_bar_button5_n=0x7f020313;
		
		public static final int mc_forum_top_bar_button6=0x7f020314;
		public static final int mc_forum_top_bar_button6_h=0x7f020315;
		public static final int mc_forum_top_bar_button6_n=0x7f020316;
		
		public static final int mc_forum_top_bar_button7_h=0x7f020317;
		public static final int mc_forum_top_bar_button7_n=0x7f020318;
		public static final int mc_forum_top_bar_button8_h=0x7f020319;
		public static final int mc_forum_top_bar_button8_n=0x7f02031a;
		
		public static final int mc_forum_top_bar_button9=0x7f02031b;
		public static final int mc_forum_top_bar_button9_h=0x7f02031c;
		public static final int mc_forum_top_bar_button9_n=0x7f02031d;
		
		public static final int mc_forum_ttbutton1=0x7f02031e;
		public static final int mc_forum_ttbutton1_h=0x7f02031f;
		public static final int mc_forum_ttbutton1_n=0x7f020320;
		public static final int mc_forum_ttbutton1_x=0x7f020321;
		
		public static final int mc_forum_ttbutton2=0x7f020322;
		public static final int mc_forum_ttbutton2_h=0x7f020323;
		public static final int mc_forum_ttbutton2_n=0x7f020324;
		
		public static final int mc_forum_ttbutton3=0x7f020325;
		public static final int mc_forum_ttbutton3_h=0x7f020326;
		public static final int mc_forum_ttbutton3_n=0x7f020327;
		
		public static final int mc_forum_video_play_button=0x7f020328;
		public static final int mc_forum_vote=0x7f020329;
		public static final int mc_forum_vote_add=0x7f02032a;
		public static final int mc_forum_vote_add_h=0x7f02032b;
		public static final int mc_forum_vote_add_n=0x7f02032c;
		
		public static final int mc_forum_vote_input_h=0x7f02032d;
		public static final int mc_forum_vote_input_img=0x7f02032e;
		public static final int mc_forum_vote_input_n=0x7f02032f;
		public static final int mc_forum_vote_minues=0x7f020330;
		public static final int mc_forum_vote_minus_h=0x7f020331;
		public static final int mc_forum_vote_minus_n=0x7f020332;
		
		public static final int mc_forum_weather_future_bg=0x7f020333;
		public static final int mc_forum_weather_icon1=0x7f020334;
		public static final int mc_forum_weather_icon10=0x7f020335;
		public static final int mc_forum_weather_icon11=0x7f020336;
		public static final int mc_forum_weather_icon12=0x7f020337;
		public static final int mc_forum_weather_icon13=0x7f020338;
		public static final int mc_forum_weather_icon14=0x7f020339;
		public static final int mc_forum_weather_icon15=0x7f02033a;
		public static final int mc_forum_weather_icon16=0x7f02033b;
		public static final int mc_forum_weather_icon17=0x7f02033c;
		public static final int mc_forum_weather_icon18=0x7f02033d;
		public static final int mc_forum_weather_icon19=0x7f02033e;
		public static final int mc_forum_weather_icon2=0x7f02033f;
		public static final int mc_forum_weather_icon20=0x7f020340;
		public static final int mc_forum_weather_icon21=0x7f020341;
		public static final int mc_forum_weather_icon22=0x7f020342;
		public static final int mc_forum_weather_icon23=0x7f020343;
		public static final int mc_forum_weather_icon24=0x7f020344;
		public static final int mc_forum_weather_icon25=0x7f020345;
		public static final int mc_forum_weather_icon26=0x7f020346;
		public static final int mc_forum_weather_icon27=0x7f020347;
		public static final int mc_forum_weather_icon28=0x7f020348;
		public static final int mc_forum_weather_icon29=0x7f020349;
		public static final int mc_forum_weather_icon3=0x7f02034a;
		public static final int mc_forum_weather_icon30=0x7f02034b;
		public static final int mc_forum_weather_icon31=0x7f02034c;
		public static final int mc_forum_weather_icon32=0x7f02034d;
		public static final int mc_forum_weather_icon4=0x7f02034e;
		public static final int mc_forum_weather_icon5=0x7f02034f;
		public static final int mc_forum_weather_icon6=0x7f020350;
		public static final int mc_forum_weather_icon7=0x7f020351;
		public static final int mc_forum_weather_icon8=0x7f020352;
		public static final int mc_forum_weather_icon9=0x7f020353;
		public static final int mc_forum_weather_page_bg=0x7f020354;
		public static final int mc_forum_weather_page_topbar_bg=0x7f020355;
		public static final int mc_forum_weather_page_topbar_button1=0x7f020356;
		public static final int mc_forum_weather_page_topbar_button1_h=0x7f020357;
		public static final int mc_forum_weather_page_topbar_button1_n=0x7f020358;
		public static final int mc_forum_weather_widget_bg=0x7f020359;
		public static final int mc_forum_webview_progress_bar=0x7f02035a;
		public static final int mc_forum_x_img=0x7f02035b;
		public static final int mc_forum_x_img2=0x7f02035c;
		public static final int mc_forum_x_img3=0x7f02035d;
		public static final int mc_kawayi_thumb=0x7f02035e;
		public static final int mc_plaza_webview_progress_bar=0x7f02035f;
		public static final int mc_qq=0x7f020360;
		public static final int mc_rabbit_thumb=0x7f020361;
		public static final int mc_renren=0x7f020362;
		public static final int mc_share_button_bar_publish=0x7f020363;
		public static final int mc_share_small_loading=0x7f020364;
		public static final int mc_share_to_default=0x7f020365;
		public static final int mc_share_to_ico=0x7f020366;
		public static final int mc_share_to_new_button_1=0x7f020367;
		public static final int mc_share_to_new_button_1_h=0x7f020368;
		public static final int mc_share_to_new_button_1_n=0x7f020369;
		public static final int mc_share_to_new_button_2=0x7f02036a;
		public static final int mc_share_to_new_button_2_h=0x7f02036b;
		public static final int mc_share_to_new_button_2_n=0x7f02036c;
		public static final int mc_share_to_new_button_back=0x7f02036d;
		public static final int mc_share_to_new_button_back_h=0x7f02036e;
		public static final int mc_share_to_new_button_back_n=0x7f02036f;
		public static final int mc_share_to_new_button_lan_h=0x7f020370;
		public static final int mc_share_to_new_button_lan_n=0x7f020371;
		public static final int mc_share_to_new_button_share_arrow1=0x7f020372;
		public static final int mc_share_to_new_button_share_arrow2=0x7f020373;
		public static final int mc_share_to_new_button_share_line=0x7f020374;
		public static final int mc_share_to_new_button_share_n=0x7f020375;
		public static final int mc_share_to_new_inputbox=0x7f020376;
		public static final int mc_share_to_new_inputbox_h=0x7f020377;
		public static final int mc_share_to_new_inputbox_n=0x7f020378;
		public static final int mc_share_to_new_pic=0x7f020379;
		public static final int mc_share_to_new_share_box_bg=0x7f02037a;
		public static final int mc_share_to_topbar_bg=0x7f02037b;
		public static final int mc_share_web_button_back=0x7f02037c;
		public static final int mc_share_web_button_back_h=0x7f02037d;
		public static final int mc_share_web_button_back_n=0x7f02037e;
		public static final int mc_share_web_button_refresh=0x7f02037f;
		public static final int mc_share_web_button_refresh_h=0x7f020380;
		public static final int mc_share_web_button_refresh_n=0x7f020381;
		public static final int mc_share_web_loading=0x7f020382;
		public static final int mc_share_white_bg_t95=0x7f020383;
		public static final int mc_sina=0x7f020384;
		public static final int mc_update_button=0x7f020385;
		public static final int mc_update_button1_h=0x7f020386;
		public static final int mc_update_button1_n=0x7f020387;
		public static final int wheel_bg=0x7f020388;
		public static final int wheel_val=0x7f020389;
	}
	public static final class dimen {
		public static final int mc_ad_text_size=0x7f060000;
		public static final int mc_ad_progress_bar_width=0x7f060001;
		public static final int mc_ad_progress_bar_height=0x7f060002;
		public static final int updatebar_padding=0x7f060003;
		public static final int mc_share_text_size=0x7f060004;
		public static final int mc_forum_default_progress_bar_width=0x7f060005;
		public static final int mc_forum_default_progress_bar_height=0x7f060006;
		public static final int mc_forum_pull_down_height=0x7f060007;
		public static final int mc_forum_pull_down_content_height=0x7f060008;
		public static final int mc_forum_pull_down_updatebar_padding=0x7f060009;
		public static final int mc_forum_content_height=0x7f06000a;
		public static final int mc_forum_content_width=0x7f06000b;
		public static final int mc_forum_margin_title_top=0x7f06000c;
		public static final int mc_forum_margin_title_top_2=0x7f06000d;
		public static final int mc_forum_page_bar_height=0x7f06000e;
		public static final int mc_forum_user_icon_width=0x7f06000f;
		public static final int mc_forum_user_icon_height=0x7f060010;
		public static final int mc_forum_face_height=0x7f060011;
		public static final int mc_forum_face_width=0x7f060012;
		public static final int mc_forum_info_layout_width=0x7f060013;
		public static final int mc_forum_dropdown_select_box_width=0x7f060014;
		public static final int mc_forum_dropdown_select_item_height=0x7f060015;
		public static final int mc_forum_top_bar_bg_margin=0x7f060017;
		public static final int mc_forum_main_bar_bg_margin=0x7f060018;
		public static final int mc_forum_updatebar_padding=0x7f060016;
		public static final int mc_forum_padding_top=0x7f060019;
		public static final int mc_forum_layout_height=0x7f06001a;
		public static final int mc_forum_title_height=0x7f06001c;
		public static final int mc_forum_margin_left_right=0x7f06001b;
		public static final int mc_forum_password_edit_height=0x7f06001d;
		public static final int mc_forum_user_home_li_height=0x7f06001e;
		public static final int mc_forum_search_edit_height=0x7f06001f;
		public static final int mc_forum_tab_height=0x7f060020;
		public static final int mc_forum_user_warn_textsize=0x7f060021;
		public static final int mc_forum_publish_img=0x7f060022;
		public static final int mc_forum_publish_img_box=0x7f060023;
		public static final int mc_forum_topic_list_time_margin_right=0x7f060024;
		public static final int mc_forum_face_panle_height=0x7f060025;
		public static final int mc_forum_title_font_size=0x7f060026;
		public static final int mc_forum_small_title_font_size=0x7f060027;
		public static final int mc_forum_lable_user_name_size=0x7f060028;
		public static final int mc_forum_lable_font_size=0x7f060029;
		public static final int mc_forum_lable_small_font_size=0x7f06002a;
		public static final int mc_forum_content_font_size=0x7f06002b;
		public static final int mc_forum_btn_font_size=0x7f06002c;
		public static final int mc_forum_list_title_font_size=0x7f06002d;
		public static final int mc_forum_list_time_font_size=0x7f06002e;
		public static final int mc_forum_list_num_font_size=0x7f06002f;
		public static final int mc_forum_list_other_font_size=0x7f060030;
		public static final int mc_forum_list_other_small_font_size=0x7f060031;
		public static final int mc_forum_edit_title_textsize=0x7f060032;
		public static final int mc_forum_edit_textsize=0x7f060033;
		public static final int mc_forum_other_font_size=0x7f060034;
		public static final int mc_forum_navigation_height=0x7f060035;
		public static final int mc_forum_box1_margin_top=0x7f060036;
		public static final int mc_forum_feed_title_font_size=0x7f060037;
		public static final int mc_forum_feed_content_font_size=0x7f060038;
		public static final int mc_forum_image_detail_pager_margin=0x7f060039;
		public static final int mc_forum_board_margin_left=0x7f06003a;
		public static final int mc_forum_board_margin_right=0x7f06003b;
		public static final int mc_forum_small_icon_width_height=0x7f06003c;
	}
	
	public static final class color {
		
		public static final int mc_ad_webview_progress_bar_color=0x7f050000;
		public static final int mc_ad_notification_progress_txt=0x7f050002;
		public static final int mc_ad_notification_title=0x7f050001;
		public static final int mc_forum_pull_down_refresh_text_color=0x7f050003;
		public static final int mc_forum_text_unapparent_color=0x7f050004;
		public static final int mc_forum_transparent=0x7f050005;
		public static final int mc_forum_text_normal_color=0x7f050006;
		public static final int mc_forum_tool_bar_normal_color=0x7f050007;
		public static final int mc_forum_bg3_text_n=0x7f050008;
		public static final int mc_forum_bg3_text_h=0x7f050009;
		public static final int mc_share_grey_3=0x7f05000a;
		public static final int mc_share_grey_6=0x7f05000b;
		public static final int mc_share_grey_9=0x7f05000c;
		public static final int mc_share_grey_c=0x7f05000d;
		public static final int mc_share_grey_3c=0x7f05000e;
		public static final int mc_share_title_color=0x7f05000f;
		public static final int mc_share_black=0x7f050011;
		public static final int mc_share_refresh_list=0x7f050015;
		public static final int mc_forum_email_bg_color=0x7f050018;
		public static final int mc_forum_email_text_color=0x7f050017;
		public static final int mc_forum_turn_page_warn_text_color=0x7f05002b;
		public static final int mc_forum_turn_page_bubble_text_color=0x7f05002c;
		public static final int mc_forum_img_mask_text=0x7f05001d;
		public static final int mc_forum_white_color=0x7f050063;
		public static final int mc_forum_channel_list_color=0x7f050023;
		public static final int mc_forum_button_two_normal_color=0x7f050039;
		public static final int mc_forum_button_two_press_color=0x7f05003a;
		public static final int mc_forum_input_normal_text_color=0x7f050032;
		public static final int mc_forum_tab_selected_text_color=0x7f050033;
		public static final int mc_forum_tab2_selected_text_color=0x7f050035;
		public static final int mc_forum_tab2_un_selected_text_color=0x7f050036;
		public static final int mc_forum_locationButtonNormal=0x7f050044;
		public static final int mc_forum_channel9TitleColor=0x7f05004f;
		public static final int mc_forum_list9_img_error_text=0x7f050051;
		public static final int mc_forum_detail10_button_normal=0x7f05005a;
		public static final int mc_forum_detail10_button_press=0x7f05005b;
		public static final int mc_forum_detail10_list_text_color=0x7f05005c;
		public static final int mc_forum_detail7_progress_bg=0x7f050057;
		public static final int mc_forum_detail7_progress_preloaded_bg=0x7f050058;
		public static final int mc_forum_detail7_progress_bar=0x7f050059;
		public static final int mc_forum_detail7_light_color=0x7f050055;
		public static final int mc_forum_detail7_normal_color=0x7f050056;
		public static final int mc_forum_progress_bar_color=0x7f050062;
		public static final int mc_forum_button_one_color=0x7f050065;
		public static final int mc_forum_line_color=0x7f050064;
		public static final int mc_forum_tab_un_selected_text_color=0x7f050034;
		public static final int mc_forum_menu_item_text_color=0x7f050069;
		public static final int mc_forum_main_bar_button_color=0x7f050068;
		public static final int mc_forum_tab_text_color=0x7f05006a;
		public static final int mc_ad_text_color=0x7f05001e;
		public static final int mc_forum_bottom_bar_normal_color=0x7f05002a;
		public static final int mc_forum_bubble_text_color=0x7f050030;
		public static final int mc_forum_button_one_normal_color=0x7f050037;
		public static final int mc_forum_button_one_press_color=0x7f050038;
		public static final int mc_forum_button_two_color=0x7f050066;
		public static final int mc_forum_channel1_page_text_color=0x7f050049;
		public static final int mc_forum_channel1_title_normal_color=0x7f050047;
		public static final int mc_forum_channel1_title_press_color=0x7f050048;
		public static final int mc_forum_channel3_page_text_color=0x7f05004a;
		public static final int mc_forum_channel7_list_normal_color=0x7f05004b;
		public static final int mc_forum_channel7_list_press_color=0x7f05004c;
		public static final int mc_forum_channel8_list_normal_color=0x7f05004d;
		public static final int mc_forum_channel8_list_press_color=0x7f05004e;
		public static final int mc_forum_chatpageboxtext1=0x7f05003e;
		public static final int mc_forum_chatpageboxtext2=0x7f050040;
		public static final int mc_forum_chatpageboxtime1=0x7f05003f;
		public static final int mc_forum_chatpageboxtime2=0x7f050041;
		public static final int mc_forum_chatpagebutton=0x7f050067;
		public static final int mc_forum_chatpagebuttonnormal=0x7f050042;
		public static final int mc_forum_chatpagebuttonpress=0x7f050043;
		public static final int mc_forum_email_listview_color=0x7f050019;
		public static final int mc_forum_email_listview_divider_color=0x7f05001a;
		public static final int mc_forum_imageviewer_background_color=0x7f05001c;
		public static final int mc_forum_input_hint_text_color=0x7f050031;
		public static final int mc_forum_list10_button_normal=0x7f050052;
		public static final int mc_forum_list10_button_press=0x7f050053;
		public static final int mc_forum_list10_list_text_color=0x7f050054;
		public static final int mc_forum_list9_list_text_color=0x7f050050;
		public static final int mc_forum_locationButtonPress=0x7f050045;
		public static final int mc_forum_main_bar_normal_color=0x7f050027;
		public static final int mc_forum_main_bar_press_color=0x7f050028;
		public static final int mc_forum_main_bar_selected_color=0x7f050029;
		public static final int mc_forum_menu_item_text_normal_color=0x7f05002d;
		public static final int mc_forum_menu_item_text_press_color=0x7f05002e;
		public static final int mc_forum_msg_warn_text_color=0x7f05002f;
		public static final int mc_forum_scrollbar_vertical_thumb_color=0x7f05001f;
		public static final int mc_forum_splash_text_background_color=0x7f050021;
		public static final int mc_forum_splash_text_normal_color=0x7f050020;
		public static final int mc_forum_text_apparent_color=0x7f050026;
		public static final int mc_forum_text_hight_color=0x7f050025;
		public static final int mc_forum_title_color=0x7f050022;
		public static final int mc_forum_user_page_name_text_color=0x7f050024;
		public static final int mc_forum_voteBar=0x7f050046;
		public static final int mc_forum_weather_future_text=0x7f05003d;
		public static final int mc_forum_weather_today_text=0x7f05003c;
		public static final int mc_forum_weather_widget_text=0x7f05003b;
		public static final int mc_forum_webview_progress_color=0x7f05001b;
		public static final int mc_share_red=0x7f050012;
		public static final int mc_share_status_highlight=0x7f050014;
		public static final int mc_share_status_refer_bg=0x7f050013;
		public static final int mc_share_transparent=0x7f050016;
		public static final int mc_share_white=0x7f050010;
		public static final int mc_update_bottom_bg=0x7f05005e;
		public static final int mc_update_notification_text=0x7f050061;
		public static final int mc_update_text_hint=0x7f050060;
		public static final int mc_update_top_bg=0x7f05005d;
		public static final int mc_update_white=0x7f05005f;
	}
	public static final class attr {
		
	}
	
	public static final class array {
		public static final int mc_forum_end_time_array=0x7f080003;
		public static final int mc_forum_publish_method=0x7f080004;
		public static final int mc_forum_report_reason_array=0x7f080002;
		public static final int mc_forum_search_mode=0x7f080001;
		public static final int mc_plaza_search_channel=0x7f080000;
	}
	
	public static final class anim {
		public static final int alpha_z=0x7f040000;
		public static final int fade_in=0x7f040001;
		public static final int fade_out=0x7f040002;
		public static final int gallery_list_zoom_in=0x7f040003;
		public static final int gallery_list_zoom_out=0x7f040004;
		public static final int gallery_top_to_down=0x7f040005;
		public static final int gallery_top_to_up=0x7f040006;
	}
}
