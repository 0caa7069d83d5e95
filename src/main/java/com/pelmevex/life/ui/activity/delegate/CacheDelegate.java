/*
 * Callbacks for more, refresh, init and board-change events, and for clearing all views.
 */
package com.pelmevex.life.ui.activity.delegate;

/**
 * 缓存
 */
public interface CacheDelegate {

	public void onMoreEvent();
	
	public void onRefreshEvent();
	
	public void onInitEvent();
	
	public void changeBoardIdEvent(int boardId);

	public void cleanAllViews();
	
}
