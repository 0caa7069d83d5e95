/*
 * Holds one row's title TextView, time TextView and ImageButton, each passed in by a setter and
 * handed back unchanged by its getter. Being a PersonalFavorFragmentAdapterHolder, it can be used
 * wherever that interface is expected.
 */
package com.pelmevex.life.ui.personal.activity.fragment.adapter.holder;

import android.widget.ImageButton;
import android.widget.TextView;

import com.pelmevex.life.ui.activity.adapter.holder.BaseAutogenAdapterHolder;

public class InfoFavorFragmentAdapterHolder extends BaseAutogenAdapterHolder implements
		PersonalFavorFragmentAdapterHolder {

	private TextView titleText;
	private TextView timeText;
	/**
	 * Only a reference is kept. This class attaches no click handling.
	 */
	private ImageButton delBtn;

	public TextView getTitleText() {
		return titleText;
	}

	public void setTitleText(TextView titleText) {
		this.titleText = titleText;
	}

	public TextView getTimeText() {
		return timeText;
	}

	public void setTimeText(TextView timeText) {
		this.timeText = timeText;
	}

	public ImageButton getDelBtn() {
		return delBtn;
	}

	public void setDelBtn(ImageButton delBtn) {
		this.delBtn = delBtn;
	}
	

}
