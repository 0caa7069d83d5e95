/*
 * Callback through which another screen asks this one for more data.
 */
package com.pelmevex.life.ui.recommend.activity.delegate;

public interface RecommendActivityDelegate {
	
	public void loadMoreData(int currPosition);

}
