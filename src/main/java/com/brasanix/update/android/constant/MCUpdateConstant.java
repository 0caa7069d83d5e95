package com.brasanix.update.android.constant;

/**
 * The update package's constants.
 */
public interface MCUpdateConstant {

    /** The update notice's extra: the update record as JSON. */
    String UPDATE_JSON = "update_json";

    /** The extra of the update handed to the update screen and the download service. */
    String UPDATE_MODEL = "UpdateModel";

    /** The update notice's notification; the heart beat notifications use 1 to 3. */
    int UPDATE_NOTIFICATION_ID = 4;

    int DOWNLOAD_NOTIFICATION_ID = 5;
}
