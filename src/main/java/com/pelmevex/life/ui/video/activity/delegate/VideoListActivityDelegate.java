package com.pelmevex.life.ui.video.activity.delegate;

/**
 * The video list, as the detail sees it: the detail reached the last video of list listPosition.
 */
public interface VideoListActivityDelegate {

	public void loadMoreData(int listPosition);
}
