/*
 * Runnable that calls the fragment's refreshVoiceView when run.
 */
package com.meltavex.camera.android.profile;

class UserFragment2$26 implements Runnable {
    private UserFragment2 fragment;

    UserFragment2$26(UserFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshVoiceView();
    }
}
