/*
 * Runs the gallery tab. It loads the gallery boards in the background, lists them in a drop-down
 * grid, and shows the chosen board's pictures in a fragment that replaces the previous one. It
 * also drives the upload flow through three activity results: the camera or the content picker
 * yields a picture, GalleryUploadActivity publishes it, and the board id it returns makes the list
 * reopen that board. boardList is shared by the grid adapter, the board switcher and the upload
 * screen. If loading fails it stays empty, which also makes onActivityResult ignore every result.
 */
package com.pelmevex.life.ui.gallery.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.android.gallery.db.AutogenGalleryListDBUtil;
import com.pelmevex.android.service.GalleryService;
import com.pelmevex.android.service.impl.GalleryServiceImpl;
import com.pelmevex.life.constant.AutogenFinalConstant;
import com.pelmevex.life.constant.AutogenIntentConstant;
import com.pelmevex.life.ui.activity.BaseHomeFragmentActivity;
import com.pelmevex.life.ui.gallery.activity.adaper.BoardAdapter;
import com.pelmevex.life.ui.gallery.activity.delegate.BoardDelegate;
import com.pelmevex.life.ui.gallery.activity.fragment.GalleryListFragment;
import com.brasanix.forum.android.model.BoardCategoryModel;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.model.ForumModel;
import com.brasanix.forum.android.util.MCLibIOUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * The gallery tab: the pictures of one board at a time, the board chosen in a grid that drops down
 * under the title, and the upload of a picture from the camera or the device's pictures.
 */
