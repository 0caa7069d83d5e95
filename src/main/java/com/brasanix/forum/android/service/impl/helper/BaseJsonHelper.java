package com.brasanix.forum.android.service.impl.helper;

import org.json.JSONObject;

/**
 * Reads the response envelope: "rs" 1 is success, otherwise the server's code is under "errcode".
 */
public class BaseJsonHelper {

    public static final String RS = "rs";

    public static final String ERROR_CODE = "errcode";

    /** Code for a request that got no answer. */
    public static final String CONNECTION_FAIL = "connection_fail";

    /** Code for an answer that is not the expected JSON. */
    public static final String JSON_ERROR = "json_error";

    /**
     * Null on success, else the error code of the response: the server's code, or
     * CONNECTION_FAIL / JSON_ERROR when there is no usable response.
     */
    public static String formJsonRS(String jsonStr) {
        if (jsonStr == null || jsonStr.length() == 0) {
            return CONNECTION_FAIL;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            if (json.optInt(RS, 0) == 1) {
                return null;
            }
            return json.optString(ERROR_CODE, JSON_ERROR);
        } catch (Exception e) {
            return JSON_ERROR;
        }
    }
}
