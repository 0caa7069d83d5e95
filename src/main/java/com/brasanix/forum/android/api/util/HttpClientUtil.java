/*
 * Builds a URL-encoded form from a map, posts it with HttpURLConnection and reads the whole reply
 * as UTF-8 text. An exception or any status other than 200 ends in null. The connection is
 * disconnected in the finally block whenever one was opened.
 */
package com.brasanix.forum.android.api.util;

import android.content.Context;

import com.brasanix.forum.android.util.MCLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts form fields to the app's server, whose address is the one setting, the string
 * mc_forum_base_request_domain_url.
 */
public class HttpClientUtil {

    private static final String TAG = "HttpClientUtil";

    /** The server address, ending in "/". */
    public static String getBaseUrl(Context context) {
        return context.getString(context.getResources().getIdentifier(
                "mc_forum_base_request_domain_url", "string", context.getPackageName()));
    }

    /** Posts the fields to url as a UTF-8 form; the response text, or null on failure. */
    public static String doPostRequest(String url, HashMap<String, String> params, Context context) {
        HttpURLConnection conn = null;
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Fields with a null value are left out. For example, a="1", b=null and c="x y"
                // give a=1&c=x+y, in the map's iteration order.
                if (param.getValue() != null) {
                    form.append(form.length() == 0 ? "" : "&")
                            .append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            // The limits are 15 s to connect and 60 s to read. A timeout throws, is caught below
            // and gives null.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(60000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Any other status, 201 or 304 included, gives null without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream and does not return 0 for a 4096-byte
            // buffer, so the loop stops only at the end.
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            MCLogUtil.e(TAG, url + ": " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
