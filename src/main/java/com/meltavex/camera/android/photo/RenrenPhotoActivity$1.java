/*
 * Listens for a broadcast that carries a feed message and a share target. When the broadcast's
 * hash_code extra matches the hash of the activity's current photo info, it builds a
 * FeedShareDialog for that target and shows it. The target_type extra picks which setter fills the
 * dialog: a contact list, a room or a session.
 */
package com.meltavex.camera.android.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.chat.FeedShareDialog;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.Session;

import java.util.ArrayList;

class RenrenPhotoActivity$1 extends BroadcastReceiver {
    private RenrenPhotoActivity activity;

    RenrenPhotoActivity$1(RenrenPhotoActivity renrenPhotoActivity) {
        this.activity = renrenPhotoActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The hash match stops broadcasts meant for another photo screen from opening a dialog
        // here. A missing hash_code extra reads as 0.
        if (intent.getIntExtra("hash_code", 0) == this.activity.photoInfo.hashCode()) {
            MessageHistory messageHistory = (MessageHistory) intent.getSerializableExtra("feed_message");
            FeedShareDialog feedShareDialog = new FeedShareDialog(this.activity);
            String stringExtra = intent.getStringExtra("target_type");
            // Any other or missing target_type still builds the dialog but never shows it.
            if ("contacts".equals(stringExtra)) {
                feedShareDialog.setShareToContacts(messageHistory, (ArrayList) intent.getSerializableExtra("contact"));
                // The dialog is not shown if the activity is finishing, so no dialog is attached
                // to a screen that is closing.
                if (!this.activity.isFinishing()) {
                    feedShareDialog.show();
                }
            } else if ("room".equals(stringExtra)) {
                feedShareDialog.setShareToRoom(messageHistory, (Room) intent.getSerializableExtra("room"));
                if (!this.activity.isFinishing()) {
                    feedShareDialog.show();
                }
            } else if ("session".equals(stringExtra)) {
                feedShareDialog.setShareToSession(messageHistory, (Session) intent.getSerializableExtra("session"));
                if (!this.activity.isFinishing()) {
                    feedShareDialog.show();
                }
            }
        }
    }
}
