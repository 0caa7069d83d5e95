/*
 * Static helpers for ad images kept on external storage. A URL's last path segment becomes the
 * file name inside a fixed directory, and files are decoded with optional downsampling.
 */
package com.brasanix.update.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;

import com.brasanix.forum.android.util.MCLibIOUtil;

import java.io.File;

public class ImageLoader {

	public final static String LOCAL_POSITION_DIR = MCLibIOUtil.FS+"brasanix"+MCLibIOUtil.FS+"ad"+MCLibIOUtil.FS+"imageCache"+MCLibIOUtil.FS;

	private ImageLoader(Context context) {
		super();
	}

	public static String getPathName(String url) {
		return url.substring((url.lastIndexOf("/") + 1), url.length());
	}

	public CompressFormat getImageType(String extension) {

		CompressFormat imageType = CompressFormat.PNG;

		// Only "jpg" maps to JPEG; "jpeg" and every other value fall back to PNG.
		if (extension.equalsIgnoreCase("png")) {

			imageType = CompressFormat.PNG;

		} else if (extension.equalsIgnoreCase("jpg")) {

			imageType = CompressFormat.JPEG;

		} else {

			imageType = CompressFormat.PNG;
		}

		return imageType;
	}

	public static String getImageCachePath(String url) {

		String checkDownloadPath =  MCLibIOUtil.getSDCardPath();

		// Null means there is no external storage path, and it reaches the caller unchanged.
		if (null == checkDownloadPath) {
			return null;
		} else {
			checkDownloadPath += LOCAL_POSITION_DIR;

			if (!MCLibIOUtil.isDirExist(checkDownloadPath)) {
				File file = new File(checkDownloadPath);
				file.mkdirs();
			}

			return checkDownloadPath + url;
		}

	}
	
	public static String getImageCacheBasePath() {

		String checkDownloadPath =  MCLibIOUtil.getSDCardPath();

		if (null == checkDownloadPath) {
			return null;
		} else {
			checkDownloadPath += LOCAL_POSITION_DIR;
			return checkDownloadPath;
		}
	}

	public static Bitmap getBitmap(String path, int inSampleSize) {

		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

		// An inSampleSize of 2 decodes at half the width and half the height, which is a quarter
		// of the pixels.
		bitmapOptions.inSampleSize = inSampleSize;

		return BitmapFactory.decodeFile(path, bitmapOptions);
	}

}
