/*
 * Send-button handler: reads the typed note, sends the share to the target recorded by
 * setShareTarget, then hides the keyboard and dismisses the dialog.
 */
package com.meltavex.camera.android.wxapi;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meltavex.camera.android.network.talk.db.MessageSource;

class FeedDialogForShare$3 implements View.OnClickListener {
private FeedDialogForShare share;

FeedDialogForShare$3(final FeedDialogForShare share) {
    super();
    this.share = share;
}

@Override
public void onClick(final View v) {
    final String text = (this.share.messageInput.getText() == null) ? null : this.share.messageInput.getText().toString();
    // Targets are checked in the order session, room, contacts. One contact sends a single chat to
    // that user's id, two or more first create a group room, and an empty list sends nothing.
    if (this.share.session != null) {
        // Ids are strings parsed with Long.parseLong, so a non-numeric id throws
        // NumberFormatException.
        this.share.sendShare(Long.parseLong(this.share.session.sid), this.share.session.source, text);
    }
    else if (this.share.room != null) {
        this.share.sendShare(Long.parseLong(this.share.room.roomId), MessageSource.GROUP, text);
    }
    else if (this.share.contacts.size() == 1) {
        this.share.sendShare(Long.parseLong(this.share.contacts.get(0).userId), MessageSource.SINGLE, text);
    }
    else if (this.share.contacts.size() > 1) {
        this.share.createRoomAndSend();
    }
    if (this.share.getCurrentFocus() != null) {
        ((InputMethodManager)this.share.mContext.getSystemService("input_method")).hideSoftInputFromWindow(this.share.getCurrentFocus().getWindowToken(), 2);
    }
    // The dialog closes at once; for the multi-contact path room creation carries on and its
    // callbacks post back through mHandler.
    this.share.dismiss();
}
}
