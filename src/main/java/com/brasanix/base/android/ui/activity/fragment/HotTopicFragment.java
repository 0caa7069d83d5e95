package com.brasanix.base.android.ui.activity.fragment;

/**
 * The forum's hot topics, those with the most replies first.
 */
public class HotTopicFragment extends BaseTopicListFragment {

    @Override
    protected String getListType() {
        return "hot";
    }
}
