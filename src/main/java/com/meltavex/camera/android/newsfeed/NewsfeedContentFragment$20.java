/*
 * Background task that fills the feed from data already held. After access$10200, it either
 * re-applies eventList on the UI thread when that list has more than one event, or rebuilds events
 * from the cached feed JSON and posts them through $20$1. It then loads the feed from the JSON it
 * was given when isRefresh is set. For the default feed, when the fragment is not loading more and
 * access$10700 is false, it starts the ad bar load.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

class NewsfeedContentFragment$20 implements Runnable {
    final NewsfeedContentFragment fragment;
    private JsonObject feedJson;

    NewsfeedContentFragment$20(NewsfeedContentFragment fragment, JsonObject jsonObject) {
        this.fragment = fragment;
        this.feedJson = jsonObject;
    }

    public void run() {
        NewsfeedContentFragment.access$10200(fragment);
        if(this.fragment.eventList.size() > 1) {
            fragment.runOnUiThread(new NewsfeedContentFragment$20$2(this));
        } else {
            // At most one event loaded: rebuild the list from the cached feed JSON
            JsonArray feedList = fragment.loadCachedFeeds();
            if (feedList != null && feedList.size() > 0) {
                List<NewsfeedItem> newsfeedItemList = NewsfeedContentFragment.access$6100(fragment, feedList);
                final List<NewsfeedEvent> newEvents = new ArrayList<NewsfeedEvent>();
                if (newsfeedItemList != null && newsfeedItemList.size() > 0) {
                    for (NewsfeedItem newsfeedItem : newsfeedItemList) {
                        // Items that the wrapper cannot turn into an event come back null and are
                        // dropped.
                        NewsfeedEvent event = NewsfeedEventWrapper.getInstance().createEvent(newsfeedItem, fragment);
                        if (event != null) {
                            newEvents.add(event);
                        }
                    }
                    // The post depends only on parsing giving items, so if every item is dropped
                    // an empty event list is still posted.
                    fragment.runOnUiThread(new NewsfeedContentFragment$20$1(this, newEvents));
                }
            }
        }
        if (fragment.isRefresh) {
            fragment.loadFeedList(feedJson);
        }
        if (fragment.isDefaultFeed() && !this.fragment.isLoadingMore && !NewsfeedContentFragment.access$10700(this.fragment)) {
            fragment.adBarManager.loadAdBar();
        }
    }
}
