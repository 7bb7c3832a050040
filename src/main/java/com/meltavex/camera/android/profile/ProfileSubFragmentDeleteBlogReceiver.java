/*
 * Removes one feed event from a profile's sub fragment when a delete broadcast names that profile,
 * then refreshes the list. The receiver holds the fragment it edits and changes that fragment's
 * feedEvents and feedIds together, so the two stay matched, before calling onLoadFinished.
 */
package com.meltavex.camera.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.newsfeed.NewsfeedEvent;

class ProfileSubFragmentDeleteBlogReceiver extends BroadcastReceiver {
    private ProfileSubFragment fragment;

    ProfileSubFragmentDeleteBlogReceiver(ProfileSubFragment profileSubFragment) {
        fragment = profileSubFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long longExtra = intent
                .getLongExtra("DELETE_PROFILE_BLOG_ID", -1);
        long longExtra2 = intent.getLongExtra("PID", -1);
        // Acts only while the fragment is attached and its profile is loaded, and only when the
        // broadcast PID equals that profile's uid. A missing PID reads as -1.
        if (fragment.attachedActivity != null
                && fragment.profileModel != null
                && longExtra2 == fragment.profileModel.uid) {
            if (fragment.feedEvents != null && fragment.feedEvents.size() != 0) {
                for (NewsfeedEvent event : fragment.feedEvents) {
                    if (event.getId() == longExtra) {
                        fragment.feedEvents.remove(event);
                        fragment.feedIds.remove(event.getId());
                        // Stops at the first match, so only one event is removed and the for-each
                        // does not go on over the list it just changed.
                        break;
                    }
                }
            }
            // Runs whenever the profile matched, even if no event had the id.
            fragment.onLoadFinished();
        }
    }
}
