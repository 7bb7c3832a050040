/*
 * Wraps one stored chat message record for the chat UI and sends outgoing messages over the talk
 * connection. Each instance holds the record, at most one observer for send and voice updates, and
 * a send callback. sendMessage builds a send action: on success or failure it updates and saves
 * the record's status, then posts the callback to the application handler. Static helpers build
 * records of specific kinds (group feeds, votes, LBS activities, app messages, secret-gift events,
 * read acks) inside database requests and save them. They then wrap each record in a model and
 * either pass it to sendToChatList, which shows and sends it, or send it directly. The current
 * user's identity and the per-session list adapters come from Variables.
 */
package com.meltavex.camera.android.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.utils.CObserver;
import com.meltavex.camera.android.chat.utils.CSubject;
import com.meltavex.camera.android.chat.utils.MessageSendCallBack;
import com.meltavex.camera.android.chat.utils.TextSendImpl;
import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.actions.MessageUtils;
import com.meltavex.camera.android.network.talk.actions.action.message.BaseSendAction;
import com.meltavex.camera.android.network.talk.actions.action.message.ChatResponsableMessage;
import com.meltavex.camera.android.network.talk.db.MessageDirection;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.camera.android.network.talk.eventhandler.EventType;
import com.meltavex.camera.android.network.talk.eventhandler.NodeMessage;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.camera.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.camera.android.network.talk.utils.T;
import com.meltavex.camera.android.network.talk.utils.TLog;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Ack;
import com.meltavex.camera.android.network.talk.xmpp.node.Album;
import com.meltavex.camera.android.network.talk.xmpp.node.AppInfo;
import com.meltavex.camera.android.network.talk.xmpp.node.AppMsg;
import com.meltavex.camera.android.network.talk.xmpp.node.FeedTalk;
import com.meltavex.camera.android.network.talk.xmpp.node.GroupFeed;
import com.meltavex.camera.android.network.talk.xmpp.node.GroupVote;
import com.meltavex.camera.android.network.talk.xmpp.node.Item;
import com.meltavex.camera.android.network.talk.xmpp.node.LbsActivity;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonValue;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatMessageModel implements CSubject, Serializable {

    /**
     * Voice URL. The constructor sets it to data0 only for AUDIO and MUSIC_AUDIO records;
     * otherwise it stays empty.
     */
    public String          mVoiceUrl              = "";
    public boolean         autoPlay               = true;
    /**
     * Start of voice playback in epoch milliseconds, as read by getSecond. A value of 0 means
     * playback has not started and makes getSecond return -1.
     */
    public long            mStartTime             = 0;
    public boolean         playing                = false;
    public boolean         recording              = false;

    /**
     * Only one observer is held at a time. addObserver replaces it, and removeObserver clears it
     * only when given the same reference.
     */
    public CObserver       observer               = null;
    /**
     * Voice state last passed to setVoiceState. It stays 3 until the first call.
     */
    public int             progress               = 3;
    public boolean         isSecret;
    public boolean         isSaved;

    private FeedDataModel  feedDataModel          = null;

    /**
     * The constructor replaces this with the news items of the record's app message when there are
     * any; otherwise it stays an empty list.
     */
    public ArrayList<Item> newsItems              = new ArrayList<Item>();

    public String          content;
    public long            toUid;
    public String          fromName;
    private String          fromKey;
    private String          toKey;
    private long            recvTime;
    public String          from_status;
    public long            timeStamp;
    public String          voip_duration;

    private static final long serialVersionUID = 1L;
    /**
     * Largest gap isOutOfTimeWindow allows, in the same unit as the times passed to it.
     */
    private static int        maxTimeDiff      = 300000;

    /**
     * The wrapped record, shared by reference. Later changes to it are seen by sendMessage, but
     * not by fields the constructor already copied, such as content.
     */
    MessageHistory            history;
    private MessageSendCallBack     sendCallBack;
    private String          sessionKey;

    /**
     * Must be called before sendMessage or sendNodeMessage to receive that send's results. A send
     * already started keeps the callback it captured.
     */
    public void setMessagSendCallBack(MessageSendCallBack callBack) {
        this.sendCallBack = callBack;
    }

    /**
     * Builds an unsaved outgoing single-chat record from the current user's globals: status
     * SEND_ING, direction SEND_TO_SERVER, content in data0 and the session id as decimal text. The
     * speaker comes from a contact lookup by the user's id, name and avatar URL. If that lookup
     * gives null, the same lookup runs once more. The caller must save the record.
     */
    public static MessageHistory createMessageHistory(long sessionId, String content, MessageType type) {
        final MessageHistory history = new MessageHistory();
        history.type = type;
        history.source = MessageSource.SINGLE;
        history.status = MessageStatus.SEND_ING;
        history.direction = MessageDirection.SEND_TO_SERVER;
        history.sessionId = String.valueOf(sessionId);
        history.data0 = content;
        history.fname = Variables.user_name;
        Contact contact = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name, Variables.head_url);
        if (contact != null) {
            history.speaker = contact;
        } else {
            history.speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name,
                    Variables.head_url);
        }
        return history;

    }

    /**
     * Only FEED_TO_TALK and APPMSG records are changed; any other type is returned untouched. For
     * those two types, a record that already has a session id is replaced by a new record carrying
     * only its type and its app message or feed payload. The returned object can therefore differ
     * from the argument, and callers must use the return value.
     */
    public static MessageHistory fillSendHistory(MessageHistory history, long sessionId) {
        if (history.type == MessageType.FEED_TO_TALK || history.type == MessageType.APPMSG) {
            if (history.sessionId != null) {
                MessageHistory item = new MessageHistory();
                if (history.type == MessageType.APPMSG) {
                    item.type = MessageType.APPMSG;
                    item.appMsg = new AppMsg();
                    item.appMsg = history.appMsg;
                } else {
                    item.type = MessageType.FEED_TO_TALK;
                    item.feedTalk = new FeedTalk();
                    item.feedTalk = history.feedTalk;
                }
                // From here the new record is filled and the argument is left as it was. For
                // example, forwarding a stored APPMSG to session 42 yields a new record with that
                // payload, sessionId "42" and status SEND_ING.
                history = item;
            }
            history.source = MessageSource.SINGLE;
            history.status = MessageStatus.SEND_ING;
            history.direction = MessageDirection.SEND_TO_SERVER;
            history.sessionId = String.valueOf(sessionId);
            history.fname = Variables.user_name;
            Contact contact = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name,
                    Variables.head_url);
            if (contact != null) {
                history.speaker = contact;
            } else {
                history.speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name,
                        Variables.head_url);
            }
        }
        return history;
    }

    /**
     * Copies display fields out of the record: content from data0, status from data2 and voip
     * duration from data4. The from/to pair must hold Long values; a null there throws on unboxing
     * and another type throws on the cast.
     */
    public ChatMessageModel(MessageHistory history) {
        this.history = history;
        this.content = history.data0;
        Pair fromAndToUid = history.getFromAndToUid();
        long fromUid = (Long) fromAndToUid.first;
        this.toUid = (Long) fromAndToUid.second;
        this.fromName = history.fname;

        String fromClient = history.data1;
        this.from_status = history.data2;
        String fromAvatar = history.data3;
        voip_duration = history.data4;
        String extra = history.data5;

        // News items are taken only when both the app message and its news container exist.
        if (history.appMsg != null && history.appMsg.newsItems != null) {
            this.newsItems = history.appMsg.newsItems.newsItems;
        }
        timeStamp = history.timeStamp;
        getMessageHistory().playTime = history.playTime;
        // For audio records data0 holds the voice URL, so it is kept in mVoiceUrl as well as in
        // content.
        if (history.type == MessageType.AUDIO || history.type == MessageType.MUSIC_AUDIO) {
            mVoiceUrl = history.data0;
        }
        // Built last, after every field above is assigned, and given this model.
        feedDataModel = new FeedDataModel(this);
    }

    public final FeedDataModel getFeedDataModel() {
        return feedDataModel;
    }

    public final MessageSendCallBack getSendCallBack() {
        return sendCallBack;
    }

    /**
     * True only for records that came from the server; every other direction counts as outgoing.
     */
    public final boolean isReceived() {
        return getMessageHistory().direction == MessageDirection.RECV_FROM_SERVER;
    }

    public final boolean isSendFailed() {
        return getMessageHistory().status == MessageStatus.SEND_FAILED;
    }

    /**
     * The new observer is told to refresh and is handed this model before it is stored, so it can
     * draw the current state at once. Passing null detaches the current observer.
     */
    @Override
    public final void addObserver(CObserver observer) {
        if (observer != null) {
            observer.onUpdate();
            observer.onSubjectChanged(this);
            this.observer = observer;
        } else {
            this.observer = null;
        }
    }

    /**
     * Changes the record in memory only. Unlike the status changes made on send success or
     * failure, it is not saved here.
     */
    public final void setStatus(MessageStatus status) {
        getMessageHistory().status = status;
    }

    /**
     * Forwards send progress to the observer. With no observer attached, the update is dropped and
     * only a verbose log line records it.
     */
    @Override
    public final void setSendStatus(int progress, int msgKey) {
        if (observer != null) {
            observer.onStatusChanged(progress, msgKey);
        } else {
            T.v("UI: Observer is NULL in notifyRedraw :type=%s," + "data(%s, %s), msgkey=%d, localid=%s",
                    history.type, history.data0, history.data1, history.msgKey, history.localId);
        }
    }

    /**
     * Compares by reference, so a stale observer removing itself cannot detach a newer one set by
     * addObserver.
     */
    @Override
    public final void removeObserver(CObserver obs) {
        if (observer == obs) {
            observer = null;
        }
    }

    /**
     * isResponse selects which node the record builds for sending. Results come back through the
     * anonymous send action below. Success or failure sets and saves the record's status on the
     * thread that reports it, then posts the captured callback to the application handler.
     */
    public final void sendMessage(boolean isResponse) {
        Methods.log("=============>>>>>>>>  " + history.data2);
        T.v("UI: send :type=%s,data(%s, %s), msgkey=%d, localid=%s",
                history.type, history.data0, history.data1, history.msgKey, history.localId);
        // 回调在发送时取定
        final MessageSendCallBack callBack = this.sendCallBack;
        final BaseSendAction sendAction = new BaseSendAction(history) {

            @Override
            public void onSendSuccess() {
                Methods.log("sendSuccess ======>>>>>  " + ChatMessageModel.this.history.data2);
                T.v("UI: sendSuccess :type=%s,data(%s, %s), msgkey=%d, localid=%s",
                        ChatMessageModel.this.history.type, ChatMessageModel.this.history.data0,
                        ChatMessageModel.this.history.data1, ChatMessageModel.this.history.msgKey,
                        ChatMessageModel.this.history.localId);
                Methods.logTrace(null, "tmk", "sendSuccess");
                // The status is saved before the callback is posted, so the stored record already
                // reads SEND_SUCCESS when the callback runs.
                ChatMessageModel.this.history.status = MessageStatus.SEND_SUCCESS;
                ChatMessageModel.this.history.save();
                // Posting moves the callback onto the application handler's thread, where it runs
                // later rather than inside this method.
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    public void run() {
                        if (callBack != null) {
                            callBack.onSendSuccess();
                        } else {
                            T
                                    .v("UI: CallBack is NULL in onSendSuccess:type=%s,data(%s, %s), msgkey=%d, localid=%s",
                                            ChatMessageModel.this.history.type, ChatMessageModel.this.history.data0,
                                            ChatMessageModel.this.history.data1, ChatMessageModel.this.history.msgKey,
                                            ChatMessageModel.this.history.localId);
                        }
                    }
                });
            }

            @Override
            public void onSendFailed(final boolean b) {
                TLog.log("UI: sendFailed CausedBy Talk :type=%s,data(%s, %s), msgkey=%d, localid=%s",
                        ChatMessageModel.this.history.type, ChatMessageModel.this.history.data0,
                        ChatMessageModel.this.history.data1, ChatMessageModel.this.history.msgKey,
                        ChatMessageModel.this.history.localId);
                // Same order as on success: set and save SEND_FAILED first, then post the
                // callback.
                ChatMessageModel.this.history.status = MessageStatus.SEND_FAILED;
                ChatMessageModel.this.history.save();
                RenrenApplication.getApplicationHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onSendError(b);
                        } else {
                            T
                                    .v("UI: CallBack is NULL in onSendFailed "
                                            + ":type=%s,data(%s, %s), msgkey=%d, localid=%s",
                                            ChatMessageModel.this.history.type, ChatMessageModel.this.history.data0,
                                            ChatMessageModel.this.history.data1, ChatMessageModel.this.history.msgKey,
                                            ChatMessageModel.this.history.localId);
                        }
                    }
                });
            }

            @Override
            public void onSendUpdate() {
                Methods.logTrace(null, "tmk", "onUpdate");
                if (Variables.chatListAdapters.containsKey(Long.parseLong(ChatMessageModel.this.history.sessionId))) {
                    Variables.chatListAdapters.get(Long.parseLong(ChatMessageModel.this.history.sessionId)).loadMessages();
                }
            }
        };
        // Pairs the record's node with the send action; send() starts the transmission
        // immediately.
        new ChatResponsableMessage(history.getMessageNode(isResponse), sendAction) {
            @Override
            public void onStatusChanged(int msgType) {
                // The base class handles every status first. Only the codes listed next are
                // additionally routed to action.onSendFailed(true), which saves SEND_FAILED and
                // posts onSendError(true).
                super.onStatusChanged(msgType);
                switch (msgType) {
                // 状态 3 和 5 按发送失败处理
                case 3:
                case 5:
                    action.onSendFailed(true);
                    break;
                default:
                    break;
                }
            }

            private ChatMessageModel model;
            // Keeps the enclosing send action reachable from the status handler.
            private BaseSendAction   action = sendAction;

        }.send();
    }

    /**
     * Swaps the record used for sending and status checks. Fields the constructor copied, such as
     * content and toUid, keep the old record's values.
     */
    public final void setMessageHistory(MessageHistory messageHistory) {
        this.history = messageHistory;
    }

    /**
     * Stores the voice state in progress and, if an observer is attached, reports it together with
     * the record's direction.
     */
    @Override
    public final void setVoiceState(int state) {
        this.progress = state;
        if (observer != null) {
            observer.onMessage(state, history.direction);
        }
    }

    public MessageHistory getMessageHistory() {
        return history;
    }

    /**
     * Returns the remaining playback seconds. With playTime 10 and mStartTime 4,200 ms ago, time
     * is 4 and the result is 6. It returns -1 when playback never started (mStartTime 0) or when
     * elapsed seconds exceed playTime. At exactly playTime it returns 0.
     */
    public final int getSecond() {
        // Integer division truncates, so 4,999 ms counts as 4 seconds.
        final int time = (int) ((System.currentTimeMillis() - mStartTime) / 1000);
        Methods.logTrace(null, "voicetime", "time---" + time);
        if (mStartTime == 0 || time > history.playTime.intValue()) {
            return -1;
        } else {
            return history.playTime.intValue() - time;
        }
    }

    /**
     * Attaches a TextSendImpl callback before sending; this matters because sendMessage captures
     * the callback when it runs. The adapter is looked up now, on the calling thread. If no
     * adapter is registered for the session, the message is still sent but not shown.
     */
    public static void sendToChatList(ChatMessageModel model, long sessionId) {
        final ChatMessageModel chatModel = model;
        final long session = sessionId;
        final ChatListAdapter adapter = Variables.chatListAdapters.get(session);
        chatModel.setMessagSendCallBack(new TextSendImpl(chatModel));
        // The list insertion is posted, while the send below starts immediately, so the network
        // send can begin before the message appears in the list.
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.addMessageToListView(chatModel, true);
                }
            }
        });
        chatModel.sendNodeMessage();
    }

    /**
     * Does nothing unless the album and its photo list exist. The record is created, filled, saved
     * and sent inside dbOperation. The UI-finish hook does nothing, because sendToChatList already
     * posts the list update itself.
     */
    public static void sendAlbumFeed(final Room room, final Album album, final String feedSourceId,
            final String description) {
        if (album == null || album.photos == null || album.photos.photoList == null) {
            return;
        }
        DBEvent.sendDbRequest(new SampleDBUIRequest() {

            @Override
            public void dbOperation() {
                MessageHistory messageHistory = ChatUtil.createGroupMessage(room, "", "", MessageType.GROUP_FEED, 0);
                GroupFeed groupFeed = new GroupFeed();
                groupFeed.newsFeedSourceId = feedSourceId;
                groupFeed.groupId = room.roomId;
                // The feed type code depends only on photo count: 3 photos give "1622", and 1
                // photo or an empty list gives "1621".
                groupFeed.newsFeedType = album.photos.photoList.size() > 1 ? "1622" : "1621";
                groupFeed.newsFeedUserId = String.valueOf(Variables.user_id);
                groupFeed.newsFeedUserName = Variables.user_name;
                groupFeed.description = description;
                groupFeed.album = new Album();
                groupFeed.album = album;
                groupFeed.isShare = "0";
                messageHistory.groupFeed = groupFeed;
                // Saved before wrapping and sending, so the stored record exists when send results
                // update its status.
                messageHistory.save();
                ChatMessageModel model = new ChatMessageModel(messageHistory);
                ChatMessageModel.sendToChatList(model, Long.parseLong(room.roomId));
            }

            @Override
            public void onDbOperationFinishInUI() {
            }
        });

    }

    /**
     * Needs room, activity and location; the activity's id, subject, time and the location's
     * address must also be non-null, since their values are read unchecked. The activity fields go
     * into data0, data1 and data2, and the address into data5.
     */
    public static void sendLbsCreateActivity(final Room room, final LbsActivity activity) {
        if (activity == null || activity.location == null || room == null) {
            return;
        }
        DBEvent.sendDbRequest(new SampleDBUIRequest() {

            @Override
            public void dbOperation() {
                MessageHistory messageHistory = ChatUtil.createGroupMessage(room, "", "", MessageType.LBS_GROUP_CREATE_ACTIVITY, 0);
                messageHistory.data0 = activity.id.getValue();
                messageHistory.data1 = activity.subject.getValue();
                messageHistory.data2 = activity.time.getValue();
                messageHistory.data5 = activity.location.address.getValue();
                // The model is built after the data fields are set, so its content is the activity
                // id and its from_status is the activity time.
                ChatMessageModel model = new ChatMessageModel(messageHistory);
                messageHistory.save();
                ChatMessageModel.sendToChatList(model, Long.parseLong(room.roomId));
            }

            @Override
            public void onDbOperationFinishInUI() {
            }
        });
    }

    /**
     * Same flow as sendLbsCreateActivity, with type LBS_GROUP_CANCEL_ACTIVITY. Here the model is
     * built before the data fields are filled. Its copied content and from_status therefore hold
     * whatever createGroupMessage set, while the shared record that is saved and sent carries the
     * activity fields.
     */
    public static void sendLbsCancelActivity(final Room room, final LbsActivity activity) {
        // This log line is written only when both location and time are present; it has no effect
        // on the guard below.
        if(activity.location != null && activity.time != null)
            Methods.log("sendLbsCancleGroupActivity  act " + activity.time + " location " + activity.location);
        if (activity.location == null || room == null) {
            return;
        }
        DBEvent.sendDbRequest(new SampleDBUIRequest() {

            @Override
            public void dbOperation() {
                MessageHistory messageHistory = ChatUtil.createGroupMessage(room, "", "", MessageType.LBS_GROUP_CANCEL_ACTIVITY, 0);
                ChatMessageModel model = new ChatMessageModel(messageHistory);
                messageHistory.data0 = activity.id.getValue();
                messageHistory.data1 = activity.subject.getValue();
                messageHistory.data2 = activity.time.getValue();
                messageHistory.data5 = activity.location.address.getValue();
                messageHistory.save();
                ChatMessageModel.sendToChatList(model, Long.parseLong(room.roomId));
            }

            @Override
            public void onDbOperationFinishInUI() {

            }

        });
    }

    /**
     * Symmetric check. With curTime 1,000,000 and recvTime 1,400,000 the gap is 400,000, above
     * 300,000, so it returns true. A gap of exactly 300,000 returns false.
     */
    public static boolean   isOutOfTimeWindow(long curTime, long recvTime) {
        return Math.abs(recvTime - curTime) > maxTimeDiff;
    }

    /**
     * Builds a read acknowledgement for the session and sends it as a DIRECT node. When
     * ChatSessionContentFragment reports itself resumed, the "update_chat_session_list" broadcast
     * goes out before the ack is sent.
     */
    public static void sendAck(final MessageSource source, final String sessionId, final boolean isRead) {
        Ack ack = MessageUtils.buildReadAck(source, sessionId, isRead);
        Methods.logTrace(ChatMessageModel.class, "CM", ack.toXMLString());
        if (ChatSessionContentFragment.isResumed) {
            TalkManager.INSTANCE.getContext().sendBroadcast(new Intent("update_chat_session_list"));
        }
        new NodeMessage<Ack>(ack, EventType.DIRECT).send();
    }

    /**
     * Works in two stages. dbOperation creates and saves a CAPTURE_SREEN_SECRET record for the
     * same single-chat session, then onDbOperationFinishInUI sends it. It is sent with no callback
     * and is not added to the list view. Send results only update the stored status and are
     * otherwise logged.
     */
    public static void sendCaptureScreenSecret(final MessageHistory history) {
        DBEvent.sendDbRequest(new DBInUiRequest(history) {

            private void sendModelMessage(final ChatMessageModel model) {
                if (model != null) {
                    model.sendNodeMessage();
                }
            }

            @Override
            public ChatMessageModel dbOperation(Object data) {
                final MessageHistory history = (MessageHistory) data;
                ChatMessageModel model = createModel(history);
                return model;
            }

            private ChatMessageModel createModel(final MessageHistory history) {
                // The session id must be numeric text; otherwise Long.valueOf throws inside
                // dbOperation.
                final long sessionId = Long.valueOf(history.sessionId);
                final String facename = history.data1;
                // The given message's msgKey is what the new record points at; it is stored as
                // text in data0.
                long targetId = history.msgKey;
                final MessageHistory model = ChatUtil.createSingleMessage(sessionId, "", "",
                        MessageType.CAPTURE_SREEN_SECRET, 0);
                ChatMessageModel message = null;
                if (model == null) {
                    message = null;
                } else {
                    // Built before data0 and data1 are set, so the model's content keeps the value
                    // from createSingleMessage, while the saved record holds the target key.
                    message = new ChatMessageModel(model);
                    model.data1 = facename;
                    model.data0 = String.valueOf(targetId);
                    model.save();
                }
                return message;
            }

            // result is whatever dbOperation returned; a null model means nothing is sent.
            @Override
            public void onDbOperationFinishInUI(Object data, Object result) {
                ChatMessageModel model = (ChatMessageModel) result;
                sendModelMessage(model);
            }

        });

    }

    /**
     * Returns early when the feed source id is not positive or the description is empty. A
     * non-numeric or null id throws NumberFormatException instead. The group record is assembled
     * field by field here, with the room from Room.getRoom and the speaker from the current user's
     * globals.
     */
    public static void sendGroupFeed(final String groupId, final String feedSourceId, final String description) {
        if (Long.parseLong(feedSourceId) <= 0 || TextUtils.isEmpty(description)) {
            return;
        }
        DBEvent.sendDbRequest(new SampleDBUIRequest() {

            @Override
            public void dbOperation() {
                Room room = Room.getRoom(groupId, "");
                MessageHistory history = new MessageHistory();
                history.direction = MessageDirection.SEND_TO_SERVER;
                history.source = MessageSource.GROUP;
                history.sessionId = groupId;
                history.status = MessageStatus.SEND_ING;
                history.fname = Variables.user_name;
                history.type = MessageType.GROUP_FEED;
                history.room = room;
                history.speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name,
                        Variables.head_url);
                GroupFeed groupFeed = new GroupFeed();
                groupFeed.groupId = groupId;
                // A fixed type code, independent of the feed content.
                groupFeed.newsFeedType = "1620";
                groupFeed.newsFeedSourceId = feedSourceId;
                groupFeed.newsFeedUserId = String.valueOf(Variables.user_id);
                groupFeed.newsFeedUserName = Variables.user_name;
                groupFeed.description = description;
                groupFeed.isShare = "0";
                history.groupFeed = groupFeed;
                history.save();
                ChatMessageModel model = new ChatMessageModel(history);
                // groupId also serves as the chat-list session id, so it must parse as a long.
                sendToChatList(model, Long.parseLong(groupId));

            }

            @Override
            public void onDbOperationFinishInUI() {

            }

        });
    }

    /**
     * Same flow as sendGroupFeed. The record gets a reference to the given vote object itself. The
     * guard needs a positive numeric voteId and a non-empty title, and a non-numeric id throws.
     */
    public static void sendGroupVote(final String groupId, final GroupVote vote) {
        if (Long.parseLong(vote.voteId) <= 0 || TextUtils.isEmpty(vote.title)) {
            return;
        }
        DBEvent.sendDbRequest(new SampleDBUIRequest() {

            @Override
            public void dbOperation() {
                Room room = Room.getRoom(groupId, "");
                MessageHistory history = new MessageHistory();
                history.direction = MessageDirection.SEND_TO_SERVER;
                history.source = MessageSource.GROUP;
                history.sessionId = groupId;
                history.status = MessageStatus.SEND_ING;
                history.fname = Variables.user_name;
                history.type = MessageType.GROUP_VOTE;
                history.room = room;
                history.speaker = Contact.getContact(String.valueOf(Variables.user_id), Variables.user_name,
                        Variables.head_url);
                history.groupVote = vote;
                history.save();
                ChatMessageModel model = new ChatMessageModel(history);
                sendToChatList(model, Long.parseLong(groupId));
            }

            @Override
            public void onDbOperationFinishInUI() {

            }

        });
    }

    /**
     * Creates, saves and sends an APPMSG single-chat record carrying the given app message. It
     * goes through sendToChatList, so it is shown and gets a TextSendImpl callback. Each of the
     * other overloads ends here.
     */
    public static void sendAppGameMessage(final long sessionId, final AppMsg appMsg) {
        DBEvent.sendDbRequest(new SampleDBUIRequest() {

            @Override
            public void dbOperation() {
                MessageHistory history = ChatUtil.createSingleMessage(sessionId, "", "", MessageType.APPMSG, 0);
                history.appMsg = appMsg;
                history.save();
                ChatMessageModel model = new ChatMessageModel(history);
                sendToChatList(model, sessionId);
            }

            @Override
            public void onDbOperationFinishInUI() {

            }
        });
    }

    /**
     * 组装 AppMsg 并发送
     */
    public static void sendAppGameMessage(final long sessionId, final String appId, final String title,
            final String desc, final String action, final String lowUrl, final String highUrl, final String extInfo,
            AppInfo appInfo) {
        // Each value is wrapped in an XMPPNode under its tag name. The action argument becomes the
        // url node. The action node is always "1", the type node always "11" and sdkVer always
        // "1.0".
        AppMsg appMsg = new AppMsg();
        appMsg.appId = appId;
        appMsg.sdkVer = "1.0";
        appMsg.title = new XMPPNode("title");
        appMsg.title.setValue(title);
        appMsg.description = new XMPPNode("des");
        appMsg.description.setValue(desc);
        appMsg.action = new XMPPNode("action");
        appMsg.action.setValue("1");// 写死
        appMsg.type = new XMPPNode("type");
        appMsg.type.setValue("11");
        appMsg.url = new XMPPNode("url");
        appMsg.url.setValue(action);
        appMsg.resLowUrl = new XMPPNode("reslowurl");
        appMsg.resLowUrl.setValue(lowUrl);
        appMsg.resHighUrl = new XMPPNode("reshighurl");
        appMsg.resHighUrl.setValue(highUrl);
        appMsg.extInfo = new XMPPNode("extinfo");
        appMsg.extInfo.setValue(extInfo);
        appMsg.appInfo = appInfo;
        sendAppGameMessage(sessionId, appMsg);
    }

    /**
     * 组装 AppInfo 后发送 AppMsg
     */
    public static void sendAppGameMessage(final long sessionId, final String appId, final String title,
            final String desc, final String action, final String lowUrl, final String highUrl, final String extInfo,
            String appName, String appUrl, String packageName, String scheme, String version,
            String param, String appSize, boolean isInternalApp) {
        // Builds AppInfo nodes from the plain strings, with isInternalApp as "1" or "0", then
        // delegates to the overload that takes an AppInfo.
        AppInfo appInfo = new AppInfo();
        appInfo.appName = new XMPPNode("appname");
        appInfo.appName.setValue(appName);
        appInfo.appUrl = new XMPPNode("appurl");
        appInfo.appUrl.setValue(appUrl);
        appInfo.packageName = new XMPPNode("packagename");
        appInfo.packageName.setValue(packageName);
        appInfo.scheme = new XMPPNode("scheme");
        appInfo.scheme.setValue(scheme);
        appInfo.version = new XMPPNode("version");
        appInfo.version.setValue(version);
        appInfo.param = new XMPPNode("param");
        appInfo.param.setValue(param);
        appInfo.appSize = new XMPPNode("appsize");
        appInfo.appSize.setValue(appSize);
        appInfo.isInternalApp = new XMPPNode("isinternalapp");
        if (isInternalApp) {
            appInfo.isInternalApp.setValue("1");
        } else {
            appInfo.isInternalApp.setValue("0");
        }
        sendAppGameMessage(sessionId, appId, title, desc, action, lowUrl, highUrl, extInfo, appInfo);
    }

    /**
     * Same as the previous overload, plus an optional new download URL node.
     */
    public static void sendAppGameMessage(final long sessionId, final String appId, final String title,
            final String desc, final String action, final String lowUrl, final String highUrl, final String extInfo,
            String appName, String appUrl, String packageName, String scheme, String version,
            String param, String appSize, boolean isInternalApp, String newDownloadUrl) {

        AppInfo appInfo = new AppInfo();
        appInfo.appName = new XMPPNode("appname");
        appInfo.appName.setValue(appName);
        appInfo.appUrl = new XMPPNode("appurl");
        appInfo.appUrl.setValue(appUrl);
        appInfo.packageName = new XMPPNode("packagename");
        appInfo.packageName.setValue(packageName);
        appInfo.scheme = new XMPPNode("scheme");
        appInfo.scheme.setValue(scheme);
        appInfo.version = new XMPPNode("version");
        appInfo.version.setValue(version);
        appInfo.param = new XMPPNode("param");
        appInfo.param.setValue(param);
        appInfo.appSize = new XMPPNode("appsize");
        appInfo.appSize.setValue(appSize);
        appInfo.isInternalApp = new XMPPNode("isinternalapp");
        if (isInternalApp) {
            appInfo.isInternalApp.setValue("1");
        } else {
            appInfo.isInternalApp.setValue("0");
        }
        // Set only for a non-empty value; for null or "" the newDownloadUrl field is left
        // unassigned.
        if (!TextUtils.isEmpty(newDownloadUrl)) {
            appInfo.newDownloadUrl = new XMPPNode("newDownloadUrl");
            appInfo.newDownloadUrl.setValue(newDownloadUrl);
        }
        sendAppGameMessage(sessionId, appId, title, desc, action, lowUrl, highUrl, extInfo, appInfo);
    }

    /**
     * Makes a SECRET_GIFT_RESET record for the same session and sends it directly, with no
     * callback and no list insertion. Single and group chats are handled. Any other source yields
     * no record and nothing is sent, and a null source throws in the switch.
     */
    public static void sendSecretGiftReset(final MessageHistory history) {
        DBEvent.sendDbRequest(new DBInUiRequest(history) {

            private void sendModelMessage(final ChatMessageModel model) {
                if (model != null) {
                    model.sendNodeMessage();
                }
            }

            @Override
            public ChatMessageModel dbOperation(Object data) {
                final MessageHistory history = (MessageHistory) data;
                ChatMessageModel model = createModel(history);
                return model;
            }

            private ChatMessageModel createModel(final MessageHistory history) {
                final MessageSource source = history.source;
                final long sessionId = Long.valueOf(history.sessionId);
                final String facename = history.data1;
                // The incoming data0 carries the reset flag and is passed as content to the
                // ChatUtil factory. The new record's data0 is then overwritten with the sender
                // name below.
                final String resetFlag = history.data0;
                final MessageHistory model;
                ChatMessageModel message = null;
                switch (source) {
                case SINGLE:
                    model = ChatUtil.createSingleMessage(sessionId, resetFlag, "",
                            MessageType.SECRET_GIFT_RESET, 0);
                    break;
                case GROUP:
                    // Loads the group room by room_id, with the numeric sessionId bound as the
                    // query argument.
                    Room room = Model.load(Room.class, "room_id=?", sessionId);
                    model = ChatUtil.createGroupMessage(room, resetFlag, "", MessageType.SECRET_GIFT_RESET, 0);
                    break;
                default:
                    model = null;
                    break;
                }
                if (model == null) {
                    message = null;
                } else {
                    // The gift record id, level and state carry over unchanged from the incoming
                    // record.
                    model.recordId = history.recordId;
                    model.secretGiftLevel = history.secretGiftLevel;
                    model.secretGiftState = history.secretGiftState;
                    model.data1 = facename;
                    model.data0 = history.fname;
                    // Saved before the model is built, so the model's copied fields match the
                    // stored record.
                    model.save();
                    message = new ChatMessageModel(model);
                }
                return message;
            }

            @Override
            public void onDbOperationFinishInUI(Object data, Object result) {
                ChatMessageModel model = (ChatMessageModel) result;
                sendModelMessage(model);
            }

        });

    }

    /**
     * Builds the record the same way as sendSecretGiftReset, with type OPEN_SECRET_GIFT. The
     * result goes through sendToChatList, so it is shown in the session's list and gets a
     * TextSendImpl callback.
     */
    public static void sendOpenSecretGift(final MessageHistory history) {
        DBEvent.sendDbRequest(new DBInUiRequest(history) {

            private void sendAfterSave(final MessageHistory history, final ChatMessageModel model) {
                if (model != null) {
                    sendToChatList(model, Long.valueOf(history.sessionId));
                }
            }

            @Override
            public ChatMessageModel dbOperation(Object data) {
                final MessageHistory history = (MessageHistory) data;
                ChatMessageModel model = createModel(history);
                return model;
            }

            private ChatMessageModel createModel(final MessageHistory history) {
                final MessageSource source = history.source;
                final long sessionId = Long.valueOf(history.sessionId);
                final String message = history.data0;
                final MessageHistory model;
                ChatMessageModel result = null;
                switch (source) {
                case SINGLE:
                    model = ChatUtil.createSingleMessage(sessionId, message, "", MessageType.OPEN_SECRET_GIFT, 0);
                    break;
                case GROUP:
                    Room room = Model.load(Room.class, "room_id=?", sessionId);
                    model = ChatUtil.createGroupMessage(room, message, "", MessageType.OPEN_SECRET_GIFT, 0);
                    break;
                default:
                    model = null;
                    break;
                }
                if (model == null) {
                    result = null;
                } else {
                    model.recordId = history.recordId;
                    model.secretGiftLevel = history.secretGiftLevel;
                    model.secretGiftState = history.secretGiftState;
                    // data0 holds the sender name; data1 holds a readable notice built from that
                    // name.
                    model.data0 = history.fname;
                    model.data1 = "你领取了" + history.fname + "的礼物!";
                    model.save();
                    result = new ChatMessageModel(model);
                }
                return result;
            }

            // If dbOperation returned null, nothing is added or sent. The session id comes from
            // the original record.
            @Override
            public void onDbOperationFinishInUI(Object data, Object result) {
                final MessageHistory history = (MessageHistory) data;
                ChatMessageModel model = (ChatMessageModel) result;
                sendAfterSave(history, model);
            }

        });
    }

    /**
     * Does two independent things. It queues a database request that creates and directly sends a
     * READ_SECRET record pointing at the given message's msgKey. It also issues a server call
     * right away to mark the record read. Neither waits for the other.
     */
    public static void markSecretStatusRead(final MessageHistory history) {
        DBEvent.sendDbRequest(new DBInUiRequest(history) {

            private void sendModelMessage(final ChatMessageModel model) {
                if (model != null) {
                    model.sendNodeMessage();
                }
            }

            @Override
            public ChatMessageModel dbOperation(Object data) {
                final MessageHistory history = (MessageHistory) data;
                ChatMessageModel model = createModel(history);
                return model;
            }

            private ChatMessageModel createModel(final MessageHistory history) {
                final MessageSource source = history.source;
                final long sessionId = Long.valueOf(history.sessionId);
                final String facename = history.data1;
                final long targetId = history.msgKey;
                final MessageHistory model;
                ChatMessageModel message = null;
                switch (source) {
                case SINGLE:
                    model = ChatUtil.createSingleMessage(sessionId, "", "", MessageType.READ_SECRET, 0);
                    break;
                case GROUP:
                    Room room = Model.load(Room.class, "room_id=?", sessionId);
                    model = ChatUtil.createGroupMessage(room, "", "", MessageType.READ_SECRET, 0);
                    break;
                default:
                    model = null;
                    break;
                }
                if (model == null) {
                    message = null;
                } else {
                    message = new ChatMessageModel(model);
                    model.data1 = facename;
                    model.data0 = String.valueOf(targetId);
                    model.save();
                }
                return message;
            }

            @Override
            public void onDbOperationFinishInUI(Object data, Object result) {
                ChatMessageModel model = (ChatMessageModel) result;
                sendModelMessage(model);
            }

        });
        // Here data1 of the given record is the server record id, while createModel reads the same
        // field as the face name.
        final String recordId = history.data1;
        ServiceProvider.markSecretStatusRead(new INetResponse() {
            @Override
            public void response(INetRequest arg0, JsonValue arg1) {

                // The server reply is only logged and changes no local state.
                Methods.logTrace(null, "chat", arg1.toJsonString());
            }
        }, recordId);

    }

    /**
     * Sends as a non-response node. Every record-sending helper above goes through here; sendAck
     * sends its own node instead.
     */
    public void sendNodeMessage() {
        sendMessage(false);
    }

}
