package com.brasanix.base.forum.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.update.android.util.ImageCache;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads images in the background through the ImageCache and its file cache. Each key (a screen
 * or an adapter) holds its own copies of the bitmaps it handed out, so it can recycle exactly
 * those. The callback may run on a loader thread and may get null, as it does at once while
 * picture mode is off.
 */
public class AsyncTaskLoaderImage {

    public interface BitmapImageCallback {
        void onImageLoaded(Bitmap bitmap, String url);
    }

    private static final Map<String, AsyncTaskLoaderImage> instances = new HashMap<String, AsyncTaskLoaderImage>();

    private final Context context;

    private final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

    private AsyncTaskLoaderImage(Context context) {
        this.context = context;
    }

    public static synchronized AsyncTaskLoaderImage getInstance(Context context, String key) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AsyncTaskLoaderImage loader = instances.get(key);
        if (loader == null || loader.context != app) {
            loader = new AsyncTaskLoaderImage(app);
            instances.put(key, loader);
        }
        return loader;
    }

    public static String formatUrl(String url, String size) {
        return ImageCache.formatUrl(url, size);
    }

    public void loadAsync(final String url, final BitmapImageCallback callback) {
        if (!SharedPreferencesDB.getInstance(context).getPicModeFlag()) {
            callback.onImageLoaded(null, url);
            return;
        }
        Bitmap held;
        synchronized (bitmaps) {
            held = bitmaps.get(url);
        }
        if (held != null && !held.isRecycled()) {
            callback.onImageLoaded(held, url);
            return;
        }
        ImageCache.getInstance(context).loadAsync(url, new ImageCache.ImageCallback() {

            @Override
            public void onImageLoaded(Drawable drawable, String imageUrl) {
                Bitmap bitmap = null;
                if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                    Bitmap shared = ((BitmapDrawable) drawable).getBitmap();
                    bitmap = shared.copy(shared.getConfig(), false);
                    synchronized (bitmaps) {
                        bitmaps.put(url, bitmap);
                    }
                }
                callback.onImageLoaded(bitmap, url);
            }
        });
    }

    /** Recycles this key's bitmaps of these urls; null recycles nothing. */
    public void recycleBitmaps(Collection<String> urls) {
        if (urls == null) {
            return;
        }
        synchronized (bitmaps) {
            for (String url : urls) {
                Bitmap bitmap = bitmaps.remove(url);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }
}
