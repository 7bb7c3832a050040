/*
 * Runnable that refreshes the intro first and then the voice view of the fragment held by its
 * UserFragment2$23 listener.
 */
package com.meltavex.camera.android.profile;

class UserFragment2$23$1 implements Runnable {
    private UserFragment2$23 listener;

    UserFragment2$23$1(UserFragment2$23 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.fragment.updateIntro();
        this.listener.fragment.refreshVoiceView();
    }
}
