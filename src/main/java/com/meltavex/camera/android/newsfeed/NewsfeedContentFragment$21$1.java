/*
 * UI-thread step after a successful feed response. On refresh it calls access$4000 first, then
 * shows the footer when has_more is 1 and otherwise marks the list as having no more items, and
 * last passes the built events to access$7200.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.utils.json.JsonObject;

import java.util.List;

class NewsfeedContentFragment$21$1 implements Runnable {
    private NewsfeedContentFragment$21 owner;
    private JsonObject responseJson;
    private List feedItems;

    NewsfeedContentFragment$21$1(NewsfeedContentFragment$21 owner, JsonObject responseJson, List feedItems) {
        this.owner = owner;
        this.responseJson = responseJson;
        this.feedItems = feedItems;
    }

    public void run() {
        if (owner.fragment.isRefresh) {
            NewsfeedContentFragment.access$4000(owner.fragment);
        }
        // Any has_more value other than 1 counts as no more items.
        boolean hasMore = this.responseJson.getNum("has_more") == 1;
        new StringBuilder("has more： ").append(responseJson.getNum("has_more"));
        if (hasMore) {
            owner.fragment.setFooterVisible(true);
        } else {
            owner.fragment.listView.setShowFooterNoMoreComments();
        }
        NewsfeedContentFragment.access$7200(owner.fragment, feedItems);
    }
}
