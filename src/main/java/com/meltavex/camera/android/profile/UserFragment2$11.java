/*
 * Click handler that opens the full-screen signature screen with the shown profile's uid and
 * signature text.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

class UserFragment2$11 implements View.OnClickListener {
    private UserFragment2 fragment;

    UserFragment2$11(UserFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 0 is View.VISIBLE, so a tap does nothing while the signature is hidden or gone.
        if (this.fragment.signatureView.getVisibility() == 0) {
            Long uid = this.fragment.profileModel.uid;
            String signature = this.fragment.signatureInfo.content;
            SignatureFullScreenActivity.start(this.fragment.activity, uid, signature);
        }
    }
}
