package com.brasanix.base.android.ui.activity.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A fragment whose list refreshes when pulled down. The layout holds the list (id mc_forum_pd_list)
 * and above it the pull-down bar (mc_forum_pull_to_refresh_layout, gone while idle). Pulling the
 * list down from its top shows the bar; releasing it far enough calls onRefresh. A load that code
 * starts shows the bar through onHeadLoading; endUpdate hides it.
 */
public abstract class BasePullDownListFragment extends BaseFragment {

    protected ListView mListView;

    private View pullDownBox;

    private TextView pullDownText;

    private ProgressBar pullDownProgress;

    private float startY = -1;

    private boolean release;

    protected void initListView(View view) {
        mListView = (ListView) view.findViewById(mcResource.getViewId("mc_forum_pd_list"));
        pullDownBox = view.findViewById(mcResource.getViewId("mc_forum_pull_to_refresh_layout"));
        pullDownText = (TextView) view.findViewById(mcResource.getViewId("mc_forum_pull_to_refresh_text"));
        pullDownProgress = (ProgressBar) view.findViewById(mcResource.getViewId("mc_forum_pull_to_refresh_progress"));
        final float releaseDistance = 60 * view.getResources().getDisplayMetrics().density;
        mListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean atTop = mListView.getFirstVisiblePosition() == 0
                        && (mListView.getChildCount() == 0 || mListView.getChildAt(0).getTop() >= 0);
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = atTop ? event.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (startY >= 0 && event.getY() > startY) {
                        release = event.getY() - startY >= releaseDistance;
                        showBar(release ? "mc_forum_release_update" : "mc_forum_drop_dowm", false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (startY >= 0 && release) {
                        onHeadLoading();
                        onRefresh();
                    } else if (startY >= 0) {
                        endUpdate();
                    }
                    startY = -1;
                    release = false;
                    break;
                }
                return false;
            }
        });
    }

    private void showBar(String text, boolean loading) {
        pullDownText.setText(mcResource.getStringId(text));
        pullDownProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        pullDownBox.setVisibility(View.VISIBLE);
    }

    protected void onHeadLoading() {
        showBar("mc_forum_doing_update", true);
    }

    protected void endUpdate() {
        pullDownBox.setVisibility(View.GONE);
    }

    /** Loads the list again, from the network; called when the list is pulled down and released. */
    public abstract void onRefresh();
}
