/*
 * SoundPlayer error listener that ends voice playback on any playback error.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.music.ugc.audio.SoundPlayer$SoundPlayErrorListerner;
import com.meltavex.camera.android.music.ugc.model.ErrorEvent;

class UserFragment2$27 implements SoundPlayer$SoundPlayErrorListerner {
    private UserFragment2 fragment;

    UserFragment2$27(UserFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(ErrorEvent errorEvent) {
        StringBuilder stringBuilder = new StringBuilder("sound play error, code is ");
        stringBuilder.append(errorEvent.getErrorCode());
        stringBuilder.append(", msg is ");
        stringBuilder.append(errorEvent.getErrorMessage());
        // An error ends playback through the same stopVoicePlayback call that the UserFragment2$25
        // stop button makes, whatever the error code.
        this.fragment.stopVoicePlayback();
    }
}
