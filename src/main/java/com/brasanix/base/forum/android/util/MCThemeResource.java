/*
 * Keeps one cached instance bound to a theme package's context, and builds a new one only when a
 * call names a different package from the cached one. Both lookups turn a name into an id with
 * getId and then read that id from the package's resources.
 */
package com.brasanix.base.forum.android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Looks themeable drawables and colours up by name in a theme package. A package that is not
 * installed falls back to the application's own resources.
 */
public class MCThemeResource {

    private static MCThemeResource themeResource = null;

    private final Context context;

    private MCThemeResource(Context context) {
        this.context = context;
    }

    public static MCThemeResource getInstance(Context context, String packageName) {
        Context theme;
        try {
            // Throws when the package is not installed, which sends the lookup to the application
            // instead.
            theme = context.createPackageContext(packageName, 0);
        } catch (Exception e) {
            theme = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (themeResource == null || !themeResource.context.getPackageName().equals(theme.getPackageName())) {
            themeResource = new MCThemeResource(theme);
        }
        return themeResource;
    }

    /**
     * A name missing from the chosen package gives 0 here, and there is no second lookup in the
     * application.
     */
    private int getId(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public Drawable getDrawable(String name) {
        return context.getResources().getDrawable(getId(name, "drawable"));
    }

    public int getColor(String name) {
        return context.getResources().getColor(getId(name, "color"));
    }
}
