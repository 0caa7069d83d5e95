package com.pelmevex.life.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelmevex.life.application.LifeApplication;
import com.pelmevex.life.ui.forum.activity.ForumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app's screens of the info tab, the recommendations and the comments, on their base classes. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    private final LifeApplication app = (LifeApplication) RuntimeEnvironment.getApplication();

    @Test
    public void screensStayInTheApplicationsListWhileTheyLive() {
        ActivityController<ForumActivity> forum = Robolectric.buildActivity(ForumActivity.class).setup();
        assertTrue(app.getList().contains(forum.get()));
        forum.stop();
        assertTrue(forum.get().isFinishing());
        forum.destroy();
        assertFalse(app.getList().contains(forum.get()));
    }
}
