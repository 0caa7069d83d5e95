/*
 * Category button click and touch callbacks, the touch one returning a boolean, plus a callback
 * taking the chosen BoardModel.
 */
package com.pelmevex.life.ui.activity.delegate;

import android.view.MotionEvent;

import com.brasanix.forum.android.model.BoardModel;

/**
 * 点击目录button回调接口
 */
public interface CategoryDelegate {

	public void onClickcategoryBtnEvent();
	
	public boolean onTouchcategoryBtnEvent(MotionEvent onTouchEvent);
	
	public void changeCategoryItem(BoardModel bordForumModel);
	
}
