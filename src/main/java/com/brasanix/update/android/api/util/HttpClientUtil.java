package com.brasanix.update.android.api.util;

import android.content.Context;

import com.brasanix.forum.android.util.MCLogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP helpers of the update module.
 */
public class HttpClientUtil {

    private static final String TAG = "HttpClientUtil";

    /**
     * Fetches url into saveFile; false on failure, which leaves no file behind.
     */
    public static boolean downloadFile(String url, File saveFile, Context context) {
        File part = new File(saveFile.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            File dir = saveFile.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            if (!part.renameTo(saveFile)) {
                throw new Exception("cannot write " + saveFile);
            }
            return true;
        } catch (Exception e) {
            MCLogUtil.e(TAG, url + " " + e);
            part.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
