/*
 * Request host for the background APNG fetch in ProfileGiftDetailsView$7; isActive returns true in
 * every case.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.newnet.IRequestHost;

class ProfileGiftDetailsView$7$2 implements IRequestHost {
    private ProfileGiftDetailsView$7 owner;

    ProfileGiftDetailsView$7$2(ProfileGiftDetailsView$7 downloadTask) {
    }

    @Override
    public final boolean isActive() {
        return true;
    }
}
