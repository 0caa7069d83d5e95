/*
 * Loads images by URL on background threads. Decoded drawables are kept in a weak in-memory map,
 * and the image bytes in files named by the MD5 hash of the URL. Only the first request for a hash
 * starts a thread; later requests add their callbacks to the list already waiting. That thread
 * tries memory, then the file, then a download, and passes the result to every waiting callback.
 * One lock guards both maps.
 */
package com.brasanix.update.android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.brasanix.forum.android.util.MCLibIOUtil;
import com.brasanix.update.android.service.ImageService;
import com.brasanix.update.android.service.impl.ImageServiceImpl;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageCache {
	public static String LOCAL_POSITION_DIR = MCLibIOUtil.FS+"brasanix"+ MCLibIOUtil.FS +"autogen"+MCLibIOUtil.FS+"imageCache"+MCLibIOUtil.FS;

	private static ImageCache _instance = null;
	private final Object _lock = new Object();
	private Context context;

	private String imagePath = null;

	/** 缓存超时1天 */
	private static final long CACHE_TIMEOUT = 24L * 60 * 60 * 1000;
	private HashMap<String, WeakReference<Drawable>> _cache = new HashMap<String, WeakReference<Drawable>>();
	/**
	 * Hashes with a load in progress, mapped to the callbacks waiting for it. An entry exists only
	 * from the first request until that load ends.
	 */
	private HashMap<String, List<ImageCallback>> _callbacks = new HashMap<String, List<ImageCallback>>();

	public static synchronized ImageCache getInstance(Context context) {
		if (_instance == null) {
			// The application's context: a screen's would be kept for the life of the process.
			_instance = new ImageCache(context.getApplicationContext());
		}
		return _instance;
	}

	private ImageCache(Context context) {
		super();
		this.context = context;
		imagePath = createFileDir();
	}

	public interface ImageCallback {
		void onImageLoaded(Drawable drawable, String url);
	}

	public static String formatUrl(String url, String size) {

		if (url == null || url.length() == 0) {
			return "";
		}

		if (size == null || size.length() == 0) {
			return url;
		}

		// For example, ".../a_xgsize.jpg" with size "100x100" becomes ".../a_100x100.jpg".
		return url.replace("xgsize", size);

	}
	
	
	
	public static String formatAdUrl(String url,String size){
		
		if (url == null) {
			return "";
		}

		if (size == null) {
			return url;
		}
		
		String extension;
		if(url.contains(".")){
			extension = url.substring(url.lastIndexOf("."));
		}else{
			return "";
		}
		// Adds the size and then the extension again: "a/b.jpg" with "small" becomes
		// "a/b.jpg.small.jpg". A URL with no dot gives "".
		size = "."+size+extension;
		
		return url.concat(size);			
			
	}
	
	private String createFileDir() {

		String checkDownloadPath =  MCLibIOUtil.getBaseLocalLocation(context);
		checkDownloadPath += LOCAL_POSITION_DIR;

		if (!MCLibIOUtil.isDirExist(checkDownloadPath)) {
			if(!MCLibIOUtil.makeDirs(checkDownloadPath)){
				// A null path makes loadSync store files in the app's cache directory instead.
				checkDownloadPath = null;
			}
		}

		return checkDownloadPath;
	}

	public static String getHash(String url) {
		String hash = url;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(url.getBytes());
			// The digest is read as a signed number, so the hex text has no leading zeros and may
			// start with a minus sign. If MD5 is unavailable, the raw URL is used as the key.
			hash = new BigInteger(digest.digest()).toString(16);
		} catch (NoSuchAlgorithmException e) {
		}
		return hash;
	}

	private Drawable drawableFromCache(String url, String hash) {
		Drawable drawable = null;
		synchronized (_lock) {
			if (_cache.containsKey(hash)) {
				WeakReference<Drawable> ref = _cache.get(hash);
				if (ref != null) {
					drawable = ref.get();
					if (drawable == null) {
						_cache.remove(hash);
					}
				}
			}
		}
		return drawable;
	}

	/**
	 * 不判断文件是否过期。
	 */
	private Drawable loadSync(String url, String hash) {
		Drawable drawable = null;

		try {

			drawable = drawableFromCache(url, hash);
			File f = null;
			if (imagePath == null) {
				f = new File(context.getCacheDir(), hash);
			} else {
				f = new File(imagePath + hash);
			}

			if (drawable == null) {

				// An existing file is reused without downloading. If the download creates no file,
				// drawable stays null.
				if (!f.exists()) {
					ImageService imageService = new ImageServiceImpl(context);
					imageService.downloadFile(url, f);
				}
				if (f.exists()) {
					drawable = Drawable.createFromPath(f.getAbsolutePath());
				}
				synchronized (_lock) {
					_cache.put(hash, new WeakReference<Drawable>(drawable));
				}
			}
		} catch (Exception ex) {
			// Errors are only logged; the method still returns, possibly null, so the waiting
			// callbacks still run.
			Log.e(this.getClass().getName(), ex.getMessage(), ex);
		}

		return drawable;
	}

	/**
	 * 在后台线程加载图片，完成后通过callback通知
	 */
	public void loadAsync(final String url, final ImageCallback callback) {
		if (url == null || url.equals("")) {
			return;
		}

		final String hash = getHash(url);
		synchronized (_lock) {
			List<ImageCallback> callbacks = _callbacks.get(hash);
			// This hash is already loading, so the callback joins that load instead of starting a
			// second thread.
			if (callbacks != null)// wait until loaded
			{
				if (callback != null)
					callbacks.add(callback);
				return;
			}
			List<ImageCallback> newCallbacks = new ArrayList<ImageCallback>();
			if (callback != null)
				newCallbacks.add(callback);

			_callbacks.put(hash, newCallbacks);
		}

		Thread thread = new Thread(new Runnable() {
			public void run() {
				Drawable drawable = loadSync(url, hash);
				List<ImageCallback> callbacks = null;
				synchronized (_lock) {
					// Removing the list under the lock means any request that arrives after this
					// point starts a new load.
					callbacks = _callbacks.remove(hash);
				}
				for (ImageCallback iter : callbacks) {
					iter.onImageLoaded(drawable, url);
				}
			}
		}, "ImageCache loader: " + url);
		thread.start();
	}

	public static void setImageCacheDir(String imageCacheDir) {
		// This takes effect only if called before the first getInstance, because the constructor
		// fixes the path.
		LOCAL_POSITION_DIR = imageCacheDir;
	}

}
