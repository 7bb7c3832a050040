/*
 * Second database step for shares sent through CommonShareDialog$7. In the background operation it
 * saves the share message and, when present, the note message, and hands each one to the message
 * dispatcher. When that finishes it sends them, but only for the photo-and-text share type: the
 * share message gets a feed-to-talk send callback and the note gets none. The share message is
 * always in the first slot; the second slot is null when there is no note.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.chat.utils.feed2talk.Feed2TalkSendCallBack;
import com.meltavex.camera.android.network.talk.eventhandler.DBRequest;

class CommonShareDialog$7$1 extends DBRequest<Object, Object> {
    private CommonShareDialog$7 parent;
    private ChatMessageModel[] models;

    CommonShareDialog$7$1(CommonShareDialog$7 parent, Object object, ChatMessageModel[] models) {
        // The base request always receives null, and the object argument is not stored.
        super(null);
        this.parent = parent;
        this.models = models;
    }

    private ChatMessageModel[] saveMessages() {
        models[0].getMessageHistory().save();
        ChatMessageDispatcher.getInstance().dispatch(models[0].getMessageHistory());

        if (models[1] != null) {
            models[1].getMessageHistory().save();
            ChatMessageDispatcher.getInstance().dispatch(models[1].getMessageHistory());
        }

        return models;
    }

    private void sendMessages(ChatMessageModel[] models) {
        switch (parent.dialog.dataModel.shareType) {
        case PHOTO_TEXT:
            models[0].setMessagSendCallBack(new Feed2TalkSendCallBack(models[0]));
            models[0].sendNodeMessage();
            if (models[1] != null) {
                models[1].setMessagSendCallBack(null);
                models[1].sendNodeMessage();
            }
            break;
        }
    }

    @Override
    public Object dbOperation(Object paramObject) {
        models[0].getMessageHistory().save();
        ChatMessageDispatcher.getInstance().dispatch(models[0].getMessageHistory());

        if (models[1] != null) {
            models[1].getMessageHistory().save();
            ChatMessageDispatcher.getInstance().dispatch(models[1].getMessageHistory());
        }
        return models;
    }

    @Override
    public void onDbOperationFinish(Object paramObject, Object result) {
        // The result is the array returned by dbOperation above.
        ChatMessageModel[] messages = (ChatMessageModel[]) result;
        // Other share types fall through the switch, so their messages are saved and dispatched
        // but not sent by this class.
        switch (parent.dialog.dataModel.shareType) {
        case PHOTO_TEXT:
            messages[0].setMessagSendCallBack(new Feed2TalkSendCallBack(
                    messages[0]));
            messages[0].sendNodeMessage();
            if (messages[1] != null) {
                messages[1].setMessagSendCallBack(null);
                messages[1].sendNodeMessage();
            }
            break;
        }
    }
}
