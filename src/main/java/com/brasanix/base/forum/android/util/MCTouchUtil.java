package com.brasanix.base.forum.android.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class MCTouchUtil {

    /**
     * Widens view's touch area by expand pixels on each side, through a TouchDelegate on its
     * parent once laid out. Repeating it replaces the parent's delegate.
     */
    public static void createTouchDelegate(final View view, final int expand) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(new Runnable() {

            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                rect.inset(-expand, -expand);
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }
}
