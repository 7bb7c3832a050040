/*
 * Receiver that removes a deleted collection entry, keyed by DELETE_PROFILE_COLLECTION_ID, from
 * the displayed profile's events. It requires an attached activity, a profileModel and a PID extra
 * equal to its uid. It then removes the first matching event and its feedIdSet id, and posts a
 * refresh.
 */
package com.meltavex.camera.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.newsfeed.NewsfeedEvent;

import java.util.Iterator;

class ProfileSubFragment$25 extends BroadcastReceiver {
    private ProfileSubFragment profileFragment;

    ProfileSubFragment$25(ProfileSubFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long blogId = intent.getLongExtra("DELETE_PROFILE_COLLECTION_ID", -1);
        long homePageId = intent.getLongExtra("PID", -1);
        if (this.profileFragment.activity != null && this.profileFragment.profileModel != null && homePageId == this.profileFragment.profileModel.uid) {
            NewsfeedEvent event;
            if (this.profileFragment.eventList != null && this.profileFragment.eventList.size() != 0) {
                Iterator iterator = this.profileFragment.eventList.iterator();
                while (iterator.hasNext()) {
                    event = (NewsfeedEvent) iterator.next();
                    // Ids are compared as longs, so with PID 42 and id 7 only an event whose
                    // getId() is 7 is removed, and only once.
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
