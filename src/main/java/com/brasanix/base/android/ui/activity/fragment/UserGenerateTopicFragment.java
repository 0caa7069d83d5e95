package com.brasanix.base.android.ui.activity.fragment;

/**
 * The topics user userId has published.
 */
public class UserGenerateTopicFragment extends BaseTopicListFragment {

    @Override
    protected String getListType() {
        return "user";
    }
}
