/*
 * Inflates the board search header layout once, in the constructor, without a parent.
 * getHeaderSearchView then returns that same view on every call, ready to be added as a list
 * header.
 */
package com.brasanix.base.android.ui.activity.view;

import android.app.Activity;
import android.view.View;

import com.brasanix.base.forum.android.util.MCResource;

/**
 * The search box shown as the board list's header.
 */
public class MCHeaderSearchView {

    private final View headerSearchView;

    public MCHeaderSearchView(Activity activity) {
        headerSearchView = activity.getLayoutInflater().inflate(
                MCResource.getInstance(activity).getLayoutId("mc_forum_header_board_search_view"), null);
    }

    public View getHeaderSearchView() {
        return headerSearchView;
    }
}
