package com.brasanix.base.android.ui.activity.fragment;

/**
 * The topics user userId has replied to.
 */
public class UserReplyTopicFragment extends BaseTopicListFragment {

    @Override
    protected String getListType() {
        return "reply";
    }
}
