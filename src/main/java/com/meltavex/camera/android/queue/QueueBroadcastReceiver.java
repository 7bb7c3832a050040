/*
 * Handles a queue broadcast for a logged-in user by opening one of three screens chosen from the
 * intent's boolean extras. A true "isSendSuccess" wins and shows the newsfeed, a true
 * "isShowVideoList" opens the short video fragment, and otherwise the queue activity starts with
 * the incoming intent's data.
 */
package com.meltavex.camera.android.queue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.desktop.DesktopActivityManager;
import com.meltavex.camera.android.newsfeed.NewsfeedContentFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.video.ShortVideoFragment;

/**
 * For a logged-in user, opens the newsfeed, the short video list or the
 * queue screen, depending on the extras of the received intent.
 */
public class QueueBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Methods.logInfo("QueueBroadcastReceiver", "@onReceive");
        
        // When no user id above zero is set the broadcast is ignored entirely.
        if (Variables.user_id > 0) {
            boolean isOnDataSuccess = intent.getBooleanExtra("isSendSuccess", false);
            if (isOnDataSuccess) {
                DesktopActivityManager.getInstance().showNewsfeed(context, NewsfeedContentFragment.secondaryFeedType);
            } else {
                boolean isShowVideoList = intent.getBooleanExtra("isShowVideoList", false);
                
                if (isShowVideoList) {
                    // The fragment is started with the application context rather than the
                    // receiver's context.
                    DesktopActivityManager.getInstance().startFragment(RenrenApplication.getContext(), null, ShortVideoFragment.class, null, null);
                } else { 
                    Intent intentToQueue = new Intent(context, NewQueueActivity.class);
                    // NEW_TASK is needed to start an activity from a receiver context, and
                    // CLEAR_TOP reuses an existing NewQueueActivity by clearing activities above
                    // it.
                    intentToQueue.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The incoming data URI is forwarded unchanged, possibly null.
                    intentToQueue.setData(intent.getData());
                    context.startActivity(intentToQueue);
                }
            }
        }
    }
}
