package com.pelmevex.life.ui.personal.activity.fragment.adapter.holder;

import android.widget.TextView;

/**
 * The holder of a personal tab's row, kept as the row view's tag: a comment's row holds its title.
 */
public interface PersonalFragmentAdapterHolder {

	public TextView getTitleText();

	public void setTitleText(TextView titleText);
}
