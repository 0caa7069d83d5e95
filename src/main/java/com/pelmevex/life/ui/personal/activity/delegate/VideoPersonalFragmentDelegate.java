package com.pelmevex.life.ui.personal.activity.delegate;

/**
 * A personal video list (favourites or comments) that the video detail asks for its next page.
 */
public interface VideoPersonalFragmentDelegate {

	void loadMore();
}
