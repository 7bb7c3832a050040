/*
 * Runnable for the UI thread after a failed profile request. It hides progress, then shows
 * NOPERMISSION when error_code is 20006, or NETERROR when Methods.isNetworkError reports a network
 * error. The empty state is shown only while the content area for the page type is not VISIBLE:
 * pageInfoContainer for terminal users, middleLayout otherwise.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

class UserFragment2$42$1 implements Runnable {
    private JsonObject result;
    private UserFragment2$42 outer;

    UserFragment2$42$1(UserFragment2$42 userFragment2$42, JsonObject jsonObject) {
        this.outer = userFragment2$42;
        this.result = jsonObject;
    }

    @Override
    public void run() {
        // A null result does nothing, so progress stays shown.
        if (this.result != null) {
            this.outer.fragment.hideProgress();
            boolean noPermission = ((int) this.result.getNum("error_code")) == 20006;
            boolean networkError = Methods.isNetworkError(this.result);
            // The 20006 check comes before the network check; any other error leaves the views as
            // they are.
            if (noPermission) {
                // canChat is cleared only for error 20006.
                this.outer.fragment.canChat = false;
                if (this.outer.fragment.isTerminalUser) {
                    // 0 is VISIBLE, so content already on screen is not covered by the empty view.
                    if (this.outer.fragment.pageInfoContainer.getVisibility() != 0) {
                        this.outer.fragment.emptyView.showState(ProfileEmptyView$EmptyType.NOPERMISSION);
                    }
                } else if (this.outer.fragment.middleLayout.getVisibility() != 0) {
                    this.outer.fragment.emptyView.showState(ProfileEmptyView$EmptyType.NOPERMISSION);
                }
            } else if (networkError) {
                if (this.outer.fragment.isTerminalUser) {
                    if (this.outer.fragment.pageInfoContainer.getVisibility() != 0) {
                        this.outer.fragment.emptyView.showState(ProfileEmptyView$EmptyType.NETERROR);
                    }
                } else if (this.outer.fragment.middleLayout.getVisibility() != 0) {
                    this.outer.fragment.emptyView.showState(ProfileEmptyView$EmptyType.NETERROR);
                }
            }
        }
    }
}
