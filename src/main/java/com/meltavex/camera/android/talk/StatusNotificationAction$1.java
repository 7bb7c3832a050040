/*
 * Builds and posts a status-bar notification for the newest message of one chat. The constructor
 * captures the chat's source, uid, display name and notify settings. dbOperation loads the last
 * valid message for that source and uid, and onDbOperationFinishInUI, which expects that
 * MessageHistory as its second argument, turns it into a notification. Body text is chosen by
 * message type, and the title is the room name for group chats or the speaker otherwise. Group
 * text also gets an @-mention prefix and the speaker name before
 * StatusNotificationAction.showNotification receives it, with an intent aimed at
 * ChatNewsCancelReceiver; showMessageNotification runs the same steps on a message it is handed.
 */
package com.meltavex.camera.android.talk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.view.ChatNewsCancelReceiver;
import com.meltavex.camera.android.network.talk.TalkManager;
import com.meltavex.camera.android.network.talk.db.BaseTalkDao;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.orm.ChatAtType;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.camera.android.ui.emotion.RenrenEmotionTools;
import com.meltavex.camera.android.utils.Variables;

/**
 * Each field is set once by the constructor and then only read by the query and notification
 * steps; notifyCount and notifyFlag pass straight through to showNotification.
 */
final class StatusNotificationAction$1 extends DBInUiRequest {
    private MessageSource messageSource;
    private Context context;
    private String uid;
    private String username;
    private int notifyCount;
    private boolean notifyFlag;

    /**
     * obj goes to the DBInUiRequest constructor untouched, and the other arguments are stored as
     * given with no null checks, so a null uid reaches the DAO query and leaves the notification
     * intent without chat extras.
     */
    StatusNotificationAction$1(Object obj, MessageSource messageSource, Context context, String uid, String username, int notifyCount, boolean notifyFlag) {
        super(obj);
        this.messageSource = messageSource;
        this.context = context;
        this.uid = uid;
        this.username = username;
        this.notifyCount = notifyCount;
        this.notifyFlag = notifyFlag;
    }

    /**
     * Same lookup as dbOperation, but it returns the message directly on the calling thread.
     */
    private MessageHistory queryLastMessage() {
        return BaseTalkDao.getLastValidMessage(this.messageSource, this.uid);
    }

