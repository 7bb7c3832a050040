/*
 * Handler that turns the fragment's resume messages into work. Message 1 starts the refresh
 * animation on the UI thread, and message 2 requests the user's groups with the group response
 * callback.
 */
package com.meltavex.camera.android.lbsgroup;

import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.service.ServiceProvider;

class ProfileGroupListFragment$3 extends Handler {

    final ProfileGroupListFragment fragment;

    ProfileGroupListFragment$3(ProfileGroupListFragment profileGroupListFragment) {
        this.fragment = profileGroupListFragment;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            this.fragment
                    .runOnUiThread(new ProfileGroupListFragment$3$1(
                            this));
        // Case 1 has no break, so a first-resume message also runs this group request.
        case 2:
            ServiceProvider.getJoinGroups(
                    new ProfileGroupListFragment$4(
                            this.fragment),
                    this.fragment.userId, false);
            break;
        }
    }
}
