/*
 * Fetches a user's favourite and comment lists for each kind of content from the personal
 * endpoints, and parses each reply with the parser for that kind. Every list method except the two
 * gallery ones follows one pattern: request, parse, and on a null or empty result return a list
 * that holds one error-code item when the reply has a code. The gallery lists are delegated to a
 * new GalleryServiceImpl on each call. delFavorite returns the reply's error code.
 */
package com.pelmevex.android.service.impl;

import android.content.Context;

import com.pelmevex.android.announce.model.AnnounceListModel;
import com.pelmevex.android.api.PersonalRestfulApiRequester;
import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.android.info.model.InfoTopicModel;
import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.android.service.PersonalService;
import com.pelmevex.android.service.impl.helper.AnnounceServiceImplHelper;
import com.pelmevex.android.service.impl.helper.MusicServiceImplHelper;
import com.pelmevex.android.service.impl.helper.PersonalServiceImplHelper;
import com.pelmevex.android.service.impl.helper.VideoServiceImplHelper;
import com.pelmevex.android.video.model.VideoModel;
import com.pelmevex.life.constant.AutogenFinalConstant;
import com.brasanix.forum.android.service.impl.helper.BaseJsonHelper;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalServiceImpl implements PersonalService {

	private Context context;

	public PersonalServiceImpl(Context context) {
		this.context = context;
	}

	/**
	 * type is passed to the favourites request unchanged, and the reply is parsed by the personal
	 * helper into topic models.
	 */
	public List<InfoTopicModel> getFavorList(long userId, int page,
			int pageSize, int type) {
		String jsonStr = PersonalRestfulApiRequester.getPersonalFavorList(
				context, type, page, pageSize, userId);
		List<InfoTopicModel> infoTopicList = PersonalServiceImplHelper
				.getFavorList(jsonStr);
		// Never returns null. An empty or failed reply gives a list with one item carrying the
		// error code, or an empty list when the code is empty.
		if (infoTopicList == null || infoTopicList.size() == 0) {
			if (infoTopicList == null) {
				infoTopicList = new ArrayList<InfoTopicModel>();
			}
			String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
			if (!StringUtil.isEmpty(errorCode)) {
				InfoTopicModel infoTopic = new InfoTopicModel();
				infoTopic.setErrorCode(errorCode);
				infoTopicList.add(infoTopic);
			}
		}
		return infoTopicList;
	}

	/**
	 * Same as getFavorList, but uses the personal comment request and its parser.
	 */
	public List<InfoTopicModel> getCommentList(long userId, int page,
			int pageSize, int type) {
		String jsonStr = PersonalRestfulApiRequester.getPersonalCommentList(
				context, type, page, pageSize, userId);
		List<InfoTopicModel> infoTopicList = PersonalServiceImplHelper
				.getCommentList(jsonStr);
		if (infoTopicList == null || infoTopicList.size() == 0) {
			if (infoTopicList == null) {
				infoTopicList = new ArrayList<InfoTopicModel>();
			}
			String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
			if (!StringUtil.isEmpty(errorCode)) {
				InfoTopicModel infoTopic = new InfoTopicModel();
				infoTopic.setErrorCode(errorCode);
				infoTopicList.add(infoTopic);
			}
		}
		return infoTopicList;
	}

	/**
	 * Parses with the video section's list parser. boardId goes only to that parser, not to the
	 * request.
	 */
	public List<VideoModel> getVideoFavorList(long userId, long boardId,
			int page, int pageSize, int type) {
		String jsonStr = PersonalRestfulApiRequester.getPersonalFavorList(
				context, type, page, pageSize, userId);
		List<VideoModel> videoList = VideoServiceImplHelper.getVideoList(
				jsonStr, boardId);
		if (videoList == null || videoList.size() == 0) {
			if (videoList == null) {
				videoList = new ArrayList<VideoModel>();
			}
			String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
			if (!StringUtil.isEmpty(errorCode)) {
				VideoModel videoModel = new VideoModel();
				videoModel.setErrorCode(errorCode);
				videoList.add(videoModel);
			}
		}
		return videoList;
	}

	/**
	 * Like getVideoFavorList, but for the comment request; the same video parser reads the reply.
	 */
	public List<VideoModel> getVideoCommentList(long userId, long boardId,
			int page, int pageSize, int type) {
		String jsonStr = PersonalRestfulApiRequester.getPersonalCommentList(
				context, type, page, pageSize, userId);
		List<VideoModel> videoList = VideoServiceImplHelper.getVideoList(
				jsonStr, boardId);
		if (videoList == null || videoList.size() == 0) {
			if (videoList == null) {
				videoList = new ArrayList<VideoModel>();
			}
			String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
			if (!StringUtil.isEmpty(errorCode)) {
				VideoModel videoModel = new VideoModel();
				videoModel.setErrorCode(errorCode);
				videoList.add(videoModel);
			}
		}
		return videoList;
	}

	/**
	 * Parses the favourites reply with the music list parser, passing boardId to it. The error
	 * handling matches the other lists.
	 */
	public List<MusicModel> getMusicFavorList(long userId, long boardId,
			int page, int pageSize, int type) {
		String jsonStr = PersonalRestfulApiRequester.getPersonalFavorList(
				context, type, page, pageSize, userId);
		List<MusicModel> musicList = MusicServiceImplHelper.getMusicList(
				jsonStr, boardId);
		if (musicList == null || musicList.size() == 0) {
			if (musicList == null) {
				musicList = new ArrayList<MusicModel>();
			}
			String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
			if (!StringUtil.isEmpty(errorCode)) {
				MusicModel musicModel = new MusicModel();
				musicModel.setErrorCode(errorCode);
				musicList.add(musicModel);
			}
		}
		return musicList;
	}

	/**
	 * The comment counterpart of getMusicFavorList, with the same parser and error-code fallback.
	 */
	public List<MusicModel> getMusicCommentList(long userId, long boardId,
			int page, int pageSize, int type) {
		String jsonStr = PersonalRestfulApiRequester.getPersonalCommentList(
				context, type, page, pageSize, userId);
		List<MusicModel> musicList = MusicServiceImplHelper.getMusicList(
				jsonStr, boardId);
		if (musicList == null || musicList.size() == 0) {
			if (musicList == null) {
				musicList = new ArrayList<MusicModel>();
			}
			String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
			if (!StringUtil.isEmpty(errorCode)) {
				MusicModel musicModel = new MusicModel();
				musicModel.setErrorCode(errorCode);
				musicList.add(musicModel);
			}
		}
		return musicList;
	}

	/**
	 * The announcement type is fixed here, so callers give no type.
	 */
	public List<AnnounceListModel> getAnnounceFavorList(long userId, int page,
			int pageSize) {
		return getAnnounceList(PersonalRestfulApiRequester.getPersonalFavorList(
				context, AutogenFinalConstant.ANNOUNCE_BAIKE_TYPE, page, pageSize, userId));
	}

	public List<AnnounceListModel> getAnnounceCommentList(long userId,
			int page, int pageSize) {
		return getAnnounceList(PersonalRestfulApiRequester.getPersonalCommentList(
				context, AutogenFinalConstant.ANNOUNCE_BAIKE_TYPE, page, pageSize, userId));
	}

	/**
	 * A personal list reply parsed as announcements, with the same empty and error handling as
	 * the other lists.
	 */
	private List<AnnounceListModel> getAnnounceList(String jsonStr) {
		// Parses the reply with the announcement helper. On a null or empty result, the error-code
		// item is added only when formJsonRS finds a non-empty code.
		List<AnnounceListModel> announceList = AnnounceServiceImplHelper
				.parseAnnounceList(jsonStr);
		if (announceList == null || announceList.size() == 0) {
			if (announceList == null) {
				announceList = new ArrayList<AnnounceListModel>();
			}
			String errorCode = BaseJsonHelper.formJsonRS(jsonStr);
			if (!StringUtil.isEmpty(errorCode)) {
				AnnounceListModel announceModel = new AnnounceListModel();
				announceModel.setErrorCode(errorCode);
				announceList.add(announceModel);
			}
		}
		return announceList;
	}

	/** The pictures the user favoured, as the gallery lists them. */
	public List<GalleryModel> getGalleryFavorList(long userId, int page,
			int pageSize) {
		// Builds a new GalleryServiceImpl on every call and returns its list as it is. None of the
		// error handling here is applied to it.
		return new GalleryServiceImpl(context).getUserFavorsList(userId, page, pageSize, true, 0);
	}

	/** The pictures the user commented on, as the gallery lists them. */
	public List<GalleryModel> getGalleryCommentList(long userId, int page,
			int pageSize) {
		// Same delegation as getGalleryFavorList, but through the gallery's user topic list.
		return new GalleryServiceImpl(context).getUserTopicList(userId, page, pageSize, true, 0);
	}

	/**
	 * Unlike the section services, the favourite's type comes from the caller. The result is the
	 * reply's error code as read by formJsonRS.
	 */
	public String delFavorite(int type, long boardId, long topicId) {
		return BaseJsonHelper.formJsonRS(PersonalRestfulApiRequester.delFavorite(context, type,
				boardId, topicId));
	}

}
