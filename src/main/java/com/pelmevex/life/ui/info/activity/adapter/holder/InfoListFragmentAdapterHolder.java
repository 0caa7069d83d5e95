/*
 * Keeps the five text views and one image view of a single list row as plain fields, each read and
 * written only through its own getter and setter, with no logic here beyond what the base holder
 * class adds.
 */
package com.pelmevex.life.ui.info.activity.adapter.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.life.ui.activity.adapter.holder.BaseAutogenAdapterHolder;

/**
 * The views of one info row (layout info_list_activity_fragment_item); the announcement rows
 * reuse it.
 */
public class InfoListFragmentAdapterHolder extends BaseAutogenAdapterHolder {

	/**
	 * No setter checks its argument: each field stays null until its setter runs, and a null
	 * passed in is stored and handed back by its getter as is.
	 */
	private TextView titleText;
	private TextView abbreviatedText;
	private TextView createTimeText;
	private TextView commentNumText;
	private TextView favorNumText;
	private ImageView img;

	public TextView getTitleText() {
		return titleText;
	}

	public void setTitleText(TextView titleText) {
		this.titleText = titleText;
	}

	public TextView getAbbreviatedText() {
		return abbreviatedText;
	}

	public void setAbbreviatedText(TextView abbreviatedText) {
		this.abbreviatedText = abbreviatedText;
	}

	public TextView getCreateTimeText() {
		return createTimeText;
	}

	public void setCreateTimeText(TextView createTimeText) {
		this.createTimeText = createTimeText;
	}

	public TextView getCommentNumText() {
		return commentNumText;
	}

	public void setCommentNumText(TextView commentNumText) {
		this.commentNumText = commentNumText;
	}

	public TextView getFavorNumText() {
		return favorNumText;
	}

	public void setFavorNumText(TextView favorNumText) {
		this.favorNumText = favorNumText;
	}

	public ImageView getImg() {
		return img;
	}

	public void setImg(ImageView img) {
		this.img = img;
	}
}
