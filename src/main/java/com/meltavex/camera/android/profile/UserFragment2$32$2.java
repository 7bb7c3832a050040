/*
 * Runnable for the UI thread after a failed or empty photographer request: it hides the overlay
 * (GONE) and shows the given error text as a toast, passing true to showToast.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.utils.Methods;

class UserFragment2$32$2 implements Runnable {
    private String errorMessage;
    private UserFragment2$32 outer;

    UserFragment2$32$2(UserFragment2$32 userFragment2$32, String errorMessage) {
        this.outer = userFragment2$32;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        this.outer.fragment.overlayView.setVisibility(8);
        Methods.showToast(this.errorMessage, true);
    }
}
