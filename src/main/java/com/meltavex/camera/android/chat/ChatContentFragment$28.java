package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.module.Contact;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.eventhandler.DBInUiRequest;

/**
 * Reloads the session's room or contact when the page resumes, so a notification setting changed
 * on another page shows in the title icons.
 */
class ChatContentFragment$28 extends DBInUiRequest {
    private ChatContentFragment fragment;

    ChatContentFragment$28(ChatContentFragment chatContentFragment, Object obj) {
        super(obj);
        this.fragment = chatContentFragment;
    }

    @Override
    public Object dbOperation(Object obj) {
        if (this.fragment.sessionSource == MessageSource.GROUP) {
            this.fragment.room = Room.getRoom(String.valueOf(this.fragment.sessionId), this.fragment.sessionName);
        } else if (this.fragment.sessionSource == MessageSource.SINGLE) {
            this.fragment.contact = Contact.getContact(String.valueOf(this.fragment.sessionId), this.fragment.sessionName, "");
        }
        return null;
    }

    @Override
    public void onDbOperationFinishInUI(Object obj, Object result) {
        this.fragment.updateRightIcon();
    }
}
