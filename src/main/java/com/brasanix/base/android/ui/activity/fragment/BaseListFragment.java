package com.brasanix.base.android.ui.activity.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brasanix.base.android.ui.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.base.forum.android.util.MCForumErrorUtil;
import com.brasanix.forum.android.model.BaseModel;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A paged list from the server in a pull-to-refresh list (id mc_forum_lv of the layout the
 * subclass names): page 1 when it opens or is pulled down, the next page from its footer. A page
 * whose first model holds an error code shows that error and changes nothing.
 */
public abstract class BaseListFragment<T extends BaseModel> extends BaseFragment {

    protected static final int PAGE_SIZE = 20;

    protected PullToRefreshListView listView;

    protected List<T> items = new ArrayList<T>();

    protected BaseAdapter adapter;

    /** The last page shown. */
    protected int page;

    protected abstract String getLayoutName();

    protected abstract BaseAdapter createAdapter(List<T> items);

    /** Page page of the list; runs off the UI thread. */
    protected abstract List<T> getItems(int page);

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(mcResource.getLayoutId(getLayoutName()), container, false);
        listView = (PullToRefreshListView) view.findViewById(mcResource.getViewId("mc_forum_lv"));
        adapter = createAdapter(items);
        listView.setAdapter(adapter);
        load(1);
        return view;
    }

    @Override
    protected void initWidgetActions() {
        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                load(1);
            }
        });
        listView.setOnBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {

            @Override
            public void onRefresh() {
                load(page + 1);
            }
        });
    }

    @Override
    protected Collection<String> getAllImageURL() {
        return null;
    }

    protected void load(final int toPage) {
        new AsyncTask<Void, Void, List<T>>() {

            @Override
            protected List<T> doInBackground(Void... params) {
                return getItems(toPage);
            }

            @Override
            protected void onPostExecute(List<T> result) {
                listView.onRefreshComplete();
                if (!result.isEmpty() && !StringUtil.isEmpty(result.get(0).getErrorCode())) {
                    warnMessageByStr(MCForumErrorUtil.convertErrorCode(activity, result.get(0).getErrorCode()));
                    listView.onBottomRefreshComplete(0);
                } else {
                    showItems(result, toPage);
                }
            }
        }.execute();
    }

    /** Shows page toPage: page 1 replaces the list, a later one adds to it. */
    protected void showItems(List<T> result, int toPage) {
        page = toPage;
        if (toPage == 1) {
            items.clear();
        }
        items.addAll(result);
        adapter.notifyDataSetChanged();
        listView.onBottomRefreshComplete(items.isEmpty() ? 2 : result.isEmpty()
                || !result.get(result.size() - 1).isHasNext() ? 3 : 0);
    }
}
