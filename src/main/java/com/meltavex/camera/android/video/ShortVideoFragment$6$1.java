/*
 * Applies a successful page of short videos on the UI thread: parses the shortvideo_list array
 * into feed items, turns each into an event, replaces the feeds on a refresh or appends them
 * otherwise, then sets footer visibility from the server's total count and ends whichever load
 * indicator is active.
 */
package com.meltavex.camera.android.video;

import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedEventWrapper;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class ShortVideoFragment$6$1 implements Runnable {
    private JsonObject result;
    private ShortVideoFragment$6 outer;

    ShortVideoFragment$6$1(
            ShortVideoFragment$6 o, JsonObject j) {
        outer = o;
        result = j;
    }

    public void run() {
        JsonArray array = result.getJsonArray("shortvideo_list");
        // parseFeedItems may give null or an empty list; either way an empty event list is still
        // appended, so the state below is still settled.
        List<NewsfeedItem> itemList = ShortVideoFragment.parseFeedItems(array);
        List<NewsfeedEvent> events = new ArrayList<NewsfeedEvent>();
        if (itemList != null && itemList.size() > 0) {
            Methods.logInfo("ShortVideoFragment", "itemList.size = " + itemList.size());
            for (NewsfeedItem item : itemList) {
                // Items for which the wrapper builds no event are skipped.
                NewsfeedEvent newsFeedEvent = NewsfeedEventWrapper.getInstance().createEvent(item, this.outer.fragment);
                if (newsFeedEvent == null) {
                    continue;
                }
                events.add(newsFeedEvent);
            }
        }
        // On a refresh the old feeds are cleared just before appending, so the new page replaces
        // them instead of following them.
        if (this.outer.fragment.isRefreshing) {
            this.outer.fragment.clearFeeds();
        }
        this.outer.fragment.appendEvents(events);
        long num = result.getNum("count");
        // pageNo was already incremented, so after the first page it is 2 and 20 items are loaded. A
        // count of 45 gives 20 < 45 and the footer stays; a count of 20 hides it.
        boolean isShow = (this.outer.fragment.pageNo - 1) * 20 < num;
        this.outer.fragment.setFooterVisible(isShow);
        // isLoadingMore picks which indicator to stop: the refresh header plus any overlay, or the
        // load-more footer.
        if (!this.outer.fragment.isLoadingMore) {
            long now = new Date().getTime();
            this.outer.fragment.listView.onRefreshComplete();
            if (this.outer.fragment.isOverlayShowing()) {
                this.outer.fragment.hideOverlay();
                Methods.logInfo("ShortVideoFragment", "dismissProgressBar");
            }
        } else {
            this.outer.fragment.listView.onLoadMoreComplete();
        }

    }
}
