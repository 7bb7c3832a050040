package com.meltavex.camera.android.profile;

import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

/**
 * Applies a built page from the handler: works out paging, updates the footer, then replaces or
 * appends the events.
 */
class ProfileSubFragment$11$1 implements Runnable {
    private ProfileSubFragment$11 owner;
    private JsonObject jsonObject;
    private ArrayList list;

    ProfileSubFragment$11$1(ProfileSubFragment$11 owner, JsonObject jsonObject, ArrayList list) {
        this.owner = owner;
        this.jsonObject = jsonObject;
        this.list = list;
    }

    @Override
    public void run() {
        ProfileSubFragment profileSubFragment;
        // By default a full page of 40 means more may follow. Minifeed and gossip instead use the
        // server's has_more flag, which must be exactly 1.
        boolean hasNextPage = this.list.size() >= 40;
        if (this.owner.fragment.mType.equals("profile_minifeed") || this.owner.fragment.mType.equals("profile_gossip")) {
            boolean z = this.jsonObject.getNum("has_more") == 1;
            hasNextPage = z;
        }
        profileSubFragment = this.owner.fragment;
        profileSubFragment.pageNum++;
        if (this.owner.fragment.mType.equals("profile_minifeed")) {
            // main_privacy_open is read only for minifeed; the empty view checks defaultPageCount
            // for 0.
            this.owner.fragment.defaultPageCount = (int) this.jsonObject.getNum("main_privacy_open");
        }
        this.owner.fragment.postEmptyState(hasNextPage);
        if (!hasNextPage && this.owner.fragment.feedListView != null) {
            this.owner.fragment.feedListView.setShowFooterNoMoreComments();
        }
        // A first page (loading set) replaces the events, here on the UI thread that reads them.
        if (this.owner.fragment.loading.get()) {
            this.owner.fragment.eventList.clear();
        }
        this.owner.fragment.eventList.addAll(this.list);
    }
}
