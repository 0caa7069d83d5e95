/*
 * Shows one user's comments split into tabs. An info tab always comes first, and the config
 * model's format id decides which of the gallery, music, video, announcement and forum tabs
 * follow. The user id and nickname come from the launching intent in initData. The tab labels and
 * tab list are built in initViews after the base frame exists. sendParams gives the user id, plus
 * the nickname, board or gallery settings where a fragment needs them, to each fragment the pager
 * shows.
 */
package com.pelmevex.life.ui.personal.activity;

import android.os.Handler;
import android.support.v4.app.Fragment;

import com.pelmevex.android.base.model.ConfigModel;
import com.pelmevex.life.constant.AutogenFinalConstant;
import com.pelmevex.life.ui.gallery.activity.fragment.GalleryListFragment;
import com.pelmevex.life.ui.personal.activity.fragment.PersonalCommentAnnounceFragment;
import com.pelmevex.life.ui.personal.activity.fragment.PersonalCommentInfoFragment;
import com.pelmevex.life.ui.personal.activity.fragment.PersonalCommentMusicFragment;
import com.pelmevex.life.ui.personal.activity.fragment.PersonalCommentVideoFragment;
import com.brasanix.base.android.ui.activity.fragment.UserReplyTopicFragment;
import com.brasanix.forum.android.model.BoardModel;

