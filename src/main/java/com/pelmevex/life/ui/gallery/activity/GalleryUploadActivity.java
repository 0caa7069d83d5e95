/*
 * Lets the user publish one picked picture to a gallery board. It shows a reduced preview of the
 * picture URI and lists the boards received from the caller. The upload button copies the picture
 * into the app's image cache, uploads that file, then sends the title and description with the
 * upload's result to the chosen board. The button stays disabled while UploadAsyncTask runs. Only
 * success sets RESULT_OK with the board id and closes the screen; a failure shows a message and
 * leaves the form filled in for another try.
 */
package com.pelmevex.life.ui.gallery.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelmevex.android.gallery.model.ImageUploadInfoModel;
import com.pelmevex.android.service.GalleryService;
import com.pelmevex.android.service.impl.GalleryServiceImpl;
import com.pelmevex.life.constant.AutogenIntentConstant;
import com.pelmevex.life.ui.activity.BaseFragmentActivity;
import com.pelmevex.life.ui.gallery.activity.adaper.GalleryUploadAdapter;
import com.brasanix.base.forum.android.util.MCForumErrorUtil;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.util.MCLibIOUtil;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Publishes a picture the user picked: shows it, takes its title and description and the board
 * chosen from the list, uploads the file and then publishes it to the board. The board's id goes
 * back to the gallery list as the result.
 */
public class GalleryUploadActivity extends BaseFragmentActivity implements AutogenIntentConstant {

	private String TAG = "GalleryUploadActivity";
	private GalleryService galleryService;
	private Uri picture;
	private ArrayList<BoardModel> boardList;
	/**
	 * Set by a tap in the board list. While it is null, the upload button only warns.
	 */
	private BoardModel board;
	private ImageView previewImg;
	private EditText titleEdit, describeEdit;
	private ListView boardListView;
	private Button uploadBtn;

	@SuppressWarnings("unchecked")
	@Override
	protected void initData() {
		galleryService = new GalleryServiceImpl(getApplicationContext());
		picture = Uri.parse(intent.getStringExtra(INTENT_PIC_URI));
		boardList = (ArrayList<BoardModel>) intent.getSerializableExtra(INTENT_TO_GALLERY_BOARD_LIST);
	}

	@Override
	protected void initViews() {
		setContentView(mcResource.getLayoutId("gallery_upload_activity"));
		previewImg = (ImageView) findViewById(mcResource.getViewId("mc_gallery_user_preview_img"));
		titleEdit = (EditText) findViewById(mcResource.getViewId("title_text"));
		describeEdit = (EditText) findViewById(mcResource.getViewId("mc_forum_detail_description_edit"));
		boardListView = (ListView) findViewById(mcResource.getViewId("category_listview"));
		uploadBtn = (Button) findViewById(mcResource.getViewId("mc_gallery_upload_btn"));
		try {
			// A quarter-sized preview is enough here; the file is uploaded whole.
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inSampleSize 4 divides each side by 4: a 2048×1536 picture decodes to 512×384, a
			// sixteenth of the pixels.
			options.inSampleSize = 4;
			previewImg.setImageBitmap(BitmapFactory.decodeStream(
					getContentResolver().openInputStream(picture), null, options));
		} catch (FileNotFoundException e) {
			// A picture that cannot be opened leaves the preview empty; the rest of the screen
			// still works.
			MCLogUtil.e(TAG, e.toString());
		}
		boardListView.setAdapter(new GalleryUploadAdapter(this, boardList));
	}

	@Override
	protected void initWidgetActions() {
		boardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				board = boardList.get(position);
			}
		});
		uploadBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (board == null) {
					warnMessageById("mc_forum_mc_gallery_upload_warn_choose_board");
				} else {
					// Disabled before the task starts so a second tap cannot start a second
					// upload; onPostExecute enables it again on every outcome.
					uploadBtn.setEnabled(false);
					// The texts are read here on the main thread and reach the task as params 0
					// and 1.
					new UploadAsyncTask().execute(titleEdit.getText().toString(),
							describeEdit.getText().toString());
				}
			}
		});
	}

	@Override
	protected void clearAllBitmap() {
	}

	/**
	 * Takes the title and the description; gives null when published, else the error code (""
	 * when none was given).
	 */
	private class UploadAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// The picture is first copied to a fixed cache file because the service is given a
			// file path; each upload overwrites the previous copy.
			String path = MCLibIOUtil.getImageCachePath(getApplicationContext()) + "upload.jpg";
			try {
				InputStream in = getContentResolver().openInputStream(picture);
				OutputStream out = new FileOutputStream(path);
				byte[] buffer = new byte[8192];
				// Copies in 8 KB chunks until read returns -1 at the end of the stream.
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				in.close();
				out.close();
			} catch (Exception e) {
				MCLogUtil.e(TAG, e.toString());
				// Any failure to open, read or write the picture counts as a failure with no error
				// code, and nothing is uploaded.
				return "";
			}
			ImageUploadInfoModel upload = galleryService.uploadImg(path);
			// A null upload result gives an empty code, and a result carrying an error code gives
			// that code; either way nothing is published.
			if (upload == null || !StringUtil.isEmpty(upload.getErrorCode())) {
				return upload == null ? "" : upload.getErrorCode();
			}
			upload.setTitle(params[0]);
			upload.setDescription(params[1]);
			// The info step's return value goes unchanged to onPostExecute.
			return galleryService.uploadImgInfo(board.getBoardId(), upload);
		}

		@Override
		protected void onPostExecute(String errorCode) {
			uploadBtn.setEnabled(true);
			if (errorCode == null) {
				warnMessageById("mc_forum_mc_gallery_upload_succ");
				// The board id goes back to GalleryListActivity, which clears that board's stored
				// list and reopens it.
				setResult(Activity.RESULT_OK, new Intent().putExtra(BOARD_ID, board.getBoardId()));
				finish();
			} else if (errorCode.equals("")) {
				warnMessageById("mc_forum_mc_gallery_upload_fail");
			} else {
				warnMessageByStr(MCForumErrorUtil.convertErrorCode(getApplicationContext(), errorCode));
			}
		}
	}
}
