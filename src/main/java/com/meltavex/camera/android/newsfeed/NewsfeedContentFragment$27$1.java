/*
 * Runnable posted to the UI thread once the festival tips and their bitmaps are loaded; it calls
 * access$4300 on the fragment.
 */
package com.meltavex.camera.android.newsfeed;

class NewsfeedContentFragment$27$1 implements Runnable {
    private NewsfeedContentFragment$27 owner;

    NewsfeedContentFragment$27$1(NewsfeedContentFragment$27 owner) {
        this.owner = owner;
    }

    public void run() {
        NewsfeedContentFragment.access$4300(owner.fragment);
    }
}
