/*
 * Supplies one GalleryDetailFragment per gallery model to a pager through
 * FragmentStatePagerAdapter. Fragments are cached by position in fragmentMap and created only on
 * the first request. destroyItem drops the cached entry before the base class removes the
 * fragment, so a page that returns gets a new fragment.
 */
package com.pelmevex.life.ui.gallery.activity.adaper;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.life.ui.gallery.activity.fragment.GalleryDetailFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class GalleryDetailAdapter extends FragmentStatePagerAdapter {

	private ArrayList<GalleryModel> galleryModels;
	private Handler handler;
	private HashMap<Integer, GalleryDetailFragment> fragmentMap;
	private boolean isPostActivity;

	public GalleryDetailAdapter(FragmentManager fm,
			ArrayList<GalleryModel> galleryModels, Handler handler, boolean isPostActivity) {
		this(fm);
		this.handler = handler;
		this.galleryModels = galleryModels;
		this.fragmentMap = new HashMap<Integer, GalleryDetailFragment>();
		this.isPostActivity = isPostActivity;
	}

	/**
	 * Leaves the list, handler and cache unset; the four-argument constructor fills them in after
	 * calling this one.
	 */
	public GalleryDetailAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		final GalleryModel model = galleryModels.get(position);
		if (fragmentMap.get(position) == null) {
			GalleryDetailFragment fragment = new GalleryDetailFragment(
					handler, model, isPostActivity);
			fragmentMap.put(position, fragment);
		}
		return fragmentMap.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		fragmentMap.remove(position);
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		return galleryModels.size();
	}

	public ArrayList<GalleryModel> getGalleryModels() {
		return galleryModels;
	}

	/**
	 * Replaces the list only; fragments already cached for a position keep the models they were
	 * built with.
	 */
	public void setGalleryModels(ArrayList<GalleryModel> galleryModels) {
		this.galleryModels = galleryModels;
	}

}
