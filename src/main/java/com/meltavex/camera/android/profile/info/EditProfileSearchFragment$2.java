/*
 * TimerTask that asks the fragment to show the soft keyboard; onCreate runs it once on a Timer
 * thread.
 */
package com.meltavex.camera.android.profile.info;

import java.util.TimerTask;

class EditProfileSearchFragment$2 extends TimerTask {
    private EditProfileSearchFragment fragment;

    EditProfileSearchFragment$2(EditProfileSearchFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.showKeyboard();
    }
}
