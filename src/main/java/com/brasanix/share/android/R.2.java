package com.brasanix.share.android;

public final class R {

    public static final class string {
		public static final int mc_forum_weather_tab_name=2131165819;
		public static final int mc_forum_video_tab_name=2131165823;
        public static final int mc_forum_uplode_imgae_fail=2131165301;
		public static final int mc_forum_user_topic_num_label=2131165504;
        public static final int mc_forum_user_reply_num_label=2131165505;
        public static final int mc_forum_user_favorite=2131165507;
        public static final int mc_froum_radio_poll=2131165611;
        public static final int mc_forum_user_register_brasanix=2131165434;
       
		public static final int mc_share_app_name = 2131165218;
        public static final int mc_share_power_by = 2131165219;
        public static final int mc_share_pls_wait = 2131165220;
        public static final int mc_share_say_something = 2131165221;
        public static final int mc_share_back=2131165222;
        public static final int mc_share_finish=2131165223;
        public static final int mc_share_brasanix_share=2131165225;
        public static final int mc_share_publish_button=2131165224;
        public static final int mc_share_words_left=2131165226;
        public static final int mc_share_publish_words_tip=2131165227;
        public static final int mc_share_tips = 2131165228;
        public static final int mc_share_confirm=2131165230;
        public static final int mc_share_ok=2131165229;
        public static final int mc_share_cancel=2131165231;
        public static final int mc_share_sharing=2131165232;
        public static final int mc_share_share_succ=2131165233;
        public static final int mc_share_share_fail=2131165235;
        public static final int mc_share_no_site_bind=2131165234;
        public static final int mc_share_send_share=2131165236;
        public static final int mc_share_site_to_share=2131165237;
        public static final int mc_share_select_at_least_one=2131165238;
        public static final int mc_share_refresh_web=2131165239;
        public static final int mc_share_send_by_sms=2131165240;
        public static final int mc_share_send_by_mail=2131165241;
        public static final int mc_share_send_by_web=2131165242;
        public static final int mc_share_content_addr=2131165243;
        public static final int mc_share_content_from=2131165244;
        public static final int mc_share_by_lan=2131165245;
        public static final int mc_share_bind=2131165246;
        public static final int mc_share_unbind=2131165247;
        public static final int mc_share_bind_succ=2131165248;
        public static final int mc_share_bind_fail=2131165249;
        public static final int mc_share_unbind_succ=2131165251;
        public static final int mc_share_unbind_fail=2131165252;
        public static final int mc_share_unbind_tips=2131165250;
        public static final int mc_share_sync_bind_sites=2131165253;
        public static final int mc_share_image_empty = 2131165254;
        public static final int mc_share_long_unbind=2131165256;
        public static final int mc_share_input_topic=2131165255;
        public static final int mc_share_input_some_one=2131165257;
        public static final int mc_share_sync_set=2131165258;
        public static final int mc_share_bind_at_least_one=2131165259;
        public static final int mc_share_domain_url=2131165216;
        public static final int mc_share_domain_image_url=2131165217;
        public static final int mc_plaza_search_keyword=2131165198;
        
        public static final int mc_update_domain_url = 2131165796;
		public static final int mc_update_download_check = 2131165287;
		public static final int mc_update_download_no_sd = 2131165291;
		public static final int mc_update_now = 2131165292;
		public static final int mc_update_pause_btn_text = 2131165290;
		public static final int mc_update_redownload_btn_text = 2131165289;
		public static final int mc_update_solution = 2131165293;
		public static final int mc_update_slip = 2131165294;
		public static final int mc_update_download_progress = 2131165288;
		public static final int mc_update_download_title = 2131165286;
		public static final int mc_update_notification_text = 2131165295;
		public static final int mc_update_type_text = 2131165296;
		public static final int mc_update_version_text = 2131165297;
		public static final int mc_update_size_text = 2131165298;
		public static final int mc_update_notificaion_title = 2131165299;
		
		public static final int mc_forum_warn_delete_topic = 2131165597;
		public static final int mc_forum_user_report=2131165781;
		public static final int mc_forum_user_reply_list_url=2131165804;
		
		
		///////////////////////////////////////////////////////////////////////////////////////////////
        //search--plaza
        public static final int mc_plaza_search_base_request_url=2131165196;
        public static final int mc_plaza_search_title=2131165197;
        public static final int mc_plaza_search_category_title=2131165199;
        public static final int mc_plaza_title = 2131165201;
        public static final int mc_plaza_search_category = 2131165200;
        public static final int mc_plaza_loading=2131165202;
        public static final int mc_plaza_no_data=2131165203;
        public static final int mc_plaza_search_no_search_data=2131165204;
        public static final int mc_plaza_load_error=2131165205;
		public static final int mc_forum_visit_user_home=2131165682;
	    public static final int mc_forum_visit_user_home_with_name=2131165683;
		//////////////////////////////////////////////////////////////////////////////////////////////
	    
