/*
 * Holder keeping one category row's menu Button, read and set through accessors.
 */
package com.pelmevex.life.ui.activity.adapter.holder;

import android.widget.Button;

public class CategoryMenuAdapterHolder {

	private Button menuBtn;

	public Button getMenuBtn() {
		return menuBtn;
	}

	public void setMenuBtn(Button menuBtn) {
		this.menuBtn = menuBtn;
	}

	

	
}
