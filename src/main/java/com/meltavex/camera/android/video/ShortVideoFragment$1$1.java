/*
 * Runnable posted by ShortVideoFragment$1 that drops the event matching feedId from the fragment's
 * list on the UI thread and refreshes the adapter.
 */
package com.meltavex.camera.android.video;

import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.utils.Variables;

class ShortVideoFragment$1$1 implements Runnable {
    private ShortVideoFragment$1 outer;
    private long feedId;

    ShortVideoFragment$1$1(
            ShortVideoFragment$1 o,long f) {
        outer = o;
        feedId = f;
    }

    public void run() {
        // Nothing changes unless an activity is attached and the fragment shows the current user's
        // own feed.
        if(outer.fragment.mActivity != null && outer.fragment.userId == Variables.user_id){
            NewsfeedEvent item = null;
            // Only the first matching event is removed; with no match the adapter still gets the
            // unchanged list.
            for(NewsfeedEvent event:outer.fragment.events){
                if(event.getId() == feedId){
                    item = event;
                    break;
                }
            }
            if(item != null){
                outer.fragment.events.remove(item);
            }

            if(outer.fragment.adapter != null) {
                outer.fragment.adapter.setEvents(outer.fragment.events);
            }
            return;
        }
    }
}
