/*
 * Downloads a URL into a file with HttpURLConnection, reporting progress to an optional listener.
 * The Context overload passes no listener.
 */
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
 * Downloads files over HTTP. The body goes to a temporary file that becomes saveFile only when
 * complete, so a failed download leaves no file behind.
 */
public class HttpClientUtil {

    public interface ProgressListener {
        void onProgress(int read, int total);
    }

    public static boolean downloadFile(String url, File saveFile, Context context) {
        return downloadFile(url, saveFile, (ProgressListener) null);
    }

    public static boolean downloadFile(String url, File saveFile, ProgressListener listener) {
        File part = new File(saveFile.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200 fails without creating a file.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // -1 when the server sends no length; the listener receives it as is.
            int total = connection.getContentLength();
            // The result is ignored; a directory that cannot be made surfaces when the part file
            // is opened.
            saveFile.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int read = 0;
                int n;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    read += n;
                    if (listener != null) {
                        // Called after each chunk with the running byte count: 8192, 16384, and so
                        // on, together with the total.
                        listener.onProgress(read, total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // The rename's result is the method's result.
            return part.renameTo(saveFile);
        } catch (Exception e) {
            MCLogUtil.e("HttpClientUtil", url + ": " + e);
            return false;
        } finally {
            // Runs on every path. After a successful rename the part file is gone, so this only
            // removes leftovers of failed downloads.
            part.delete();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
