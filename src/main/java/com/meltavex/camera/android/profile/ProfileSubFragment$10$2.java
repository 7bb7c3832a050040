package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.newsfeed.NewsfeedEvent;

import java.util.ArrayList;

/**
 * Posted through the application handler so the event list, which the UI thread reads, changes
 * there: a first page (loading set) replaces the events, a later one is appended.
 */
class ProfileSubFragment$10$2 implements Runnable {
    private ProfileSubFragment fragment;
    private ArrayList<NewsfeedEvent> events;

    ProfileSubFragment$10$2(ProfileSubFragment fragment, ArrayList<NewsfeedEvent> events) {
        this.fragment = fragment;
        this.events = events;
    }

    @Override
    public void run() {
        if (this.fragment.loading.get()) {
            this.fragment.eventList.clear();
        }
        this.fragment.eventList.addAll(this.events);
    }
}
