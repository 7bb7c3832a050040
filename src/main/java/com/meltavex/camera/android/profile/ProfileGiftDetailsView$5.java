/*
 * Request host passed with the gift-image download in loadGiftImage; isActive returns true in
 * every case.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.newnet.IRequestHost;

class ProfileGiftDetailsView$5 implements IRequestHost {
    private ProfileGiftDetailsView owner;

    ProfileGiftDetailsView$5(ProfileGiftDetailsView view) {
    }

    @Override
    public final boolean isActive() {
        return true;
    }
}
