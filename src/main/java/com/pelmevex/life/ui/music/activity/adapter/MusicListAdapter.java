/*
 * Shows a list of MusicModel songs, one row each with cover, title, singer and listen, favourite,
 * share and reply counts, using the inflater, mcResource, myHandler and getNum of
 * BaseAutogenAdapter. setMusicList must be called before the list is shown, since getCount reads
 * musicList directly. getView reuses a row's MusicListAdapterHolder from its tag, rebuilds the row
 * when the tag is missing or of another type, binds the song and attaches click handlers. The play
 * button opens a MusicMenuDialog whose callbacks send play, pause and favour requests to
 * MusicService. A row click opens MusicDetailActivity with the whole list and the chosen song.
 */
package com.pelmevex.life.ui.music.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.android.base.db.SharedPreferencesDB;
import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.life.constant.MusicConstant;
import com.pelmevex.life.ui.activity.adapter.BaseAutogenAdapter;
import com.pelmevex.life.ui.music.activity.MusicDetailActivity;
import com.pelmevex.life.ui.music.activity.MusicListActivity;
import com.pelmevex.life.ui.music.activity.adapter.holder.MusicListAdapterHolder;
import com.pelmevex.life.ui.music.activity.os.service.MusicService;
import com.pelmevex.life.ui.music.activity.support.MusicMenuDialog;
import com.brasanix.base.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.base.forum.android.util.MCTouchUtil;

import java.util.ArrayList;

public class MusicListAdapter extends BaseAutogenAdapter implements MusicConstant{
	

	private ArrayList<MusicModel> musicList;
	
	private MusicMenuDialog musicMenuDialog;
	
	private Context context;
	
	/**
	 * Passed to AsyncTaskLoaderImage.getInstance to select which loader instance fetches the
	 * covers.
	 */
	private String TAG; 
	
	public MusicListAdapter(Context context,LayoutInflater inflater,String TAG) {
		super(context,inflater);
		this.context=context;
		this.TAG = TAG;
	}

	public int getCount() {
		return musicList.size();
	}

