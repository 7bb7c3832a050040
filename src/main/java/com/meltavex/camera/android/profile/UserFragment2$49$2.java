/*
 * Hides the group entry row, since 8 is View.GONE, when the group request fails or its group_list
 * is empty.
 */
package com.meltavex.camera.android.profile;

class UserFragment2$49$2 implements Runnable {
    private UserFragment2$49 callback;
    
    UserFragment2$49$2(final UserFragment2$49 callback) {
        this.callback = callback;
    }
    
    @Override
    public void run() {
        this.callback.fragment.groupEntryView.setVisibility(8);
    }
}