	    	public static final int mc_forum_webview_url_error = 2131165215;
	    public static final int mc_forum_update_time=2131165209;
	    public static final int mc_forum_unknown_description = 2131165776;
	         public static final int mc_forum_unknown_reason = 2131165775;
	         
	         /**
	          * user info---edit
	          */
	        public static final int mc_forum_user_gender_man=2131165393;
	        public static final int mc_forum_user_gender_woman=2131165394;
	        public static final int mc_forum_user_status=2131165525;
	          public static final int mc_forum_unfollow_succ=2131165401;
	        public static final int mc_forum_user_credits_label=2131165397;
	        public static final int mc_forum_user_last_login_time_label=2131165398;
	        public static final int mc_forum_user_email_label=2131165495;
	            public static final int mc_forum_user_sign_line_label=2131165526;
	             public static final int mc_forum_user_pwd_setting=2131165519;
	             public static final int mc_forum_user_reply_notification_flag=2131165543;
	                public static final int mc_forum_user_fan = 2131165404;
	        
	       public static final int mc_forum_weibo_share_content = 2131165805;
	  	
	  	public static final int mc_forum_travel_index = 2131165907;
	  	
	    public static final int mc_forum_uv_index = 2131165902;
		public static final int mc_forum_user_private_msg = 2131165510;
		public static final int mc_forum_topic_function_report_user=2131165603;
		
public static final int mc_forum_user_favorite_position = 2131165269;
	    public static final int mc_forum_user_friend_position = 2131165270;
	    public static final int mc_forum_user_generate_position = 2131165268;
	    public static final int mc_forum_user_joined_position = 2131165267;
	    public static final int mc_forum_topic_list_position = 2131165273;
	    
	    public static final int mc_forum_vulgar_speech = 2131165553;
	    public static final int mc_forum_total_board = 2131165773;
	    	public static final int mc_forum_un_obtain_location_info_warn = 2131165579;
	public static final int mc_forum_update=2131165544;
	          public static final int mc_forum_update_loding=2131165545;
	          public static final int mc_forum_update_dialog=2131165546;
	          public static final int    mc_forum_update_new=2131165547;
	          public static final int mc_forum_update_reply_fail=2131165324;
	          public static final int mc_forum_update_topic_fail=2131165323;
	      
		public static final int mc_forum_user_photo_select_error = 2131165461;
		public static final int mc_forum_user_photo_upload_succ = 2131165462;
		public static final int mc_forum_user_photo_upload_image_succ = 2131165463;
		
		public static final int mc_forum_video_playcount_title = 2131165935;
		public static final int mc_forum_topic_function_report_topic = 2131165602;
		
		public static final int mc_forum_unknow_error = 2131165317;
		 public static final int mc_forum_un_reply=2131165564;
		
	    public static final int mc_forum_un_black_user=2131165492;
	
	    public static final int mc_forum_un_black_user_succ=2131165494;
	public static final int  mc_forum_topic_function_forward  = 2131165600 ;
	public static final int mc_forum_topic_status_close = 2131165604;
	    public static final int mc_forum_video_share_text = 2131165937;
	    public static final int mc_forum_video_title = 2131165934;
	         public static final int mc_forum_video_playsource_title = 2131165936;
	    public static final int mc_forum_video_detail_deleted = 2131165938;
	
	           public static final int mc_share_download_url=2131165800;
	        public static final int mc_share_sms_mail_url=2131165799;

		
	    	public static final int mc_forum_user_self_info = 2131165515;
	    	 public static final int mc_forum_users_list = 2131165517;
	    	 public static final int mc_forum_user_info_setting=2131165518;
	    	 public static final int mc_forum_user_logout = 2131165521;
	    	 public static final int mc_forum_user_name = 2131165522;
	    	 
	    	 public static final int mc_forum_user_gender = 2131165523;
	    	 public static final int mc_forum_user_level = 2131165524;
	    	 public static final int mc_forum_user_follow = 2131165403;
	    	
	    		public static final  int mc_forum_user_msg = 2131165506;
	    	
	    	 public static final int mc_forum_user_topic = 2131165630;
	    	  public static final int mc_forum_user_reply_posts = 2131165631;
	    	   public static final int mc_forum_user_home_warn_message=2131165392;
	    public static final int mc_forum_vote_posts=2131165418;
	