    /**
     * Takes an already loaded message and follows the same steps as onDbOperationFinishInUI, so a
     * change to one needs the same change in the other.
     */
    private void showMessageNotification(MessageHistory messageHistory) {
        // Nothing is shown for a null message or while Variables.user_id is 0. In group chats, a
        // room whose isSendNotification is false stays silent unless atType holds any value; a
        // message without a room always passes.
        if (messageHistory != null && Variables.user_id != 0L && (this.messageSource != MessageSource.GROUP || messageHistory.room == null || messageHistory.room.isSendNotification || messageHistory.atType != null)) {
            String content;
            switch (messageHistory.type) {
                case AUDIO:
                case MUSIC_AUDIO:
                    // Audio and music audio share one fixed body text.
                    content = RenrenApplication.getContext().getString(2131427429);
                    break;
                case IMAGE:
                    // A data6 of exactly "1" selects the same string used for a BIG_EMJ with empty
                    // data0; any other value, or none, gets the ordinary image text.
                    if (!TextUtils.isEmpty(messageHistory.data6) && messageHistory.data6.equals("1")) {
                        content = RenrenApplication.getContext().getString(2131427424);
                        break;
                    } else {
                        content = RenrenApplication.getContext().getString(2131427422);
                        break;
                    }
                case SECRET_IMAGE:
                    content = RenrenApplication.getContext().getString(2131427423);
                    break;
                case SECRET_GIFT:
                    // The sender's fname leads the fixed gift text with no separator, e.g. fname
                    // "Lee" gives "Lee" followed directly by the resource string.
                    content = messageHistory.fname + RenrenApplication.getContext().getString(2131427425);
                    break;
                case OPEN_SECRET_GIFT:
                    content = messageHistory.fname + RenrenApplication.getContext().getString(2131427431);
                    break;
                case BIG_EMJ:
                    // Unlike the default case, data0 is shown raw here, without parseEmotion.
                    if (!TextUtils.isEmpty(messageHistory.data0)) {
                        content = messageHistory.data0;
                        break;
                    } else {
                        content = RenrenApplication.getContext().getString(2131427424);
                        break;
                    }
                case READ_SECRET:
                    content = RenrenApplication.getContext().getString(2131427859);
                    break;
                case LBS_GROUP_INVITE:
                    // data5 is preferred, and an empty or null value falls back to a fixed
                    // invitation text.
                    if (!TextUtils.isEmpty(messageHistory.data5)) {
                        content = messageHistory.data5;
                        break;
                    } else {
                        content = RenrenApplication.getContext().getString(2131427848);
                        break;
                    }
                case CAPTURE_SREEN_SECRET:
                    content = RenrenApplication.getContext().getString(2131427860);
                    break;
                case LBS_GROUP_CREATE_ACTIVITY:
                    content = TalkManager.getString(2131428298);
                    break;
                case LBS_GROUP_CANCEL_ACTIVITY:
                    content = TalkManager.getString(2131428297);
                    break;
                case LBS_GROUP_UPLOAD_PHOTOS: {
                    String data1 = messageHistory.data1;
                    if (data1 == null) {
                        data1 = "";
                    }
                    // A null data1 counts as empty. Values over 6 characters are cut to their
                    // first 5, so "ABCDEFG" becomes "ABCDE", while "ABCDEF" is kept whole; data2
                    // is the second format argument.
                    content = TalkManager.getString(2131428299, data1.length() > 6 ? TextUtils.substring(data1, 0, 5) : data1, messageHistory.data2);
                    break;
                }
                case APPMSG:
                    // The app-message type is parsed as an int, so a non-numeric value throws
                    // NumberFormatException and no notification is posted.
                    switch (Integer.parseInt(messageHistory.appMsg.type.getValue())) {
                        case 1:
                        case 2:
                        case 3:
                        case 7:
                        case 8: {
                            // A null speaker falls back to the same string used as the
                            // private-chat title further down.
                            String speakerName = messageHistory.speaker == null ? this.context.getString(2131428142) : messageHistory.speaker.userName;
                            content = RenrenApplication.getContext().getString(2131427738, speakerName);
                            break;
                        }
                        case 4:
                            // Type 4 shows the first news item's title, and an empty newsItems
                            // list throws IndexOutOfBoundsException.
                            content = messageHistory.appMsg.newsItems.newsItems.get(0).title.getValue();
                            break;
                        case 5:
                        case 6:
                        case 9:
                        case 11:
                            // these app message types show no notification
                            messageHistory.appMsg.description.getValue();
                            // return leaves the whole method, not just the switch, so no title,
                            // intent or notification is built.
                            return;
                        case 10:
                            content = RenrenApplication.getContext().getString(2131428056);
                            break;
                        default:
                            // Unknown app-message types still notify, with an empty body.
                            content = "";
                            break;
                    }
                    break;
                case FEED_TO_TALK:
                    content = RenrenApplication.getContext().getString(2131428056);
                    break;
                case GROUP_FEED:
                    content = RenrenApplication.getContext().getString(2131428123);
                    break;
                case GROUP_VOTE:
                    content = messageHistory.groupVote.userMessage;
                    break;
                case GROUP_FEED_COMMENT:
                    content = RenrenApplication.getContext().getString(2131428119);
                    break;
                case POI:
                    // POI, like the private BUSINESS_CARD branch, reads speaker.userName without a
                    // null check, so it requires a speaker.
                    content = RenrenApplication.getContext().getString(2131428727, messageHistory.speaker.userName);
                    break;
                case BUSINESS_CARD:
                    if (this.messageSource == MessageSource.GROUP) {
                        // Because the constant comes first in equals, a null subtype takes the
                        // else branch.
                        if ("111".equals(messageHistory.businessCard.subtype)) {
                            content = TalkManager.getString(2131427809);
                            break;
                        } else {
                            content = TalkManager.getString(2131427812);
                            break;
                        }
                    } else {
                        content = RenrenApplication.getContext().getString(2131427810, messageHistory.speaker.userName, messageHistory.businessCard.username);
                        break;
                    }
                case INFO:
                    // parseEmotion converts emotion codes in data0; a non-empty data1 also sends
                    // the text through formatInfoContent.
                    content = RenrenEmotionTools.parseEmotion(messageHistory.data0).toString();
                    if (!TextUtils.isEmpty(messageHistory.data1)) {
                        content = StatusNotificationAction.formatInfoContent(content).toString();
                    }
                    break;
                case VIDEO:
                    content = RenrenApplication.getContext().getString(2131427865);
                    break;
                default:
                    content = RenrenEmotionTools.parseEmotion(messageHistory.data0).toString();
                    break;
            }
            String title;
            if (this.messageSource == MessageSource.GROUP) {
                // The group title is the room name, or a fixed fallback when the message has no
                // room.
                title = messageHistory.room == null ? this.context.getString(2131428143) : messageHistory.room.roomName;
                String atPrefix = "";
                // AT_PART adds a prefix only when the current user's id, as a decimal string, is
                // in atIds. AT_ALL always adds its own prefix, and other at types add none.
                if (messageHistory.atType == ChatAtType.AT_PART) {
                    if (messageHistory.atIds.contains(String.valueOf(Variables.user_id))) {
                        atPrefix = this.context.getString(2131429059);
                    }
                } else if (messageHistory.atType == ChatAtType.AT_ALL) {
                    atPrefix = this.context.getString(2131429064);
                }
                // With a room, the body becomes prefix + speaker + full-width colon + body, e.g.
                // "Lee" + "：" + "hi" when no prefix applies; without a room, only the prefix is
                // added. The combined string then goes through formatGroupContent, and a room with
                // a null speaker throws here.
                content = StatusNotificationAction.formatGroupContent(new StringBuilder().append(atPrefix).append(messageHistory.room != null ? messageHistory.speaker.userName + "：" + content : content).toString()).toString();
            } else {
                title = messageHistory.speaker == null ? this.context.getString(2131428142) : messageHistory.speaker.userName;
            }
            // sessionId must be a decimal int string. It is the id handed to showNotification, and
            // a non-numeric value throws NumberFormatException before anything is shown.
            int sessionId = Integer.parseInt(messageHistory.sessionId);
            Intent intent = new Intent(this.context, ChatNewsCancelReceiver.class);
            // Chat extras are attached only when uid is set; chat_type carries the MessageSource
            // enum itself.
            if (this.uid != null) {
                intent.putExtra("uid", this.uid);
                intent.putExtra("username", this.username);
                intent.putExtra("chat_type", this.messageSource);
            }
            // Using the current time as the action makes intents from separate calls differ under
            // Intent.filterEquals, even when their extras match.
            intent.setAction(String.valueOf(System.currentTimeMillis()));
            StatusNotificationAction.showNotification(this.context, sessionId, title, content, this.notifyCount, this.notifyFlag, intent);
        }
    }