public class GalleryListActivity extends BaseHomeFragmentActivity implements BoardDelegate,
		AutogenFinalConstant, AutogenIntentConstant {

	/**
	 * Request codes for the three steps of the upload flow; onActivityResult tells them apart.
	 */
	private static final int REQUEST_CAMERA = 1, REQUEST_NATIVE = 2, REQUEST_UPLOAD = 3;

	private GalleryService galleryService;
	private TextView boardTitle;
	private Button boardBtn, uploadBtn;
	private RelativeLayout boardBox;
	private GridView boardGrid;
	private BoardAdapter gridAdapter;
	/**
	 * Filled once by LoadBoardAsyncTask and handed by reference to the grid adapter, which sees
	 * the boards after notifyDataSetChanged in changeBoard.
	 */
	private ArrayList<BoardModel> boardList = new ArrayList<BoardModel>();
	private Handler handler = new Handler();
	/**
	 * Index in boardList of the board on show; boardClick compares against it to skip reopening
	 * the same board.
	 */
	private int currentItem;
	private File cameraFile;

	@Override
	protected void initData() {
		galleryService = new GalleryServiceImpl(getApplicationContext());
		// The camera writes its photo to this fixed path, so each capture overwrites the previous
		// one.
		cameraFile = new File(MCLibIOUtil.getImageCachePath(getApplicationContext()) + "camera.jpg");
	}

	@Override
	protected void initViews() {
		setContentView(mcResource.getLayoutId("gallery_list_activity"));
		boardTitle = (TextView) findViewById(mcResource.getViewId("gallery_list_category_text"));
		boardBtn = (Button) findViewById(mcResource.getViewId("gallery_list_category_btn"));
		uploadBtn = (Button) findViewById(mcResource.getViewId("gallery_list_upload_btn"));
		boardBox = (RelativeLayout) findViewById(mcResource.getViewId("board_layout"));
		boardGrid = (GridView) findViewById(mcResource.getViewId("board_grid"));
		gridAdapter = new BoardAdapter(this, handler, boardList, this);
		boardGrid.setAdapter(gridAdapter);
	}

	@Override
	protected void initWidgetActions() {
		boardBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (boardBox.getVisibility() == View.GONE) {
					showBoardBox();
				} else {
					hideBoardBox();
				}
			}
		});
		uploadBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showUploadMenu();
			}
		});
		// The boards start loading as soon as the listeners are in place.
		LoadBoardAsyncTask task = new LoadBoardAsyncTask();
		addAsyncTask(task);
		task.execute();
	}

	@Override
	protected void clearAllBitmap() {
		gridAdapter.recyleAllBitmap();
	}

	/** The server's boards, or the stored copy when the server cannot be had. */
	private class LoadBoardAsyncTask extends AsyncTask<Void, Void, ForumModel> {

		@Override
		protected ForumModel doInBackground(Void... params) {
			// The network result is kept only when it has a category list; otherwise the stored
			// copy is returned.
			ForumModel forumModel = galleryService.getGalleryBoardByNet(GALLERY_BAIKE_TYPE);
			return forumModel.getBoardCategoryList() != null ? forumModel
					: galleryService.getGalleryBoardByLocal();
		}

		@Override
		protected void onPostExecute(ForumModel forumModel) {
			// The boards of all categories go into one flat list, in category order.
			if (forumModel != null && forumModel.getBoardCategoryList() != null) {
				for (BoardCategoryModel category : forumModel.getBoardCategoryList()) {
					boardList.addAll(category.getBoardList());
				}
			}
			// With no boards there is nothing to select, so a warning is shown and no picture
			// fragment is added.
			if (boardList.isEmpty()) {
				warnMessageById("mc_forum_mc_gallery_home_page_load_category_error");
				return;
			}
			// The first board opens by default.
			changeBoard(0);
		}
	}

	@Override
	public void boardClick(int position) {
		hideBoardBox();
		// Tapping the board already on show only closes the grid.
		if (position != currentItem) {
			changeBoard(position);
		}
	}

	/** Marks the board selected and shows its pictures in a new list. */
	private void changeBoard(int position) {
		currentItem = position;
		// Only the board at position is marked selected, so the grid highlights just that one.
		for (int i = 0; i < boardList.size(); i++) {
			boardList.get(i).setSelected(i == position);
		}
		gridAdapter.notifyDataSetChanged();
		boardTitle.setText(boardList.get(position).getBoardName());
		GalleryListFragment fragment = new GalleryListFragment();
		fragment.setBoardModel(boardList.get(position));
		fragment.setHandler(handler);
		// Each switch puts a new fragment in the picture area in place of the previous board's
		// one.
		getSupportFragmentManager().beginTransaction()
				.replace(mcResource.getViewId("fallwall_layout"), fragment).commit();
	}

	private void showBoardBox() {
		// The background is set on show and cleared on hide, so the drawable is held only while
		// the grid is visible.
		boardBox.setBackgroundDrawable(getResources().getDrawable(mcResource.getDrawableId("mc_forum_bg1")));
		boardBox.setVisibility(View.VISIBLE);
		boardBtn.setSelected(true);
		// The grid slides down each time it opens; hiding has no animation.
		boardBox.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
				mcResource.getAnimId("gallery_top_to_down")));
	}

	private void hideBoardBox() {
		boardBox.setVisibility(View.GONE);
		boardBox.setBackgroundDrawable(null);
		boardBtn.setSelected(false);
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open board grid, and only then leaves the activity.
		if (boardBox.getVisibility() == View.VISIBLE) {
			hideBoardBox();
		} else {
			super.onBackPressed();
		}
	}

	/** The picture comes from the camera or from the device's pictures, as the host offers. */
	private void showUploadMenu() {
		String[] items = { getString(mcResource.getStringId("mc_forum_gallery_list_upload_by_camera")),
				getString(mcResource.getStringId("mc_forum_gallery_list_upload_by_native")) };
		// Inside the home tabs a dialog needs the tab host's window.
		new AlertDialog.Builder(getParent() == null ? this : getParent()).setItems(items,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Item 0 is the camera; item 1 is the device's pictures.
						if (which == 0) {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// With EXTRA_OUTPUT the camera writes the full-size photo to
							// cameraFile instead of returning it in the result intent.
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
							startActivityForResult(intent, REQUEST_CAMERA);
						} else {
							Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
							intent.setType("image/*");
							startActivityForResult(intent, REQUEST_NATIVE);
						}
					}
				}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, and so are results that arrive before any board has
		// loaded, because the upload screen needs the board list.
		if (resultCode != Activity.RESULT_OK || boardList.isEmpty()) {
			return;
		}
		if (requestCode == REQUEST_UPLOAD) {
			// The published picture heads its board's list once the stored pages are dropped.
			long boardId = data.getLongExtra(BOARD_ID, 0);
			AutogenGalleryListDBUtil.getInstance(getApplicationContext()).cleanGalleryList(boardId);
			for (int i = 0; i < boardList.size(); i++) {
				if (boardList.get(i).getBoardId() == boardId) {
					changeBoard(i);
				}
			}
		} else {
			// For the camera the picture is the file given as EXTRA_OUTPUT; for the picker it is
			// the URI in the result data.
			Uri picture = requestCode == REQUEST_CAMERA ? Uri.fromFile(cameraFile) : data.getData();
			Intent intent = new Intent(this, GalleryUploadActivity.class);
			intent.putExtra(INTENT_PIC_URI, picture.toString());
			// The whole board list goes along, so the user picks the target board on the upload
			// screen.
			intent.putExtra(INTENT_TO_GALLERY_BOARD_LIST, boardList);
			startActivityForResult(intent, REQUEST_UPLOAD);
		}
	}
}
