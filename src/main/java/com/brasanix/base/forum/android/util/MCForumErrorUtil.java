package com.brasanix.base.forum.android.util;

import android.content.Context;

/**
 * Turns an error code into its message: a code names the string mc_forum_&lt;code&gt;, as
 * "connection_fail" and "json_error" (BaseJsonHelper's own codes) or the server's "not_login_warn"
 * and "error_user_banned". A code with no such string gets the general message.
 */
public class MCForumErrorUtil {

    public static String convertErrorCode(Context context, String errorCode) {
        MCResource resource = MCResource.getInstance(context);
        int id = 0;
        if (errorCode != null && errorCode.matches("[a-z0-9_]+")) {
            id = resource.getStringId("mc_forum_" + errorCode);
        }
        if (id == 0) {
            id = resource.getStringId("mc_forum_unknow_error");
        }
        return context.getResources().getString(id);
    }
}
