/*
 * Shows a pull-to-refresh list of announcements for one board at a time, with a drop-down grid for
 * switching boards. The boards are read from AnnounceCacheHelper, and onCreate uses the views
 * right after super.onCreate, so they must exist by then. A programmatic refresh (on start or on
 * board change) runs onInitEvent, a user pull runs onRefreshEvent, and reaching the bottom runs
 * onMoreEvent. Each runs a LoadDataAsyncTask tagged with a request id, and the task sends the
 * service's result to the refresh or more handler. boardId and the announceModels list, which the
 * adapter shares, are the state these steps read and change.
 */
package com.pelmevex.life.ui.announce.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.android.announce.model.AnnounceListModel;
import com.pelmevex.android.service.AnnounceService;
import com.pelmevex.android.service.impl.AnnounceServiceImpl;
import com.pelmevex.life.constant.AutogenFinalConstant;
import com.pelmevex.life.ui.activity.BaseHomeFragmentActivity;
import com.pelmevex.life.ui.activity.delegate.CacheDelegate;
import com.pelmevex.life.ui.activity.helper.AnnounceCacheHelper;
import com.pelmevex.life.ui.announce.activity.fragment.adapter.AnnounceListFragmentAdapter;
import com.pelmevex.life.ui.gallery.activity.adaper.BoardAdapter;
import com.pelmevex.life.ui.gallery.activity.delegate.BoardDelegate;
import com.brasanix.base.android.ui.widget.pulltorefresh.PullToRefreshListView;
import com.brasanix.base.forum.android.util.MCForumErrorUtil;
import com.brasanix.forum.android.model.BoardModel;
import com.brasanix.forum.android.util.MCLogUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AnnounceActivity extends BaseHomeFragmentActivity implements BoardDelegate,
        AutogenFinalConstant, CacheDelegate {

    private String                    TAG          = "AnnounceActivity";
    /**
     * Never assigned in this class, so it stays 0 and the first board is shown on start.
     */
    private int                       currentItem;
    private ImageView                 mTopImageView;
    private AnnounceService          announceService;

    private TextView                  boardTitle;
    private Button                    boardBtn;
    private RelativeLayout            boardBox;
    private GridView                  boardGrid;
    private List<BoardModel>          boardList    = new ArrayList<BoardModel>();
    private BoardAdapter              gridAdapter;
    private PullToRefreshListView     mPullRefreshListView;
    private AnnounceListFragmentAdapter adapter;
    /**
     * The same list object is given to the adapter. It is cleared and refilled in place, never
     * replaced.
     */
    private ArrayList<AnnounceListModel> announceModels = new ArrayList<AnnounceListModel>();

    private Handler                   handler      = new Handler();
    private Animation                 animation;

    /**
     * Placeholder id kept until onCreate or a board click sets a real board id. boardClick
     * compares against it.
     */
    private long                      boardId      = -100000;
    private int                       page         = 1;

    @Override
    protected void initData() {
    	announceService = new AnnounceServiceImpl(getApplicationContext());
        // initViews reads boardList, so it must be loaded here before the views are built.
        boardList.addAll(AnnounceCacheHelper.getInstance(getApplicationContext()).getBoardList());
    }

    @Override
    protected void initViews() {

        setContentView(mcResource.getLayoutId("announce_list_activity"));

        boardTitle = (TextView) findViewById(mcResource.getViewId("board_title_text"));
        boardBtn = (Button) findViewById(mcResource.getViewId("board_btn"));
        mTopImageView = (ImageView) findViewById(mcResource.getViewId("lv_backtotop"));

        // With fewer than two boards there is nothing to switch to, so the board button is hidden.
        if (boardList.isEmpty() || boardList.size() < 2) {
            boardBtn.setVisibility(View.GONE);

        }
        boardBox = (RelativeLayout) findViewById(mcResource.getViewId("board_layout"));
        boardGrid = (GridView) findViewById(mcResource.getViewId("board_grid"));

        if (!boardList.isEmpty()) {
            // Marks the first board as selected, which matches currentItem 0 used in onCreate.
            boardList.get(0).setSelected(true);
            // gridAdapter exists only when there are boards. changeBoardSelected uses it, and it
            // is reached only through a grid click.
            gridAdapter = new BoardAdapter(this, handler, boardList, this);
            boardGrid.setAdapter(gridAdapter);

        }
        
        mPullRefreshListView = (PullToRefreshListView) this.findViewById(mcResource
                .getViewId("pull_refresh_list"));
        
        mPullRefreshListView.setBackToTopView(mTopImageView);
        
        // The adapter is given announceModels itself, so later changes to that list show after
        // notifyDataSetChanged.
        adapter = new AnnounceListFragmentAdapter(this, inflater,announceModels);
        mPullRefreshListView.setAdapter(adapter);
    }

    @Override
    protected void initWidgetActions() {

    	boardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The board button toggles the drop-down between shown and hidden.
                if (boardBox.getVisibility() == View.GONE) {
                    showBoardBox();
                } else {
                    hideBoardBox();
                }
            }
        });
    	
    	mPullRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull by the user becomes a refresh. The programmatic onRefresh() from
                // onCreate and board changes becomes the initial load.
                if (mPullRefreshListView.isHand()) {
                    onRefreshEvent();
                } else {
                    onInitEvent();
                }
            }
        });
        
        // Reaching the bottom of the list always loads the next page.
        mPullRefreshListView.setOnBottomRefreshListener(new PullToRefreshListView.OnBottomRefreshListener() {
            
            @Override
            public void onRefresh() {
               onMoreEvent();
            }
        });
    }

    @Override
    protected void clearAllBitmap() {        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Takes the title and boardId from the board at currentItem before the first load, so the
        // first request uses a real board id.
        if (boardList.size() > 0) {            
            boardTitle.setText(boardList.get(currentItem).getBoardName());
            boardId = boardList.get(currentItem).getBoardId();
        }
        // boardList is set when the field is declared, so only the empty check matters. With no
        // boards the list is hidden and nothing is loaded.
        if(boardList!=null && !boardList.isEmpty()){
            mPullRefreshListView.onRefresh();
        }else{
            mPullRefreshListView.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // The drop-down is hidden directly here, so the board button keeps its selected state.
        if (boardBox.getVisibility() == View.VISIBLE) {
            boardBox.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drop-down first and leaves the activity only when it is already
        // closed.
        if (boardBox.getVisibility() == View.VISIBLE) {
            hideBoardBox();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void boardClick(int position) {

        // Only a different board clears the list, moves the selection and reloads. Tapping the
        // current board just closes the drop-down.
        if (boardId != boardList.get(position).getBoardId()) {
        	clearListView();
            hideBoardBox();
            changeBoardSelected(position);
            changeBoardIdEvent(position);

        } else {
            hideBoardBox();
        }

    }
    
    /**
     * Empties the shared list and redraws, so old board items are not shown while the new board
     * loads.
     */
    public void clearListView(){
    	announceModels.clear();
        adapter.setAnnounceModels(announceModels);
        adapter.notifyDataSetChanged();
    };
    
    private void showBoardBox() {
        // The background is set on show and cleared in hideBoardBox, so the drop-down has no
        // background while hidden.
        boardBox.setBackgroundDrawable(getResources().getDrawable(
                mcResource.getDrawableId("mc_forum_bg1")));
        boardBox.setVisibility(View.VISIBLE);
        boardBtn.setSelected(true);
        animation = AnimationUtils.loadAnimation(getApplicationContext(),
                mcResource.getAnimId("gallery_top_to_down"));
        boardBox.startAnimation(animation);

    }

    private void hideBoardBox() {
        boardBox.setVisibility(View.GONE);
        boardBox.setBackgroundDrawable(null);
        boardBtn.setSelected(false);
    }

    private void changeBoardSelected(int position) {
        // Exactly one board ends up selected, and the title follows it.
        for (int i = 0; i < boardList.size(); i++) {
            BoardModel boardModel = boardList.get(i);
            if (position == i) {
                boardModel.setSelected(true);
                boardTitle.setText(boardModel.getBoardName());
            } else {
                boardModel.setSelected(false);
            }
        }
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void changeBoardIdEvent(int position) {
    	// The cache is saved before boardId changes. onRefresh is then called programmatically, so
    	// it runs onInitEvent for the new board.
    	announceService.saveCacheDB();
        boardId = boardList.get(position).getBoardId();
        mPullRefreshListView.onRefresh();
    }

    @Override
    public void onInitEvent() {
        MCLogUtil.e("", "onInitEvent");
        // The third argument is false here and true in onRefreshEvent. That flag is the only
        // difference between the two cache setups.
        announceService.initCacheDB(boardId, pageSize, false);
        LoadDataAsyncTask mLoadInitDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(mLoadInitDataAsyncTask);
        mLoadInitDataAsyncTask.execute(LOAD_ID);
    }

    @Override
    public void onRefreshEvent() {
        MCLogUtil.e("", "onRefreshEvent");
        announceService.initCacheDB(boardId,pageSize, true);
        LoadDataAsyncTask mLoadRefreshDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(mLoadRefreshDataAsyncTask);
        mLoadRefreshDataAsyncTask.execute(REFRESH_ID);
    }

    @Override
    public void onMoreEvent() {
        MCLogUtil.e("", "onMoreEvent");
        LoadDataAsyncTask mLoadMoreDataAsyncTask = new LoadDataAsyncTask();
        addAsyncTask(mLoadMoreDataAsyncTask);
        // Unlike the other two events, no cache setup runs first, so the next result follows from
        // the service's current state.
        mLoadMoreDataAsyncTask.execute(MORE_ID);
    }

    /**
     * reqId is set in doInBackground and read in onPostExecute.
     */
    private class LoadDataAsyncTask extends AsyncTask<Integer, Void, List<AnnounceListModel>> {
        /**
         * Each task instance keeps its own request id, so overlapping loads do not mix up their
         * ids.
         */
        private int reqId;

        @Override
        protected List<AnnounceListModel> doInBackground(Integer... params) {
            reqId = params[0];
            // Runs on a background thread. onPostExecute then runs on the UI thread, where the
            // views are updated.
            return announceService.getAnnounceList();
        }

        @Override
        protected void onPostExecute(List<AnnounceListModel> result) {
            switch (reqId) {
                case REFRESH_ID:
                    onRefreshPostExecute(reqId, result);
                    break;
                case MORE_ID:
                    onMorePostExecute(result);
                    break;
                case LOAD_ID:
                	onRefreshPostExecute(reqId, result);
                	// The initial load also closes the drop-down.
                	hideBoardBox();
                	break;
                default:
                    break;
            }
        }
    }
    
    public void onRefreshPostExecute(int reqId,List<AnnounceListModel> localModels) {
    	MCLogUtil.e("", "onRefreshPostExecute");
        // The top refresh indicator is stopped first, whatever the result.
        mPullRefreshListView.onRefreshComplete();
        if (localModels != null) {
            if (localModels.isEmpty()) {
            	// An empty result clears the views only on the initial load. A user refresh keeps
            	// the items already shown.
            	if (reqId == LOAD_ID) {
					cleanAllViews();
				}
                mPullRefreshListView.onBottomRefreshComplete(2);
            } else {
                // An error code on the first element marks the whole result as failed. A message
                // is shown and the current items stay, except on the initial load.
                if (!StringUtil.isEmpty(localModels.get(0).getErrorCode())) {
                    warnMessageByStr(MCForumErrorUtil.convertErrorCode(
                            getApplicationContext(), localModels.get(0).getErrorCode()));
                    if (reqId == LOAD_ID) {
						cleanAllViews();
					}
                    mPullRefreshListView.onBottomRefreshComplete(0);
                } else {
                    // The total count comes from the first element. The loaded items replace the
                    // shown list.
                    int totalNum = localModels.get(0).getTotalNum();
                    announceModels.clear();
                    announceModels.addAll(localModels);
                    changeAnnounceView();
                    // For example, totalNum 25 with 25 items loaded passes 3, and 20 items loaded
                    // passes 0.
                    if (announceModels.size() >= totalNum) {
                        mPullRefreshListView.onBottomRefreshComplete(3);
                    } else {
                        mPullRefreshListView.onBottomRefreshComplete(0);
                    }
                }
                // The input list is cleared only after its items were copied into announceModels,
                // so the shown items are not affected.
                localModels.clear();
            }

        } else {
            // A null result changes no items and only resets the bottom state.
            mPullRefreshListView.onBottomRefreshComplete(0);
        }
    }

    public void onMorePostExecute(List<AnnounceListModel> localModels) {
    	MCLogUtil.e("", "onMorePostExecute");
        if (localModels != null) {
            if (localModels.isEmpty()) {
                // An empty page passes the same code 3 as a list that has every item loaded.
                mPullRefreshListView.onBottomRefreshComplete(3);
            } else {
                if (!StringUtil.isEmpty(localModels.get(0).getErrorCode())) {
                    warnMessageByStr(MCForumErrorUtil.convertErrorCode(
                            getApplicationContext(), localModels.get(0).getErrorCode()));
                    mPullRefreshListView.onBottomRefreshComplete(0);
                } else {
                    int totalNum = localModels.get(0).getTotalNum();
                    // Appends to the shown items. For example, 20 shown plus 20 more with totalNum
                    // 35 gives 40, which is at least 35, so 3 is passed.
                    announceModels.addAll(localModels);
                    changeAnnounceView();
                    if (announceModels.size() >= totalNum) {
                        mPullRefreshListView.onBottomRefreshComplete(3);
                    } else {
                        mPullRefreshListView.onBottomRefreshComplete(0);
                    }
                }
                localModels.clear();
            }

        } else {
            mPullRefreshListView.onBottomRefreshComplete(0);
        }
    }

    @Override
    public void cleanAllViews() {
    	// Empties the shared list and redraws the adapter, the same steps as clearListView.
    	announceModels.clear();
        adapter.setAnnounceModels(announceModels);
        adapter.notifyDataSetChanged();
    }

    private void changeAnnounceView() {
        // The same list object is set again and the adapter is told to redraw.
        adapter.setAnnounceModels(announceModels);
        adapter.notifyDataSetChanged();
    }
}
