/*
 * Listener added to each GIF drawable by ProfileGiftDetailsView$6$2; its completion callback takes
 * no action.
 */
package com.meltavex.camera.android.profile;

import pl.droidsonroids.gif.AnimationListener;

class ProfileGiftDetailsView$6$2$1 implements AnimationListener {
    private ProfileGiftDetailsView$6$2 owner;

    ProfileGiftDetailsView$6$2$1(ProfileGiftDetailsView$6$2 runnable) {
    }

    @Override
    public final void onAnimationCompleted() {
    }
}
