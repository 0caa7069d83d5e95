/*
 * Full-screen player view for one track: it reads the track, its list and a fragment position from
 * the launching intent, sends every user action to MusicService as a startService call with a
 * "media_state" extra, and redraws itself from broadcasts the service sends back. The broadcast
 * receiver registered in initData shares state with the rest of the class: the current track, the
 * duration in milliseconds, the lyric list and the isUpdateProgress flag that the seek bar
 * listener toggles. initViews reads mMusic, which initData sets, so initData must run first. Loop
 * and order modes are saved to SharedPreferencesDB and also sent to the service.
 */
package com.pelmevex.life.ui.music.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.android.base.db.SharedPreferencesDB;
import com.pelmevex.android.music.model.MusicModel;
import com.pelmevex.life.constant.AutogenFinalConstant;
import com.pelmevex.life.constant.MusicConstant;
import com.pelmevex.life.ui.activity.BaseFragmentActivity;
import com.pelmevex.life.ui.music.activity.os.service.MusicService;
import com.pelmevex.life.ui.music.activity.support.LrcContent;
import com.pelmevex.life.ui.music.activity.support.LrcView;
import com.pelmevex.life.ui.music.activity.support.MusicMenuDialog;
import com.pelmevex.life.ui.music.activity.support.MusicMenuDialog.OnMusicMenuItemListener;
import com.brasanix.base.forum.android.util.AsyncTaskLoaderImage;
import com.brasanix.base.forum.android.util.AsyncTaskLoaderImage.BitmapImageCallback;
import com.brasanix.forum.android.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen keeps no player of its own: the service holds playback, and this class only turns
 * clicks into intents and broadcasts into widget changes.
 */
