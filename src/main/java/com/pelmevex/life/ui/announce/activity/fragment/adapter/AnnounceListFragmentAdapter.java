/*
 * Turns a list of announcement summaries into list rows and, on a tap, fetches the full
 * announcement in the background and opens it in a dialog. getView binds each row through a holder
 * kept on the row and attaches a click listener that calls the static showAnnounce, which any
 * caller with a context and a summary can also use. showAnnounce runs the service call in
 * doInBackground and builds the dialog's views in onPostExecute. Picture parts go through
 * loadImage, which returns an empty ImageView at once and fills it when the image loader reports
 * the bitmap.
 */
package com.pelmevex.life.ui.announce.activity.fragment.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.android.announce.model.AnnounceDetailModel;
import com.pelmevex.android.announce.model.AnnounceInfoModel;
import com.pelmevex.android.announce.model.AnnounceListModel;
import com.pelmevex.android.service.impl.AnnounceServiceImpl;
import com.pelmevex.life.ui.activity.adapter.BaseAutogenAdapter;
import com.pelmevex.life.ui.announce.activity.fragment.adapter.holder.AnnounceListFragmentHolder;
import com.brasanix.base.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.base.forum.android.util.MCDateUtil;
import com.brasanix.base.forum.android.util.MCForumErrorUtil;
import com.brasanix.base.forum.android.util.MCResource;
import com.brasanix.forum.android.util.StringUtil;

import java.util.List;

/**
 * The rows of a board's announcements: title, author and date. A tap shows the announcement.
 */
public class AnnounceListFragmentAdapter extends BaseAutogenAdapter {

	/**
	 * Read on every getCount, getItem and getView; setAnnounceModels only swaps the reference, and
	 * nothing here asks the list to redraw afterwards.
	 */
	private List<AnnounceListModel> announceModels;

	public AnnounceListFragmentAdapter(Context context, LayoutInflater inflater,
			List<AnnounceListModel> announceModels) {
		super(context, inflater);
		this.announceModels = announceModels;
	}

	public void setAnnounceModels(List<AnnounceListModel> announceModels) {
		this.announceModels = announceModels;
	}

	@Override
	public int getCount() {
		return announceModels.size();
	}

	@Override
	public Object getItem(int position) {
		return announceModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the row order, not the announcement.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AnnounceListFragmentHolder holder;
		// A fresh row is inflated and its three text views looked up once; the holder is kept as
		// the row's tag, so a recycled row skips the lookups.
		if (convertView == null) {
			convertView = inflater.inflate(
					mcResource.getLayoutId("announce_list_activity_fragment_item"), null);
			holder = new AnnounceListFragmentHolder();
			holder.setTitleText((TextView) convertView.findViewById(mcResource
					.getViewId("announce_list_activity_fragment_title_text")));
			holder.setAbbreviatedText((TextView) convertView.findViewById(mcResource
					.getViewId("announce_list_activity_fragment_sourcename")));
			holder.setCreateTimeText((TextView) convertView.findViewById(mcResource
					.getViewId("announce_list_activity_fragment_create_time_text")));
			convertView.setTag(holder);
		} else {
			holder = (AnnounceListFragmentHolder) convertView.getTag();
		}
		final AnnounceListModel announce = announceModels.get(position);
		holder.getTitleText().setText(announce.getSubject());
		holder.getAbbreviatedText().setText(announce.getAuthor());
		holder.getCreateTimeText().setText(
				MCDateUtil.convertTime(context, announce.getStartDate(), mcResource));
		// A recycled row still carries the listener of the announcement it showed before, so a new
		// listener is set on every bind, capturing this row's announcement.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showAnnounce(context, announce);
			}
		});
		return convertView;
	}

	/**
	 * Loads the announcement and shows its title, author, date and content (text and pictures)
	 * in a dialog; a failure is told in a toast.
	 */
	public static void showAnnounce(final Context context, final AnnounceListModel announce) {
		// The detail fetch runs in doInBackground, off the main thread; the dialog is built in
		// onPostExecute, back on the main thread.
		new AsyncTask<Void, Void, AnnounceDetailModel>() {

			@Override
			protected AnnounceDetailModel doInBackground(Void... params) {
				return new AnnounceServiceImpl(context).getAnnounceDetailModel(
						announce.getBoardId(), announce.getAnnounceId());
			}

			@Override
			protected void onPostExecute(AnnounceDetailModel detail) {
				MCResource mcResource = MCResource.getInstance(context);
				// A null result and a non-empty error code both end in a toast and no dialog: the
				// first with a generic message, the second with the code converted to text by
				// MCForumErrorUtil.
				if (detail == null || !StringUtil.isEmpty(detail.getErrorCode())) {
					Toast.makeText(context, detail == null ? context.getString(mcResource
							.getStringId("mc_forum_announce_detail_get_info_error"))
							: MCForumErrorUtil.convertErrorCode(context, detail.getErrorCode()),
							Toast.LENGTH_SHORT).show();
					return;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				// The views are inflated from the builder's context, the themed context the dialog
				// itself uses.
				View view = LayoutInflater.from(builder.getContext()).inflate(
						mcResource.getLayoutId("announce_detail_fragment"), null);
				((TextView) view.findViewById(mcResource.getViewId("announce_title_text")))
						.setText(detail.getTitle());
				((TextView) view.findViewById(mcResource.getViewId("announce_author_text")))
						.setText(detail.getAuthor());
				((TextView) view.findViewById(mcResource.getViewId("announce_date_text")))
						.setText(MCDateUtil.convertTime(context, detail.getStartData(), mcResource));
				LinearLayout content = (LinearLayout) view.findViewById(mcResource
						.getViewId("announce_content_layout"));
				// Parts are added in the model's order. Type 1 is a picture whose getInfor value
				// is passed to the loader as its URL; any other type becomes a plain TextView of
				// that text.
				for (AnnounceInfoModel info : detail.getInfoModels()) {
					if (info.getType() == 1) {
						content.addView(loadImage(builder.getContext(), info.getInfor()));
					} else {
						TextView text = new TextView(builder.getContext());
						text.setText(info.getInfor());
						content.addView(text);
					}
				}
				// The OK button has no listener, so it only closes the dialog.
				builder.setView(view)
						.setPositiveButton(android.R.string.ok, null).show();
			}
		}.execute();
	}

	/**
	 * Returns the view at once, before the picture arrives. The Handler is created on the calling
	 * thread, so the bitmap is set on that thread whichever thread runs the loader's callback;
	 * here that is the main thread, since the caller is onPostExecute.
	 */
	private static ImageView loadImage(Context context, String url) {
		final ImageView img = new ImageView(context);
		final Handler handler = new Handler();
		// Every dialog passes the same key to the loader: this class's name.
		AsyncTaskLoaderImage.getInstance(context, AnnounceListFragmentAdapter.class.getName())
				.loadAsync(url, new AsyncTaskLoaderImage.BitmapImageCallback() {

					@Override
					public void onImageLoaded(final Bitmap bitmap, String url) {
						handler.post(new Runnable() {

							@Override
							public void run() {
								img.setImageBitmap(bitmap);
							}
						});
					}
				});
		return img;
	}
}
