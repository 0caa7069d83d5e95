/*
 * Gives the video detail pager one VideoDetailFragment for each video in the list. Fragments are
 * cached by position while the pager keeps them, and removed again in destroyItem, so getItem
 * returns the page showing. The isSearch flag goes into each fragment's arguments. setVideoList
 * swaps the list that both the count and the new pages are read from.
 */
package com.pelmevex.life.ui.video.activity.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.pelmevex.android.video.model.VideoModel;
import com.pelmevex.life.ui.video.activity.fragment.VideoDetailFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One VideoDetailFragment a video. The fragments the pager holds are kept by position, so getItem
 * gives the page showing. From a search, the pages load the videos' details first.
 */
public class VideoDetailActivityAdapter extends FragmentStatePagerAdapter {

	private ArrayList<VideoModel> videoList;
	private final boolean isSearch;
	/**
	 * Holds only pages not yet destroyed by the pager.
	 */
	private final HashMap<Integer, Fragment> fragmentMap = new HashMap<Integer, Fragment>();

	public VideoDetailActivityAdapter(FragmentManager fm, ArrayList<VideoModel> videoList,
			int detailPosition, boolean isSearch) {
		super(fm);
		this.videoList = videoList;
		this.isSearch = isSearch;
	}

	@Override
	public Fragment getItem(int position) {
		// Builds a fragment only on a miss, with the video and the search flag as arguments.
		if (fragmentMap.get(position) == null) {
			Bundle arguments = new Bundle();
			arguments.putSerializable(VideoDetailFragment.VIDEO_MODEL, videoList.get(position));
			arguments.putBoolean(VideoDetailFragment.IS_SEARCH, isSearch);
			Fragment fragment = new VideoDetailFragment();
			fragment.setArguments(arguments);
			fragmentMap.put(position, fragment);
		}
		return fragmentMap.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Dropped before the superclass saves and removes the fragment, so a later getItem builds
		// a fresh one.
		fragmentMap.remove(position);
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		return videoList.size();
	}

	public void setVideoList(ArrayList<VideoModel> videoList) {
		// The pager sees the new count only after notifyDataSetChanged is called on this adapter.
		this.videoList = videoList;
	}
}
