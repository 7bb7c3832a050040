/*
 * Animation listener attached to the gift APNG by ProfileGiftDetailsView$3; its end callback takes
 * no action.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.view.apng.ApngDrawable.AnimationListener;

class ProfileGiftDetailsView$3$1 implements AnimationListener {
    private ProfileGiftDetailsView$3 owner;

    ProfileGiftDetailsView$3$1(ProfileGiftDetailsView$3 idleHandler) {
    }

    @Override
    public final void onAnimationEnd() {
    }
}
