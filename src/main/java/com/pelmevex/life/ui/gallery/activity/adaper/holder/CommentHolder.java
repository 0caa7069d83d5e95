/*
 * Keeps the views of one gallery comment row in fields with plain accessors, so an adapter can
 * look them up once per inflated row and reach them again when that row is reused. It has no logic
 * of its own, and every field stays null until its setter is called. Two of the fields are ad
 * boxes: one for the row itself and one for a header position.
 */
package com.pelmevex.life.ui.gallery.activity.adaper.holder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one gallery comment row, with its two ad slots.
 */
public class CommentHolder {

	private ImageView headImg;
	private TextView usernameText;
	private TextView dateText;
	private TextView floorText;
	private TextView quoteContextText;
	private LinearLayout commentContentBox;
	private Button replyBtn;
	private RelativeLayout adViewBox;
	private RelativeLayout adViewHeaderBox;

	public ImageView getHeadImg() {
		return headImg;
	}

	public void setHeadImg(ImageView headImg) {
		this.headImg = headImg;
	}

	public TextView getUsernameText() {
		return usernameText;
	}

	public void setUsernameText(TextView usernameText) {
		this.usernameText = usernameText;
	}

	public TextView getDateText() {
		return dateText;
	}

	public void setDateText(TextView dateText) {
		this.dateText = dateText;
	}

	public TextView getFloorText() {
		return floorText;
	}

	public void setFloorText(TextView floorText) {
		this.floorText = floorText;
	}

	public TextView getQuoteContextText() {
		return quoteContextText;
	}

	public void setQuoteContextText(TextView quoteContextText) {
		this.quoteContextText = quoteContextText;
	}

	public LinearLayout getCommentContentBox() {
		return commentContentBox;
	}

	public void setCommentContentBox(LinearLayout commentContentBox) {
		this.commentContentBox = commentContentBox;
	}

	public Button getReplyBtn() {
		return replyBtn;
	}

	public void setReplyBtn(Button replyBtn) {
		this.replyBtn = replyBtn;
	}

	public void setAdViewBox(RelativeLayout adViewBox) {
		this.adViewBox = adViewBox;
	}

	public void setAdViewHeaderBox(RelativeLayout adViewHeaderBox) {
		this.adViewHeaderBox = adViewHeaderBox;
	}
}
