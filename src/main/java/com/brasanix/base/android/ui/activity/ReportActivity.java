/*
 * Sends a report about the object named by the intent's oid and reportType. The reason is the
 * spinner's selected entry, plus the trimmed description when there is one. The submit button goes
 * through LoginInterceptor first, and the send runs in the background. A null error code shows
 * success and closes the screen; any other code shows the converted message and keeps the form.
 */
package com.brasanix.base.android.ui.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.brasanix.base.android.ui.activity.fragmentActivity.BaseFragmentActivity;
import com.brasanix.base.android.ui.activity.service.LoginInterceptor;
import com.brasanix.base.forum.android.util.MCForumErrorUtil;
import com.brasanix.forum.android.service.impl.UserServiceImpl;

import java.util.List;

/**
 * Reports the object "oid" of "reportType" (3: a user) with a reason picked from the list and an
 * optional description.
 */
public class ReportActivity extends BaseFragmentActivity {

    private Spinner reasonSpinner;

    private EditText descriptionEdit;

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        setContentView(resource.getLayoutId("mc_forum_report_activity"));
        reasonSpinner = (Spinner) findViewById(resource.getViewId("mc_forum_report_reason_box"));
        descriptionEdit = (EditText) findViewById(resource.getViewId("mc_forum_report_detail_description_edit"));
    }

    @Override
    protected void initWidgetActions() {
        initBackBtn();
        findViewById(resource.getViewId("mc_forum_report_submit_btn")).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reports only when the interceptor returns true; what happens otherwise is left
                // to the interceptor.
                if (LoginInterceptor.doInterceptor(ReportActivity.this, null)) {
                    report();
                }
            }
        });
    }

    private void report() {
        // The extras are read at send time, and a missing extra reads as 0 for both type and id.
        final int reportType = getIntent().getIntExtra("reportType", 0);
        final long oid = getIntent().getLongExtra("oid", 0);
        String description = descriptionEdit.getText().toString().trim();
        // Joins the selected entry's string form with the description. For example, reason "Spam"
        // with description "ads" gives "Spam: ads", and an empty description gives just "Spam".
        final String reason = reasonSpinner.getSelectedItem() + (description.length() == 0 ? "" : ": " + description);
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                return new UserServiceImpl(ReportActivity.this).report(reportType, oid, reason);
            }

            @Override
            protected void onPostExecute(String errorCode) {
                // The screen closes only on success, so after an error the user can change the
                // reason and submit again.
                if (errorCode == null) {
                    warnMessageById("mc_forum_report_succ");
                    finish();
                } else {
                    warnMessageByStr(MCForumErrorUtil.convertErrorCode(ReportActivity.this, errorCode));
                }
            }
        }.execute();
    }

    @Override
    protected List<String> getAllImageURL() {
        return null;
    }
}
