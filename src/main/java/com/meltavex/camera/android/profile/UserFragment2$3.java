/*
 * Broadcast receiver that shows a CommonShareDialog when a share for this profile arrives. It
 * matches the broadcast by a hash of the profile's page link, then fills the dialog from contacts,
 * a room or a session, as target_type chooses.
 */
package com.meltavex.camera.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.chat.CommonShareDialog;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.Session;

import java.util.ArrayList;

class UserFragment2$3 extends BroadcastReceiver {
    private UserFragment2 fragment;

    UserFragment2$3(UserFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        CommonShareDialog dialog;
        // Only handle shares whose hash matches this profile's page link
        int hashCode = ("http://page.example/" + this.fragment.profileModel.uid).hashCode();
        // A broadcast without a hash_code extra reads as 0.
        if (hashCode == intent.getIntExtra("hash_code", 0)) {
            MessageHistory messageHistory = (MessageHistory) intent.getSerializableExtra("feed_message");
            dialog = new CommonShareDialog(this.fragment.activity);
            String type = intent.getStringExtra("target_type");
            // A target_type other than contacts, room or session still builds the dialog but never
            // shows it.
            if ("contacts".equals(type)) {
                // The contact extra is cast to a raw ArrayList; what the list holds is decided by
                // the sender.
                dialog.setDataFromContacts(messageHistory, (ArrayList) intent.getSerializableExtra("contact"));
                dialog.show();
            } else if ("room".equals(type)) {
                dialog.setDataFromRoom(messageHistory, (Room) intent.getSerializableExtra("room"));
                dialog.show();
            } else if ("session".equals(type)) {
                dialog.setDataFromSession(messageHistory, (Session) intent.getSerializableExtra("session"));
                dialog.show();
            }
        }
    }
}
