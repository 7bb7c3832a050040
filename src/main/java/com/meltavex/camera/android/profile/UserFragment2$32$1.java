/*
 * Runnable posted to the UI thread once a photographer entry is parsed: it hides the fragment's
 * overlay (8 is GONE) and then shows the photographer in the fragment's activity with the server
 * count and the parsed model.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.profile.photographerPlan.PhotographerFragment;
import com.meltavex.camera.android.profile.photographerPlan.PhotographerMoudle;

class UserFragment2$32$1 implements Runnable {
    private int count;
    private PhotographerMoudle photographer;
    private UserFragment2$32 outer;

    UserFragment2$32$1(UserFragment2$32 userFragment2$32, int i, PhotographerMoudle photographerMoudle) {
        this.outer = userFragment2$32;
        this.count = i;
        this.photographer = photographerMoudle;
    }

    @Override
    public void run() {
        this.outer.fragment.overlayView.setVisibility(8);
        PhotographerFragment.showPhotographer(this.outer.fragment.activity, this.count, this.photographer);
    }
}
