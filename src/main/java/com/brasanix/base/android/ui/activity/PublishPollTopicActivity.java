package com.brasanix.base.android.ui.activity;

/**
 * Compose and publish a topic with a poll: its options one a line.
 */
public class PublishPollTopicActivity extends PublishTopicActivity {

    @Override
    protected int getPublishType() {
        return 1;
    }
}
