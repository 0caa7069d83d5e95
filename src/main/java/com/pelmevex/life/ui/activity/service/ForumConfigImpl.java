package com.pelmevex.life.ui.activity.service;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelmevex.life.constant.AutogenIntentConstant;
import com.pelmevex.life.ui.comment.activity.CommentActivity;
import com.pelmevex.life.ui.personal.activity.PersonalCommentActivity;
import com.pelmevex.life.ui.personal.activity.PersonalFavorActivity;
import com.pelmevex.life.ui.personal.activity.PersonalPublishActivity;
import com.brasanix.base.android.ui.activity.fragmentActivity.BaseFragmentActivity;
import com.brasanix.base.android.ui.activity.fragmentActivity.UserFriendsFragmentActivity;
import com.brasanix.base.android.ui.activity.fragmentActivity.UserHomeFragmentActivity;
import com.brasanix.base.android.ui.activity.helper.ForumConfig;
import com.brasanix.base.forum.android.util.MCResource;
import com.brasanix.base.forum.android.util.MCThemeResource;
import com.brasanix.forum.android.model.PostsNoticeModel;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.model.UserInfoModel;

/**
 * The app's answers to the forum's callbacks. A user's topics, replies and favourites open the
 * app's personal screens; a topic or a reply notice opens the comment screen on it; a user opens
 * that user's home; messages open the friends to chat with. The app's home tabs take the place of
 * the forum's navigation bar, so none is built.
 */
public class ForumConfigImpl implements ForumConfig, AutogenIntentConstant {

	/** The notices of the user who logged out are taken away. */
	@Override
	public void onLogoutClick(Activity activity) {
		if (activity instanceof BaseFragmentActivity) {
			((BaseFragmentActivity) activity).clearNotification();
		}
	}

	/**
	 * From a user's home, topicId is the user's id: requestCode 1 opens the user's publications, 0
	 * the comments, 2 the favourites.
	 */
	@Override
	public void onTopicClick(Activity activity, MCResource resource, View view,
			int requestCode, long topicId, UserInfoModel userInfoMode) {
		Intent intent = new Intent(activity, requestCode == 1 ? PersonalPublishActivity.class
				: requestCode == 2 ? PersonalFavorActivity.class : PersonalCommentActivity.class);
		intent.putExtra("userId", topicId);
		intent.putExtra("nickname", userInfoMode == null ? null : userInfoMode.getNickname());
		activity.startActivity(intent);
	}

	@Override
	public void onReplyClick(Activity activity, MCResource resource, View view,
			PostsNoticeModel postsNoticeModel, long topicId) {
		openComment(activity, postsNoticeModel.getBoardId(), topicId,
				postsNoticeModel.getReplyPostsId());
	}

	@Override
	public void onMessageClick(Activity activity) {
		activity.startActivity(getFriendsIntent(activity));
	}

	@Override
	public void gotoUserInfo(Activity activity, MCResource resource, long userId) {
		activity.startActivity(new Intent(activity, UserHomeFragmentActivity.class).putExtra(
				"userId", userId));
	}

	@Override
	public void onPostsClick(Activity activity, MCResource resource, View view,
			PostsNoticeModel postsNoticeModel) {
		openComment(activity, postsNoticeModel.getBoardId(), postsNoticeModel.getTopicId(),
				postsNoticeModel.getReplyPostsId());
	}

	@Override
	public void onPostsClick(Activity activity, MCResource resource, View view,
			TopicModel topicModel, String boardName) {
		openComment(activity, topicModel.getBoardId(), topicModel.getTopicId(), -1);
	}

	@Override
	public void initNav(Activity activity, MCResource resource, MCThemeResource themeResource) {
	}

	@Override
	public void initNav(Activity activity, MCResource resource) {
	}

	/** A message notice (2) opens the friends to chat with; the others the screen they came to. */
	@Override
	public Intent onBeatClickListener(Activity context, int requestCode) {
		return requestCode == 2 ? getFriendsIntent(context) : null;
	}

	private static Intent getFriendsIntent(Activity activity) {
		return new Intent(activity, UserFriendsFragmentActivity.class).putExtra("my_friedns", true);
	}

	/** The comment screen on the topic, replying to the post replyPostsId (-1: the topic). */
	private static void openComment(Activity activity, long boardId, long topicId, long replyPostsId) {
		Intent intent = new Intent(activity, CommentActivity.class);
		intent.putExtra(DETAIL_ACTIVITY_TO_COMMENT_BOARD_ID, boardId);
		intent.putExtra(DETAIL_ACTIIVTY_TO_COMMENT_TOPIC_ID, topicId);
		intent.putExtra(DETAIL_ACTIVITY_TO_COMMENT_REPLY_POSTS_ID, replyPostsId);
		activity.startActivity(intent);
	}
}
