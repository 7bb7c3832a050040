/*
 * Receiver that removes a deleted feed item by the DELETE_FEED_ID extra. Unlike the
 * profile-specific receivers, it checks no owner id, so it applies whenever the fragment is
 * attached to an activity. The matching event and its id in feedIdSet are removed together, and
 * the fragment refreshes even when nothing matched.
 */
package com.meltavex.camera.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.newsfeed.NewsfeedEvent;

import java.util.Iterator;

class ProfileSubFragment$23 extends BroadcastReceiver {
    private ProfileSubFragment profileFragment;

    ProfileSubFragment$23(ProfileSubFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults to -1 when the extra is absent.
        long blogId = intent.getLongExtra("DELETE_FEED_ID", -1);
        if (this.profileFragment.activity != null) {
            NewsfeedEvent event;
            if (this.profileFragment.eventList != null && this.profileFragment.eventList.size() != 0) {
                Iterator iterator = this.profileFragment.eventList.iterator();
                while (iterator.hasNext()) {
                    event = (NewsfeedEvent) iterator.next();
                    if (event.getId() == blogId) {
                        this.profileFragment.eventList.remove(event);
                        this.profileFragment.feedIdSet.remove(event.getId());
                        break;
                    }
                }
            }
            this.profileFragment.postRefresh();
        }
    }
}
