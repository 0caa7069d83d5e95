/*
 * Hosts the forum home as four swipeable tabs (NewFeedsFragment, NewTopicFragment,
 * HotTopicFragment and SurroundTopicFragment), built by a TabsAdapter subclass over a TabHost and
 * ViewPager. It also offers a publish menu for topics and polls, plus announcements for users
 * whose role number is 8 or more. showPublishTypeBox shows and hides the menu together with its
 * transparent overlay, tracking the state in isShowPublishTypeBox. A static set tracks live
 * instances so that creating a new one finishes the others, and the selected tab tag is saved and
 * restored across recreation.
 */
package com.brasanix.base.android.ui.activity.fragmentActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.brasanix.base.android.ui.activity.PublishAnnounceActivity;
import com.brasanix.base.android.ui.activity.PublishPollTopicActivity;
import com.brasanix.base.android.ui.activity.PublishTopicActivity;
import com.brasanix.base.android.ui.activity.adapter.TabsAdapter;
import com.brasanix.base.android.ui.activity.fragment.HotTopicFragment;
import com.brasanix.base.android.ui.activity.fragment.NewFeedsFragment;
import com.brasanix.base.android.ui.activity.fragment.NewTopicFragment;
import com.brasanix.base.android.ui.activity.fragment.SurroundTopicFragment;
import com.brasanix.base.android.ui.activity.service.LoginInterceptor;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.StringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HomeTopicFragmentActivity extends BaseFragmentActivity {
    private String hotTopic;
    private String newTopic;
    private String surroundTopic;
    private String feeds;
    private LayoutInflater inflater;
    
    private TabHost mTabHost;
    private ViewPager  mViewPager;
    private TopicTabsAdapter mTabsAdapter;
    private Button backBtn;
    private Button publishBtn;
    private TextView titleText;
    public RelativeLayout transparentLayout;

    public RelativeLayout publishTypeBox;
    private TextView publish;
    private TextView publishAnnounce;
    private TextView publishPoll;
    
    private UserService userService;
    
    /**
     * Tracks whether the publish menu is open; showPublishTypeBox compares against it before
     * touching any views.
     */
    private boolean isShowPublishTypeBox = false;
    /**
     * Shared by all instances and created on the first onCreate; holds each instance that has been
     * created and not yet destroyed.
     */
    private static Set<HomeTopicFragmentActivity> activitys = null;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(activitys==null){
            activitys = new HashSet<HomeTopicFragmentActivity>();
        }
        // Every earlier instance still in the set is finished before this one joins, so older home
        // screens close when a new one opens; each leaves the set in its own onDestroy.
        for(HomeTopicFragmentActivity activity:activitys){
            activity.finish();
        }
        activitys.add(this);
        // super.onCreate has already run initViews, so mTabHost exists here; the tag saved under
        // "tab" selects the same tab again.
        if (savedInstanceState != null) {
            mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }
    }

    @Override
    protected void initData() {
        inflater = LayoutInflater.from(this);
        userService = new UserServiceImpl(this);
    }

    @Override
    protected void initViews() {
        setContentView(resource.getLayoutId("mc_forum_home_topic_fragment_activity"));
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        backBtn = (Button)findViewById(resource.getViewId("mc_forum_back_btn"));
        publishBtn = (Button)findViewById(resource.getViewId("mc_forum_publish_btn"));
        titleText = (TextView)findViewById(resource.getViewId("mc_forum_user_list_title_btn"));
        transparentLayout = (RelativeLayout) findViewById(resource.getViewId("mc_forum_transparent_box"));
        publishTypeBox =(RelativeLayout) findViewById(resource.getViewId("mc_forum_publish_type_box"));
        publish = (TextView) findViewById(resource.getViewId("mc_forum_publish_text"));
        publishPoll = (TextView) findViewById(resource.getViewId("mc_forum_publish_vote_text"));
        publishAnnounce = (TextView) findViewById(resource.getViewId("mc_forum_publish_announce_text"));
        // setup() must run before tabs are added, because this TabHost is found by id rather than
        // hosted by a TabActivity.
        mTabHost.setup();

        mViewPager = (ViewPager )findViewById(resource.getViewId("mc_forum_pager"));

        mTabsAdapter = new TopicTabsAdapter(this, mTabHost, mViewPager);
        hotTopic = getResources().getString(resource.getStringId("mc_forum_hot_topic"));
        newTopic = getResources().getString(resource.getStringId("mc_forum_new_topic"));
        surroundTopic = getResources().getString(resource.getStringId("mc_forum_surround_topic"));
        feeds = getResources().getString(resource.getStringId("mc_forum_home_feeds"));
        // Each tab's tag is its localized title string, the same value onSaveInstanceState stores
        // and onCreate restores by.
        mTabsAdapter.addTab(mTabHost.newTabSpec(feeds)
                .setIndicator(createTabView(feeds)), NewFeedsFragment.class, null);
        mTabsAdapter.addTab(mTabHost.newTabSpec(newTopic)
                .setIndicator(createTabView(newTopic)), NewTopicFragment.class, null);
        mTabsAdapter.addTab(mTabHost.newTabSpec(hotTopic)
                        .setIndicator(createTabView(hotTopic)),
                        HotTopicFragment.class, null);
        mTabsAdapter.addTab(mTabHost.newTabSpec(surroundTopic)
                        .setIndicator(createTabView(surroundTopic)),
                        SurroundTopicFragment.class, null);
        //check user authority, configure announcement authorization
        if(userService.getRoleNum()>=8){
            // Only a role number of 8 or above reveals the announcement option; otherwise it keeps
            // the visibility set in the layout.
            publishAnnounce.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tab", mTabHost.getCurrentTabTag());
    }

    @Override
    protected void initWidgetActions() {
        String title = null;
        try{
            // Any exception from the app_name lookup is ignored and leaves title null; when
            // StringUtil.isEmpty accepts the title, mc_forum_home_title is used instead.
            title = getString(resource.getStringId("app_name"));
        }catch (Exception e) {
        }
        if(StringUtil.isEmpty(title)){
            title = getString(resource.getStringId("mc_forum_home_title"));
        }
        titleText.setText(title);
        
        backBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        publishBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                // Toggles the menu: a closed menu opens and an open one closes.
                if(!isShowPublishTypeBox){
                    showPublishTypeBox(true);
                }else{
                    showPublishTypeBox(false);
                }
            }
        });
        
        publish.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                showPublishTypeBox(false);
                // The empty param map is handed to LoginInterceptor.doInterceptorByDialog, and
                // only a true result starts PublishTopicActivity directly from here.
                HashMap<String,Serializable> param = new HashMap<String, Serializable>();
                if(LoginInterceptor.doInterceptorByDialog(HomeTopicFragmentActivity.this, resource, PublishTopicActivity.class, param)){
                    Intent intent = new Intent(HomeTopicFragmentActivity.this,PublishTopicActivity.class);
                    startActivity(intent);
                }
                
                isShowPublishTypeBox = false;
            }
        });
        publishPoll.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                showPublishTypeBox(false);
                HashMap<String,Serializable> param = new HashMap<String, Serializable>();
                if(LoginInterceptor.doInterceptorByDialog(HomeTopicFragmentActivity.this, resource, PublishPollTopicActivity.class, param)){
                    Intent intent = new Intent(HomeTopicFragmentActivity.this,PublishPollTopicActivity.class);
                    startActivity(intent);
                }
                
                isShowPublishTypeBox = false;
            }
        });
        
        transparentLayout.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches on the visible overlay close the menu; returning false leaves the touch
                // unconsumed by this listener.
                if(transparentLayout.getVisibility() == View.VISIBLE){
                    showPublishTypeBox(false);
                }
                return false;
            }
        });
        
        publishAnnounce.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                showPublishTypeBox(false);
                HashMap<String,Serializable> param = new HashMap<String, Serializable>();
                if(LoginInterceptor.doInterceptorByDialog(HomeTopicFragmentActivity.this, resource, PublishAnnounceActivity.class, param)){
                    Intent intent = new Intent(HomeTopicFragmentActivity.this,PublishAnnounceActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
    /**
     * Acts only when the requested state differs from the flag. For example,
     * showPublishTypeBox(false) with the flag already false changes no views.
     */
    private void showPublishTypeBox(boolean isShowPublishTypeBox){
        if(this.isShowPublishTypeBox!=isShowPublishTypeBox){
            this.isShowPublishTypeBox = isShowPublishTypeBox;
            if(isShowPublishTypeBox){
                publishTypeBox.setVisibility(View.VISIBLE);
                transparentLayout.setVisibility(View.VISIBLE);
            }else{
                publishTypeBox.setVisibility(View.GONE);
                transparentLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected List<String> getAllImageURL() {
        return null;
    }
    
    private View createTabView (final String text) {
        // Inflated without a parent, so the view is not attached here; the TabHost takes it as the
        // tab indicator.
        final View v = inflater.inflate(resource.getLayoutId("mc_forum_tabs_item"), null); 
        TextView textView = (TextView) v.findViewById(resource.getViewId("mc_forum_tab_text"));
        textView.setText(text);
        return v;
    }
    /**
     * getItem returns TabsAdapter's fragment for the position unchanged.
     */
    public class TopicTabsAdapter extends TabsAdapter {
        
        public TopicTabsAdapter(FragmentActivity activity, TabHost tabHost,
                ViewPager pager) {
            super(activity, tabHost, pager);
            
        }

        @Override
        public Fragment getItem(int position) {
            return super.getItem(position);
        }
        
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the publish menu is visible hides the menu, its overlay and its open flag, and
        // consumes the key instead of leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && publishTypeBox.getVisibility()==View.VISIBLE) {
            showPublishTypeBox(false);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing this instance keeps the static set from later finishing or holding an activity
        // that is already destroyed.
        activitys.remove(this);
    }
}
