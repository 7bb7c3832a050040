/*
 * Handles each feed response from the network layer and posts a runnable that updates the
 * recommend list on the UI thread. On success it parses feed_list into events, caches a first
 * page, and posts $3$1. On failure it posts $3$4 when events are already listed. Otherwise it
 * falls back to the cached first page and posts $3$2 with its events, or $3$3 when the cache is
 * empty.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.utils.JasonFileUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

class NewsfeedContentRecommendFragment$3 implements INetResponse {
    final NewsfeedContentRecommendFragment fragment;

    NewsfeedContentRecommendFragment$3(NewsfeedContentRecommendFragment newsfeedContentRecommendFragment) {
        this.fragment = newsfeedContentRecommendFragment;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        JsonObject jsonObject = (JsonObject) jsonValue;
        // Runs before any branch, so the overlay is hidden whether or not the request succeeded.
        this.fragment.scheduleLoadCheck();
        NewsfeedEvent createEvent;
        List<NewsfeedItem> parseFeedItems;
        List<NewsfeedEvent> arrayList;
        if (Methods.noError(iNetRequest, jsonObject)) {
            this.fragment.feedList = jsonObject.getJsonArray("feed_list");
            parseFeedItems = NewsfeedContentRecommendFragment.parseFeedItems(this.fragment.feedList);
            arrayList = new ArrayList();
            if (parseFeedItems != null && parseFeedItems.size() > 0) {
                // Only a non-empty first page is cached, under the same key the failure branch
                // below loads from.
                if (this.fragment.pageIndex == 1) {
                    JasonFileUtil.saveJsonWithKey(JasonFileUtil.JASONCACHETYPE.newsfeedContentForWithoutLogin, "-1", jsonObject);
                }
                for (NewsfeedItem newsfeedItem : parseFeedItems) {
                    NewsfeedEventWrapper companion = NewsfeedEventWrapper.getInstance();
                    NewsfeedContentRecommendFragment newsfeedContentRecommendFragment = this.fragment;
                    createEvent = companion.createEvent(newsfeedItem, newsfeedContentRecommendFragment);
                    // createEvent may return null for an item, and such items are skipped, so the
                    // event list can be shorter than parseFeedItems.
                    if (createEvent != null) {
                        arrayList.add(createEvent);
                    }
                }
            }
            // Even an empty list is posted, so $3$1 still advances pageIndex and ends loading.
            this.fragment.runOnUiThread(new NewsfeedContentRecommendFragment$3$1(this, arrayList));
        } else if (this.fragment.events == null || this.fragment.events.size() != 0) {
            this.fragment.runOnUiThread(new NewsfeedContentRecommendFragment$3$4(this));
        } else {
            // Nothing shown yet: fall back to the cached first page
            this.fragment.clearEvents();
            // Events built from the cache go through $3$2, which neither clears nor advances
            // pageIndex, so the next successful page is still page 1 and gets cached.
            JsonObject cachedObject = (JsonObject) JasonFileUtil.loadJson(JasonFileUtil.JASONCACHETYPE.newsfeedContentForWithoutLogin, "-1");
            if (cachedObject != null && cachedObject.size() > 0) {
                this.fragment.feedList = cachedObject.getJsonArray("feed_list");
                parseFeedItems = NewsfeedContentRecommendFragment.parseFeedItems(this.fragment.feedList);
                arrayList = new ArrayList();
                if (parseFeedItems != null && parseFeedItems.size() > 0) {
                    for (NewsfeedItem newsfeedItem2 : parseFeedItems) {
                        NewsfeedEventWrapper companion2 = NewsfeedEventWrapper.getInstance();
                        NewsfeedContentRecommendFragment newsfeedContentRecommendFragment2 = this.fragment;
                        createEvent = companion2.createEvent(newsfeedItem2, newsfeedContentRecommendFragment2);
                        if (createEvent != null) {
                            arrayList.add(createEvent);
                        }
                    }
                    this.fragment.runOnUiThread(new NewsfeedContentRecommendFragment$3$2(this, arrayList));
                }
            } else {
                this.fragment.runOnUiThread(new NewsfeedContentRecommendFragment$3$3(this));
            }
        }
    }
}
