/*
 * UI-thread handler for a feed response that reported an error. Only a session error gets visible
 * feedback: the overlay is hidden, an error tip is shown, the footer and refresh state are reset
 * when loading more, and then either the empty and error views are shown or, when events already
 * exist, the list is kept and its tips are updated. Any other error only calls access$9000(true).
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

class NewsfeedContentFragment$21$3 implements Runnable {
    private NewsfeedContentFragment$21 owner;
    private JsonObject responseJson;

    NewsfeedContentFragment$21$3(NewsfeedContentFragment$21 owner, JsonObject responseJson) {
        this.owner = owner;
        this.responseJson = responseJson;
    }

    public void run() {
        if (Methods.isSessionError(responseJson)) {
            if (owner.fragment.isOverlayShowing()) {
                owner.fragment.hideOverlay();
            }
            NewsfeedContentFragment.access$9000(owner.fragment, true);
            owner.fragment.listView.showErrorTip(owner.fragment.title4);
            if (owner.fragment.isLoadingMore) {
                owner.fragment.setFooterVisible(true);
                owner.fragment.listView.refreshComplete();
            }
            // With no events there is nothing to keep showing, so both the empty view and the
            // error view appear.
            if (owner.fragment.eventList.size() == 0) {
                owner.fragment.emptyErrorView.showEmptyView();
                owner.fragment.emptyErrorView.showErrorView();
            } else {
                owner.fragment.emptyErrorView.hide();
                NewsfeedContentFragment.access$8000(owner.fragment, false);
                owner.fragment.horTipsBuilder.updateTips(owner.fragment.tipsLayoutParams, false);
            }

        } else {
            NewsfeedContentFragment.access$9000(owner.fragment, true);
        }
    }
}
