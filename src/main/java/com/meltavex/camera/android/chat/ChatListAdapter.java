/*
 * Backs a chat ListView with an in-memory list of ChatMessageModel rows and builds each row from a
 * shell layout plus a per-type layout chosen by message direction. A facade then binds each row's
 * content. Messages enter one at a time through addMessageToListView, or in batches through
 * prependMessages and appendMessages, and both paths drop entries whose localId is already
 * present. Each message also gets an autoPlay flag from a running time-group counter. Because that
 * counter walks the list in order, any change that is not a plain append at the end first calls
 * resetTimeGroup and then replays updateTimeGroups over the whole list. Long-press menus share one
 * ChatListAdapter$Event, and each show method stores the target in its currentMessage before the
 * dialog opens. Voice and audio downloads go through static queues shared by every adapter
 * instance: voice downloads run one at a time, while audio downloads each start at once.
 */
package com.meltavex.camera.android.chat;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.utils.CObserver;
import com.meltavex.camera.android.chat.utils.ChatAudioDownloadImpl;
import com.meltavex.camera.android.chat.utils.ChatItemFacade;
import com.meltavex.camera.android.chat.utils.ChatItemLayouts;
import com.meltavex.camera.android.chat.utils.ChatItemfacades;
import com.meltavex.camera.android.chat.utils.ChatUpdateTimeRunnable;
import com.meltavex.camera.android.chat.utils.ChatUpdateViewsRunnable;
import com.meltavex.camera.android.chat.utils.ChatVoiceDownLoadImpl;
import com.meltavex.camera.android.chat.utils.VoiceDownloadResponse;
import com.meltavex.camera.android.chat.view.ChatItemView;
import com.meltavex.camera.android.network.talk.actions.action.responsable.DeleteMessage;
import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.db.MessageDirection;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.network.talk.utils.T;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.ui.emotion.common.BigEmotionDetailFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.newnet.http.FileDownloader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ChatListAdapter extends BaseAdapter {

    /**
     * Only read when addMessageToListView is called with force false: true jumps to the last row,
     * false scrolls one row past the last visible one.
     */
    public boolean keepAtBottom;
    public BaseActivity activity = null;
    /**
     * Passed on as "orgin_userid" when a message is forwarded from this chat.
     */
    public long originUserId = 0L;
    public MessageSource sessionSource = MessageSource.SINGLE;
    /**
     * Timestamp of the message grouped most recently, or 0 when no group has started. Every branch
     * of updateTimeGroup overwrites it, so the time-window check compares each message with the
     * one just before it, not with the first message of its group.
     */
    private long mStartTime = 0L;
    public ListView mListView = null;
    /**
     * Only stored here through setEditText; nothing in this class reads it.
     */
    public EditText mEditText = null;//发消息界面的文本输入框
    /**
     * Set by findNextAudio and consumed by playNextAudio; null means there is nothing further to
     * play.
     */
    public ChatMessageModel nextAudioMessage = null;
    /**
     * findNextAudio compares against this so it never offers the same message as the next one to
     * play.
     */
    public ChatMessageModel lastAudioMessage = null;
    public ChatMessageModel pendingMessage = null;
    /**
     * Holds the dialog click listeners and the shared currentMessage they act on. A dialog opened
     * without first setting currentMessage would act on whichever message was targeted last.
     */
    private ChatListAdapter$Event mMenuEvent;
    /**
     * Public and replaced with a new list object in reinsertMessage, so anyone who kept a
     * reference to the old list will no longer see the adapter's contents.
     */
    public List<ChatMessageModel> messageList = new ArrayList<ChatMessageModel>();
    /**
     * Static, so it is shared by every adapter instance; removeMessage takes a deleted message out
     * of it.
     */
    private static List<ChatMessageModel> removedMessages = new LinkedList<ChatMessageModel>();
    /**
     * Static serial queue. While it is non-empty, new messages only wait in line.
     * downloadNextVoice always restarts the head (index 0) without removing it, so the finished
     * head has to leave the list before that call, or the same message is downloaded again.
     */
    public static final List<ChatMessageModel> voiceDownloadQueue = new LinkedList<ChatMessageModel>();
    /**
     * Static, but not a serial queue: each message added in enqueueAudioDownload starts its own
     * download straight away. The list only prevents duplicates and lets clearRecordingFlags reach
     * every queued message.
     */
    public static final List<ChatMessageModel> audioDownloadQueue = new LinkedList<ChatMessageModel>();
    //用于定时更新聊天页面时间显示的Runnable
    public ChatUpdateTimeRunnable timeUpdateRunnable = new ChatUpdateTimeRunnable(RenrenApplication.getApplicationHandler());
    //用于更新音频条显示小红点或进度条的Runnable
    public ChatUpdateViewsRunnable viewsUpdateRunnable = new ChatUpdateViewsRunnable(RenrenApplication.getApplicationHandler());
    //进度条的辅助接口
    PublicServiceSettingFragment.IProgressHandler progressHandler;
    public ChatListAdapter$IApngAni apngAnimListener;
    public ChatListAdapter$GiftActionListener giftActionListener;

    //读取messageList时用于区分时间组
    private static int timeGroupLimit = 10;
    /**
     * Counts how many messages follow the first of the current group. With timeGroupLimit 10 it
     * climbs 1 to 9, and the next message resets it to 0 and starts a new group, so a group holds
     * at most 10 messages.
     */
    private int timeGroupCount = 0;

    //不同对话框视图的句柄
    private RenrenConceptDialog.Builder normalMenu;
    /**
     * Each builder, normalMenu included, is created once per adapter and reused. The show methods
     * call setItems again before every create(), so the items set in the constructor are only the
     * initial choice.
     */
    private RenrenConceptDialog.Builder confirmDeleteDialog;
    private RenrenConceptDialog.Builder textMenu;
    private RenrenConceptDialog.Builder secretMenu;
    private RenrenConceptDialog.Builder videoMenu;
    private RenrenConceptDialog.Builder imageMenu;
    private RenrenConceptDialog.Builder audioMenu;
    private RenrenConceptDialog.Builder secretGiftMenu;
    private RenrenConceptDialog.Builder appMsgMenu;
    private RenrenConceptDialog.Builder sendMenu;
    private RenrenConceptDialog.Builder failedMenu;
    private RenrenConceptDialog.Builder recallDialog;
    private RenrenConceptDialog.Builder fileMenu;
    private RenrenConceptDialog.Builder textOrOtherMenu;


    /**
     * Wires all the dialog builders to listener fields of a single ChatListAdapter$Event. The
     * constructor does not fill the list or touch the ListView beyond storing it.
     */
    public ChatListAdapter(BaseActivity activity, long originUserId, MessageSource sessionSource, ListView listView, ChatListAdapter$IApngAni apngAnimListener) {
        this.activity = activity;
        this.mListView = listView;
        this.originUserId = originUserId;
        this.sessionSource = sessionSource;
        this.apngAnimListener = apngAnimListener;
        // Must come before the builders are configured, because every listener passed to them is a
        // field of this object.
        mMenuEvent = new ChatListAdapter$Event(this);

        // Titles and item arrays come from the activity's resources. The recall dialog below reads
        // its strings through the application context instead.
        Resources res = activity.getResources();

        normalMenu = new RenrenConceptDialog.Builder(this.activity);
        confirmDeleteDialog = new RenrenConceptDialog.Builder(this.activity);
        textMenu = new RenrenConceptDialog.Builder(this.activity);
        secretMenu = new RenrenConceptDialog.Builder(this.activity);
        videoMenu = new RenrenConceptDialog.Builder(this.activity);
        imageMenu = new RenrenConceptDialog.Builder(this.activity);
        audioMenu = new RenrenConceptDialog.Builder(this.activity);
        secretGiftMenu = new RenrenConceptDialog.Builder(this.activity);
        appMsgMenu = new RenrenConceptDialog.Builder(this.activity);
        sendMenu = new RenrenConceptDialog.Builder(this.activity);
        failedMenu = new RenrenConceptDialog.Builder(this.activity);
        recallDialog = new RenrenConceptDialog.Builder(this.activity);
        fileMenu = new RenrenConceptDialog.Builder(this.activity);
        textOrOtherMenu = new RenrenConceptDialog.Builder(this.activity);

        //初始化对话框
        normalMenu.setTitle(res.getString(R.string.dialog_title))
                .setItems(res.getStringArray(R.array.message_menu_normal),
                        mMenuEvent.mMessageMenuClickListener);

        confirmDeleteDialog.setTitle(res.getString(R.string.chat_sure_deltet))
                .setPositiveButton(R.string.sure, mMenuEvent.mDeleteClickListener)
                .setNegativeButton(R.string.cancel, mMenuEvent.cancelDialogListener);

        textMenu.setTitle(res.getString(R.string.dialog_title))
                .setItems(res.getStringArray(R.array.message_menu_text),
                        mMenuEvent.mTextMessageMenuClickListener);


        secretMenu.setTitle(res.getString(R.string.dialog_title))
                .setItems(res.getStringArray(R.array.message_menu_secret),
                        mMenuEvent.mSecretImageMenuClickListener);

        videoMenu.setTitle(res.getString(R.string.dialog_title))
                .setItems(res.getStringArray(R.array.message_menu_video),
                        mMenuEvent.mVideoMenuClickListener);

        imageMenu.setTitle(res.getString(R.string.dialog_title))
                .setItems(res.getStringArray(R.array.message_menu_image),
                        mMenuEvent.mSecretImageMenuClickListener);

        // The audio, secret-gift and app-message menus all start with the image item array and the
        // same listener, which tells messages apart only through mMenuEvent.currentMessage.
        audioMenu.setTitle(res.getString(R.string.dialog_title))
                .setItems(res.getStringArray(R.array.message_menu_image),
                        mMenuEvent.mSecretImageMenuClickListener);

        secretGiftMenu.setTitle(res.getString(R.string.dialog_title))
                .setItems(res.getStringArray(R.array.message_menu_image),
                        mMenuEvent.mSecretImageMenuClickListener);

        appMsgMenu.setTitle(res.getString(R.string.dialog_title))
                .setItems(res.getStringArray(R.array.message_menu_image),
                        mMenuEvent.mSecretImageMenuClickListener);
        sendMenu.setTitle(res.getString(R.string.dialog_title))
                .setItems(res.getStringArray(R.array.message_menu_text),
                        mMenuEvent.mSendMenuClickListener);

        failedMenu.setTitle(res.getString(R.string.dialog_title))
                .setItems(res.getStringArray(R.array.message_menu_normal),
                        mMenuEvent.mFailedMenuClickListener);

        // Unlike the other builders this one has no item list; it is a plain confirm dialog whose
        // two buttons go to the recall listeners.
        recallDialog.setMessage(RenrenApplication.getContext().getString(R.string.chat_recall_confirm))
        .setNegativeButton(RenrenApplication.getContext().getString(R.string.chat_recall_cancel), mMenuEvent.recallCancelListener)
        .setPositiveButton(RenrenApplication.getContext().getString(R.string.recall), mMenuEvent.recallListener);
        fileMenu.setTitle(res.getString(R.string.dialog_title))
                .setItems(res.getStringArray(R.array.message_menu_file),
                        mMenuEvent.mSecretImageMenuClickListener);

        textOrOtherMenu.setTitle(res.getString(R.string.dialog_title))
                .setItems(res.getStringArray(R.array.message_menu_text_or_other),
                        mMenuEvent.textOrOtherMenuListener);

    }

    /**
     * Replays grouping over every message in list order. It continues from whatever mStartTime and
     * timeGroupCount hold, so callers reset them first; removeMessage, prependMessages and
     * appendMessages all do.
     */
    private void updateTimeGroups() {
        for (ChatMessageModel message : messageList) {
            updateTimeGroup(message);
        }
    }

    /**
     * Adds one message at the end, scrolls, and starts a voice download for a received audio
     * message that has no data2 yet. A null message is ignored.
     */
    public void addMessageToListView(ChatMessageModel message, boolean force) {
        if (message == null) {
            return;
        }
        //判断将要加入列表的消息是否已经存在
        boolean duplicate = false;
        // The new message counts as a duplicate if any existing message has a non-empty localId
        // and either the new message has no history or the two localIds are equal. Existing
        // entries with an empty or missing localId never match, and an empty list never reports a
        // duplicate.
        for (ChatMessageModel myMessage : messageList) {
            if (myMessage.getMessageHistory() != null && !TextUtils.isEmpty(myMessage.getMessageHistory().localId)
                    && (message.getMessageHistory() == null || myMessage.getMessageHistory().localId.equals(message.getMessageHistory().localId))) {
                duplicate = true;
                break;
            }
        }
        if (duplicate) return;
        // Appending at the end lets grouping continue incrementally from the previous message
        // without a full replay.
        messageList.add(message);
        updateTimeGroup(message);
        // Notified before scrolling so the ListView's count already includes the new row when
        // setSelection reads it.
        notifyDataSetChanged();
        if (force) {
            // Jumps straight to the last row with no animation, whatever the keepAtBottom setting.
            mListView.setSelection(mListView.getCount() - 1);
        } else {
            if (keepAtBottom) {
                mListView.setSelection(mListView.getCount() - 1);
            } else {
                scrollToLastVisible();
            }
        }

        //若新加入的消息为语音消息且对应的录音文件不存在，需要下载录音文件
        if (message.getMessageHistory().type == MessageType.AUDIO && TextUtils.isEmpty(message.getMessageHistory().data2)) {
            // Without an SD card only a toast is shown, and the message stays in the list with no
            // download queued.
            if (ChatUtil.checkHasSDCard()) {
                enqueueVoiceDownload(message);
            } else {
                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.nosdcard), true);
            }
        }
    }

    /**
     * 更新消息的时间分组，每组最多timeGroupLimit条，每组的第一条消息做标记
     */
    private void updateTimeGroup(ChatMessageModel message) {
        // First message after a reset: it opens a group and the counter stays at 0.
        if (mStartTime == 0) {
            mStartTime = message.timeStamp;
            message.autoPlay = true;
        } else if (ChatMessageModel.isOutOfTimeWindow(mStartTime, message.timeStamp)) {
            mStartTime = message.timeStamp;
            timeGroupCount = 0;
            message.autoPlay = true;
        } else {
            mStartTime = message.timeStamp;
            // Example with no gaps: messages 1 to 10 leave the count at 0 through 9, with only
            // message 1 flagged. Message 11 finds the count at 9, resets it, and is flagged as the
            // start of the next group.
            if (timeGroupCount >= (timeGroupLimit - 1)) {
                timeGroupCount = 0;
                message.autoPlay = true;
            } else {
                timeGroupCount++;
                message.autoPlay = false;
            }
        }
    }

    /**
     * Leaves the messages' autoPlay flags as they are; they change only when updateTimeGroup runs
     * on each message again.
     */
    public final void resetTimeGroup() {
        mStartTime = 0L;
        timeGroupCount = 0;
    }

    public final void scrollToBottom() {
        // smoothScrollToPosition must run on the UI thread. From any other thread the same scroll
        // is posted as ChatListAdapter$2 to the application handler, so it happens later rather
        // than before this method returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            mListView.smoothScrollToPosition(mListView.getCount());
        } else {
            RenrenApplication.getApplicationHandler().post(new ChatListAdapter$2(this));
        }
    }

    private void scrollToLastVisible() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // Aims one row past the last visible one, so the view moves forward a single row
            // instead of jumping to the end; ChatListAdapter$3 carries the same scroll when called
            // off the UI thread.
            mListView.smoothScrollToPosition(mListView.getLastVisiblePosition() + 1);
        } else {
            RenrenApplication.getApplicationHandler().post(new ChatListAdapter$3(this));
        }
    }

    private void requestData(int offset, int limit) {
        // Offset and limit go straight to ServiceProvider.fetchData, with false as the last
        // argument; results come back through ChatListAdapter$1.
        ServiceProvider.fetchData(new ChatListAdapter$1(this), offset, limit, false);
    }

    public final void loadMessages() {
        // The load runs as a DB request, and ChatListAdapter$5 receives the outcome; this call
        // returns before any messages arrive.
        DBEvent.sendDbRequest(new ChatListAdapter$5(this, null));
    }

    public final void clearMessages() {
        // Resets the grouping state along with the list, so the next added message opens a fresh
        // group.
        messageList.clear();
        resetTimeGroup();
        notifyDataSetChanged();
    }

    public final void showTextMenu(ChatMessageModel item) {
        // TEXT messages get textMenu, with items and listener chosen by status: sending, failed or
        // otherwise. Every other type goes to textOrOtherMenu, which only tells failed apart from
        // the rest.
        if (item.getMessageHistory().type == MessageType.TEXT) {
            if (item.getMessageHistory().status == MessageStatus.SEND_ING) {
                textMenu.setItems(
                        activity.getResources().getStringArray(
                                R.array.message_menu_text_sending), mMenuEvent.mTextMessageMenuClickListener);

            } else if (item.getMessageHistory().status == MessageStatus.SEND_FAILED) {
                textMenu.setItems(
                        activity.getResources().getStringArray(
                                R.array.message_menu_text_failed), mMenuEvent.mFailTextMessageMenuClickListener);
            } else {
                textMenu.setItems(
                        activity.getResources().getStringArray(
                                R.array.message_menu_text), mMenuEvent.mTextMessageMenuClickListener);
            }
            // Set before show() so the chosen listener acts on this message.
            mMenuEvent.currentMessage = item;
            textMenu.create().show();
        }else{
            if (item.getMessageHistory().status == MessageStatus.SEND_FAILED) {
                textOrOtherMenu.setItems(
                        activity.getResources().getStringArray(
                                R.array.message_menu_other_failed), mMenuEvent.textOrOtherFailedMenuListener);
            } else{
                textOrOtherMenu.setItems(activity.getResources().getStringArray(R.array.message_menu_text_or_other),
                        mMenuEvent.textOrOtherMenuListener);
            }
            mMenuEvent.currentMessage = item;
            textOrOtherMenu.create().show();
        }

    }

    /**
     * Three item sets by status. A failed message switches to mFailVideoMessageMenuClickListener,
     * while sending and sent messages share mVideoMenuClickListener.
     */
    public final void showVideoMenu(ChatMessageModel item) {
        if (item.getMessageHistory().status == MessageStatus.SEND_ING) {
            videoMenu.setItems(activity.getResources().getStringArray(R.array.message_menu_video_sending),
                    mMenuEvent.mVideoMenuClickListener);
        } else if (item.getMessageHistory().status == MessageStatus.SEND_FAILED) {
            videoMenu.setItems(activity.getResources().getStringArray(R.array.message_menu_video_failed),
                    mMenuEvent.mFailVideoMessageMenuClickListener);
        } else {
            videoMenu.setItems(activity.getResources().getStringArray(R.array.message_menu_video),
                    mMenuEvent.mVideoMenuClickListener);
        }
        mMenuEvent.currentMessage = item;
        videoMenu.create().show();
    }

    /**
     * Only records the target; the delete itself happens in mDeleteClickListener once the user
     * confirms.
     */
    public final void showConfirmDelete(ChatMessageModel message) {
        mMenuEvent.currentMessage = message;
        confirmDeleteDialog.create().show();
    }

    /**
     * A failed image gets the secret-failed items and listener rather than an image-specific set.
     */
    public final void showImageMenu(ChatMessageModel item) {
        if (item.getMessageHistory().status == MessageStatus.SEND_ING) {
            imageMenu.setItems(
                    activity.getResources().getStringArray(
                            R.array.message_menu_image_sending), mMenuEvent.mSecretImageMenuClickListener);
        } else if (item.getMessageHistory().status == MessageStatus.SEND_FAILED) {
            imageMenu.setItems(
                    activity.getResources().getStringArray(
                            R.array.message_menu_secret_failed), mMenuEvent.mFailSecretImageMenuClickListener);
        } else {
            imageMenu.setItems(
                    activity.getResources().getStringArray(
                            R.array.message_menu_image), mMenuEvent.mSecretImageMenuClickListener);
        }
        mMenuEvent.currentMessage = item;
        imageMenu.create().show();
    }

    /**
     * Sending, failed and other messages each get their own secret item array, and failed ones
     * also get their own listener.
     */
    public final void showSecretMenu(ChatMessageModel item) {
        if (item.getMessageHistory().status == MessageStatus.SEND_ING) {
            secretMenu.setItems(
                    activity.getResources().getStringArray(
                            R.array.message_menu_secret_sending), mMenuEvent.mSecretImageMenuClickListener);

        } else if (item.getMessageHistory().status == MessageStatus.SEND_FAILED) {
            secretMenu.setItems(
                    activity.getResources().getStringArray(
                            R.array.message_menu_secret_failed), mMenuEvent.mFailSecretImageMenuClickListener);
        } else {
            secretMenu.setItems(
                    activity.getResources().getStringArray(
                            R.array.message_menu_secret), mMenuEvent.mSecretImageMenuClickListener);
        }
        mMenuEvent.currentMessage = item;
        secretMenu.create().show();
    }

    /**
     * Uses audioMenu with the same image and secret-failed arrays as showImageMenu.
     */
    public final void showMusicMenu(ChatMessageModel item) {
        if (item.getMessageHistory().status == MessageStatus.SEND_ING) {
            audioMenu.setItems(
                    activity.getResources().getStringArray(
                            R.array.message_menu_image_sending), mMenuEvent.mSecretImageMenuClickListener);
        } else if (item.getMessageHistory().status == MessageStatus.SEND_FAILED) {
            audioMenu.setItems(
                    activity.getResources().getStringArray(
                            R.array.message_menu_secret_failed), mMenuEvent.mFailSecretImageMenuClickListener);
        } else {
            audioMenu.setItems(
                    activity.getResources().getStringArray(
                            R.array.message_menu_image), mMenuEvent.mSecretImageMenuClickListener);
        }
        mMenuEvent.currentMessage = item;
        audioMenu.create().show();
    }

    /**
     * Runs exactly the same steps as showSecretMenu on the same secretMenu builder.
     */
    public final void showAltMenu(ChatMessageModel item) {
        if (item.getMessageHistory().status == MessageStatus.SEND_ING) {
            secretMenu.setItems(
                    activity.getResources().getStringArray(
                            R.array.message_menu_secret_sending), mMenuEvent.mSecretImageMenuClickListener);

        } else if (item.getMessageHistory().status == MessageStatus.SEND_FAILED) {
            secretMenu.setItems(
                    activity.getResources().getStringArray(
                            R.array.message_menu_secret_failed), mMenuEvent.mFailSecretImageMenuClickListener);
        } else {
            secretMenu.setItems(
                    activity.getResources().getStringArray(
                            R.array.message_menu_secret), mMenuEvent.mSecretImageMenuClickListener);
        }
        mMenuEvent.currentMessage = item;
        secretMenu.create().show();
    }

    /**
     * Picks the same item sets and listeners as showImageMenu, but shows them on secretGiftMenu.
     */
    public final void showSecretGiftMenu(ChatMessageModel item) {
        if (item.getMessageHistory().status == MessageStatus.SEND_ING) {
            secretGiftMenu.setItems(
                    activity.getResources().getStringArray(
                            R.array.message_menu_image_sending), mMenuEvent.mSecretImageMenuClickListener);
        } else if (item.getMessageHistory().status == MessageStatus.SEND_FAILED) {
            secretGiftMenu.setItems(
                    activity.getResources().getStringArray(
                            R.array.message_menu_secret_failed), mMenuEvent.mFailSecretImageMenuClickListener);
        } else {
            secretGiftMenu.setItems(
                    activity.getResources().getStringArray(
                            R.array.message_menu_image), mMenuEvent.mSecretImageMenuClickListener);

        }
        mMenuEvent.currentMessage = item;
        secretGiftMenu.create().show();
    }

    /**
     * Picks the same item sets and listeners as showImageMenu, but shows them on appMsgMenu.
     */
    public final void showAppMsgMenu(ChatMessageModel item) {
        if (item.getMessageHistory().status == MessageStatus.SEND_ING) {
            appMsgMenu.setItems(
                    activity.getResources().getStringArray(
                            R.array.message_menu_image_sending), mMenuEvent.mSecretImageMenuClickListener);

        } else if (item.getMessageHistory().status == MessageStatus.SEND_FAILED) {
            appMsgMenu.setItems(
                    activity.getResources().getStringArray(
                            R.array.message_menu_secret_failed), mMenuEvent.mFailSecretImageMenuClickListener);
        } else {
            appMsgMenu.setItems(
                    activity.getResources().getStringArray(
                            R.array.message_menu_image), mMenuEvent.mSecretImageMenuClickListener);
        }
        mMenuEvent.currentMessage = item;
        appMsgMenu.create().show();
    }

    /**
     * Uses the text item arrays with the send-menu listeners; a failed message gets
     * mFailSendMenuClickListener.
     */
    public final void showSendMenu(ChatMessageModel item) {
        if (item.getMessageHistory().status == MessageStatus.SEND_ING) {
            sendMenu.setItems(
                    activity.getResources().getStringArray(
                            R.array.message_menu_text_sending), mMenuEvent.mSendMenuClickListener);
        } else if (item.getMessageHistory().status == MessageStatus.SEND_FAILED) {
            sendMenu.setItems(
                    activity.getResources().getStringArray(
                            R.array.message_menu_text_failed), mMenuEvent.mFailSendMenuClickListener);
        } else {
            sendMenu.setItems(
                    activity.getResources().getStringArray(
                            R.array.message_menu_text), mMenuEvent.mSendMenuClickListener);
        }
        mMenuEvent.currentMessage = item;
        sendMenu.create().show();
    }

    /**
     * Only records the target; recallListener or recallCancelListener reads it when a button is
     * pressed.
     */
    public final void showRecallDialog(ChatMessageModel item) {
        mMenuEvent.currentMessage = item;
        recallDialog.create().show();
    }

    public final void showMessageMenu(ChatMessageModel item) {
        // A message still sending gets no menu, and currentMessage keeps its previous value.
        if (item.getMessageHistory().status == MessageStatus.SEND_ING) {
            return;
        }
        mMenuEvent.currentMessage = item;

        // MUSIC_AUDIO always shows the image items with the non-failed listener, whatever its
        // status apart from sending.
        if (item.getMessageHistory().type == MessageType.MUSIC_AUDIO) {
            audioMenu.setItems(activity.getResources().getStringArray(R.array.message_menu_image),
                    mMenuEvent.mSecretImageMenuClickListener);
            audioMenu.create().show();
            return;
        }

        if (item.getMessageHistory().status == MessageStatus.SEND_FAILED) {
            normalMenu.setItems(
                    activity.getResources().getStringArray(
                            R.array.message_menu_normal_failed), mMenuEvent.mFailMessageMenuClickListener);
        } else {
            normalMenu.setItems(
                    activity.getResources().getStringArray(
                            R.array.message_menu_normal), mMenuEvent.mMessageMenuClickListener);
        }
        normalMenu.create().show();
    }

    public final void showFailedMenu(ChatMessageModel item) {
        // Sending messages are ignored. Otherwise the failed-items array is paired with
        // mFailedMenuFailedClickListener, and the normal array with mFailedMenuClickListener.
        if (item.getMessageHistory().status == MessageStatus.SEND_ING) {
            return;
        } else if (item.getMessageHistory().status == MessageStatus.SEND_FAILED) {
            failedMenu.setItems(
                    activity.getResources().getStringArray(
                            R.array.message_menu_normal_failed), mMenuEvent.mFailedMenuFailedClickListener);
        } else {
            failedMenu.setItems(
                    activity.getResources().getStringArray(
                            R.array.message_menu_normal), mMenuEvent.mFailedMenuClickListener);
        }
        mMenuEvent.currentMessage = item;
        failedMenu.create().show();
    }

    /**
     * 将需更新时间的消息加入updateTime任务
     *
     * @param model
     */
    public final void trackTime(ChatMessageModel model) {
        // Hands the model to the runnable built on the application handler; destroy() stops the
        // runnable for every tracked model at once.
        timeUpdateRunnable.start(model);
    }

    /**
     * 从updateTime任务中移除需更新的消息
     *
     * @param model
     */
    public final void untrackTime(ChatMessageModel model) {
        // Only this model is removed from the time-update task; the runnable keeps serving the
        // others.
        timeUpdateRunnable.cancel(model);
    }

    /**
     * Sending and sent files get file item arrays, while a failed file falls back to the
     * secret-failed items and listener.
     */
    public final void showFileMenu(ChatMessageModel message) {
        if (message.getMessageHistory().status == MessageStatus.SEND_ING) {
            fileMenu.setItems(
                    activity.getResources().getStringArray(
                            R.array.message_menu_file_sending), mMenuEvent.mSecretImageMenuClickListener);
        } else if (message.getMessageHistory().status == MessageStatus.SEND_FAILED) {
            fileMenu.setItems(
                    activity.getResources().getStringArray(
                            R.array.message_menu_secret_failed), mMenuEvent.mFailSecretImageMenuClickListener);
        } else {
            fileMenu.setItems(
                    activity.getResources().getStringArray(
                            R.array.message_menu_file), mMenuEvent.mSecretImageMenuClickListener);
        }
        mMenuEvent.currentMessage = message;
        fileMenu.create().show();
    }

    /**
     * Static, so it clears the recording flag on queued audio messages that belong to any adapter
     * instance, not just this one.
     */
    public static void clearRecordingFlags() {
        for (ChatMessageModel model : audioDownloadQueue) {
            model.recording = false;
        }
    }

    public final View.OnClickListener createContactClickListener(Contact contact) {
        // Each call returns a new listener bound to this adapter and the given contact.
        return new ChatListAdapter$6(this, contact);
    }

    public final View.OnClickListener createContactOpenListener(Contact contact) {
        return new ChatListAdapter$7(this, contact);
    }

    /**
     * ChatListAdapter$8 takes the emotion code before the file path, the reverse of this method's
     * parameter order.
     */
    public final View.OnLongClickListener createLongClickListener(String filePatch, String emotionCode) {
        return new ChatListAdapter$8(this, emotionCode,
                filePatch);
    }

    public final void setEditText(EditText mEditText) {
        this.mEditText = mEditText;
    }

    /**
     * Static, so it works from any Context without an adapter. The key strings and fixed values
     * are read by whatever ChatContactContentFragment opens with this bundle, so the spelling of
     * "orgin_userid" has to stay as it is.
     */
    public static void forwardMessage(Context context, long orginUserId, MessageHistory msg) {
        Bundle bundle = new Bundle();
        bundle.putLong("userId", 0);
        bundle.putInt("type", 7);
        bundle.putInt("action_type", 4);
        bundle.putLong("orgin_userid", orginUserId);
        bundle.putSerializable("forward_message", msg);
        TerminalIAcitvity.launch(context, ChatContactContentFragment.class, bundle);
    }

    //  删除消息
    public final void removeMessage(ChatMessageModel message) {
        if (removedMessages.contains(message)) {
            removedMessages.remove(message);
        }
        if (voiceDownloadQueue.contains(message)) {
            voiceDownloadQueue.remove(message);
        }

        messageList.remove(message);
        // Removing a message shifts every later message's position in its group, so grouping is
        // rebuilt from scratch instead of being patched.
        resetTimeGroup();
        updateTimeGroups();
        notifyDataSetChanged();
    }

    /**
     * Opens the emotion detail screen through TerminalIAcitvity, with the code under the key
     * "emotion_code".
     */
    private void showEmotion(String emotionCode) {
        Methods.logInfo("GifPreViewActivity", "要进入表情终端页");
        Bundle bundle = new Bundle();
        bundle.putString("emotion_code", emotionCode);
        TerminalIAcitvity.launch(activity,
                BigEmotionDetailFragment.class, bundle);
    }

    public final BaseActivity getHostActivity() {
        return activity;
    }

    /**
     * Uses the same static path as external callers, with this chat's originUserId as the origin.
     */
    public final void forwardToContact(ChatMessageModel message) {
        MessageHistory msg = message.getMessageHistory();
        forwardMessage(activity, originUserId, msg);
    }

    /**
     * 根据不同的消息类型重发消息
     *
     * @param message
     */
    protected final void resendByType(ChatMessageModel message) {
        // The old row is removed first, and the message is then marked as sending with a fresh
        // timestamp before the type-specific helper gets it. Each helper receives this adapter.
        removeMessage(message);
        MessageHistory msg = message.getMessageHistory();
        msg.status = MessageStatus.SEND_ING;
        msg.timeStamp = System.currentTimeMillis();
        // Types not listed here, such as FILE, only get the removal and status change above and
        // are never passed to a send helper.
        switch (message.getMessageHistory().type) {
            case SECRET_IMAGE:
                //重发私密图片
                ChatContentFragment.resendSecretImage(message, this);
                break;
            case SECRET_GIFT:
                //重发私密礼物
                ChatContentFragment.resendSecretGift(message, this);
                break;
            case APPMSG:
                //重发appmsg消息
                ChatContentFragment.resendAppMsg(message, this);
                break;
            case IMAGE:
                ChatContentFragment.resendImageMessage(message, this);
                break;
            case AUDIO:
                // AUDIO goes through sendVoiceMessage rather than a resend-named helper.
                ChatContentFragment.sendVoiceMessage(message, this);
                break;
            case TEXT:
            case BIG_EMJ:
            case POI:
            case BUSINESS_CARD:
            case LBS_GROUP_INVITE:
            case LBS_GROUP_CREATE_ACTIVITY:
            case LBS_GROUP_CANCEL_ACTIVITY:
            case LBS_GROUP_UPLOAD_PHOTOS:
            case FEED_TO_TALK:
            case GROUP_FEED:
            case MUSIC_AUDIO:
            case GROUP_VOTE:
                // These types share one generic resend path and differ only in the stored message
                // content.
                ChatContentFragment.resendMessage(message, this);
                break;
            case VIDEO:
                ChatContentFragment.resendVideoMessage(message, this);
                break;
        }
    }

    /**
     * Joins the user id, the given id and the current time in milliseconds with no separators. For
     * example, user 12, id "34" and time 1000 give "12341000.mp4". Two calls in the same
     * millisecond with the same id therefore give the same name.
     */
    public static String buildVideoFileName(String id) {
        return Variables.user_id + id + System.currentTimeMillis()
                + ".mp4";
    }

    /**
     * Scans the whole list and reloads every SECRET_IMAGE whose data1 equals identify, notifying
     * the adapter after each match rather than once at the end.
     */
    public final void reloadSecretImage(String identify) {
        Methods.logTrace(null, "SecretImage", "on process rr secret");
        for (ChatMessageModel message : messageList) {
            MessageHistory msg = message.getMessageHistory();
            if (msg.type == MessageType.SECRET_IMAGE && msg.data1.equals(identify)) {
                Methods.logTrace(null, "SecretImage", "reload message");
                msg.reload();
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Same pattern as reloadSecretImage, but for SECRET_GIFT messages matched on recordId.
     */
    public final void reloadSecretGift(String recordId) {
        Methods.logTrace(null, "SecretImage", "on process rr secret");
        for (ChatMessageModel message : messageList) {
            MessageHistory msg = message.getMessageHistory();
            if (msg.type == MessageType.SECRET_GIFT && msg.recordId.equals(recordId)) {
                Methods.logTrace(null, "SecretImage", "reload message");
                msg.reload();
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Looks after the given message for the first received AUDIO whose data1 is "voice_unplayed".
     * For example, in the list [A, text, C] where C is an unplayed received voice message, calling
     * this with A picks C.
     */
    public final void findNextAudio(ChatMessageModel message) {
        // If the message is not in the list, indexOf returns -1 and the scan starts from the first
        // row.
        int currentIndex = messageList.indexOf(message);
        // The field is not cleared before scanning, so when nothing matches it keeps its earlier
        // value, which the check below may then clear.
        for (int i = currentIndex + 1; i < messageList.size(); i++) {
            MessageHistory msg = messageList.get(i).getMessageHistory();
            if (msg.type == MessageType.AUDIO && "voice_unplayed".equals(msg.data1)
                    && msg.direction == MessageDirection.RECV_FROM_SERVER) {
                nextAudioMessage = messageList.get(i);
                break;
            }
        }
        if (nextAudioMessage == lastAudioMessage) {
            nextAudioMessage = null;
        }
    }


    /**
     * Storage and network are checked first, and each failure only shows a toast. An empty data0
     * URL makes the method return with no message at all.
     */
    public final void downloadVideo(final ChatMessageModel msg) {
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Methods.showToast(activity.getResources().getString(R.string.sd_unable), false);
            return;
        }

        if(!ChatUtil.isNetworkAvailable(activity)){
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.nonetworkavailable), false);
            return;
        }
        final String url = msg.getMessageHistory().data0;
        if (!TextUtils.isEmpty(url)) {
            msg.isSecret = true;
            // The message is updated before the download starts so its row can show progress;
            // ChatListAdapter$9 receives the local path on success and ChatListAdapter$10 handles
            // failure.
            msg.setSendStatus(0x0f, 100);
            // The file name is built from the session id, so the same session downloaded twice
            // still gets two names, separated by timestamp.
            final String path = VarComponent.VIDEO_PATH + buildVideoFileName(msg.getMessageHistory().sessionId);
            FileDownloader.downloadFile(url, path, new ChatListAdapter$9(this, msg, path), new ChatListAdapter$10(this, msg));
        }
    }


    /**
     * Runs voice downloads one at a time. Example: with an empty queue, A is added and starts; B
     * arriving next gives [A, B] without starting; B arriving again changes nothing.
     */
    public final void enqueueVoiceDownload(final ChatMessageModel msg) {

        // Without a network the message is not queued at all, so a later call must add it again.
        if (!ChatUtil.isNetworkAvailable(activity)) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.nonetworkavailable), false);
            return;
        }

        //下载队列不为空时只排队（不重复加入），为空时加入并立即下载
        if (voiceDownloadQueue.size() > 0) {
            if (!voiceDownloadQueue.contains(msg)) {
                voiceDownloadQueue.add(msg);
            }
            return;
        } else {
            voiceDownloadQueue.add(msg);
        }
        // Only the message just placed at the head reaches this point; ChatVoiceDownLoadImpl
        // reports back to this adapter.
        ChatVoiceDownLoadImpl chatVoiceDownLoadImpl=new ChatVoiceDownLoadImpl(msg,this);
        VoiceDownloadResponse voiceDownloadResponse=new VoiceDownloadResponse(msg,chatVoiceDownLoadImpl);
        ServiceProvider.downloadVoice(msg.mVoiceUrl,voiceDownloadResponse);
    }

    public final void enqueueAudioDownload(final ChatMessageModel msg) {
        if (!ChatUtil.isNetworkAvailable(activity)) {
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.nonetworkavailable), false);
            return;
        }
        //队列中已有这个消息时不重复加入
        if ((audioDownloadQueue.size() > 0 && !audioDownloadQueue
                .contains(msg)) || audioDownloadQueue.size() <= 0) {
            audioDownloadQueue.add(msg);
        } else {
            return;
        }

        // ChatAudioDownloadImpl is the result sink here, where the voice path uses
        // ChatVoiceDownLoadImpl; both go through the same ServiceProvider.downloadVoice call.
        ChatAudioDownloadImpl chatAudioDownloadImpl=new ChatAudioDownloadImpl(msg,this);
        VoiceDownloadResponse voiceDownloadResponse=new VoiceDownloadResponse(msg,chatAudioDownloadImpl);
        ServiceProvider.downloadVoice(msg.mVoiceUrl, voiceDownloadResponse);
    }

    public final void downloadNextVoice() {
        // Does nothing on an empty queue. Otherwise it starts the current head, the same element
        // enqueueVoiceDownload started first.
        if (voiceDownloadQueue.size()>0){
            ChatMessageModel msg = voiceDownloadQueue.get(0);
            ChatVoiceDownLoadImpl chatVoiceDownLoadImpl=new ChatVoiceDownLoadImpl(msg,ChatListAdapter.this);
            VoiceDownloadResponse voiceDownloadResponse=new VoiceDownloadResponse(msg,chatVoiceDownLoadImpl);
            ServiceProvider.downloadVoice(msg.mVoiceUrl,voiceDownloadResponse);
        }
    }

    public final void playNextAudio() {
        if (nextAudioMessage != null) {
            // Selects the row first so that its view is laid out. The play button is then clicked
            // through the observer, which getView sets to the ChatItemView last bound to that
            // model.
            int position = messageList.indexOf(nextAudioMessage);
            mListView.setSelection(position);
            CObserver ob = nextAudioMessage.observer;
            // With no observer, the list only scrolls and nothing plays.
            if (ob != null) {
                ChatItemView itemView = (ChatItemView) ob;
                itemView.findViewById(R.id.content_audio_play).performClick();
            }
        }
    }

    public final void destroy() {
        // Only the two runnables stop. The static download queues and this adapter's list are left
        // unchanged.
        timeUpdateRunnable.stop();
        viewsUpdateRunnable.stop();
    }

    /**
     * Inserts older messages at the top. The caller's list is changed in place: duplicates are
     * removed and the order is reversed. Example: input [m5, m4, m3] with m4 already shown becomes
     * [m5, m3], then [m3, m5], and it lands before the existing rows.
     */
    public final void prependMessages(List<ChatMessageModel> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }

        List<ChatMessageModel> dupMessages = new ArrayList<ChatMessageModel>();
        for (ChatMessageModel message : messages) {
            for (ChatMessageModel myMessage : messageList) {
                // Matches on localId alone; the first match ends the inner loop, so each incoming
                // message is collected at most once.
                if (message.getMessageHistory().localId.equals(myMessage.getMessageHistory().localId)) {
                    dupMessages.add(message);
                    break;
                }
            }
        }
        messages.removeAll(dupMessages);

        // Prepending changes the order in which groups are counted, so the state is reset and
        // rebuilt after the insert.
        resetTimeGroup();
        Collections.reverse(messages);
        messageList.addAll(0, messages);

        updateTimeGroups();
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored, but an empty one still trims and re-sorts the current list. The
     * caller's list is reversed in place.
     */
    public final void appendMessages(List<ChatMessageModel> messages) {
        if (messages == null) {
            return;
        }

        resetTimeGroup();
        Collections.reverse(messages);

        List<ChatMessageModel> dupMessages = new ArrayList<ChatMessageModel>();
        for (ChatMessageModel item : messages) {
            for (ChatMessageModel myMessage : messageList) {
                // Duplicates are found by localId; removeAll below then drops from the combined
                // list whatever ChatMessageModel equality matches those collected entries.
                if (item.getMessageHistory().localId.equals(myMessage.getMessageHistory().localId)) {
                    dupMessages.add(item);
                    break;
                }
            }
        }
        messageList.addAll(messages);
        messageList.removeAll(dupMessages);
        // 只保留最后15条消息
        List<ChatMessageModel> temp = new ArrayList<ChatMessageModel>();
        // Keeps the last 15 entries by position before sorting, not the 15 latest in sort order.
        // For example, 12 existing plus 8 new makes 20, and indices 5 to 19 survive.
        final int minPos = Math.max(0, messageList.size() - 15);
        for (int i = minPos; i < messageList.size(); ++i) {
            temp.add(messageList.get(i));
        }
        messageList.clear();
        messageList.addAll(temp);

        // Ordering comes from the ChatListAdapter$4 comparator; grouping runs only after sorting,
        // because it depends on the final order.
        Collections.sort(messageList, new ChatListAdapter$4(this));

        T.v("after reload, size:%s", messageList.size());
        updateTimeGroups();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reads the adapter's own list, which can differ from ListView.getCount if the list view
        // has header or footer rows.
        return messageList != null ? messageList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return messageList != null ? messageList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not tied to a message and move whenever rows
        // are inserted above.
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // The view type is the ordinal of the from or to layout chosen by direction, so a recycled
        // convertView always has the matching shell and inner layout.
        ChatMessageModel messageModel = messageList.get(position);
        ChatItemfacades facade = ChatItemfacades.getFacade(messageModel.getMessageHistory());
        return messageModel.getMessageHistory().direction == MessageDirection.RECV_FROM_SERVER ? facade.getFromLayout().ordinal() :
                facade.getToLayout().ordinal();
    }

    @Override
    public int getViewTypeCount() {
        // Every ChatItemLayouts constant is a possible type, which keeps any ordinal from
        // getItemViewType within range.
        return ChatItemLayouts.values().length;
    }

    /**
     * 已发送的LBS_GROUP_INVITE消息不渲染
     */
    private static boolean shouldShowItem(ChatItemFacade facade, ChatMessageModel model) {
        MessageHistory messageHistory = model.getMessageHistory();
        return facade != null && (messageHistory.direction != MessageDirection.SEND_TO_SERVER
                || messageHistory.type != MessageType.LBS_GROUP_INVITE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        // The facade type is only needed when a new view is inflated; recycled views already match
        // it because the ListView recycles by view type.
        ChatMessageModel model = messageList.get(position);
        ChatListAdapter$ChatViewHolder holder;
        int facadeType = getItemViewType(position);

        if (convertView == null) {
            holder = new ChatListAdapter$ChatViewHolder();
            holder.contentView = createItemView(facadeType, model);
            // The holder is stored as the tag on its own content view, and recycling reads it back
            // from convertView.
            holder.contentView.setTag(holder);
        } else {
            holder = (ChatListAdapter$ChatViewHolder) convertView.getTag();
        }
        view = holder.contentView;

        // Binding runs on every call, recycled or new, so a reused view always shows the current
        // model.
        ChatItemView chatItemView = selectItemView(view, model);
        if (chatItemView != null) {
            chatItemView.onUpdate();
            chatItemView.setMessageModel(model);
            // The model keeps a link to the view it is now drawn in; playNextAudio uses this link
            // to press the play button on that row.
            model.observer = chatItemView;
        } else {
            model.observer = null;
        }

        // The facade is looked up again from the message history, separately from the layout
        // lookup in getItemViewType.
        ChatItemfacades facades = ChatItemfacades.getFacade(model.getMessageHistory());
        ChatItemFacade facade = null;

        if (facades != null) {
            facade = facades.getChatItemFacade();
        }

        // A hidden row still takes a position in the list and only collapses its item view.
        if (shouldShowItem(facade, model)) {
            chatItemView.setVisibility(View.VISIBLE);
            facade.bindItem(chatItemView, model, this);
        } else {
            chatItemView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 消息发送完成后的更新
     *
     * @param message
     */
    public final boolean reinsertMessage(ChatMessageModel message) {
        long msgKey = message.getMessageHistory().msgKey;

        List<ChatMessageModel> items = new ArrayList<ChatMessageModel>();
        int preSendSuccessIndex = -1;
        for (int i = 0; i < messageList.size(); i++) {
            ChatMessageModel item = messageList.get(i);
            //记录第一条msgKey相同且未发送成功的消息的位置，作为该消息重新插入的位置
            if (item.getMessageHistory().msgKey == msgKey && item.getMessageHistory().status != MessageStatus.SEND_SUCCESS
                    && preSendSuccessIndex == -1) {
                preSendSuccessIndex = i;
            }

            // The target is skipped while every other entry is copied into a new list in the same
            // order.
            if (item != message) {
                items.add(item);
            } else {
                //没有找到插入位置，直接返回
                if (preSendSuccessIndex == -1) {
                    return false;
                }
            }
        }

        // The index comes from the old list, but the message was at or after it, so the entries
        // before that index are the same in both lists and the insert lands in the intended place.
        items.add(preSendSuccessIndex, message);
        messageList = items;

        notifyDataSetChanged();
        return true;
    }

    /**
     * Messages still sending are ignored. Failed ones are handled through a local DB request
     * (ChatListAdapter$11), and all others through a delete IQ sent to the server, whose reply
     * goes to ChatListAdapter$12.
     */
    final void handleMenuAction(final ChatMessageModel item) {
        MessageHistory msg = item.getMessageHistory();

        if (msg.status == MessageStatus.SEND_ING) {
            return;
        } else if (msg.status == MessageStatus.SEND_FAILED) {
            DBEvent.sendDbRequest(new ChatListAdapter$11(this, item, msg));
        } else {
            ChatListAdapter$12 respon = new ChatListAdapter$12(this, msg, item);
            IqNodeMessage iqNodeMessage = new IqNodeMessage(DeleteMessage.buildDeleteMessageIq(msg) ,
                    respon);
            iqNodeMessage.send();

        }
    }

    /**
     * 创建消息条目的视图
     * @param facadeType
     * @return
     */
    private static View createItemView(int facadeType, ChatMessageModel model) {
        ChatItemLayouts layout = ChatItemLayouts.values()[facadeType];
        int layoutId = layout.getLayoutId();

        View contentView = null;
        // The inner views are inflated with no parent, so their size rules are given explicitly as
        // wrap_content when they are added.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        if (model.getMessageHistory().direction == MessageDirection.RECV_FROM_SERVER) {
            contentView = LayoutInflater.from(RenrenApplication.getContext()).inflate(R.layout.chat_view, null);
            if (layoutId != -1) {
                // Received voice and music-audio layouts go into a separate audio container; every
                // other received layout goes into fromViewItem.
                if (layoutId == R.layout.chat_item_view_audio_from||layoutId == R.layout.chat_item_view_musicaudio_from) {
                    ViewGroup viewGroup = (ViewGroup) contentView.findViewById(R.id.fromViewItemAudio);
                    View view = LayoutInflater.from(RenrenApplication.getContext()).inflate(layoutId, null);
                    viewGroup.addView(view, params);
                } else {
                    ViewGroup viewGroup = (ViewGroup) contentView.findViewById(R.id.fromViewItem);
                    View view = LayoutInflater.from(RenrenApplication.getContext()).inflate(layoutId, null);
                    viewGroup.addView(view, params);
                }
            }
        } else {
            contentView = LayoutInflater.from(RenrenApplication.getContext()).inflate(R.layout.chat_view_right, null);
            if (layoutId != -1) {
                // Sent messages always use fromViewItem inside the right-hand shell, with no
                // separate container for audio.
                ViewGroup viewGroup = (ViewGroup) contentView.findViewById(R.id.fromViewItem);
                View view = LayoutInflater.from(RenrenApplication.getContext()).inflate(layoutId, null);
                viewGroup.addView(view, params);
            }
        }

        if (contentView != null) {
            TextView nameTextView = (TextView) contentView
                    .findViewById(R.id.name_textview);
            if (nameTextView != null) {
                // The sender name is hidden under the default theme and shown under any other
                // theme; shells without a name view are left as they are.
                if (ThemeManager.getInstance().isUsingDefaultTheme()) {
                    nameTextView.setVisibility(View.GONE);
                } else {
                    nameTextView.setVisibility(View.VISIBLE);
                }
            }
        }
        return contentView;
    }

    /**
     * 根据消息方向选出对应的ChatItemView，并将其显示出来
     * @param view
     * @param model
     * @return
     */
    private static ChatItemView selectItemView(View view, ChatMessageModel model) {

        ChatItemView chatItemView = (ChatItemView) view.findViewById(R.id.fromItemView);
        ChatItemView toItemView = (ChatItemView) view.findViewById(R.id.fromItemView1);
        if (model.getMessageHistory().direction != MessageDirection.RECV_FROM_SERVER) {
            chatItemView = toItemView;
        }

        chatItemView.setVisibility(View.VISIBLE);

        return chatItemView;
    }

    /**
     * Runs the same binding steps that getView performs after obtaining its row view: set the
     * observer, look up the facade, then show and bind the view or hide it.
     */
    private void bindItemView(View view, ChatMessageModel model) {
        ChatItemView chatItemView = selectItemView(view, model);
        if (chatItemView != null) {
            chatItemView.onUpdate();
            chatItemView.setMessageModel(model);
            model.observer = chatItemView;
        } else {
            model.observer = null;
        }

        ChatItemfacades facades = ChatItemfacades.getFacade(model.getMessageHistory());
        ChatItemFacade facade = null;

        if (facades != null) {
            facade = facades.getChatItemFacade();
        }

        if (shouldShowItem(facade, model)) {
            chatItemView.setVisibility(View.VISIBLE);
            facade.bindItem(chatItemView, model, this);
        } else {
            chatItemView.setVisibility(View.GONE);
        }
    }

}
