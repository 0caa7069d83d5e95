/*
 * Shows the current user's nickname. initWidgetActions starts LoadAsyncTask after initViews has
 * found the text view. The task shows a progress dialog, asks the user service for user 0 in the
 * background, then hides the dialog. It either sets the nickname or shows the converted error
 * code.
 */
package com.brasanix.base.android.ui.activity;

import android.os.AsyncTask;
import android.widget.TextView;

import com.brasanix.base.android.ui.activity.fragmentActivity.BaseFragmentActivity;
import com.brasanix.base.forum.android.util.MCForumErrorUtil;
import com.brasanix.forum.android.model.UserInfoModel;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.StringUtil;

import java.util.List;

/**
 * The logged-in user's own information, loaded by a LoadAsyncTask under a progress dialog; back on
 * that dialog stops the load and leaves the screen.
 */
public class UserMyInfoActivity extends BaseFragmentActivity {

    private TextView nameText;

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        setContentView(resource.getLayoutId("mc_forum_user_info_setting_activity"));
        nameText = (TextView) findViewById(resource.getViewId("mc_forum_user_name_text"));
    }

    @Override
    protected void initWidgetActions() {
        initBackBtn();
        new LoadAsyncTask().execute();
    }

    @Override
    protected List<String> getAllImageURL() {
        return null;
    }

    public class LoadAsyncTask extends AsyncTask<Void, Void, UserInfoModel> {

        @Override
        protected void onPreExecute() {
            // Passes the task itself along with the message name when opening the dialog.
            showProgressDialog("mc_forum_warn_load", this);
        }

        @Override
        protected UserInfoModel doInBackground(Void... params) {
            // Runs off the UI thread and asks for user id 0.
            return new UserServiceImpl(UserMyInfoActivity.this).getUserInfo(0);
        }

        @Override
        protected void onPostExecute(UserInfoModel user) {
            hideProgressDialog();
            // An empty error code marks a good result; on an error the nickname text is left as it
            // was.
            if (StringUtil.isEmpty(user.getErrorCode())) {
                nameText.setText(user.getNickname());
            } else {
                warnMessageByStr(MCForumErrorUtil.convertErrorCode(UserMyInfoActivity.this, user.getErrorCode()));
            }
        }
    }
}
