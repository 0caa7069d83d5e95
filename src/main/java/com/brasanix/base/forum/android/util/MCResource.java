/*
 * Resolves resource ids by name and type in the application's own package, through one cached
 * instance per application context. Every getXxxId method passes its type name to getId, which
 * returns 0 when no resource of that name and type exists. MCForumErrorUtil relies on that 0 to
 * fall back to its general message.
 */
package com.brasanix.base.forum.android.util;

import android.content.Context;

/**
 * Looks the app's resources up by name, so that the modules need not know the app's R class.
 */
public class MCResource {

    private static MCResource resource = null;

    private final Context context;

    private MCResource(Context context) {
        this.context = context;
    }

    public static MCResource getInstance(Context context) {
        // An application context outlives activities; a context that has none is used as it is.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (resource == null || resource.context != app) {
            resource = new MCResource(app);
        }
        return resource;
    }

    private int getId(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public int getLayoutId(String name) {
        return getId(name, "layout");
    }

    public int getViewId(String name) {
        return getId(name, "id");
    }

    public int getStringId(String name) {
        return getId(name, "string");
    }

    public int getDrawableId(String name) {
        return getId(name, "drawable");
    }

    public int getColorId(String name) {
        return getId(name, "color");
    }

    public int getAnimId(String name) {
        return getId(name, "anim");
    }

    public int getStyleId(String name) {
        return getId(name, "style");
    }

    public int getArrayId(String name) {
        return getId(name, "array");
    }
}
