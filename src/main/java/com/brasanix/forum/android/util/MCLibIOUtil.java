package com.brasanix.forum.android.util;

import android.content.Context;
import android.os.Environment;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the forum library and of the update package: the storage base (the SD card when
 * mounted, else the app's files), directories and files, and the system gallery.
 */
public class MCLibIOUtil {

    public static final String FS = File.separator;

    private static final String IMAGE_CACHE_DIR = FS + "brasanix" + FS + "forum" + FS + "imageCache" + FS;

    public static boolean getExternalStorageState() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The SD card's root, or null when none is mounted. */
    public static String getSDCardPath() {
        return getExternalStorageState() ? Environment.getExternalStorageDirectory().getAbsolutePath() : null;
    }

    /** The storage base, with no trailing separator. */
    public static String getBaseLocalLocation(Context context) {
        String sdCardPath = getSDCardPath();
        return sdCardPath != null ? sdCardPath : context.getFilesDir().getAbsolutePath();
    }

    public static boolean isDirExist(String path) {
        return new File(path).isDirectory();
    }

    public static boolean makeDirs(String path) {
        return new File(path).mkdirs();
    }

    public static boolean isFileExist(String path) {
        return new File(path).isFile();
    }

    public static int getFileSize(File file) {
        return (int) file.length();
    }

    /** The image cache directory, ending in a separator; the app's cache when it can't be made. */
    public static String getImageCachePath(Context context) {
        String path = getBaseLocalLocation(context) + IMAGE_CACHE_DIR;
        if (isDirExist(path) || makeDirs(path)) {
            return path;
        }
        return context.getCacheDir().getAbsolutePath() + FS;
    }

    /**
     * Puts a copy of the image file into the device's pictures under the given name and has the
     * media scanner add it to the system gallery. False when the copy fails.
     */
    public static boolean addToSysGallery(Context context, String filePath, String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File picture = new File(dir, fileName);
        try {
            if (!new File(filePath).isFile() || !(dir.isDirectory() || dir.mkdirs())) {
                return false;
            }
            InputStream in = new FileInputStream(filePath);
            OutputStream out = new FileOutputStream(picture);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            MCLogUtil.e("MCLibIOUtil", String.valueOf(e));
            return false;
        }
        MediaScannerConnection.scanFile(context, new String[] { picture.getPath() }, null, null);
        return true;
    }
}
