/*
 * Background thread that marks the fragment's open session as read. It cancels the session's
 * notification; then, for a single chat with a contact that has unread messages, or a group chat
 * with a room that has unread messages, it sets the count to 0 and saves it. When notifyEnabled is
 * set, it then sends an ack with the contact's userId or the room's roomId.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.utils.L;
import com.meltavex.camera.android.talk.StatusNotificationAction;

class ChatContentFragment$HandleRRThread extends Thread {
    private ChatContentFragment fragment;
    private boolean forceRefresh;
    private boolean notifyEnabled;

    /**
     * Delegates with notifyEnabled false and forceRefresh true, so threads built this way never
     * send an ack.
     */
    public ChatContentFragment$HandleRRThread(ChatContentFragment chatContentFragment, boolean z) {
        this(chatContentFragment, false, true);
    }

    public ChatContentFragment$HandleRRThread(ChatContentFragment chatContentFragment, boolean notifyEnabled, boolean forceRefresh) {
        this.notifyEnabled = true;
        this.forceRefresh = true;
        this.fragment = chatContentFragment;
        this.notifyEnabled = notifyEnabled;
        this.forceRefresh = forceRefresh;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        // 10 is Process.THREAD_PRIORITY_BACKGROUND, which lowers this thread below the UI thread.
        android.os.Process.setThreadPriority(10);
        StatusNotificationAction.cancelNotification((int) this.fragment.sessionId);
        String str;
        // Reset the unread count of the open session, if it has any
        if (this.fragment.sessionSource == MessageSource.SINGLE && this.fragment.contact != null && this.fragment.contact.unreadCount.intValue() > 0) {
            this.fragment.contact.unreadCount = 0;
            this.fragment.contact.save();
            str = this.fragment.contact.userId;
        } else if (this.fragment.sessionSource != MessageSource.GROUP || this.fragment.room == null || this.fragment.room.unreadCount.intValue() <= 0) {
            return;
        } else {
            this.fragment.room.unreadCount = 0;
            this.fragment.room.save();
            str = this.fragment.room.roomId;
        }
        // str is the contact's userId in the single case and the roomId in the group case.
        if (this.notifyEnabled) {
            L.v("ChatType:%s, UserId:%d", this.fragment.sessionSource.name(), this.fragment.sessionId);
            ChatMessageModel.sendAck(this.fragment.sessionSource, str, this.forceRefresh);
        }
    }
}
