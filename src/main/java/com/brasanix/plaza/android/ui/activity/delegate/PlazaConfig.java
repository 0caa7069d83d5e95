package com.brasanix.plaza.android.ui.activity.delegate;

import android.content.Context;

import com.brasanix.plaza.android.service.model.PlazaAppModel;
import com.brasanix.plaza.android.service.model.SearchModel;

/**
 * The plaza's bridge to the app that embeds it: holds the one PlazaDelegate the app sets, which
 * PlazaActivity hands its hits, app entries and back presses to.
 */
public class PlazaConfig {

	private static PlazaDelegate plazaDelegate;

	public static PlazaDelegate getPlazaDelegate() {
		return plazaDelegate;
	}

	public static void setPlazaDelegate(PlazaDelegate plazaDelegate) {
		PlazaConfig.plazaDelegate = plazaDelegate;
	}

	public interface PlazaDelegate {

		void onSearchItemClick(Context context, SearchModel searchModel);

		void onAppItemClick(Context context, PlazaAppModel appModel);

		/** The logged-in user's id, 0 for none. */
		long getUserId(Context context);

		/** True when the back press is consumed. */
		boolean onPlazaBackPressed(Context context);
	}
}
