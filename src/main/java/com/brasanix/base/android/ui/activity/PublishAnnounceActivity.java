package com.brasanix.base.android.ui.activity;

/**
 * Compose and publish an announcement, to one board or to the whole forum; the server lets only users of role 8 and up.
 */
public class PublishAnnounceActivity extends PublishTopicActivity {

    @Override
    protected int getPublishType() {
        return 2;
    }
}
