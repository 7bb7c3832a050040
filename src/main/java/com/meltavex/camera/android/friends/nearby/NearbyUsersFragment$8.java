/*
 * Handles the server reply for one page of nearby users. It first posts NearbyUsersFragment$8$1 to
 * the UI thread, then classifies the JSON with BaseNearbyUserFragment.noError. On success the
 * parsed page goes to the UI thread inside NearbyUsersFragment$8$2. On a network error, or on any
 * other result, it ends a pull-to-refresh, puts a hint on the list, runs a fragment step when no
 * users are loaded yet, and re-enables the title's right icon 500 ms later.
 */
package com.meltavex.camera.android.friends.nearby;

import android.util.Pair;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class NearbyUsersFragment$8 implements INetResponse {
    /**
     * True when this request came from pull-to-refresh; only then does a failure call
     * refreshComplete on the list.
     */
    final boolean isRefresh;
    final int page;
    final NearbyUsersFragment fragment;

    NearbyUsersFragment$8(NearbyUsersFragment nearbyUsersFragment, boolean z, int i) {
        this.fragment = nearbyUsersFragment;
        this.isRefresh = z;
        this.page = i;
    }

    @Override
    public void response(INetRequest iNetRequest, JsonValue jsonValue) {
        this.fragment.runOnUiThread(new NearbyUsersFragment$8$1(this));
        // The pair's first item picks the branch; its second item is the JSON object, which only
        // the NOERROR case uses.
        Pair<BaseNearbyUserFragment.NoErrorResult, JsonObject> pair = BaseNearbyUserFragment.noError(jsonValue);
        switch ((BaseNearbyUserFragment.NoErrorResult) pair.first) {
            case NOERROR:
                NearbyUsersFragment$NearbyUserResponseData nearbyUserResponseData = NearbyUsersFragment$NearbyUserResponseData.parse((JsonObject) pair.second);
                // Parsing runs on the thread that delivered the reply, and only the parsed result
                // is handed to the UI thread.
                this.fragment.runOnUiThread(new NearbyUsersFragment$8$2(this, nearbyUserResponseData));
                return;
            case NETWORKERROR:
                if (this.isRefresh) {
                    this.fragment.mUserListView.refreshComplete();
                }
                // access$6600 runs only when loadedUsers is empty, for example when a first load
                // fails.
                if (this.fragment.loadedUsers.size() == 0) {
                    NearbyUsersFragment.access$6600(this.fragment);
                }
                this.fragment.mUserListView.setHintText(RenrenApplication.getContext().getResources().getString(R.string.network_exception));
                this.fragment.mUserListView.notifyLoadFailed();
                // The icon becomes clickable again only after this 500 ms delay.
                RenrenApplication.getApplicationHandler().postDelayed(new NearbyUsersFragment$8$3(this), 500L);
                return;
            default:
                if (this.isRefresh) {
                    this.fragment.mUserListView.refreshComplete();
                }
                // Here the footer hint is set before the empty-list check, which is the reverse of
                // the network-error order.
                this.fragment.mUserListView.setHintText(RenrenApplication.getContext().getResources().getString(R.string.NewsfeedFooter));
                if (this.fragment.loadedUsers.size() == 0) {
                    NearbyUsersFragment.access$6400(this.fragment);
                }
                RenrenApplication.getApplicationHandler().postDelayed(new NearbyUsersFragment$8$4(this), 500L);
                return;
        }
    }
}
