/*
 * Backs the category menu list: each row is one button naming a board from the given list, in the
 * highlight colour when that board is selected. The adapter keeps the caller's list itself rather
 * than a copy, so the owner adds boards or changes the selection there and calls
 * notifyDataSetChanged to redraw. A tap on a row's button passes that board to the delegate, which
 * decides what to switch.
 */
package com.pelmevex.life.ui.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.pelmevex.life.ui.activity.adapter.holder.CategoryMenuAdapterHolder;
import com.pelmevex.life.ui.activity.delegate.CategoryDelegate;
import com.brasanix.base.forum.android.util.MCResource;
import com.brasanix.forum.android.model.BoardModel;

import java.util.List;

/**
 * The category menu of a list tab: one button a board, the selected one lit. A tap hands the board
 * to the delegate.
 */
public class CategoryMenuAdapter extends BaseAdapter {

	private final Context context;
	private final MCResource mcResource;
	private final List<BoardModel> boardList;
	private final CategoryDelegate categoryDelegate;

	public CategoryMenuAdapter(Context context, List<BoardModel> boardList, CategoryDelegate categoryDelegate) {
		this.context = context;
		this.mcResource = MCResource.getInstance(context);
		this.boardList = boardList;
		this.categoryDelegate = categoryDelegate;
	}

	@Override
	public int getCount() {
		return boardList.size();
	}

	@Override
	public Object getItem(int position) {
		return boardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are the row positions, so they shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryMenuAdapterHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					mcResource.getLayoutId("home_activity_category_menu_item"), null);
			holder = new CategoryMenuAdapterHolder();
			holder.setMenuBtn((Button) convertView.findViewById(mcResource.getViewId("category_menu_btn")));
			convertView.setTag(holder);
		} else {
			holder = (CategoryMenuAdapterHolder) convertView.getTag();
		}
		final BoardModel board = boardList.get(position);
		holder.getMenuBtn().setText(board.getBoardName());
		holder.getMenuBtn().setTextColor(context.getResources().getColor(mcResource.getColorId(
				board.isSelected() ? "mc_forum_text_hight_color" : "mc_forum_text_apparent_color")));
		// The listener is set again on every bind, so a recycled button reports the board now at
		// its position, not the one it first showed.
		holder.getMenuBtn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				categoryDelegate.changeCategoryItem(board);
			}
		});
		return convertView;
	}
}
