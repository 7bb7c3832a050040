/*
 * Turns a share broadcast into a share dialog on the photo screen. The receiver checks that the
 * broadcast belongs to the host's current data holder. It then reads the feed message and the
 * target that target_type names, passes both to a FeedShareDialog and shows it. Only the contacts,
 * room and session types reach show().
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

class PhotosNew$15 extends BroadcastReceiver {
    /**
     * Read on every broadcast, so the check always uses the host's data holder at receive time.
     */
    private PhotosNew host;

    PhotosNew$15(PhotosNew host) {
        super();
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int hashCode;
        // The broadcast is meant for this screen only if hash_code matches the data holder's hash.
        // A missing extra reads as 0.
        if (intent.getIntExtra("hash_code", 0) == (hashCode = this.host.picsDataHolder.hashCode())) {
            MessageHistory messageHistory = (MessageHistory)intent.getSerializableExtra("feed_message");
            // Built before target_type is read, so it exists even when no branch matches.
            FeedShareDialog feedShareDialog = new FeedShareDialog(this.host);
            // target_type decides which serializable extra holds the share target. An unknown or
            // missing type shows no dialog.
            Object object = intent.getStringExtra("target_type");
            // The same variable first holds the type string and is then reused for the target that
            // type names.
            if ("contacts".equals(object)) {
                object = (ArrayList)intent.getSerializableExtra("contact");
                feedShareDialog.setTarget(messageHistory, (ArrayList)object);
                feedShareDialog.show();
            } else if ("room".equals(object)) {
                object = (Room)intent.getSerializableExtra("room");
                feedShareDialog.setTarget(messageHistory, (Room)object);
                feedShareDialog.show();
            } else if ("session".equals(object)) {
                object = (Session)intent.getSerializableExtra("session");
                feedShareDialog.setTarget(messageHistory, (Session)object);
                feedShareDialog.show();
            }
        }
    }
}
