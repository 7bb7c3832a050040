/*
 * Receives a request to share a feed message and shows FeedShareDialog aimed at contacts, a room
 * or a session. The choice depends on the "target_type" extra.
 */
package com.meltavex.camera.android.newsfeed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.chat.FeedShareDialog;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.Session;

import java.util.ArrayList;

class NewsfeedContentFragment$8 extends BroadcastReceiver {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$8(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    public void onReceive(Context context, Intent intent) {
        // The message travels as a Serializable extra and is passed unchanged to whichever
        // setTarget overload is chosen.
        MessageHistory history = (MessageHistory) intent.getSerializableExtra("feed_message");
        // The dialog is built before the target is checked. For any other or missing "target_type"
        // it is created but never shown.
        FeedShareDialog dialog = new FeedShareDialog(this.fragment.activity);
        String target = intent.getStringExtra("target_type");
        if ("contacts".equals(target)) {
            // For "contacts" the extra is cast to a raw ArrayList; "room" and "session" use their
            // own extras and types.
            dialog.setTarget(history, (ArrayList) intent.getSerializableExtra("contact"));
            dialog.show();
        } else if ("room".equals(target)) {
            dialog.setTarget(history, (Room) intent.getSerializableExtra("room"));
            dialog.show();
        } else if ("session".equals(target)) {
            dialog.setTarget(history, (Session) intent.getSerializableExtra("session"));
            dialog.show();
        }
    }
}
