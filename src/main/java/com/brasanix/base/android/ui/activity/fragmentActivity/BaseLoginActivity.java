package com.brasanix.base.android.ui.activity.fragmentActivity;

import com.brasanix.base.android.ui.activity.service.LoginInterceptor;

/**
 * A screen with the login and register panel embedded in its layout (the panel
 * mc_forum_user_login_panle, whose box is mc_forum_user_login_box). The subclass sets its content
 * before calling initViews here; a login or registration through the panel ends in
 * loginSuccEvent, on the UI thread.
 */
public abstract class BaseLoginActivity extends BaseFragmentActivity {

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initWidgetActions() {
        LoginInterceptor.bindLoginPanel(this, findViewById(resource.getViewId("mc_forum_user_login_box")),
                new Runnable() {

                    @Override
                    public void run() {
                        loginSuccEvent();
                    }
                });
    }

    protected void loginSuccEvent() {
    }
}
