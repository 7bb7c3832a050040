/*
 * Click handler that stops voice playback through the fragment's stopVoicePlayback.
 */
package com.meltavex.camera.android.profile;

import android.view.View;

class UserFragment2$25 implements View.OnClickListener {
    private UserFragment2 fragment;

    UserFragment2$25(UserFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.stopVoicePlayback();
    }
}
