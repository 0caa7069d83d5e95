package com.pelmevex.life.ui.gallery.activity.adaper.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one board grid cell: its picture, its name and the box that takes the tap.
 */
public class CategoryMenuHolder {

	private ImageView img;
	private TextView text;
	private RelativeLayout box;

	public ImageView getImg() {
		return img;
	}

	public void setImg(ImageView img) {
		this.img = img;
	}

	public TextView getText() {
		return text;
	}

	public void setText(TextView text) {
		this.text = text;
	}

	public RelativeLayout getBox() {
		return box;
	}

	public void setBox(RelativeLayout box) {
		this.box = box;
	}
}