	public Object getItem(int position) {
		return musicList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {	
		final MusicModel musicModel=musicList.get(position);
		MusicListAdapterHolder holder;
		if(null == convertView){
			convertView = inflater.inflate(mcResource.getLayoutId("music_list_activity_fragment_item"), null);
			holder = new MusicListAdapterHolder();
			initMusicListFragmentAdapterHolder(convertView,holder);
			convertView.setTag(holder);
		}else{
			// A recycled view whose tag holds some other holder type throws here, and a fresh row
			// is inflated in its place.
			try{
				holder=(MusicListAdapterHolder)convertView.getTag();	
			} catch(ClassCastException cce) {
				convertView = inflater.inflate(mcResource.getLayoutId("music_list_activity_fragment_item"), null);
				holder = new MusicListAdapterHolder();
				initMusicListFragmentAdapterHolder(convertView,holder);
				convertView.setTag(holder);
			}
		}
		// Covers a recycled view whose tag is null, which casts without error but leaves no
		// holder.
		if(holder==null){
			convertView = inflater.inflate(mcResource.getLayoutId("music_list_activity_fragment_item"), null);
			holder = new MusicListAdapterHolder();
			initMusicListFragmentAdapterHolder(convertView,holder);
			convertView.setTag(holder);
		}
		updateMusicListFragmentAdapterHolder(holder, musicModel);
		onClickMusicListFragmentAdapterHolder(convertView, holder, musicModel);

		return convertView;
	}
	
	private void initMusicListFragmentAdapterHolder(View convertView,MusicListAdapterHolder holder){
		holder.setImg((ImageView)convertView.findViewById(mcResource.getViewId("music_img")));
		holder.setTitle((TextView)convertView.findViewById(mcResource.getViewId("music_title")));
		holder.setSinger((TextView)convertView.findViewById(mcResource.getViewId("music_singer")));
		holder.setPlayBtn((Button)convertView.findViewById(mcResource.getViewId("music_play")));
		holder.setListenText((TextView)convertView.findViewById(mcResource.getViewId("music_list_listen_text")));
		holder.setFavorText((TextView)convertView.findViewById(mcResource.getViewId("music_list_favor_text")));
		holder.setShareText((TextView)convertView.findViewById(mcResource.getViewId("music_list_share_text")));
		holder.setRepliesText((TextView)convertView.findViewById(mcResource.getViewId("music_list_replies_text")));
	}
	
	private void updateMusicListFragmentAdapterHolder(final MusicListAdapterHolder holder,final MusicModel musicModel){
		// The current song's title uses the highlight colour and others use the normal colour, set
		// on every bind because rows are recycled.
		if(musicModel.isCurrItem()){
			holder.getTitle().setTextColor(context.getResources().getColorStateList(mcResource.getColorId("mc_forum_text_hight_color")));
		}else{
			holder.getTitle().setTextColor(context.getResources().getColorStateList(mcResource.getColorId("mc_forum_text_apparent_color")));
		}
		// Widens the play button's touch area by 30 beyond its bounds.
		MCTouchUtil.createTouchDelegate(holder.getPlayBtn(), 30);

		holder.getTitle().setText(musicModel.getSong());
		holder.getSinger().setText(musicModel.getSinger());
		holder.getListenText().setText(getNum(musicModel.getListenNum()));
		holder.getFavorText().setText(getNum(musicModel.getFavorNum()));
		holder.getShareText().setText(getNum(musicModel.getShareNum()));
		holder.getRepliesText().setText(getNum(musicModel.getReplyNum()));
		// Clears the cover a recycled row showed before so it is not seen until the new one
		// arrives.
		holder.getImg().setImageBitmap(null);
		// The formatted URL is registered with the hosting MusicListActivity, so this adapter's
		// context must be that activity or the cast throws.
		String imageUrl = AsyncTaskLoaderImage.formatUrl(musicModel.getImageUrl(), "100x100");
		((MusicListActivity)context).addLoaderImageUrl(imageUrl);
		// The row's own cover is remembered, so a late cover of a song it showed before is dropped.
		holder.getImg().setTag(imageUrl);
		AsyncTaskLoaderImage.getInstance(context,TAG).loadAsync(imageUrl, new AsyncTaskLoaderImage.BitmapImageCallback() {
			public void onImageLoaded(final Bitmap bitmap,String url) {
				myHandler.post(new Runnable() {
					public void run() {
						// A bitmap that is null or already recycled is skipped, as is one whose
						// URL no longer matches the row's tag.
						if(bitmap != null && !bitmap.isRecycled() && url.equals(holder.getImg().getTag())){
							holder.getImg().setVisibility(View.VISIBLE);
							holder.getImg().setImageBitmap(bitmap);
						}
					}
				});
			}
		});
		holder.getPlayBtn().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A new dialog is made on each click and replaces the one held in the field.
				musicMenuDialog = new MusicMenuDialog(context, mcResource.getStyleId("mc_forum_music_menu_dialog"));
				musicMenuDialog.setOnMusicMenuItemListener(new MusicMenuDialog.OnMusicMenuItemListener() {
					
					// Player modes go to the service in their own intent, sent before the intent
					// that carries the list, the song and SERVICE_MEDIA_PLAY.
					public void onPlay(MusicModel musicModel) {
						Intent intentMode = new Intent(context, MusicService.class);
						intentMode.putExtra("media_mode1", SharedPreferencesDB.getInstance(context).getMusicPlayerModel("media_mode1"));
						intentMode.putExtra("media_mode2", SharedPreferencesDB.getInstance(context).getMusicPlayerModel("media_mode2"));
						context.startService(intentMode);
						// The full list and the chosen song travel as serializable extras;
						// musicList is an ArrayList, which is serializable.
						Bundle musicBundle=new Bundle();
						musicBundle.putSerializable("media_music_list", musicList);
						musicBundle.putSerializable("media_music", musicModel);
						musicBundle.putInt("media_state", SERVICE_MEDIA_PLAY);
						Intent intent=new Intent(context, MusicService.class);
						intent.putExtras(musicBundle);
						context.startService(intent);	
					}
					
					// Pause and favour send only the state and the song, without the list.
					public void onPause(MusicModel musicModel) {
						Intent intent=new Intent(context, MusicService.class);
						intent.putExtra("media_state", SERVICE_MEDIA_PAUSE);
						intent.putExtra("media_music", musicModel);
						context.startService(intent);
					}
					
					public void updateFavor(MusicModel musicModel) {
						Intent intent = new Intent(context, MusicService.class);
						intent.putExtra("media_state", SERVICE_MEDIA_FAVOR);
						intent.putExtra("media_music", musicModel);
						context.startService(intent);
					}
					
					// Returns the song bound to this row when its play button was clicked.
					public MusicModel getCurrentMusic() {
						return musicModel;
					}
				});
				// Whether the song is the current item is passed on so the dialog can choose which
				// menu to show.
				musicMenuDialog.showListMenu(musicModel.isCurrItem());
			}
		});
	}
	
	private void onClickMusicListFragmentAdapterHolder(View convertView,MusicListAdapterHolder holder, final MusicModel musicModel){	
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle musicBundle=new Bundle();
				musicBundle.putSerializable("media_music_list", musicList);
				musicBundle.putSerializable("media_music", musicModel);
				// The row's position, which the detail's favourite broadcast names.
				musicBundle.putInt("media_fragment_position", musicList.indexOf(musicModel));
				Intent intent=new Intent();
				// NEW_TASK lets the start work from any context, and CLEAR_TOP reuses an existing
				// detail activity in the task, closing any activities above it.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtras(musicBundle);
				intent.setClass(context, MusicDetailActivity.class);
				context.startActivity(intent);
			}
		});
	}


	public ArrayList<MusicModel> getMusicList() {
		return musicList;
	}

	/**
	 * Must be called before the list view asks for a count, since getCount reads this list without
	 * a null check.
	 */
	public void setMusicList(ArrayList<MusicModel> musicList) {
		this.musicList = musicList;
	}

	
}
