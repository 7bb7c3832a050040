/*
 * Applies one like-list page response on the UI thread. On a session error it hides the footer
 * and, if the adapter is empty, shows a timed message. On a good response it adds the parsed
 * users, advances the page number and records whether more pages exist. In every case it ends the
 * list's refresh and load-more states and hides the overlay, which releases both gestures.
 */
package com.meltavex.camera.android.like;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.List;

class LikeListFragment$2$1 implements Runnable {
    private LikeListFragment$2 outer;
    private INetRequest request;
    private JsonObject response;

    LikeListFragment$2$1(LikeListFragment$2 likeListFragment$2, INetRequest iNetRequest, JsonObject jsonObject) {
        this.outer = likeListFragment$2;
        this.request = iNetRequest;
        this.response = jsonObject;
    }

    @Override
    public void run() {
        boolean hasMore = true;
        if (!Methods.noError(this.request, this.response)) {
            if (Methods.isSessionError(this.response)) {
                this.outer.fragment.setFooterVisible(false);
                if (this.outer.fragment.adapter != null && this.outer.fragment.adapter.getCount() == 0) {
                    this.outer.fragment.emptyView.showTimedMessage();
                }
            }
        } else {
            // On a refresh, the old rows are dropped before the first page is added, so rows are
            // not shown twice.
            if (this.outer.fragment.isRefreshing.get()) {
                this.outer.fragment.likeUsers.clear();
            }
            // Advanced before parsing, so the next load-more asks for the following page; after
            // page 1 loads, pageNum is 2.
            this.outer.fragment.pageNum++;
            List<LikeUser> users = LikeListFragment.parseUsers(this.response);
            // Any has_more value other than 1 ends paging.
            if (this.response.getNum("has_more") != 1) {
                hasMore = false;
            }
            if (users != null) {
                this.outer.fragment.likeUsers.addAll(users);
                this.outer.fragment.adapter.setUsers(this.outer.fragment.likeUsers);
                this.outer.fragment.adapter.notifyDataSetChanged();
            }
            this.outer.fragment.setFooterVisible(hasMore);
            if (!hasMore) {
                this.outer.fragment.noMoreData.set(true);
            }
            // 8 is View.GONE.
            this.outer.fragment.footerView.setVisibility(8);
            this.outer.fragment.emptyView.hide();
        }
        if (this.outer.fragment.listView != null) {
            this.outer.fragment.listView.refreshComplete();
            this.outer.fragment.listView.loadMoreComplete();
        }
        this.outer.fragment.hideOverlay();
    }
}
