package com.brasanix.update.android.constant;

/**
 * The update package's constants.
 */
public interface MCUpdateConstant {

    /** The update notice: the package name plus this, with the UpdateModel under UPDATE_MODEL. */
    String UPDATE_NOTIFY_ACTION = ".forum.service.update.notify";

    String UPDATE_MODEL = "UpdateModel";

    /** The update notice's notification; the heart beat notifications use 1 to 3. */
    int UPDATE_NOTIFICATION_ID = 4;

    int DOWNLOAD_NOTIFICATION_ID = 5;
}
