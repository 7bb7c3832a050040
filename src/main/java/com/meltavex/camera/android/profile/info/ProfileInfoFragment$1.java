/*
 * Dispatches result codes posted to the fragment's handler into fragment UI work on the handler's
 * looper thread. ProfileInfoFragment$21 sends 100 after a profile parses and 101 with the error
 * JSON when the load fails. ProfileInfoFragment$2 sends 103 after filling the emotion data.
 */
package com.meltavex.camera.android.profile.info;

import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.network.talk.db.orm.util.Log;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

class ProfileInfoFragment$1 extends Handler {
    private ProfileInfoFragment fragment;

    ProfileInfoFragment$1(ProfileInfoFragment profileInfoFragment) {
        this.fragment = profileInfoFragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 100:
                this.fragment.hideOverlay();
                ProfileInfoFragment.access$5300(this.fragment);
                ProfileInfoFragment.access$5600(this.fragment, true);
                return;
            case 101:
                // Both load outcomes hide the loading overlay first, whatever the error turns out
                // to be.
                this.fragment.hideOverlay();
                // The empty-error view replaces the content only for a session error, and only
                // when emptyErrorView exists. Any other error, or a null payload, leaves the
                // screen with just the overlay hidden.
                if (message.obj != null) {
                    JsonObject jsonObject = (JsonObject) message.obj;
                    if (Methods.isSessionError(jsonObject)) {
                        if (this.fragment.emptyErrorView != null) {
                            // Clearing rootLayout first leaves the error layout as its only child.
                            this.fragment.rootLayout.removeAllViews();
                            this.fragment.rootLayout.addView(this.fragment.emptyErrorView.emptyLayout);
                            this.fragment.emptyErrorView.show();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 102:
                this.fragment.bindSignature();
                return;
            case 103:
                this.fragment.bindEmotion();
                return;
            default:
                Log.d("ProfileInfoFragment", "mHandler error");
                return;
        }
    }
}
