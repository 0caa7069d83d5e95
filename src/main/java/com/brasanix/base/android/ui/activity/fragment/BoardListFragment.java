/*
 * Shows the forum's boards grouped by category in an always-expanded list, with a search header, a
 * footer with a refresh box, and a top-bar menu for publishing a topic, poll or announcement.
 * initViews starts ObtainForumInfoTask with true, which reads the cached forum info first and
 * falls back to the network. A title tap, the footer refresh or a pull-down runs the task with
 * false, which always goes to the network. The background step also requests ads for the loaded
 * categories. onPostExecute fills the adapter, expands every group and, when the data came from
 * the cache, starts UpdateForumInfoTask. isNeedNetUpdate carries that cache-or-network outcome
 * from the worker thread to the UI thread.
 */
package com.brasanix.base.android.ui.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasanix.ad.android.model.AdModel;
import com.brasanix.ad.android.ui.activity.delegate.MCAdGetViewDelegate;
import com.brasanix.ad.android.ui.activity.delegate.MCAdInitDataDelegate;
import com.brasanix.ad.android.ui.activity.helper.MCAdExhibitionHelper;
import com.brasanix.ad.android.ui.activity.helper.MCAdHelper;
import com.brasanix.base.android.constant.MCConstant;
import com.brasanix.base.android.ui.activity.PublishAnnounceActivity;
import com.brasanix.base.android.ui.activity.PublishPollTopicActivity;
import com.brasanix.base.android.ui.activity.PublishTopicActivity;
import com.brasanix.base.android.ui.activity.adapter.BoardListAdapter;
import com.brasanix.base.android.ui.activity.fragmentActivity.HomeTopicFragmentActivity;
import com.brasanix.base.android.ui.activity.helper.MCForumHelper;
import com.brasanix.base.android.ui.activity.service.LoginInterceptor;
import com.brasanix.base.android.ui.activity.view.MCHeaderSearchView;
import com.brasanix.base.forum.android.util.MCForumErrorUtil;
import com.brasanix.base.forum.android.util.MCStringBundleUtil;
import com.brasanix.forum.android.db.SharedPreferencesDB;
import com.brasanix.forum.android.model.BoardCategoryModel;
import com.brasanix.forum.android.model.ForumModel;
import com.brasanix.forum.android.service.BoardService;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.BoardServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BoardListFragment extends BasePullDownListFragment implements MCConstant, MCAdInitDataDelegate {

    private ForumModel forumModel;

    /**
     * Shadows BaseFragment's activity field; it is assigned in initData, which runs before
     * initViews, so the view code can use it.
     */
    private Activity activity;

    public Button backBtn;

    public Button publishBtn;

    public RelativeLayout publishTypeBox;

    private BoardService boardService;

    private BoardListAdapter boardListAdapter;

    private UserService userService;

    private ExpandableListView boardListView;

    /**
     * Written in doInBackground and read in onPostExecute; true only when the last load was served
     * from the cache.
     */
    private boolean isNeedNetUpdate = true;

    private TextView titleText;

    private LinearLayout refreshView;

    private TextView refreshText;

    private TextView lastUpdateText;

    private View headerSearchView;

    private View statusView;

    public RelativeLayout transparentLayout;

    /**
     * Read from the host activity's meta-data in initData.
     */
    private boolean isStartHeartBeatService = false;

    private TextView publish;

    private TextView publishPoll;

    /**
     * Mirrors whether the publish menu and its overlay are visible; change it only through
     * showPublishTypeBox so the three stay in step.
     */
    private boolean isShowPublishTypeBox = false;

    private TextView publishAnnounce;

    private MCAdHelper mcAdHelper;

    @Override
    protected void initData() {

        activity = getActivity();

        mcAdHelper = new MCAdHelper(activity);

        boardService = new BoardServiceImpl(activity);

        forumModel = new ForumModel();
        // Starts with an empty category list so the adapter has a non-null list before the first
        // load.
        forumModel.setBoardCategoryList(new ArrayList<BoardCategoryModel>());

        userService = new UserServiceImpl(activity);

        // A missing key reads as false. Any exception, such as an activity with no meta-data
        // bundle, is swallowed and leaves the heartbeat flag false.
        try {
            ActivityInfo ai = activity.getPackageManager().getActivityInfo(activity.getComponentName(),
                    PackageManager.GET_META_DATA);
            isStartHeartBeatService = ai.metaData.getBoolean("isStartHeartBeatService");
            if (isStartHeartBeatService) {
                MCForumHelper.prepareToLaunchForum(activity);
            }
        } catch (Exception e) {

        }

    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated with no parent; the fragment returns it as its root.
        view = inflater.inflate(mcResource.getLayoutId("mc_forum_board_list_fragment"), null);
        initListView(view);
        // The cast assumes the layout's list, found by initListView, is an ExpandableListView.
        boardListView = (ExpandableListView) mListView;
        backBtn = (Button) view.findViewById(mcResource.getViewId("mc_forum_back_btn"));
        publishBtn = (Button) view.findViewById(mcResource.getViewId("mc_forum_publish_btn"));
        titleText = (TextView) view.findViewById(mcResource.getViewId("mc_forum_title_btn"));
        transparentLayout = (RelativeLayout) view.findViewById(mcResource.getViewId("mc_forum_transparent_box"));
        publishTypeBox = (RelativeLayout) view.findViewById(mcResource.getViewId("mc_forum_publish_type_box"));
        publish = (TextView) view.findViewById(mcResource.getViewId("mc_forum_publish_text"));
        publishPoll = (TextView) view.findViewById(mcResource.getViewId("mc_forum_publish_vote_text"));
        publishAnnounce = (TextView) view.findViewById(mcResource.getViewId("mc_forum_publish_announce_text"));
        String title = null;
        // If the app_name lookup fails or yields an empty string, the default title resource is
        // used.
        try {
            title = getString(mcResource.getStringId("app_name"));
        } catch (Exception e) {
        }
        if (StringUtil.isEmpty(title)) {
            title = getString(mcResource.getStringId("mc_forum_default_title_name"));
        }
        titleText.setText(title);

        // Only role numbers 8 and 16 reveal the announcement entry; any other role keeps the
        // layout's default visibility.
        if (userService.getRoleNum() == 8 || userService.getRoleNum() == 16)
            publishAnnounce.setVisibility(View.VISIBLE);

        initStatusView();
        initRefreshView();
        // Footer and header are added before setAdapter, which older ListView versions require.
        boardListView.addFooterView(statusView);
        MCHeaderSearchView headerSearchViewGroup = new MCHeaderSearchView(activity);
        headerSearchView = headerSearchViewGroup.getHeaderSearchView();
        boardListView.addHeaderView(headerSearchView);
        // Hidden until the first load completes; onPostExecute shows it.
        headerSearchView.setVisibility(View.GONE);

        // The adapter starts with the model's empty list and gets the loaded list later through
        // setBoardCategoryList.
        boardListAdapter = new BoardListAdapter(activity, forumModel.getBoardCategoryList(), inflater, mcAdHelper);

        boardListView.setAdapter(boardListAdapter);
        // true asks for the cached copy first.
        new ObtainForumInfoTask().execute(true);

        return view;
    }

    /**
     * Repeats the base top-bar styling and adds the publish button and powered-by text. These
     * lookups run outside a try, so the views must exist in this layout.
     */
    @Override
    protected void onTheme() {
        super.onTheme();
        view.findViewById(mcResource.getViewId("mc_forum_top_bar_box"))
                .setBackgroundDrawable(themeResource.getDrawable("mc_forum_top_bar_bg"));
        backBtn.setBackgroundDrawable(themeResource.getDrawable("mc_forum_top_bar_button1"));
        publishBtn.setBackgroundDrawable(themeResource.getDrawable("mc_forum_top_bar_button3"));
        titleText.setTextColor(themeResource.getColor("mc_forum_tool_bar_normal_color"));
        ((TextView) view.findViewById(mcResource.getViewId("mc_forum_power_by"))).setTextColor(themeResource
                .getColor("mc_forum_text_apparent_color"));
    }

    private void initStatusView() {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        statusView = inflater.inflate(mcResource.getLayoutId("mc_forum_board_foot_item"), null);
    }

    private void initRefreshView() {
        refreshView = (LinearLayout) statusView.findViewById(mcResource.getViewId("mc_forum_refresh_box"));
        refreshText = (TextView) statusView.findViewById(mcResource.getViewId("mc_forum_refresh_text"));
        lastUpdateText = (TextView) statusView.findViewById(mcResource.getViewId("mc_forum_last_update_text"));
    }

    @Override
    protected void initWidgetActions() {

        // A title tap forces a network reload.
        titleText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                new ObtainForumInfoTask().execute(false);
            }
        });

        backBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                back();
            }
        });
        publishBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the publish menu from the tracked state rather than from view
                // visibility.
                if (!isShowPublishTypeBox) {
                    showPublishTypeBox(true);
                } else {
                    showPublishTypeBox(false);
                }
            }
        });

        publish.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showPublishTypeBox(false);
                HashMap<String, Serializable> param = new HashMap<String, Serializable>();
                // The publish screen starts only when doInterceptorByDialog returns true; the menu
                // is closed either way.
                if (LoginInterceptor.doInterceptorByDialog(activity, mcResource, PublishTopicActivity.class, param)) {
                    Intent intent = new Intent(activity, PublishTopicActivity.class);
                    startActivity(intent);
                }
                isShowPublishTypeBox = false;
            }
        });

        publishPoll.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showPublishTypeBox(false);
                HashMap<String, Serializable> param = new HashMap<String, Serializable>();
                if (LoginInterceptor.doInterceptorByDialog(activity, mcResource, PublishPollTopicActivity.class, param)) {
                    Intent intent = new Intent(activity, PublishPollTopicActivity.class);
                    startActivity(intent);
                }
                isShowPublishTypeBox = false;
            }
        });

        // Returning true stops the list's default toggle, so a group tap can only expand and never
        // collapse.
        boardListView.setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (!parent.isGroupExpanded(groupPosition)) {
                    parent.expandGroup(groupPosition);
                }
                return true;
            }
        });

        // A tap on a board opens the topic home.
        boardListView.setOnChildClickListener(new OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                    long id) {
                // Returns true to mark the click as handled.
                startActivity(new Intent(activity, HomeTopicFragmentActivity.class));
                return true;
            }
        });

        // Any collapse is undone at once, which keeps every group open.
        boardListView.setOnGroupCollapseListener(new OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                if (!boardListView.isGroupExpanded(groupPosition)) {
                    boardListView.expandGroup(groupPosition);
                }
            }
        });

        // A touch on the overlay closes the menu. Returning false lets the touch continue to be
        // dispatched.
        transparentLayout.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (transparentLayout.getVisibility() == View.VISIBLE) {
                    showPublishTypeBox(false);
                }
                return false;
            }
        });

        publishAnnounce.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showPublishTypeBox(false);
                HashMap<String, Serializable> param = new HashMap<String, Serializable>();
                if (LoginInterceptor.doInterceptorByDialog(activity, mcResource, PublishAnnounceActivity.class, param)) {
                    Intent intent = new Intent(activity, PublishAnnounceActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Acts only when the requested state differs from the current one. The menu box and the
     * overlay are always shown or hidden together.
     */
    public void showPublishTypeBox(boolean isShowPublishTypeBox) {
        if (this.isShowPublishTypeBox != isShowPublishTypeBox) {
            this.isShowPublishTypeBox = isShowPublishTypeBox;

            if (this.isShowPublishTypeBox) {
                publishTypeBox.setVisibility(View.VISIBLE);
                transparentLayout.setVisibility(View.VISIBLE);
            } else {
                publishTypeBox.setVisibility(View.GONE);
                transparentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hands no image URLs to the bitmap recycling in BaseFragment.onDestroy.
     */
    @Override
    protected List<String> getAllImageURL() {

        return null;
    }

    /**
     * Runs on the worker thread. Ads are requested only for a model with a category list and no
     * error code, always as page 1.
     */
    private void getAd(final ForumModel forumModel) {

        if (forumModel != null && forumModel.getBoardCategoryList() != null
                && StringUtil.isEmpty(forumModel.getErrorCode())) {
            getDataDoInBackground(forumModel.getBoardCategoryList(), 1);
        }

    }

    /**
     * Shows the footer, but only after a successful load.
     */
    private void updateStatusText() {
        statusView.setVisibility(View.VISIBLE);
    }

    /**
     * Re-attaches the refresh listener on every load. A tap shows the loading text, hides the
     * last-update time and reloads from the network. The shown time comes from
     * SharedPreferencesDB, keyed by this class's name, and is formatted into the
     * mc_forum_last_update string.
     */
    private void updateRefreshView() {
        refreshView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // setText with an int resolves the string resource.
                refreshText.setText(mcResource.getStringId("mc_forum_loading"));
                lastUpdateText.setVisibility(View.INVISIBLE);
                new ObtainForumInfoTask().execute(false);
            }
        });

        refreshText.setText(mcResource.getStringId("mc_forum_refresh"));
        long lastUpdateTime = SharedPreferencesDB.getInstance(activity).getListLastUpdateDate(
                BoardListFragment.this.getClass().getName());
        String time = MCStringBundleUtil.resolveString(mcResource.getStringId("mc_forum_last_update"),
                MCStringBundleUtil.timeToString(activity, lastUpdateTime), activity);
        lastUpdateText.setText(time);
        lastUpdateText.setVisibility(View.VISIBLE);
    }

    /**
     * Expands groups 0 to count-1; for example, with 3 categories it expands groups 0, 1 and 2.
     */
    private void expandAllView() {
        int groupCount = boardListAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            boardListView.expandGroup(i);
        }
    }

    /**
     * The Boolean argument picks the source: true means cache first with network fallback, false
     * means network only.
     */
    private class ObtainForumInfoTask extends AsyncTask<Boolean, Void, ForumModel> {

        @Override
        protected void onPreExecute() {
            // Shows the pull-down loading header, scrolls to the top, and clears the previous ads
            // before the new load.
            onHeadLoading();
            boardListView.setSelection(0);
            initDataOnPreExecute();
        }

        @Override
        protected ForumModel doInBackground(Boolean... params) {

            // Unboxed directly; every caller passes a literal true or false.
            Boolean isLocal = params[0];

            ForumModel forumModel = null;
            // With true and a cache hit, isNeedNetUpdate becomes true, so a background update
            // follows the display. With true and a cache miss, or with false, the data comes from
            // the network and no follow-up update runs.
            if (isLocal) {
                forumModel = boardService.getForumInfo();
                isNeedNetUpdate = true;
                if (forumModel == null) {
                    forumModel = boardService.getForumInfoByNet();
                    isNeedNetUpdate = false;
                }
            } else {
                forumModel = boardService.getForumInfoByNet();
                isNeedNetUpdate = false;
            }

            // The ad request starts here on the worker thread, before the list is displayed.
            getAd(forumModel);

            return forumModel;
        }

        @Override
        protected void onPostExecute(ForumModel result) {
            endUpdate();

            // The search header is shown whatever the result.
            headerSearchView.setVisibility(View.VISIBLE);
            if (result != null) {
                // An error code only produces a toast with the converted message; the list already
                // on screen is kept.
                if (!StringUtil.isEmpty(result.getErrorCode())) {
                    Toast.makeText(activity, MCForumErrorUtil.convertErrorCode(activity, result.getErrorCode()),
                            Toast.LENGTH_SHORT).show();
                } else {
                    forumModel = result;
                    updateStatusText();
                    List<BoardCategoryModel> list = result.getBoardCategoryList();
                    // An empty or null category list leaves the adapter unchanged. A non-empty one
                    // replaces its data, notifies invalidation and then change, and expands all
                    // groups.
                    if (list != null && list.size() > 0) {
                        boardListAdapter.setBoardCategoryList(list);
                        boardListAdapter.notifyDataSetInvalidated();
                        boardListAdapter.notifyDataSetChanged();
                        expandAllView();
                    }
                }
            } else {
                // A null model shows the "no board" toast.
                Toast
                        .makeText(activity,
                                getString(mcResource.getStringId("mc_forum_no_board")),
                                Toast.LENGTH_SHORT).show();
            }
            // This also happens when the cached model carried an error code, because the flag
            // depends only on where the data came from.
            if (isNeedNetUpdate) {
                new UpdateForumInfoTask().execute();
            }

            // Runs after every load, successful or not, to restore the refresh text and
            // last-update time.
            updateRefreshView();
        }

    }

    /**
     * Calls updateForumInfo on a worker thread and does nothing on completion, so the list on
     * screen is not changed by it.
     */
    private class UpdateForumInfoTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            boardService.updateForumInfo();
            return null;
        }

    }

    @Override
    public void initDataOnPreExecute() {
        // Resets the adapter's ads to an empty list before each load, so ads from the previous
        // load are not shown with new data.
        boardListAdapter.setAdList(new ArrayList<AdModel>());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getDataDoInBackground(List currentPageContentList, int page) {
        List<Integer> positions = new ArrayList<Integer>();
        // new Integer(String) throws NumberFormatException if the resource is not numeric.
        int BOARD_LIST_POSITION = new Integer(activity.getResources().getString(
                mcResource.getStringId("mc_forum_board_list_postion")));
        int size = currentPageContentList.size();
        // One ad slot per category, counting from the base; for example, base 2 with 3 categories
        // gives positions 2, 3 and 4.
        for (int i = 0; i < size; i++) {
            positions.add(BOARD_LIST_POSITION + i);
        }

        MCAdExhibitionHelper.getAdData(activity, activity.toString(), true, positions, mcAdHelper, null,
                new MCAdGetViewDelegate() {

                    @Override
                    public void updateMCAdView(List<AdModel> result) {
                        // Ads arrive through this callback and redraw the list.
                        boardListAdapter.setAdList(result);
                        boardListAdapter.notifyDataSetInvalidated();
                        boardListAdapter.notifyDataSetChanged();
                    }
                }, appKey);
    }

    /**
     * A pull-down always reloads from the network.
     */
    @Override
    public void onRefresh() {
        new ObtainForumInfoTask().execute(false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void updateDataOnPostExecute(List currentPageContentList) {

    }
}
