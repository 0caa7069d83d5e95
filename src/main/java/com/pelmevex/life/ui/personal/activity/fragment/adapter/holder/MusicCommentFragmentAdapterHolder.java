/*
 * Stores a row's title TextView behind a setter and getter, and returns null before the setter
 * runs. It implements PersonalFragmentAdapterHolder like most comment holders here.
 */
package com.pelmevex.life.ui.personal.activity.fragment.adapter.holder;

import android.widget.TextView;

import com.pelmevex.life.ui.activity.adapter.holder.BaseAutogenAdapterHolder;

public class MusicCommentFragmentAdapterHolder extends
		BaseAutogenAdapterHolder implements PersonalFragmentAdapterHolder {
	
	private TextView titleText;

	public TextView getTitleText() {
		return titleText;
	}

	public void setTitleText(TextView titleText) {
		this.titleText = titleText;
	}
	
	

}
