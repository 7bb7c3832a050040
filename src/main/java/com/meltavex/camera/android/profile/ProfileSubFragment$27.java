/*
 * Receiver that opens a share dialog for a feed message on the fragment's activity. The message
 * comes from the feed_message extra. target_type picks which extra holds the destination: a
 * contact list, a room or a session. That destination goes to the matching setTarget overload
 * before the dialog is shown.
 */
package com.meltavex.camera.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.chat.FeedShareDialog;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.Session;

import java.util.ArrayList;

class ProfileSubFragment$27 extends BroadcastReceiver
{
    private ProfileSubFragment profileFragment;

    ProfileSubFragment$27(ProfileSubFragment profileFragment)
    {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        MessageHistory msg = (MessageHistory) intent.getSerializableExtra("feed_message");
        // The dialog is built before the type is checked, so an unrecognised target_type creates
        // it but never shows it.
        FeedShareDialog dialog = new FeedShareDialog(this.profileFragment.activity);
        String type = intent.getStringExtra("target_type");
        if ("contacts".equals(type)) {
            dialog.setTarget(msg, (ArrayList)intent.getSerializableExtra("contact"));
            dialog.show();
            return;
        } else if ("room".equals(type)) {
            dialog.setTarget(msg, (Room) intent.getSerializableExtra("room"));
            dialog.show();
            return;
        } else if ("session".equals(type)) {
            dialog.setTarget(msg, (Session) intent.getSerializableExtra("session"));
            dialog.show();
            return;
        } else {
            return;
        }
    }
}
