package com.brasanix.base.forum.android.util;

import android.content.Context;

/**
 * Turns an error code into its message. A code names its string: "connection_fail" and
 * "json_error" (BaseJsonHelper's own codes) are mc_forum_connection_fail and mc_forum_json_error,
 * a server code such as "user_banned" is mc_forum_error_user_banned. Any other code gets the
 * general message.
 */
public class MCForumErrorUtil {

    public static String convertErrorCode(Context context, String errorCode) {
        MCResource resource = MCResource.getInstance(context);
        int id = 0;
        if (errorCode != null && errorCode.matches("[a-z0-9_]+")) {
            id = resource.getStringId("mc_forum_error_" + errorCode);
            if (id == 0 && (errorCode.endsWith("_fail") || errorCode.endsWith("_error"))) {
                id = resource.getStringId("mc_forum_" + errorCode);
            }
        }
        if (id == 0) {
            id = resource.getStringId("mc_forum_unknow_error");
        }
        return context.getResources().getString(id);
    }
}