public class PersonalCommentActivity extends BasePersonalActivity implements
		AutogenFinalConstant {

	private String infoComment;
	private String galleryComment;
	private String forumComment;
	private String videoComment;
	private String announceComment;
	private String userNickname;
	/**
	 * Defaults to 0 when the intent has no "userId" extra.
	 */
	private long userId = 0;
	private Class<?> infoTab = null;
	private Class<?> galleryTab = null;
	private Class<?> forumTab = null;
	private Class<?> announceTab = null;
	private Class<?> videoTab = null;
	private Class<?> musicTab = null;
	private String musicComment;

	@Override
	protected void initData() {
		super.initData();
		// The intent extras are read once here, and sendParams later passes them to every
		// fragment.
		userId = getIntent().getLongExtra("userId", 0);
		userNickname = getIntent().getStringExtra("nickname");
		// These fragment classes are what addTab registers for each tab, and sendParams matches
		// them with instanceof checks.
		infoTab = PersonalCommentInfoFragment.class;
		galleryTab = GalleryListFragment.class;
		forumTab = UserReplyTopicFragment.class;
		announceTab = PersonalCommentAnnounceFragment.class;
		videoTab = PersonalCommentVideoFragment.class;
		musicTab = PersonalCommentMusicFragment.class;
	}

	@Override
	protected void initViews() {
		// Must run first, because addTab below needs the TabHost and adapter that the base
		// initViews creates.
		super.initViews();
		infoComment = getResources().getString(
				mcResource.getStringId("mc_forum_comment_info"));
		galleryComment = getResources().getString(
				mcResource.getStringId("mc_forum_comment_gallery"));
		forumComment = getResources().getString(
				mcResource.getStringId("mc_forum_comment_forum"));
		musicComment = getResources().getString(
				mcResource.getStringId("mc_forum_comment_music"));
		videoComment = getResources().getString(
				mcResource.getStringId("mc_forum_comment_video"));
		announceComment = getResources().getString(
				mcResource.getStringId("mc_forum_comment_announce"));

		// Added before the switch, so the info tab is always at position 0.
		addTab(infoComment, infoTab);
		ConfigModel configModel = configService.getConfigModel();
		// configService was created in the base initData. If the format id matches none of the
		// cases there is no default, and only the info tab is shown.
		int formatId = configModel.getFormatId();
		// the set of tabs after the info tab depends on the app's format
		switch (formatId) {
		case LIFE_FORMAT_ID:
			addTab(forumComment, forumTab);
			break;
		case LOCAL_FORMAT_ID:
			addTab(galleryComment, galleryTab);
			addTab(videoComment, videoTab);
			addTab(forumComment, forumTab);
			break;
		case ASSOCIATION_FORMAT_ID:
			addTab(galleryComment, galleryTab);
			addTab(announceComment, announceTab);
			addTab(forumComment, forumTab);
			break;
		case ENTERTAINMENT_FORMAT_ID:
			addTab(galleryComment, galleryTab);
			addTab(musicComment, musicTab);
			addTab(videoComment, videoTab);
			addTab(forumComment, forumTab);
			break;
		// Format 5 is format 3 without announcements; formats 2, 6, 7 and 8 all add gallery, video
		// and forum, and 8 announcements too, as their homes do.
		case ENTERPRISE_FORMAT_ID:
			addTab(galleryComment, galleryTab);
			addTab(forumComment, forumTab);
			break;
		case ENTERTAINMENT_NO_MUSIC_FORMAT_ID:
			addTab(galleryComment, galleryTab);
			addTab(videoComment, videoTab);
			addTab(forumComment, forumTab);
			break;
		case LOCAL_NO_WEATHER_FORMAT_ID:
			addTab(galleryComment, galleryTab);
			addTab(videoComment, videoTab);
			addTab(forumComment, forumTab);
			break;
		case ASSOCIATION_VIDEO_FORMAT_ID:
			addTab(galleryComment, galleryTab);
			addTab(videoComment, videoTab);
			addTab(announceComment, announceTab);
			addTab(forumComment, forumTab);
			break;
		}
	}

	@Override
	protected void setTitleText() {
		titleText.setText(getResources().getString(
				mcResource.getStringId("mc_forum_personal_comment")));
	}

	/**
	 * Nothing is released here, since this screen holds no bitmaps itself.
	 */
	@Override
	protected void clearAllBitmap() {

	}

	@Override
	protected void sendParams(Fragment fragment) {
		// Checks the fragment's type to decide which values it gets. A fragment of any other type
		// is left unchanged.
		if (fragment instanceof com.brasanix.base.android.ui.activity.fragment.UserReplyTopicFragment) {
			com.brasanix.base.android.ui.activity.fragment.UserReplyTopicFragment userReplyTopicFragment = (com.brasanix.base.android.ui.activity.fragment.UserReplyTopicFragment) fragment;
			userReplyTopicFragment.setUserId(userId);
			userReplyTopicFragment.setNickName(userNickname);
		} else if (fragment instanceof GalleryListFragment) {
			com.pelmevex.life.ui.gallery.activity.fragment.GalleryListFragment galleryListFragment = (com.pelmevex.life.ui.gallery.activity.fragment.GalleryListFragment) fragment;
			// A new board model and Handler are made on each call, because getItem calls this
			// again for cached fragments too.
			BoardModel boardModel = new BoardModel();
			// Fall wall type 2 sets this gallery apart from the favor screen, which uses 1.
			boardModel.setBoardId(GALLERY_COMMENT_BOARD_ID);
			// A Handler made with no arguments is bound to the looper of the thread that calls
			// getItem.
			Handler handler = new Handler();
			galleryListFragment.setBoardModel(boardModel);
			galleryListFragment.setUserId(userId); // 个人用户ID
			galleryListFragment.setHandler(handler);
			galleryListFragment.setFallWallType(2);

		} else if (fragment instanceof PersonalCommentInfoFragment) {
			// The info, music, video and announcement fragments only need the user id.
			PersonalCommentInfoFragment infoFragment = (PersonalCommentInfoFragment) fragment;
			infoFragment.setUserId(userId);
		} else if (fragment instanceof PersonalCommentMusicFragment) {
			PersonalCommentMusicFragment musicFragment = (PersonalCommentMusicFragment) fragment;
			musicFragment.setUserId(userId);
		} else if (fragment instanceof PersonalCommentVideoFragment) {
			PersonalCommentVideoFragment videoFragment = (PersonalCommentVideoFragment) fragment;
			videoFragment.setUserId(userId);
		} else if (fragment instanceof PersonalCommentAnnounceFragment) {
			PersonalCommentAnnounceFragment announceFragment = (PersonalCommentAnnounceFragment) fragment;
			announceFragment.setUserId(userId);
		}
	}
}
