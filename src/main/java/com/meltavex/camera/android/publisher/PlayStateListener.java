/*
 * Playback-state callback passed to SoundPlayer.play; of all its events only onStop acts, handing
 * control back to the owning view so its state, icons and timer are reset when the sound ends.
 */
package com.meltavex.camera.android.publisher;

import com.meltavex.camera.android.music.ugc.audio.SoundPlayer$SoundPlayListerner;

/**
 * SoundPlayer监听器
 */
class PlayStateListener implements SoundPlayer$SoundPlayListerner {
    private PublisherPlayerView owner;
    PlayStateListener(PublisherPlayerView owner) {
        this.owner = owner;
    }
	@Override
	public final void onBufferStart() {
	}
	@Override
	public final void onBufferEnd() {
	}
	@Override
	public final void onProgress(String path, float percent) {
	}
	@Override
	public final void onStart(String path) {
	}
	@Override
	public final void onStop(String path) {
        if (path == null) {
            return;
        }

        if (owner.soundPicData == null) {
            return;
        }

        // A stop for any other path, or one arriving with no data set, is ignored; on a match,
        // stopPlayback returns at once if the user already stopped, because it checks the
        // STATE_STOP tag first.
        if (path.equals(owner.soundPicData.soundPath)) {
            owner.stopPlayback();
        }
	}
	@Override
	public final void onPause(String path) {
	}
	@Override
	public final void onLoading(String path) {
	}
	@Override
	public final void onResume(String path) {
	}
}
