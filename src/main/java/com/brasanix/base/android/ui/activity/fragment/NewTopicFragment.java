package com.brasanix.base.android.ui.activity.fragment;

/**
 * Newest topics of the whole forum.
 */
public class NewTopicFragment extends BaseTopicListFragment {

    @Override
    protected String getListType() {
        return "new";
    }
}
