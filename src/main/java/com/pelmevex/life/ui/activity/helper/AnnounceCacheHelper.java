package com.pelmevex.life.ui.activity.helper;

import android.content.Context;

import com.pelmevex.android.service.AnnounceService;
import com.pelmevex.android.service.impl.AnnounceServiceImpl;
import com.pelmevex.life.constant.AutogenFinalConstant;
import com.brasanix.forum.android.model.BoardCategoryModel;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.model.ForumModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The announcement boards, held for the run: fetched from the server the first time they are
 * asked for, or, when the server can't be reached, the copy stored by the last fetch.
 */
public class AnnounceCacheHelper implements AutogenFinalConstant {

	private static AnnounceCacheHelper helper;

	private Context context;

	private List<BoardModel> boardList = new ArrayList<BoardModel>();

	public static AnnounceCacheHelper getInstance(Context context) {
		if (helper == null) {
			helper = new AnnounceCacheHelper();
		}
		helper.context = context.getApplicationContext();
		return helper;
	}

	/** Never null; empty when there are no boards. */
	public List<BoardModel> getBoardList() {
		if (boardList.isEmpty()) {
			final AnnounceService announceService = new AnnounceServiceImpl(context);
			final ForumModel[] forumModel = new ForumModel[1];
			ContactCacheHelper.runAside(new Runnable() {
				public void run() {
					forumModel[0] = announceService.getAnnounceBoardByNet(ANNOUNCE_BAIKE_TYPE);
				}
			});
			if (forumModel[0] == null || forumModel[0].getBoardCategoryList() == null) {
				forumModel[0] = announceService.getAnnounceBoardByLocal();
			}
			if (forumModel[0] != null && forumModel[0].getBoardCategoryList() != null) {
				for (BoardCategoryModel category : forumModel[0].getBoardCategoryList()) {
					boardList.addAll(category.getBoardList());
				}
			}
		}
		return boardList;
	}
}
