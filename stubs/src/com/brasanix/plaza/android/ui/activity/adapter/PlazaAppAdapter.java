/*
 * Stand-in for the plaza's recommended-app grid (not rebuilt): the app recommendation service
 * can't be had, so the grid holds no apps and shows nothing.
 */
package com.brasanix.plaza.android.ui.activity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brasanix.plaza.android.service.model.PlazaAppModel;

public class PlazaAppAdapter extends BaseAdapter {

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public PlazaAppModel getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
