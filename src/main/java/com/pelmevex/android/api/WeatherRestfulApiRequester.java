/*
 * Fetches weather data with a POST to the shared domain, sending no request fields besides the two
 * timeout entries.
 */
package com.pelmevex.android.api;

import android.content.Context;

import java.util.HashMap;

public class WeatherRestfulApiRequester extends BaseAutogenRestfulApiRequester {

    public static String getWeatherInfo(Context context) {
        String url = AUTOGEN_REQUEST_DOMAIN_URL + "weather/getWeatherMsg.do";
        HashMap<String, String> params = new HashMap<String, String>();
        // Both timeout values travel as strings in the same parameter map as any other request
        // field.
        params.put("connection_timeout", "15000");
        params.put("socket_timeout", "60000");
        return doPostRequest(url, params, context);
    }

}
