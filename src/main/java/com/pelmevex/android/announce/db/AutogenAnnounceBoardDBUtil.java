/*
 * Uses the announcement database set up by its base class and keeps one lazily created instance.
 */
package com.pelmevex.android.announce.db;

import android.content.Context;

/**
 * Caches the announcement board list.
 */
public class AutogenAnnounceBoardDBUtil extends AutogenBaseAnnounceDBUtil {

    private static AutogenAnnounceBoardDBUtil autogenAnnounceBoardDBUtil;

    public AutogenAnnounceBoardDBUtil(Context context) {
        super(context);
    }

    public static AutogenAnnounceBoardDBUtil getInstance(Context context) {
        // Only the first caller's context is used; later calls get the same object, whatever
        // context they pass.
        if (autogenAnnounceBoardDBUtil == null) {
            autogenAnnounceBoardDBUtil = new AutogenAnnounceBoardDBUtil(context);
        }
        return autogenAnnounceBoardDBUtil;
    }
}
