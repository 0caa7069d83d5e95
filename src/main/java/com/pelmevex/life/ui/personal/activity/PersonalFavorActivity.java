/*
 * Shows one user's favorites split into tabs, mirroring the comment screen but with favorite
 * fragments and labels. An info tab is always first, and the config model's format id picks the
 * gallery, music, video, announcement and forum tabs that follow. initData reads the user id and
 * nickname from the intent and picks the fragment classes. initViews then loads the labels and
 * adds the tabs after the base frame is built. sendParams passes the user values to each fragment
 * the pager hands out.
 */
package com.pelmevex.life.ui.personal.activity;

import android.os.Handler;
import android.support.v4.app.Fragment;

import com.pelmevex.android.base.model.ConfigModel;
import com.pelmevex.life.constant.AutogenFinalConstant;
import com.pelmevex.life.ui.gallery.activity.fragment.GalleryListFragment;
import com.pelmevex.life.ui.personal.activity.fragment.PersonalFavorAnnounceFragment;
import com.pelmevex.life.ui.personal.activity.fragment.PersonalFavorInfoFragment;
import com.pelmevex.life.ui.personal.activity.fragment.PersonalFavorMusicFragment;
import com.pelmevex.life.ui.personal.activity.fragment.PersonalFavorVideoFragment;
import com.brasanix.base.android.ui.activity.fragment.UserFavoriteTopicFragment;
import com.brasanix.forum.android.model.BoardModel;

