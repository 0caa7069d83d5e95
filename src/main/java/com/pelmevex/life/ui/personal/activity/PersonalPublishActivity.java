/*
 * Shows a user's published content in tabs, choosing which tabs exist from the configured format
 * id. initData reads the user id and nickname from the launching intent, initViews adds the tabs,
 * and sendParams hands the id and other settings to each fragment according to its type. For the
 * life format only the forum tab is added, and showTab hides the tab strip and uses the forum
 * title instead.
 */
package com.pelmevex.life.ui.personal.activity;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TabWidget;

import com.pelmevex.android.base.model.ConfigModel;
import com.pelmevex.life.constant.AutogenFinalConstant;
import com.pelmevex.life.ui.gallery.activity.fragment.GalleryListFragment;
import com.brasanix.base.android.ui.activity.fragment.UserGenerateTopicFragment;
import com.brasanix.forum.android.model.BoardModel;

/**
 * 个人发表页面，按版式显示帖子和图片标签
 */
public class PersonalPublishActivity extends BasePersonalActivity implements
		AutogenFinalConstant {

	private long userId = 0;

	private String forumPublish;
	private String galleryPublish;

	private String userNickname;

	private Class<?> forumTab = null;
	private Class<?> galleryTab = null;

  @Override
  protected void initData() {
    super.initData();
    // A missing userId extra leaves the id at 0, and a missing nickname leaves it null.
    userId = getIntent().getLongExtra("userId", 0);
    userNickname = getIntent().getStringExtra("nickname");
    forumTab = UserGenerateTopicFragment.class;
    galleryTab = GalleryListFragment.class;
  }

  @Override
	protected void initViews() {
		super.initViews();

		forumPublish = getResources().getString(
				mcResource.getStringId("mc_forum_publish_forum"));
		galleryPublish = getResources().getString(
				mcResource.getStringId("mc_forum_publish_gallery"));

		ConfigModel configModel = configService.getConfigModel();

		int formatId = configModel.getFormatId();
		// The life format gets the forum tab alone, while the seven other listed formats get
		// gallery first and then forum. Any other id adds no tab at all.
		switch (formatId) {
		case LIFE_FORMAT_ID:
      addTab(forumPublish, forumTab);
			break;
		case LOCAL_FORMAT_ID:
      addTab(galleryPublish, galleryTab);
			addTab(forumPublish, forumTab);
			break;
		case ASSOCIATION_FORMAT_ID:
      addTab(galleryPublish, galleryTab);
			addTab(forumPublish, forumTab);
			break;
		case ENTERTAINMENT_FORMAT_ID:
      addTab(galleryPublish, galleryTab);
			addTab(forumPublish, forumTab);
			break;
		case ENTERPRISE_FORMAT_ID:
      addTab(galleryPublish, galleryTab);
			addTab(forumPublish, forumTab);
			break;
		case ENTERTAINMENT_NO_MUSIC_FORMAT_ID:
      addTab(galleryPublish, galleryTab);
			addTab(forumPublish, forumTab);
			break;
		case LOCAL_NO_WEATHER_FORMAT_ID:
      addTab(galleryPublish, galleryTab);
			addTab(forumPublish, forumTab);
			break;
		case ASSOCIATION_VIDEO_FORMAT_ID:
      addTab(galleryPublish, galleryTab);
			addTab(forumPublish, forumTab);
			break;
		default:
			break;
		}

	}

	@Override
	protected void setTitleText() {
		titleText.setText(getResources().getString(
				mcResource.getStringId("mc_forum_personal_publish")));
	}

	@Override
	protected void clearAllBitmap() {
	}

	@Override
	protected void sendParams(Fragment fragment) {

		// Fragments of any other type receive no parameters.
		if (fragment instanceof UserGenerateTopicFragment) {
			UserGenerateTopicFragment userGenerateTopicFragment = (UserGenerateTopicFragment) fragment;
			userGenerateTopicFragment.setUserId(userId);
			userGenerateTopicFragment.setNickName(userNickname);
		} else if (fragment instanceof GalleryListFragment) {
			GalleryListFragment galleryListFragment = (GalleryListFragment) fragment;
			// The gallery tab lists a fixed board rather than one taken from the intent, and the
			// new Handler is tied to the thread running this method.
			BoardModel boardModel = new BoardModel();
			boardModel.setBoardId(GALLERY_PUBLISH_BOARD_ID);
			Handler handler = new Handler();
			galleryListFragment.setUserId(userId);
			galleryListFragment.setBoardModel(boardModel);
			galleryListFragment.setHandler(handler);
			galleryListFragment.setFallWallType(3);

		}
	}

	@Override
	protected void showTab(TabWidget tabWidget) {
		super.showTab(tabWidget);
		ConfigModel configModel = configService.getConfigModel();
		int formatId = configModel.getFormatId();
		// With a single forum tab the strip is hidden, and the title set by setTitleText is
		// replaced by the forum publish text.
		if (formatId == LIFE_FORMAT_ID) {
			tabWidget.setVisibility(View.GONE);
			titleText.setText(getResources().getString(
					mcResource.getStringId("mc_forum_publish_forum")));
		}
	}

}
