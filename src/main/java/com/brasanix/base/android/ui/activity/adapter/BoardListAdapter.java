/*
 * Feeds an expandable list, with board categories as groups and their boards as children, read
 * from the list the caller passes in. Group rows show the category name and child rows the board
 * name, reusing convertView when one is given. setBoardCategoryList and setAdList only swap
 * fields; the caller has to call notifyDataSetChanged for the list to redraw.
 */
package com.brasanix.base.android.ui.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.brasanix.ad.android.model.AdModel;
import com.brasanix.ad.android.ui.activity.helper.MCAdHelper;
import com.brasanix.base.forum.android.util.MCResource;
import com.brasanix.forum.android.model.BoardCategoryModel;
import com.brasanix.forum.android.model.BoardModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The board list: a group a category, headed by its name, with its boards as children. The ads
 * the ad service hands over for the categories are kept with the list.
 */
public class BoardListAdapter extends BaseExpandableListAdapter {

    /**
     * Must not be null, because getGroupCount and the other getters read from it without a check.
     */
    private List<BoardCategoryModel> boardCategoryList;
    private final LayoutInflater inflater;
    private final MCResource resource;
    private final MCAdHelper mcAdHelper;
    private List<AdModel> adList = new ArrayList<AdModel>();

    public BoardListAdapter(Activity activity, List<BoardCategoryModel> boardCategoryList, LayoutInflater inflater,
            MCAdHelper mcAdHelper) {
        this.boardCategoryList = boardCategoryList;
        this.inflater = inflater;
        this.mcAdHelper = mcAdHelper;
        resource = MCResource.getInstance(activity);
    }

    /**
     * Replaces the categories without notifying the view.
     */
    public void setBoardCategoryList(List<BoardCategoryModel> boardCategoryList) {
        this.boardCategoryList = boardCategoryList;
    }

    public void setAdList(List<AdModel> adList) {
        this.adList = adList;
    }

    @Override
    public int getGroupCount() {
        return boardCategoryList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A category whose board list is null counts as having no children, so it shows as an
        // empty group.
        List<BoardModel> boards = boardCategoryList.get(groupPosition).getBoardList();
        return boards == null ? 0 : boards.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return boardCategoryList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return boardCategoryList.get(groupPosition).getBoardList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are category ids and child ids are board ids, so a row keeps its id when the
        // list comes back reordered; this is what hasStableIds returning true relies on.
        return boardCategoryList.get(groupPosition).getBoardCategoryId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return ((BoardModel) getChild(groupPosition, childPosition)).getBoardId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates a row only when no recycled one is given; a reused row just has its text
        // replaced.
        if (convertView == null) {
            convertView = inflater.inflate(resource.getLayoutId("mc_forum_board_category_item"), parent, false);
        }
        ((TextView) convertView.findViewById(resource.getViewId("mc_forum_board_category_name_text")))
                .setText(boardCategoryList.get(groupPosition).getBoardCategoryName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        // Child rows use their own layout, so group and child views are never mixed when recycled.
        if (convertView == null) {
            convertView = inflater.inflate(resource.getLayoutId("mc_forum_board_item"), parent, false);
        }
        ((TextView) convertView.findViewById(resource.getViewId("mc_forum_board_left_name_text")))
                .setText(((BoardModel) getChild(groupPosition, childPosition)).getBoardName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every board row can be tapped.
        return true;
    }
}