	    	public static final int mc_forum_user_back_warn = 2131165391;
	      	  public static final int mc_forum_user_status_online=2131165395;
	      	    public static final int   mc_forum_user_status_offline=2131165396;
	      	       public static final int  mc_forum_user_nick_repeat=2131165311;
	      	        public static final int mc_forum_user_pwd_error= 2131165310;
	
	    	public static final int mc_forum_user_not_exist = 2131165308;
					
	  public static final int mc_forum_user_accounts_delete = 2131165782;
    public static final int mc_forum_user_accounts_close = 2131165786;
          public static final int  mc_forum_user_accounts_close_fail = 2131165788;
	    public static final int mc_forum_user_accounts_close_succ = 2131165787;
	      
	    public static final int mc_forum_user_function = 2131165780;
	          public static final int mc_forum_user_accounts_delete_fail = 2131165784;
	    public static final int mc_forum_user_accounts_delete_succ = 2131165783;
/**
	    	  * user_info_setting_email
	    	  */
	    	    public static final int mc_forum_user_password_length_error_warn=2131165457;
                public static final int mc_forum_user_email_format_error_warn=2131165455;
                public static final int mc_forum_user_nickname_length_error=2131165459;
                   public static final int mc_forum_user_nickname_content_error=2131165460;
                 public static final int  mc_forum_user_email_length_error_warn = 2131165456;
	    	
            public static final int mc_forum_user_name_and_email=2131165669;
            public static final int mc_forum_user_reset_password=2131165668;
            public static final int mc_forum_user_find_password=2131165667;
    	
            public static final int mc_forum_user_authorization_succ=2131165429;
	    	
		public static final int mc_forum_warn_change_pwd=2131165386;		
		
	public static final int mc_forum_warn_del=2131165343;
	public static final int mc_forum_warn_load = 2131165342;
	public static final int mc_forum_warn_update = 2131165341;
	public static final int mc_forum_warn_upload_img = 2131165340;
	public static final int mc_forum_warn_login = 2131165338;
	
	public static final int mc_forum_warn_register = 2131165339;
	public static final int mc_forum_warn_logout = 2131165346;
	public static final int mc_forum_warn_poll_delete = 2131165348;
	public static final int mc_forum_warn_photo_cancel = 2131165350;
		public static final int mc_forum_warn_reply = 2131165345;
		public static final int mc_forum_warn_publish = 2131165344;
	
	public static final int mc_forum_warn_no_such_data = 2131165353;
	public static final int mc_forum_warn_photo_public_topic = 2131165351;
	public static final int mc_forum_warn_photo_reply_topic = 2131165352;
	public static final int mc_forum_warn_pic_list_title = 2131165363;
	public static final int mc_forum_warn_photo_ok = 2131165349;
	public static final int mc_forum_warn_exit = 2131165355;
	public static final int mc_forum_warn_load_reply_draft = 2131165362;
	
  public static final int mc_forum_warn_photo_title = 2131165347;
	
	public static final int mc_forum_warn_net_title = 2131165356;
	public static final int mc_forum_warn_publish_fail = 2131165360;
	public static final int mc_forum_warn_net_ok = 2131165357;
		public static final int mc_forum_warn_net_cancel = 2131165358;
		public static final int mc_forum_warn_publish_title = 2131165359;
		public static final int mc_forum_warn_load_draft = 2131165361;
		
		public static final int mc_forum_warn_error=2131165485;
		
		public static final int mc_forum_user_register=2131165433;
		public static final int mc_forum_user_login=2131165435;
		public static final int mc_forum_user_email=2131165436;
		
		public static final int mc_forum_user_input_email=2131165437;
		public static final int mc_forum_user_password=2131165438;
		public static final int mc_forum_user_input_password=2131165439;
		public static final int mc_forum_user_login_warn=2131165440;
		
		public static final int mc_forum_user_forget_password=2131165443;
		
		public static final int mc_forum_user_password_warn=2131165446;
		public static final int mc_forum_user_registerbtn=2131165445;
		public static final int mc_forum_user_loginbtn=2131165444;
		public static final int mc_forum_user_brasanix_login_warn=2131165442;
		public static final int mc_forum_user_register_warn=2131165447;
		public static final int mc_forum_user_show_password=2131165448;
		public static final int mc_forum_user_email_at=2131165449;
		public static final int mc_forum_user_register_succ=2131165450;
		public static final int mc_forum_user_register_succ_warn=2131165451;
		public static final int mc_forum_user_save_info=2131165452;
		public static final int mc_forum_user_see_anywhere=2131165453;
		public static final int mc_forum_user_input_nickname=2131165454;
		public static final int mc_forum_user_password_format_error_warn=2131165458;
		public static final int mc_forum_user_update_succ=2131165464;
	
	}


}
