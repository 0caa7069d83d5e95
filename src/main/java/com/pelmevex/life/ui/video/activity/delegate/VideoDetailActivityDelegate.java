package com.pelmevex.life.ui.video.activity.delegate;

import com.pelmevex.android.video.model.VideoModel;

import java.util.ArrayList;

/**
 * The video detail, as the list that opened it sees it: it takes the list grown by a page.
 */
public interface VideoDetailActivityDelegate {

	public void loadMoreData(ArrayList<VideoModel> videoList);
}
