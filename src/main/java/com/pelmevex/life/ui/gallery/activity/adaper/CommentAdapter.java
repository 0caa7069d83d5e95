/*
 * Builds the reply rows of one gallery topic: author, date, floor number, an optional coloured
 * quote, a body made of text and image parts, an avatar, and a reply button. Avatar and
 * reply-button taps go to the ReplyDelegate. Every image goes through loadImageByUrl, which tags
 * the view with its URL and records the URL in urls. When the load finishes, the view's tag is
 * checked and the view is recorded in imgMap. recyleAllBitmap blanks the recorded views, asks the
 * loader to recycle every requested URL, and resets both collections.
 */
package com.pelmevex.life.ui.gallery.activity.adaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.android.gallery.model.GalleryModel;
import com.pelmevex.android.gallery.model.ReplyModel;
import com.pelmevex.life.ui.activity.adapter.BaseAutogenAdapter;
import com.pelmevex.life.ui.gallery.activity.adaper.holder.CommentHolder;
import com.brasanix.ad.android.model.AdModel;
import com.brasanix.update.android.util.ImageCache;
import com.brasanix.base.android.constant.MCConstant;
import com.brasanix.base.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.base.forum.android.util.MCColorUtil;
import com.brasanix.base.forum.android.util.MCFaceUtil;
import com.brasanix.base.forum.android.util.MCStringBundleUtil;
import com.brasanix.forum.android.model.TopicContentModel;
import com.brasanix.forum.android.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentAdapter extends BaseAutogenAdapter implements MCConstant {

	/**
	 * Name given to the loader for every request and for recycling; the topic id is appended in
	 * the constructor.
	 */
	private String TAG = "CommentAdapter";
	private List<ReplyModel> replyModels;
	private Context context;

	private LayoutInflater inflater;
	private Handler myHandler;
	private GalleryModel galleryModel;
	private ReplyDelegate replyDelegate;
	/**
	 * Maps each ImageView that showed a loaded image to its URL, so every view showing a URL is
	 * cleared, however many show it.
	 */
	private HashMap<ImageView, String> imgMap = new HashMap<ImageView, String>();
	/**
	 * Every URL requested since the last recyleAllBitmap, duplicates included; handed to the
	 * loader's recycleBitmaps.
	 */
	private List<String> urls = new ArrayList<String>();
	private HashMap<Integer, List<AdModel>> adHashMap;

	public CommentAdapter(Context context, long topicId,
			List<ReplyModel> replyModels, GalleryModel galleryModel,
			Handler myHandler, LayoutInflater inflater,
			ReplyDelegate replyDelegate) {
		super(context, inflater);
		this.context = context;
		this.inflater = inflater;
		this.replyModels = replyModels;
		this.myHandler = myHandler;
		this.galleryModel = galleryModel;
		this.replyDelegate = replyDelegate;
		// For example, topic 42 gives the name "CommentAdapter42".
		this.TAG += topicId;
	}

	public HashMap<Integer, List<AdModel>> getAdHashMap() {
		return adHashMap;
	}

	public void setAdHashMap(HashMap<Integer, List<AdModel>> adHashMap) {
		this.adHashMap = adHashMap;
	}

	@Override
	public int getCount() {
		return replyModels.size();
	}

	@Override
	public Object getItem(int position) {
		return replyModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ReplyModel replyModel = replyModels.get(position);
		CommentHolder holder = null;
		// On reuse, the holder is taken from the view's tag and its views are looked up again.
		if (convertView == null) {
			convertView = inflater.inflate(
					mcResource.getLayoutId("gallery_detail_comment_item"),
					null);
			holder = new CommentHolder();
			initCommentsListAdapter(convertView, holder);
			convertView.setTag(holder);
		} else {
			// A recycled view whose tag is not a CommentHolder throws ClassCastException here; a
			// fresh row is then inflated with its own holder.
			try {
				holder = (CommentHolder) convertView.getTag();
				initCommentsListAdapter(convertView, holder);
			} catch (ClassCastException e) {
				convertView = inflater.inflate(
						mcResource.getLayoutId("gallery_detail_comment_item"),
						null);

				holder = new CommentHolder();
				initCommentsListAdapter(convertView, holder);
				convertView.setTag(holder);
			}
		}
		initCommentsSections(holder, replyModel, position);
		// Setting a listener makes the whole row clickable, so taps on it are taken by the row and
		// do nothing.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		return convertView;
	}

	private void initCommentsListAdapter(View convertView, CommentHolder holder) {
		holder.setHeadImg((ImageView) convertView
				.findViewById(mcResource.getViewId("mc_gallery_comment_head_img")));
		holder.setUsernameText((TextView) convertView
				.findViewById(mcResource.getViewId("mc_gallery_comment_username_text")));
		holder.setDateText((TextView) convertView
				.findViewById(mcResource.getViewId("mc_gallery_comment_date_text")));
		holder.setFloorText((TextView) convertView
				.findViewById(mcResource.getViewId("mc_gallery_comment_floor_text")));
		holder.setQuoteContextText((TextView) convertView
				.findViewById(mcResource.getViewId("mc_gallery_quote_content_text")));
		holder.setCommentContentBox((LinearLayout) convertView
				.findViewById(mcResource.getViewId("mc_gallery_comment_content_layout")));
		holder.setReplyBtn((Button) convertView
				.findViewById(mcResource.getViewId("mc_gallery_reply_btn")));
		// 广告
		holder.setAdViewBox((RelativeLayout) convertView
				.findViewById(mcResource.getViewId("mc_ad_box")));
		holder.setAdViewHeaderBox((RelativeLayout) convertView
				.findViewById(mcResource.getViewId("mc_ad_header_box")));
	}

	private void initCommentsSections(CommentHolder holder,
			final ReplyModel replyModel, int position) {
		holder.getUsernameText().setText(replyModel.getUserNickName());
		holder.getDateText().setText(
				DateUtil.getFormatTime(replyModel.getPostsDate()));
		// Floors count down from the total held by the first reply: with a total of 30, position 0
		// shows floor 30 and position 5 shows floor 25.
		int floor = (replyModels.get(0).getTotalNum())
				- (position);
		holder.getFloorText()
				.setText(
						MCStringBundleUtil.resolveString(
								mcResource.getStringId("mc_forum_posts_reply_lab"),
								new String("" + floor), context));

		// A deleted reply (status 0) still goes through setCommentContent, which shows the deleted
		// notice. A non-deleted reply with no content list gets an empty body.
		if (replyModel.getReplyContentList() != null
				|| replyModel.getStatus() == 0) {
			setCommentContent(holder, replyModel);
		} else {
			holder.getCommentContentBox().removeAllViews();
		}
		// Quotes are shown only for replies that are not deleted.
		if (replyModel.isQuote() && replyModel.getStatus() != 0) {
			holder.getQuoteContextText().setVisibility(View.VISIBLE);
			String quoteUserName = replyModel.getQuoteUserName() + ":";
			String quoteContent = replyModel.getQuoteContent();
			holder.getQuoteContextText().setText(
					quoteUserName + quoteContent);
			// The name and its colon get the highlight colour: for the name "ann" that is "ann:",
			// characters 0 to 4. The quoted text after it gets the muted colour.
			MCColorUtil.setTextViewPart(context, holder.getQuoteContextText(),
					quoteUserName + quoteContent, 0, quoteUserName.length(),
					"mc_forum_text_hight_color");
			MCColorUtil.setTextViewPart(context, holder.getQuoteContextText(),
					quoteUserName + quoteContent, quoteUserName.length(),
					(quoteUserName + quoteContent).length(),
					"mc_forum_text_unapparent_color");
			MCFaceUtil.setStrToFace(holder.getQuoteContextText(),
					quoteUserName + quoteContent, context);
		} else {
			holder.getQuoteContextText().setVisibility(View.GONE);
		}

		// The default head drawable is set as the background, and the avatar itself loads into the
		// image at the 100x100 size.
		holder.getHeadImg().setBackgroundDrawable(
				context.getResources().getDrawable(
						mcResource.getDrawableId("mc_forum_head")));
		String url = com.brasanix.update.android.util.ImageCache.formatUrl(replyModel.getIcon(), "100x100");
		loadImageByUrl(holder.getHeadImg(), url);

		// Deleted replies get no reply button; the others bind it to the board, topic and reply
		// post ids.
		if (replyModel.getStatus() == 0) {
			holder.getReplyBtn().setVisibility(View.GONE);
		} else {
			holder.getReplyBtn().setVisibility(View.VISIBLE);

			holder.getReplyBtn().setOnClickListener(
					new android.view.View.OnClickListener() {
						public void onClick(View v) {
							replyDelegate.onReplyClick(galleryModel.getBoardId(),
									galleryModel.getTopicId(),
									replyModel.getReplyPostsId());
						}
					});
		}

		holder.getHeadImg().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				replyDelegate.onUserClick(replyModel.getReplyUserId());
			}
		});
	}

	/**
	 * Text parts (type 0) become TextViews with face codes converted. Any other type is treated as
	 * an image URL, formatted to 320x480 and loaded into a new ImageView once that view is in the
	 * box.
	 */
	private void setCommentContent(CommentHolder holder,
			ReplyModel replyModel) {
		LinearLayout.LayoutParams lpsTv = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams lpsImg = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// A reused row still holds the previous reply's children, so the box is emptied before
		// anything is added.
		holder.getCommentContentBox().removeAllViews();
		if (replyModel.getStatus() == 0) {
			TextView deletedText = new TextView(context);
			deletedText
					.setText(context
							.getString(mcResource
									.getStringId("mc_forum_gallery_comments_deleted_already")));
			deletedText.setTextColor(context
					.getResources().getColor(
							mcResource.getColorId("mc_forum_text_apparent_color")));
			holder.getCommentContentBox().addView(deletedText, lpsTv);
		} else {
			List<TopicContentModel> topicContentModels = replyModel
					.getReplyContentList();
			// Reached only when status is not 0, and the check in initCommentsSections means the
			// list is then non-null.
			for (int i = 0; i < topicContentModels.size(); i++) {
				TopicContentModel topicContentModel = topicContentModels.get(i);
				if (topicContentModel.getType() == 0) {
					TextView mcTextView = new TextView(context);
					mcTextView.setText(topicContentModel.getInfor());
					mcTextView.setTextColor(context
							.getResources()
							.getColor(
								mcResource
									.getColorId("mc_forum_text_apparent_color")));
					MCFaceUtil.setStrToFace(mcTextView,
							topicContentModel.getInfor(), context);
					holder.getCommentContentBox().addView(mcTextView, lpsTv);
				} else {
					ImageView img = new ImageView(context);
					holder.getCommentContentBox().addView(img, lpsImg);
					String url = ImageCache.formatUrl(topicContentModel.getInfor(), "320x480");
					loadImageByUrl(img, url);
				}
			}
		}
	}

	private void loadImageByUrl(final ImageView img, final String url) {
		// The URL is recorded before the load starts, so recyleAllBitmap also covers requests
		// still in flight. A row recycled meanwhile for another image shows only its own.
		urls.add(url);
		// Blanked first so a reused view does not show its previous image while the new one loads.
		img.setImageBitmap(null);
		img.setTag(url);
		AsyncTaskLoaderImage.getInstance(context, TAG).loadAsync(url, new AsyncTaskLoaderImage.BitmapImageCallback() {
					public void onImageLoaded(final Bitmap image, final String url) {
						myHandler.post(new Runnable() {
							public void run() {
								if (image != null && !image.isRecycled() && url.equals(img.getTag())) {
									img.setImageBitmap(image);
									imgMap.put(img, url);
								}
							}
						});
					}});
	}
	
	/**
	 * Only views that displayed a loaded image are blanked. The bitmaps themselves are recycled by
	 * the loader, by URL, for every URL requested.
	 */
	public void recyleAllBitmap() {
	    for (ImageView img : imgMap.keySet()) {
	        if (img != null) {
	            img.setImageBitmap(null);
	        }
	    }
	    imgMap.clear();
	    AsyncTaskLoaderImage.getInstance(context, TAG).recycleBitmaps(urls);
	    urls.clear();
	}

	public List<ReplyModel> getList() {
		return replyModels;
	}

	/**
	 * Replaces the list reference; floor numbers then come from the first reply of the new list.
	 */
	public void setList(List<ReplyModel> list) {
		this.replyModels = list;
	}

	public ReplyDelegate getReplyDelegate() {
		return replyDelegate;
	}

	public void setReplyDelegate(ReplyDelegate replyDelegate) {
		this.replyDelegate = replyDelegate;
	}

	/**
	 * Returns a new list of the replies whose page equals the given reply's page, in list order;
	 * it is empty when none match.
	 */
	private List<ReplyModel> getCommentList(ReplyModel reply) {
		List<ReplyModel> topicList = new ArrayList<ReplyModel>();
		int size = getList().size();
		for (int i = 0; i < size; i++) {
			if (getList().get(i).getPage() == reply.getPage()) {
				topicList.add(getList().get(i));
			}
		}
		return topicList;
	}

	/**
	 * onUserClick receives the reply author's id from an avatar tap; onReplyClick receives the
	 * board, topic and reply post ids from the reply button.
	 */
	public interface ReplyDelegate {
		public void onUserClick(long userId);

		public void onReplyClick(long boardId, long topicId, long replyPostId);
	}
}
