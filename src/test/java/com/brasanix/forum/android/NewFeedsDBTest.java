/*
 * Checks that the feed store keeps a single JSON string. A second update replaces the first, reads
 * return it, and delteFeedsList empties the store so reads give null again.
 */
package com.brasanix.forum.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brasanix.forum.android.db.NewFeedsDBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewFeedsDBTest {

    @Test
    public void feedsAreStoredReplacedReadBackAndCleared() {
        NewFeedsDBUtil feeds = new NewFeedsDBUtil(RuntimeEnvironment.getApplication());
        // A new store has nothing saved, so the first read is null.
        assertNull(feeds.getFeedsTopicJsonString());
        assertTrue(feeds.updateFeedsTopicJsonString("{\"list\":[1]}"));
        assertTrue(feeds.updateFeedsTopicJsonString("{\"list\":[2]}"));
        assertEquals("{\"list\":[2]}", feeds.getFeedsTopicJsonString());
        assertTrue(feeds.delteFeedsList());
        assertNull(feeds.getFeedsTopicJsonString());
    }
}
