/*
 * Composes and publishes a topic, poll or announcement. The variant comes from getPublishType: it
 * indexes TITLES and SENDS and decides which of the poll box and the whole-forum checkbox are
 * shown. On start, a background task fetches the forum's boards and fills boards and the spinner's
 * names in the same order, so a spinner position indexes boards directly. publish validates the
 * form on the UI thread, then sends it in the background; on success it closes the screen,
 * otherwise it shows the converted error code.
 */
package com.brasanix.base.android.ui.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.brasanix.base.android.ui.activity.fragment.SurroundTopicFragment;
import com.brasanix.base.android.ui.activity.fragmentActivity.BaseFragmentActivity;
import com.brasanix.base.forum.android.util.MCForumErrorUtil;
import com.brasanix.forum.android.model.BoardCategoryModel;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.model.ForumModel;
import com.brasanix.forum.android.service.BoardService;
import com.brasanix.forum.android.service.PostsService;
import com.brasanix.forum.android.service.impl.BoardServiceImpl;
import com.brasanix.forum.android.service.impl.PostsServiceImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Compose a topic: choose the board, write the title and the text, publish. Subclasses publish a
 * poll (options one a line) or an announcement (for one board or, ticked, the whole forum).
 */
public class PublishTopicActivity extends BaseFragmentActivity {

    /** Separator and image tag of the content, as CommentActivity uses them. */
    private static final String SPLIT_CHAR = "ß";

    private static final String TAG_IMG = "á";

    /**
     * Indexed by getPublishType, so the order must stay 0 topic, 1 poll, 2 announcement; the type
     * must be 0, 1 or 2.
     */
    private static final String[] TITLES = { "mc_forum_publish", "mc_forum_publish_poll",
            "mc_forum_publish_announce" };

    /** The send button's word on each type's screen. */
    private static final String[] SENDS = { "mc_forum_publish", "mc_forum_poll", "mc_forum_announce" };

    private PostsService postsService;

    private BoardService boardService;

    /**
     * Kept in the same order as the spinner's entries, so getSelectedItemPosition indexes it
     * directly; it stays empty until the forum info arrives.
     */
    private final List<BoardModel> boards = new ArrayList<BoardModel>();

    private Spinner boardSpinner;

    private EditText titleEdit;

    private EditText contentEdit;

    private EditText pollEdit;

    private CheckBox globalCheck;

    /** 0 a topic, 1 a poll, 2 an announcement: PostsService.publishTopic's type. */
    protected int getPublishType() {
        return 0;
    }

    @Override
    protected void initData() {
        postsService = new PostsServiceImpl(this);
        boardService = new BoardServiceImpl(this);
    }

    @Override
    protected void initViews() {
        setContentView(resource.getLayoutId("mc_forum_publish_topic_activity"));
        ((TextView) findViewById(resource.getViewId("mc_forum_title_text")))
                .setText(resource.getStringId(TITLES[getPublishType()]));
        ((TextView) findViewById(resource.getViewId("mc_forum_publish_btn")))
                .setText(resource.getStringId(SENDS[getPublishType()]));
        boardSpinner = (Spinner) findViewById(resource.getViewId("mc_forum_publish_board_edit"));
        titleEdit = (EditText) findViewById(resource.getViewId("mc_forum_title_edit"));
        contentEdit = (EditText) findViewById(resource.getViewId("mc_forum_content_edit"));
        pollEdit = (EditText) findViewById(resource.getViewId("mc_forum_publish_vote_conent_edit"));
        globalCheck = (CheckBox) findViewById(resource.getViewId("mc_forum_publish_global_announce_text"));
        // Only the poll type shows the options box and only the announcement type shows the
        // checkbox. The poll text is still passed to publishTopic for every type, while the
        // checkbox counts only for type 2.
        pollEdit.setVisibility(getPublishType() == 1 ? View.VISIBLE : View.GONE);
        globalCheck.setVisibility(getPublishType() == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initWidgetActions() {
        initBackBtn();
        findViewById(resource.getViewId("mc_forum_publish_btn")).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                publish();
            }
        });
        // Fetches the forum info in the background, trying the stored copy first and the network
        // only when none is stored.
        new AsyncTask<Void, Void, ForumModel>() {

            @Override
            protected ForumModel doInBackground(Void... params) {
                ForumModel forumModel = boardService.getForumInfo();
                return forumModel != null ? forumModel : boardService.getForumInfoByNet();
            }

            @Override
            protected void onPostExecute(ForumModel forumModel) {
                List<String> names = new ArrayList<String>();
                // Flattens the categories into one list, in category order and then board order.
                // For example, [A: b1, b2] and [B: b3] give positions 0 b1, 1 b2, 2 b3.
                if (forumModel.getBoardCategoryList() != null) {
                    for (BoardCategoryModel category : forumModel.getBoardCategoryList()) {
                        for (BoardModel board : category.getBoardList()) {
                            boards.add(board);
                            names.add(board.getBoardName());
                        }
                    }
                }
                boardSpinner.setAdapter(new ArrayAdapter<String>(PublishTopicActivity.this,
                        android.R.layout.simple_spinner_item, names));
            }
        }.execute();
    }

    private void publish() {
        final String title = titleEdit.getText().toString().trim();
        final String content = contentEdit.getText().toString().trim();
        // The tick counts only on the announcement screen, so the hidden checkbox on other screens
        // cannot change the target.
        final boolean global = getPublishType() == 2 && globalCheck.isChecked();
        // This is AdapterView.INVALID_POSITION (-1) when nothing is selected, for example while
        // the boards are still loading.
        int position = boardSpinner.getSelectedItemPosition();
        // Checks title, then content, then board, and shows only the first failure. A board is
        // required only when the announcement is not whole-forum.
        if (title.length() == 0) {
            warnMessageById("mc_forum_publish_min_title_length_error");
        } else if (content.length() == 0) {
            warnMessageById("mc_forum_publish_min_length_error");
        } else if (!global && (position < 0 || position >= boards.size())) {
            warnMessageById("mc_forum_publish_select_board_hint");
        } else {
            // A whole-forum announcement is sent with board id 0 instead of a board's id.
            final long boardId = global ? 0 : boards.get(position).getBoardId();
            new AsyncTask<Void, Void, String>() {

                @Override
                protected String doInBackground(Void... params) {
                    // The trimmed content becomes the service's JSON, built with SPLIT_CHAR and
                    // TAG_IMG. The untrimmed poll text and the location from SurroundTopicFragment
                    // are sent with every type.
                    return postsService.publishTopic(getPublishType(), boardId, title,
                            postsService.createPublishTopicJson(content, SPLIT_CHAR, TAG_IMG),
                            pollEdit.getText().toString(), SurroundTopicFragment.getLocation(PublishTopicActivity.this));
                }

                @Override
                protected void onPostExecute(String errorCode) {
                    // A null error code means success, so a notice is shown and the screen closes.
                    // Any other code becomes a message and the form stays open for another try.
                    if (errorCode == null) {
                        warnMessageById("mc_forum_publish_succ");
                        finish();
                    } else {
                        warnMessageByStr(MCForumErrorUtil.convertErrorCode(PublishTopicActivity.this, errorCode));
                    }
                }
            }.execute();
        }
    }

    @Override
    protected List<String> getAllImageURL() {
        // Returns null, since this screen lists no image URLs.
        return null;
    }
}
