/*
 * Runnable posted when the soft keyboard appears; it sets the selected-friends bar to GONE, so the
 * bar takes no space in the layout.
 */
package com.meltavex.camera.android.friends.blacklist;

import android.view.View;

class AddToBlackListFragment$2$2 implements Runnable {
    private AddToBlackListFragment$2 outerListener;

    AddToBlackListFragment$2$2(AddToBlackListFragment$2 listener) {
        this.outerListener = listener;
    }

    @Override
    public void run() {
        outerListener.fragment.selectedContainer.setVisibility(View.GONE);
    }
}
