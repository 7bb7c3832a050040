/*
 * Removes a deleted feed named by DELETE_FEED_ID from the profile's events, using -1 when the
 * extra is absent. Only the first matching event is removed, from both eventList and feedIdSet,
 * and a toast confirms it. postRefresh runs whenever activity and profileModel are set, even if
 * nothing matched.
 */
package com.meltavex.camera.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.utils.Methods;

import java.util.Iterator;

class ProfileSubFragment$19 extends BroadcastReceiver {
    private ProfileSubFragment fragment;

    ProfileSubFragment$19(ProfileSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long feedId = intent.getLongExtra("DELETE_FEED_ID", -1);
        if (this.fragment.activity != null && this.fragment.profileModel != null) {
            if (this.fragment.eventList != null && this.fragment.eventList.size() != 0) {
                Iterator it = this.fragment.eventList.iterator();
                while (it.hasNext()) {
                    NewsfeedEvent event = (NewsfeedEvent) it.next();
                    if (event.getId() == feedId) {
                        // The loop breaks right after this removal, so the iterator is never
                        // advanced over the changed list.
                        this.fragment.eventList.remove(event);
                        this.fragment.feedIdSet.remove(event.getId());
                        Methods.showToast("\u77ed\u89c6\u9891\u5220\u9664\u6210\u529f", true);
                        break;
                    }
                }
            }
            this.fragment.postRefresh();
        }
    }
}
