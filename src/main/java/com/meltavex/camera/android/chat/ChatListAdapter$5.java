/*
 * Loads the latest 15 stored messages for the adapter's current single or group chat, then merges
 * them into the adapter. dbOperation reads the adapter's sessionSource, originUserId and
 * messageList. It updates models that are already shown and collects only new ones.
 * onDbOperationFinishInUI takes that list, appends it and scrolls to the end. loadMessages and
 * refreshList repeat those two steps as private helpers.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.db.GroupDao;
import com.meltavex.camera.android.network.talk.db.MessageStatus;
import com.meltavex.camera.android.network.talk.db.SingleDao;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.camera.android.network.talk.utils.T;

import java.util.ArrayList;
import java.util.List;

class ChatListAdapter$5 extends DBInUiRequest {
    private ChatListAdapter adapter;

    ChatListAdapter$5(ChatListAdapter adapter, Object arg1) {
        super(null);
        this.adapter = adapter;
    }

    @Override
    public Object dbOperation(Object o) {
        List<MessageHistory> list;
        // A single chat loads by user id. A group chat first looks up the Room whose room_id
        // equals originUserId. Any other source yields no list.
        switch (this.adapter.sessionSource) {
            case SINGLE:
                list = SingleDao.getLastMessageByUid(this.adapter.originUserId, 15);
                break;
            case GROUP:
                Room room = Model.load(Room.class, "room_id=?", Long.valueOf(this.adapter.originUserId));
                if (room != null) {
                    list = GroupDao.getLastMessageByUid(room, 15);
                    // The break sits inside the null check. A missing room therefore falls through
                    // to default, which sets list to null and leads to a null result.
                    break;
                }
            default:
                list = null;
                break;
        }
        // Returning null instead of an empty list makes the UI step skip both the append and the
        // scroll.
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<ChatMessageModel> loadMessages = new ArrayList<>();
        for (MessageHistory messageHistory : list) {
            // Update a message already in the list, otherwise add it as new
            boolean found = false;
            // This is a linear search by localId, so each stored message costs up to
            // messageList.size() comparisons. With 15 loaded and 100 shown, that is at most 1500
            // checks.
            for (int i = 0; i < this.adapter.messageList.size(); i++) {
                ChatMessageModel chatMessageModel = this.adapter.messageList.get(i);
                if (chatMessageModel.getMessageHistory().localId.equals(messageHistory.localId)) {
                    // A stored copy still marked SEND_ING does not overwrite the shown model. It
                    // still counts as found, so it is never added twice.
                    if (messageHistory.status != MessageStatus.SEND_ING) {
                        chatMessageModel.setMessageHistory(messageHistory);
                        T.v("update ChatMessageModel(%d):%s", Integer.valueOf(i), messageHistory);
                    }
                    found = true;
                    break;
                }
            }
            if (!found) {
                // Messages with no localId match become new models, kept in the order the DAO
                // returned them.
                loadMessages.add(new ChatMessageModel(messageHistory));
                T.v("add ChatMessageModel:%s", messageHistory);
            }
        }
        return loadMessages;
    }

    @Override
    public void onDbOperationFinishInUI(Object o, Object o2) {
        // This list is null when nothing was stored. Otherwise it holds only models not yet shown,
        // and it may be empty.
        List list = (List) o2;
        if (list != null) {
            this.adapter.appendMessages(list);
            // Scrolls to the adapter's count, one past the last index, so the view ends on the
            // newest appended row.
            this.adapter.mListView.smoothScrollToPosition(this.adapter.getCount());
        }
    }

    /**
     * Does the same lookup and merge as dbOperation. It returns null when no stored messages
     * exist, otherwise the list of models not yet in messageList.
     */
    private List<ChatMessageModel> loadMessages() {
        List<MessageHistory> list;
        switch (this.adapter.sessionSource) {
            case SINGLE:
                list = SingleDao.getLastMessageByUid(this.adapter.originUserId, 15);
                break;
            case GROUP:
                Room room = Model.load(Room.class, "room_id=?", Long.valueOf(this.adapter.originUserId));
                if (room != null) {
                    list = GroupDao.getLastMessageByUid(room, 15);
                    break;
                }
            default:
                list = null;
                break;
        }
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<ChatMessageModel> loadMessages = new ArrayList<>();
        for (MessageHistory messageHistory : list) {
            // Update a message already in the list, otherwise add it as new
            boolean found = false;
            for (int i = 0; i < this.adapter.messageList.size(); i++) {
                ChatMessageModel chatMessageModel = this.adapter.messageList.get(i);
                if (chatMessageModel.getMessageHistory().localId.equals(messageHistory.localId)) {
                    if (messageHistory.status != MessageStatus.SEND_ING) {
                        chatMessageModel.setMessageHistory(messageHistory);
                        T.v("update ChatMessageModel(%d):%s", Integer.valueOf(i), messageHistory);
                    }
                    found = true;
                    break;
                }
            }
            if (!found) {
                loadMessages.add(new ChatMessageModel(messageHistory));
                T.v("add ChatMessageModel:%s", messageHistory);
            }
        }
        return loadMessages;
    }

    /**
     * Does the same UI step as onDbOperationFinishInUI. A null list leaves the adapter and the
     * scroll position untouched.
     */
    private void refreshList(List<ChatMessageModel> list) {
        if (list != null) {
            this.adapter.appendMessages(list);
            this.adapter.mListView.smoothScrollToPosition(this.adapter.getCount());
        }
    }
}
