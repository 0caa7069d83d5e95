/*
 * Home screen that builds a tab bar whose set of tabs depends on a format id read from the app
 * configuration. initData reads that id and prepares one Intent per screen, attaching a plaza
 * model to the plaza intent; initTabHost looks up the nine tab buttons and their boxes, adds the
 * tabs for the current format and makes those boxes visible. initTabHost relies on initData having
 * run first, since it reads formatId and the intents. onClick and selectTab then keep the
 * highlighted button and the tab host's current tab in step through shared tag strings.
 */
package com.pelmevex.life.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.pelmevex.android.service.impl.ConfigServiceImpl;
import com.pelmevex.life.constant.AutogenCommonConstant;
import com.pelmevex.life.constant.AutogenFinalConstant;
import com.pelmevex.life.constant.AutogenIntentConstant;
import com.pelmevex.life.constant.ConfigConstant;
import com.pelmevex.life.ui.announce.activity.AnnounceActivity;
import com.pelmevex.life.ui.forum.activity.BoardListFragmentActivity;
import com.pelmevex.life.ui.gallery.activity.GalleryListActivity;
import com.pelmevex.life.ui.info.activity.InfoListActivity;
import com.pelmevex.life.ui.music.activity.MusicListActivity;
import com.pelmevex.life.ui.personal.activity.PersonalHomeActivity;
import com.pelmevex.life.ui.recommend.activity.RecommendActivity;
import com.pelmevex.life.ui.video.activity.VideoListActivity;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.service.ForumService;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.ForumServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.plaza.android.ui.activity.IntentPlazaModel;
import com.brasanix.plaza.android.ui.activity.PlazaActivity;

/**
 *首页
 * 
 */
