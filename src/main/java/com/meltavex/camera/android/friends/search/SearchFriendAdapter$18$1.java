/*
 * Reads the follow response and posts one of four runnables to the adapter's handler, so each view
 * change runs on that handler's thread.
 */
package com.meltavex.camera.android.friends.search;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.NetworkHandleFramework$INetworkHandler;
import com.meltavex.camera.utils.json.JsonObject;

class SearchFriendAdapter$18$1 implements NetworkHandleFramework$INetworkHandler {
    final SearchFriendAdapter$18 netResponse;

    SearchFriendAdapter$18$1(SearchFriendAdapter$18 searchFriendAdapter$18) {
        this.netResponse = searchFriendAdapter$18;
    }

    @Override
    public final void onSuccess(JsonObject jsonObject) {
        // Result 1 with successed 1 takes the full-success path, and result 1 with any other
        // successed value takes the second path. For example, result 0 shows an error toast and
        // then restores the button.
        long num = jsonObject.getNum("result");
        long num2 = jsonObject.getNum("successed");
        if (num == 1) {
            if (num2 == 1) {
                this.netResponse.adapter.mHandler.post(new SearchFriendAdapter$18$1$1(this));
                return;
            } else {
                this.netResponse.adapter.mHandler.post(new SearchFriendAdapter$18$1$2(this));
                return;
            }
        }
        Methods.showToast(2131428800, false);
        this.netResponse.adapter.mHandler.post(new SearchFriendAdapter$18$1$3(this));
    }

    @Override
    public final void onError(int i, String str) {
        // The error code and message are not used; the button is only restored and the list
        // redrawn.
        this.netResponse.adapter.mHandler.post(new SearchFriendAdapter$18$1$4(this));
    }

    /**
     * Each branch above already schedules its own UI cleanup, so nothing runs here.
     */
    @Override
    public final void onFinally() {
    }
}
