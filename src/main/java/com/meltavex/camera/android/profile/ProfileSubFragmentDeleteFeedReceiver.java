/*
 * Removes a feed event by id from the profile sub fragment when a delete-feed broadcast arrives,
 * shows a fixed confirmation toast when one was removed, and then refreshes. Unlike the blog
 * receiver there is no PID check, so any attached page with a loaded profile drops a matching
 * event.
 */
package com.meltavex.camera.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.utils.Methods;

class ProfileSubFragmentDeleteFeedReceiver extends BroadcastReceiver {
    private ProfileSubFragment fragment;

    ProfileSubFragmentDeleteFeedReceiver(ProfileSubFragment profileSubFragment) {
        fragment = profileSubFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long longExtra = intent
                .getLongExtra("DELETE_FEED_ID", -1);
        if (fragment.attachedActivity != null
                && fragment.profileModel != null) {
            if (fragment.feedEvents != null && fragment.feedEvents.size() != 0) {
                for (NewsfeedEvent event : fragment.feedEvents) {
                    if (event.getId() == longExtra) {
                        // The event and its id leave feedEvents and feedIds together. The toast
                        // shows only on a match, and the break ends the loop at the first one.
                        fragment.feedEvents.remove(event);
                        fragment.feedIds.remove(event.getId());
                        Methods.showToast("\u77ed\u89c6\u9891\u5220\u9664\u6210\u529f", true);
                        break;
                    }
                }
            }
            // Called whenever the fragment is attached with a profile, whether or not an event
            // matched.
            fragment.onLoadFinished();
        }
    }
}
