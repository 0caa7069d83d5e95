/*
 * Adds a pull-down header and a load-more footer to a ListView, each with its own state.
 * onTouchEvent moves the header through PULL, RELEASE, REFRESHING and DONE, and
 * onBottomRefreshComplete sets the footer's bottomState. Releasing past the threshold, or calling
 * onRefresh(), calls the refresh listener, and the owner must then call onRefreshComplete to hide
 * the header. A footer tap, or the last row showing when scrolling stops, calls the bottom
 * listener only in BOTTOM_MORE and outside a refresh. The view listens to its own scrolls and
 * passes them on to any listener set.
 */
package com.brasanix.base.android.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brasanix.base.forum.android.util.MCResource;

/**
 * A list that refreshes when pulled down and released, and loads more from its footer (a tap, or
 * the end of the list reached). A refresh started by code reports isHand() false.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnBottomRefreshListener {
        void onRefresh();
    }

    /** Footer states of onBottomRefreshComplete: more may follow, loading, no data, all loaded. */
    private static final int BOTTOM_MORE = 0;
    private static final int BOTTOM_LOADING = 1;
    private static final int BOTTOM_NO_DATA = 2;
    private static final int BOTTOM_ALL = 3;

    /**
     * PULL means dragged less than the header height, RELEASE means dragged at least that far,
     * REFRESHING means waiting for onRefreshComplete, and DONE means hidden.
     */
    private static final int PULL = 0;
    private static final int RELEASE = 1;
    private static final int REFRESHING = 2;
    private static final int DONE = 3;

    private final MCResource resource;
    private final View header;
    private final TextView headerText;
    private final ProgressBar headerProgress;
    /**
     * 60dp in pixels; for example, 120px at density 2. It serves as both the hidden offset and the
     * pull threshold.
     */
    private final int headerHeight;
    private final View footer;
    private final TextView footerText;
    private final ProgressBar footerProgress;

    private int state = DONE;
    private int bottomState = BOTTOM_MORE;
    private boolean hand;
    /**
     * -1 means no pull start point has been recorded.
     */
    private float startY = -1;
    private ImageView backToTopView;
    private OnRefreshListener onRefreshListener;
    private OnBottomRefreshListener onBottomRefreshListener;
    private OnScrollListener onScrollListener;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resource = MCResource.getInstance(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        header = inflater.inflate(resource.getLayoutId("pull_to_refresh_header"), this, false);
        headerText = (TextView) header.findViewById(resource.getViewId("pull_to_refresh_text"));
        headerProgress = (ProgressBar) header.findViewById(resource.getViewId("pull_to_refresh_progress"));
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        footer = inflater.inflate(resource.getLayoutId("widget_footer_loading"), this, false);
        footerText = (TextView) footer.findViewById(resource.getViewId("mc_forum_more_text"));
        footerProgress = (ProgressBar) footer.findViewById(resource.getViewId("footer_loading"));
        footer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onBottomRefresh();
            }
        });
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        // The header starts hidden, and the footer starts in BOTTOM_ALL, so nothing loads more
        // until the owner reports BOTTOM_MORE.
        setHeader(DONE, 0);
        onBottomRefreshComplete(BOTTOM_ALL);
        // Registers on super, because this class's setOnScrollListener only stores the caller's
        // listener.
        super.setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnBottomRefreshListener(OnBottomRefreshListener onBottomRefreshListener) {
        this.onBottomRefreshListener = onBottomRefreshListener;
    }

    /** Scroll events still reach a listener set here. */
    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        // Stored here and called at the end of onScroll and onScrollStateChanged, after this
        // view's own handling.
        this.onScrollListener = onScrollListener;
    }

    /** Shown once the list is scrolled down; a tap takes the list back to the top. */
    public void setBackToTopView(ImageView view) {
        backToTopView = view;
        if (view != null) {
            view.setVisibility(View.GONE);
            view.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Position 0 is the header, so this goes to the very top.
                    setSelection(0);
                    v.setVisibility(View.GONE);
                }
            });
        }
    }

    /** True while the refresh under way was started by the user's pull. */
    public boolean isHand() {
        return hand;
    }

    /** Starts a refresh from code: the refreshing header shows and the listener is called. */
    public void onRefresh() {
        // Marks the refresh as code-started, unlike the pull path in onTouchEvent, which sets
        // true.
        hand = false;
        refresh();
    }

    public void onRefreshComplete() {
        setHeader(DONE, 0);
    }

    /** 0: more may follow; 2: no data at all; 3: everything is loaded. */
    public void onBottomRefreshComplete(int state) {
        bottomState = state;
        // The progress bar shows only while loading. The text shows for BOTTOM_MORE and
        // BOTTOM_NO_DATA, and BOTTOM_ALL hides both.
        footerProgress.setVisibility(state == BOTTOM_LOADING ? View.VISIBLE : View.GONE);
        footerText.setVisibility(state == BOTTOM_MORE || state == BOTTOM_NO_DATA ? View.VISIBLE : View.GONE);
        footerText.setText(resource.getStringId(state == BOTTOM_NO_DATA ? "mc_forum_no_data" : "mc_forum_more"));
    }

    private void refresh() {
        // Shows the header at full height while the listener works.
        setHeader(REFRESHING, headerHeight);
        setSelection(0);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    private void onBottomRefresh() {
        // Sets BOTTOM_LOADING before calling the listener, so further taps or scroll stops are
        // ignored until the owner reports a new state.
        if (bottomState == BOTTOM_MORE && state != REFRESHING && onBottomRefreshListener != null) {
            onBottomRefreshComplete(BOTTOM_LOADING);
            onBottomRefreshListener.onRefresh();
        }
    }

    private void setHeader(int newState, int height) {
        state = newState;
        // The top padding is the height minus headerHeight. With a 120px header, height 0 gives
        // -120 (fully hidden), a pull of 50 gives -70 (70px still hidden), and 120 gives 0 (fully
        // shown).
        header.setPadding(0, height - headerHeight, 0, 0);
        headerProgress.setVisibility(newState == REFRESHING ? View.VISIBLE : View.GONE);
        headerText.setText(resource.getStringId(newState == RELEASE ? "mc_forum_release_update"
                : newState == REFRESHING ? "mc_forum_doing_update" : "mc_forum_drop_dowm"));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // During a refresh, touches go straight to the ListView and cannot start a second pull.
        if (state != REFRESHING) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A pull can start only when the header's row is the first visible one;
                    // otherwise -1 records no start point.
                    startY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drag that began lower down starts a pull from here once the list reaches
                    // the top.
                    if (startY < 0 && getFirstVisiblePosition() == 0) {
                        startY = event.getY();
                    }
                    // The header moves half the finger distance. For example, a 300px drag gives
                    // 150, which with a 120px header is RELEASE. A drag back up to zero or above
                    // the start resets the header to DONE.
                    int pulled = startY < 0 ? 0 : (int) (event.getY() - startY) / 2;
                    if (pulled > 0) {
                        setHeader(pulled >= headerHeight ? RELEASE : PULL, pulled);
                    } else if (state != DONE) {
                        setHeader(DONE, 0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Clears the start point so that the next gesture begins afresh. A cancel ends
                    // the gesture just like a lift does.
                    startY = -1;
                    // A release past the threshold refreshes as the user's own, while a shorter
                    // pull snaps back.
                    if (state == RELEASE) {
                        hand = true;
                        refresh();
                    } else if (state == PULL) {
                        setHeader(DONE, 0);
                    }
                    break;
                default:
                    break;
            }
        }
        // Always passes the event on, so the list still scrolls during a pull.
        return super.onTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The footer is the last position, so this fires when scrolling stops with the footer in
        // view.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            onBottomRefresh();
        }
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (backToTopView != null) {
            // Shows the button once the first visible position is greater than the number of rows
            // on screen; for example, with 8 rows visible it appears from position 9.
            backToTopView.setVisibility(firstVisibleItem > visibleItemCount ? View.VISIBLE : View.GONE);
        }
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
