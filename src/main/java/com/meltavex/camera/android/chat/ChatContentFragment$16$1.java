/*
 * Database request that reloads the open session's group room or single contact, copies its name
 * into sessionName, and then shows that name in the title.
 */
package com.meltavex.camera.android.chat;

import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;

class ChatContentFragment$16$1 extends SampleDBUIRequest {
    private ChatContentFragment$16 owner;

    ChatContentFragment$16$1(ChatContentFragment$16 chatContentFragment$16) {
        super();
        this.owner = chatContentFragment$16;
    }

    @Override
    public void dbOperation() {
        // A session that is neither group nor single, or whose room or contact is null, leaves
        // sessionName unchanged, so the title is set to the old name again.
        if (this.owner.fragment.sessionSource == MessageSource.GROUP && this.owner.fragment.room != null) {
            this.owner.fragment.room.reload();
            this.owner.fragment.sessionName = this.owner.fragment.room.roomName;
        } else if (this.owner.fragment.sessionSource == MessageSource.SINGLE && this.owner.fragment.contact != null) {
            this.owner.fragment.contact.reload();
            this.owner.fragment.sessionName = this.owner.fragment.contact.userName;
        }
    }

    @Override
    public void onDbOperationFinishInUI() {
        this.owner.fragment.titleText.setText(this.owner.fragment.sessionName);
    }
}
