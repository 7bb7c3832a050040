/*
 * Network response handler for the feed fetch scheduled after an upload succeeds. It parses
 * feed_list into items and wraps each item in a NewsfeedEvent. It then pairs the fetched events
 * with pending placeholders and passes the pairs to the UI thread, where the swap happens. A
 * response that is not a JSON object, or that Methods.noError flags as an error, is ignored.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

class NewsfeedContentFragment$15$1 implements INetResponse {
    final NewsfeedContentFragment$15 outer;

    NewsfeedContentFragment$15$1(NewsfeedContentFragment$15 outer) {
        this.outer = outer;
    }

    @Override
    public void response(INetRequest request, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (Methods.noError(request, jsonObject)) {
                JsonArray jsonArray = jsonObject.getJsonArray("feed_list");
                // Items come from access$6100 applied to the feed_list array. A null or empty
                // result leaves keepFeedEventList empty, so no placeholder is replaced.
                List<NewsfeedItem> newsfeedItemList = NewsfeedContentFragment.access$6100(this.outer.fragment, jsonArray);
                List<NewsfeedEvent> keepFeedEventList = new ArrayList<>();
                if (newsfeedItemList != null && newsfeedItemList.size() > 0) {
                    for (NewsfeedItem newsfeedItem : newsfeedItemList) {
                        NewsfeedEvent newsfeedEvent = NewsfeedEventWrapper.getInstance().createEvent(newsfeedItem, this.outer.fragment);
                        if (newsfeedEvent != null) {
                            keepFeedEventList.add(newsfeedEvent);
                        }
                    }
                }
                // Only the matching is done here; pendingEvents and the event list are changed
                // later in $15$1$1 on the UI thread.
                Set pendingKeys = this.outer.fragment.pendingEvents.keySet();
                ArrayList toRemoveKeys = new ArrayList();
                ArrayList toAddJsonEvent = new ArrayList();
                ArrayList toShowEvent = new ArrayList();
                // Match each fetched feed with a pending placeholder event
                for (NewsfeedEvent newEvent : keepFeedEventList) {
                    for (Object key : pendingKeys) {
                        NewsfeedEvent xiangEvent = (NewsfeedEvent) this.outer.fragment.pendingEvents.get(key);
                        // Greedy one-to-one match: each fetched event takes the first free pending
                        // key it can handle and then stops, so no key is paired twice. For
                        // example, two fetched photo events and one photo placeholder give a
                        // single pair.
                        if (!toRemoveKeys.contains(key) && newEvent.canHandleEvent(xiangEvent)) {
                            toRemoveKeys.add(key);
                            toAddJsonEvent.add(newEvent.getNewsfeedItem());
                            toShowEvent.add(newEvent);
                            break;
                        }
                        new StringBuilder("!toRemoveKeys.contains(key) ---> ").append(!toRemoveKeys.contains(key))
                                .append(",event.equal4Xiang(xiangEvent) --->").append(newEvent.canHandleEvent(xiangEvent))
                                .append(",toRemoveKeys size ==").append(toRemoveKeys.size());
                    }
                }
                // Posted even when nothing matched; the UI step then only clears the banner flag
                // and refreshes the adapter.
                this.outer.fragment.runOnUiThread(new NewsfeedContentFragment$15$1$1(this, toRemoveKeys, toShowEvent));
            }
        }
    }
}
