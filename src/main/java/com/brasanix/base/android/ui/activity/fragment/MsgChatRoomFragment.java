/*
 * Shows a chat with one other user and lets the logged-in user send messages or blacklist that
 * user. The host sets the partner through the setters (id, nickname, icon, blackStatus). initData
 * then builds the services and the adapter, initViews builds the widgets, and onStart registers a
 * MessageReceiver for the heartbeat broadcast. From the second onResume on, or after
 * setReloadOnResume(true), RefreshAsyncTask loads the first page. Scrolling to the top runs
 * MoreAsyncTask for older pages, SendAsyncTask reports the fate of each sent message, and
 * BlackAsyncTask toggles the blacklist. These tasks share heartMsgList, isLoading, hasNext and the
 * two static offsets, and all of them feed one adapter.
 */
package com.brasanix.base.android.ui.activity.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brasanix.base.android.constant.MCConstant;
import com.brasanix.base.android.ui.activity.adapter.MsgChatRoomListAdapter;
import com.brasanix.base.android.ui.activity.delegate.ChatRetrunDelegate;
import com.brasanix.base.android.ui.activity.receiver.HeartBeatReceiver;
import com.brasanix.base.android.ui.activity.receiver.MessageReceiver;
import com.brasanix.base.android.ui.activity.service.LoginInterceptor;
import com.brasanix.base.forum.android.util.MCForumErrorUtil;
import com.brasanix.base.forum.android.util.MCForumReverseList;
import com.brasanix.forum.android.model.HeartMsgModel;
import com.brasanix.forum.android.service.HeartMsgService;
import com.brasanix.forum.android.service.UserService;
import com.brasanix.forum.android.service.impl.HeartMsgServiceImpl;
import com.brasanix.forum.android.service.impl.UserServiceImpl;
import com.brasanix.forum.android.util.DateUtil;
import com.brasanix.forum.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MsgChatRoomFragment extends BaseFragment implements MCConstant {

    private ListView chatRoomListView;
    private List<HeartMsgModel> heartMsgList;
    /**
     * Offset into the local message store where the next older page starts. updateData and
     * RefreshAsyncTask reset it, and both load tasks advance it. Being static, it is shared by
     * every instance of this fragment.
     */
    public static int queryDBStartNum = 0;
    /**
     * Offset passed to the store query during a refresh. It is taken from getDBSaveNum of the
     * first network message, so the first page skips that many stored rows.
     */
    public static int sendReceiveMessageTotalNum = 0;

    /**
     * True while a refresh or an older-page load is running, which blocks new scroll-triggered
     * loads. It is cleared only when a load adds rows.
     */
    private boolean isLoading;
    private Button msgBtn;
    private Button backBtn;
    private Button blackBtn;
    private TextView msgTitle;
    private EditText msgEdit;
    /**
     * Checked against String.length(), so 200 chars are accepted and 201 are refused.
     */
    private final int msgEditMaxLen = 200;
    /**
     * Static, so every instance uses the same delegate. It supplies the user-list fragment to the
     * receiver and is told to redraw that list after a refresh.
     */
    private static ChatRetrunDelegate chatRetrunDelegate;
    private HeartMsgService heartMsgService;

    private UserService userService;
    private long currUserId;
    /**
     * Becomes false when a store query returns no rows, which stops scroll paging until updateData
     * sets it back to true.
     */
    private boolean hasNext;

    private RefreshAsyncTask refreshAsyncTask;
    private MoreAsyncTask moreAsyncTask;
    private BlackAsyncTask blackAsyncTask;
    private SendAsyncTask sendAsyncTask;

    private MsgChatRoomListAdapter msgChatRoomListAdapter;
    private String chatUserNickname = null;
    private long chatUserId = 0l;
    private String chatUserIcon = "";
    /**
     * 1 means the partner is blacklisted (button24 drawable) and 0 means not (button23). Any other
     * value leaves the button as it is.
     */
    private int blackStatus = 0;
    private MessageReceiver messageReceiver = null;
    private HeartBeatReceiver heartbeatReceiver;
    private boolean reloadOnResume = false;

    public MsgChatRoomFragment() {

    }

    /**
     * The receiver given here is passed on to MessageReceiver, and its notification is reset after
     * a refresh. With the no-arg constructor it stays null, and the refresh skips that reset.
     */
    public MsgChatRoomFragment(HeartBeatReceiver heartbeatReceiver) {
        this.heartbeatReceiver = heartbeatReceiver;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Returns the view field, which this class assigns in initViews.
        return view;
    }

    @Override
    protected void initData() {
        heartMsgService = new HeartMsgServiceImpl(activity);
        userService = new UserServiceImpl(activity);

        currUserId = userService.getLoginUserId();
        // The adapter starts with an empty list and whatever chatUserIcon holds now. Later icon
        // changes reach it through setChatUserIcon.
        msgChatRoomListAdapter = new MsgChatRoomListAdapter(activity,
                currUserId, chatUserIcon, new ArrayList<HeartMsgModel>(),
                mHandler);
        // Only resets the paging state; no messages are loaded here.
        updateData();
    }

    /**
     * Replaces heartMsgList with a new empty list and hands it to the adapter, so earlier messages
     * vanish from the screen. hasNext goes back to true and both offsets go back to 0.
     */
    private void updateData() {
        isLoading = false;
        hasNext = true;
        queryDBStartNum = 0;
        sendReceiveMessageTotalNum = 0;
        heartMsgList = new ArrayList<HeartMsgModel>();

        msgChatRoomListAdapter.setMessageList(heartMsgList);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(
                mcResource.getLayoutId("mc_forum_msg_chat_room_list_fragment"),
                container, false);
        backBtn = (Button) view.findViewById(mcResource
                .getViewId("mc_forum_back_btn"));
        msgEdit = (EditText) view.findViewById(mcResource
                .getViewId("mc_forum_msg_chat_room_edit"));
        msgBtn = (Button) view.findViewById(mcResource
                .getViewId("mc_forum_msg_chat_room_btn"));
        blackBtn = (Button) view.findViewById(mcResource
                .getViewId("mc_forum_black_btn"));
        msgTitle = (TextView) view.findViewById(mcResource
                .getViewId("mc_forum_msg_chat_room_title_text"));

        // Must run after the findViewById calls, because both methods write to blackBtn and
        // msgTitle.
        updateBlackBtn();
        updateNicknameView();

        chatRoomListView = (ListView) view.findViewById(mcResource
                .getViewId("mc_forum_chat_room_listview"));
        chatRoomListView.setAdapter(msgChatRoomListAdapter);
        chatRoomListView.setOnScrollListener(new ChatRoomOnScrollListener());

        return view;
    }

    @Override
    protected void initWidgetActions() {
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        /**
         * 监听发送消息,判断是否有错误.
         */
        msgBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginInterceptor.doInterceptor(activity, null, null)) {
                    if((chatUserId == 0l)){
                        warnMessageById("mc_forum_msg_send_user_error");
                        return;
                    }
                   
                    String message = msgEdit.getText().toString();
                    // An empty text returns silently. A text made only of spaces still has length
                    // above 0 and is sent.
                    int len = message.length();
                    if (len <= 0) {
                        return;
                    }
                    if (len > msgEditMaxLen) {
                        warnMessageById("mc_forum_msg_chat_room_len_error");
                        return;
                    }
                    // The message is shown at once with send status -1, before any network call.
                    // SendAsyncTask later finds it again through equals to set its final status.
                    HeartMsgModel heartMsgModel = createSendMessageModel(message);
                    heartMsgList.add(heartMsgModel);
                    msgChatRoomListAdapter
                            .setMessageList(heartMsgList);
                    msgChatRoomListAdapter.notifyDataSetInvalidated();
                    msgChatRoomListAdapter.notifyDataSetChanged();
                    // Scrolls to the newest row, which is the message just added.
                    chatRoomListView.setSelection(heartMsgList.size() - 1);

                    // Only the latest send task is tracked, for onDestroy. An unfinished earlier
                    // one goes on, so its message is still delivered and marked.
                    sendAsyncTask = new SendAsyncTask();
                    sendAsyncTask.execute(heartMsgModel);
                }
            }
        });

        blackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel(true) interrupts a running request, and AsyncTask then skips that task's
                // onPostExecute. The requested value is the opposite of the current state: status
                // 1 sends 0 (unblock), and any other status sends 1 (block).
                if (blackAsyncTask != null && blackAsyncTask.getStatus() != Status.FINISHED) {
                    blackAsyncTask.cancel(true);
                }
                blackAsyncTask = new BlackAsyncTask();
                if(getBlackStatus()==1){
                    blackAsyncTask.execute(0);
                }else{
                    blackAsyncTask.execute(1);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered on every start and unregistered in onStop, so the receiver only gets
        // broadcasts while the fragment is started.
        registerHeartBeatReceiver(activity, chatRoomListView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only sets reloadOnResume. Later resumes, or a resume after
        // setReloadOnResume(true), reset the list, rebind the receiver, and reload the title, first
        // page and blacklist button.
        if (reloadOnResume) {
            updateData();
            updateMessageReceiverData();
            updateNicknameView();
            updateFirstPageView();
            updateBlackBtn();
        }
        reloadOnResume = true;
    }

    private void updateMessageReceiverData() {
        // Needs a non-null messageReceiver. onResume can rely on it because onStart, which runs
        // first, creates the receiver.
        messageReceiver.setChatUserId(chatUserId);
        messageReceiver.setAdapter(msgChatRoomListAdapter);
    }

    /**
     * The receiver is created once per fragment and reused across start and stop cycles. Only the
     * registration is repeated. The action string is the app package name followed by the
     * heartbeat suffix.
     */
    public void registerHeartBeatReceiver(Context context, ListView listView) {
        if (messageReceiver == null) {
            messageReceiver = new MessageReceiver(activity, listView,
                    heartbeatReceiver);
            updateMessageReceiverData();
            if (getChatRetrunDelegate() != null) {
                // The left fragment is wired only if a delegate is set when the receiver is first
                // created. A delegate set later is not passed on.
                messageReceiver.setLeftFragment(getChatRetrunDelegate().getMsgUserListFragment());
            }
        }

        IntentFilter msgCountFilter = new IntentFilter();
        msgCountFilter.addAction(activity.getPackageName()
                + ".forum.service.heart.beat.notify");
        activity.registerReceiver(messageReceiver, msgCountFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (messageReceiver != null) {
            activity.unregisterReceiver(messageReceiver);
        }
    }

    /**
     * getBlackStatus is read separately in each branch, so a value other than 0 or 1 matches
     * neither.
     */
    private void updateBlackBtn() {
        if (getBlackStatus() == 1) {
            blackBtn.setBackgroundResource(mcResource
                    .getDrawableId("mc_forum_top_bar_button24"));
        } else if (getBlackStatus() == 0) {
            blackBtn.setBackgroundResource(mcResource
                    .getDrawableId("mc_forum_top_bar_button23"));
        }
    }

    private void updateFirstPageView() {
        // A chatUserId of 0 means no partner is set, and nothing is loaded. A refresh that is
        // still running is cancelled, so only the newest one fills the list.
        if (chatUserId != 0l) {

            if (refreshAsyncTask != null
                    && refreshAsyncTask.getStatus() != Status.FINISHED) {
                refreshAsyncTask.cancel(true);
            }
            refreshAsyncTask = new RefreshAsyncTask();
            refreshAsyncTask.execute();
        }
    }

    private void updateNicknameView() {
        if (getChatUserNickname() != null) {
            msgTitle.setText(getChatUserNickname());
            // An 11-character nickname makes the title focusable and left-aligned. A nickname of
            // 10 characters or fewer is centered and not focusable.
            if (getChatUserNickname().length() > 10) {
                msgTitle.setFocusable(true);
                msgTitle.setGravity(Gravity.NO_GRAVITY);
            } else {
                msgTitle.setFocusable(false);
                msgTitle.setGravity(Gravity.CENTER);
            }
        }
    }

    /**
     * 包装发送的消息
     */
    private HeartMsgModel createSendMessageModel(String content) {
        HeartMsgModel heartMsgModel = new HeartMsgModel();
        heartMsgModel.setContent(content);
        // The timestamp comes from the device clock when the message is built, not from the
        // server.
        heartMsgModel.setCreateDate(DateUtil.getCurrentTime());

        heartMsgModel.setFormUserId(currUserId);
        heartMsgModel.setToUserId(chatUserId);
        heartMsgModel.setSendStatus(-1);
        return heartMsgModel;
    }

    /**
     * 发送消息后更新界面状态,默认新加的消息是正在发送-1成功:0 ,失败:-2
     */
    private void updateUIAfterSendMess(HeartMsgModel sendMessModel,
            int sendStatus) {
        // Every element equal to sendMessModel gets the new status, and match depends on
        // HeartMsgModel.equals. If updateData has replaced the list since the send, no element
        // matches and nothing changes.
        int size = heartMsgList.size();
        for (int i = 0; i < size; i++) {
            HeartMsgModel heartMsgModel = heartMsgList.get(i);
            if (heartMsgModel.equals(sendMessModel)) {
                heartMsgList.get(i).setSendStatus(sendStatus);
                msgChatRoomListAdapter
                        .setMessageList(heartMsgList);
                msgChatRoomListAdapter.notifyDataSetInvalidated();
                msgChatRoomListAdapter.notifyDataSetChanged();
                chatRoomListView.setSelection(heartMsgList.size() - 1);
            }
        }
    }

    /**
     * Builds the first page from two sources: messages from the network, then rows from the store
     * up to 50 in total. The store rows come first, with the network rows after them.
     */
    private class RefreshAsyncTask extends
            AsyncTask<Void, Void, List<HeartMsgModel>> {
        private List<HeartMsgModel> messageNetList;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the background work starts from zero
            // offsets.
            sendReceiveMessageTotalNum = 0;
            queryDBStartNum = 0;
            isLoading = true;
        }

        @Override
        protected List<HeartMsgModel> doInBackground(Void... params) {
            messageNetList = heartMsgService.getMessageList(chatUserId);
            List<HeartMsgModel> messageTotalList = new ArrayList<HeartMsgModel>();

            int size = messageNetList.size();
            if (size > 0) {
                // Only the first network message's getDBSaveNum is read, whatever the list size.
                sendReceiveMessageTotalNum += messageNetList.get(0)
                        .getDBSaveNum();
            }
            // 如果新发送和收到的消息小于50条,拿补加一个数量去查询数据库.
            if (size < 50) {
                // Example: 12 network messages with a getDBSaveNum of 12 give pageSize 38 and a
                // store offset of 12. If 38 rows come back, queryDBStartNum ends at 38 + 12 = 50.
                // With 50 or more network messages the store is not queried, and the offset
                // becomes the getDBSaveNum value alone.
                int pageSize = 50 - size;
                List<HeartMsgModel> messageDBList = heartMsgService
                        .getAllMessages(chatUserId, sendReceiveMessageTotalNum,
                                pageSize);
                if (messageDBList.size() > 0) {
                    // Reversed before it is added, so the store rows keep the same order as the
                    // network rows that follow them.
                    messageDBList = MCForumReverseList
                            .reverseList(messageDBList);
                    messageTotalList.addAll(messageDBList);
                    queryDBStartNum += messageDBList.size();
                }else{
                    hasNext = false;
                }
            }
            if (size > 0) {
                messageTotalList.addAll(messageNetList);
            }
            queryDBStartNum += sendReceiveMessageTotalNum;
            return messageTotalList;
        }

        @Override
        protected void onPostExecute(List<HeartMsgModel> result) {
            super.onPostExecute(result);
            if (result != null && !result.isEmpty()) {
                // A non-empty error code on the first network message marks the whole result as
                // failed. Nothing is added, and isLoading is cleared only on success.
                if (messageNetList.isEmpty()
                        || StringUtil.isEmpty(messageNetList.get(0).getErrorCode())) {
                    heartMsgList.addAll(result);
                    msgChatRoomListAdapter.setMessageList(heartMsgList);
                    msgChatRoomListAdapter.notifyDataSetInvalidated();
                    msgChatRoomListAdapter.notifyDataSetChanged();
                    // Selects the last row of this result, which is the newest message when the
                    // list was empty before the refresh.
                    chatRoomListView.setSelection(result.size() - 1);
                    isLoading = false;

                    /**
                     * 更新数据库对象
                     */
                    heartMsgService.updateMessage(messageNetList);
                    // 通知左边刷新
                    if (chatRetrunDelegate != null) {
                        chatRetrunDelegate.invalidateUserList();
                    }
                    if (heartbeatReceiver != null) {
                        // Resets the heartbeat receiver's message notification value to 0.
                        heartbeatReceiver.setMsgNotification(0);
                    }
                }
            }
        }
    }

    /**
     * Loads one older page of up to 50 store rows from queryDBStartNum and puts it before the
     * current list. Example: from 50, a full page moves the offset to 100 and 20 rows move it to
     * 120. The next empty result sets hasNext to false.
     */
    private class MoreAsyncTask extends
            AsyncTask<Void, Void, List<HeartMsgModel>> {

        @Override
        protected void onPreExecute() {

            isLoading = true;
        }

        @Override
        protected List<HeartMsgModel> doInBackground(Void... params) {
            List<HeartMsgModel> messageDBList = heartMsgService
                    .getAllMessages(chatUserId, queryDBStartNum, 50);
            // The offset moves forward in the background before the UI thread sees the rows, so a
            // cancelled load still skips its page.
            queryDBStartNum += messageDBList.size();
            return messageDBList;
        }

        @Override
        protected void onPostExecute(List<HeartMsgModel> result) {
            super.onPostExecute(result);
            if (result != null) {
                // An empty page returns before isLoading is cleared. hasNext = false by itself is
                // enough to stop further scroll loads.
                if (result.isEmpty()) {
                    hasNext = false;
                    return;
                }
                List<HeartMsgModel> olderMessages = MCForumReverseList
                        .reverseList(result);
                // A new list of the older rows followed by the current ones becomes heartMsgList,
                // so the adapter and later sends work on this new list.
                olderMessages.addAll(heartMsgList);
                heartMsgList = olderMessages;
                msgChatRoomListAdapter
                        .setMessageList(heartMsgList);
                msgChatRoomListAdapter.notifyDataSetInvalidated();
                msgChatRoomListAdapter.notifyDataSetChanged();
                // Example: 20 older rows select position 19, the newest of them, just above the
                // row that was first before the load.
                chatRoomListView.setSelection(result.size() - 1);
                isLoading = false;
            }
        }
    }

    private class SendAsyncTask extends
            AsyncTask<HeartMsgModel, Void, String> {
        HeartMsgModel sendMessModel;

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread at execute time, so the input clears as soon as the message is
            // queued.
            msgEdit.setText("");
        }

        @Override
        protected String doInBackground(HeartMsgModel... params) {
            sendMessModel = params[0];
            // A non-empty return is an error code. null or "" means the send worked.
            return heartMsgService.sendMessage(sendMessModel);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!StringUtil.isEmpty(result)) {
                warnMessageByStr(MCForumErrorUtil.convertErrorCode(activity,
                        result));
                // Sets the failed status -2 after the error text is shown.
                updateUIAfterSendMess(sendMessModel, -2);
            }
            if (result == null) {
                updateUIAfterSendMess(sendMessModel, 0);
            }
            if (result != null && result.equals("")) {
                updateUIAfterSendMess(sendMessModel, 0);
            }
        }
    }

    /**
     * The requested value is kept in its own blackStatus field, which hides the fragment's field.
     * onPostExecute reads the fragment's state through getBlackStatus.
     */
    private class BlackAsyncTask extends
            AsyncTask<Integer, Void, String> {
        private int blackStatus;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Integer... params) {
            blackStatus = params[0];
            return heartMsgService.setUserBlack(blackStatus, currUserId,
                    chatUserId);
        }

        @Override
        protected void onPostExecute(String result) {
            if (!StringUtil.isEmpty(result)) {
                warnMessageByStr(MCForumErrorUtil.convertErrorCode(activity,
                        result));
            } else {
                // Only a null result changes state. The toggle depends on the fragment's current
                // status, not on the value that was requested. Example: status 0 shows the blocked
                // message, switches to button24 and sets status 1.
                if (result == null) {
                    if (getBlackStatus() == 0) {
                        warnMessageById("mc_forum_black_user_succ");
                        blackBtn.setBackgroundResource(mcResource
                                .getDrawableId("mc_forum_top_bar_button24"));
                        setBlackStatus(1);
                    } else {
                        if (getBlackStatus() == 1) {
                            warnMessageById("mc_forum_un_black_user_succ");
                            blackBtn.setBackgroundResource(mcResource
                                    .getDrawableId("mc_forum_top_bar_button23"));
                            setBlackStatus(0);
                        }
                    }
                }
            }
        }
    }

    public String getChatUserNickname() {
        return chatUserNickname;
    }

    public void setChatUserNickname(String chatUserNickname) {
        this.chatUserNickname = chatUserNickname;
    }

    public long getChatUserId() {
        return chatUserId;
    }

    public void setChatUserId(long chatUserId) {
        this.chatUserId = chatUserId;
    }

    public boolean isReloadOnResume() {
        return reloadOnResume;
    }

    public void setReloadOnResume(boolean reloadOnResume) {
        this.reloadOnResume = reloadOnResume;
    }

    public int getBlackStatus() {
        return blackStatus;
    }

    public void setBlackStatus(int blackStatus) {
        this.blackStatus = blackStatus;
    }

    public String getChatUserIcon() {
        return chatUserIcon;
    }

    /**
     * Before initData the icon is only stored, and it is read when the adapter is created.
     */
    public void setChatUserIcon(String chatUserIcon) {
        this.chatUserIcon = chatUserIcon;
        if (msgChatRoomListAdapter != null) {
            msgChatRoomListAdapter.setChatUserIcon(chatUserIcon);
        }
    }

    /**
     * Cancelling each unfinished task means AsyncTask skips its onPostExecute, so none of them
     * updates views after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshAsyncTask != null
                && refreshAsyncTask.getStatus() != Status.FINISHED) {
            refreshAsyncTask.cancel(true);
        }
        if (moreAsyncTask != null
                && moreAsyncTask.getStatus() != Status.FINISHED) {
            moreAsyncTask.cancel(true);
        }
        if (sendAsyncTask != null
                && sendAsyncTask.getStatus() != Status.FINISHED) {
            sendAsyncTask.cancel(true);
        }
        if (blackAsyncTask != null
                && blackAsyncTask.getStatus() != Status.FINISHED) {
            blackAsyncTask.cancel(true);
        }
    }

    public static ChatRetrunDelegate getChatRetrunDelegate() {
        return chatRetrunDelegate;
    }

    public static void setChatRetrunDelegate(
            ChatRetrunDelegate chatRetrunDelegate) {
        MsgChatRoomFragment.chatRetrunDelegate = chatRetrunDelegate;
    }

    @Override
    protected List<String> getAllImageURL() {
        return null;
    }

    /**
     * onScroll records the scroll position, and onScrollStateChanged uses firstVisibleItem to
     * decide when to load older messages.
     */
    private class ChatRoomOnScrollListener implements OnScrollListener {

        private int visibleItemCount;
        private int firstVisibleItem;
        private int totalItemCount;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The load starts only when scrolling stops with the first row visible, no load
            // running, more rows possible and a partner set.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && firstVisibleItem == 0 && !isLoading && hasNext
                    && chatUserId != 0l) {
                if (moreAsyncTask != null
                        && moreAsyncTask.getStatus() != Status.FINISHED) {
                    moreAsyncTask.cancel(true);
                }
                moreAsyncTask = new MoreAsyncTask();
                moreAsyncTask.execute();
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {
            this.firstVisibleItem = firstVisibleItem;
            this.visibleItemCount = visibleItemCount;
            this.totalItemCount = totalItemCount;
        }

    }
}
