/*
 * UI-thread step that shows a placeholder feed event for a queued upload request. It shows the
 * guide view, inserts the event into the fragment's event list, records it under its request in
 * pendingEvents, and pushes the list to the adapter.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.queue.BaseRequestModel;
import com.meltavex.camera.android.queue.GroupRequestModel;

import java.util.List;

class NewsfeedContentFragment$12$2 implements Runnable {
    private NewsfeedContentFragment$12 listener;
    private NewsfeedEvent event;
    private BaseRequestModel model;

    NewsfeedContentFragment$12$2(NewsfeedContentFragment$12 listener, NewsfeedEvent newsfeedEvent, BaseRequestModel baseRequestModel) {
        this.listener = listener;
        this.event = newsfeedEvent;
        this.model = baseRequestModel;
    }

    @Override
    public void run() {
        if (this.event != null) {
            // The guide view is shown with true only for group (photo) requests.
            this.listener.fragment.showNewFeedGuideView(this.model instanceof GroupRequestModel);
            List<NewsfeedEvent> list = this.listener.fragment.eventList;
            // The insert position comes from access$5500 for the current list, not a fixed index
            // 0.
            int insertPosition = NewsfeedContentFragment.access$5500(this.listener.fragment, list);
            list.add(insertPosition, this.event);
            // The request model is the key that $14 and the feed matching in $15$1 later use to
            // find this placeholder.
            this.listener.fragment.pendingEvents.put(this.model, this.event);
            this.listener.fragment.adapter.setEvents(list);
        }
    }
}
