/*
 * Runnable posted to the dialog's handler once a room exists for a multi-contact share: it hides
 * the loading view, sends the feed and any typed note into the new room as a group message, then
 * empties the contact list.
 */
package com.meltavex.camera.android.wxapi;

import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.utils.Methods;

class FeedDialogForShare$4$1 implements Runnable {
private Room room;
private final FeedDialogForShare$4 createRoom;

FeedDialogForShare$4$1(final FeedDialogForShare$4 createRoom, final Room room) {
    super();
    this.createRoom = createRoom;
    this.room = room;
}

@Override
public void run() {
    Methods.logTrace(null, "jdoe", "onProcessNode create room");
    this.createRoom.share.hideLoading();
    Methods.logTrace(null, "jdoe", "create room return name " + this.room.roomName);
    // The note is read from the input now, not when send was pressed.
    final String text = (this.createRoom.share.messageInput.getText() == null) ? null : this.createRoom.share.messageInput.getText().toString();
    this.createRoom.share.sendShare(Long.parseLong(this.room.roomId), MessageSource.GROUP, text);
    // After clearing, a later send with no session or room sends nothing.
    this.createRoom.share.contacts.clear();
}
}