public class HomeActivity extends BaseHomeActivity implements AutogenCommonConstant,
		AutogenIntentConstant,ConfigConstant,AutogenFinalConstant {
	
	/**
	 * Read once in initData and used only by the switch in initTabHost; a value matching no case
	 * adds no tabs and makes no box visible.
	 */
	private int formatId;
	//信息列表
	private Intent infoListIntent;//信息流
	private Intent infoRecommendIntent;//推荐
	private Intent galleryIntent;//相册
	private Intent announceIntent;//公告
	private Intent musicIntent;//音乐
	private Intent videoIntent;//视频
	
	//论坛
	private Intent forumIntent;
	//我的
	private Intent myIntent;
	//广场
	private Intent plazaIntent;
	
	/**
	 * Looked up in initTabHost for every format, even tabs that are never added, because selectTab
	 * and the listener setup touch all nine buttons.
	 */
	private Button infoListTab;
	private Button infoRecommendTab;
	private Button galleryTab;
	private Button announceTab;
	private Button musicTab;
	private Button videoTab;
	private Button forumTab;
	private Button myTab;
	private Button plazaTab;
	
	/**
	 * Containers around each tab button; this code only ever sets them to VISIBLE, so any box not
	 * shown for a format keeps whatever visibility the layout gives it.
	 */
	private RelativeLayout infoListBox;
	private RelativeLayout infoRecommendBox;
	private RelativeLayout galleryBox;
	private RelativeLayout announceBox;
	private RelativeLayout musicBox;
	private RelativeLayout videoBox;
	private RelativeLayout forumBox;
	private RelativeLayout myBox;
	private RelativeLayout plazaBox;

	@Override
	protected void initData() {
		super.initData();
		// Formats are compared against the constants in the switch of initTabHost, so the value
		// must be one of those to get any tabs.
		formatId = new ConfigServiceImpl(getApplicationContext()).getConfigModel().getFormatId();
		infoListIntent = new Intent(getApplicationContext(), InfoListActivity.class);
		infoRecommendIntent = new Intent(getApplicationContext(), RecommendActivity.class);
		galleryIntent = new Intent(getApplicationContext(), GalleryListActivity.class);
		announceIntent = new Intent(getApplicationContext(), AnnounceActivity.class);
		musicIntent = new Intent(getApplicationContext(), MusicListActivity.class);
		videoIntent = new Intent(getApplicationContext(), VideoListActivity.class);
		forumIntent = new Intent(getApplicationContext(), BoardListFragmentActivity.class);
		myIntent = new Intent(getApplicationContext(), PersonalHomeActivity.class);
		// Only the plaza intent carries an extra; the other intents start their screens with no
		// arguments.
		plazaIntent = new Intent(getApplicationContext(), PlazaActivity.class);
		
		ForumService forumService = new ForumServiceImpl();
		
		UserService userService = new UserServiceImpl(this);
		
		SharedPreferencesDB shareDB = SharedPreferencesDB.getInstance(this);
		
		// Bundles the forum id from shared preferences, the forum key and the logged-in user id
		// for the plaza screen; search types are filled in later per format in initTabHost.
		IntentPlazaModel intentModel = new IntentPlazaModel();
		intentModel.setForumId(shareDB.getForumid());
		intentModel.setForumKey(forumService.getForumKey(this));
		intentModel.setUserId(userService.getLoginUserId());
		
		// The key "plazaIntentModel" must match the one read back with getSerializableExtra in
		// initTabHost.
		plazaIntent.putExtra("plazaIntentModel", intentModel);
	}
	
	@Override
	protected void initViews() {
		// The content view is set before super.initViews, so the base class runs against the
		// inflated home layout rather than an empty window.
		setContentView(mcResource.getLayoutId("home_activity"));
		super.initViews();
	}

	/**
	 * Nothing to wire here; the tab button listeners are attached at the end of initTabHost.
	 */
	@Override
	protected void initWidgetActions() {

	}
	
	@Override
	protected void initTabHost() {
		super.initTabHost();
		
		// myTabHost comes from the base class and is expected to be ready once super.initTabHost
		// has returned.
		TabHost tabHost = myTabHost;
		
		infoListTab = (Button)findViewById(mcResource.getViewId("info_list_tab"));
		infoRecommendTab = (Button)findViewById(mcResource.getViewId("info_recommend_tab"));
		galleryTab = (Button)findViewById(mcResource.getViewId("gallery_tab"));
		announceTab = (Button)findViewById(mcResource.getViewId("announce_tab"));
		musicTab = (Button)findViewById(mcResource.getViewId("music_tab"));
		videoTab = (Button)findViewById(mcResource.getViewId("video_tab"));
		forumTab = (Button)findViewById(mcResource.getViewId("forum_tab"));
		myTab = (Button)findViewById(mcResource.getViewId("my_tab"));
		plazaTab = (Button)findViewById(mcResource.getViewId("plaza_tab"));
		
		infoListBox = (RelativeLayout)findViewById(mcResource.getViewId("info_list_box"));
		infoRecommendBox = (RelativeLayout)findViewById(mcResource.getViewId("info_recommend_box"));
		galleryBox = (RelativeLayout)findViewById(mcResource.getViewId("gallery_box"));
		announceBox = (RelativeLayout)findViewById(mcResource.getViewId("announce_box"));
		musicBox = (RelativeLayout)findViewById(mcResource.getViewId("music_box"));
		videoBox = (RelativeLayout)findViewById(mcResource.getViewId("video_box"));
		forumBox = (RelativeLayout)findViewById(mcResource.getViewId("forum_box"));
		myBox = (RelativeLayout)findViewById(mcResource.getViewId("my_box"));
		plazaBox = (RelativeLayout)findViewById(mcResource.getViewId("plaza_box"));
		
		
		// Reads back the model stored on plazaIntent in initData; the switch sets its search types
		// before the plaza tab is added, so that step must stay ahead of the matching addTab call.
		IntentPlazaModel intentModel = (IntentPlazaModel)plazaIntent.getSerializableExtra("plazaIntentModel");
		
		// Each case adds tabs in display order and shows the matching boxes. For example
		// LOCAL_FORMAT_ID adds info, gallery, video, forum, my and plaza, sets search types to
		// gallery, info and video, and shows those six boxes. The tag strings passed to
		// buildTabSpec must match the ones used in onClick, or the click would not switch tabs.
		switch (formatId) {
		case LIFE_FORMAT_ID:
			tabHost.addTab(buildTabSpec("tabs_info", infoListIntent));
			tabHost.addTab(buildTabSpec("tabs_inforecommend", infoRecommendIntent));
			tabHost.addTab(buildTabSpec("tabs_forum", forumIntent));
			tabHost.addTab(buildTabSpec("tabs_my", myIntent));
			// This format uses a single search type, the info one, unlike the others that also
			// include gallery.
			intentModel.setSearchTypes(new int[]{INFO_BAIKE_TYPE});
			tabHost.addTab(buildTabSpec("tabs_plaza", plazaIntent));
			plazaBox.setVisibility(View.VISIBLE);
			infoListBox.setVisibility(View.VISIBLE);
			infoRecommendBox.setVisibility(View.VISIBLE);
			forumBox.setVisibility(View.VISIBLE);
			myBox.setVisibility(View.VISIBLE);
			break;
		case LOCAL_FORMAT_ID:
			tabHost.addTab(buildTabSpec("tabs_info", infoListIntent));
			tabHost.addTab(buildTabSpec("tabs_gallery", galleryIntent));
			tabHost.addTab(buildTabSpec("tabs_video", videoIntent));
			tabHost.addTab(buildTabSpec("tabs_forum", forumIntent));
			tabHost.addTab(buildTabSpec("tabs_my", myIntent));
			intentModel.setSearchTypes(new int[]{GALLERY_BAIKE_TYPE,INFO_BAIKE_TYPE,VIDEO_BAIKE_TYPE});
			tabHost.addTab(buildTabSpec("tabs_plaza", plazaIntent));
			plazaBox.setVisibility(View.VISIBLE);
			infoListBox.setVisibility(View.VISIBLE);
			galleryBox.setVisibility(View.VISIBLE);
			videoBox.setVisibility(View.VISIBLE);
			forumBox.setVisibility(View.VISIBLE);
			myBox.setVisibility(View.VISIBLE);
			break;
		case ASSOCIATION_FORMAT_ID:
			tabHost.addTab(buildTabSpec("tabs_info", infoListIntent));
			tabHost.addTab(buildTabSpec("tabs_gallery", galleryIntent));
			tabHost.addTab(buildTabSpec("tabs_announcement", announceIntent));
			tabHost.addTab(buildTabSpec("tabs_forum", forumIntent));
			tabHost.addTab(buildTabSpec("tabs_my", myIntent));
			intentModel.setSearchTypes(new int[]{GALLERY_BAIKE_TYPE,INFO_BAIKE_TYPE});
			tabHost.addTab(buildTabSpec("tabs_plaza", plazaIntent));
			plazaBox.setVisibility(View.VISIBLE);
			infoListBox.setVisibility(View.VISIBLE);
			galleryBox.setVisibility(View.VISIBLE);
			announceBox.setVisibility(View.VISIBLE);
			forumBox.setVisibility(View.VISIBLE);
			myBox.setVisibility(View.VISIBLE);
			break;
		// This case and ASSOCIATION_VIDEO_FORMAT_ID add no plaza tab, never set search types on
		// the model, and leave plazaBox untouched.
		case ENTERTAINMENT_FORMAT_ID:
			tabHost.addTab(buildTabSpec("tabs_info", infoListIntent));
			tabHost.addTab(buildTabSpec("tabs_gallery", galleryIntent));
			tabHost.addTab(buildTabSpec("tabs_music", musicIntent));
			tabHost.addTab(buildTabSpec("tabs_video", videoIntent));
			tabHost.addTab(buildTabSpec("tabs_forum", forumIntent));
			tabHost.addTab(buildTabSpec("tabs_my", myIntent));
			infoListBox.setVisibility(View.VISIBLE);
			galleryBox.setVisibility(View.VISIBLE);
			musicBox.setVisibility(View.VISIBLE);
			videoBox.setVisibility(View.VISIBLE);
			forumBox.setVisibility(View.VISIBLE);
			myBox.setVisibility(View.VISIBLE);
			break;
		case ENTERPRISE_FORMAT_ID:
			tabHost.addTab(buildTabSpec("tabs_info", infoListIntent));
			tabHost.addTab(buildTabSpec("tabs_gallery", galleryIntent));
			tabHost.addTab(buildTabSpec("tabs_forum", forumIntent));
			tabHost.addTab(buildTabSpec("tabs_my", myIntent));
			intentModel.setSearchTypes(new int[]{GALLERY_BAIKE_TYPE,INFO_BAIKE_TYPE});
			tabHost.addTab(buildTabSpec("tabs_plaza", plazaIntent));
			plazaBox.setVisibility(View.VISIBLE);
			infoListBox.setVisibility(View.VISIBLE);
			galleryBox.setVisibility(View.VISIBLE);
			forumBox.setVisibility(View.VISIBLE);
			myBox.setVisibility(View.VISIBLE);
			break;
		// Same tabs, search types and boxes as LOCAL_FORMAT_ID.
		case ENTERTAINMENT_NO_MUSIC_FORMAT_ID:
			tabHost.addTab(buildTabSpec("tabs_info", infoListIntent));
			tabHost.addTab(buildTabSpec("tabs_gallery", galleryIntent));
			tabHost.addTab(buildTabSpec("tabs_video", videoIntent));
			tabHost.addTab(buildTabSpec("tabs_forum", forumIntent));
			tabHost.addTab(buildTabSpec("tabs_my", myIntent));
			intentModel.setSearchTypes(new int[]{GALLERY_BAIKE_TYPE,INFO_BAIKE_TYPE,VIDEO_BAIKE_TYPE});
			tabHost.addTab(buildTabSpec("tabs_plaza", plazaIntent));
			plazaBox.setVisibility(View.VISIBLE);
			infoListBox.setVisibility(View.VISIBLE);
			galleryBox.setVisibility(View.VISIBLE);
			videoBox.setVisibility(View.VISIBLE);
			forumBox.setVisibility(View.VISIBLE);
			myBox.setVisibility(View.VISIBLE);
			break;
		// Also identical to LOCAL_FORMAT_ID in tabs, search types and boxes.
		case LOCAL_NO_WEATHER_FORMAT_ID:
			tabHost.addTab(buildTabSpec("tabs_info", infoListIntent));
			tabHost.addTab(buildTabSpec("tabs_gallery", galleryIntent));
			tabHost.addTab(buildTabSpec("tabs_video", videoIntent));
			tabHost.addTab(buildTabSpec("tabs_forum", forumIntent));
			tabHost.addTab(buildTabSpec("tabs_my", myIntent));
			intentModel.setSearchTypes(new int[]{GALLERY_BAIKE_TYPE,INFO_BAIKE_TYPE,VIDEO_BAIKE_TYPE});
			tabHost.addTab(buildTabSpec("tabs_plaza", plazaIntent));
			plazaBox.setVisibility(View.VISIBLE);
			infoListBox.setVisibility(View.VISIBLE);
			galleryBox.setVisibility(View.VISIBLE);
			videoBox.setVisibility(View.VISIBLE);
			forumBox.setVisibility(View.VISIBLE);
			myBox.setVisibility(View.VISIBLE);
			break;
		// The announcement tab is placed after video here, whereas ASSOCIATION_FORMAT_ID puts it
		// straight after gallery.
		case ASSOCIATION_VIDEO_FORMAT_ID:
			tabHost.addTab(buildTabSpec("tabs_info", infoListIntent));
			tabHost.addTab(buildTabSpec("tabs_gallery", galleryIntent));
			tabHost.addTab(buildTabSpec("tabs_video", videoIntent));
			tabHost.addTab(buildTabSpec("tabs_announcement", announceIntent));
			tabHost.addTab(buildTabSpec("tabs_forum", forumIntent));
			tabHost.addTab(buildTabSpec("tabs_my", myIntent));
			infoListBox.setVisibility(View.VISIBLE);
			galleryBox.setVisibility(View.VISIBLE);
			videoBox.setVisibility(View.VISIBLE);
			announceBox.setVisibility(View.VISIBLE);
			forumBox.setVisibility(View.VISIBLE);
			myBox.setVisibility(View.VISIBLE);
			break;
		}
		
		
		// The info tab is added first in every case, so it is the tab host's current tab by
		// default and highlighting its button keeps the bar in step with it.
		selectTab(infoListTab);
		
		// The activity is the listener for all nine buttons, so a single onClick dispatches every
		// tab press.
		infoListTab.setOnClickListener(this);
		infoRecommendTab.setOnClickListener(this);
		galleryTab.setOnClickListener(this);
		announceTab.setOnClickListener(this);
		musicTab.setOnClickListener(this);
		videoTab.setOnClickListener(this);
		forumTab.setOnClickListener(this);
		myTab.setOnClickListener(this);
		plazaTab.setOnClickListener(this);
	}
	
	/**
	 * Resolves each button id by resource name on every click and compares it with the clicked
	 * view. The matching button is highlighted first, then the tab is switched by the same tag
	 * used when it was added; a view matching none of the names does nothing.
	 */
	@Override
	public void onClick(View v) {
		if(mcResource.getViewId("info_list_tab") == v.getId()){
			selectTab(infoListTab);
			myTabHost.setCurrentTabByTag("tabs_info");
		}else if(mcResource.getViewId("info_recommend_tab") == v.getId()){
			selectTab(infoRecommendTab);
			myTabHost.setCurrentTabByTag("tabs_inforecommend");
		}else if(mcResource.getViewId("gallery_tab") == v.getId()){
			selectTab(galleryTab);
			myTabHost.setCurrentTabByTag("tabs_gallery");
		}else if(mcResource.getViewId("announce_tab") == v.getId()){
			selectTab(announceTab);
			myTabHost.setCurrentTabByTag("tabs_announcement");
		}else if(mcResource.getViewId("music_tab") == v.getId()){
			selectTab(musicTab);
			myTabHost.setCurrentTabByTag("tabs_music");
		}else if(mcResource.getViewId("video_tab") == v.getId()){
			selectTab(videoTab);
			myTabHost.setCurrentTabByTag("tabs_video");
		}else if(mcResource.getViewId("forum_tab") == v.getId()){
			selectTab(forumTab);
			myTabHost.setCurrentTabByTag("tabs_forum");
		} else if (mcResource.getViewId("my_tab") == v.getId()){
			selectTab(myTab);
			myTabHost.setCurrentTabByTag("tabs_my");
		} else if (mcResource.getViewId("plaza_tab") == v.getId()){
			selectTab(plazaTab);
			myTabHost.setCurrentTabByTag("tabs_plaza");
		}
	}
	
	/**
	 * Clears the selected state of all nine buttons and then sets it on btn, so at most one button
	 * is highlighted at a time. btn must be one of the fields already looked up in initTabHost,
	 * otherwise this call fails on a null reference.
	 */
	public void selectTab(Button btn){
		infoListTab.setSelected(false);
		infoRecommendTab.setSelected(false);
		galleryTab.setSelected(false);
		announceTab.setSelected(false);
		musicTab.setSelected(false);
		videoTab.setSelected(false);
		forumTab.setSelected(false);
		myTab.setSelected(false);
		plazaTab.setSelected(false);
		// Setting this last matters: doing it before the loop of clears would immediately unselect
		// the chosen button.
		btn.setSelected(true);
	}
	

}
