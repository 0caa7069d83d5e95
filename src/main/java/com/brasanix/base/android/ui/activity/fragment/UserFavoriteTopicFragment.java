package com.brasanix.base.android.ui.activity.fragment;

/**
 * The topics user userId has kept as favourites.
 */
public class UserFavoriteTopicFragment extends BaseTopicListFragment {

    @Override
    protected String getListType() {
        return "favorite";
    }
}
