/*
 * Runnable run on the UI thread when the joined-groups reply is a JSON object that fails the error
 * check.
 */
package com.meltavex.camera.android.lbsgroup.groupprofile;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class LbsInviteGroupListFragment$4$2 implements Runnable {
    private LbsInviteGroupListFragment$4 response;
    private JsonValue jsonValue;

    LbsInviteGroupListFragment$4$2(LbsInviteGroupListFragment$4 response, JsonValue jsonValue) {
        this.response = response;
        this.jsonValue = jsonValue;
    }

    @Override
    public void run() {
        // A session error shows a timed message and marks the refresh as failed with an error
        // string, returning before the default icon or the empty message is touched.
        if (Methods.isSessionError((JsonObject) this.jsonValue)) {
            this.response.fragment.emptyErrorView.showTimedMessage();
            this.response.fragment.mListView.refreshError(RenrenApplication.getContext().getResources().getString(2131428541));
            return;
        }
        // Any other error ends the refresh normally; groupItems and the adapter keep the rows from
        // the last good load, so the empty message appears only if there were none.
        this.response.fragment.showDefaultIcon();
        this.response.fragment.mListView.refreshComplete();
        if (this.response.fragment.groupItems.size() == 0) {
            this.response.fragment.emptyErrorView.showMessageRes(2130837903, 2131428363);
        }
    }
}
