/*
 * Runnable posted by the keyboard-size callback when the soft keyboard hides; it makes the
 * selected-friends bar at the bottom visible again.
 */
package com.meltavex.camera.android.friends.blacklist;

import android.view.View;

class AddToBlackListFragment$2$1 implements Runnable {
    private AddToBlackListFragment$2 outerListener;

    AddToBlackListFragment$2$1(AddToBlackListFragment$2 listener) {
        this.outerListener = listener;
    }
    @Override
    public void run() {
        outerListener.fragment.selectedContainer.setVisibility(View.VISIBLE);
    }
}
