package com.brasanix.base.android.ui.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The forum home's first tab: the topics of the users the logged-in user follows. The feeds
 * stored by the last load show at once, then the server's.
 */
public class NewFeedsFragment extends BaseTopicListFragment {

    @Override
    protected String getListType() {
        return "feeds";
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.initViews(inflater, container, savedInstanceState);
        showItems(postsService.getFeedsLocally(), 1);
        return view;
    }
}
