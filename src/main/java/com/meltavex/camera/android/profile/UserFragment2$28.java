/*
 * Play listener for the voice intro in which only progress and stop have an effect. Progress
 * updates the remaining-time display. A stop ends playback on the fragment when it is for
 * mVoiceUrl. All other callbacks have no effect.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.android.music.ugc.audio.SoundPlayer$SoundPlayListerner;

class UserFragment2$28 implements SoundPlayer$SoundPlayListerner {
    private UserFragment2 fragment;

    UserFragment2$28(UserFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBufferStart() {
    }

    @Override
    public final void onBufferEnd() {
    }

    @Override
    public final void onProgress(String id, float playTime) {
        StringBuilder stringBuilder = new StringBuilder("onPlayingProgress:: id is ");
        stringBuilder.append(id);
        stringBuilder.append(", playTime is ");
        stringBuilder.append(playTime);
        // The cast drops the fraction; for example 3.7 becomes 3.
        int pTime = (int) playTime;
        // Remaining time is voiceDuration minus whole elapsed units and never goes below 0. For
        // example, duration 10 at playTime 3.7 shows 7. At playTime 12.2 the elapsed 12 exceeds
        // 10, so 0 is shown.
        if (this.fragment.voiceDuration >= pTime) {
            UserFragment2.access$6900(this.fragment, this.fragment.voiceDuration - pTime);
        } else {
            UserFragment2.access$6900(this.fragment, 0);
        }
    }

    @Override
    public final void onStart(String id) {
        StringBuilder stringBuilder = new StringBuilder("onPlayStart:: id is ");
        stringBuilder.append(id);
    }

    @Override
    public final void onStop(String id) {
        StringBuilder stringBuilder = new StringBuilder("onPlayStop:: id is ");
        stringBuilder.append(id);
        // A stop for a null id or for another clip is ignored. Ids match mVoiceUrl because
        // UserFragment2$24 plays the URL as its own id.
        if (id != null && id.equals(this.fragment.mVoiceUrl)) {
            this.fragment.stopVoicePlayback();
        }
    }

    @Override
    public final void onComplete(String id) {
        StringBuilder stringBuilder = new StringBuilder("onPlayCompelete:: id is ");
        stringBuilder.append(id);
    }

    @Override
    public final void onLoading(String id) {
    }

    @Override
    public final void onPause(String id) {
        StringBuilder stringBuilder = new StringBuilder("onPlayingPause:: id is ");
        stringBuilder.append(id);
    }
}
