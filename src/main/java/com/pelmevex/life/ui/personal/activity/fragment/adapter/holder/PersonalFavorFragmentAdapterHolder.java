package com.pelmevex.life.ui.personal.activity.fragment.adapter.holder;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * The holder of a favourite's row: its title, time and delete button.
 */
public interface PersonalFavorFragmentAdapterHolder extends PersonalFragmentAdapterHolder {

	public TextView getTimeText();

	public void setTimeText(TextView timeText);

	public ImageButton getDelBtn();

	public void setDelBtn(ImageButton delBtn);
}