public class MusicDetailActivity extends BaseFragmentActivity implements
        MusicConstant, AutogenFinalConstant {

    private Bitmap                  currentBitmap;

    private int                     position;
    private Button                  playBtn, pauseBtn;
    private MusicMenuDialog         musicMenuDialog;
    private MusicModel              mMusic;
    /**
     * Sent back to the service with each changeMusic call so it knows the list it is playing from.
     */
    private ArrayList<MusicModel>   musicList;
    private TextView                currentTimeText, durationTimeText;
    private SeekBar                 seekBar;
    /**
     * Track length in milliseconds, taken from the last broadcast that carried a positive maximum;
     * while it is 0, time labels and seek conversion are skipped.
     */
    private int                     durationMax;
    private Button                  prevBtn, nextBtn;
    private LrcView                 lrcView;
    /**
     * Lyric lines with their start times, replaced each time a broadcast carries a lyric list;
     * getLrcIndex searches it.
     */
    private List<LrcContent>        lrcList;
    /**
     * Last UI state code, first from the launching intent and then from each broadcast; 0 means no
     * state change.
     */
    private int                     mediaPlayerState;
    private Button                  musicReturnBtn, musicMenuBtn;
    /**
     * False while the user drags the seek bar, so incoming progress broadcasts do not move the
     * thumb or the time label under the finger.
     */
    private boolean                 isUpdateProgress;
    private ImageView               musicImg;
    private TextView                musicSongTitle;
    /**
     * Created in initData on the thread that runs it; image callbacks post through it to reach the
     * ImageView.
     */
    private Handler                 handler;
    private Button                  modeLoopAll, modeLoopOff, modeLoopOne;
    private Button                  modeSequence, modeRandom;
    private int                     orderState;                               // 模式2  顺序/随机
    /**
     * Passed on to the service and to the list broadcast so the sender can tell which list
     * fragment the track came from.
     */
    private int                     fragmentPosition;
    /**
     * Registered in initData and unregistered in onDestroy; the two calls must stay paired.
     */
    private MediaPlayerBroadCastReceiver mediaPlayerBroadCastReceiver;

    /*
     * (non-Javadoc)
     * @see com.pelmevex.life.ui.activity.BaseFragmentActivity#clearAllBitmap()
     */
    @Override
    protected void clearAllBitmap() {

    }

    /*
     * (non-Javadoc)
     * @see com.pelmevex.life.ui.activity.BaseFragmentActivity#initData()
     */
    @Override
    protected void initData() {
        // Built here so it binds to the looper of the thread that runs initData.
        handler = new Handler();
        Intent intent = getIntent();
        // initViews calls getSong on this value, so a launch without this extra fails there.
        mMusic = (MusicModel) intent.getSerializableExtra("media_music");
        musicList = (ArrayList<MusicModel>) intent
                .getSerializableExtra("media_music_list");
        fragmentPosition = intent.getIntExtra("media_fragment_position", 0);
        mediaPlayerState = intent.getIntExtra("media_receiver_mediaplayer", 0);
        // Starts unknown; the first broadcast with a positive maximum sets it.
        durationMax = 0;
        isUpdateProgress = true;
        mediaPlayerBroadCastReceiver = new MediaPlayerBroadCastReceiver();
        // The action is the app's package name joined directly to the suffix, so only broadcasts
        // sent with the same joined string arrive here, such as those the service builds the same
        // way.
        IntentFilter intentFilter = new IntentFilter(AppUtil
                .getPackageName(getApplicationContext())
                + "com.pelmevex.life.media.detail");
        registerReceiver(mediaPlayerBroadCastReceiver, intentFilter);
    }

    /*
     * (non-Javadoc)
     * @see com.pelmevex.life.ui.activity.BaseFragmentActivity#initViews()
     */
    @Override
    protected void initViews() {
        // Layout, views, colors, strings, styles and animations are all looked up by name through
        // mcResource rather than through generated resource ids.
        setContentView(mcResource.getLayoutId("music_detail_activity_fragment"));

        playBtn = (Button) findViewById(mcResource.getViewId("play_btn"));
        pauseBtn = (Button) findViewById(mcResource.getViewId("pause_btn"));

        lrcView = (LrcView) findViewById(mcResource.getViewId("lyric_view"));
        lrcView.setLightPaint(
                mcResource.getColorId("mc_forum_detail7_light_color"), 16);
        lrcView.setNormalPaint(
                mcResource.getColorId("mc_forum_detail7_normal_color"), 14);
        lrcView.invalidate();

        musicImg = (ImageView) findViewById(mcResource.getViewId("music_img"));
        musicReturnBtn = (Button) findViewById(mcResource
                .getViewId("music_return_btn"));
        musicMenuBtn = (Button) findViewById(mcResource
                .getViewId("music_menu_btn"));
        musicSongTitle = (TextView) findViewById(mcResource
                .getViewId("music_song_title"));
        // Shows the launch track's title at once; later tracks replace it from the receiver.
        musicSongTitle.setText(mMusic.getSong());

        prevBtn = (Button) findViewById(mcResource.getViewId("prev_btn"));
        nextBtn = (Button) findViewById(mcResource.getViewId("next_btn"));

        // seekbar取得
        seekBar = (SeekBar) findViewById(mcResource.getViewId("seekbar_btn"));
        currentTimeText = (TextView) findViewById(mcResource
                .getViewId("current_time"));
        durationTimeText = (TextView) findViewById(mcResource
                .getViewId("duration_time"));

        modeSequence = (Button) findViewById(mcResource
                .getViewId("mode_sequence"));
        modeRandom = (Button) findViewById(mcResource.getViewId("mode_random"));
        modeLoopAll = (Button) findViewById(mcResource
                .getViewId("mode_loop_all"));
        modeLoopOne = (Button) findViewById(mcResource
                .getViewId("mode_loop_one"));
        modeLoopOff = (Button) findViewById(mcResource
                .getViewId("mode_loop_off"));

        // Asks the service to start the launch track as soon as the views exist; a null track
        // sends nothing.
        changeMusic(mMusic, SERVICE_MEDIA_PLAY);
        // Restores the saved modes; each change method also redraws the mode buttons, saves the
        // value again and sends it to the service.
        changePlayerMode1(SharedPreferencesDB.getInstance(
                getApplicationContext()).getMusicPlayerModel("media_mode1"));
        changePlayerMode2(SharedPreferencesDB.getInstance(
                getApplicationContext()).getMusicPlayerModel("media_mode2"));
    }

    /*
     * (non-Javadoc)
     * @see com.pelmevex.life.ui.activity.BaseFragmentActivity#initWidgetActions()
     */
    @Override
    protected void initWidgetActions() {
        // The listener keeps its own millisecond position, which it sends when the drag ends.
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        playBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                playBtn.setVisibility(View.GONE);
                pauseBtn.setVisibility(View.VISIBLE);

                Intent intent = new Intent(MusicDetailActivity.this,
                        MusicService.class);
                // At position 0 the track is played from the start; otherwise a replay is asked
                // for with the bar's current position in the seekto extra.
                if (seekBar.getProgress() == 0) {
                    intent.putExtra("media_state", SERVICE_MEDIA_PLAY);
                    intent.putExtra("media_music", mMusic);
                } else {
                    intent.putExtra("media_state", SERVICE_MEDIA_REPLAY);
                    intent.putExtra("media_music", mMusic);
                    intent.putExtra("media_seekto", seekBar.getProgress());
                }
                startService(intent);

            }
        });

        // The buttons are swapped before the service answers; a later broadcast state can swap
        // them again.
        pauseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playBtn.setVisibility(View.VISIBLE);
                pauseBtn.setVisibility(View.GONE);

                Intent intent = new Intent(MusicDetailActivity.this,
                        MusicService.class);
                intent.putExtra("media_state", SERVICE_MEDIA_PAUSE);
                intent.putExtra("media_music", mMusic);

                startService(intent);
            }
        });

        // Previous and next carry no track, so the service picks it from its own list and reports
        // it back through the receiver.
        prevBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MusicDetailActivity.this,
                        MusicService.class);
                intent.putExtra("media_state", SERVICE_MEDIA_PREV);
                startService(intent);
            }
        });
        nextBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MusicDetailActivity.this,
                        MusicService.class);
                intent.putExtra("media_state", SERVICE_MEDIA_NEXT);
                startService(intent);
            }
        });

        // Only the button for the current mode is visible, so each click moves to the next mode:
        // one to all, all to off, off to one, and the toast names the new mode.
        modeLoopOne.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(
                        getApplicationContext(),
                        getString(mcResource
                                .getStringId("mc_forum_music_mode_loop_all")),
                        Toast.LENGTH_SHORT).show();
                changePlayerMode1(MEDIA_MODE_LOOP_ALL);
            }
        });

        modeLoopAll.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(
                        getApplicationContext(),
                        getString(mcResource
                                .getStringId("mc_forum_music_mode_loop_off")),
                        Toast.LENGTH_SHORT).show();
                changePlayerMode1(MEDIA_MODE_LOOP_OFF);
            }
        });

        modeLoopOff.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(
                        getApplicationContext(),
                        getString(mcResource
                                .getStringId("mc_forum_music_mode_loop_one")),
                        Toast.LENGTH_SHORT).show();
                changePlayerMode1(MEDIA_MODE_LOOP_ONE);
            }
        });

        // Order mode flips between sequence and random the same way, with the toast naming the new
        // mode.
        modeSequence.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(
                        getApplicationContext(),
                        getString(mcResource
                                .getStringId("mc_forum_music_mode_random")),
                        Toast.LENGTH_SHORT).show();
                changePlayerMode2(MEDIA_MODE_RANDOM);
            }
        });

        modeRandom.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(
                        getApplicationContext(),
                        getString(mcResource
                                .getStringId("mc_forum_music_mode_sequence")),
                        Toast.LENGTH_SHORT).show();
                changePlayerMode2(MEDIA_MODE_SEQUENCE);
            }
        });

        musicReturnBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A new dialog is built on each click, and its listener reads the current track from
        // mMusic at the time of the call.
        musicMenuBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                musicMenuDialog = new MusicMenuDialog(MusicDetailActivity.this,
                        mcResource.getStyleId("mc_forum_music_menu_dialog"));

                musicMenuDialog
                        .setOnMusicMenuItemListener(new OnMusicMenuItemListener() {

                            @Override
                            public void updateFavor(MusicModel music) {
                                // Tells the list screen to refresh the favourite; the track is
                                // added only when not null, and the fragment position always goes
                                // along.
                                Intent intentList = new Intent(AppUtil
                                        .getPackageName(getApplicationContext())
                                        + "com.pelmevex.life.media.list");
                                if (music != null) {
                                    intentList.putExtra("media_music", music);
                                }
                                intentList.putExtra("media_fragment_position",
                                        fragmentPosition);
                                sendBroadcast(intentList);
                            }

                            @Override
                            public void onPlay(MusicModel music) {
                            }

                            @Override
                            public void onPause(MusicModel music) {
                            }

                            @Override
                            public MusicModel getCurrentMusic() {
                                return mMusic;
                            }
                        });

                musicMenuDialog.showDetailMenu();
            }
        });
    }

    /**
     * Bar positions run from 0 to 100, the percentage the receiver writes, and are turned into
     * milliseconds against durationMax.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        /**
         * Target position in milliseconds, kept from the last onProgressChanged call for use when
         * the drag ends.
         */
        int progress = 0;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromUser) {
            // Before a duration is known the bar moves but no time or target is computed; for
            // example, with durationMax 200000 and bar 50 the target is 100000 ms, shown as 1:40.
            if (durationMax > 0) {
                this.progress = durationMax * progress / 100;
                currentTimeText
                        .setText(convertMeidaTime(durationMax * progress / 100));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stops receiver updates to the bar and time label until the drag ends.
            isUpdateProgress = false;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isUpdateProgress = true;
            // A target of 0 sends no seek, so dragging back to the start, or dragging before the
            // duration is known, does not reposition playback.
            if (progress > 0) {
                Intent intent = new Intent(MusicDetailActivity.this,
                        MusicService.class);
                intent.putExtra("media_state", SERVICE_MEDIA_SEEKTO);
                intent.putExtra("media_seekto", progress);
                startService(intent);
            }
        }

    }

    /**
     * Sends the track, the whole list, the requested state and the fragment position in one
     * bundle; a null track sends nothing.
     */
    private void changeMusic(MusicModel music, int state) {
        if (music != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("media_music_list", musicList);
            bundle.putSerializable("media_music", music);
            bundle.putInt("media_state", state);
            bundle.putInt("media_fragment_position", fragmentPosition);

            Intent intent = new Intent(this, MusicService.class);
            intent.putExtras(bundle);
            startService(intent);
        }
    }

    /**
     * Maps a UI state code from the service onto the buttons, time labels, seek bar and lyric
     * view; unknown codes change nothing.
     */
    private void changeMideaPlayer(int state) {
        switch (state) {
            case MEDIA_UI_RESET:
                currentTimeText.setText("0:00");
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                playBtn.setVisibility(View.VISIBLE);
                pauseBtn.setVisibility(View.GONE);
                break;
            // A new track clears both times and the lyrics, shows pause and makes it unclickable
            // until the PLAYING state arrives.
            case MEDIA_UI_NEWPLAY:
                currentTimeText.setText("0:00");
                durationTimeText.setText("0:00");
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                playBtn.setVisibility(View.GONE);
                pauseBtn.setVisibility(View.VISIBLE);
                pauseBtn.setClickable(false);
                lrcView.setSentenceEntities(null);
                lrcView.setAnimation(AnimationUtils.loadAnimation(
                        getApplicationContext(), mcResource.getAnimId("alpha_z")));
                lrcView.setIndex(0);
                lrcView.invalidate();
                break;
            case MEDIA_UI_PLAY:
                playBtn.setVisibility(View.GONE);
                pauseBtn.setVisibility(View.VISIBLE);
                break;
            case MEDIA_UI_PAUSE:
                playBtn.setVisibility(View.VISIBLE);
                pauseBtn.setVisibility(View.GONE);
                break;
            case MEDIA_UI_PLAYING:
                // Re-enables the pause button that NEWPLAY disabled.
                pauseBtn.setClickable(true);
                break;
            // A failure is shown as a single lyric line holding the failure text, and the play
            // button returns.
            case MEDIA_UI_FAIL:
                LrcContent lc = new LrcContent();
                lc.setContent(getString(
                        mcResource.getStringId("mc_forum_music_play_fail")));
                List<LrcContent> list = new ArrayList<LrcContent>();
                list.add(lc);
                loadLrc(list);
                playBtn.setVisibility(View.VISIBLE);
                pauseBtn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Hides the three loop buttons and shows the one for the given mode; for an unknown mode all
     * three stay hidden, yet the value is still saved and sent.
     */
    private void changePlayerMode1(int mode) {
        modeLoopAll.setVisibility(View.GONE);
        modeLoopOne.setVisibility(View.GONE);
        modeLoopOff.setVisibility(View.GONE);
        switch (mode) {
            case MEDIA_MODE_LOOP_OFF:
                modeLoopOff.setVisibility(View.VISIBLE);
                break;
            case MEDIA_MODE_LOOP_ALL:
                modeLoopAll.setVisibility(View.VISIBLE);
                break;
            case MEDIA_MODE_LOOP_ONE: // 单曲
                modeLoopOne.setVisibility(View.VISIBLE);
                break;
        }
        // The mode intent has no "media_state" extra, only "media_mode1".
        Intent intent = new Intent(this, MusicService.class);
        intent.putExtra("media_mode1", mode);
        SharedPreferencesDB.getInstance(getApplicationContext())
                .setMusicPlayerModel("media_mode1", mode);
        startService(intent);
    }

    /**
     * Same flow as changePlayerMode1 for the sequence or random order, with the value also kept in
     * orderState.
     */
    private void changePlayerMode2(int mode) {
        orderState = mode;
        modeSequence.setVisibility(View.GONE);
        modeRandom.setVisibility(View.GONE);
        switch (mode) {
            case MEDIA_MODE_SEQUENCE: // 顺序
                modeSequence.setVisibility(View.VISIBLE);
                break;
            case MEDIA_MODE_RANDOM: // 随机
                modeRandom.setVisibility(View.VISIBLE);
                break;
        }
        Intent intent = new Intent(this, MusicService.class);
        intent.putExtra("media_mode2", mode);
        SharedPreferencesDB.getInstance(getApplicationContext())
                .setMusicPlayerModel("media_mode2", mode);
        startService(intent);
    }

    /**
     * Replaces the lyric lines, plays the fade animation and highlights the first line again.
     */
    public void loadLrc(List lrcList) {
        lrcView.setSentenceEntities(lrcList);
        lrcView.setAnimation(AnimationUtils.loadAnimation(
                getApplicationContext(), mcResource.getAnimId("alpha_z")));
        lrcView.setIndex(0);
        lrcView.invalidate();
    }

    /**
     * Returns the index of the last line whose start time is not after currentTime, or 0 before
     * the first line, when there are no lines, or when currentTime is not below durationTime. With
     * times 0, 5000 and 12000, 7000 gives 1 and 15000 gives 2.
     */
    public int getLrcIndex(int currentTime, int durationTime) {
        int index = 0;
        if (currentTime < durationTime && lrcList != null) {
            int size = lrcList.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    if (i < size - 1) {
                        if (currentTime < lrcList.get(i).getTime() && i == 0) {
                            index = i;
                        }
                        if (currentTime >= lrcList.get(i).getTime()
                                && currentTime < lrcList.get(i + 1).getTime()) {
                            index = i;
                        }
                    }
                    if (i == size - 1
                            && currentTime >= lrcList.get(i).getTime()) {
                        index = i;
                    }
                }
            }
        }
        return index;
    }


    /**
     * Formats milliseconds as minutes and zero-padded seconds: 65000 gives 1:05, and 600000 gives
     * 10:00.
     */
    public String convertMeidaTime(long dur) {
        long minute = dur / 1000 / 60;
        long second = dur / 1000 % 60;
        if (second < 10) {
            return minute + ":" + "0" + second;
        } else {
            return minute + ":" + second;
        }
    }

    /**
     * Each broadcast may carry only some fields; missing ints read as 0 and are ignored, so a
     * partial update leaves the other widgets as they were.
     */
    public class MediaPlayerBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Secondary progress is written to the bar as sent; the receiver scales only the main
            // progress.
            int secondaryProgress = intent.getIntExtra(
                    "media_receiver_secondaryprogress", 0);
            int progress = intent.getIntExtra("media_receiver_progress", 0);
            int progressMax = intent
                    .getIntExtra("media_receiver_progressmax", 0);
            mediaPlayerState = intent.getIntExtra("media_receiver_mediaplayer",
                    0);
            List<LrcContent> mlrcList = (List<LrcContent>) intent
                    .getSerializableExtra("media_receiver_lrc");
            MusicModel music = (MusicModel) intent
                    .getSerializableExtra("media_music");
            
            // A broadcast carrying a track replaces the current one, updates the title and loads a
            // 100x100 cover.
            if (music != null) {
                mMusic = music;
                musicSongTitle.setText(mMusic.getSong());
                // Clears the old cover so it is not shown while the new one loads.
                musicImg.setImageBitmap(null);
                final String imageUrl = AsyncTaskLoaderImage.formatUrl(
                        mMusic.getImageUrl(), "100x100");
                AsyncTaskLoaderImage.getInstance(context, "music_detail")
                        .loadAsync(imageUrl,
                                new BitmapImageCallback() {

                                    @Override
                                    public void onImageLoaded(
                                            final Bitmap bitmap, String url) {
                                        // The callback may come from a loader thread, so the
                                        // ImageView is set through the handler; a null or recycled
                                        // bitmap leaves the cover empty.
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (bitmap != null
                                                        && !bitmap
                                                                .isRecycled()) {
                                                    musicImg.setImageBitmap(bitmap);
                                                }
                                            }
                                        });
                                    }
                                });
            }

            if (mlrcList != null) {
                // An empty list gets one placeholder line with the no-lyrics text, so the view
                // always has a line to show.
                if (mlrcList.size() == 0) {
                    LrcContent lc = new LrcContent();
                    lc.setContent(getString(mcResource.getStringId("mc_forum_music_lrc_no")));
                    mlrcList.add(lc);
                }
                lrcList = mlrcList;
                loadLrc(lrcList);
            }

            // A positive maximum replaces the stored duration; otherwise the old one stays.
            if (progressMax > 0) {
                durationMax = progressMax;
            }
            if (progress > 0 && isUpdateProgress) {
                currentTimeText.setText(convertMeidaTime(progress));
            }
            if (durationMax > 0) {
                durationTimeText.setText(convertMeidaTime(durationMax));
            }
            if (secondaryProgress > 0) {
                seekBar.setSecondaryProgress(secondaryProgress);
            }
            if (durationMax > 0 && progress > 0 && isUpdateProgress) {
                // The percentage is computed in int arithmetic, then rounded up to a full bar from
                // 99: progress 198000 of 200000 gives 99, which becomes 100.
                long percent = progress * 100 / durationMax;

                // The lyric highlight moves only in this same branch, so it also stops while the
                // user drags.
                seekBar.setProgress((int) (percent >= 99 ? 100 : percent));
                lrcView.setIndex(getLrcIndex(progress, durationMax));
                lrcView.invalidate();
            }

            // The state is applied after the other fields, so the button and lyric changes it
            // makes win over the updates above.
            if (mediaPlayerState > 0) {
                changeMideaPlayer(mediaPlayerState);
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver before the base class tears down, so no broadcast reaches
        // widgets of a destroyed screen.
        unregisterReceiver(mediaPlayerBroadCastReceiver);
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
        }
        super.onDestroy();
    }
}
