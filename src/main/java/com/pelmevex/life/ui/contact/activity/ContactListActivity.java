/*
 * Displays the enterprise contact details held by ContactCacheHelper: a description, up to two
 * phone numbers, up to two emails, two weibo accounts and a website. initData fetches the model,
 * and initViews fills in the fields. The code only ever sets rows to VISIBLE, so a row whose value
 * is missing relies on the layout's own initial visibility. A null model leaves every field
 * untouched.
 */
package com.pelmevex.life.ui.contact.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.android.contact.model.ContactModel;
import com.pelmevex.life.ui.activity.BaseActivity;
import com.pelmevex.life.ui.activity.helper.ContactCacheHelper;
import com.brasanix.forum.android.util.StringUtil;

import java.util.List;

public class ContactListActivity extends BaseActivity {

    private TextView introductioin;

    private TextView tel1;
    private TextView tel2;

    private TextView email1;
    private TextView email2;

    private TextView qqWeibo;
    private TextView sinaWeibo;

    private TextView index;

    private ImageButton backBtn;

    private ContactModel contactModel;

    private LinearLayout telBox1;
    private LinearLayout telBox2;

    private LinearLayout emailBox1;
    private LinearLayout emailBox2;

    private LinearLayout qqWeiBox;
    private LinearLayout sinaWeiboBox;
    private LinearLayout indexBox;

    @Override
    protected void initData() {
        // This may be null, and initViews checks for that before filling in any field.
        contactModel = ContactCacheHelper.getInstance(this).getContactModel();
    }

    @Override
    protected void initViews() {
        setContentView(mcResource.getLayoutId("contact_activity"));

        introductioin = (TextView) findViewById(mcResource.getViewId("enterprise_introduction_value"));

        tel1 = (TextView) findViewById(mcResource.getViewId("enterprise_tel1_value"));
        tel2 = (TextView) findViewById(mcResource.getViewId("enterprise_tel2_value"));

        email1 = (TextView) findViewById(mcResource.getViewId("enterprise_email_value_1"));
        email2 = (TextView) findViewById(mcResource.getViewId("enterprise_email_value_2"));

        qqWeibo = (TextView) findViewById(mcResource.getViewId("enterprise_weibo_qq_value"));
        sinaWeibo = (TextView) findViewById(mcResource.getViewId("enterprise_weibo_sina_value"));

        index = (TextView) findViewById(mcResource.getViewId("enterprise_index_value"));
        backBtn = (ImageButton) findViewById(mcResource.getViewId("contact_back_btn"));

        telBox1 = (LinearLayout) findViewById(mcResource.getViewId("enterprise_tel1_box"));
        telBox2 = (LinearLayout) findViewById(mcResource.getViewId("enterprise_tel2_box"));
        emailBox1 = (LinearLayout) findViewById(mcResource.getViewId("enterprise_email1_box"));
        emailBox2 = (LinearLayout) findViewById(mcResource.getViewId("enterprise_email2_box"));
        qqWeiBox = (LinearLayout) findViewById(mcResource.getViewId("enterprise_weibo_qq_box"));
        sinaWeiboBox = (LinearLayout) findViewById(mcResource.getViewId("enterprise_weibo_sina_box"));
        indexBox = (LinearLayout) findViewById(mcResource.getViewId("enterprise_index_box"));

        if (contactModel != null) {
            introductioin.setText(contactModel.getDesc());

            // Phones are stored as one comma-separated string. For example, "111,222,333" shows
            // 111 and 222 and ignores 333.
            List<String> telStrs = StringUtil.getTokenizer(contactModel.getTels(), ",");
            // The emptiness check comes before get(0), so an empty token list never indexes. An
            // empty first token hides only row one, and a non-empty second token still shows row
            // two.
            if (!telStrs.isEmpty() && !StringUtil.isEmpty(telStrs.get(0))) {
                tel1.setText(telStrs.get(0));
                telBox1.setVisibility(View.VISIBLE);
            }
            if (telStrs.size() > 1 && !StringUtil.isEmpty(telStrs.get(1))) {
                tel2.setText(telStrs.get(1));
                telBox2.setVisibility(View.VISIBLE);
            }

            // Emails are split and shown the same way as phones: at most two, each row independent
            // of the other.
            List<String> emailStrs = StringUtil.getTokenizer(contactModel.getEmails(), ",");
            if (!emailStrs.isEmpty() && !StringUtil.isEmpty(emailStrs.get(0))) {
                email1.setText(emailStrs.get(0));
                emailBox1.setVisibility(View.VISIBLE);
            }
            if (emailStrs.size() > 1 && !StringUtil.isEmpty(emailStrs.get(1))) {
                email2.setText(emailStrs.get(1));
                emailBox2.setVisibility(View.VISIBLE);
            }

            // The weibo and website rows each appear only when their single value is non-empty.
            if (!StringUtil.isEmpty(contactModel.getWeiboQQ())) {
                qqWeibo.setText(contactModel.getWeiboQQ());
                qqWeiBox.setVisibility(View.VISIBLE);
            }

            if (!StringUtil.isEmpty(contactModel.getWeiboSina())) {
                sinaWeibo.setText(contactModel.getWeiboSina());
                sinaWeiboBox.setVisibility(View.VISIBLE);
            }

            if (!StringUtil.isEmpty(contactModel.getWebSite())) {
                index.setText(contactModel.getWebSite());
                indexBox.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    protected void initWidgetActions() {
        // Back just finishes, since this screen has no input to confirm.
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void clearAllBitmap() {

    }

}
