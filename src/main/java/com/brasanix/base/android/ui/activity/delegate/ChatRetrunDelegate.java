package com.brasanix.base.android.ui.activity.delegate;

import android.support.v4.app.Fragment;

/**
 * Implemented by a host that shows the message user list beside the chat room: the chat room asks
 * it to redraw the list's unread counts, and hands its list fragment to the message receiver.
 */
public interface ChatRetrunDelegate {

    void invalidateUserList();

    Fragment getMsgUserListFragment();
}