public class PersonalFavorActivity extends BasePersonalActivity implements
		AutogenFinalConstant {

	private String infoFavor;
	private String galleryFavor;
	private String forumFavor;
	private String videoFavor;
	private String musicFavor;
	private String announceFavor;
	private String userNickname;
	private Class<?> infoTab = null;
	private Class<?> galleryTab = null;
	private Class<?> forumTab = null;
	private Class<?> announceTab = null;
	private Class<?> videoTab = null;
	private Class<?> musicTab = null;
	/**
	 * Stays 0 when the launching intent has no "userId" extra.
	 */
	private long userId = 0;

	@Override
	protected void initData() {
		super.initData();
		userId = getIntent().getLongExtra("userId", 0);
		userNickname = getIntent().getStringExtra("nickname");
		// The forum tab uses the favorite topic fragment, and sendParams checks for exactly that
		// type.
		infoTab = PersonalFavorInfoFragment.class;
		galleryTab = GalleryListFragment.class;
		forumTab = UserFavoriteTopicFragment.class;
		announceTab = PersonalFavorAnnounceFragment.class;
		videoTab = PersonalFavorVideoFragment.class;
		musicTab = PersonalFavorMusicFragment.class;
	}

	@Override
	protected void initViews() {
		// Runs before any addTab call, since the TabHost and adapter only exist once the base
		// initViews has run.
		super.initViews();
		infoFavor = getResources().getString(
				mcResource.getStringId("mc_forum_favor_info"));
		galleryFavor = getResources().getString(
				mcResource.getStringId("mc_forum_favor_gallery"));
		forumFavor = getResources().getString(
				mcResource.getStringId("mc_forum_favor_forum"));
		videoFavor = getResources().getString(
				mcResource.getStringId("mc_forum_favor_video"));
		musicFavor = getResources().getString(
				mcResource.getStringId("mc_forum_favor_music"));
		announceFavor = getResources().getString(
				mcResource.getStringId("mc_forum_favor_announce"));
		// Added ahead of the format-dependent tabs, so it always sits at position 0.
		addTab(infoFavor, infoTab);
		ConfigModel configModel = configService.getConfigModel();
		// A format id that no case lists adds nothing more, and leaves the info tab as the only
		// tab.
		int formatId = configModel.getFormatId();
		// the set of tabs after the info tab depends on the app's format
		switch (formatId) {
		case LIFE_FORMAT_ID:
			addTab(forumFavor, forumTab);
			break;
		case LOCAL_FORMAT_ID:
			addTab(galleryFavor, galleryTab);
			addTab(videoFavor, videoTab);
			addTab(forumFavor, forumTab);
			break;
		case ASSOCIATION_FORMAT_ID:
			addTab(galleryFavor, galleryTab);
			addTab(announceFavor, announceTab);
			addTab(forumFavor, forumTab);
			break;
		case ENTERTAINMENT_FORMAT_ID:
			addTab(galleryFavor, galleryTab);
			addTab(musicFavor, musicTab);
			addTab(videoFavor, videoTab);
			addTab(forumFavor, forumTab);
			break;
		// Format 5 is format 3 without announcements; formats 2, 6, 7 and 8 all show gallery, video
		// and forum, and 8 announcements too, as their homes do.
		case ENTERPRISE_FORMAT_ID:
			addTab(galleryFavor, galleryTab);
			addTab(forumFavor, forumTab);
			break;
		case ENTERTAINMENT_NO_MUSIC_FORMAT_ID:
			addTab(galleryFavor, galleryTab);
			addTab(videoFavor, videoTab);
			addTab(forumFavor, forumTab);
			break;
		case LOCAL_NO_WEATHER_FORMAT_ID:
			addTab(galleryFavor, galleryTab);
			addTab(videoFavor, videoTab);
			addTab(forumFavor, forumTab);
			break;
		case ASSOCIATION_VIDEO_FORMAT_ID:
			addTab(galleryFavor, galleryTab);
			addTab(videoFavor, videoTab);
			addTab(announceFavor, announceTab);
			addTab(forumFavor, forumTab);
			break;
		}
	}

	@Override
	protected void setTitleText() {
		titleText.setText(getResources().getString(
				mcResource.getStringId("mc_forum_personal_favor")));
	}

	/**
	 * An empty override, because this activity keeps no bitmaps of its own.
	 */
	@Override
	protected void clearAllBitmap() {

	}

	@Override
	protected void sendParams(Fragment fragment) {
		// The forum fragment is the only one that also gets the nickname, and other fragment types
		// fall through all the checks with nothing set.
		if (fragment instanceof UserFavoriteTopicFragment) {
			UserFavoriteTopicFragment userFavoriteTopicFragment = (UserFavoriteTopicFragment) fragment;
			userFavoriteTopicFragment.setUserId(userId);
			userFavoriteTopicFragment.setNickName(userNickname);
		} else if (fragment instanceof GalleryListFragment) {
			com.pelmevex.life.ui.gallery.activity.fragment.GalleryListFragment galleryListFragment = (com.pelmevex.life.ui.gallery.activity.fragment.GalleryListFragment) fragment;
			// Built again on every call, since the adapter calls sendParams each time it returns a
			// fragment, cached or not.
			BoardModel boardModel = new BoardModel();
			// Fall wall type 1 sets this gallery apart from the comment screen, which uses 2.
			boardModel.setBoardId(GALLERY_FAVOR_BOARD_ID);
			// Bound to the looper of the calling thread, and given to the gallery fragment for its
			// own use.
			Handler handler = new Handler();
			galleryListFragment.setBoardModel(boardModel);
			galleryListFragment.setHandler(handler);
			galleryListFragment.setUserId(userId); // 个人用户ID
			galleryListFragment.setFallWallType(1);

		} else if (fragment instanceof PersonalFavorInfoFragment) {
			// Each of the remaining fragment types receives only the user id.
			PersonalFavorInfoFragment infoFragment = (PersonalFavorInfoFragment) fragment;
			infoFragment.setUserId(userId);
		} else if (fragment instanceof PersonalFavorMusicFragment) {
			PersonalFavorMusicFragment musicFragment = (PersonalFavorMusicFragment) fragment;
			musicFragment.setUserId(userId);
		} else if (fragment instanceof PersonalFavorVideoFragment) {
			PersonalFavorVideoFragment videoFragment = (PersonalFavorVideoFragment) fragment;
			videoFragment.setUserId(userId);
		} else if (fragment instanceof PersonalFavorAnnounceFragment) {
			PersonalFavorAnnounceFragment announceFragment = (PersonalFavorAnnounceFragment) fragment;
			announceFragment.setUserId(userId);
		}
	}
}
