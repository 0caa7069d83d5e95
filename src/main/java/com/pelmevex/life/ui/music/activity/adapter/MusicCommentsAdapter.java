/*
 * Shows a music item's replies as list rows, each with the poster's avatar, name, time, floor
 * label, an optional quoted reply and a body made of text and image pieces. getView reuses a
 * recycled row's MusicCommentsHolder from its tag or inflates a new row and caches its views
 * there, then fills the row and hands the body to loadCommentsContent. Avatars and body images
 * load through ImageCache, and their results are posted back through mHandler before views are
 * touched. Clicking the reply button opens CommentActivity for the reply, and clicking the avatar
 * opens the poster's home page once the login check passes.
 */
package com.pelmevex.life.ui.music.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.life.constant.AutogenIntentConstant;
import com.pelmevex.life.ui.comment.activity.CommentActivity;
import com.pelmevex.life.ui.music.activity.adapter.holder.MusicCommentsHolder;
import com.brasanix.ad.android.model.AdModel;
import com.brasanix.ad.android.ui.activity.helper.MCAdHelper;
import com.brasanix.base.android.constant.MCConstant;
import com.brasanix.base.android.ui.activity.fragmentActivity.UserHomeFragmentActivity;
import com.brasanix.base.android.ui.activity.service.LoginInterceptor;
import com.brasanix.base.android.ui.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.update.android.util.ImageCache;
import com.brasanix.base.forum.android.util.MCDateUtil;
import com.brasanix.base.forum.android.util.MCFaceUtil;
import com.brasanix.base.forum.android.util.MCResource;
import com.brasanix.base.forum.android.util.MCStringBundleUtil;
import com.brasanix.forum.android.model.ReplyModel;
import com.brasanix.forum.android.model.TopicContentModel;
import com.brasanix.forum.android.service.impl.ForumServiceImpl;
import com.brasanix.forum.android.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MusicCommentsAdapter extends BaseAdapter implements MCConstant,AutogenIntentConstant{
	
	private Context context;
	
	/**
	 * Backing rows read by getCount, getItem and getView, and replaced through setReplyModelList.
	 */
	private List<ReplyModel> replyModelList;
	
	/**
	 * Lists of AdModel keyed by an Integer, which the caller sets and reads through the accessors.
	 */
	private HashMap<Integer, List<AdModel>> adHashMap;
	
	private MCResource mcResource;
	
	/**
	 * Holder of the most recently bound row, overwritten on each getView call.
	 */
	private MusicCommentsHolder musicReplyHolder;
	
	/**
	 * Created in the constructor, so image callbacks run their view updates on the thread that
	 * built the adapter.
	 */
	private Handler mHandler;
	
	private MCAdHelper mcAdHelper;
	
	private int pageSize;
	
	private LayoutInflater inflater;
	
	private String appKey;
	
	private MusicModel musicModel;

	public MusicCommentsAdapter(Context context,
			List<ReplyModel> replyModelList,
			PullToRefreshListView pullListView,
			MCAdHelper mcAdHelper,LayoutInflater inflater,
			int pageSize,MusicModel musicModel) {
		this.context = context;
		this.replyModelList = replyModelList;
		mcResource = MCResource.getInstance(context);
		// Image callbacks post through this handler rather than setting images directly from the
		// loader's callback.
		mHandler = new Handler();
		this.mcAdHelper = mcAdHelper;
		this.pageSize = pageSize;
		this.inflater = inflater;
		// Forum key looked up once per adapter through ForumServiceImpl.
		appKey = new ForumServiceImpl().getForumKey(context);
		this.musicModel = musicModel;
	}
	

	public int getCount() {
		return replyModelList.size();
	}

	public Object getItem(int position) {
		return replyModelList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup viewGroup) {
		final ReplyModel replyModel = replyModelList.get(position);
		int totalNum = replyModel.getTotalNum();
		// Floor number counts down from the reply's total by position, so totalNum 10 gives floor
		// 10 at position 0 and floor 7 at position 3.
		int floor = totalNum - position;
		final ImageView imageView;
		if (convertView == null) {
			// Inflated with no parent, and the holder is stored in the row's tag so a recycled row
			// skips the findViewById lookups.
			convertView = LayoutInflater.from(context).inflate(mcResource.getLayoutId("music_comments_layout_item"), null);
			musicReplyHolder = new MusicCommentsHolder();
			musicReplyHolder.setCommentsHead((ImageView)convertView.findViewById(mcResource.getViewId("comments_head")));
			musicReplyHolder.setCommentsUsername((TextView)convertView.findViewById(mcResource.getViewId("comments_username")));
			musicReplyHolder.setCommentsTime((TextView)convertView.findViewById(mcResource.getViewId("comments_time")));
			musicReplyHolder.setCommentsFloor((TextView)convertView.findViewById(mcResource.getViewId("comments_floor")));
			musicReplyHolder.setCommentsContent((LinearLayout)convertView.findViewById(mcResource.getViewId("comments_content")));
			musicReplyHolder.setCommentsQuoteUsername((TextView)convertView.findViewById(mcResource.getViewId("comments_quote_username")));
			musicReplyHolder.setCommentsQuoteTime((TextView)convertView.findViewById(mcResource.getViewId("comments_quote_time")));
			musicReplyHolder.setCommentsQuoteFloor((TextView)convertView.findViewById(mcResource.getViewId("comments_quote_floor")));
			musicReplyHolder.setCommentsQuoteContent((TextView)convertView.findViewById(mcResource.getViewId("comments_quote_content")));
			musicReplyHolder.setCommentsQuoteLayout((LinearLayout)convertView.findViewById(mcResource.getViewId("comments_quote_layout")));
			musicReplyHolder.setCommentsReplyItemBtn((ImageButton)convertView.findViewById(mcResource.getViewId("comments_reply_item_btn")));
			musicReplyHolder.setAdViewBox((RelativeLayout)convertView.findViewById(mcResource.getViewId("mc_ad_box")));
			musicReplyHolder.setAdViewHeaderBox((RelativeLayout)convertView.findViewById(mcResource.getViewId("mc_ad_header_box")));		
			convertView.setTag(musicReplyHolder);
		}else {
			musicReplyHolder = (MusicCommentsHolder)convertView.getTag();
		}			
		musicReplyHolder.getCommentsUsername().setText(replyModel.getUserNickName());
		// The floor number is substituted into the mc_forum_posts_reply_lab string resource to
		// make the label.
		musicReplyHolder.getCommentsFloor().setText(MCStringBundleUtil.resolveString(mcResource.getStringId("mc_forum_posts_reply_lab"), new String("" + floor), context));
		musicReplyHolder.getCommentsTime().setText(MCDateUtil.convertTime(context, replyModel.getPostsDate(), mcResource));
		musicReplyHolder.getCommentsQuoteUsername().setText(replyModel.getQuoteUserName());		
	
		loadCommentsContent(replyModel.getReplyContentList(), musicReplyHolder.getCommentsContent(), replyModel.getStatus());
		// Quote block visibility is set on every bind because a recycled row may have shown a
		// quote for a different reply.
		if (!replyModel.isQuote()) {
			musicReplyHolder.getCommentsQuoteLayout().setVisibility(View.GONE);		
		}else {
			musicReplyHolder.getCommentsQuoteLayout().setVisibility(View.VISIBLE);
			// Status 0 is the same value loadCommentsContent treats as deleted, so a deleted
			// reply's quote text is blanked instead of shown.
			if(replyModel.getStatus() != 0){
				musicReplyHolder.getCommentsQuoteContent().setText(replyModel.getQuoteContent());
				// Renders face codes in the quote, with a trailing space appended to the text.
				MCFaceUtil.setStrToFace(musicReplyHolder.getCommentsQuoteContent(), replyModel.getQuoteContent() + " ", context);
			}else {
				musicReplyHolder.getCommentsQuoteContent().setText("");
			}		
		}
		
		// Avatar URL is the icon base URL joined to the icon name, formatted at the 100x100 size.
		String imageUrl = ImageCache.formatUrl(
				replyModel.getIconUrl() + replyModel.getIcon(), "100x100");
		imageView = musicReplyHolder.getCommentsHead();
		// The recycled row's old avatar is cleared first so it is not shown until the new image
		// arrives, and a late avatar of the reply it showed before is dropped.
		imageView.setImageBitmap(null);
		imageView.setTag(imageUrl);
		// The callback's imageUrl is compared with the tag set above, so only the image for the
		// URL this row currently shows is applied.
		ImageCache.getInstance(context).loadAsync(imageUrl, new ImageCache.ImageCallback() {
			public void onImageLoaded(final Drawable image, String imageUrl) {
				mHandler.post(new Runnable() {
					public void run() {
						if (imageUrl.equals(imageView.getTag())) {
							imageView.setImageDrawable(image);
						}
					}
				});
			}
		});		
		// Listeners are reset on every bind so a click acts on the reply now in the row; when
		// musicModel is null the click does nothing.
		musicReplyHolder.getCommentsReplyItemBtn().setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (musicModel != null) {
					// The comment screen gets the board and topic of the music item plus the
					// reply's post id.
					Intent intent=new Intent(context, CommentActivity.class);
					intent.putExtra("detailToComentBoardId", musicModel.getBoardId());
					intent.putExtra("detailToComentTopicId", musicModel.getTopicId());
					intent.putExtra("detailToComentreplyPostsId", replyModel.getReplyPostsId());
					context.startActivity(intent);							
				}
			}
		});
		
		musicReplyHolder.getCommentsHead().setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// User id is passed as a long both in the interceptor's parameters and in the
				// intent.
				HashMap<String, Serializable> param = new HashMap<String, Serializable>();
				long userId = replyModel.getReplyUserId();
				param.put("userId", userId);

				// The home page is opened here only when the interceptor returns true.
				if (LoginInterceptor.doInterceptorByDialog(context, mcResource, 
						UserHomeFragmentActivity.class, param)) {
					Intent intent = new Intent(context, UserHomeFragmentActivity.class);
					intent.putExtra("userId", userId);
					context.startActivity(intent);
				}
			}
		});

		return convertView;
	}
	
	private void loadCommentsContent(List<TopicContentModel> topicContentList, 
			LinearLayout commentsContentLayout, int status) {
		// Rows are recycled, so the previous row's content views are removed before new ones
		// are added; otherwise children would pile up across rows. A deleted reply shows its
		// notice even without content; a null or empty content list leaves the layout empty.
		commentsContentLayout.removeAllViews();
		// Reads as status == 0 or a non-empty list, so a deleted reply shows its notice even when
		// its content list is null.
		if(status == 0 || topicContentList != null && topicContentList.size() > 0){
			String str = "";
			if(status == 0){
				final TextView tv = new TextView(context);
				tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				tv.setTextColor(Color.BLACK);
				// Passes a resource id, so the TextView looks up the deleted-topic string itself.
				tv.setText(mcResource.getStringId("mc_forum_topic_deleted"));
				commentsContentLayout.addView(tv);
			}else{
				// Pieces are added in list order; a piece of any type other than 0 or 1 adds no
				// view.
				for(int i = 0; i < topicContentList.size(); i++){
					final TopicContentModel topicContentModel = topicContentList.get(i);
					int type = topicContentModel.getType();
					// type 0: text, type 1: image
					if(type == 0){
						final TextView tv = new TextView(context);
						tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
						tv.setTextColor(Color.BLACK);
						// Text pieces are also joined into str, which ends up as the layout's tag.
						str = str + topicContentModel.getInfor();
						tv.setText(topicContentModel.getInfor());
						MCFaceUtil.setStrToFace(tv, topicContentModel.getInfor() + " ", context);
						commentsContentLayout.addView(tv);
					}else if(type == 1){
						final ImageView iv = new ImageView(context);
						iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						// The image view is added before its image loads, so it keeps its place
						// among the text pieces.
						commentsContentLayout.addView(iv);
						String imageUrl = topicContentModel.getBaseUrl() + topicContentModel.getInfor();
						// An empty info value skips loading and leaves the image view without a
						// drawable.
						if (!StringUtil.isEmpty(topicContentModel.getInfor())) {
							ImageCache.getInstance(context).loadAsync(imageUrl, new ImageCache.ImageCallback() {
								
								public void onImageLoaded(final Drawable image, final String imageUrl) {
									mHandler.post(new Runnable() {
										
										public void run() {
											// A null image leaves the view blank.
											if(image != null){
												iv.setImageDrawable(image);
											}
										}
									});
								}
							});
						}else {
							iv.setImageDrawable(null);
						}
					}
				}
				// Set only for non-deleted replies; with no text pieces the tag is an empty
				// string.
				commentsContentLayout.setTag(str);
			}
		}	
	}

	
	public List<ReplyModel> getReplyModelList() {
		return replyModelList;
	}

	/**
	 * Replaces the list reference that getCount and getView read.
	 */
	public void setReplyModelList(List<ReplyModel> replyModelList) {
		this.replyModelList = replyModelList;
	}
	
	public HashMap<Integer, List<AdModel>> getAdHashMap() {
		return adHashMap;
	}

	public void setAdHashMap(HashMap<Integer, List<AdModel>> adHashMap) {
		this.adHashMap = adHashMap;
	}
	
	/**
	 * Collects, in list order, every reply on the same page as the given one; the result is empty
	 * when none match.
	 */
	private List<ReplyModel> getReplyList(ReplyModel replyModel) {
		List<ReplyModel> replyList = new ArrayList<ReplyModel>();
		int size = getReplyModelList().size();
		for (int i = 0; i < size; i++) {
			if (getReplyModelList().get(i).getPage() == replyModel.getPage()) {
				replyList.add(getReplyModelList().get(i));
			}
		}
		return replyList;
	}

}
