/*
 * Abstract row holder with head and bottom RelativeLayouts, read and set through plain accessors
 * for subclasses to extend.
 */
package com.pelmevex.life.ui.activity.adapter.holder;

import android.widget.RelativeLayout;

public abstract class BaseAutogenAdapterHolder {
	
	private RelativeLayout headBox;
	private RelativeLayout bottomBox;
	public RelativeLayout getHeadBox() {
		return headBox;
	}
	public void setHeadBox(RelativeLayout headBox) {
		this.headBox = headBox;
	}
	public RelativeLayout getBottomBox() {
		return bottomBox;
	}
	public void setBottomBox(RelativeLayout bottomBox) {
		this.bottomBox = bottomBox;
	}
	
	
}
