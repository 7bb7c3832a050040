/*
 * Click handler that opens the camera for the chat. It uses the same unjoined FRESH_MAN_GROUP
 * guard as the picker: in that case it shows a toast and stops. Otherwise it hands the fragment to
 * takePhoto as the take listener.
 */
package com.meltavex.camera.android.chat;

import android.view.View;

import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.RoomType;
import com.meltavex.camera.android.publisher.photo.PhotoManager$TakeListener;
import com.meltavex.camera.android.utils.Methods;

class ChatContentFragment$InputEvent$2 implements View.OnClickListener {
    private ChatContentFragment$InputEvent inputEvent;

    ChatContentFragment$InputEvent$2(ChatContentFragment$InputEvent inputEvent) {
        this.inputEvent = inputEvent;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Only a group session with a loaded, unjoined FRESH_MAN_GROUP room is blocked; every
        // other case continues to the camera.
        if (this.inputEvent.fragment.sessionSource == MessageSource.GROUP && this.inputEvent.fragment.room != null && this.inputEvent.fragment.room.roomType == RoomType.FRESH_MAN_GROUP && !this.inputEvent.fragment.room.lbsgroupHasJoined) {
            Methods.showToast(2131427853, false);
            return;
        }
        // pickAction is reset to 0 before the camera opens.
        this.inputEvent.fragment.pickAction = 0;
        // The fragment is cast to PhotoManager$TakeListener, so it must implement that interface
        // or the cast throws ClassCastException.
        this.inputEvent.fragment.getHostActivity().takePhoto((PhotoManager$TakeListener) this.inputEvent.fragment, 1, 32);
    }
}
