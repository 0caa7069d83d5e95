package com.pelmevex.life.ui.gallery.activity.adaper.holder;

import android.widget.TextView;

/**
 * Holds the board-name view of one upload board row.
 */
public class CategoryHolder {

	private TextView categoryText;

	public TextView getCategoryText() {
		return categoryText;
	}

	public void setCategoryText(TextView categoryText) {
		this.categoryText = categoryText;
	}
}
