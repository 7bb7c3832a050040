/*
 * Runs on the application handler with a page already parsed by
 * ProfileSubFragmentMiniFeedResponse, and decides from the tab type whether more pages exist.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

/**
 * Applies a parsed feed page: bumps loadCount, sets hasMore and replaces or appends the events.
 */
class ProfileSubFragmentMiniFeedResponseRunnable implements Runnable {
    private ArrayList list;
    private ProfileSubFragmentMiniFeedResponse outer;
    private JsonObject object;

    ProfileSubFragmentMiniFeedResponseRunnable(ProfileSubFragmentMiniFeedResponse miniFeedResponse, JsonObject jsonObject, ArrayList arrayList) {
        outer = miniFeedResponse;
        object = jsonObject;
        list = arrayList;
    }

    @Override
    public void run() {
        boolean z = true;
        outer.fragment.loadCount++;
        // Minifeed and gossip trust the server's has_more flag, which counts as more only when it
        // is exactly 1. Other tabs judge by page size: 40 or more events means more may follow,
        // and 39 means this is the last page.
        if (outer.fragment.mType.equals("profile_minifeed") || outer.fragment.mType.equals("profile_gossip")) {
            if (object.getNum("has_more") != 1) {
                z = false;
            }
        } else if (list.size() < 40) {
            z = false;
        }
        if (outer.fragment.mType.equals("profile_minifeed")) {
            // Only the minifeed tab reads main_privacy_open. Other tabs leave mainPrivacyOpen
            // unchanged.
            outer.fragment.mainPrivacyOpen = (int) object.getNum("main_privacy_open");
        }
        outer.fragment.setHasMore(z);
        // The no-more footer is set only when listView exists.
        if (!z && outer.fragment.listView != null) {
            outer.fragment.listView.setShowFooterNoMoreComments();
        }
        // A refresh replaces the events, here on the UI thread that reads them.
        if (outer.fragment.isRefresh.get()) {
            outer.fragment.feedEvents.clear();
        }
        outer.fragment.feedEvents.addAll(list);
    }
}
