/*
 * Listens for a broadcast asking to share a message and opens a share dialog aimed at the chosen
 * target, but only when the broadcast carries this fragment's count. The intent supplies the
 * message, a target kind and the matching target object.
 */
package com.meltavex.camera.android.comment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.chat.FeedShareDialog;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.module.Session;

import java.util.ArrayList;

class BaseCommentFragment$1 extends BroadcastReceiver {
    private BaseCommentFragment fragment;

    BaseCommentFragment$1(BaseCommentFragment baseCommentFragment) {
        this.fragment = baseCommentFragment;
    }

    @Override
    public void onReceive(Context c, Intent i) {
        // A missing "hash_code" extra reads as 0, so it matches only when getExtraCount also
        // returns 0; any mismatch drops the broadcast.
        if (i.getIntExtra("hash_code", 0) == this.fragment.getExtraCount()) {
            MessageHistory message = (MessageHistory) i.getSerializableExtra("feed_message");
            FeedShareDialog dialog = new FeedShareDialog(this.fragment.mActivity);
            String targetType = i.getStringExtra("target_type");
            // A "target_type" other than the three handled values, or a missing one, leaves the
            // dialog built but never shown.
            if ("contacts".equals(targetType)) {
                dialog.setTarget(message, (ArrayList) i.getSerializableExtra("contact"));
                dialog.show();
            } else if ("room".equals(targetType)) {
                dialog.setTarget(message, (Room) i.getSerializableExtra("room"));
                dialog.show();
            } else if ("session".equals(targetType)) {
                dialog.setTarget(message, (Session) i.getSerializableExtra("session"));
                dialog.show();
            }
        }
    }
}
