/*
 * Runnable for the UI thread after a successful profile request. It sets canChat, parses the
 * result into profileModel and sends mHandler message 3. When userStatus is 6 or 7, it hides
 * progress and shows an empty-view message instead.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.utils.json.JsonObject;

class UserFragment2$42$2 implements Runnable {
    private JsonObject result;
    private UserFragment2$42 outer;

    UserFragment2$42$2(UserFragment2$42 userFragment2$42, JsonObject jsonObject) {
        this.outer = userFragment2$42;
        this.result = jsonObject;
    }

    @Override
    public void run() {
        this.outer.fragment.canChat = true;
        if (this.outer.fragment.isTerminalUser) {
            // Terminal users are parsed as page info and skip the status check.
            ProfileDataHelper.parsePageInfo(this.result, this.outer.fragment.profileModel);
            this.outer.fragment.mHandler.sendEmptyMessage(3);
        } else {
            this.outer.fragment.dataHelper.parseUserProfile(this.result, this.outer.fragment.profileModel);
            // Status 6 and 7 show different message strings with the same image, and for both no
            // message 3 is sent.
            if (this.outer.fragment.profileModel.userStatus == 6) {
                this.outer.fragment.hideProgress();
                this.outer.fragment.emptyView.showMessageRes(2130837896, 2131428762);
            } else if (this.outer.fragment.profileModel.userStatus == 7) {
                this.outer.fragment.hideProgress();
                this.outer.fragment.emptyView.showMessageRes(2130837896, 2131428778);
            } else {
                this.outer.fragment.mHandler.sendEmptyMessage(3);
            }
        }
    }
}
