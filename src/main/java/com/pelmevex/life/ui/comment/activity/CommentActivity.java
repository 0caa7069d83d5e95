/*
 * Screen for writing a reply to a forum topic. It takes the board id, the topic id and an optional
 * reply-to post id from the launching intent. The user types text, can insert emoji faces from a
 * paged picker, and sends the reply on a background task. A successful send hands a result back to
 * the caller and closes the screen. The keyboardState field is changed only through
 * changeKeyboardState after its initial value, which keeps the soft keyboard, the face panel and
 * the toggle icon in step. Leaving with unsent text asks for confirmation first.
 */
package com.pelmevex.life.ui.comment.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pelmevex.life.constant.AutogenFinalConstant;
import com.pelmevex.life.constant.AutogenIntentConstant;
import com.pelmevex.life.ui.activity.BaseActivity;
import com.brasanix.base.android.ui.activity.adapter.FacePagerAdapter;
import com.brasanix.base.android.ui.activity.service.LoginInterceptor;
import com.brasanix.base.forum.android.util.MCFaceUtil;
import com.brasanix.forum.android.service.PostsService;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;
import com.brasanix.forum.android.util.StringUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class CommentActivity extends BaseActivity implements
        AutogenIntentConstant, AutogenFinalConstant {

    private ImageButton backBtn;
    private Button sendBtn;
    private EditText commentText;
    protected ImageView chooseFace;

    /**
     * Both ids default to 0 when the launching intent lacks the matching extra.
     */
    private long boardId, topicId;
    /**
     * The value -1 means the reply targets the topic itself rather than a specific post.
     * doInBackground turns this into the boolean it passes as replyPostsId != -1.
     */
    private long replyPostsId = -1;

    /**
     * Built once in initViews. Every confirmation calls create() on it again, so each prompt is a
     * fresh dialog with the same buttons.
     */
    protected AlertDialog.Builder exitAlertDialog;

    private List<LinkedHashMap> faceList;
    protected RelativeLayout faceLayout;
    protected FacePagerAdapter facePagerAdapter;
    protected ViewPager facePager;

    protected ImageView select1;
    protected ImageView select2;
    protected ImageView select3;

    protected ImageView[] selects;

    private PostsService postsService;
    /**
     * These two characters are passed as strings to createPublishTopicJson, as the split marker
     * and the image-tag marker used when building the reply content.
     */
    protected final char splitChar = 'ß';
	protected final char tagImg = 'á';

    /**
     * KEYBOARD_STATE_HIDE has no case of its own in changeKeyboardState and is handled by the
     * default branch, which hides both the keyboard and the face panel.
     */
    protected final int KEYBOARD_STATE_HIDE = 0;
	protected final int KEYBOARD_STATE_SHOW = 1;
	protected final int FACE_STATE_SHOW = 2;
	protected int keyboardState = KEYBOARD_STATE_SHOW;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Returning to the screen while the face panel is open switches back to keyboard mode.
        // That hides the panel and shows the keyboard.
        if (faceLayout != null && faceLayout.getVisibility() == View.VISIBLE) {
            changeKeyboardState(KEYBOARD_STATE_SHOW);
        }
    }

    @Override
    protected void initData() {
    	postsService = new PostsServiceImpl(getApplicationContext());

        // These extra keys must match the sender's keys character for character, including their
        // spelling.
        boardId = intent.getLongExtra("detailToComentBoardId", 0l);
        topicId = intent.getLongExtra("detailToComentTopicId", 0l);
        replyPostsId = intent.getLongExtra("detailToComentreplyPostsId", -1);

        // faceList must be loaded here, before initViews passes it to the FacePagerAdapter
        // constructor.
        faceList = MCFaceUtil.getFaceConstant(this).getFaceList();
    }

    @Override
    protected void initViews() {
        setContentView(mcResource.getLayoutId("info_comment_activity"));

        backBtn = (ImageButton) findViewById(mcResource
                .getViewId("info_comment_back_btn"));
        sendBtn = (Button) findViewById(mcResource
                .getViewId("info_comment_send_btn"));
        commentText = (EditText) findViewById(mcResource
                .getViewId("info_comment_edit_text"));

        select1 = (ImageView) findViewById(mcResource.getViewId("select1"));
        select2 = (ImageView) findViewById(mcResource.getViewId("select2"));
        select3 = (ImageView) findViewById(mcResource.getViewId("select3"));

        // The array order matches pager page positions, because onPageSelected indexes it directly
        // by position.
        selects = new ImageView[] { select1, select2, select3 };

        chooseFace = (ImageView) findViewById(mcResource
                .getViewId("choose_face"));
        faceLayout = (RelativeLayout) findViewById(mcResource
                .getViewId("face_layout"));
        facePager = (ViewPager) findViewById(mcResource
                .getViewId("face_pager"));

        facePagerAdapter = new FacePagerAdapter(this, faceList);
        facePager.setAdapter(facePagerAdapter);

        // When this activity is embedded in a parent activity, the parent is used as the dialog's
        // context; otherwise the activity itself is used.
        exitAlertDialog = new AlertDialog.Builder(
                getParent() == null ? this : getParent())
                .setTitle(mcResource.getStringId("dialog_title"))
                .setMessage(mcResource.getStringId("dialog_subject"));
        // OK discards the typed text by finishing. Cancel does nothing beyond the default
        // dismissal, which leaves the text in place.
        exitAlertDialog
                .setPositiveButton(mcResource.getStringId("dialog_ok"),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int whichButton) {
                                finish();
                            }
                        })
                .setNegativeButton(mcResource.getStringId("dialog_cancel"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {


                            }
                });
    }

    @Override
    protected void initWidgetActions() {
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When there is text, inputText shows the confirmation and returns true, so the
                // button must not finish here. With empty text the screen closes at once.
                if(inputText()){

                }else{
                    finish();
                }
            }
        });

        sendBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The send proceeds only when doInterceptor returns true. Otherwise nothing is
                // sent and the typed text stays.
                if(LoginInterceptor.doInterceptor(CommentActivity.this, null, null)){
                    String text = commentText.getText().toString();
                    if (!StringUtil.isEmpty(text)) {
                        // The raw editor text, including any face tags inserted by the picker, is
                        // converted into the reply content before it is sent.
                        String content = postsService.createPublishTopicJson(text, String.valueOf(splitChar), String.valueOf(tagImg));
                        ReplyTextAsyncTask replyTextAsyncTask = new ReplyTextAsyncTask(content);
                        replyTextAsyncTask.execute();
                    } else {
                        Toast.makeText(
                                getApplicationContext(),
                                mcResource
                                        .getStringId("mc_forum_publish_min_length_error"),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        facePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The dot at the selected position gets the select2_2 drawable and the others get
                // select2_1. A page position of 3 or more matches no index, so all three dots show
                // select2_1.
                for (int i = 0; i < selects.length; i++) {
                    if (i == position) {
                        selects[i]
                                .setImageDrawable(getResources()
                                        .getDrawable(
                                                mcResource
                                                        .getDrawableId("mc_forum_select2_2")));
                    } else {
                        selects[i]
                                .setImageDrawable(getResources()
                                        .getDrawable(
                                                mcResource
                                                        .getDrawableId("mc_forum_select2_1")));
                    }
                }
            }
        });

        facePagerAdapter
                .setOnFaceImageClickListener(new FacePagerAdapter.OnFaceImageClickListener() {

                    @Override
                    public void onFaceImageClick(String tag, Drawable drawable) {
                        // The ImageSpan covers the whole tag, so the face is drawn in place of the
                        // tag characters while the text itself still holds the tag. The text sent
                        // is therefore the tag, not an image.
                        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(
                                tag);
                        ImageSpan imageSpan = new ImageSpan(drawable,
                                ImageSpan.ALIGN_BASELINE);
                        ssBuilder.setSpan(imageSpan, 0, tag.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        int index = commentText.getSelectionEnd();
                        // The trailing space is appended after the span is set, so it lies outside
                        // the image span.
                        ssBuilder.append(" ");
                        // Inserts at the cursor, or at the end of any selection, rather than
                        // appending.
                        commentText.getText().insert(index, ssBuilder);
                    }
                });

        chooseFace.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles the panel. From the hide state or the keyboard state it opens the face
                // panel, and from the face state it goes back to the keyboard.
                if (keyboardState != FACE_STATE_SHOW) {
                    changeKeyboardState(FACE_STATE_SHOW);
                } else {
                    changeKeyboardState(KEYBOARD_STATE_SHOW);
                }
            }
        });

        commentText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                commentText.requestFocus();
                changeKeyboardState(KEYBOARD_STATE_SHOW);
                // Returning false lets the EditText still handle the touch itself, for example to
                // place the cursor.
                return false;
            }
        });

        commentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentText.requestFocus();
                changeKeyboardState(KEYBOARD_STATE_SHOW);
            }
        });

    }

    /**
     * Sets the state first and then applies it. KEYBOARD_STATE_SHOW hides the panel, shows the
     * default icon and opens the keyboard. FACE_STATE_SHOW closes the keyboard before revealing
     * the panel. Any other value closes both.
     */
    protected void changeKeyboardState(int kbState) {
        keyboardState = kbState;
        switch (keyboardState) {
            case KEYBOARD_STATE_SHOW:
                faceLayout.setVisibility(View.GONE);
                chooseFace.setImageResource(mcResource
                        .getDrawableId("mc_forum_icon1"));
                showSoftKeyboard();
                break;
            case FACE_STATE_SHOW:
                hideSoftKeyboard();
                chooseFace.setImageResource(mcResource
                        .getDrawableId("mc_forum_icon21"));
                faceLayout.setVisibility(View.VISIBLE);
                break;
            default:
                hideSoftKeyboard();
                faceLayout.setVisibility(View.GONE);
                chooseFace.setImageResource(mcResource
                        .getDrawableId("mc_forum_icon1"));
        }
    }
    @Override
	public void onBackPressed() {
		// Back with the face panel open only closes the panel. Otherwise it asks for confirmation
		// when there is text, and exits normally when the editor is empty.
		if (faceLayout.getVisibility() == View.VISIBLE) {
			changeKeyboardState(KEYBOARD_STATE_HIDE);
		} else if(!inputText()){
			super.onBackPressed();
		}
	}

    /**
     * Returns true after showing the exit confirmation, and the caller must then leave the screen
     * open. Returns false for an empty editor without showing anything.
     */
    private boolean inputText() {
        boolean inputText = false;
        String input = commentText.getText().toString();
        if (input.length() != 0) {
            exitAlertDialog.create().show();
            inputText = true;
        }
        return inputText;
    }

    /**
     * 发布评论
     *
     */
    private class ReplyTextAsyncTask extends AsyncTask<Void, Void, String> {
		/**
		 * Holds the content built by createPublishTopicJson, not the raw editor text.
		 */
		private String text = null;

		public ReplyTextAsyncTask(String text) {
			this.text = text;
		}

		@Override
		protected void onPreExecute() {
			mcLoadDialog.show((String) getText(mcResource
					.getStringId("mc_forum_warn_reply")));
		}

		@Override
		protected String doInBackground(Void... params) {
			// Example: with replyPostsId 57 the call passes 57 and true. With the default of -1 it
			// passes -1 and false, so the reply goes to the topic.
			return postsService.replyTopic(boardId, topicId,
					text, null, replyPostsId, replyPostsId != -1, -1);
		}

		@Override
		protected void onPostExecute(String jsonStr) {
			mcLoadDialog.dismiss();
			// A null result counts as success.
			if (jsonStr == null) {
				// Returns the launching intent with the code DETAIL_RESULT_COMMENT_DATA, so the
				// caller can tell that a comment was posted.
				setResult(DETAIL_RESULT_COMMENT_DATA, getIntent());
				Toast.makeText(getApplicationContext(),
						mcResource.getStringId("mc_forum_reply_succ"),
						Toast.LENGTH_SHORT).show();
				finish();
			} else {
				// On failure the screen stays open with the text still in the editor, so the user
				// can retry.
				Toast.makeText(getApplicationContext(),
						mcResource.getStringId("mc_forum_msg_send_status"),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A send's dialog still showing would outlive this window.
        mcLoadDialog.dismiss();
    }

    @Override
    protected void clearAllBitmap() {

    }

}
