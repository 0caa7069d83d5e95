/*
 * Wraps the shared MCResource and passes each name lookup on to it unchanged.
 */
package com.brasanix.update.android.util;

import android.content.Context;

import com.brasanix.base.forum.android.util.MCResource;

/**
 * The update screens' name-to-id lookup: the same contract as MCResource, which does the work.
 */
public class MCUpdateResource {

    private static MCUpdateResource updateResource = null;

    private final MCResource resource;

    private MCUpdateResource(MCResource resource) {
        this.resource = resource;
    }

    public static MCUpdateResource getInstance(Context context) {
        MCResource resource = MCResource.getInstance(context);
        // A new wrapper is made whenever MCResource.getInstance returns a different object from
        // the one wrapped, so the cached wrapper is not left pointing at an outdated MCResource.
        if (updateResource == null || updateResource.resource != resource) {
            updateResource = new MCUpdateResource(resource);
        }
        return updateResource;
    }

    public int getLayoutId(String name) {
        return resource.getLayoutId(name);
    }

    public int getViewId(String name) {
        return resource.getViewId(name);
    }

    public int getStringId(String name) {
        return resource.getStringId(name);
    }
}
