/*
 * Shows one paged topic list from PostsService, with the list's type fixed by each subclass
 * through getListType and the user taken from userId. initData builds the PostsService. getItems
 * asks it for one page of that list type, and createAdapter shows each topic as a row with its
 * title and author nickname. Tapping a row passes that topic to MCForumHelper.onPostsClick.
 */
package com.brasanix.base.android.ui.activity.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brasanix.base.android.ui.activity.helper.MCForumHelper;
import com.brasanix.forum.android.model.TopicModel;
import com.brasanix.forum.android.service.PostsService;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;

import java.util.List;

/**
 * A list of topics, one of PostsService's topic lists (for user userId where the list is a
 * user's). Tapping a topic hands it to the app through MCForumHelper.onPostsClick.
 */
public abstract class BaseTopicListFragment extends BaseListFragment<TopicModel> {

    /**
     * Created in initData, so getItems can only run after initData has run.
     */
    protected PostsService postsService;

    /**
     * Stays 0 unless the host calls setUserId, and is sent as is for every list type.
     */
    protected long userId;

    protected String nickName;

    /** The list's type for PostsService.getTopicList. */
    protected abstract String getListType();

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    protected void initData() {
        postsService = new PostsServiceImpl(activity);
    }

    @Override
    protected String getLayoutName() {
        return "mc_forum_topic_list_fragment";
    }

    @Override
    protected List<TopicModel> getItems(int page) {
        // The two zeros fill the longitude and latitude slots that SurroundTopicFragment fills
        // from the device's location.
        return postsService.getTopicList(getListType(), userId, 0, 0, page, PAGE_SIZE);
    }

    @Override
    protected void initWidgetActions() {
        super.initWidgetActions();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The topic is read through the parent rather than from the adapter's list, so the
                // position is counted the same way the ListView counts its rows.
                MCForumHelper.onPostsClick(activity, mcResource, v, (TopicModel) parent.getItemAtPosition(position),
                        null);
            }
        });
    }

    @Override
    protected BaseAdapter createAdapter(final List<TopicModel> topics) {
        // The adapter reads the given list on every call rather than copying it, so changes to
        // that list show once the adapter is notified.
        return new BaseAdapter() {

            @Override
            public int getCount() {
                return topics.size();
            }

            @Override
            public Object getItem(int position) {
                return topics.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Row ids are the topics' ids, not their positions.
                return topics.get(position).getTopicId();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is refilled in place, and a new row is inflated with attachToRoot
                // false so that it takes its layout parameters from the list.
                View row = convertView != null ? convertView
                        : activity.getLayoutInflater().inflate(mcResource.getLayoutId("mc_forum_topic_item"), parent, false);
                ((TextView) row.findViewById(mcResource.getViewId("mc_forum_topic_title_text")))
                        .setText(topics.get(position).getTitle());
                ((TextView) row.findViewById(mcResource.getViewId("mc_forum_topic_user_text")))
                        .setText(topics.get(position).getUserNickName());
                return row;
            }
        };
    }
}
