/*
 * UI-thread step that shows a voice-publish placeholder. It shows the guide view, puts the event
 * at the top of the fragment's list, records it under its request in pendingEvents, and refreshes
 * the adapter. It also hides the empty and error views and reapplies the tips layout, so the item
 * is visible even on a feed that was empty.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.soundUGCPublisher.Http_RequestData;

class NewsfeedContentFragment$13$1 implements Runnable {
    private NewsfeedContentFragment$13 listener;
    private NewsfeedEvent event;
    private Http_RequestData requestData;

    NewsfeedContentFragment$13$1(NewsfeedContentFragment$13 listener, NewsfeedEvent newsfeedEvent, Http_RequestData http_RequestData) {
        this.listener = listener;
        this.event = newsfeedEvent;
        this.requestData = http_RequestData;
    }

    @Override
    public void run() {
        if (this.event != null) {
            this.listener.fragment.showNewFeedGuideView(true);
            // Inserted at index 0, unlike the queue placeholders in $12$2, which use the position
            // from access$5500.
            this.listener.fragment.eventList.add(0, this.event);
            this.listener.fragment.pendingEvents.put(this.requestData, this.event);
            this.listener.fragment.adapter.setEvents(this.listener.fragment.eventList);
            this.listener.fragment.emptyErrorView.hide();
            this.listener.fragment.showEmptyView(false);
            this.listener.fragment.horTipsBuilder.applyLayout(this.listener.fragment.tipsLayoutParams, false);
        }
    }
}