    @Override
    public final Object dbOperation(Object obj) {
        return BaseTalkDao.getLastValidMessage(this.messageSource, this.uid);
    }

    @Override
    public final void onDbOperationFinishInUI(Object obj, Object obj2) {
        MessageHistory messageHistory = (MessageHistory) obj2;
        // Example: a GROUP message in a room with isSendNotification false and atType null fails
        // this check, and nothing is posted; the same message with atType AT_ALL passes.
        if (messageHistory != null && Variables.user_id != 0L && (this.messageSource != MessageSource.GROUP || messageHistory.room == null || messageHistory.room.isSendNotification || messageHistory.atType != null)) {
            String content;
            switch (messageHistory.type) {
                case AUDIO:
                case MUSIC_AUDIO:
                    content = RenrenApplication.getContext().getString(2131427429);
                    break;
                case IMAGE:
                    if (!TextUtils.isEmpty(messageHistory.data6) && messageHistory.data6.equals("1")) {
                        content = RenrenApplication.getContext().getString(2131427424);
                        break;
                    } else {
                        content = RenrenApplication.getContext().getString(2131427422);
                        break;
                    }
                case SECRET_IMAGE:
                    content = RenrenApplication.getContext().getString(2131427423);
                    break;
                case SECRET_GIFT:
                    content = messageHistory.fname + RenrenApplication.getContext().getString(2131427425);
                    break;
                case OPEN_SECRET_GIFT:
                    content = messageHistory.fname + RenrenApplication.getContext().getString(2131427431);
                    break;
                case BIG_EMJ:
                    if (!TextUtils.isEmpty(messageHistory.data0)) {
                        content = messageHistory.data0;
                        break;
                    } else {
                        content = RenrenApplication.getContext().getString(2131427424);
                        break;
                    }
                case READ_SECRET:
                    content = RenrenApplication.getContext().getString(2131427859);
                    break;
                case LBS_GROUP_INVITE:
                    if (!TextUtils.isEmpty(messageHistory.data5)) {
                        content = messageHistory.data5;
                        break;
                    } else {
                        content = RenrenApplication.getContext().getString(2131427848);
                        break;
                    }
                case CAPTURE_SREEN_SECRET:
                    content = RenrenApplication.getContext().getString(2131427860);
                    break;
                case LBS_GROUP_CREATE_ACTIVITY:
                    content = TalkManager.getString(2131428298);
                    break;
                case LBS_GROUP_CANCEL_ACTIVITY:
                    content = TalkManager.getString(2131428297);
                    break;
                case LBS_GROUP_UPLOAD_PHOTOS: {
                    String data1 = messageHistory.data1;
                    if (data1 == null) {
                        data1 = "";
                    }
                    content = TalkManager.getString(2131428299, data1.length() > 6 ? TextUtils.substring(data1, 0, 5) : data1, messageHistory.data2);
                    break;
                }
                case APPMSG:
                    // APPMSG types 1, 2, 3, 7 and 8 share the speaker-based text, and type 10
                    // reuses FEED_TO_TALK's text.
                    switch (Integer.parseInt(messageHistory.appMsg.type.getValue())) {
                        case 1:
                        case 2:
                        case 3:
                        case 7:
                        case 8: {
                            String speakerName = messageHistory.speaker == null ? this.context.getString(2131428142) : messageHistory.speaker.userName;
                            content = RenrenApplication.getContext().getString(2131427738, speakerName);
                            break;
                        }
                        case 4:
                            content = messageHistory.appMsg.newsItems.newsItems.get(0).title.getValue();
                            break;
                        case 5:
                        case 6:
                        case 9:
                        case 11:
                            // these app message types show no notification
                            messageHistory.appMsg.description.getValue();
                            return;
                        case 10:
                            content = RenrenApplication.getContext().getString(2131428056);
                            break;
                        default:
                            content = "";
                            break;
                    }
                    break;
                case FEED_TO_TALK:
                    content = RenrenApplication.getContext().getString(2131428056);
                    break;
                case GROUP_FEED:
                    content = RenrenApplication.getContext().getString(2131428123);
                    break;
                case GROUP_VOTE:
                    content = messageHistory.groupVote.userMessage;
                    break;
                case GROUP_FEED_COMMENT:
                    content = RenrenApplication.getContext().getString(2131428119);
                    break;
                case POI:
                    content = RenrenApplication.getContext().getString(2131428727, messageHistory.speaker.userName);
                    break;
                case BUSINESS_CARD:
                    if (this.messageSource == MessageSource.GROUP) {
                        if ("111".equals(messageHistory.businessCard.subtype)) {
                            content = TalkManager.getString(2131427809);
                            break;
                        } else {
                            content = TalkManager.getString(2131427812);
                            break;
                        }
                    } else {
                        content = RenrenApplication.getContext().getString(2131427810, messageHistory.speaker.userName, messageHistory.businessCard.username);
                        break;
                    }
                case INFO:
                    content = RenrenEmotionTools.parseEmotion(messageHistory.data0).toString();
                    if (!TextUtils.isEmpty(messageHistory.data1)) {
                        content = StatusNotificationAction.formatInfoContent(content).toString();
                    }
                    break;
                case VIDEO:
                    content = RenrenApplication.getContext().getString(2131427865);
                    break;
                default:
                    // Plain text and any type not listed above land here, with data0 as the source
                    // text.
                    content = RenrenEmotionTools.parseEmotion(messageHistory.data0).toString();
                    break;
            }
            String title;
            if (this.messageSource == MessageSource.GROUP) {
                title = messageHistory.room == null ? this.context.getString(2131428143) : messageHistory.room.roomName;
                String atPrefix = "";
                // Example: with Variables.user_id 42 and atIds containing "42", the AT_PART prefix
                // is added; atIds holding only "7" leaves atPrefix empty.
                if (messageHistory.atType == ChatAtType.AT_PART) {
                    if (messageHistory.atIds.contains(String.valueOf(Variables.user_id))) {
                        atPrefix = this.context.getString(2131429059);
                    }
                } else if (messageHistory.atType == ChatAtType.AT_ALL) {
                    atPrefix = this.context.getString(2131429064);
                }
                content = StatusNotificationAction.formatGroupContent(new StringBuilder().append(atPrefix).append(messageHistory.room != null ? messageHistory.speaker.userName + "：" + content : content).toString()).toString();
            } else {
                // In a private chat the speaker name is the whole title, and the body gets no
                // prefix or speaker.
                title = messageHistory.speaker == null ? this.context.getString(2131428142) : messageHistory.speaker.userName;
            }
            int sessionId = Integer.parseInt(messageHistory.sessionId);
            Intent intent = new Intent(this.context, ChatNewsCancelReceiver.class);
            if (this.uid != null) {
                intent.putExtra("uid", this.uid);
                intent.putExtra("username", this.username);
                intent.putExtra("chat_type", this.messageSource);
            }
            intent.setAction(String.valueOf(System.currentTimeMillis()));
            // notifyCount and notifyFlag are passed through unchanged from the constructor.
            StatusNotificationAction.showNotification(this.context, sessionId, title, content, this.notifyCount, this.notifyFlag, intent);
        }
    }
}
